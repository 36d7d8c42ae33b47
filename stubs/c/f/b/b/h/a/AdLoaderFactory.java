// Stand-in for the ads SDK's internal native ad loader factory (named here): it hands out loader builders.
package c.f.b.b.h.a;

import android.content.Context;

public class AdLoaderFactory {
    /** The last builder handed out, so a test can reach the listeners an activity registered. */
    public km2 lastBuilder;

    /** New ad loader builder. */
    public km2 a(Context context, String adUnitId, fb adapterCreator) {
        lastBuilder = new km2(adUnitId);
        return lastBuilder;
    }
}
