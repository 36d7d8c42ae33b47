// Stand-in for the Play Store's dialog activity: there is no Play Store here, so nothing is enabled.
package com.google.android.play.core.common;

import android.app.Activity;
import android.content.Context;

public class PlayCoreDialogWrapperActivity extends Activity {
    public static void a(Context context) {
    }
}
