/*
 * Downloads the image at url into the bitmap field on a background thread. On the main thread it
 * then saves the image as fileName plus .jpg in the .blackdiary folder of external storage. When
 * DownloadedBackgrounds.isDownloaded returns false for the name, any file already there is deleted
 * first, so the new image replaces it; otherwise the existing file is kept.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;


import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

public class ImageDownloadTask  extends AsyncTask<Object, Object, Object> {
    public Bitmap bitmap;
    public String url, fileName;

    public ImageDownloadTask(String url, String fileName){
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            URL imageUrl = new URL(url);
            bitmap = BitmapFactory.decodeStream(imageUrl.openConnection().getInputStream());
        } catch (Exception e) {
            // Any failure is only logged and leaves bitmap null, which the save step checks before
            // writing.
            Log.e("DOWNLOAD ERROR", e.toString());
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        if(!DownloadedBackgrounds.isDownloaded(fileName)) {
            File oldRoot = Environment.getExternalStorageDirectory();
            File oldDir = new File(oldRoot.getAbsoluteFile(), ".blackdiary");
            // mkdir creates only this last folder and returns false, which is ignored here, when
            // the folder already exists.
            oldDir.mkdir();
            File oldFile = new File(oldDir.getAbsoluteFile(), fileName + ".jpg");

            oldFile.delete();
        }
        File root = Environment.getExternalStorageDirectory();
        File dir = new File(root.getAbsoluteFile(), ".blackdiary");
        dir.mkdir();

        File file = new File(dir.getAbsoluteFile(), fileName + ".jpg");
        // An existing file is never overwritten, and a failed download writes none.
        if(!file.exists() && bitmap != null) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                // Quality 90 on the 0 to 100 JPEG scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
