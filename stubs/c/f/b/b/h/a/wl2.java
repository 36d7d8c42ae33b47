// Stand-in for the ads SDK's internal client singleton (obfuscated name): it holds the loader factory.
package c.f.b.b.h.a;

public class wl2 {
    public static final wl2 j = new wl2();

    public final AdLoaderFactory b = new AdLoaderFactory();
}
