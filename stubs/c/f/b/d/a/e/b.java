// Stand-in for the Play Store service connection (obfuscated name): runs a remote call.
package c.f.b.d.a.e;

public class b {
    public void a(Runnable call) {
        call.run();
    }
}
