// Stand-in for the ads SDK's internal MobileAds singleton (obfuscated name): it initialises with no adapters.
package c.f.b.b.h.a;

import android.content.Context;

import c.f.b.b.a.x.a_2;
import c.f.b.b.a.x.b_2;
import c.f.b.b.a.x.c_2;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.HashMap;

public class mo2 {
    private static final mo2 INSTANCE = new mo2();

    public static mo2 c() {
        return INSTANCE;
    }

    /** Initialise: the listener hears at once that no adapter is present. */
    public void a(Context context, String applicationId, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2(new HashMap<String, a_2>()));
        }
    }

    /** The rewarded video ad: a new one on each call. */
    public RewardedVideoAd a(Context context) {
        return new RewardedVideoAd();
    }
}
