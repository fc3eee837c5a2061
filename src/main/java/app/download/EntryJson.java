package app.download;

/** The parts a download is fetched in. */
public final class EntryJson {
    /** One ranged part (bytes startTime..endTime of the file) or, for a playlist, the segments flags..type. */
    public static class Entry {
        public int entryId;
        public long startTime;
        public long endTime = -1;
        public long totalBytes;
        public long downloadedBytes;
        public int status = 190;
        public int retryCount;
        public int priority;
        public int flags;
        public int type;
    }
}
