// Stand-in for Glide's RequestBuilder: into(ImageView) downloads and decodes off the main thread, then shows the bitmap.
package c.d.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ImageRequest {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "image-loader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The cache counts 20 bitmaps rather than bytes, each at full decoded size; unlike Glide,
     * nothing is downsampled or kept on disk.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(20);
    /** The last address asked for each view (main thread only); an older download does not overwrite a newer one. */
    private static final Map<ImageView, String> WANTED = new WeakHashMap<>();

    private final String url;

    ImageRequest(String url) {
        this.url = url;
    }

    /** into(imageView). Failures leave the view as it is. */
    public void a(final ImageView view) {
        WANTED.put(view, url);
        // A null address keeps the view's old image, where Glide would clear it; the entry above
        // still stops older downloads from landing.
        if (url == null) {
            return;
        }
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        CACHE.put(url, bitmap);
                        if (url.equals(WANTED.get(view))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }
}
