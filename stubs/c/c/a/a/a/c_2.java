// Stand-in for the in-app billing processor (obfuscated name): no store here, so nothing is bought or listed unless a test says so.
package c.c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class c_2 {

    public interface c_3 {
        void a(String productId, h details);

        void a(int errorCode, Throwable error);

        void e();

        void f();
    }

    /** Products the account owns and products the store lists; empty unless a test fills them. */
    public static final HashMap<String, h> OWNED = new HashMap<>();
    public static final HashMap<String, g_2> LISTED = new HashMap<>();

    public HashMap<String, h> e = OWNED;
    public c_3 handler;

    public c_2(Context context, String licenseKey, c_3 handler) {
        this.handler = handler;
    }

    /** Connects; like a store connection, the handler hears of it after the caller's current work. */
    public void c() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (handler != null) {
                handler.f();
                handler.e();
            }
        });
    }

    /** Starts a purchase: with no store nothing completes, so the product stays unpaid. */
    public boolean a(Activity activity, String productId) {
        return false;
    }

    public boolean a(String productId) {
        return e.containsKey(productId);
    }

    public h a(String productId, HashMap<String, h> purchases) {
        return purchases.get(productId);
    }

    public g_2 b(String productId) {
        return LISTED.get(productId);
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void f() {
        handler = null;
    }
}
