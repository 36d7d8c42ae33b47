// Stand-in for Glide's RequestManager: load(url) gives a request for that address.
package c.d.a;

public class ImageRequests {

    ImageRequests() {
    }

    /** load(url). */
    public ImageRequest a(String url) {
        return new ImageRequest(url);
    }
}
