// The app's own helper for downloaded background files (R8 moved it into this package): finds <external storage>/.blackdiary/<name>.jpg.
package c.f.b.b.h.a;

import android.os.Environment;

import java.io.File;

public class c91 {

    /** True when the background <name>.jpg has been downloaded: the file exists and is not empty. */
    public static boolean b(String name) {
        File file = c("/" + name + ".jpg");
        return file.exists() && file.length() > 0;
    }

    /** The file at the given path below the download folder; the path starts with "/". */
    public static File c(String relative) {
        return new File(Environment.getExternalStorageDirectory() + "/.blackdiary" + relative);
    }
}
