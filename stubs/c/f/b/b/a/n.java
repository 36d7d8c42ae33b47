// Stand-in for the ads SDK's full-screen content callback (obfuscated name): no callbacks are called here.
package c.f.b.b.a;

public class n {
}
