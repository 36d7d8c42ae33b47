// Stand-in for the ads SDK's rewarded ad load callback (obfuscated name): never called by the stand-ins.
package c.f.b.b.a.e0;

public interface b_2 {
    /** A rewarded ad has loaded. */
    void a(a_2 rewardedAd);
}
