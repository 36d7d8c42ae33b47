// Stand-in for the ads SDK's ad request and its builder (obfuscated names): they only carry test device ids.
package c.f.b.b.a;

import c.f.b.b.h.a.io2;
import c.f.b.b.h.a.jo2;

public class e_2 {
    public final jo2 a;

    public e_2(a_2 builder) {
        a = new jo2(builder.a);
    }

    public static class a_2 {
        public final io2 a = new io2();
    }
}
