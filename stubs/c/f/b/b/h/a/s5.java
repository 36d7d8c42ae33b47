// Stand-in for the ads SDK's internal native ad loaded listener wrapper (obfuscated name): it holds the app's listener.
package c.f.b.b.h.a;

import c.f.b.b.a.u.k;

public class s5 {
    public final k.a_2 listener;

    public s5(k.a_2 listener) {
        this.listener = listener;
    }
}
