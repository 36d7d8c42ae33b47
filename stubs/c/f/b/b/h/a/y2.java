// Stand-in for the ads SDK's internal native ad options parcel (obfuscated name): it holds the options.
package c.f.b.b.h.a;

import c.f.b.b.a.u.d_2;

public class y2 {
    public final d_2 options;

    public y2(d_2 options) {
        this.options = options;
    }
}
