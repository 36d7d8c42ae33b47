/*
 * Shared base for the Robolectric tests. Before each test it takes the application and its named
 * SharedPreferences, replaces AdHelper's affiliate URL and list, and empties OWNED and LISTED on
 * c_2. Subclasses start activities with start, which drains the main looper afterwards. They seed
 * the notes table directly with addNote and press dialog buttons with clickDialog.
 */
package com.beltafen.blackdiary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.ads.AdHelper;
import app.ads.DatabaseHelper;

import c.c.a.a.a.c_2;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * What the tests share: a fresh phone, and the steps a user takes on it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected SharedPreferences prefs;

    @Before
    public void freshPhone() {
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE; the name is the same resource the activities use, so tests read
        // the same file they write.
        prefs = app.getSharedPreferences(app.getString(R.string.SHARED_PREFRENCE_NAME), 0);
        // Nothing here serves the affiliate list: the download is refused at once.
        AdHelper.affiliatesUrl = "http://localhost:9/";
        AdHelper.affiliates = new ArrayList<>();
        c_2.OWNED.clear();
        c_2.LISTED.clear();
    }

    protected static void idle() {
        // Runs every task queued on the paused main looper, so posted work and callbacks finish
        // before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, in
        // that order.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** MainActivity as LaunchActivity opens it. */
    protected MainActivity startMain() {
        return start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("pinpass", "yes"));
    }

    protected void addNote(String title, String note, String date) {
        // NoteID is not set here; only the five named columns are.
        ContentValues values = new ContentValues();
        values.put("Title", title);
        values.put("Note", note);
        values.put("Mood", "");
        values.put("Photo", "");
        values.put("Date", date);
        new DatabaseHelper(app).getWritableDatabase().insert("notes", null, values);
    }

    /** Clicks a button (DialogInterface.BUTTON_*) of the dialog on screen. */
    protected static void clickDialog(int which) {
        // Needs an alert dialog on screen; with none, getLatestAlertDialog returns null and this
        // call throws NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }
}
