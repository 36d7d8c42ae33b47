// Stand-in for the ads SDK's native ad loader (obfuscated name): a load request gets no answer here.
package c.f.b.b.a;

import android.content.Context;

import c.f.b.b.h.a.km2;

public class d_2 {
    /** The loader builder, holding the listeners the app registered. */
    public final km2 builder;

    public d_2(Context context, km2 builder) {
        this.builder = builder;
    }

    /** Load: nothing is ever sent, so no listener is called. */
    public void a(e_2 request) {
    }
}
