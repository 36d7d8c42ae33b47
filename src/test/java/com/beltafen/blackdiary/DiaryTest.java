/*
 * Exercises the diary end to end under Robolectric. Notes are either seeded straight into the
 * notes table or written through AddDiary, and MainActivity's timeline is read row by row, while
 * row() queries the table to see what was stored. AddDiary is started from the very intent
 * MainActivity fired for a result. returnTo hands back its result code and intent, so the
 * timeline's refresh path runs as it would on a device. Request code 0 marks a new entry and 1 an
 * opened one.
 */
package com.beltafen.blackdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

public class DiaryTest extends AppTest {

    private static RecyclerView timeline(MainActivity main) {
        return main.findViewById(R.id.timelineRecycleView);
    }

    private static String rowText(MainActivity main, int row, int id) {
        return ((TextView) timeline(main).getChildAt(row).findViewById(id)).getText().toString();
    }

    private String[] row(String where) {
        // The where text is placed into the SQL unchanged; callers pass fixed conditions such as
        // Title = 'First', or 1 to match any row.
        Cursor c = new DatabaseHelper(app).getReadableDatabase().rawQuery("select Title, Note, Mood, Photo, Date from notes where " + where, null);
        // Returns null when nothing matches, which the tests compare against.
        if (!c.moveToFirst()) {
            return null;
        }
        // Indexes follow the select: 0 Title, 1 Note, 2 Mood, 3 Photo, 4 Date.
        return new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)};
    }

    /** Hands what AddDiary finished with back to MainActivity, as Android does. */
    private static void returnTo(MainActivity main, ShadowActivity.IntentForResult request, Activity add) {
        shadowOf(main).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
    }

    @Test
    public void timelineListsNewestFirstThirtyToAPage() {
        for (int i = 1; i <= 35; i++) {
            // The day is i % 28 + 1, so note 27 gets 01-28, the latest January date, and notes 28
            // to 35 wrap round to days 1 to 8.
            addNote("Note " + i, "text " + i, String.format("2024-01-%02d", i % 28 + 1));
        }
        // Latest date of all, so this note must head the timeline.
        addNote("Newest", "last words", "2024-03-05");
        MainActivity main = startMain();
        RecyclerView list = timeline(main);
        // All 36 notes are stored, but only the first page of 30 is loaded.
        assertEquals(30, list.getCount());
        assertEquals("Newest", rowText(main, 0, R.id.titleTextView));
        assertEquals("last words", rowText(main, 0, R.id.noteTextView));
        // 2024-03-05 falls on a Tuesday.
        assertEquals("Tue", rowText(main, 0, R.id.dayTextView));
        assertEquals("05 Mar", rowText(main, 0, R.id.dateMonthTextView));
        assertEquals("2024", rowText(main, 0, R.id.yearTextView));
        // The same date keeps the newer NoteID first: notes 27 and 55 fall on 01-28.
        assertEquals("Note 27", rowText(main, 1, R.id.titleTextView));
        // The quote stays hidden while there are notes to list.
        assertEquals(View.GONE, main.findViewById(R.id.diary_quote_text_view).getVisibility());

        list.g(list.getCount() - 1);
        idle();
        // The remaining 6 notes are listed now, 30 plus 6 giving all 36.
        assertEquals(36, list.getCount());
    }

    @Test
    public void emptyDiaryShowsTheQuote() {
        MainActivity main = startMain();
        assertEquals(0, timeline(main).getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.diary_quote_text_view).getVisibility());
        // An empty diary also leaves the task table with no rows.
        assertEquals(0, main.dbHelper.getReadableDatabase().rawQuery("select * from task", null).getCount());
    }

    @Test
    public void yearAndMonthFiltersNarrowTheTimeline() {
        addNote("Spring", "", "2023-04-02");
        addNote("Winter", "", "2023-12-24");
        addNote("New year", "", "2024-01-01");
        MainActivity main = startMain();
        Spinner years = main.findViewById(R.id.yearSpinner);
        Spinner months = main.findViewById(R.id.monthsSpinner);
        // Recent plus one entry per year, 2024 and 2023, for three in all, with the newest year
        // first after Recent.
        assertEquals(3, years.getCount());
        assertEquals("Recent", years.getItemAtPosition(0));
        assertEquals("2024", years.getItemAtPosition(1));
        assertEquals(View.INVISIBLE, months.getVisibility());

        years.setSelection(2);
        idle();
        // Position 2 is 2023, which holds two of the three notes.
        assertEquals(2, timeline(main).getCount());
        assertEquals(View.VISIBLE, months.getVisibility());

        main.onUserInteraction();
        months.setSelection(9); // April: the months run from December down
        idle();
        // Of the two 2023 notes, only 04-02 falls in April.
        assertEquals(1, timeline(main).getCount());
        assertEquals("Spring", rowText(main, 0, R.id.titleTextView));

        years.setSelection(0);
        idle();
        assertEquals(3, timeline(main).getCount());
        // Recent lists every note again and hides the month spinner.
        assertEquals(View.INVISIBLE, months.getVisibility());
    }

    @Test
    public void writingAnEntrySavesItWithMoodDateAndPhoto() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.fabLayout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // 0 is the request code for a new entry; an opened entry uses 1.
        assertEquals(0, request.requestCode);
        AddDiary add = start(AddDiary.class, request.intent);

        ((TextView) add.findViewById(R.id.titleEditText)).setText("A good day");
        ((TextView) add.findViewById(R.id.noteEditText)).setText("We went to the sea.");
        add.findViewById(R.id.emojiButton).performClick();
        // The first mood in the list is the one saved as Happy.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        add.findViewById(R.id.calendarButton).performClick();
        // DatePicker months are zero-based, so 6 is July and the note is stored as 2022-07-14.
        add.datePicker.updateDate(2022, 6, 14);
        add.datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        add.findViewById(R.id.cameraButton).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
        // The camera button first asks to read storage; granting it with request code 0 starts the
        // gallery pick.
        add.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(GalleryProvider.addPicture(app.getCacheDir())));
        assertNotNull(((android.widget.ImageView) add.findViewById(R.id.noteImageView)).getDrawable());
        // The title survives the round trip through the picker.
        assertEquals("A good day", ((TextView) add.findViewById(R.id.titleEditText)).getText().toString());

        add.findViewById(R.id.saveImageButton).performClick();
        // Saving finishes AddDiary with the row already written.
        assertTrue(add.isFinishing());
        String[] saved = row("Title = 'A good day'");
        assertEquals("We went to the sea.", saved[1]);
        assertEquals("Happy", saved[2]);
        assertEquals("2022-07-14", saved[4]);
        // Photo holds only a file name, resolved against imageDir.
        File photo = new File(app.getDir("imageDir", 0), saved[3]);
        assertTrue(photo.length() > 0);

        // MainActivity refreshes its timeline from the result AddDiary finished with.
        returnTo(main, request, add);
        assertEquals(1, timeline(main).getCount());
        assertEquals("A good day", rowText(main, 0, R.id.titleTextView));
        assertEquals("Happy", rowText(main, 0, R.id.moodsTextView));
    }

    @Test
    public void blankEntriesAreNotSavedAndLeavingAnEditAsks() {
        AddDiary add = start(AddDiary.class, new Intent(app, AddDiary.class));
        add.findViewById(R.id.saveImageButton).performClick();
        // With neither title nor note the save is refused with a message, and the activity stays
        // open.
        assertEquals(add.getString(R.string.enter_title_or_note), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(add.isFinishing());

        ((TextView) add.findViewById(R.id.noteEditText)).setText("Unsaved thoughts");
        add.findViewById(R.id.backButton).performClick();
        assertEquals(add.getString(R.string.leave_without_saving), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Negative keeps editing; positive then leaves and discards the text, so no row is
        // written.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(add.isFinishing());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(add.isFinishing());
        // row("1") matches any row, so null means the table is empty.
        assertEquals(null, row("1"));

        AddDiary again = start(AddDiary.class, new Intent(app, AddDiary.class));
        ((TextView) again.findViewById(R.id.noteEditText)).setText("Kept by the back key");
        // The back key saves without asking, unlike the back button.
        again.onBackPressed();
        assertEquals("Kept by the back key", row("1")[1]);
    }

    @Test
    public void anOpenedEntryIsReadOnlyUntilEditedThenUpdatesOrDeletes() throws Exception {
        addNote("First", "one", "2024-02-01");
        addNote("Second", "two", "2024-02-02");
        // One byte is enough, since only the file's existence is checked.
        File photo = new File(app.getDir("imageDir", 0), "File-photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(1);
        }
        new DatabaseHelper(app).getWritableDatabase().execSQL("update notes set Photo = ? where Title = ?", new Object[]{photo.getName(), "Second"});
        MainActivity main = startMain();

        // Child 0 is Second, the note with the later date.
        timeline(main).getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        AddDiary add = start(AddDiary.class, request.intent);
        TextView title = add.findViewById(R.id.titleEditText);
        assertEquals("Second", title.getText().toString());
        // An opened entry starts read-only, with its title field disabled until edit is pressed.
        assertFalse(title.isEnabled());
        add.findViewById(R.id.editButton).performClick();
        assertTrue(title.isEnabled());
        title.setText("Second, edited");
        add.findViewById(R.id.deleteNoteImage).performClick();
        // The file goes once the entry is saved without it.
        assertTrue(photo.exists());
        add.findViewById(R.id.saveImageButton).performClick();
        // Once the photo is removed, Photo is stored as an empty string, not null.
        assertEquals("", row("Title = 'Second, edited'")[3]);
        assertFalse(photo.exists());
        returnTo(main, request, add);
        assertEquals("Second, edited", rowText(main, 0, R.id.titleTextView));

        // Child 1 is First, still listed below the edited Second.
        timeline(main).getChildAt(1).performClick();
        request = shadowOf(main).getNextStartedActivityForResult();
        add = start(AddDiary.class, request.intent);
        add.findViewById(R.id.deleteButton).performClick();
        assertEquals(add.getString(R.string.want_to_delete), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog deletes the row.
        assertEquals(null, row("Title = 'First'"));
        returnTo(main, request, add);
        // Only the edited entry is left in the timeline.
        assertEquals(1, timeline(main).getCount());
    }
}
