package app.ads;

import android.content.Intent;
import android.view.View;

import com.beltafen.blackdiary.MainActivity;
import com.beltafen.blackdiary.PinLock;

public class PinLockClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PinLockClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before the interstitial because EditDiaryAdListener finishes the
        // activity on H while it is set.
        if (this.activity.backPressedOnce) {
            this.activity.backPressedOnce = false;
        }
        this.activity.showExitInterstitial();
        Intent settingsIntent = new Intent(this.activity, PinLock.class);
        this.activity.startActivity(settingsIntent);
    }
}
