/*
 * Shows the start screen. When a PIN is stored it asks for it and opens MainActivity on a match;
 * otherwise it hides the PIN form and posts one of three runnables, chosen by RateCount. onCreate
 * wires every listener, starts a background thread for AdHelper.fetchAffiliates and ends with
 * loadInterstitial, whose listener can also open MainActivity; enterMainActivity chooses between
 * that listener route and a direct start. prefs and prefsEditor hold the shared state: PIN,
 * resetcode, RateCount, adsRemoved and the background keys. A forgotten PIN yields a derived hex
 * reset code that is stored, shown on the button and handed to emailResetCode.
 */
package com.beltafen.blackdiary;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import c.a.a.b_2;
import c.a.a.g_2;
import c.e.a.a.c_2;
import c.f.b.b.a.j;
import c.f.b.b.a.k;
import app.ads.AdHelper;
import app.ads.DatabaseHelper;
import app.ads.LaunchActivityDelayedRunnable;
import app.ads.LaunchActivityPostRunnable;
import app.ads.LaunchActivityRunnable;
import app.ads.TextEntry;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Timer;

public class LaunchActivity extends Activity {

    public Button goButton, forgotPasswordButton, affiliateCloseButton;
    public EditText pinEditText;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ImageView backgroundImage, affiliateImageView, shopNowImageView;
    public RelativeLayout affiliateContainer;
    public TextEntry affiliate;
    public TextView affiliateTitleView;
    public LinearLayout pinLayout;
    public Handler handler;
    public ArrayList<TextEntry> affiliates = new ArrayList<>();
    /**
     * Replaced by every loadInterstitial call, including the retries in its listener, so
     * enterMainActivity always reads the newest instance.
     */
    public j interstitialAd;
    /**
     * Retry counters for the two unit ids; each stops retries at 5, and callback K in
     * loadInterstitial resets both to 0.
     */
    public int primaryAdFailCount = 0, altAdFailCount = 0;
    public String primaryAdUnitId = "ca-app-pub-0000000000000000/0000000000", altAdUnitId = "ca-app-pub-0000000000000000/1111111111";

    public LaunchActivity() {
        // the timer is created but never kept or scheduled
        new Timer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);
        new DatabaseHelper(this);

        // Runs AdHelper.fetchAffiliates off the main thread; any exception is only logged, so the
        // screen carries on without it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdHelper.fetchAffiliates();
                    Log.e("affiliate 1", "done");
                } catch (Exception e) {
                    Log.e("affiliate 1", e.toString());
                    e.printStackTrace();
                }

            }
        });

        thread.start();
        handler = new Handler();
        prefs = getSharedPreferences(getResources().getString(R.string.SHARED_PREFRENCE_NAME), MODE_PRIVATE);
        // Both fields use the same named preferences file, so commits made through prefsEditor are
        // visible through prefs.
        prefsEditor = getSharedPreferences(getResources().getString(R.string.SHARED_PREFRENCE_NAME), MODE_PRIVATE).edit();

        AdHelper.initMobileAds(LaunchActivity.this);

        affiliateContainer = findViewById(R.id.affiliate_interstitial_container);

        affiliateImageView = findViewById(R.id.affiliate_image_view);
        shopNowImageView = findViewById(R.id.shop_now_imageView);
        affiliateCloseButton = findViewById(R.id.affiliate_close_button);
        affiliateTitleView = findViewById(R.id.affiliate_title_text_view);


        // Both images open the affiliate click URL; openAffiliateUrl states the precondition.
        affiliateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchAffiliate(LaunchActivity.this);
            }
        });

        shopNowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchAffiliate(LaunchActivity.this);
            }
        });

        // Closing the affiliate panel skips the PIN check: it clears resetcode, opens MainActivity
        // with pinpass=yes and finishes this activity.
        affiliateCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                affiliateContainer.setVisibility(View.GONE);
                Intent i = new Intent(LaunchActivity.this, MainActivity.class);
                if (prefs.contains("resetcode")) {
                    prefsEditor.remove("resetcode");
                    prefsEditor.commit();
                }
                i.putExtra("pinpass", "yes");
                startActivity(i);
                finish();
            }

        });

        pinLayout = (LinearLayout) findViewById(R.id.pinLayout);
        pinEditText = (EditText) findViewById(R.id.pinEditText);
        pinEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Accepts either a hardware Enter key event or the keyboard Done action; event is
                // null for plain IME actions, hence the null check.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {

                    // Trims the input and ignores case when comparing it with the stored PIN; a
                    // successful entry also discards any pending reset code.
                    if (pinEditText.getText().toString().trim().equalsIgnoreCase(prefs.getString("PIN", ""))) {

                        if (prefs.contains("resetcode")) {
                            prefsEditor.remove("resetcode");
                            prefsEditor.commit();
                        }
                        enterMainActivity(LaunchActivity.this);
                    } else {
                        // On a mismatch the field is cleared so that the error text shows as its
                        // hint.
                        pinEditText.setText("");
                        pinEditText.setHint(getString(R.string.pin_login_error));
                    }


                }

                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        backgroundImage = (ImageView) findViewById(R.id.bgImage);

        forgotPasswordButton = (Button) findViewById(R.id.forgot_password);
        goButton = (Button) findViewById(R.id.goButton);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same check as the editor listener; the two paths must stay in step.
                if (pinEditText.getText().toString().trim().equalsIgnoreCase(prefs.getString("PIN", ""))) {

                    if (prefs.contains("resetcode")) {
                        prefsEditor.remove("resetcode");
                        prefsEditor.commit();
                    }
                    enterMainActivity(LaunchActivity.this);
                } else {
                    pinEditText.setText("");
                    pinEditText.setHint(getString(R.string.pin_login_error));
                }

            }
        });


        // Written once on the first run; later launches leave it unchanged.
        if (!prefs.contains("firstLaunchDone")) {
            prefsEditor.putString("firstLaunchDone", "yes");
            prefsEditor.commit();
        }

        if (prefs.contains("PIN")) {
            pinLayout.setVisibility(View.VISIBLE);
            pinEditText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(pinEditText, InputMethodManager.SHOW_IMPLICIT);


            // A reset code from an earlier tap switches the button to its copy mode; the click
            // listener tests the same key.
            if (prefs.contains("resetcode")) {
                forgotPasswordButton.setText(R.string.copy_secret_code);
            }

        } else {
            pinLayout.setVisibility(View.GONE);
            forgotPasswordButton.setVisibility(View.GONE);

            // Drops anything already queued on handler before exactly one runnable is scheduled.
            handler.removeCallbacksAndMessages(null);

            // Example: RateCount 5 fails rate < 2 but passes rate < 10, so
            // LaunchActivityDelayedRunnable runs after 1950 ms; 0 or 1 gives 900 ms, and 10 or
            // more gives 2400 ms.
            int rate = prefs.getInt("RateCount", 0);

            if (rate < 2) {
                handler.postDelayed(new LaunchActivityRunnable(this), 900);

            } else if (rate < 10) {
                handler.postDelayed(new LaunchActivityDelayedRunnable(this), 1950);//delay is in miliseconds
            } else {
                handler.postDelayed(new LaunchActivityPostRunnable(this), 2400);//delay is in miliseconds
            }
        }

        // Reset to 0 on every creation of this activity.
        prefsEditor.putInt("EditDiaryInterstitialCount", 0);
        prefsEditor.commit();

        // Default background for the first run; onResume applies it.
        if (!prefs.contains("primaryBG")) {

            int bgImage = R.drawable.background8;
            prefsEditor.putInt("primaryBG", bgImage);
            prefsEditor.commit();

        }

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps after a code exists only copy the stored code, open the email chooser and
                // show a toast.
                if (prefs.contains("resetcode")) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("code", prefs.getString("resetcode", ""));
                    clipboardManager.setPrimaryClip(clipData);
                    emailResetCode(prefs.getString("resetcode", ""));
                    Toast.makeText(LaunchActivity.this, getString(R.string.secret_code_copied) + " " + getString(R.string.send_secret_code), Toast.LENGTH_LONG).show();
                } else {

                    c_2.a_2 dialogBuilder = new c_2.a_2(LaunchActivity.this);
                    dialogBuilder.p = getString(R.string.did_you_forgot);
                    dialogBuilder.q = "";
                    dialogBuilder.c(true);
                    dialogBuilder.b(true);
                    dialogBuilder.x = getString(R.string.yes);
                    dialogBuilder.y = getString(R.string.no);
                    dialogBuilder.B = new g_2.k() {
                        @Override
                        public void a(g_2 dialog, b_2 which) {
                            dialog.dismiss();
                        }
                    };
                    dialogBuilder.a(Integer.valueOf(R.drawable.blackdiary_icon));
                    dialogBuilder.A = new g_2.k() {
                        @Override
                        public void a(g_2 dialog, b_2 which) {
                            // Normalizes the PIN first. Anything longer than 6 characters or not
                            // all digits (including an empty string, since + needs at least one
                            // digit) is replaced by 9999, and that value is also saved as the new
                            // PIN. Integer.valueOf below therefore always gets 1 to 6 digits.
                            String password = prefs.getString("PIN", "");
                            int passLength = password.length();
                            if (passLength > 6 || !password.matches("[0-9]+")) {
                                password = "9999";
                                passLength = 4;
                                prefsEditor.putString("PIN", "9999");
                                prefsEditor.commit();
                            }
                            // Collects the leading zeros that Integer.valueOf would drop; for
                            // example, PIN 0042 gives the prefix 00.
                            String preFix = "";
                            for (int x = 0; x < passLength; x++) {
                                if (password.charAt(x) == '0') {
                                    preFix += "0";
                                } else {
                                    break;
                                }
                            }

                            // Example: 0042 becomes 42 + 125 = 167, and the prefix turns that into
                            // 00167; 9999 becomes 10124.
                            int hashInt = 125;
                            password = Integer.toString(Integer.valueOf(password) + hashInt);

                            if (!preFix.equalsIgnoreCase("")) {
                                password = preFix + password;
                            }
                            String md5 = "";

                            try {
                                // Hashes the derived string and writes each of the 16 digest bytes
                                // as two lowercase hex digits; the while loop pads bytes below
                                // 0x10, so the string built here has 32 characters.
                                MessageDigest md = MessageDigest.getInstance("MD5");

                                md.update(password.getBytes());

                                byte byteData[] = md.digest();

                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < byteData.length; i++) {
                                    String hex = Integer.toHexString(0xff & byteData[i]);
                                    while (hex.length() < 2)
                                        hex = "0" + hex;
                                    sb.append(hex);
                                }
                                md5 = sb.toString();
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }

                            // Shows the code on the button and stores it as resetcode, which
                            // switches later taps to the copy branch until a successful entry
                            // removes it.
                            forgotPasswordButton.setText(md5);
                            prefsEditor.putString("resetcode", md5);
                            prefsEditor.commit();

                            emailResetCode(md5);
                            dialog.dismiss();
                        }
                    };
                    dialogBuilder.a(true);
                    dialogBuilder.a();


                }

            }

        });

        // Starts with the alternative unit id; the listener moves to the primary one after
        // repeated failures.
        loadInterstitial(altAdUnitId, true);
    }


    @Override
    public void onBackPressed() {
        // Because super is not called, the back key does nothing on this screen.
        return;
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Order matters: when a custom image exists it is applied after the preset resource and
        // replaces it.
        if (prefs.contains("primaryBG")) {
            int bgImage = prefs.getInt("primaryBG", 0);
            backgroundImage.setImageResource(bgImage);

        }

        if (prefs.contains("custombg")) {

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            // Reads custom_bg.jpg from the app-private imageDir directory; decodeFile returns null
            // when the file cannot be decoded, and setting a null bitmap clears the image.
            Bitmap bmp = BitmapFactory.decodeFile(directory.toString() + "/" + "custom_bg" + ".jpg");
            backgroundImage.setImageBitmap(bmp);
        }


    }


    public static void launchAffiliate(LaunchActivity activity) {
        activity.openAffiliateUrl();
    }

    /**
     * Precondition: affiliate must hold a clickUrl before either affiliate image is tapped; this
     * class reads the field but never assigns it. NEW_TASK is needed because the start goes
     * through the application context rather than this activity.
     */
    public final void openAffiliateUrl() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(affiliate.clickUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);

    }

    public static void enterMainActivity(LaunchActivity launchActivity) {

        int rate = launchActivity.prefs.getInt("RateCount", 0);

        // Two routes. When interstitialAd.a() is true and RateCount is above 0, it calls
        // interstitialAd.a.d() and starts nothing here, leaving navigation to callback H of the
        // listener set in loadInterstitial. Otherwise it opens MainActivity directly.
        if (launchActivity.interstitialAd.a() && rate > 0) {

            launchActivity.interstitialAd.a.d();

        } else {

            if (AdHelper.hasNetworkConnection(launchActivity) && rate > 0) {
                AdHelper.isSriLankaSim(launchActivity);
            }

            final Intent i = new Intent(launchActivity, MainActivity.class);

            if (launchActivity.prefs.contains("resetcode")) {
                launchActivity.prefsEditor.remove("resetcode");
                launchActivity.prefsEditor.commit();
            }
            // Every route into MainActivity in this class sets pinpass=yes and clears resetcode
            // first.
            i.putExtra("pinpass", "yes");
            launchActivity.startActivity(i);
            launchActivity.finish();
        }
    }


    /**
     * Opens a chooser for an email app, with the code as the body; the message/rfc822 type limits
     * it to apps that handle that MIME type. If no app can take the intent, a dialog shows the
     * code between the two string pieces, and its button copies the code to the clipboard.
     */
    public final void emailResetCode(final String code) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{"reset@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.password_reset_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, code);
        emailIntent.setType("message/rfc822");

        try {
            startActivity(Intent.createChooser(emailIntent,
                    "Choose an Email client :"));

        } catch (android.content.ActivityNotFoundException ex) {
            c_2.a_2 dialogBuilder = new c_2.a_2(this);
            dialogBuilder.p = getString(R.string.your_secret_code_title);
            dialogBuilder.q = getString(R.string.pin_reset_done_p1) + code + getString(R.string.pin_reset_done_p2);
            dialogBuilder.c(true);
            dialogBuilder.b(true);
            dialogBuilder.x = getString(R.string.copy_code);
            dialogBuilder.a(Integer.valueOf(R.drawable.blackdiary_icon));
            dialogBuilder.A = new g_2.k() {
                @Override
                public void a(g_2 dialog, b_2 which) {

                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("code", code);
                    clipboardManager.setPrimaryClip(clipData);
                    dialog.dismiss();
                    Toast.makeText(LaunchActivity.this, getString(R.string.secert_code_toast), Toast.LENGTH_LONG).show();
                }
            };
            dialogBuilder.a(false);
            dialogBuilder.a();
        }
    }

    /**
     * Builds a fresh object for adID and attaches a listener. Callback H opens MainActivity, and
     * callback K resets both retry counters. Callback a, given a k, retries the alternative unit
     * up to 5 times and then the primary unit up to 5 times, each only when adsRemoved is absent
     * and a connection exists.
     */
    public final void loadInterstitial(String adID, boolean isAltAd){
        interstitialAd = new j(this);
        interstitialAd.a(adID);
        interstitialAd.a(new c.f.b.b.a.c_2() {
            @Override
            public void H() {

                Intent i = new Intent(LaunchActivity.this, MainActivity.class);

                if (prefs.contains("resetcode")) {
                    prefsEditor.remove("resetcode");
                    prefsEditor.commit();
                }
                i.putExtra("pinpass", "yes");
                startActivity(i);
                finish();


            }

            @Override
            public void a(k adError) {


                // Example: after five alternative retries altAdFailCount is 5, so the next failure
                // skips this block and tries primaryAdUnitId. While the counter is below 5 the
                // method returns here even when offline, without counting the attempt.
                if (isAltAd) {
                    if (altAdFailCount < 5) {

                        if (!prefs.contains("adsRemoved")) {
                            if (AdHelper.hasNetworkConnection(LaunchActivity.this)) {

                                loadInterstitial(altAdUnitId, true);
                                altAdFailCount++;
                            }
                        }
                        return;
                    }
                }
                // falls back to the primary ad unit once the alternative one is exhausted
                if (primaryAdFailCount < 5) {
                    if (!prefs.contains("adsRemoved")) {
                        if (AdHelper.hasNetworkConnection(LaunchActivity.this)) {

                            loadInterstitial(primaryAdUnitId, false);
                            primaryAdFailCount++;
                        }
                    }
                }
            }

            @Override
            public void J() {

            }

            @Override
            public void K() {

                altAdFailCount = 0;
                primaryAdFailCount = 0;

            }

            @Override
            public void L() {

            }
        });


        // This method only sends the request when RateCount is above 1, ads are not removed and a
        // connection exists; otherwise the object is created and given a listener but no request
        // is sent here.
        if (prefs.getInt("RateCount", 0) > 1) {

            if (!prefs.contains("adsRemoved")) {
                if (AdHelper.hasNetworkConnection(LaunchActivity.this)) {
                    interstitialAd.a(AdHelper.buildAdRequest());
                }
            }
        }

    }
}
