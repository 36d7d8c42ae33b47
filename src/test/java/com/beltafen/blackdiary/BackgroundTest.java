/*
 * Drives ChooseBackgroundActivity under Robolectric, reaching list rows by adapter position: 0 is
 * the gallery, 1 to 11 the built-in backgrounds, and 12 onward the downloadable ones. Assertions
 * read which resource or file each ImageView was created from, and what the preferences hold
 * afterwards. Background tasks are collected in a list instead of running, so each test decides
 * when downloads happen; runDownloads runs them and then idles the looper. One test serves a PNG
 * from a local HttpServer under the drive_background_1.jpg path, so the download has something to
 * fetch.
 */
package com.beltafen.blackdiary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import c.f.b.b.h.a.ph;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** Choosing the background shown behind every screen. */
public class BackgroundTest extends AppTest {
    /** The app's background downloads wait here until they are run. */
    private final List<Runnable> downloads = new ArrayList<>();

    @Before
    public void holdDownloads() {
        // Every AsyncTask handed to the executor is appended here and does not run until
        // runDownloads.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        // Reset before each test because the field is static and
        // downloadedBackgroundBecomesTheBackground points it at its own server.
        ChooseBackgroundActivity.downloadBaseUrl = "http://localhost:9/";
    }

    private ChooseBackgroundActivity chooser() {
        return start(ChooseBackgroundActivity.class, new Intent(app, ChooseBackgroundActivity.class));
    }

    private static View row(ChooseBackgroundActivity chooser, int position) {
        RecyclerView list = chooser.findViewById(R.id.backgroundsListView);
        list.setSelection(position);
        idle();
        // getChildAt counts attached views, not adapter positions, so the first visible position
        // is subtracted: position 12 with row 5 first visible gives child 7.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void click(ChooseBackgroundActivity chooser, int position) {
        row(chooser, position).performClick();
        idle();
    }

    private static int lock(ChooseBackgroundActivity chooser, int position) {
        // VISIBLE means the row is locked, INVISIBLE that it is free.
        return row(chooser, position).findViewById(R.id.lockedImage).getVisibility();
    }

    private static int shownRes(ImageView view) {
        // Gives the drawable resource id the ImageView was set from, for comparing with R.drawable
        // ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String shownFile(ImageView view) {
        // Works only when the drawable is a BitmapDrawable decoded from a file; the result is the
        // path that file was read from.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromPath();
    }

    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private String customFile() {
        return new File(app.getDir("imageDir", 0), "custom_bg.jpg").getAbsolutePath();
    }

    private void runDownloads() {
        // Iterates over a copy, so tasks queued while these run wait for a later call and the loop
        // never meets a concurrent modification.
        for (Runnable download : new ArrayList<>(downloads)) {
            download.run();
        }
        idle();
    }

    private void pickFromGallery(ChooseBackgroundActivity chooser) throws Exception {
        // Row 0 is the gallery row, whose click should fire pickBackground's ACTION_PICK.
        click(chooser, 0);
        Intent pick = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is matched to request code 1001 with RESULT_OK, so onActivityResult scales the
        // picture, writes custom_bg.jpg and sets custombg.
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(GalleryProvider.addPicture(app.getCacheDir())));
        idle();
    }

    @Test
    public void builtInBackgroundReplacesCustomPicture() throws Exception {
        ChooseBackgroundActivity chooser = chooser();
        pickFromGallery(chooser);
        click(chooser, 3);
        assertEquals(R.drawable.background3, shownRes(chooser.backgroundImage));
        // Choosing a built-in background drops custombg, so the main screen falls back to
        // primaryBG.
        assertFalse(prefs.contains("custombg"));
        assertEquals(R.drawable.background3, shownRes(startMain().backgroundImageView));
    }

    @Test
    public void galleryPictureIsEveryScreensBackground() throws Exception {
        ChooseBackgroundActivity chooser = chooser();
        pickFromGallery(chooser);
        assertTrue(prefs.getBoolean("custombg", false));
        // The JPEG saveCustomBackground wrote must exist and be non-empty.
        assertTrue(new File(customFile()).length() > 0);
        assertEquals(customFile(), shownFile(startMain().backgroundImageView));
        assertEquals(customFile(), shownFile(start(LaunchActivity.class, new Intent(app, LaunchActivity.class)).backgroundImage));
        assertEquals(customFile(), shownFile(start(PinLock.class, new Intent(app, PinLock.class)).backgroundImage));
        // AddDiary reads the picture once primaryBG exists, which LaunchActivity stores.
        assertEquals(customFile(), shownFile(start(AddDiary.class, new Intent(app, AddDiary.class)).bgImage));
        // A new chooser reads custombg in onCreate and decodes the saved file over the primaryBG
        // resource.
        assertEquals(customFile(), shownFile(chooser().backgroundImage));
    }

    @Test
    public void lockedBackgroundOffersRemoveAdsOnlineAndAsksForInternetOffline() {
        ChooseBackgroundActivity chooser = chooser();
        // On a fresh phone row 12, drive_background_1, is not in ValidBGStringSet, which onCreate
        // fills with background1 to background11 only.
        click(chooser, 12);
        assertEquals(View.VISIBLE, chooser.removeAdsPurchaseLayout.getVisibility());
        // While online, the click opens only the remove-ads panel, with no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Hides the panel, so the GONE checked after the offline click comes from here and not
        // from that click.
        chooser.findViewById(R.id.remove_ads_ask_me_later).performClick();
        // The phone loses its mobile data connection.
        shadowOf(chooser.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        click(chooser, 12);
        assertEquals("No Internet Connection", dialogTitle());
        assertEquals(View.GONE, chooser.removeAdsPurchaseLayout.getVisibility());
    }

    @Test
    public void rewardUnlocksTheClickedBackground() {
        ChooseBackgroundActivity chooser = chooser();
        // Row 11 is the last built-in background, free from the start; row 12 is the first
        // downloadable one, locked.
        assertEquals(View.INVISIBLE, lock(chooser, 11));
        assertEquals(View.VISIBLE, lock(chooser, 12));
        click(chooser, 12);
        chooser.rewardedVideoAd.listener.a(new ph());
        idle();
        // The clicked row's name is added to the stored set and its lock hides without restarting
        // the chooser.
        assertTrue(prefs.getStringSet("ValidBGStringSet", null).contains("drive_background_1"));
        assertEquals(View.INVISIBLE, lock(chooser, 12));
        // A new chooser reads the stored set, so row 12 stays unlocked while row 13, never
        // rewarded, stays locked.
        ChooseBackgroundActivity again = chooser();
        assertEquals(View.INVISIBLE, lock(again, 12));
        assertEquals(View.VISIBLE, lock(again, 13));
    }

    @Test
    public void downloadedBackgroundBecomesTheBackground() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Real PNG bytes served under a .jpg name; BitmapFactory detects the format from the
        // content, not from the extension.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back below for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/drive_background_1.jpg", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // Must be set before chooser(), because onCreate builds each row's URL from
            // downloadBaseUrl.
            ChooseBackgroundActivity.downloadBaseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
            ChooseBackgroundActivity chooser = chooser();
            // Calls the purchase callback directly: it stores adsRemoved and refreshes the list.
            chooser.a("removeads", new c.c.a.a.a.h());
            assertEquals(View.INVISIBLE, lock(chooser, 12));
            // Drops anything queued so far, so runDownloads below runs only what the click on row
            // 12 queues.
            downloads.clear();
            click(chooser, 12);
            // With no file yet, the first click shows this dialog and queues the download.
            assertEquals("Background not downloaded yet", dialogTitle());
            runDownloads();
            // The file lands where DownloadedBackgrounds.isDownloaded looks, so the next click
            // finds it.
            assertTrue(new File(Environment.getExternalStorageDirectory(), ".blackdiary/drive_background_1.jpg").length() > 0);
            click(chooser, 12);
            // A downloaded background is applied as a custom picture, through custombg, not
            // primaryBG.
            assertTrue(prefs.getBoolean("custombg", false));
            assertEquals(customFile(), shownFile(startMain().backgroundImageView));
        } finally {
            // stop(0) returns without waiting for open exchanges; it sits in finally so the port
            // is released even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void cancelledPickOrFailedDownloadKeepsTheBackground() {
        ChooseBackgroundActivity chooser = chooser();
        click(chooser, 0);
        // RESULT_CANCELED fails the first check in onActivityResult, so the result goes to the
        // billing processor and nothing is saved.
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        chooser.a("removeads", new c.c.a.a.a.h());
        click(chooser, 12);
        // Kept so the second click can be shown to open a new dialog.
        Dialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Nothing answers at the download address.
        runDownloads();
        // A download that gets no answer leaves no file behind.
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".blackdiary/drive_background_1.jpg").exists());
        click(chooser, 12);
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Background not downloaded yet", dialogTitle());
        assertFalse(prefs.contains("custombg"));
        assertFalse(new File(customFile()).exists());
        // background8 is the default when no primaryBG is stored.
        assertEquals(R.drawable.background8, shownRes(chooser.backgroundImage));
    }

    @Test
    public void chooserOpensFromMainScreenAndOnSecondLaunch() {
        MainActivity first = startMain();
        // Only the storage request the main screen makes when it opens.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(first).getNextStartedActivity().getAction());
        // Clicking backgroundLayout should open the chooser.
        first.backgroundLayout.performClick();
        assertEquals(ChooseBackgroundActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // On the second launch the main screen opens the chooser itself and records
        // backgroundchose.
        MainActivity second = startMain();
        assertEquals(ChooseBackgroundActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs.getBoolean("backgroundchose", false));
        // With backgroundchose set, a third launch again asks only for storage.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(startMain()).getNextStartedActivity().getAction());
    }
}
