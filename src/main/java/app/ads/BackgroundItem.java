/*
 * Holds one background: its name (used as the unlock key and the download file name), drawable id,
 * download URL and optional thumbnail URL.
 */
package app.ads;

public class BackgroundItem {

    public String name;
    public String downloadUrl;
    public int resourceId;
    public String thumbUrl = "";

    public BackgroundItem(String name, int resourceId, String downloadUrl) {
        this.name = name;
        this.resourceId = resourceId;
        this.downloadUrl = downloadUrl;
    }
}
