// Stand-in for the ads SDK's internal ad listener wrapper (obfuscated name): it holds the app's listener.
package c.f.b.b.h.a;

import c.f.b.b.a.c_2;

public class rk2 {
    public final c_2 listener;

    public rk2(c_2 listener) {
        this.listener = listener;
    }
}
