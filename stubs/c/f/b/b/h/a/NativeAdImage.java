// Stand-in for the ads SDK's native ad image (named here): a drawable.
package c.f.b.b.h.a;

import android.graphics.drawable.Drawable;

public class NativeAdImage {
    public final Drawable b;

    public NativeAdImage(Drawable drawable) {
        b = drawable;
    }
}
