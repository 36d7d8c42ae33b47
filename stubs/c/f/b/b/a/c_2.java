// Stand-in for the ads SDK's ad listener (obfuscated name): every callback is a no-op for subclasses to override.
package c.f.b.b.a;

public abstract class c_2 {

    /** Ad closed. */
    public void H() {
    }

    public void I() {
    }

    public void J() {
    }

    /** Ad loaded. */
    public void K() {
    }

    public void L() {
    }

    /** Ad failed to load. */
    public void a(k error) {
    }
}
