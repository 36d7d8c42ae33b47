/*
 * Opens the local "diary.db" SQLite database at schema version 2 with notes and task tables, and
 * copies its file to or from "diary.db" at the external storage root. Every CREATE uses IF NOT
 * EXISTS, so running one again keeps existing tables and rows. Each copy reports success or the
 * exception message in a Toast.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DatabaseHelper extends SQLiteOpenHelper {

    public Context context;

    public DatabaseHelper(Context context) {
        // Raising the version past 2 makes SQLiteOpenHelper call onUpgrade with the stored version
        // as oldVersion.
        super(context, "diary.db", null, 2);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("create table IF NOT EXISTS notes (NoteID INTEGER PRIMARY KEY AUTOINCREMENT,Title TEXT, Note TEXT, Mood TEXT, Photo TEXT, Date TEXT)");
        db.execSQL("create table IF NOT EXISTS task (TaskID INTEGER PRIMARY KEY AUTOINCREMENT,TaskTitle TEXT, TaskDate TEXT, Priority TEXT, Completed TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("create table IF NOT EXISTS notes (NoteID INTEGER PRIMARY KEY AUTOINCREMENT,Title TEXT, Note TEXT, Mood TEXT, Photo TEXT, Date TEXT)");

        // A version 1 database gains the task table; the notes statement above only adds that
        // table when it is missing.
        if (oldVersion < 2)
            db.execSQL("create table IF NOT EXISTS task (TaskID INTEGER PRIMARY KEY AUTOINCREMENT,TaskTitle TEXT, TaskDate TEXT, Priority TEXT, Completed TEXT)");

    }

    public void exportDatabase() {

        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();

        File currentDB = new File(data, "/data/com.example.blackdiary/databases/diary.db");
        File backupDB = new File(sd, "diary.db");

        try (FileChannel src = new FileInputStream(currentDB).getChannel();
             FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
            // Copies src.size() bytes from offset 0. FileOutputStream truncates the target first,
            // and try-with-resources closes both channels even on failure.
            dst.transferFrom(src, 0, src.size());

            Toast.makeText(context, "Your Database is Exported !!", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void importDatabase() {

        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();

        File backupDB = new File(sd, "diary.db");
        File currentDB = new File(data, "/data/com.example.blackdiary/databases/diary.db");

        // A missing backup throws FileNotFoundException, an IOException caught below, before the
        // target is opened, so the current file is left as it was.
        try (FileChannel src = new FileInputStream(backupDB).getChannel();
             FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
            dst.transferFrom(src, 0, src.size());
            Toast.makeText(context, "Your Database is Imported !!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
