/*
 * Calls LaunchActivity.enterMainActivity with the activity given at construction, on whichever
 * thread or handler runs it.
 */
package app.ads;

import com.beltafen.blackdiary.LaunchActivity;

public class LaunchActivityDelayedRunnable implements Runnable {
    public final LaunchActivity activity;

    public LaunchActivityDelayedRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LaunchActivity.enterMainActivity(this.activity);
    }
}
