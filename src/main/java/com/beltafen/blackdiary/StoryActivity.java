/*
 * Shows a pushed story or horoscope text with a banner ad and a rewarded video ad. onCreate fills
 * the text view from the message and category extras that MyFirebaseMessagingService puts on its
 * intent, then loads both ads. The lifecycle overrides forward pause, resume and destroy to the
 * rewarded ad, and onResume reapplies the theme color and an optional background image from shared
 * preferences.
 */
package com.beltafen.blackdiary;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdHelper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class StoryActivity extends Activity {

    TextView topTextView;
    public RewardedVideoAd rewardedAd;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ImageView bgImage;

    private AdView adView;

    @Override
    public void onBackPressed() {
        // While the rewarded ad reports it is loaded, a back press goes to rewardedAd.b() and the
        // activity stays open; only when no ad is loaded does back close it normally.
        if (rewardedAd.isLoaded()) {
            rewardedAd.b();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);

        topTextView = (TextView) findViewById(R.id.storyTopTextView);
        adView = (AdView) findViewById(R.id.adView2);
        bgImage = (ImageView) findViewById(R.id.bgImage);

        TextView storyTV = (TextView) findViewById(R.id.containerEditText);
        Intent intent = getIntent();

        preferences = getSharedPreferences(getResources().getString(R.string.SHARED_PREFRENCE_NAME), MODE_PRIVATE);
        editor = getSharedPreferences(getResources().getString(R.string.SHARED_PREFRENCE_NAME), MODE_PRIVATE).edit();


        if (intent.getStringExtra("message") != null) {
            // Each # becomes a line break, so Line one#Line two shows as two lines; with no
            // message extra, the view keeps its layout text.
            storyTV.setText(intent.getStringExtra("message").replace("#", "\n"));
        }

        // The null check comes first, so a missing category falls through to Stories, and only
        // astrology in any letter case sets Horoscope.
        if ((intent.getStringExtra("category") != null) && (intent.getStringExtra("category").equalsIgnoreCase("astrology"))) {
            topTextView.setText("Horoscope");
        } else {
            topTextView.setText("Stories");
        }

        storyTV.setTypeface(null, Typeface.BOLD);


        AdHelper.loadBannerAd(adView,StoryActivity.this);

        // rewardedAd is created in onCreate, so onBackPressed calls isLoaded without a null check,
        // while the other lifecycle methods still guard against null.
        rewardedAd = MobileAds.a(StoryActivity.this);

        rewardedAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdHelper.buildAdRequest());


    }

    @Override
    public void onDestroy() {
        if (rewardedAd != null) {
            rewardedAd.c(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (rewardedAd != null) {
            rewardedAd.a(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        // The color is read on every resume rather than in onCreate, so a color chosen on another
        // screen appears when the user comes back.
        String themeColor = AdHelper.getThemeColor(preferences);

        topTextView.setBackgroundColor(Color.parseColor(themeColor));



        if (rewardedAd != null) {
            rewardedAd.b(this);
        }

        // primaryBG holds a drawable resource id; without the key, the background image stays as
        // the layout set it.
        if (preferences.contains("primaryBG")) {
            int res = preferences.getInt("primaryBG", 0);
            bgImage.setImageResource(res);

        }

        super.onResume();
    }


}
