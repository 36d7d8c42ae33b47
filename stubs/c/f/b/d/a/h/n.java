// Stand-in for the Play Store library's task completion source (obfuscated name).
package c.f.b.d.a.h;

public class n {
    public final r a = new r();
}
