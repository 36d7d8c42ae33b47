package app.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;


import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * Decodes the image in the background, then writes it on the main thread to
 * .blackdiary/<fileName>.jpg in external storage.
 */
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
            URL urls = new URL(url);
            // bitmap stays null if the connection fails or the data cannot be decoded.
            bitmap = BitmapFactory.decodeStream(urls.openConnection().getInputStream());
        } catch (Exception e) {
            Log.e("DOWNLOAD ERROR", e.toString());
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        if(!DownloadedBackgrounds.isDownloaded(fileName)) {
            String croppedName2 = fileName;
            File  root2 = Environment.getExternalStorageDirectory();
            File dir2 = new File(root2.getAbsoluteFile(), ".blackdiary");
            dir2.mkdir();
            File filess2 = new File(dir2.getAbsoluteFile(), croppedName2 + ".jpg");

            // Removing the old file first lets the exists check below write the new image.
            filess2.delete();
        }
        String bitmapName = fileName;
        File root1 = Environment.getExternalStorageDirectory();
        File dir1 = new File(root1.getAbsoluteFile(), ".blackdiary");
        dir1.mkdir();

        File filess1 = new File(dir1.getAbsoluteFile(), bitmapName + ".jpg");
        // An existing file is never overwritten, and a failed download writes none.
        if(!filess1.exists() && bitmap != null) {
            try {
                FileOutputStream out = new FileOutputStream(filess1);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
