// Stand-in for the ads SDK's MobileAds entry point: it hands out the rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

import c.f.b.b.h.a.mo2;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    /** The rewarded video ad. */
    public static RewardedVideoAd a(Context context) {
        return mo2.c().a(context);
    }
}
