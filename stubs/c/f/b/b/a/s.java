// Stand-in for the ads SDK's video options and their builder (obfuscated names): they only hold start-muted.
package c.f.b.b.a;

public class s {
    /** Start muted. */
    public final boolean a;

    /** The second parameter is always null at the call sites. */
    public s(a_2 builder, Void unused) {
        a = builder.a;
    }

    public static class a_2 {
        /** Start muted. */
        public boolean a;
    }
}
