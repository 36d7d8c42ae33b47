/*
 * Lets the user set, change or remove the PIN kept under the PIN key in the shared preferences,
 * together with an Email value. pinNotSet picks the mode: when true, the save button creates a PIN
 * from the new and confirm fields; when false, the current PIN must also match before a change or
 * removal. savePin and the remove listener flip pinNotSet and the visible fields, so the screen
 * switches mode without restarting. A banner in adView is loaded at start and reloaded on failure
 * up to five times.
 */
package com.beltafen.blackdiary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import c.f.b.b.a.c_2;
import c.f.b.b.a.k;
import app.ads.AdHelper;

import com.google.android.gms.ads.AdView;

import java.io.File;

public class PinLock extends Activity {

    public TextView pinTopTextView;
    public EditText newPinEditText, pinConfirmEditText, emailEditText, currentPinEditText;
    public Button saveButton, removeButton;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ImageView backgroundImage;
    public String backgroundColorHex;
    public AdView adView;
    /**
     * Banner retry counter; callback K resets it to 0, and retries stop at 5.
     */
    public int adFailCount = 0;

    /**
     * Mode flag read by the save listener; onCreate sets it from the stored PIN, and savePin and
     * the remove listener update it.
     */
    public boolean pinNotSet;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pin_lock);
        prefs = this.getSharedPreferences(getResources().getString(R.string.SHARED_PREFRENCE_NAME), MODE_PRIVATE);
        prefsEditor = this.getSharedPreferences(getResources().getString(R.string.SHARED_PREFRENCE_NAME), MODE_PRIVATE).edit();

        currentPinEditText = (EditText) findViewById(R.id.currentpinEditText);
        newPinEditText = (EditText) findViewById(R.id.newPinEditText);
        pinConfirmEditText = (EditText) findViewById(R.id.pinConfirmEditText);
        emailEditText = (EditText) findViewById(R.id.email);
        backgroundImage = (ImageView) findViewById(R.id.bgImage);
        saveButton = (Button) findViewById(R.id.saveButton);
        removeButton = (Button) findViewById(R.id.removeButton);
        pinTopTextView = (TextView) findViewById(R.id.PINTopTextView);

        adView = findViewById(R.id.adView);

        adView.setAdListener(new c_2() {
            @Override
            public void K() {

                adFailCount = 0;
            }

            @Override
            public void a(k adError) {

                // Retries only while the counter is below 5, ads are not removed and a connection
                // exists; offline failures are not counted.
                if (adFailCount < 5) {

                    if (!prefs.contains("adsRemoved")) {
                        if (AdHelper.hasNetworkConnection(PinLock.this)) {
                            AdHelper.loadBannerAd(adView, PinLock.this);
                            adFailCount++;
                        }
                    }
                }
            }
        });

        AdHelper.loadBannerAd(adView, this);

        pinNotSet = !prefs.contains("PIN");
        backgroundColorHex = AdHelper.getDefaultColor();
        // Color.parseColor throws IllegalArgumentException if the returned string is not a valid
        // color.
        pinTopTextView.setBackgroundColor(Color.parseColor(backgroundColorHex));

        if (pinNotSet) {
            currentPinEditText.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
        } else {
            saveButton.setText(R.string.change);

        }
        // Prefills a previously saved email; an empty stored value leaves the field as laid out.
        if(!prefs.getString("Email", "").equalsIgnoreCase("")){
            emailEditText.setText(prefs.getString("Email", ""));
            emailEditText.clearFocus();
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pinNotSet) {
                    // validateFields returns true when a required field is empty, so true here
                    // shows the empty-fields alert.
                    if (validateFields("new")) {
                        AdHelper.showAlertDialog(PinLock.this, getString(R.string.empty_fields), getString(R.string.fill_necessary_fields), getString(R.string.ok), true);
                    } else {
                        // Length is counted after trim: 4 to 6 characters pass, so 12345 passes
                        // while 123 and 1234567 are rejected. Only length is checked here; the
                        // reset flow in LaunchActivity replaces a PIN that is not all digits with
                        // 9999.
                        if (newPinEditText.getText().toString().trim().length() < 4) {
                            AdHelper.showAlertDialog(PinLock.this, getString(R.string.pin_not_strong), getString(R.string.pin_minimum_length), getString(R.string.ok), true);
                        } else if(newPinEditText.getText().toString().trim().length() > 6){
                            AdHelper.showAlertDialog(PinLock.this, getString(R.string.pin_not_strong), getString(R.string.pin_maximum_length), getString(R.string.ok), true);
                        } else if (pinsMatch()) {
                            savePin();
                        } else {
                            AdHelper.showAlertDialog(PinLock.this, getString(R.string.pins_not_matched), getString(R.string.verify_pin), getString(R.string.ok), true);
                        }
                    }
                } else {
                    if (validateFields("change")) {
                        AdHelper.showAlertDialog(PinLock.this, "", getString(R.string.empty_fields), getString(R.string.ok), true);
                    } else {
                        if (newPinEditText.getText().toString().trim().length() < 4) {
                            AdHelper.showAlertDialog(PinLock.this, getString(R.string.pin_not_strong), getString(R.string.pin_minimum_length), getString(R.string.ok), true);
                        } else if(newPinEditText.getText().toString().trim().length() > 6){
                            AdHelper.showAlertDialog(PinLock.this, getString(R.string.pin_not_strong), getString(R.string.pin_maximum_length), getString(R.string.ok), true);
                        } else if (pinsMatch()) {

                            // Change mode also requires the current PIN to match before saving.
                            if (currentPinMatches()) {

                                savePin();
                            } else {
                                AdHelper.showAlertDialog(PinLock.this, getString(R.string.current_pin_not_match), getString(R.string.enter_correct_pin), getString(R.string.ok), true);
                            }
                        } else {
                            AdHelper.showAlertDialog(PinLock.this, getString(R.string.pins_not_matched), getString(R.string.verify_pin), getString(R.string.ok), true);
                        }
                    }
                }
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal checks only the current PIN field and ignores the new and confirm
                // fields; afterwards the screen switches to create mode.
                if (currentPinMatches()) {
                    prefsEditor.remove("PIN");
                    prefsEditor.commit();
                    AdHelper.showAlertDialog(PinLock.this, "", getString(R.string.pin_removed), getString(R.string.ok), true);
                    currentPinEditText.setVisibility(View.GONE);
                    removeButton.setVisibility(View.GONE);
                    saveButton.setText(getString(R.string.save));
                    pinNotSet = true;
                    newPinEditText.setText("");
                    pinConfirmEditText.setText("");
                    currentPinEditText.setText("");


                } else {
                    AdHelper.showAlertDialog(PinLock.this, getString(R.string.current_pin_not_match), getString(R.string.enter_correct_pin), getString(R.string.ok), true);
                }

            }
        });


    }

    @Override
    public void onPause() {
        try {
            // Exceptions from adView.a() are swallowed so that super.onPause still runs.
            adView.a();
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Same background order as LaunchActivity: the custom image is applied last so it
        // overrides the preset.
        if (prefs.contains("primaryBG")) {
            int bgImage = prefs.getInt("primaryBG", 0);
            backgroundImage.setImageResource(bgImage);

        }

        if (prefs.contains("custombg")) {

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            Bitmap bmp = BitmapFactory.decodeFile(directory.toString() + "/" + "custom_bg" + ".jpg");
            backgroundImage.setImageBitmap(bmp);
        }


        super.onResume();
    }

    /**
     * Returns true when any field required by the action is empty after trimming. new needs the
     * new and confirm fields, change also needs current, and remove needs only current; any other
     * action returns false.
     */
    public final boolean validateFields(String action) {
        if (action.equalsIgnoreCase("new")) {
            return newPinEditText.getText().toString().trim().equalsIgnoreCase("") || pinConfirmEditText.getText().toString().trim().equalsIgnoreCase("");
        } else if (action.equalsIgnoreCase("change")) {
            return newPinEditText.getText().toString().trim().equalsIgnoreCase("") || pinConfirmEditText.getText().toString().trim().equalsIgnoreCase("") || currentPinEditText.getText().toString().trim().equalsIgnoreCase("");
        } else if (action.equalsIgnoreCase("remove")) {
            return currentPinEditText.getText().toString().trim().equalsIgnoreCase("");
        } else {
            return false;
        }
    }

    private boolean pinsMatch() {
        // Trimmed, case-insensitive comparison, the same rule the login in LaunchActivity uses, so
        // the two must stay consistent.
        return newPinEditText.getText().toString().trim().equalsIgnoreCase(pinConfirmEditText.getText().toString().trim());
    }

    private boolean currentPinMatches() {
        return currentPinEditText.getText().toString().trim().equalsIgnoreCase(prefs.getString("PIN", ""));
    }

    /**
     * Commits PIN and Email together, so saving a PIN also overwrites the stored email with
     * whatever the field holds, even when it is empty. It then switches the screen to change mode
     * and clears all three PIN fields.
     */
    private void savePin() {

        prefsEditor.putString("PIN", newPinEditText.getText().toString().trim());
        prefsEditor.putString("Email", emailEditText.getText().toString().trim());

        prefsEditor.commit();

        AdHelper.showAlertDialog(PinLock.this, "", getString(R.string.pin_activated), getString(R.string.ok), true);
        currentPinEditText.setVisibility(View.VISIBLE);
        removeButton.setVisibility(View.VISIBLE);
        pinNotSet = false;
        saveButton.setText(getString(R.string.change));
        newPinEditText.setText("");
        pinConfirmEditText.setText("");
        currentPinEditText.setText("");
    }
}
