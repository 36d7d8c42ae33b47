// Stand-in for the ads SDK's interstitial ad under its real name: the same thing as j.
package c.f.b.b.a;

import android.content.Context;

public class InterstitialAd extends j {

    public InterstitialAd(Context context) {
        super(context);
    }
}
