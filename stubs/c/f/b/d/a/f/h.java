// Stand-in for the Play Store review client (obfuscated name): no Play Store is bound, so a is null.
package c.f.b.d.a.f;

import android.content.Context;

public class h {
    public static final c.f.b.d.a.e.a c_4 = new c.f.b.d.a.e.a();

    public c.f.b.d.a.e.b a;
    public final String b;

    public h(Context context) {
        b = context.getPackageName();
    }
}
