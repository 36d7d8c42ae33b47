// Stand-in for the ads SDK's interstitial ad (obfuscated name): no ad ever loads here.
package c.f.b.b.a;

import android.content.Context;

import c.f.b.b.h.a.InterstitialAdCore;

public class j {
    public final InterstitialAdCore a = new InterstitialAdCore();
    /** The listener the app set; a test can call it as the ad network would. */
    public c_2 adListener;

    public j(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c_2 listener) {
        adListener = listener;
    }

    /** Load: the request gets no answer. */
    public void a(e_2 request) {
        a.a(request.a);
    }

    /** Is loaded: never. */
    public boolean a() {
        return a.b();
    }
}
