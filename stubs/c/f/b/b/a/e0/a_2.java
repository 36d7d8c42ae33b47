// Stand-in for the ads SDK's rewarded ad (obfuscated name): a load request gets no answer here.
package c.f.b.b.a.e0;

import android.content.Context;

import c.f.b.b.a.e_2;

public abstract class a_2 {
    /** Load: the request gets no answer. */
    public static void a(Context context, String adUnitId, e_2 request, b_2 loadCallback) {
    }
}
