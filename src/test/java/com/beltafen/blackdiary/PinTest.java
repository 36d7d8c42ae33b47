/*
 * Checks the PIN gate on LaunchActivity, the forgotten-PIN reset code and the PinLock settings
 * screen. Tests store PIN and resetcode in the inherited prefs, start screens, type into their
 * fields, then read dialogs, hints, toasts and the next started intent. Helpers move the main
 * looper's clock forward (pass), submit a PIN by Go or Done (enter), read and dismiss the latest
 * dialog as title|message (dialog, dialogText) and compute the expected reset code (md5).
 */
package com.beltafen.blackdiary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;

public class PinTest extends AppTest {

    private LaunchActivity launch() {
        return start(LaunchActivity.class, new Intent(app, LaunchActivity.class));
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String string(int id) {
        return app.getString(id);
    }

    /** A dialog's title|message; title 0 is none. */
    private String dialogText(int title, int message) {
        // dialogText(0, R.string.pin_activated) gives "|" followed by that message, matching what
        // dialog() returns for an untitled dialog.
        return (title == 0 ? "" : string(title)) + "|" + string(message);
    }

    private static String md5(String s) throws Exception {
        // Signum 1 makes BigInteger read the digest as positive, and %032x pads to 32 hex digits,
        // so a digest starting with byte 0x0a still keeps its leading zero.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes())));
    }

    /** Title|message of the dialog, once OK closed it. */
    private static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Read before OK is clicked, because the click dismisses the dialog.
        String shown = shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertFalse(d.isShowing());
        return shown;
    }

    private static void assertOpensMain(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // While a PIN is stored, a MainActivity started without pinpass goes back to
        // LaunchActivity, as pinLaunchNeedsRightPin checks at its end.
        assertEquals("yes", started.getStringExtra("pinpass"));
    }

    @Test
    public void noPinOpensTimelineAfterSplash() {
        prefs.edit().putInt("RateCount", 5).commit();
        addNote("Rainy walk", "Wet", "2023-04-05");
        long created = SystemClock.uptimeMillis();
        LaunchActivity launch = launch();
        assertEquals(View.GONE, launch.pinLayout.getVisibility());
        // showing the screen moves the clock; the delay counts from onCreate
        pass(created + 1949 - SystemClock.uptimeMillis());
        assertNull(next(launch));
        // So the splash delay is 1950 ms from onCreate: nothing has started at 1949 ms and
        // MainActivity starts at 1950.
        pass(1);
        Intent started = next(launch);
        assertOpensMain(started);

        RecyclerView timeline = start(MainActivity.class, started).findViewById(R.id.timelineRecycleView);
        assertEquals(1, timeline.getCount());
        assertEquals("Rainy walk", ((TextView) timeline.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());
    }

    /** Way 0 presses Go, way 1 the keyboard's Done. */
    private static void enter(LaunchActivity launch, String pin, int way) {
        launch.pinEditText.setText(pin);
        if (way == 0) launch.goButton.performClick();
        else launch.pinEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Idling runs whatever the submission posted before the caller checks the result.
        idle();
    }

    @Test
    public void pinLaunchNeedsRightPin() {
        prefs.edit().putString("PIN", "1234").commit();
        for (int way = 0; way < 2; way++) {
            LaunchActivity launch = launch();
            assertEquals(View.VISIBLE, launch.pinLayout.getVisibility());
            // Waiting past the 1950 ms splash delay shows that nothing opens on its own while a
            // PIN is set.
            pass(3000);
            enter(launch, "99", way);
            // A wrong PIN empties the field and puts the error text in its hint.
            assertEquals("", launch.pinEditText.getText().toString());
            assertEquals(string(R.string.pin_login_error), launch.pinEditText.getHint().toString());
            assertNull(next(launch));
            enter(launch, "1234", way);
            assertOpensMain(next(launch));
        }

        // Started directly while a PIN is stored, MainActivity redirects to LaunchActivity and
        // finishes.
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(LaunchActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    private static String forgot(LaunchActivity launch) {
        launch.forgotPasswordButton.performClick();
        idle();
        String title = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        return title;
    }

    private static void assertMailed(LaunchActivity launch, String code) {
        // The started intent wraps the ACTION_SEND mail in EXTRA_INTENT, as a chooser does.
        Intent mail = next(launch).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(code, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void forgotPinMailsResetCode() throws Exception {
        prefs.edit().putString("PIN", "0042").commit();
        LaunchActivity launch = launch();
        assertEquals(string(R.string.did_you_forgot), forgot(launch));
        // After OK the button shows the code, and the same code is saved as resetcode and mailed.
        String code = md5("00167");
        assertEquals(code, launch.forgotPasswordButton.getText().toString());
        assertEquals(code, prefs.getString("resetcode", null));
        assertMailed(launch, code);

        launch = launch();
        // With resetcode stored, a new launch offers to copy the code; clicking copies it to the
        // clipboard, mails it again and toasts both hints.
        assertEquals(string(R.string.copy_secret_code), launch.forgotPasswordButton.getText().toString());
        launch.forgotPasswordButton.performClick();
        idle();
        assertEquals(code, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertMailed(launch, code);
        assertEquals(string(R.string.secret_code_copied) + " " + string(R.string.send_secret_code), ShadowToast.getTextOfLatestToast());

        // Entering the right PIN clears the stored reset code.
        enter(launch, "0042", 0);
        assertFalse(prefs.contains("resetcode"));
    }

    /** A stored PIN that is not 1 to 6 digits becomes 9999. */
    @Test
    public void unusablePinResetsAs9999() throws Exception {
        for (String bad : new String[]{"1234567", "12ab"}) {
            // resetcode is removed each round so forgot takes the first-time path and writes a new
            // code.
            prefs.edit().putString("PIN", bad).remove("resetcode").commit();
            forgot(launch());
            assertEquals("9999", prefs.getString("PIN", null));
            assertEquals(md5("10124"), prefs.getString("resetcode", null));
        }
    }

    /** Fills the PIN fields, presses the button; returns the dialog. */
    private static String press(PinLock lock, View button, String... pins) {
        // pins[0] is the current PIN; the new and confirm fields are filled only when three values
        // are given, so the remove presses fill just the current one.
        lock.currentPinEditText.setText(pins[0]);
        if (pins.length > 1) {
            lock.newPinEditText.setText(pins[1]);
            lock.pinConfirmEditText.setText(pins[2]);
        }
        button.performClick();
        idle();
        return dialog();
    }

    private static String save(PinLock lock, String... pins) {
        return press(lock, lock.saveButton, pins);
    }

    @Test
    public void settingsSetChangeRemovePin() {
        MainActivity main = startMain();
        main.findViewById(R.id.pinLayout).performClick();
        Intent open = next(main);
        assertEquals(PinLock.class.getName(), open.getComponent().getClassName());
        PinLock lock = start(PinLock.class, open);

        // With no PIN stored, the current field may stay empty.
        assertEquals(dialogText(0, R.string.pin_activated), save(lock, "", "1234", "1234"));
        assertEquals(View.VISIBLE, lock.removeButton.getVisibility());

        String notCurrent = dialogText(R.string.current_pin_not_match, R.string.enter_correct_pin);
        // A wrong current PIN blocks the change; with the right one a six-digit PIN is accepted
        // and stored.
        assertEquals(notCurrent, save(lock, "9999", "5678", "5678"));
        assertEquals(dialogText(0, R.string.pin_activated), save(lock, "1234", "567890", "567890"));
        assertEquals("567890", prefs.getString("PIN", null));

        // Removing also needs the current PIN; once the PIN is gone the remove button hides.
        assertEquals(notCurrent, press(lock, lock.removeButton, "1234"));
        assertEquals(dialogText(0, R.string.pin_removed), press(lock, lock.removeButton, "567890"));
        assertFalse(prefs.contains("PIN"));
        assertEquals(View.GONE, lock.removeButton.getVisibility());
    }

    /** New and changed PINs need both fields, 4 to 6 digits and the same digits twice. */
    @Test
    public void settingsRejectBadPins() {
        PinLock lock = start(PinLock.class, new Intent(app, PinLock.class));
        assertEquals(dialogText(R.string.empty_fields, R.string.fill_necessary_fields), save(lock, "", "1234", ""));
        String weak = dialogText(R.string.pin_not_strong, R.string.pin_minimum_length);
        // 123 gives the minimum-length message and 1234567 the maximum one; the same checks run
        // once a PIN exists, below.
        assertEquals(weak, save(lock, "", "123", "123"));
        assertEquals(dialogText(R.string.pin_not_strong, R.string.pin_maximum_length), save(lock, "", "1234567", "1234567"));
        String differ = dialogText(R.string.pins_not_matched, R.string.verify_pin);
        assertEquals(differ, save(lock, "", "1234", "1235"));
        assertFalse(prefs.contains("PIN"));

        prefs.edit().putString("PIN", "1111").commit();
        lock = start(PinLock.class, new Intent(app, PinLock.class));
        // With a PIN stored, an empty current field gives an untitled dialog with empty_fields as
        // its message, unlike the titled one for a new PIN.
        assertEquals(dialogText(0, R.string.empty_fields), save(lock, "", "1234", "1234"));
        assertEquals(weak, save(lock, "1111", "12", "12"));
        assertEquals(dialogText(R.string.pin_not_strong, R.string.pin_maximum_length), save(lock, "1111", "1234567", "1234567"));
        assertEquals(differ, save(lock, "1111", "1234", "1235"));
        // None of the rejected saves changes the stored PIN.
        assertEquals("1111", prefs.getString("PIN", null));
    }
}
