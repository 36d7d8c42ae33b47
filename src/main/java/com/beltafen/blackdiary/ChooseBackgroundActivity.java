package com.beltafen.blackdiary;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.ads.BackgroundAdapter;
import app.ads.BackgroundItem;

import c.c.a.a.a.c_2;
import c.f.b.b.a.e0.a_2;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lets the user choose the background of every screen: a picture from the gallery, one of the
 * built-in backgrounds, or one of the downloadable ones, which stay locked until a rewarded video
 * has been watched.
 */
public class ChooseBackgroundActivity extends Activity implements c_2.c_3 {

    /**
     * Where the downloadable backgrounds are fetched from, each as name + ".jpg".
     */
    public static String downloadBaseUrl = "http://studio.example/backgrounds/";

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RewardedVideoAd rewardedVideoAd;
    public a_2 rewardedAd;
    public int adLoadRetries = 0, loadCount = 0;
    public boolean removeAdsPending = false;
    public LinearLayout removeAdsPurchaseLayout;
    public ImageView backgroundImage;
    public int selectedBg;
    public BackgroundAdapter adapter;
    public c_2 billingProcessor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_background);
        prefs = getSharedPreferences(getResources().getString(R.string.SHARED_PREFRENCE_NAME), MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The built-in backgrounds are free from the start; the adapter and its click listener
        // read this set.
        if (!prefs.contains("ValidBGStringSet")) {
            HashSet<String> freeNames = new HashSet<>();
            for (int i = 1; i < 12; i++) {
                freeNames.add("background" + i);
            }
            prefsEditor.putStringSet("ValidBGStringSet", freeNames);
            prefsEditor.commit();
        }

        backgroundImage = (ImageView) findViewById(R.id.bgImage);
        selectedBg = prefs.getInt("primaryBG", R.drawable.background8);
        backgroundImage.setImageResource(selectedBg);
        if (prefs.contains("custombg")) {
            backgroundImage.setImageBitmap(BitmapFactory.decodeFile(new File(getDir("imageDir", MODE_PRIVATE), "custom_bg.jpg").getAbsolutePath()));
        }

        removeAdsPurchaseLayout = (LinearLayout) findViewById(R.id.remove_ads_purchase_layout);
        removeAdsPurchaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAdsPending = true;
                removeAdsPurchaseLayout.setVisibility(View.GONE);
                billingProcessor.a(ChooseBackgroundActivity.this, "removeads");
            }
        });
        ((Button) findViewById(R.id.remove_ads_ask_me_later)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAdsPurchaseLayout.setVisibility(View.GONE);
            }
        });
        billingProcessor = new c_2(this, getResources().getString(R.string.pub_key), this);
        billingProcessor.c();

        // Row 0 is the gallery, rows 1 to 11 the built-in backgrounds, in the adapter's
        // resourceIds order, and the downloadable ones follow with their thumbnails.
        ArrayList<BackgroundItem> backgrounds = new ArrayList<>();
        adapter = new BackgroundAdapter(backgrounds, this);
        backgrounds.add(new BackgroundItem("gallery", R.drawable.bg_zero, ""));
        for (int i = 1; i < adapter.resourceIds.size(); i++) {
            String name = i < 12 ? "background" + i : "drive_background_" + (i - 11);
            backgrounds.add(new BackgroundItem(name, adapter.resourceIds.get(i), i < 12 ? "" : downloadBaseUrl + name + ".jpg"));
        }

        RecyclerView backgroundsListView = (RecyclerView) findViewById(R.id.backgroundsListView);
        backgroundsListView.setLayoutManager(new LinearLayoutManager(this));
        backgroundsListView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        billingProcessor.f();
        super.onDestroy();
    }

    public void pickBackground() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            try {
                Bitmap bitmap = AdHelper.applyExifRotation(this, uri, AdHelper.decodeScaledBitmap(this, uri, 1000));
                saveCustomBackground(bitmap);
                prefsEditor.putBoolean("custombg", true);
                prefsEditor.commit();
                backgroundImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (!billingProcessor.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Writes the picture that every screen shows while custombg is set. It has no drawable, so
     * selectedBg becomes 0, the value the adapter uses for the gallery row.
     */
    public void saveCustomBackground(Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(new File(getDir("imageDir", MODE_PRIVATE), "custom_bg.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        selectedBg = 0;
    }

    /**
     * Stores a chosen built-in background, which replaces any custom picture.
     */
    public void savePrimaryBackground() {
        if (selectedBg != 0) {
            prefsEditor.putInt("primaryBG", selectedBg);
            prefsEditor.remove("custombg");
            prefsEditor.commit();
        }
    }

    public void requestStoragePermission(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    public void showRemoveAds() {
        removeAdsPurchaseLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each call counts as one attempt, the budget BackgroundAdapter.showAd checks before it falls
     * back to the rewarded video.
     */
    public void loadRewardedAd() {
        adLoadRetries++;
        a_2.a(this, "ca-app-pub-0000000000000000/0000000003", AdHelper.buildAdRequest(), new c.f.b.b.a.e0.b_2() {
            @Override
            public void a(a_2 loadedAd) {
                rewardedAd = loadedAd;
            }
        });
    }

    @Override
    public void a(String productId, c.c.a.a.a.h details) {
        // With ads removed every background is unlocked.
        removeAdsPending = false;
        prefsEditor.putString("adsRemoved", "yes");
        prefsEditor.commit();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void a(int errorCode, Throwable error) {
        removeAdsPending = false;
    }

    @Override
    public void e() {
    }

    @Override
    public void f() {
    }
}
