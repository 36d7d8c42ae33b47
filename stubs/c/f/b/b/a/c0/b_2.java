// Stand-in for the ads SDK's rewarded video listener (obfuscated name): all eight callbacks.
package c.f.b.b.a.c0;

import c.f.b.b.h.a.ph;

public interface b_2 {
    void L();

    void M();

    /** Closed. */
    void P();

    void Q();

    void R();

    /** Loaded. */
    void V();

    /** Rewarded. */
    void a(ph reward);

    /** Failed to load. */
    void a(int errorCode);
}
