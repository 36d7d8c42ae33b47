// Stand-in for the Play Store review error (obfuscated name).
package c.f.b.d.a.f;

public class e_2 extends Exception {
    public e_2() {
        super("Play Store app is not available");
    }
}
