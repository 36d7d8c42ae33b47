package app.ads;

import com.beltafen.blackdiary.MainActivity;

import c.f.b.b.a.c_2;
import c.f.b.b.a.k;

public class MainInterstitialAdListener extends c_2 {
    public final MainActivity activity;

    public MainInterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void H() {
        // Finishes the activity unconditionally, with no double-back check.
        this.activity.finish();
    }

    @Override
    public void a(k error) {
        // Retries mainInterstitial at most five times, tracked by mainInterstitialFailCount, only
        // while ads are not removed and a network is up. K resets the count.
        if (activity.mainInterstitialFailCount<5 && !activity.prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(activity)) {
            this.activity.mainInterstitial.a.a(AdHelper.buildAdRequest().a);
            activity.mainInterstitialFailCount = activity.mainInterstitialFailCount+1;

        }
    }

    @Override
    public void K() {
        activity.mainInterstitialFailCount = 0;
    }
}
