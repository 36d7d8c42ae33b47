/*
 * Ad listener bound to one MainActivity; when K is called it sets the activity's nativeAdPending
 * flag, the same flag NativeAdLoadListener sets.
 */
package app.ads;

import com.beltafen.blackdiary.MainActivity;

import c.f.b.b.a.c_2;
import c.f.b.b.a.k;

public class AdStatusListener extends c_2 {
    public final MainActivity activity;
    public AdStatusListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void K() {
        this.activity.nativeAdPending = true;
    }
    @Override
    public void a(k adError) {
        String.format(
                "domain: %s, code: %d, message: %s", adError.c_4, adError.a, adError.b);
    }
}
