// Stand-in for the ads SDK's rewarded ad callback proxy (obfuscated name): it holds the app's callback.
package c.f.b.b.h.a;

import c.f.b.b.a.n;

public class yi {
    public n b;
}
