// Stand-in for the ads SDK's rewarded ad implementation (obfuscated name): showing it plays nothing here.
package c.f.b.b.h.a;

import c.f.b.b.a.e0.a_2;

public class aj extends a_2 {
    public final RewardedAdCore a = new RewardedAdCore();
    /** Callback proxy. */
    public final yi c_4 = new yi();
}
