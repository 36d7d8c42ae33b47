// Stand-in for the ads SDK's native ad options and their builder (obfuscated names): they only hold video options.
package c.f.b.b.a.u;

import c.f.b.b.a.s;

public class d_2 {
    public final s videoOptions;

    public d_2(a_2 builder) {
        videoOptions = builder.e;
    }

    public static class a_2 {
        /** Video options. */
        public s e;

        /** Build. */
        public d_2 a() {
            return new d_2(this);
        }
    }
}
