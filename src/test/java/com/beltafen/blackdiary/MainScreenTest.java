/*
 * Drives MainActivity under Robolectric through menu intents, database backup and restore, CSV
 * export via permission results, the remove-ads offer, the rating dialog after a new note, the
 * exit panel on back and the affiliate download from a local HTTP server. Each test seeds notes or
 * preferences through the inherited prefs, app, addNote and startMain members, acts on the screen,
 * then checks toasts, started intents, views or the stored notes. opened and count read the next
 * started intent and the notes table, and shownDaysAgo backdates the date the offer was last
 * shown.
 */
package com.beltafen.blackdiary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.AdHelper;
import app.ads.DatabaseHelper;
import app.ads.NativeAdLoadListener;

import c.c.a.a.a.c_2;
import c.c.a.a.a.g_2;
import c.f.b.b.h.a.h5;
import c.f.b.b.h.a.wl2;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MainScreenTest extends AppTest {
    /**
     * DAY is 86,400,000 ms; shownDaysAgo multiplies it by an int, and keeping it long stops 30
     * days (2,592,000,000 ms) from overflowing int.
     */
    private static final long HOUR = 3600 * 1000L, DAY = 24 * HOUR;
    private final File sd = Environment.getExternalStorageDirectory();

    /**
     * Takes the intent the click started off Robolectric's queue, so each call sees only its own
     * click; null when nothing was started.
     */
    private Intent opened(Activity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Counts notes rows with exactly this title through a fresh DatabaseHelper, so it sees the
     * database as it stands after a backup or a restore.
     */
    private int count(String title) {
        return (int) android.database.DatabaseUtils.queryNumEntries(new DatabaseHelper(app).getReadableDatabase(),
                "notes", "Title=?", new String[]{title});
    }

    @Test
    public void menuSendsFeedbackOpensPagesAndBacksUpAndRestoresTheDiary() throws Exception {
        addNote("Kept", "a note", "2024-03-01");
        // On a phone the app id's database folder holds the live database.
        File data = new File(Environment.getDataDirectory(), "data/com.example.blackdiary/databases/diary.db");
        data.getParentFile().mkdirs();
        Files.deleteIfExists(data.toPath());
        // The link makes that path and the test's database one file, so backup copies the note
        // written above and restore brings it back where count reads.
        Files.createSymbolicLink(data.toPath(), app.getDatabasePath("diary.db").toPath());
        MainActivity main = startMain();

        Intent mail = opened(main, R.id.action_feedback);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The subject is the app name and version, the device name, the Android release and the
        // display name of the default language.
        assertEquals("Black Diary 1.0\n" + main.deviceName() + " Android " + Build.VERSION.RELEASE + " Lang: "
                + Locale.getDefault().getDisplayLanguage(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://www.instagram.com/example.studio/", opened(main, R.id.action_instagram).getDataString());
        assertEquals("http://studio.example/2019/08/our-privacy-policy.html", opened(main, R.id.action_privacy).getDataString());
        assertEquals("https://play.google.com/store/search?q=pub%3AExample%20Studio&c=apps",
                opened(main, R.id.action_other_apps).getDataString());

        // Backup writes diary.db to the external storage root; every note is then deleted, so only
        // the restore can bring Kept back.
        shadowOf(main).clickMenuItem(R.id.action_backup);
        assertEquals("Your Database is Exported !!", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(sd, "diary.db").length() > 0);
        main.dbHelper.getWritableDatabase().delete("notes", null, null);
        assertEquals(0, count("Kept"));
        shadowOf(main).clickMenuItem(R.id.action_restore);
        assertEquals("Your Database is Imported !!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("Kept"));

        // With activity checking on, Robolectric throws ActivityNotFoundException when nothing
        // resolves an intent, which sends feedback down its no-email-client branch.
        shadowOf(app).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.action_feedback);
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
        // Removes the link so it does not outlast this test.
        Files.delete(data.toPath());
    }

    @Test
    public void grantedStorageExportsEveryNoteToCsvAndReportsMissingBackup() throws Exception {
        addNote("One, two", "first\n\"line\"", "2024-01-01");
        addNote("Two", "second", "2024-01-02");
        MainActivity main = startMain();
        String[] perm = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        File csv = new File(sd, "SQLiteBackup/SQLite_Backup.csv");

        // Denied results for request codes 1 and 2 show no toast and write no CSV.
        main.onRequestPermissionsResult(2, perm, new int[]{PackageManager.PERMISSION_DENIED});
        main.onRequestPermissionsResult(1, perm, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(csv.exists());
        // Granting code 2 before any export finds no backup and says so.
        main.onRequestPermissionsResult(2, perm, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("No backup found...", ShadowToast.getTextOfLatestToast());

        // Android answers the request the main screen made when it opened: granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(perm, asked.requestedPermissions);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Backup Exported to: " + csv, ShadowToast.getTextOfLatestToast());
        // Each row is id, quoted title, quoted body, two empty fields and the date; the comma in
        // "One, two" stays inside quotes, the body's quotes are doubled and its newline is kept.
        assertEquals("1,\"One, two\",\"first\n\"\"line\"\"\",,,2024-01-01\n2,\"Two\",\"second\",,,2024-01-02\n",
                new String(Files.readAllBytes(csv.toPath())));
        // A second code 2 grant, now that the CSV exists, adds no toast: the count stays at the
        // two shown above.
        main.onRequestPermissionsResult(2, perm, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * Stores, in yyyy/MM/dd form, the local calendar date the given number of days back as the
     * offer's last-shown date.
     */
    private void shownDaysAgo(int days) {
        prefs.edit().putString("removeadsmainlayoutshowndate",
                new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() - days * DAY))).commit();
    }

    @Test
    public void removeAdsOfferShowsEveryFewDaysAndAPurchaseRemovesAds() {
        MainActivity main = startMain();
        // With no date stored yet the offer shows, with the remove_ads text in the price field
        // while no listing is known.
        assertEquals(View.VISIBLE, main.removeAdsMainLayout.getVisibility());
        assertEquals(app.getString(R.string.remove_ads), main.removeAdsPriceTextView.getText().toString());
        // Five days since last shown keeps the offer hidden; six, below, shows it again.
        shownDaysAgo(5);
        assertEquals(View.GONE, startMain().removeAdsMainLayout.getVisibility());

        // The listing put under the removeads id supplies the price and description texts checked
        // below.
        g_2 listing = new g_2();
        listing.p = "$1.99";
        listing.d = "No more ads";
        c_2.LISTED.put("removeads", listing);
        shownDaysAgo(6);
        main = startMain();
        assertEquals(View.VISIBLE, main.removeAdsMainLayout.getVisibility());
        assertEquals("$1.99", main.removeAdsPriceTextView.getText().toString());
        assertEquals("No more ads", main.removeAdsDescriptionTextView.getText().toString());

        // Tapping purchase hides the offer at once, yet adsRemoved is unset until main.a is
        // called; after that call it reads "yes" and the screen starts LaunchActivity.
        main.removeAdsPurchaseLayout.performClick();
        assertEquals(View.GONE, main.removeAdsMainLayout.getVisibility());
        assertFalse(prefs.contains("adsRemoved"));
        main.a("removeads", new c.c.a.a.a.h());
        assertEquals("yes", prefs.getString("adsRemoved", null));
        assertEquals(LaunchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Cleared so the null check at the end reflects only the start made with ads removed.
        wl2.j.b.lastBuilder = null;
        // Thirty days is past the six that showed the offer before, so the hidden offer and
        // ads-free layout here follow from adsRemoved.
        shownDaysAgo(30);
        main = startMain();
        assertEquals(View.GONE, main.removeAdsMainLayout.getVisibility());
        assertEquals(View.GONE, main.adsFreeLayout.getVisibility());
        assertNull(wl2.j.b.lastBuilder);
    }

    @Test
    public void returningFromANewNoteAsksForARatingOnce() {
        prefs.edit().putInt("RateCount", 1).putBoolean("backgroundchose", true).commit();
        MainActivity main = startMain();
        main.findViewById(R.id.fabLayout).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddDiary.class.getName(), add.getComponent().getClassName());
        // Returning RESULT_OK from AddDiary and idling the looper brings up the rating dialog; its
        // positive button opens the app link, closes the dialog and records rateShown.
        shadowOf(main).receiveResult(add, Activity.RESULT_OK, new Intent());
        idle();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(app.getString(R.string.enjoy_black_diary), dialog.getTitle().toString());
        clickDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.appLink), shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(prefs.contains("rateShown"));

        ShadowAlertDialog.reset();
        // reset clears the latest dialog, so the null below proves that a later result with
        // rateShown set shows no dialog.
        main.onActivityResult(0, Activity.RESULT_OK, new Intent());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Without rateShown even a cancelled result with null data shows the dialog again, and its
        // negative button just closes it.
        prefs.edit().remove("rateShown").commit();
        main.onActivityResult(0, Activity.RESULT_CANCELED, null);
        clickDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Only the storage request the main screen makes when it opens.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void backExitsOrFirstOffersTheNativeAdPanel() {
        // Sets the offer's last-shown date to today before both starts.
        shownDaysAgo(0);
        MainActivity main = startMain();
        // With no native ad loaded, back finishes the screen at once.
        main.onBackPressed();
        assertTrue(main.isFinishing());

        main = startMain();
        h5 ad = new h5();
        ad.headline = "Great app";
        // Once the listener has received an ad with a headline, back opens the exit panel instead,
        // with the headline shown in the ad placeholder; No hides the panel and Yes finishes.
        new NativeAdLoadListener(main).a(ad);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.exitConfirmLayout.getVisibility());
        FrameLayout holder = main.findViewById(R.id.fl_adplaceholder);
        assertEquals("Great app", ((TextView) holder.findViewById(R.id.ad_headline)).getText().toString());
        main.confirmExitNoButton.performClick();
        assertEquals(View.GONE, main.exitConfirmLayout.getVisibility());
        assertFalse(main.isFinishing());
        main.confirmExitYesButton.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void affiliateListIsDownloadedAndExpiredEntriesDropped() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // Expiries are written in one fixed zone, two hours either side of now, so one entry has
        // expired and the other has not.
        f.setTimeZone(TimeZone.getTimeZone("Asia/Colombo"));
        long now = System.currentTimeMillis();
        String json = "[{\"name\":\"Old\",\"image\":\"i\",\"iframe\":\"f\",\"clickurl\":\"c\",\"expiry\":\"" + f.format(new Date(now - 2 * HOUR))
                + "\"},{\"name\":\"New\",\"image\":\"img\",\"iframe\":\"frame\",\"clickurl\":\"click\",\"expiry\":\"" + f.format(new Date(now + 2 * HOUR)) + "\"}]";
        // Port 0 lets the system pick a free port, which is read back below to build
        // affiliatesUrl.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = json.getBytes("UTF-8");
            // Sends the JSON as a fixed-length 200 response.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            AdHelper.affiliatesUrl = "http://localhost:" + server.getAddress().getPort() + "/list";
            AdHelper.fetchAffiliates();
            // The list arrives later, so this polls every 20 ms for up to 10 s, idling the main
            // looper so posted work runs, and stops once affiliates fills.
            for (long end = now + 10000; AdHelper.affiliates.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                idle();
            }
        } finally {
            // Stopped in finally so a timeout or a failed assertion still frees the port.
            server.stop(0);
        }
        // The raw body, expired entry included, is kept in afff.txt on external storage, while the
        // list in memory holds only New with its click URL.
        assertEquals(json, new String(Files.readAllBytes(new File(sd, "afff.txt").toPath())));
        assertEquals(1, AdHelper.affiliates.size());
        assertEquals("New", AdHelper.affiliates.get(0).name);
        assertEquals("click", AdHelper.affiliates.get(0).clickUrl);
    }
}
