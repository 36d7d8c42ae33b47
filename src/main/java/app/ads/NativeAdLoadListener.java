/*
 * Keeps each newly received native ad on MainActivity, calls a() on the ad it replaces, and sets
 * nativeAdPending. If the activity is already destroyed, the new ad gets a() and is not stored.
 */
package app.ads;

import com.beltafen.blackdiary.MainActivity;

import c.f.b.b.a.u.k;

public class NativeAdLoadListener implements k.a_2 {

    public final MainActivity activity;

    public NativeAdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(k nativeAd) {
        if (this.activity.isDestroyed()) {
            nativeAd.a();
            return;
        }
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.a();
        }
        this.activity.nativeAd = nativeAd;
        this.activity.nativeAdPending = true;
    }
}
