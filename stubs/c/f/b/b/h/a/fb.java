// Stand-in for the ads SDK's mediation adapter creator (obfuscated name): it does nothing.
package c.f.b.b.h.a;

public class fb {
}
