package app.background.entity;

/** One segment of a playlist download: its URL. */
public class RecordKey {
    public final String url;

    public RecordKey(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
