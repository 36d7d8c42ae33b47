package app.ads;

public class TextEntry {
    public String label;
    public String path;
    public String url;
    public String extra;

    public TextEntry(String label, String path, String url, String extra) {
        this.label = label;
        this.path = path;
        this.url =url;
        this.extra = extra;
    }
}
