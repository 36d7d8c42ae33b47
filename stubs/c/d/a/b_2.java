// Stand-in for Glide's entry point (obfuscated name): with(Context) gives a request manager.
package c.d.a;

import android.content.Context;

public class b_2 {

    /** Glide.with(context). */
    public static ImageRequests b(Context context) {
        return new ImageRequests();
    }
}
