// Stand-in for the ads SDK's native ad implementation (obfuscated name): its assets are plain public fields a test can fill.
package c.f.b.b.h.a;

import c.f.b.b.a.MediaContent;
import c.f.b.b.a.u.k;

public class h5 extends k {
    public String headline;
    public String body;
    public String callToAction;
    public String advertiser;
    public Double starRating;
    public MediaContent mediaContent;
    /** Icon, or null. */
    public NativeAdImage c_4;

    @Override
    public void a() {
    }

    @Override
    public String b() {
        return advertiser;
    }

    @Override
    public String c() {
        return body;
    }

    @Override
    public String d() {
        return callToAction;
    }

    @Override
    public String e() {
        return headline;
    }

    @Override
    public MediaContent f() {
        return mediaContent;
    }

    @Override
    public Double g() {
        return starRating;
    }

    @Override
    public void h() {
    }
}
