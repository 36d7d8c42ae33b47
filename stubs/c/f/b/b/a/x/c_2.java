// Stand-in for the ads SDK's initialization complete listener (obfuscated name).
package c.f.b.b.a.x;

public interface c_2 {
    void a(b_2 status);
}
