package app.ads;

import android.os.Environment;

import java.io.File;

/**
 * Finds the downloaded backgrounds, each stored as <external storage>/.blackdiary/<name>.jpg.
 */
public class DownloadedBackgrounds {

    /** True when the background <name>.jpg has been downloaded: the file exists and is not empty. */
    public static boolean isDownloaded(String name) {
        File file = file("/" + name + ".jpg");
        return file.exists() && file.length() > 0;
    }

    /** The file at the given path below the download folder; the path starts with "/". */
    public static File file(String relative) {
        return new File(Environment.getExternalStorageDirectory() + "/.blackdiary" + relative);
    }
}
