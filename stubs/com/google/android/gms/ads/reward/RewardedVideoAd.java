// Stand-in for the ads SDK's rewarded video ad (real and obfuscated member names): no ad ever loads here.
package com.google.android.gms.ads.reward;

import android.content.Context;

import c.f.b.b.a.c0.b_2;
import c.f.b.b.a.e_2;

public class RewardedVideoAd {
    /** The listener the app set; a test can call it as the ad network would. */
    public b_2 listener;

    public boolean isLoaded() {
        return a();
    }

    /** Is loaded: never. */
    public boolean a() {
        return false;
    }

    public void loadAd(String adUnitId, e_2 request) {
        a(adUnitId, request);
    }

    /** Load: the request gets no answer. */
    public void a(String adUnitId, e_2 request) {
    }

    /** Show: nothing is loaded, so nothing shows. */
    public void b() {
    }

    /** Set the listener. */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Pause. */
    public void a(Context context) {
    }

    /** Resume. */
    public void b(Context context) {
    }

    /** Destroy. */
    public void c(Context context) {
    }
}
