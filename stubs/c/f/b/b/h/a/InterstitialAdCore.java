// Stand-in for the ads SDK's internal interstitial ad (named here): nothing loads, so nothing shows.
package c.f.b.b.h.a;

public class InterstitialAdCore {

    /** Load: the request gets no answer. */
    public void a(jo2 request) {
    }

    /** Is loaded: never. */
    public boolean b() {
        return false;
    }

    /** Is loading: no request is ever pending here. */
    public boolean c() {
        return false;
    }

    /** Show: nothing is loaded, so nothing shows. */
    public void d() {
    }
}
