/*
 * Reacts to the edit-diary interstitial's callbacks on MainActivity. On H it finishes the activity
 * when backPressedOnce is set, and otherwise requests the next interstitial. On a it retries, and
 * K resets the retry count.
 */
package app.ads;

import com.beltafen.blackdiary.MainActivity;

import c.f.b.b.a.c_2;
import c.f.b.b.a.k;

public class EditDiaryAdListener extends c_2 {
    public final MainActivity activity;

    public EditDiaryAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void H() {
        if (this.activity.backPressedOnce) {
            //exit the app now
            this.activity.finish();
        } else {
            this.activity.editDiaryInterstitial.a(AdHelper.buildAdRequest());
        }
    }

    @Override
    public void a(k error) {
        // Example: with the count at 4, one more retry runs and the count becomes 5; later
        // failures stop retrying until K resets it to 0.
        if (activity.editDiaryInterstitialFailCount<5 && !activity.prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(activity)) {
            activity.editDiaryInterstitial.a.a(AdHelper.buildAdRequest().a);
            activity.editDiaryInterstitialFailCount = activity.editDiaryInterstitialFailCount+1;
        }
    }

    @Override
    public void K() {
        activity.editDiaryInterstitialFailCount = 0;
    }
}
