/*
 * Static helpers for the app's ad and media screens: they rotate and downsample images read
 * through a content URI, check connectivity and SIM country, parse dates, show a dialog, and build
 * and attach ad requests. fetchAffiliates starts AffiliateFetchTask. That task copies a downloaded
 * text resource into a file on external storage in the background, then on the main thread parses
 * the file as a JSON array and replaces the shared affiliates list with the entries whose expiry
 * is still ahead. loadBannerAd sends a request only when the adsRemoved preference is absent and a
 * Wi-Fi or mobile network is connected, but it installs its listener in every case.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import c.f.b.b.a.x.a_2;
import c.f.b.b.a.x.b_2;
import c.f.b.b.h.a.io2;
import c.f.b.b.h.a.jo2;
import c.f.b.b.h.a.mo2;

import com.google.android.gms.ads.AdView;
import com.beltafen.blackdiary.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdHelper {

    /**
     * Replaced as a whole by AffiliateFetchTask.onPostExecute at the end of each fetch. It stays
     * empty until the first fetch completes, and a file that can't be read or parsed leaves only
     * the entries read before the failure, possibly none.
     */
    public static ArrayList<TextEntry> affiliates = new ArrayList<TextEntry>();

    /**
     * Where fetchAffiliates downloads the list from.
     */
    public static String affiliatesUrl = "https://docs.google.com/document/d/DOCUMENT_ID/export?format=txt";

    static {
        // e-mail pattern, compiled but not kept
        Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    }

    /**
     * Reads the ORIENTATION column of the image's MediaStore row. When that value is a positive
     * number of degrees, the method returns a new bitmap rotated by it; otherwise it returns the
     * input bitmap itself.
     */
    public static Bitmap applyExifRotation(Context context, Uri imageUri, Bitmap bitmap) {
        int rotation = -1;
        Cursor cursor = context.getContentResolver().query(imageUri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        // A value is read only when exactly one row matches; zero or several rows leave rotation
        // at -1, which the check below treats as no rotation.
        if(cursor.getCount() != 1) {
            cursor.close();
        } else {
            cursor.moveToFirst();
            rotation = cursor.getInt(0);
            cursor.close();
        }
        if(rotation <= 0) {
            return bitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // Example: a 4000x3000 bitmap with orientation 90 comes back as 3000x4000; false turns
            // off bilinear filtering.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
    }

    /**
     * Returns at once, and affiliates changes only later, when the task's onPostExecute runs.
     * AsyncTask requires execute to be called on the main thread, and each call starts a new task
     * writing the same file.
     */
    public static void fetchAffiliates(){
        Log.e("affiliate 2", "getAdsFromUrl");
        new AffiliateFetchTask().execute(affiliatesUrl);
    }

    public static void initMobileAds(Context context)  {
        c.f.b.b.a.x.c_2 onInitializationCompleteListener = new c.f.b.b.a.x.c_2() {
            @Override
            public void a(b_2 initializationStatus)
            {

                Map<String, a_2> statusMap = initializationStatus.a();
                for (String adapterClass : statusMap.keySet()) {
                    a_2 status = statusMap.get(adapterClass);
                }
            }
                    };
        mo2.c().a(context, null, onInitializationCompleteListener);
    }

    /**
     * getAllNetworkInfo lists networks whether connected or not, so each one is checked. Only
     * types named WIFI or MOBILE (case-insensitive) that report isConnected count, so a device
     * linked only through another type gets false.
     */
    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfos = connectivityManager.getAllNetworkInfo();
        boolean mobileConnected = false, wifiConnected = false;

        for (NetworkInfo netInfo : netInfos) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    wifiConnected = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    mobileConnected = true;
        }
        return wifiConnected || mobileConnected;
    }

    public static String formatDate(Date date, DateFormat dateFormat)  {
        return dateFormat.format(date);
    }

    /**
     * Returns null instead of throwing when the text does not parse, so callers must check for
     * null. The caller's DateFormat is used directly, and DateFormat instances are not safe for
     * concurrent use.
     */
    public static Date parseDate(String dateString, DateFormat dateFormat)  {
        Date parsedDate = null;
        try {
            parsedDate = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    /**
     * The SIM country code is lower-cased before the comparison, so "LK" also matches "lk".
     */
    public static boolean isSriLankaSim(Context context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryISO = tm.getSimCountryIso().toLowerCase();
        return Arrays.asList("lk").contains(simCountryISO);
    }

    /**
     * The request is skipped when the named preference file has an adsRemoved key, whatever its
     * value, or when hasNetworkConnection returns false.
     */
    public static void loadBannerAd(AdView adView, Context context){
        if(!context.getSharedPreferences(context.getResources().getString(R.string.SHARED_PREFRENCE_NAME), Context.MODE_PRIVATE).contains("adsRemoved")){
            if (AdHelper.hasNetworkConnection(context)) {
                io2 testDeviceIds = new io2();
                testDeviceIds.a("B3EEABB8EE11C2BE770B684D95219ECB");
                testDeviceIds.a("E5712C5C5E31DDA6EB365BC4E3D417D8");
                jo2 configuration = new jo2(testDeviceIds);

                adView.a(AdHelper.buildAdRequest());
            }
        }

        // Installed even when no request was sent; on K it sets the view to VISIBLE, so a view
        // hidden beforehand only shows after K.
        adView.setAdListener(new c.f.b.b.a.c_2() {
            @Override
            public void H() {
            }

            @Override
            public void J() {

            }

            @Override
            public void K() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void L() {

            }
        });
    }

    /**
     * Decodes the URI twice: once for the bounds only, then with inSampleSize set to the largest
     * power of two that keeps both halved sides at or above requiredSize. Example: 4000x3000 with
     * requiredSize 700 goes to 2000x1500 (scale 2), then 1000x750 (scale 4); the next width, 500,
     * is below 700, so the image decodes at about 1000x750.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, int requiredSize) throws FileNotFoundException {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        int scale = 1;
        // In this mode decodeStream allocates no pixels and only fills outWidth and outHeight.
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, boundsOptions);

        int width = boundsOptions.outWidth;
        int height = boundsOptions.outHeight;
        // halve the size while both sides stay at or above the required size
        while (true) {
            width /= 2;
            if (width < requiredSize)
                break;
            height /= 2;
            if (height < requiredSize)
                break;
            scale *= 2;
        }

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // BitmapFactory divides each side by inSampleSize, so 4 keeps one pixel in sixteen and 1
        // decodes at full size.
        decodeOptions.inSampleSize = scale;
        return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, decodeOptions);
    }

    /**
     * The fallback that getThemeColor returns when no themeColor is stored.
     */
    public static String getDefaultColor(){
        return "#141414";
    }

    /**
     * The theme colour that ColorsAdapter stores, or the default colour while none is stored.
     */
    public static String getThemeColor(SharedPreferences prefs) {
        return prefs.getString("themeColor", getDefaultColor());
    }

    /**
     * doInBackground takes the URL as its first argument and copies the response into afff.txt at
     * the root of external storage. onPostExecute reads that file whatever happened in the
     * background, so after a failed download it parses whatever the file already held, if
     * anything.
     */
    public static class AffiliateFetchTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] urls) {
            try{
                URL url = new URL((String) urls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int length = connection.getContentLength();
                // The body is read through a second stream from url.openStream; the connection
                // above supplies only the content length.
                InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);

                OutputStream outputStream = new FileOutputStream(Environment.getExternalStorageDirectory().toString()+"/afff.txt");

                byte data[] = new byte[1024];

                long total = 0;

                int count;
                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    // Example: with length 2048, the first 1024-byte read makes total 1024 and
                    // publishes "50". The product is computed as a long before the int cast.
                    publishProgress(new String[]{""+(int)((total*100)/length)});
                    outputStream.write(data, 0, count);
                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();
            }catch(Exception e){
                // Any failure in the URL, network or file write ends the copy and is only logged,
                // so the file may be left partial.
                Log.e("Error: ", e.getMessage());
            }

            return null;
        }

        /**
         * Runs on the main thread, so reading the file and parsing the JSON both happen there.
         */
        @Override
        public void onPostExecute(Object string) {
            File sdcard = Environment.getExternalStorageDirectory();
            ArrayList<TextEntry> newAffiliates = new ArrayList<>();
            //Get the text file
            File file = new File(sdcard,"afff.txt");

            //Read text from file
            StringBuilder text = new StringBuilder();

            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;

                // readLine drops the line breaks, which JSON treats as whitespace between tokens,
                // so the joined text still parses as the same array.
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
                br.close();
            }
            catch (IOException e) {
                //You'll need to add proper error handling here
            }
            try
            {
                Log.e("affiliate 3", text.toString());
                // The text must be one JSON array of objects, each with string fields name, image,
                // iframe, clickurl and expiry. A missing field throws JSONException, which ends
                // the loop and keeps the entries already added.
                JSONArray json = new JSONArray(text.toString());
                for(int i=0 ; i<json.length() ; i++)
                {
                    JSONObject jsonObject = json.getJSONObject(i);

                    String name = jsonObject.getString("name");
                    String image = jsonObject.getString("image");
                    String iframe = jsonObject.getString("iframe");
                    String clickurl = jsonObject.getString("clickurl");
                    String expiry = jsonObject.getString("expiry");

                    // Expiry is read as day/month/year with 24-hour time in the Asia/Colombo zone,
                    // whatever the device's own zone. SimpleDateFormat is lenient by default, so
                    // an out-of-range day rolls into the next month instead of failing.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                    sdf.setTimeZone(TimeZone.getTimeZone("Asia/Colombo"));
                    try{
                        Date date2 = sdf.parse(expiry);
                        Date date = new Date();

                        // Only entries expiring strictly after the current moment are kept. An
                        // expiry equal to now, already past, or unparseable drops the entry.
                        if(date.before(date2)){
                            newAffiliates.add(new TextEntry(name, image, iframe, clickurl));
                            Log.e("affiliate 2", "after");
                        }else{
                            Log.e("affiliate 2", new Date().toString());
                        }
                    } catch (ParseException e) {
                        Log.e("affiliate 2", "ParseException");
                        e.printStackTrace();
                    }

                }
            }
            catch (JSONException e)
            {
                Log.e("affiliate 2", ("JSONException " + e.toString()));
                e.printStackTrace();
            }

            // Assigned once after the loop, so the old list stays in place while parsing runs.
            affiliates = newAffiliates;
        }
    }

    /**
     * Sets the heading, message, button text and app icon on the builder, along with a callback
     * that dismisses the dialog it receives. isCancelable is applied before builder.a() is called
     * last.
     */
    public static void showAlertDialog(Context context, String head, String msg, String posBtnTxt, boolean isCancelable) {
        c.e.a.a.c_2.a_2 builder = new c.e.a.a.c_2.a_2(context);
        builder.p = head;
        builder.q = msg;
        builder.c(true);
        builder.b(true);
        builder.x = posBtnTxt;
        builder.a(Integer.valueOf(R.drawable.blackdiary_icon));
        builder.A = new c.a.a.g_2.k() {
            @Override
            public void a(c.a.a.g_2 dialog, c.a.a.b_2 which) {
                dialog.dismiss();
            }
        };
        builder.a(Boolean.valueOf(isCancelable));
        builder.a();
    }


    /**
     * Builds a new request object on each call, after passing one fixed identifier string to
     * builder.a.a. loadBannerAd and EditDiaryAdListener both use it.
     */
    public static c.f.b.b.a.e_2 buildAdRequest(){
        c.f.b.b.a.e_2.a_2 builder = new c.f.b.b.a.e_2.a_2();
        builder.a.a("B194F2CCE237EC1C7FD0C41842ACBD6D");
        return new c.f.b.b.a.e_2(builder);
    }
}
