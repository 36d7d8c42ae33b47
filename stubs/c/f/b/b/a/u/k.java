// Stand-in for the ads SDK's native ad (obfuscated name): the assets the app shows; see h5 for a concrete one.
package c.f.b.b.a.u;

import c.f.b.b.a.MediaContent;

public abstract class k {

    /** Destroy. */
    public abstract void a();

    /** Advertiser. */
    public abstract String b();

    /** Body. */
    public abstract String c();

    /** Call to action. */
    public abstract String d();

    /** Headline. */
    public abstract String e();

    /** Media content. */
    public abstract MediaContent f();

    /** Star rating, or null. */
    public abstract Double g();

    /** Called after the ad view is filled; the app uses no result. */
    public abstract void h();

    /** Native ad loaded listener. */
    public interface a_2 {
        void a(k nativeAd);
    }
}
