// Stand-in for the ads SDK's reward item (obfuscated name): it carries nothing.
package c.f.b.b.h.a;

public class ph {
}
