package app.ads;

import android.content.Intent;
import android.view.View;

import com.beltafen.blackdiary.ChooseBackgroundActivity;
import com.beltafen.blackdiary.MainActivity;

public class ChooseBackgroundClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ChooseBackgroundClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before the interstitial because EditDiaryAdListener finishes the
        // activity on H while it is set. The background chooser opens afterwards.
        if (this.activity.backPressedOnce) {
            this.activity.backPressedOnce = false;
        }
        this.activity.showExitInterstitial();
        Intent settingsIntent = new Intent(this.activity, ChooseBackgroundActivity.class);
        this.activity.startActivity(settingsIntent);
    }
}
