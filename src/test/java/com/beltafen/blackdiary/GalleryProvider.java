/*
 * Stands in for the phone's gallery in Robolectric tests. addPicture writes a 40 by 30 PNG into
 * the given folder, keeps it in the static picture field, registers the provider under the
 * authority "gallery" and returns a content URI for it. query answers any URI with one row whose
 * "_data" columns carry that file's absolute path, and openFile hands back a read-only descriptor
 * to the same file. addPicture must run before either of them, since both read picture.
 */
package com.beltafen.blackdiary;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's gallery: one picture, answered with the columns the app asks for.
 */
public class GalleryProvider extends ContentProvider {
    /**
     * Shared by the static setup and the provider instance that Robolectric creates; it stays null
     * until addPicture runs.
     */
    static File picture;

    /** Puts a picture in the gallery and returns its address, as the gallery's picker would. */
    static Uri addPicture(File dir) throws IOException {
        picture = new File(dir, "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
        return Uri.parse("content://gallery/images/1");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            // For projection {"_id", "_data"} the row is {0, picture's absolute path}; projection
            // must be non-null, since its length sizes the row.
            row[i] = projection[i].equals("_data") ? picture.getAbsolutePath() : 0;
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored, so callers can only read the picture.
        return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
