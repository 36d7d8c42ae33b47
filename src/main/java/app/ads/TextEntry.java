/*
 * Holds one entry's name, image URL, iframe string and click URL, each set by the constructor.
 */
package app.ads;

public class TextEntry {
    public String name;
    public String imageUrl;
    public String iframe;
    public String clickUrl;

    public TextEntry(String name, String imageUrl, String iframe, String clickUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.iframe = iframe;
        this.clickUrl = clickUrl;
    }
}
