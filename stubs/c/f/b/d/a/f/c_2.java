// Stand-in for the Play Store review manager (obfuscated name): with no Play Store the review flow fails.
package c.f.b.d.a.f;

import android.app.Activity;

import c.f.b.d.a.h.r;
import com.google.android.play.core.review.ReviewInfo;

public class c_2 {
    public final h a;

    public c_2(h client) {
        a = client;
    }

    public r a(Activity activity, ReviewInfo reviewInfo) {
        r task = new r();
        task.a(new e_2());
        return task;
    }
}
