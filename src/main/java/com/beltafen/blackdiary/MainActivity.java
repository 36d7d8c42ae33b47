/*
 * Shows a paged, date-filtered timeline of diary notes read from the SQLite table "notes", and
 * around it runs banner, interstitial and native ads, a remove-ads purchase overlay, review
 * prompts, affiliate overlays and a CSV backup export. onCreate wires views, listeners, ad objects
 * and the billing processor, then calls setupRecyclerView, setupScrollListener and
 * setupYearSpinner. Spinner selections clear the list and call loadAllNotes or
 * loadNotesByDatePrefix, and the scroll listener appends further pages; all of them share
 * pageNumber, pageSize, loading, allNotesLoaded and the notes list. Preference keys drive most
 * branches: "RateCount" counts launches, the presence of "adsRemoved" stops ad loading and
 * purchase UI, and "rateShown" stops the review prompt. Back presses run a two-step flow through
 * backPressedOnce, the exit confirmation layout and exitApp.
 */
package com.beltafen.blackdiary;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.l;

import c.c.a.a.a.c_2;
import c.f.b.a.j.r.b.d_2;
import c.f.b.b.a.j;
import c.f.b.b.a.u.k;
import c.f.b.b.h.a.fb;
import c.f.b.b.h.a.h5;
import c.f.b.b.h.a.km2;
import c.f.b.b.h.a.rk2;
import c.f.b.b.h.a.s5;
import c.f.b.b.h.a.wl2;
import c.f.b.b.h.a.y2;
import c.f.b.d.a.f.e_2;
import c.f.b.d.a.f.f_2;
import c.f.b.d.a.h.n;
import c.f.b.d.a.h.r;
import app.ads.AdHelper;
import app.ads.AdStatusListener;
import app.ads.ChooseBackgroundClickListener;
import app.ads.DatabaseHelper;
import app.ads.DiaryAdapter;
import app.ads.DiaryNote;
import app.ads.EditDiaryAdListener;
import app.ads.MainInterstitialAdListener;
import app.ads.NativeAdLoadListener;
import app.ads.PinLockClickListener;
import app.ads.SpinnerSelectionListener;
import app.ads.TextEntry;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * billingProcessor is built with this activity as its last constructor argument, and the overrides
 * a(String, ...), a(int, Throwable), e() and f() below belong to the implemented c_2.c_3
 * interface.
 */
public class MainActivity extends l
        implements c_2.c_3 {

    /**
     * Opened in onCreate from the preferences file named by R.string.SHARED_PREFRENCE_NAME; the
     * code checks most flags only for presence (contains), not for their stored value.
     */
    public SharedPreferences prefs;
    /**
     * Separate editor on the same file; each write here is followed by commit(), which writes
     * synchronously, so the flag is on disk before any activity switch that follows.
     */
    public SharedPreferences.Editor prefsEditor;
    public DatabaseHelper dbHelper;
    /**
     * Set by the first back press. It decides whether the next back press goes to exitApp, and
     * whether closing the exit interstitial or the affiliate overlay finishes the activity.
     * Tapping the add button clears it.
     */
    public boolean backPressedOnce;
    public AdView adView;
    /**
     * Rows shown in the timeline; handed to DiaryAdapter in onCreate, and most changes here are
     * followed by timelineAdapter.a_5.b().
     */
    public ArrayList<Object> notes; // List to hold the note data
    public Spinner yearSpinner, monthSpinner;
    public RecyclerView recyclerView;
    public DiaryAdapter timelineAdapter; // Custom adapter for displaying notes
    public LinearLayoutManager layoutManager;
    /**
     * Three interstitial holders created in onCreate; only exitInterstitial is reloaded later,
     * through loadInterstitial.
     */
    public j exitInterstitial, editDiaryInterstitial, mainInterstitial;
    public RelativeLayout diaryQuoteTextView;
    public Toast toast;
    /**
     * Four-character year prefix taken from the year spinner; loadNotesByDatePrefix matches it
     * against the start of Date.
     */
    public String yearFilter = "";
    /**
     * yearFilter plus "-" plus a two-digit month, e.g. "YYYY" and "03" give "YYYY-03", used as a
     * LIKE prefix for the chosen month.
     */
    public String monthYearFilter = "";
    public String colorHex = "";
    /**
     * adsFreeLayout is the settings entry that starts the purchase; hiding it goes together with
     * setting mainSettingsLayout's weight sum from 3 to 2.
     */
    public LinearLayout adsFreeLayout, mainSettingsLayout, backgroundLayout, pinLayout;
    public RelativeLayout mainTopLayout;
    public c_2 billingProcessor;
    /**
     * Set by onUserInteraction; filterByMonth clears the list but only runs a query once this is
     * true.
     */
    public boolean userInteracted; // default user not interacted
    public LinearLayout removeAdsMainLayout, exitConfirmLayout;
    public RelativeLayout removeAdsPurchaseLayout, exitAffiliateContainer, affiliateInterstitialContainer;
    public TextView removeAdsPriceTextView, removeAdsDescriptionTextView, affiliateTitleTextView;
    public Button removeAdsAskLaterButton, confirmExitYesButton, confirmExitNoButton, affiliateCloseButton;
    /**
     * Paging state shared by every loader: pageNumber is 1-based, so page 3 with pageSize 30 reads
     * LIMIT 30 OFFSET 60.
     */
    public int pageNumber = 1;
    public int pageSize = 30;
    /**
     * Blocks the scroll listener from asking for another page while one is being read; after an
     * empty page it stays true until a filter change resets it.
     */
    public boolean loading = false;
    /**
     * Set when a page comes back empty, which stops further scroll-triggered loads for the current
     * filter.
     */
    public boolean allNotesLoaded = false;

    /**
     * Animation replayed on the price label each time the rotating message changes.
     */
    public Animation slideAnimation;
    public ImageView backgroundImageView, affiliateImageView, shopNowImageView;
    public WebView webView;

    public AdView bannerAdView;
    /**
     * Read and cleared by onBackPressed, which renders nativeAd into the placeholder only while
     * this is true, so a loaded native ad is shown at most once.
     */
    public boolean nativeAdPending = false;
    public k nativeAd;

    /**
     * Last price string read in f(); the rotating label falls back to it if the message list is
     * empty.
     */
    public String removeAdsPriceText = "";

    /**
     * Self-reposting runnable built in f() that cycles removeAdsMessages on the price label every
     * messageDelayMs (3000 ms).
     */
    public Runnable messageRunnable;
    public ArrayList<String> removeAdsMessages;
    public int messageIndex = 0;
    public int messageDelayMs = 3000;
    public Handler messageHandler = new Handler();
    public TextEntry affiliateItem;
    /**
     * Retry counters for the banner and exit interstitial listeners; each retries up to five times
     * and a successful callback resets the banner and exit counters to zero.
     */
    public int editDiaryInterstitialFailCount = 0;
    public int exitInterstitialFailCount = 0;
    public int mainInterstitialFailCount = 0;
    public int adViewFailCount = 0;
    /**
     * Incremented after each native ad request built in onCreate and compared against 5 before
     * building one.
     */
    public int nativeAdLoadCount = 0;
    public c.f.b.d.a.f.c_2 reviewManager;
    /**
     * Updated on every scroll callback from layoutManager.Q().
     */
    public int firstVisiblePosition;
    /**
     * Pool from which the affiliate close button picks affiliateItem at random.
     */
    public ArrayList<TextEntry> affiliateItems = new ArrayList<>();
    /**
     * Static bridge used by both affiliate image click listeners; it only forwards to
     * openAffiliateUrl on the given activity.
     */
    public static void onAffiliateClicked(MainActivity activity) {
        activity.openAffiliateUrl();
    }

    /**
     * Runs after returning from the add or note screens. It needs RateCount above 1, which is
     * reached from the second launch on because onCreate adds one per launch, and it stops once
     * "rateShown" exists.
     */
    public final void maybeRequestInAppReview() {
        if (prefs.getInt("RateCount", 0) > 1 && !prefs.contains("rateShown")) {
            // Logs the request, then either builds a task directly or hands
            // reviewManagerInternal.a an f_2 that wraps the n object, whose a field becomes the
            // task to listen on.
            c.f.b.d.a.f.h reviewManagerInternal = reviewManager.a;
            c.f.b.d.a.f.h.c_4.a(4, "requestInAppReview (%s)", new Object[]{reviewManagerInternal.b});
            r reviewTask;
            // When reviewManagerInternal.a is null, the log text states the Play Store app is
            // missing, and an r task is built and given an e_2 instead of asking the store.
            if (reviewManagerInternal.a == null) {
                c.f.b.d.a.f.h.c_4.a(6, "Play Store app is either not installed or not the official version", new Object[0]);
                e_2 reviewErrorCode = new e_2();
                reviewTask = new r();
                reviewTask.a(reviewErrorCode);
            } else {
                n taskCompletionSource = new n();
                reviewManagerInternal.a.a(new f_2(reviewManagerInternal, taskCompletionSource, taskCompletionSource));
                reviewTask = taskCompletionSource.a;
            }
            // Whichever way the listener goes, "rateShown" ends up committed, either here or
            // inside showRateDialog, so the guard at the top blocks later requests.
            reviewTask.a(task -> {
                try {
                    // Only when task.f() returns true is task.d() cast to ReviewInfo and handed to
                    // reviewManager.a along with this activity; any other outcome, or an exception
                    // in these lines, falls back to the custom dialog.
                    if (task.f()) {
                        prefsEditor.putString("rateShown", "true");
                        prefsEditor.commit();
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = (ReviewInfo) task.d();
                        reviewManager.a(this, reviewInfo).a(flowTask -> {
                            // Nothing to do once the review flow finishes.
                        });
                    } else {
                        showRateDialog();
                    }
                } catch (Exception ex) {
                    showRateDialog();
                }
            });
        }
    }

    /**
     * Builds the custom rating dialog. "rateShown" is committed before the dialog is built, so
     * choosing "not now" or dismissing it still counts as shown.
     */
    public final void showRateDialog() {
        prefsEditor.putString("rateShown", "true");
        prefsEditor.commit();
        c.e.a.a.c_2.a_2 builder
                = new c.e.a.a.c_2.a_2(this);
        // Title and message come from string resources; the icon is the app icon drawable.
        builder.p = getString(R.string.enjoy_black_diary);
        builder.q = getString(R.string.tap_stars);
        builder.c(true);
        builder.b(true);
        builder.x = "\u2605 \u2605 \u2605 \u2605 \u2605";
        builder.a(R.drawable.blackdiary_icon);
        // Listener stored in builder.A dismisses the dialog and opens the R.string.appLink URI
        // with ACTION_VIEW.
        builder.A = new c.a.a.g_2.k() {
            @Override
            public void a(c.a.a.g_2 dialog, c.a.a.b_2 which) {
                dialog.dismiss();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.appLink)));
                startActivity(browserIntent);
                Log.d("MaterialStyledDialogs", "Do something!");
            }
        };
        // builder.y takes the "not now" label, and the listener in builder.B only dismisses.
        builder.y = getString(R.string.not_now);
        builder.B = new c.a.a.g_2.k() {
            @Override
            public void a(c.a.a.g_2 dialog, c.a.a.b_2 which) {
                dialog.dismiss();
            }
        };
        builder.a();
    }

    /**
     * Gives no ad during the first two launches (RateCount must exceed 2). It tries
     * exitInterstitial first and then editDiaryInterstitial, and calls AdHelper.isSriLankaSim when
     * neither a() check passes.
     */
    public void showExitInterstitial() {
        int rateCount = prefs.getInt("RateCount", 0);

        if (rateCount > 2) {
            if (exitInterstitial.a()) {
                exitInterstitial.a.d();
            } else if (editDiaryInterstitial.a()) {
                editDiaryInterstitial.a.d();
            } else {
                AdHelper.isSriLankaSim(this);
            }
        }
    }

    /**
     * Appends one page of all notes, newest Date first; NoteID DESC breaks ties between notes with
     * the same Date so pages keep a stable order. The query concatenates limit and offset into the
     * SQL, which only ever hold int values.
     */
    public void loadAllNotes() {
        loading = true;
        String limit = Integer.toString(pageSize);
        String offset = Integer.toString((pageNumber - 1) * pageSize);
        SQLiteDatabase dbNotes = dbHelper.getWritableDatabase();
        Cursor data = dbNotes.rawQuery("select * from notes ORDER BY Date DESC, NoteID DESC LIMIT " + limit + " OFFSET " + offset, null);

        // An empty page ends paging for this filter. The quote placeholder appears only when
        // nothing at all is listed, e.g. a first page with no rows; an empty later page keeps it
        // hidden. loading is deliberately left true.
        if (data.getCount() == 0) {
            data.close();
            allNotesLoaded = true;
            if (notes.size() == 0) {
                diaryQuoteTextView.setVisibility(View.VISIBLE);
            } else {
                diaryQuoteTextView.setVisibility(View.GONE);
            }
            return;
        }
        while (data.moveToNext()) {
            // The DiaryNote constructor takes columns 0 to 5 of select *, in the order noteId,
            // title, note, mood, image, date that the CSV export reads back, so the table's column
            // order has to match.
            notes.add(new DiaryNote(data.getString(0), data.getString(1), data.getString(2), data.getString(3), data.getString(4), data.getString(5)));
        }
        data.close();
        timelineAdapter.a_5.b();

        loading = false;
        // Only the first page rewinds the list; later pages are appended below the current scroll
        // position.
        if (pageNumber == 1) {
            recyclerView.g(0); // back to top
        }
    }

    /**
     * Same paging as loadAllNotes but limited to Date values starting with datePrefix. The prefix
     * is bound as a query argument with "%" appended, e.g. "YYYY-03" becomes "YYYY-03%", while the
     * numeric limit and offset are spliced into the placeholders by replace.
     */
    public final void loadNotesByDatePrefix(String datePrefix) {
        loading = true;
        String limit = Integer.toString(pageSize);
        String offset = Integer.toString((pageNumber - 1) * pageSize);
        SQLiteDatabase dbNotes = dbHelper.getWritableDatabase();
        String query1 = "select * from notes WHERE Date LIKE ? ORDER BY Date DESC, NoteID DESC LIMIT {LIMIT} OFFSET {OFFSET}";
        String cq = query1.replace("{LIMIT}", limit)
                .replace("{OFFSET}", offset);
        Cursor data = dbNotes.rawQuery(cq, new String[]{datePrefix + "%"});

        // Same empty-page handling as loadAllNotes: paging stops, loading stays true, and the
        // placeholder shows only if the list is empty.
        if (data.getCount() == 0) {
            data.close();
            allNotesLoaded = true;
            if (notes.size() == 0) {
                diaryQuoteTextView.setVisibility(View.VISIBLE);
            } else {
                diaryQuoteTextView.setVisibility(View.GONE);
            }
            return;
        }
        while (data.moveToNext()) {
            notes.add(new DiaryNote(data.getString(0), data.getString(1), data.getString(2), data.getString(3), data.getString(4), data.getString(5)));
        }
        data.close();

        timelineAdapter.a_5.b();

        loading = false;
        if (pageNumber == 1) {
            recyclerView.g(0); // back to top
        }
    }

    /**
     * Resets the list and paging, then loads either the whole year (index 0) or one month of it.
     * The months table runs backwards to match the spinner labels: index 1 is "12" (December) and
     * index 12 is "01" (January).
     */
    public final void filterByMonth(int spinnerIndex) {
        notes.clear();
        timelineAdapter.a_5.b();
        pageNumber = 1;
        loading = false;
        allNotesLoaded = false;

        // Before any user interaction the list is still cleared but nothing is queried, so it
        // stays empty until a later selection.
        if (spinnerIndex == 0) {
            if (userInteracted) {
                loadNotesByDatePrefix(
                        yearFilter);
            }
        } else {
            if (userInteracted) {
                String[] months = {"", "12", "11", "10", "09", "08", "07", "06", "05", "04", "03", "02", "01"};
                monthYearFilter = yearFilter + "-" + months[spinnerIndex];
                loadNotesByDatePrefix(
                        monthYearFilter);
            }
        }
    }

    /**
     * Records "adsRemoved" with the value "yes" (other code only checks that the key exists), then
     * starts LaunchActivity and finishes this activity so no ad objects from this instance stay on
     * screen.
     */
    @Override
    public void a(String s_removeads, c.c.a.a.a.h transactionDetails) {
        prefsEditor.putString("adsRemoved", "yes"); // user is not a free user
        prefsEditor.commit();
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Errors reported through this callback are ignored.
     */
    @Override
    public void a(int errorCode, Throwable error) {
    }

    /**
     * If billingProcessor.a returns a non-null result for "removeads", the flag is stored; if the
     * remove-ads overlay is open at that moment, it turns into a notice: the purchase area stops
     * taking taps, the button reads "Dismiss", and the settings entry is hidden. Any exception is
     * swallowed.
     */
    @Override
    public void e() {
        // Check the stored "removeads" purchase to determine whether the user is ads free
        try {
            if (billingProcessor.a("removeads", billingProcessor.e) != null) {
                prefsEditor.putString("adsRemoved", "yes"); // user is not a free user
                prefsEditor.commit();
                if (removeAdsMainLayout.getVisibility() == View.VISIBLE) {
                    removeAdsPurchaseLayout.setClickable(false);
                    removeAdsAskLaterButton.setText("Dismiss");
                    removeAdsDescriptionTextView.setText("Ads will disappear.");
                    adsFreeLayout.setVisibility(View.GONE);
                    mainSettingsLayout.setWeightSum(2);
                    removeAdsPriceTextView.setText("Already Purchased");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the remove-ads overlay with the price (productDetails.p) and description
     * (productDetails.d) and starts rotating the price label between the price and the remove_ads
     * string. Nothing runs once the flag exists, and a NullPointerException, for example from a
     * null product result, leaves the labels as they were.
     */
    @Override
    public void f() {
        // Show the price and description of the "removeads" product
        if (prefs.contains("adsRemoved")) {
            return;
        }

        try {

            c.c.a.a.a.g_2 productDetails = billingProcessor.b("removeads");
            removeAdsPriceText = productDetails.p;
            removeAdsPriceTextView.setText(removeAdsPriceText);

            // Clearing before adding keeps the list at exactly two entries if this callback fires
            // more than once.
            if (removeAdsMessages.size() > 0) {
                removeAdsMessages.clear();
            }

            removeAdsMessages.add(removeAdsPriceText);
            removeAdsMessages.add(getString(R.string.remove_ads));
            removeAdsDescriptionTextView.setText(productDetails.d);

            slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
            messageRunnable = new Runnable() {
                @Override
                public void run() {
                    // The index wraps before it is used: with two messages the label shows index
                    // 0, 1, 0, 1... with a 3000 ms gap, and each run posts the next.
                    if (messageIndex >= removeAdsMessages.size()) {
                        messageIndex = 0; // Reset message index to loop back to the first message
                    }

                    // Guard for an empty list: show the stored price and stop reposting.
                    if (removeAdsMessages.size() == 0) {
                        removeAdsPriceTextView.setText(removeAdsPriceText);
                        return;
                    }

                    removeAdsPriceTextView.setText(removeAdsMessages.get(messageIndex));
                    messageIndex++; // Increment message index
                    removeAdsPriceTextView.startAnimation(slideAnimation);
                    messageHandler.postDelayed(messageRunnable, messageDelayMs); // Display the next message after the specified delay
                }
            };

            // First run is immediate; later runs come from the handler.
            messageRunnable.run();

        } catch (NullPointerException e) {
        }
    }

    /**
     * Request 0 is the AddDiary screen started by the add button; request 1 returns a list
     * position and an action for a note opened elsewhere, so the list is edited in place instead
     * of reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 0 returns from AddDiary, request 1 returns the position and action
        // ("update" or "delete") of an opened note so the list can be updated.
        switch (requestCode) {
            // After a new note, the year list is rebuilt so a new year can appear, and both
            // spinners are reset; the year spinner's listener, not this method, runs the reload.
            case 0:
                if (resultCode == RESULT_OK) {
                    // after notes added we back from the AddDiary activity with RESULT OK
                    // then we set the Default year spinner
                    notes.clear();
                    pageNumber = 1;
                    loading = false;
                    allNotesLoaded = false;

                    setupYearSpinner();

                    yearSpinner.setSelection(0);
                    monthSpinner.setSelection(0);
                    monthSpinner.setVisibility(View.INVISIBLE);
                }
                maybeRequestInAppReview();
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    int position = data.getIntExtra("Position", 0);
                    String action = data.getStringExtra("action");
                    if (action.equalsIgnoreCase("update")) {
                        String newID = data.getStringExtra("NoteID");
                        String newTitle = data.getStringExtra("Title");
                        String newNote = data.getStringExtra("Note");
                        String newMood = data.getStringExtra("Mood");
                        String newImage = data.getStringExtra("Image");
                        String newDate = data.getStringExtra("Date");
                        // The bound check ignores positions past the end, e.g. with 5 notes a
                        // returned position 5 fails 4 >= 5 and nothing is replaced.
                        if (notes.size() - 1 >= position) {
                            notes.set(position, new DiaryNote(newID, newTitle, newNote, newMood, newImage, newDate));
                        }
                    } else if (action.equalsIgnoreCase("delete")) {
                        // Deletion uses the same bound check, then the placeholder is toggled by
                        // the new size.
                        if (notes.size() - 1 >= position) {
                            notes.remove(position);
                        }
                        if (notes.size() == 0) {
                            //show no diary message
                            diaryQuoteTextView.setVisibility(View.VISIBLE);
                        } else {
                            diaryQuoteTextView.setVisibility(View.GONE);
                        }
                    }

                    // Runs for both update and delete so the adapter sees the change.
                    timelineAdapter.a_5.b();
                }
                maybeRequestInAppReview();
                break;
        }
        // Every result, including codes 0 and 1 handled above, is offered to billingProcessor.a
        // first; the superclass only gets it when that call returns false.
        if (!billingProcessor.a(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks in order: an open affiliate overlay swallows the press; an open remove-ads overlay
     * closes (and goes to LaunchActivity once the flag exists); an open exit confirmation swallows
     * the press. Otherwise the first press either shows the pending native ad inside the exit
     * confirmation or finishes, and a later press goes through exitApp.
     */
    @Override
    public void onBackPressed() {
        if (affiliateInterstitialContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        if (removeAdsMainLayout.getVisibility() == View.VISIBLE) {
            removeAdsMainLayout.setVisibility(View.GONE);
            if (prefs.contains("adsRemoved")) {
                Intent intent = new Intent(this, LaunchActivity.class);
                startActivity(intent);
            }

            return;
        }

        if (exitConfirmLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        if (!backPressedOnce) {
            backPressedOnce = true;
            // The native ad is used once: the flag is cleared before rendering, and the inflated
            // ad_unified view replaces whatever the placeholder held.
            if (nativeAdPending) {
                nativeAdPending = false;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);

                try {

                    // Set the media view.
                    adView.setMediaView(adView.findViewById(R.id.ad_media));

                    // Set other ad assets.
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                    ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
                    adView.getMediaView().setMediaContent(nativeAd.f());

                    // Hide the optional assets that are missing.
                    if (nativeAd.c() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(nativeAd.c());
                    }

                    if (nativeAd.d() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(nativeAd.d());
                    }

                    if (((h5) nativeAd).c_4 == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(
                                ((h5) nativeAd).c_4.b);
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.g() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView())
                                .setRating(nativeAd.g().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.b() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    adView.setNativeAd(nativeAd);

                    nativeAd.h();
                } catch (NullPointerException ne) {
                    nativeAdPending = false;
                    finish();
                } catch (Exception ex) {
                    nativeAdPending = false;
                    finish();
                }
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                exitConfirmLayout.setVisibility(View.VISIBLE);
                exitAffiliateContainer.setVisibility(View.GONE);
                return;
            }
            // Both branches finish on the first press when no native ad is pending; the
            // ad-enabled, online case calls AdHelper.isSriLankaSim first.
            if (!prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(this)) {
                AdHelper.isSriLankaSim(this);
                finish();
            } else {
                finish();
            }
        } else {
            // Reached when back is pressed again after the exit confirmation was closed with "No".
            // adView.a() and toast.cancel() run before exitApp.
            if (adView != null) {
                adView.a();
            }
            toast.cancel();
            // if back is pressed second time show a exit interstitial
            exitApp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Asks for storage permission with request code 1; a granted result for code 1 runs the
        // CSV export in onRequestPermissionsResult.
        String[] storagePermissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, storagePermissions, 1);

        affiliateInterstitialContainer = findViewById(R.id.affiliate_interstitial_container);
        affiliateImageView = findViewById(R.id.affiliate_image_view);
        shopNowImageView = findViewById(R.id.shop_now_imageView);
        affiliateCloseButton = findViewById(R.id.affiliate_close_button);
        affiliateTitleTextView = findViewById(R.id.affiliate_title_text_view);

        // AdHelper.affiliates is static, so the fetch runs on a background thread only while that
        // list is empty; a failure is only logged.
        if (AdHelper.affiliates.size() == 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdHelper.fetchAffiliates();
                        Log.e("affiliate 1", "done");
                    } catch (Exception ex) {
                        Log.e("affiliate 1", ex.toString());
                        ex.printStackTrace();
                    }
                }
            });

            thread.start();
        }

        affiliateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAffiliateClicked(MainActivity.this);
            }
        });
        shopNowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAffiliateClicked(MainActivity.this);
            }
        });

        // Closing the affiliate overlay finishes the activity if back was already pressed once;
        // otherwise it picks a random affiliateItem, which openAffiliateUrl later reads.
        affiliateCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                affiliateInterstitialContainer.setVisibility(View.GONE);
                if (backPressedOnce) {
                    finish();
                } else {
                    affiliateItem = affiliateItems.get(new Random().nextInt(affiliateItems.size()));
                    if (AdHelper.hasNetworkConnection(MainActivity.this)) {
                        AdHelper.isSriLankaSim(MainActivity.this);
                    }
                }
            }
        });

        removeAdsMessages = new ArrayList<String>();

        PlayCoreDialogWrapperActivity.a(MainActivity.this);

        // Uses the application context for the review manager and falls back to the activity if it
        // is null.
        Context context = getApplicationContext();
        if (context == null) {
            context = MainActivity.this;
        }
        reviewManager = new c.f.b.d.a.f.c_2(new c.f.b.d.a.f.h(context));

        // The billing processor is built from the pub_key resource with this activity as its
        // listener argument, then billingProcessor.c() is called.
        billingProcessor = new c_2(this, getResources().getString(R.string.pub_key), this);
        billingProcessor.c();

        Toolbar myToolbar = findViewById(R.id.toolbar);
        a(myToolbar);
        n().c(false);
        // Tints the toolbar overflow icon white.
        myToolbar.getOverflowIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // prefs and prefsEditor open the same named file in private mode.
        prefs = getSharedPreferences(
                getResources().getString(R.string.SHARED_PREFRENCE_NAME), MODE_PRIVATE);
        prefsEditor = getSharedPreferences(
                getResources().getString(R.string.SHARED_PREFRENCE_NAME), MODE_PRIVATE).edit();
        diaryQuoteTextView = findViewById(R.id.diary_quote_text_view);
        backgroundImageView = findViewById(R.id.background);
        exitAffiliateContainer = findViewById(R.id.exit_affiliate_container);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // JavaScript and multiple windows are enabled, while the client below sends each navigated
        // URL to an external ACTION_VIEW handler and returns true so the WebView never loads it
        // itself.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setHorizontalScrollBarEnabled(false);

        // Open every link outside of the WebView
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the
                // application context, not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
                return true;
            }

        });

        // Give FAB Clicked Listener to open the AddDiary activity
        RelativeLayout fabLayout = findViewById(R.id.fabLayout);
        // The add button resets the back state, then shows an interstitial only when it will not
        // compete with the review prompt: RateCount at most 1 or "rateShown" already stored. For
        // example, on the third launch with no "rateShown", no interstitial is shown here and the
        // review request happens on return.
        fabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backPressedOnce) {
                    backPressedOnce = false;
                }
                int rateCount = prefs.getInt("RateCount", 0);

                if (rateCount <= 1 || prefs.contains("rateShown")) {
                    showEditInterstitial();
                }

                Intent i = new Intent(MainActivity.this, AddDiary.class);
                startActivityForResult(i, 0);

            }
        });

        adsFreeLayout = findViewById(R.id.adsfree);
        // The settings entry passes "removeads" first to billingProcessor.a(this, ...) and then to
        // billingProcessor.a(...); the same pair runs from the purchase area of the overlay.
        adsFreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //clicked to remove Ads
                billingProcessor.a(MainActivity.this, "removeads");
                billingProcessor.a("removeads");
                System.out.println("clicked");

            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.timelineRecycleView);

        adView = (AdView) findViewById(R.id.adView);
        yearSpinner = (Spinner) findViewById(R.id.yearSpinner);
        monthSpinner = (Spinner) findViewById(R.id.monthsSpinner);
        mainTopLayout = findViewById(R.id.mainTopLayout);

        // The list, adapter, layout manager and dbHelper must exist before setupRecyclerView and
        // setupYearSpinner run below.
        notes = new ArrayList<Object>();
        timelineAdapter = new DiaryAdapter(notes, this);
        layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        dbHelper = new DatabaseHelper(this);

        AdHelper.loadBannerAd(adView, this);

        // Banner listener: K() shows the banner and resets adViewFailCount; a(...) hides it and
        // reloads at most five times in a row (count 0 to 4) while ads are allowed and the device
        // is online; H() reloads under the same ad and network conditions.
        adView.setAdListener(new c.f.b.b.a.c_2() {
            @Override
            public void K() {
                // Code to be executed when an ad finishes loading.
                adView.setVisibility(View.VISIBLE);
                adViewFailCount = 0;
            }

            @Override
            public void a(c.f.b.b.a.k adError) {
                // Code to be executed when an ad request fails.
                adView.setVisibility(View.GONE);
                if (adViewFailCount < 5 && !prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(MainActivity.this)) {
                    AdHelper.loadBannerAd(adView, MainActivity.this);
                    adViewFailCount++;
                }
            }

            @Override
            public void H() {
                // Code to be executed when the ad closes the overlay that
                // covered the screen.
                if (!prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(MainActivity.this)) {
                    AdHelper.loadBannerAd(adView, MainActivity.this);
                }
            }
        });

        // The local keeps the value from before the increment, so on the first launch it is 0 and
        // the background chooser further down is skipped.
        int rateCount = prefs.getInt("RateCount", 0);
        prefsEditor.putInt("RateCount", rateCount + 1);
        prefsEditor.commit();

        setupRecyclerView();
        setupScrollListener();
        setupYearSpinner();

        // Label order "all notes", then December down to January, must match the months table in
        // filterByMonth.
        List<String> spinnerMonthArray = new ArrayList<String>();
        spinnerMonthArray.add(this.getString(R.string.spinner_all_notes));
        spinnerMonthArray.add(this.getString(R.string.spinner_december));
        spinnerMonthArray.add(this.getString(R.string.spinner_november));
        spinnerMonthArray.add(this.getString(R.string.spinner_october));
        spinnerMonthArray.add(this.getString(R.string.spinner_september));
        spinnerMonthArray.add(this.getString(R.string.spinner_august));
        spinnerMonthArray.add(this.getString(R.string.spinner_july));
        spinnerMonthArray.add(this.getString(R.string.spinner_june));
        spinnerMonthArray.add(this.getString(R.string.spinner_may));
        spinnerMonthArray.add(this.getString(R.string.spinner_april));
        spinnerMonthArray.add(this.getString(R.string.spinner_march));
        spinnerMonthArray.add(this.getString(R.string.spinner_february));
        spinnerMonthArray.add(this.getString(R.string.spinner_january));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerMonthArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        monthSpinner.setAdapter(adapter);
        monthSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(MainActivity.this, spinnerMonthArray));

        // Ad requests for both interstitials go out only when "adsRemoved" is absent and the
        // device is online.
        editDiaryInterstitial = new j(this);
        editDiaryInterstitial.a("YOUR_EDIT_DIARY_INTERSTITIAL_AD_UNIT_ID");
        editDiaryInterstitial.a(new EditDiaryAdListener(this));

        if (!prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(this)) {
            editDiaryInterstitial.a(AdHelper.buildAdRequest());
        }

        mainInterstitial = new j(this);
        mainInterstitial.a("YOUR_MAIN_INTERSTITIAL_AD_UNIT_ID");
        mainInterstitial.a(new MainInterstitialAdListener(this));

        if (!prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(this)) {
            mainInterstitial.a(AdHelper.buildAdRequest());
        }

        mainSettingsLayout = findViewById(R.id.mainSettingsLayout);
        backgroundLayout = findViewById(R.id.backgroundLayout);
        pinLayout = findViewById(R.id.pinLayout);
        pinLayout.setOnClickListener(new PinLockClickListener(this));
        backgroundLayout.setOnClickListener(new ChooseBackgroundClickListener(this));

        // The weight sum follows the number of visible settings entries: 2 when the remove-ads
        // entry is hidden, 3 otherwise.
        if (prefs.contains("adsRemoved")) {
            adsFreeLayout.setVisibility(View.GONE);
            mainSettingsLayout.setWeightSum(2);
        } else {
            mainSettingsLayout.setWeightSum(3);
        }

        exitInterstitial = new j(this);
        exitInterstitial.a("YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID");
        // Exit interstitial listener: H() finishes when back was already pressed, which completes
        // the exitApp path, and otherwise reloads through loadInterstitial; a(...) retries up to
        // five times under the same conditions.
        exitInterstitial.a(new c.f.b.b.a.c_2() {
            @Override
            public void H() {
                // Code to be executed when the ad closes the overlay that
                // covered the screen.
                if (backPressedOnce) {
                    finish();
                } else if (!prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(MainActivity.this)) {
                    loadInterstitial();
                }
            }

            @Override
            public void K() {
                // Called when an ad is successfully loaded.
                exitInterstitialFailCount = 0;
            }

            @Override
            public void a(c.f.b.b.a.k adError) {
                // Called when an ad fails to load.
                if (exitInterstitialFailCount < 5 && !prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(MainActivity.this)) {
                    loadInterstitial();
                    exitInterstitialFailCount++;
                }
            }
        });

        // Cancels the notification with id 1.
        NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(1);

        // An empty toast is kept so onBackPressed can cancel it.
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG);

        // From the second launch on, opens the background chooser once; the "backgroundchose" flag
        // prevents it from opening again.
        if (rateCount > 0) {
            if (!prefs.contains("backgroundchose")) {
                Intent intent = new Intent(this, ChooseBackgroundActivity.class);
                startActivity(intent);
                prefsEditor.putBoolean("backgroundchose", true);
                prefsEditor.commit();
            }
        }

        removeAdsMainLayout = findViewById(R.id.remove_ads_main_Layout);
        exitConfirmLayout = findViewById(R.id.exit_confirm__main_Layout);
        removeAdsPurchaseLayout = findViewById(R.id.remove_ads_purchase_layout);
        removeAdsPriceTextView = findViewById(R.id.remove_ads_price_text_view);
        removeAdsAskLaterButton = findViewById(R.id.remove_ads_ask_me_later);
        confirmExitYesButton = findViewById(R.id.confirm_exit_yes_button);
        confirmExitNoButton = findViewById(R.id.confirm_exit_no_button);
        removeAdsDescriptionTextView = findViewById(R.id.remove_ads_short_description);

        removeAdsPurchaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //clicked to remove Ads
                billingProcessor.a(MainActivity.this, "removeads");
                billingProcessor.a("removeads");
                removeAdsMainLayout.setVisibility(View.GONE);
            }
        });
        removeAdsAskLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAdsMainLayout.setVisibility(View.GONE);
                if (prefs.contains("adsRemoved")) {
                    Intent intent = new Intent(MainActivity.this, LaunchActivity.class);
                    startActivity(intent);
                }
            }
        });
        confirmExitYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmExitNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitConfirmLayout.setVisibility(View.GONE);
            }
        });

        // The remove-ads overlay shows on the first launch without the flag and then again only
        // when more than 5 whole days have passed, with the show date stored as yyyy/MM/dd.
        if (!prefs.contains("adsRemoved")) {
            if (!prefs.contains("removeadsmainlayoutshowndate")) {

                removeAdsMainLayout.setVisibility(View.VISIBLE);

                Date date = new Date(); // Get the current date
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                prefsEditor.putString("removeadsmainlayoutshowndate", sdf.format(date));
                prefsEditor.commit();

            } else {
                String dateString = prefs.getString("removeadsmainlayoutshowndate", "");
                Date savedDate = AdHelper.parseDate(dateString, new SimpleDateFormat("yyyy/MM/dd")); // Get the saved date from SharedPreferences
                Date currentDate = new Date(); // Get the current date
                int daysDiff = 0;

                if (savedDate != null) {
                    // Whole days by integer division of milliseconds by 86,400,000; the saved date
                    // parses to midnight, so a value saved 6 days and 3 hours ago gives 6 and the
                    // overlay shows again, while an unparsable value leaves daysDiff at 0 and
                    // nothing shows.
                    daysDiff = (int) ((currentDate.getTime() - savedDate.getTime()) / (24 * 60 * 60 * 1000L));
                }

                if (daysDiff > 5) {
                    removeAdsMainLayout.setVisibility(View.VISIBLE);

                    Date date = new Date(); // Get the current date
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                    prefsEditor.putString("removeadsmainlayoutshowndate", sdf.format(date));
                    prefsEditor.commit();
                }
            }
        }

        // Builds a native ad loader. Each builder step catches RemoteException and only logs
        // through d_2, and a failed build leaves adLoader null so no request is sent;
        // NativeAdLoadListener and AdStatusListener receive this activity.
        if (nativeAdLoadCount < 5 && !prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(this)) {
            d_2.a(this, "context cannot be null");
            km2 adLoaderBuilder = wl2.j.b.a(this, "YOUR_NATIVE_AD_UNIT_ID", new fb());
            NativeAdLoadListener nativeAdLoadedListener = new NativeAdLoadListener(this);
            try {
                adLoaderBuilder.a(new s5(nativeAdLoadedListener));
            } catch (RemoteException e) {
                d_2.d("Failed to add google native ad listener", e);
            }

            // videoOptionsBuilder.a is set to false before the options are wrapped in y2 for the
            // loader.
            c.f.b.b.a.s.a_2 videoOptionsBuilder = new c.f.b.b.a.s.a_2();
            videoOptionsBuilder.a = false;
            c.f.b.b.a.s videoOptions = new c.f.b.b.a.s(videoOptionsBuilder, null);
            c.f.b.b.a.u.d_2.a_2 adOptionsBuilder = new c.f.b.b.a.u.d_2.a_2();
            adOptionsBuilder.e = videoOptions;
            c.f.b.b.a.u.d_2 adOptions = adOptionsBuilder.a();
            try {
                adLoaderBuilder.a(new y2(adOptions));
            } catch (RemoteException e) {
                d_2.d("Failed to specify native ad options", e);
            }

            AdStatusListener adStatusListener = new AdStatusListener(this);
            try {
                adLoaderBuilder.a(new rk2(adStatusListener));
            } catch (RemoteException e) {
                d_2.d("Failed to set AdListener.", e);
            }

            c.f.b.b.a.d_2 adLoader;
            try {
                adLoader = new c.f.b.b.a.d_2(this, adLoaderBuilder.e1());
            } catch (RemoteException e) {
                d_2.c("Failed to build AdLoader.", e);
                adLoader = null;
            }
            if (adLoader != null)
                adLoader.a(AdHelper.buildAdRequest());

            nativeAdLoadCount++;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Releases nativeAd, adView and the billing processor, each only if non-null, before the
     * superclass runs.
     */
    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.a();
        }
        if (adView != null) {
            adView.a();
        }

        if (billingProcessor != null) {
            billingProcessor.f();
        }

        super.onDestroy();
    }

    /**
     * Feedback builds an email subject from the version name (empty if the package lookup fails),
     * deviceName(), the Android release and the display language, and shows a toast when no app
     * can handle the intent. Restore and backup are handed to dbHelper.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_feedback) {
            String versionName = "";
            try {
                PackageInfo pinfo = MainActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
                versionName = pinfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("mailto:contact@studio.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Black Diary " + versionName + "\n" + deviceName() + " Android " + Build.VERSION.RELEASE + " Lang: " + Locale.getDefault().getDisplayLanguage());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_instagram) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.instagram.com/example.studio/"));
            startActivity(intent);
        } else if (id == R.id.action_privacy) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://studio.example/2019/08/our-privacy-policy.html"));
            startActivity(intent);
        } else if (id == R.id.action_other_apps) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/search?q=pub%3AExample%20Studio&c=apps"));
            startActivity(intent);
        } else if (id == R.id.action_restore) {
            dbHelper.importDatabase();
        } else if (id == R.id.action_backup) {
            dbHelper.exportDatabase();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // bannerAdView is only touched when non-null.
        if (bannerAdView != null) bannerAdView.b();
        super.onPause();
    }

    //request permission to store database
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 writes every note, ordered by NoteID, to SQLiteBackup/SQLite_Backup.csv under
        // external storage, creating the folder first. Code 2 only checks that this file exists
        // and reports when it does not.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File exportDir = new File(Environment.getExternalStorageDirectory() + "/SQLiteBackup");
                    if (!exportDir.exists()) {
                        exportDir.mkdir();
                    }

                    final String fname = "SQLite_Backup";
                    final String extension = ".csv";
                    final String filename = exportDir.toString() + "/" + fname + extension;

                    ArrayList<Object> notes = new ArrayList<Object>();
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    String sql = "select * from notes ORDER BY NoteID";
                    Cursor data = db.rawQuery(sql, null);
                    while (data.moveToNext()) {
                        notes.add(new DiaryNote(data.getString(0),
                                data.getString(1), data.getString(2), data.getString(3), data.getString(4), data.getString(5)));
                    }
                    data.close();
                    // Title and note are wrapped in quotes with inner quotes doubled, e.g. He said
                    // "hi" becomes "He said ""hi""". The other fields are written raw, and a null
                    // column becomes the text null. The writer is closed by try-with-resources
                    // even when a write fails, and the exception message is shown as a toast.
                    try (FileWriter fw = new FileWriter(filename)) {
                        for (int i = 0; i < notes.size(); i++) {
                            fw.append("" + ((DiaryNote) notes.get(i)).noteId);
                            fw.append(',');
                            fw.append("\"" + ("" + ((DiaryNote) notes.get(i)).title).replace("\"", "\"\"") + "\"");
                            fw.append(',');
                            fw.append("\"" + ("" + ((DiaryNote) notes.get(i)).note).replace("\"", "\"\"") + "\"");
                            fw.append(',');
                            fw.append("" + ((DiaryNote) notes.get(i)).mood);
                            fw.append(',');
                            fw.append("" + ((DiaryNote) notes.get(i)).image);
                            fw.append(',');
                            fw.append("" + ((DiaryNote) notes.get(i)).date);
                            fw.append('\n');
                        }
                        fw.flush();
                        Toast.makeText(this, "Backup Exported to: " + filename, Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    final String fname = "SQLite_Backup";
                    final String extension = ".csv";
                    final String filename = Environment.getExternalStorageDirectory() + "/SQLiteBackup" + "/" + fname + extension;

                    File file = new File(filename);

                    if (!file.exists()) {
                        Toast.makeText(this, "No backup found...", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // The header colour is reapplied on every resume from AdHelper.getDefaultColor();
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        if (bannerAdView != null) bannerAdView.c();
        colorHex = AdHelper.getDefaultColor();
        mainTopLayout.setBackgroundColor(Color.parseColor(colorHex));
        // "primaryBG" holds a drawable resource id; if setting it throws, background8 is used,
        // which is also the default when no id is stored.
        if (prefs.contains("primaryBG")) {
            int primaryBG = prefs.getInt("primaryBG", 0);
            try {
                backgroundImageView.setImageResource(primaryBG);
            } catch (Exception e) {
                backgroundImageView.setImageResource(R.drawable.background8);
            }
        } else {
            backgroundImageView.setImageResource(R.drawable.background8);
        }
        loadInterstitial();
        // A stored PIN sends any launch whose intent lacks the "pinpass" extra back to
        // LaunchActivity and ends this instance.
        if (prefs.contains("PIN") && !getIntent().hasExtra("pinpass")) {
            Intent intent = new Intent(this, LaunchActivity.class);
            startActivity(intent);
            finish();
        }
        // A custom background, when flagged, replaces the resource background;
        // BitmapFactory.decodeFile returns null if the file is missing, which clears the image.
        if (prefs.contains("custombg")) {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            final String fname = "/custom_bg.jpg";
            final String filename = directory.toString() + fname;
            Bitmap b = BitmapFactory.decodeFile(filename);
            backgroundImageView.setImageBitmap(b);
        }

        super.onResume();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Once set, the flag stays true for the life of this activity instance.
        userInteracted = true;
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * Opens affiliateItem.clickUrl with ACTION_VIEW; NEW_TASK is required because it starts from
     * the application context.
     */
    public final void openAffiliateUrl() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(affiliateItem.clickUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

    /**
     * Avoids repeating the maker when the model already starts with it (case-insensitive): maker
     * "vendor" with model "vendor V2" gives "Vendor V2", while model "Z5" gives "Vendor Z5".
     */
    public String deviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public final void loadInterstitial() {
        // Sends a request only when exitInterstitial.a.c() and exitInterstitial.a() both return
        // false, "adsRemoved" is absent and the device is online.
        if (!exitInterstitial.a.c() && !exitInterstitial.a() && !prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(this)) {
            exitInterstitial.a(AdHelper.buildAdRequest());
        }
    }

    public void setupScrollListener() {
        recyclerView.a(new RecyclerView.s() {
            @Override
            public void a(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page when the values read into firstVisiblePosition and
                // numVisibleItems together reach totalItemCount, e.g. 22 + 8 >= 30 with 30 notes
                // listed; the >= 0 check skips a negative first position.
                firstVisiblePosition = layoutManager.Q();
                int numVisibleItems = layoutManager.e();
                int totalItemCount = layoutManager.j();

                if (firstVisiblePosition + numVisibleItems >= totalItemCount && firstVisiblePosition >= 0) {
                    // loading and allNotesLoaded stop duplicate or useless queries. The query that
                    // runs matches the active filter: a hidden month spinner means "recent", month
                    // position 0 means the whole year, and any other position means
                    // monthYearFilter.
                    if (!allNotesLoaded && !loading) {
                        pageNumber++;
                        if (monthSpinner.getVisibility() == View.INVISIBLE) {
                            loadAllNotes(); // month spinner is hidden while Recent is selected
                        } else if (monthSpinner.getSelectedItemPosition() == 0) {
                            loadNotesByDatePrefix(yearFilter); // position zero is option All Notes
                        } else {
                            loadNotesByDatePrefix(monthYearFilter);
                        }
                    }
                }
            }
        });
    }

    /**
     * Attaches the shared layout manager and adapter, adds the b.t.d.g_2 animator, and adds a
     * divider decoration built from layoutManager.V().
     */
    public void setupRecyclerView() {
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new b.t.d.g_2());
        recyclerView.setAdapter(timelineAdapter);

        b.t.d.h dividerItemDecoration = new b.t.d.h(this,
                layoutManager.V());
        recyclerView.a(dividerItemDecoration);
    }

    /**
     * Fills the year spinner with "recent" followed by each distinct four-character Date prefix,
     * newest first. Each call installs a new adapter and a new listener.
     */
    public final void setupYearSpinner() {
        // Fetch distinct years from the database
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "select DISTINCT substr(Date,1,4) from notes ORDER BY Date DESC";
        Cursor data = db.rawQuery(sql, null);
        List<String> years = new ArrayList<String>();
        years.add(this.getString(R.string.recent));

        while (data.moveToNext()) {
            years.add(data.getString(0));
        }
        data.close();

        // Create an ArrayAdapter using the list of years and a default spinner layout
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        yearSpinner.setAdapter(adapter);

        // Set an item selection listener on the spinner
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Every selection clears the list and paging. Position 0 loads all notes and hides the
            // month spinner; any other position stores yearFilter, loads that year unless a
            // specific month is already selected, then shows the month spinner and resets it to
            // "all notes".
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Handle item selection
                notes.clear();
                timelineAdapter.a_5.b();

                pageNumber = 1;
                loading = false;
                allNotesLoaded = false;

                if (position == 0) {
                    loadAllNotes(); // Recent selected
                    monthSpinner.setVisibility(View.INVISIBLE); // Temporary hide
                } else {
                    yearFilter = years.get(position);
                    if (monthSpinner.getVisibility() == View.INVISIBLE) {
                        loadNotesByDatePrefix(yearFilter);
                    } else {
                        if (monthSpinner.getSelectedItemPosition() == 0) {
                            loadNotesByDatePrefix(yearFilter);
                        }
                    }

                    monthSpinner.setVisibility(View.VISIBLE);
                    monthSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Handle case when no item is selected
            }
        });
    }

    /**
     * Shows the exit interstitial only when exitInterstitial.a() passes and RateCount exceeds 2;
     * its H() then finishes because backPressedOnce is set. Otherwise it calls
     * AdHelper.isSriLankaSim and finishes directly.
     */
    public void exitApp() {
        int rateCount = prefs.getInt("RateCount", 0);

        if (exitInterstitial.a() && rateCount > 2) {
            exitInterstitial.a.d();
        } else {
            AdHelper.isSriLankaSim(this);
            finish();
        }
    }

    /**
     * Same RateCount > 2 gate as the exit path, but it tries the edit interstitial first and
     * stores EditDiaryInterstitialCount = 1 when that one is used, falling back to the exit
     * interstitial and then AdHelper.isSriLankaSim.
     */
    public void showEditInterstitial() {
        int rateCount = prefs.getInt("RateCount", 0);

        if (rateCount > 2) {
            if (editDiaryInterstitial.a()) {
                editDiaryInterstitial.a.d();
                prefsEditor.putInt("EditDiaryInterstitialCount", 1);
                prefsEditor.commit();
            } else if (exitInterstitial.a()) {
                exitInterstitial.a.d();
            } else {
                AdHelper.isSriLankaSim(this);
            }
        }
    }

    /**
     * Returns "" for null or empty input, leaves a string that already starts uppercase unchanged,
     * and otherwise uppercases only the first character, e.g. "vendor" gives "Vendor".
     */
    public final String capitalize(final String line) {
        if (line == null || line.length() == 0) {
            return "";
        }

        char first = line.charAt(0);
        if (Character.isUpperCase(first)) {
            return line;
        } else {
            return Character.toUpperCase(first) + line.substring(1);
        }
    }
}
