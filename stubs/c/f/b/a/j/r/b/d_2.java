// Stand-in for the SDK's merged null check and ads logger (obfuscated name).
package c.f.b.a.j.r.b;

import android.util.Log;

public class d_2 {
    private static final String TAG = "Ads";

    /** Check not null: returns ref, or throws with the message when it is null. */
    public static <T> T a(T ref, Object message) {
        if (ref == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return ref;
    }

    /** Log an error. */
    public static void c(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** Log a warning. */
    public static void d(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    /** Log a failed remote call. */
    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
