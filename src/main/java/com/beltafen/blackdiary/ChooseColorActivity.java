/*
 * Shows the theme color picker. A vertical RecyclerView backed by ColorsAdapter lists seven dark
 * hex colors, and the header text view is tinted with the current theme color. On first launch it
 * also seeds the shared preference file with the same seven colors under ValidColorStringSet,
 * before it reads the theme color through AdHelper.
 */
package com.beltafen.blackdiary;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;

import java.util.HashSet;

public class ChooseColorActivity extends Activity {
    RecyclerView colorsListView;
    ColorsAdapter adapter;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    TextView topTextView;
    ImageView bgImage;
    /**
     * Sized 10 here, but onCreate reassigns it to the seven-color array that the adapter receives.
     */
    String[] colors = new String[10];
    String themeColor = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_color);

        colors = new String[]{"#141414", "#0c0c0c", "#191919", "#262626", "#3b444b", "#0e1111", "#353839"};

        System.out.println(colors.length);

        // preferences and editor open the same named file, so values written through editor are
        // what preferences later reads.
        preferences = getSharedPreferences(getResources().getString(R.string.SHARED_PREFRENCE_NAME), MODE_PRIVATE);
        editor = getSharedPreferences(getResources().getString(R.string.SHARED_PREFRENCE_NAME), MODE_PRIVATE).edit();

        // The contains check makes seeding happen only on the first run; this set and the colors
        // array list the same seven values, so a color added to one belongs in the other.
        if (!preferences.contains("ValidColorStringSet")) {
            HashSet<String> validColors = new HashSet<>();
            validColors.add("#141414");
            validColors.add("#0c0c0c");
            validColors.add("#191919");
            validColors.add("#262626");
            validColors.add("#3b444b");
            validColors.add("#0e1111");
            validColors.add("#353839");
            editor.putStringSet("ValidColorStringSet", validColors);
            editor.apply();

        }

        // The returned string goes to Color.parseColor below, which throws
        // IllegalArgumentException unless it is a color string such as #141414.
        themeColor = AdHelper.getThemeColor(preferences);

        colorsListView = (RecyclerView) findViewById(R.id.colorsListView);
        topTextView=(TextView)findViewById(R.id.ChangeThemeTopTextView);
        bgImage = (ImageView) findViewById(R.id.bgImage);

        // The adapter gets the activity as its context along with the seven-entry colors array.
        adapter = new ColorsAdapter(colors, ChooseColorActivity.this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        colorsListView.setLayoutManager(llm);

        colorsListView.setItemAnimator(new b.t.d.g_2());
        colorsListView.setAdapter(adapter);

        topTextView.setBackgroundColor(Color.parseColor(themeColor));

    }


}
