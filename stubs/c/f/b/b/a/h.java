// Stand-in for the ads SDK's base banner view (obfuscated name): an empty frame where no ad ever loads.
package c.f.b.b.a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class h extends FrameLayout {
    /** The listener the app set; a test can call it as the ad network would. */
    public c_2 adListener;

    public h(Context context) {
        super(context);
    }

    public h(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(c_2 listener) {
        adListener = listener;
    }

    /** Load: the request gets no answer. */
    public void a(e_2 request) {
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void b() {
    }

    /** Resume. */
    public void c() {
    }
}
