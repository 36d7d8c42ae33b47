/*
 * Shows, creates, edits and deletes one diary entry kept in the "notes" SQLite table, with an
 * optional photo stored as a JPEG in the app-private "imageDir", a mood picked from a per-language
 * list and a date from a date picker. The "NoteID" extra in the starting intent picks the mode:
 * with it, an existing entry opens read-only until the edit button unlocks it; without it, a blank
 * entry opens ready for editing. Saving goes through saveNote (insert) or updateNote (update), and
 * both read the shared fields photoName, date, hasPhoto and the mood label. A banner and a native
 * ad load beside this work, with retry counters capped at five and skipped when prefs holds
 * "adsRemoved" or there is no network.
 */
package com.beltafen.blackdiary;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c.a.a.b_2;
import c.a.a.g_2;
import c.f.b.a.j.r.b.d_2;
import c.f.b.b.a.c_2;
import c.f.b.b.a.s;
import c.f.b.b.a.u.k;
import c.f.b.b.h.a.fb;
import c.f.b.b.h.a.h5;
import c.f.b.b.h.a.km2;
import c.f.b.b.h.a.rk2;
import c.f.b.b.h.a.s5;
import c.f.b.b.h.a.wl2;
import c.f.b.b.h.a.y2;
import app.ads.DatabaseHelper;
import app.ads.AdHelper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddDiary extends Activity {

    public TextView dateTextView, moodTextView, howAreYouFeeling;
    public RelativeLayout topLayout, moodLayout;
    public LinearLayout saveLayout;
    public EditText titleEditText, noteEditText;
    public ImageButton calendarButton, emojiButton, deleteImageButton, deleteButton, cameraButton, editButton;
    public ImageView saveImageButton;
    public DatePickerDialog datePicker;
    public ImageView noteImageView, bgImage;
    /**
     * date holds the entry's day as a yyyy-MM-dd string, written by setupDatePicker and its
     * listener and stored in the Date column; colorHex holds the colour string from
     * AdHelper.getDefaultColor that onCreate applies to the header and texts.
     */
    public String date, colorHex = "";
    /**
     * photoName is a file name inside imageDir, and "" means the entry has no photo;
     * removedPhotoName keeps a file the user dropped until updateNote saves the entry without it
     * and deletes the file.
     */
    public String noteID, oldTitle, oldNote, oldMood, photoName = "", oldDate, removedPhotoName = "";
    public Bitmap selectedBitmap;
    public Button backButton;
    public boolean adLoaded;
    /**
     * isNewNote turns false when the intent carries NoteID; imagePicked is set only when an
     * existing entry gets a new picture; hasPhoto decides whether selectedBitmap is written to
     * disk; editing decides whether the back button asks for confirmation.
     */
    public boolean isNewNote = true, imagePicked = false, hasPhoto = false, editing = false;
    public DatabaseHelper dbHelper;
    /**
     * position is echoed back to the caller in the result intent; each of the three counters stops
     * further ad requests once it reaches 5.
     */
    public int position, fallbackAdRetryCount = 0, adFailCount = 0, adRetryCount = 0;
    public AdView adView;
    public k nativeAd;
    /**
     * Holds the keys "adsRemoved", "primaryBG" and "custombg" read by this activity.
     */
    public SharedPreferences prefs;

    /**
     * Builds a native ad loader for adUnitId, attaches a load listener, options and a failure
     * listener, then sends AdHelper.buildAdRequest(). With main true, failures retry the same unit
     * through adRetryCount. Once that counter reaches 5, or for a non-main call, failures move to
     * the second unit through fallbackAdRetryCount. Counting the first request made in onCreate,
     * the first unit is asked five times (counter 1 to 5) and the second unit five more times
     * (counter 0 to 4) before requests stop.
     */
    public final void loadAd(String adUnitId, boolean main) {
        d_2.a(this, "context cannot be null");
        km2 loaderBuilder = wl2.j.b.a(this, adUnitId, new fb());
        k.a_2 adLoadedListener = new k.a_2() {

            @Override
            public void a(k nativeAd) {
                // A result can arrive after the activity is gone, so the delivered object gets a()
                // and nothing is inflated into a destroyed window.
                if (isDestroyed()) {
                    nativeAd.a();
                    return;
                }
                // The object shown before is passed through a() before it is replaced, so the
                // field holds only the latest one.
                if (AddDiary.this.nativeAd != null) {
                    AddDiary.this.nativeAd.a();
                }
                AddDiary.this.nativeAd = nativeAd;
                AddDiary.this.adLoaded = true;
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateAdView(AddDiary.this.nativeAd, adView);
                // Clearing first keeps the placeholder at a single ad view when several loads
                // succeed in a row.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        try {
            loaderBuilder.a(new s5(adLoadedListener));
        } catch (RemoteException e) {
            d_2.d("Failed to add google native ad listener", e);
        }
        s.a_2 videoOptionsBuilder = new s.a_2();
        videoOptionsBuilder.a = false;
        s videoOptions = new s(videoOptionsBuilder, null);
        c.f.b.b.a.u.d_2.a_2 adOptionsBuilder = new c.f.b.b.a.u.d_2.a_2();
        adOptionsBuilder.e = videoOptions;
        c.f.b.b.a.u.d_2 adOptions = adOptionsBuilder.a();
        try {
            loaderBuilder.a(new y2(adOptions));
        } catch (RemoteException e) {
            d_2.d("Failed to specify native ad options", e);
        }
        c_2 adListener = new c_2() {

            @Override
            public void K() {
                AddDiary.this.adLoaded = true;
            }

            @Override
            public void a(c.f.b.b.a.k adError) {
                String.format("domain: %s, code: %d, message: %s", adError.c_4, Integer.valueOf(adError.a), adError.b);
                // A retry happens only when ads are not removed and the network is up; otherwise
                // the counter is not raised and the chain simply stops.
                if(main & AddDiary.this.adRetryCount < 5){
                    if(!prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(AddDiary.this)) {
                        loadAd("ca-app-pub-0000000000000000/0000000001", true);
                        AddDiary.this.adRetryCount++;
                    }
                }
                else if(AddDiary.this.fallbackAdRetryCount < 5){
                    if(!prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(AddDiary.this)) {
                        loadAd("ca-app-pub-0000000000000000/0000000002", false);
                        AddDiary.this.fallbackAdRetryCount++;
                    }
                }
            }

            @Override
            public void I() {
            }
        };
        try {
            loaderBuilder.a(new rk2(adListener));
        } catch (RemoteException e) {
            d_2.d("Failed to set AdListener.", e);
        }
        c.f.b.b.a.d_2 adLoader;
        try {
            // The loader is built from the configured builder, and the request below goes out
            // through it.
            adLoader = new c.f.b.b.a.d_2(this, loaderBuilder.e1());
        } catch (RemoteException e) {
            d_2.c("Failed to build AdLoader.", e);
            adLoader = null;
        }
        adLoader.a(AdHelper.buildAdRequest());
    }

    /**
     * Runs in order: bind views, start the banner, wire click listeners, choose new or existing
     * mode from the intent, set up the date picker, apply colours, then request the first native
     * ad. The date picker must exist before the calendar or date text can be tapped, and
     * setupDatePicker creates it near the end of this method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_diary);
        prefs= this.getSharedPreferences(getResources().getString(R.string.SHARED_PREFRENCE_NAME), MODE_PRIVATE);

        backButton = (Button) findViewById(R.id.backButton);

        deleteButton = (ImageButton) findViewById(R.id.deleteButton);
        calendarButton = (ImageButton) findViewById(R.id.calendarButton);
        cameraButton = (ImageButton) findViewById(R.id.cameraButton);
        emojiButton = (ImageButton) findViewById(R.id.emojiButton);
        deleteImageButton = (ImageButton) findViewById(R.id.deleteNoteImage);
        saveImageButton = (ImageView) findViewById(R.id.saveImageButton);
        saveLayout = (LinearLayout) findViewById(R.id.saveLayout);

        titleEditText = (EditText) findViewById(R.id.titleEditText);
        noteEditText = (EditText) findViewById(R.id.noteEditText);
        moodTextView = (TextView) findViewById(R.id.moodTextView);
        dateTextView = (TextView) findViewById(R.id.dateTextView);
        howAreYouFeeling = (TextView) findViewById(R.id.howAreYouFeeling);
        noteImageView = (ImageView) findViewById(R.id.noteImageView);
        moodLayout = (RelativeLayout) findViewById(R.id.moodLayout);
        topLayout = (RelativeLayout) findViewById(R.id.addDiaryTopLayout);

        adView = findViewById(R.id.adView2);
        ScrollView scrollView = findViewById(R.id.scrollView);

        AdHelper.initMobileAds(this);
        // A failure hides the banner and reloads it up to five times. A success shows it and
        // resets adFailCount to 0, so later failures get five fresh retries. H reloads under the
        // same conditions but without touching the counter.
        adView.setAdListener(new c_2() {
            @Override
            public void a(c.f.b.b.a.k errorCode) {
                adView.setVisibility(View.GONE);
                if (adFailCount < 5 && !prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(AddDiary.this)) {
                    AdHelper.loadBannerAd(adView, AddDiary.this);
                    adFailCount += 1;
                }
            }
            @Override
            public void K() {
                adView.setVisibility(View.VISIBLE);
                adFailCount = 0;
            }
            @Override
            public void H() {
                if (!prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(AddDiary.this)) {
                    AdHelper.loadBannerAd(adView, AddDiary.this);
                }
            }
        });
        AdHelper.loadBannerAd(adView, this);

        photoName = "";
        editButton = (ImageButton) findViewById(R.id.editButton);

        // While editing, a confirmation dialog opens: yes calls finish() directly, which skips the
        // auto-save in onBackPressed and drops unsaved changes; no only closes the dialog. When
        // not editing, the activity finishes at once.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editing) {
                    c.e.a.a.c_2.a_2 builder = new c.e.a.a.c_2.a_2(AddDiary.this);
                    builder.p = getString(R.string.warning_text);
                    builder.q = getString(R.string.leave_without_saving);
                    builder.c(true);
                    builder.b(true);
                    builder.x = getString(R.string.yes);
                    builder.a(Integer.valueOf(R.drawable.blackdiary_icon));
                    builder.A = new g_2.k() {
                        @Override
                        public void a(g_2 dialog, b_2 which) {
                            dialog.dismiss();
                            finish();
                        }
                    };
                    builder.y = getString(R.string.no);
                    builder.B = new g_2.k() {
                        @Override
                        public void a(g_2 dialog, b_2 which) {
                            dialog.dismiss();
                        }
                    };
                    builder.a();
                }else{
                    finish();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Yes runs deleteNote, which finishes the activity only if a row was removed; no
                // just closes the dialog.
                c.e.a.a.c_2.a_2 builder = new c.e.a.a.c_2.a_2(AddDiary.this);
                builder.p = getString(R.string.warning_text);
                builder.q = getString(R.string.want_to_delete);
                builder.c(true);
                builder.b(true);
                builder.x = getString(R.string.yes);
                builder.a(Integer.valueOf(R.drawable.blackdiary_icon));
                builder.A = new g_2.k() {
                    @Override
                    public void a(g_2 dialog, b_2 which) {
                        deleteNote();
                        dialog.dismiss();
                        Log.d("MaterialStyledDialogs", "Do something!");
                    }
                };
                builder.y = getString(R.string.no);
                builder.B = new g_2.k() {
                    @Override
                    public void a(g_2 dialog, b_2 which) {
                        dialog.dismiss();
                        Log.d("MaterialStyledDialogs", "Do something!");
                    }
                };
                builder.a();
            }
        });

        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show();
            }
        });

        // checkStoragePermission either opens the picker now or leaves it to
        // onRequestPermissionsResult after the user grants the request.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check permission at Runtime
                checkStoragePermission();
            }
        });

        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show();
            }
        });

        saveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is refused only when both title and note are blank after trimming; text
                // in either one is enough.
                if (titleEditText.getText().toString().trim().equalsIgnoreCase("") && noteEditText.getText().toString().trim().equalsIgnoreCase("")) {

                    c.e.a.a.c_2.a_2 builder = new c.e.a.a.c_2.a_2(AddDiary.this);
                    builder.p = getString(R.string.warning_text);
                    builder.q = getString(R.string.enter_title_or_note);
                    builder.c(true);
                    builder.b(true);
                    builder.x = getString(R.string.ok);
                    builder.a(Integer.valueOf(R.drawable.blackdiary_icon));
                    builder.A = new g_2.k() {
                        @Override
                        public void a(g_2 dialog, b_2 which) {
                            dialog.dismiss();
                        }
                    };
                    builder.a();
                } else {
                    if (isNewNote) {
                        if (hasPhoto) {
                            // The photo name comes from the current time as day, month, two-digit
                            // year, 12-hour clock hours, minutes, seconds and milliseconds,
                            // prefixed with "File-" and ending in ".jpg".
                            photoName = "File-" + AdHelper.formatDate(new Date(), new SimpleDateFormat("ddMMyy-hhmmss.SSS")) + ".jpg";
                            // The image is written before the row is inserted, so the file already
                            // exists when the Photo column names it.
                            saveImage(AddDiary.this.selectedBitmap, photoName);
                        } else {
                            photoName = "";
                        }
                        AddDiary.this.saveNote();
                    } else {
                        updateNote();
                    }
                }
            }
        });

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoodDialog();
            }
        });

        moodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoodDialog();
            }
        });

        // Clears the picture in memory and on screen and shows the camera button again. A stored
        // file is only recorded in removedPhotoName, not deleted, so leaving without saving keeps
        // it on disk.
        deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored file is deleted once updateNote saves the note without it.
                if (!photoName.equalsIgnoreCase("")) removedPhotoName = photoName;
                noteImageView.setImageDrawable(null);
                photoName = "";
                deleteImageButton.setVisibility(View.INVISIBLE);
                selectedBitmap = null;
                hasPhoto = false;
                cameraButton.setVisibility(View.VISIBLE);
            }
        });

        dbHelper = new DatabaseHelper(this);

        Intent intent = getIntent();

        // Existing-entry mode: all fields come from intent extras, and Position falls back to 0
        // when absent.
        if (intent.getStringExtra("NoteID") != null) {
            isNewNote = false;
            position = intent.getIntExtra("Position", 0);
            noteID = intent.getStringExtra("NoteID");
            oldTitle = intent.getStringExtra("Title");
            oldNote = intent.getStringExtra("Note");
            oldMood = intent.getStringExtra("Mood");
            photoName = intent.getStringExtra("Image");
            oldDate = intent.getStringExtra("Date");

            // Read-only layout: inputs are disabled, save and photo controls are hidden, and only
            // edit and delete stay available.
            deleteButton.setVisibility(View.VISIBLE);
            calendarButton.setVisibility(View.INVISIBLE);
            cameraButton.setVisibility(View.INVISIBLE);
            editButton.setVisibility(View.VISIBLE);
            dateTextView.setEnabled(false);
            titleEditText.setEnabled(false);
            moodLayout.setEnabled(false);
            noteEditText.setEnabled(false);
            deleteImageButton.setVisibility(View.INVISIBLE);
            saveLayout.setVisibility(View.INVISIBLE);
            cameraButton.setVisibility(View.INVISIBLE);

            // The fields are disabled, so the soft keyboard is kept hidden on entry.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            if (photoName.equalsIgnoreCase("")) {
                noteImageView.setImageDrawable(null);
                hasPhoto = true;
                adView.setVisibility(View.VISIBLE);
            } else {
                // Decodes the stored photo from imageDir plus "/" plus photoName, the same
                // directory saveImage writes to.
                Bitmap bmp = BitmapFactory.decodeFile(
                        new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE)
                                .toString() + "/" + photoName);

                noteImageView.setImageBitmap(bmp);
                hasPhoto = false;
            }
        } else {
            // New-entry mode starts with editing true, so the back button asks before discarding.
            deleteButton.setVisibility(View.GONE);
            deleteImageButton.setVisibility(View.INVISIBLE);
            editing = true;
        }

        // Unlocks title, mood and note only. The date text stays disabled and the calendar button
        // hidden, so an existing entry's date cannot change. The camera or the delete-image button
        // is shown depending on whether photoName is empty.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editing = true;

                titleEditText.setEnabled(true);
                moodLayout.setEnabled(true);
                noteEditText.setEnabled(true);
                editButton.setVisibility(View.INVISIBLE);
                titleEditText.setFocusable(true);
                saveLayout.setVisibility(View.VISIBLE);

                if (photoName.equalsIgnoreCase("")) {
                    deleteImageButton.setVisibility(View.INVISIBLE);
                    cameraButton.setVisibility(View.VISIBLE);
                } else {
                    deleteImageButton.setVisibility(View.VISIBLE);
                    cameraButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        Calendar calendar = Calendar.getInstance();

        // A new entry starts at today; an existing one parses oldDate with the same yyyy-MM-dd
        // pattern setupDatePicker writes, so date keeps its stored value unless the user picks
        // another.
        if (isNewNote) {
            setupDatePicker(calendar);
        } else {

            //insert intent data into fields
            Date date = AdHelper.parseDate(oldDate, new SimpleDateFormat("yyyy-MM-dd"));
            calendar.setTime(date);
            setupDatePicker(calendar);
            titleEditText.setText(oldTitle);
            noteEditText.setText(oldNote);
            // An empty stored mood shows the prompt text, which saveNote and updateNote turn back
            // into "".
            if (oldMood.equalsIgnoreCase("")) {
                howAreYouFeeling.setText(getString(R.string.how_are_you_feeling));
            } else {
                howAreYouFeeling.setText(oldMood);
            }
        }

        // Set text color
        colorHex = AdHelper.getDefaultColor();
        // Color.parseColor throws IllegalArgumentException on a malformed string, so the value
        // from getDefaultColor must be a valid colour string.
        int textColor = Color.parseColor(colorHex);
        topLayout.setBackgroundColor(textColor);
        dateTextView.setTextColor(textColor);
        backButton.setBackgroundColor(textColor);
        titleEditText.setTextColor(textColor);
        howAreYouFeeling.setTextColor(textColor);
        moodTextView.setTextColor(textColor);
        noteEditText.setTextColor(textColor);


        titleEditText.setHintTextColor(textColor);
        noteEditText.setHintTextColor(textColor);
        bgImage = findViewById(R.id.bgImage);

        // The first native request counts toward adRetryCount, so the first unit gets four retries
        // after it.
        if (adRetryCount < 5) {
            if (!prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(this)) {
                loadAd("ca-app-pub-0000000000000000/0000000001", true);
                adRetryCount += 1;
            }
        }
    }

    /**
     * The banner and the held native object both get a() before super.onDestroy(), the same call
     * the load listener makes on objects it discards.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }

        if(nativeAd!=null){
            nativeAd.a();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.b();
        }
    }

    /**
     * Request code 0 matches checkStoragePermission; a denial or an empty result does nothing and
     * shows no message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    pickImage();

                }
            }
        }
    }

    @Override
    public void onResume() {

        // The background changes only when "primaryBG" is stored, as a drawable resource id. A
        // stored "custombg" then replaces it with custom_bg.jpg from imageDir, while "custombg"
        // alone is ignored.
        if (prefs.contains("primaryBG")) {
            int primaryBG = prefs.getInt("primaryBG", 0);
            bgImage.setImageResource(primaryBG);
            if(prefs.contains("custombg")) {
                Bitmap bmp = BitmapFactory.decodeFile(
                        new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE)
                                .toString() + "/custom_bg.jpg");
                bgImage.setImageBitmap(bmp);
            }
        }

        super.onResume();
        if (adView != null) {
            adView.c();
        }
    }

    /**
     * Removes the row whose NoteID matches. On success it sets RESULT_OK with action "delete" and
     * the list position, then finishes. If no row matched, a toast appears and the screen stays
     * open. Only the row is removed here.
     */
    public void deleteNote() {

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        int deleteRows = database.delete(
                "notes",
                "NoteID = ?",
                new String[]{noteID}
        );

        if (deleteRows > 0) {

            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            intent.putExtra("action", "delete");
            intent.putExtra("Position", position);
            finish();

        } else {
            Toast.makeText(this, "Note not Deleted", Toast.LENGTH_LONG).show();
        }
    }

    public final void checkStoragePermission() {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {

            // Request code 0 is the one onRequestPermissionsResult listens for.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .READ_EXTERNAL_STORAGE}, 0);

        }else {
            pickImage();
        }
    }

    /**
     * Picks the mood list by the device language, falling back to English, and opens a
     * single-choice dialog. In every list the last item clears the mood. The stored mood is the
     * translated word itself, so a mood saved under one language matches nothing in another list
     * and the preselection falls back to index 0.
     */
    public final void showMoodDialog() {
        String[] emojis;
        String emojisEn[] = {"Happy", "Confident", "Excited", "Hopeful", "In Love", "Peaceful", "Playful", "Proud",
                "Relaxed", "Satisfied", "Sexy", "Silly", "Normal", "Indifferent", "Bored", "Anxious", "Jealous",
                "Lonely", "Sad", "Smug", "Crying", "Stress", "Weird", "Exhausted", "Frustrated", "Angry",
                "Grumpy", "Depressed", "Worried", "Stunned", "Ashamed", "Remove Mood"};

        String[] emojisEs = {"emocionado", "alegre", "enamorado", "paciente", "contento", "orgulloso", "relajado",
                "aliviado", "satisfecho", "agradecido", "enfadado", "frustrado", "asustado", "furioso",
                "ansioso", "impaciente", "celoso", "nervioso", "envidioso", "estresado", "deprimido", "dolido",
                "triste", "preocupado", "inseguro", "aburrido", "cómodo", "confundido", "tímido", "cansado", "eliminar"};

        String[] emojisDe = {"glücklich", "traurig", "begeistert", "die Freude", "die Liebe", "wütend", "die Hoffnung", "deprimiert", "einsam",
                "zufrieden", "stolz", "enttäuscht", "aufgebracht", "entfernen"};

        String[] emojisRu = {"радость", "счастье", "страх", "вина", "спокойный", "гордость", "раздражение", "одинокий", "уверенный", 
                "ненависть", "веселый", "тревога", "облегчение", "любовь", "удалять"};

        String[] emojisFr = {"heureux", "excité", "amoureux", "fier", "soulagé", "qui s'ennuie", "seul", "triste", "frustré",
                "furieux", "inquiet", "vexé", "étonné", "fatigué", "calme", "avoir peur", "retirer"};

        String[] emojisHi = {"खुश", "आश्वस्त", "हर्षित", "गर्वित", "संतुष्ट", "हैरान", "उत्तेजित", "हटाना"};

        String[] emojisPt = {"Alegre", "Ansioso", "Feliz", "Zangado", "Deprimido", "Decepcionado", "Frustrado", "Triste", "Amedrontado", "Apaixonado","retirar"};

        String[] emojisJa = {"嬉うれしい", "悲かなしい", "寂さびしい、淋しい", "怖こわい、恐い", "辛つらい", "苦くるしい", "懐なつかしい", "削除する"};

        switch (Locale.getDefault().getLanguage()) {
            case "es":
                emojis = emojisEs;
                break;
            case "de":
                emojis = emojisDe;
                break;
            case "ru":
                emojis = emojisRu;
                break;
            case "fr":
                emojis = emojisFr;
                break;
            case "hi":
                emojis = emojisHi;
                break;
            case "pt":
                emojis = emojisPt;
                break;
            case "ja":
                emojis = emojisJa;
                break;
            default:
                emojis = emojisEn;
        }
        int whichEmoji = 0;
        // Preselects the entry equal to the current label; for example, English with "Sad" shown
        // gives index 18. The prompt text, or a label not in the list, leaves index 0.
        if (!howAreYouFeeling.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.how_are_you_feeling))) {
            for (int i = 0; i < emojis.length; i++) {
                if (emojis[i].equals(howAreYouFeeling.getText().toString().trim())) {
                    whichEmoji = i;
                    break;
                }
            }
        }
        final String[] moodsCopy = emojis;
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.how_are_you_feeling))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(emojis, whichEmoji, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The last entry clears the mood
                        if (which == moodsCopy.length-1) {
                            howAreYouFeeling.setText(getString(R.string.how_are_you_feeling));
                        } else {
                            howAreYouFeeling.setText(moodsCopy[which]);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Request code 1001 is the only one onActivityResult handles.
     */
    public final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes leave the current picture untouched.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                Uri selectedPhotoURI = data.getData();
                String[] filePathColumn = new String[]{MediaStore.MediaColumns.DATA};
                Cursor cursor = getContentResolver().query(selectedPhotoURI, filePathColumn, null, null, null);
                cursor.moveToFirst();
                String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                cursor.close();
                try {
                    // The picked image is decoded through AdHelper.decodeScaledBitmap with 500,
                    // then AdHelper.applyExifRotation rotates it by the photo's EXIF data before
                    // it is shown.
                    selectedBitmap = AdHelper.decodeScaledBitmap(this, selectedPhotoURI, 500);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                selectedBitmap = AdHelper.applyExifRotation(this, selectedPhotoURI, selectedBitmap);
                noteImageView.setImageBitmap(this.selectedBitmap);
                // imagePicked is set only for existing entries; updateNote relies on it to write a
                // new file only when a new picture was chosen.
                if (!isNewNote) {
                    imagePicked = true;
                }
                deleteImageButton.setVisibility(View.VISIBLE);
                hasPhoto = true;
                cameraButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Inserts a new row, storing the prompt label as an empty mood, the trimmed title, the
     * untrimmed note, the photo name and the yyyy-MM-dd date. insert returns -1 on failure.
     * Success sets RESULT_OK with "ID" = 1 and finishes; failure shows a toast, re-enables the
     * save button's clicks and stays open.
     */
    public final void saveNote() {

        String onlyEmojis;
        if (!howAreYouFeeling.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.how_are_you_feeling))) {
            onlyEmojis = howAreYouFeeling.getText().toString();
        } else {
            onlyEmojis = "";
        }

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Title", titleEditText.getText().toString().trim());
        values.put("Note", noteEditText.getText().toString());
        values.put("Mood", onlyEmojis);
        values.put("Photo", photoName);
        values.put("Date", date);
        boolean saved = database.insert("notes", null, values) != -1;
        if (saved) {

            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            intent.putExtra("ID", 1);
            finish();

        } else {
            Toast.makeText(this, "Data not Inserted", Toast.LENGTH_LONG).show();
            saveImageButton.setClickable(true);
        }
    }

    /**
     * Writes a new photo file only when a picture was picked during this edit, then updates the
     * row by NoteID with trimmed title and note. It deletes a dropped file after the update call,
     * fills the result intent with the new values for the caller's list, and returns the screen to
     * read-only without finishing.
     */
    public final void updateNote() {

        // An existing photo can only be replaced after the delete-image button, which sets
        // removedPhotoName, because the camera button stays hidden while a photo is present.
        if (imagePicked && hasPhoto) {
            photoName = "File-" + AdHelper.formatDate(new Date(), new SimpleDateFormat("ddMMyy-hhmmss.SSS")) + ".jpg";
            saveImage(selectedBitmap, photoName);
        }

        String onlyEmojis;
        if (!howAreYouFeeling.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.how_are_you_feeling))) {
            onlyEmojis = howAreYouFeeling.getText().toString();
        } else {
            onlyEmojis = "";
        }

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("NoteID", noteID);
        values.put("Title", titleEditText.getText().toString().trim());
        values.put("Note", noteEditText.getText().toString().trim());
        values.put("Mood", onlyEmojis);
        values.put("Photo", photoName);
        values.put("Date", date);
        database.update("notes", values, "NoteID = ?", new String[]{noteID});
        // The dropped file is deleted after the row stops naming it, and the name is cleared so a
        // second save does not delete again.
        if (!removedPhotoName.equalsIgnoreCase("")) {
            deleteImage(removedPhotoName);
            removedPhotoName = "";
        }

        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        intent.putExtra("action", "update");
        intent.putExtra("Position", position);
        intent.putExtra("NoteID", noteID);
        intent.putExtra("Title", titleEditText.getText().toString().trim());
        intent.putExtra("Note", noteEditText.getText().toString().trim());
        intent.putExtra("Mood", onlyEmojis);
        intent.putExtra("Image", photoName);
        intent.putExtra("Date", date);

        deleteButton.setVisibility(View.VISIBLE);
        calendarButton.setVisibility(View.INVISIBLE);
        cameraButton.setVisibility(View.INVISIBLE);
        editButton.setVisibility(View.VISIBLE);
        dateTextView.setEnabled(false);
        titleEditText.setEnabled(false);
        moodLayout.setEnabled(false);
        noteEditText.setEnabled(false);
        deleteImageButton.setVisibility(View.INVISIBLE);
        saveLayout.setVisibility(View.INVISIBLE);
        editing = false;

    }

    /**
     * System back saves automatically when title or note holds text: new entries are inserted with
     * their photo and existing ones are updated, even when only viewed. With both blank it leaves
     * without saving.
     */
    @Override
    public void onBackPressed() {

        if (titleEditText.getText().toString().trim().equalsIgnoreCase("") && noteEditText.getText().toString().trim().equalsIgnoreCase("")) {
        } else {
            if (isNewNote) {
                if (hasPhoto) {
                    photoName = "File-" + AdHelper.formatDate(new Date(), new SimpleDateFormat("ddMMyy-hhmmss.SSS")) + ".jpg";
                    saveImage(selectedBitmap, photoName);
                } else {
                    photoName = "";
                }
                saveNote();
            } else {
                updateNote();
            }
        }

        super.onBackPressed();
    }

    /**
     * Creates the date picker seeded from calendar and sets date and the visible label at once, so
     * saving without opening the picker uses the seeded day. Months from Calendar are zero-based,
     * hence the +1, and "00" pads to two digits: month index 2 and day 7 become "-03-07" after the
     * year.
     */
    public final void setupDatePicker(Calendar calendar) {
        final DecimalFormat formatter = new DecimalFormat("00");
        formatter.setRoundingMode(RoundingMode.DOWN);

        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                final Calendar c = Calendar.getInstance();
                c.set(year, monthOfYear, dayOfMonth);

                dateTextView.setText(formatDate(c.getTime()));
                // The stored form stays yyyy-MM-dd, matching the pattern onCreate parses, while
                // the label uses formatDate's readable form.
                date = year + "-" + formatter.format((monthOfYear + 1)) + "-" + formatter.format(dayOfMonth);
            }
        }, year, month, day);
        date = year + "-" + formatter.format((month + 1)) + "-" + formatter.format(day);

        dateTextView.setText(formatDate(calendar.getTime()));
        datePicker.setTitle(getString(R.string.select_date_button_text));
    }

    /**
     * Formats as weekday, day, month name and year in the default locale; this is for display only
     * and is never parsed back.
     */
    public final String formatDate(Date date) {
        final String DATE_FORMAT = "EEE, dd MMM yyyy";
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to imageDir/imageName, replacing any file of that
     * name. Failures, including a null bitmap, are printed and swallowed. It returns the directory
     * path rather than the file path, and its callers ignore the return value.
     */
    public final String saveImage(Bitmap finalBitmap, String imageName) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, imageName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Returns File.delete's result, which is false for a missing file; updateNote ignores it.
     */
    public final boolean deleteImage(String imgName) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File dest = new File(directory, imgName);
        return dest.delete();
    }

    /**
     * Each optional asset is hidden when absent. Body, call-to-action, stars and advertiser use
     * INVISIBLE and keep their space, while the icon uses GONE and collapses. Any exception while
     * filling the view hides it, so the entry being written stays open.
     */
    public final void populateAdView(k nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        try {

            unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));

            // Set other ad assets.
            unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
            unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
            unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
            unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
            unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
            unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));

            ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.e());
            unifiedNativeAdView.getMediaView().setMediaContent(nativeAd.f());

            if (nativeAd.c() == null) {
                unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.c());
            }

            if (nativeAd.d() == null) {
                unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.d());
            }

            if (((h5) nativeAd).c_4 == null) {
                unifiedNativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(((h5) nativeAd).c_4.b);
                unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.g() == null) {
                unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) unifiedNativeAdView.getStarRatingView())
                        .setRating(nativeAd.g().floatValue());
                unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.b() == null) {
                unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.b());
                unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            unifiedNativeAdView.setNativeAd(nativeAd);

            nativeAd.h();
        }catch (NullPointerException e){
            unifiedNativeAdView.setVisibility(View.GONE);
        }catch (Exception e){
            unifiedNativeAdView.setVisibility(View.GONE);
        }
    }

}
