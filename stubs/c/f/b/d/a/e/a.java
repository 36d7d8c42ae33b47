// Stand-in for the Play Store library's logger (obfuscated name).
package c.f.b.d.a.e;

import android.util.Log;

public class a {
    public void a(int priority, String format, Object[] args) {
        Log.println(priority, "PlayCore", String.format(format, args));
    }
}
