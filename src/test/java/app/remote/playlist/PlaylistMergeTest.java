/*
 * Checks that a downloaded HLS playlist is rewritten to point at local segment files, and covers
 * three related paths: a master playlist whose variant fetch fails, variant-address extraction,
 * and entry-address resolution. Each test first calls AppSdk.initWithContext with the Robolectric
 * application, before any parser, loader or URL helper runs. The merge tests lay out a playlist
 * file and a folder named after it plus "_segments", holding one-byte files named by number. They
 * then call cacheLyrics and compare the rewritten playlist text.
 */
package app.remote.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.background.entity.LyricsJson;
import app.background.entity.RecordKey;
import app.sdk.AppSdk;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistMergeTest {
    @Test
    public void playlistPointsAtItsDownloadedSegmentsOnceMerged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSdk.initWithContext(app);
        // The playlist gets its own folder, and rewritten entries are paths relative to the
        // playlist's folder.
        File dir = new File(app.getFilesDir(), "show");
        dir.mkdirs();
        File list = new File(dir, "show.m3u8");
        Files.write(list.toPath(), ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nhttp://127.0.0.1/seg/a.ts\n"
                + "#EXTINF:8.5,\nhttp://127.0.0.1/seg/b.ts\n#EXTINF:4.0,\nhttp://127.0.0.1/seg/c.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
        File segments = new File(dir, "show.m3u8_segments");
        segments.mkdirs();
        // The names are written out of order on purpose. The expected text below gives the first
        // entry file 2, then 9, then 10, which is numeric order; a string sort would put 10 first.
        for (String segment : new String[]{"10", "9", "2"}) {
            Files.write(new File(segments, segment).toPath(), new byte[]{1});
        }

        // The single RecordKey names the first segment, and the last two strings are the
        // playlist's remote address and its file name.
        assertTrue(LyricsJson.parser.cacheLyrics(app, list.getPath(),
                Arrays.asList(new RecordKey("http://127.0.0.1/seg/a.ts")), "http://127.0.0.1/seg/show.m3u8", "show.m3u8"));

        assertEquals("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nshow.m3u8_segments/2\n#EXTINF:8.5,\nshow.m3u8_segments/9\n"
                + "#EXTINF:4.0,\nshow.m3u8_segments/10\n#EXT-X-ENDLIST\n",
                new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anEntryWithoutItsAddressIsLeftOutOfTheMergedPlaylist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSdk.initWithContext(app);
        File list = new File(app.getFilesDir(), "show.m3u8");
        // The 8.5-second EXTINF line is followed directly by another EXTINF, so that entry has no
        // address line.
        Files.write(list.toPath(), ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nhttp://127.0.0.1/seg/a.ts\n"
                + "#EXTINF:8.5,\n#EXTINF:4.0,\nhttp://127.0.0.1/seg/c.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
        File segments = new File(app.getFilesDir(), "show.m3u8_segments");
        segments.mkdirs();
        // Only two files are needed, one for each entry that has an address.
        for (String segment : new String[]{"1", "2"}) {
            Files.write(new File(segments, segment).toPath(), new byte[]{1});
        }

        assertTrue(LyricsJson.parser.cacheLyrics(app, list.getPath(),
                Arrays.asList(new RecordKey("http://127.0.0.1/seg/a.ts")), "http://127.0.0.1/seg/show.m3u8", "show.m3u8"));

        // The entry without an address is gone, and the two files go to the first and third
        // entries in order.
        assertEquals("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nshow.m3u8_segments/1\n#EXTINF:4.0,\nshow.m3u8_segments/2\n"
                + "#EXT-X-ENDLIST\n", new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aMasterPlaylistWhoseVariantCannotBeFetchedIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSdk.initWithContext(app);
        int closed;
        // Binding port 0 takes a free port, and closing the socket leaves a local port that
        // refuses connections, so the variant fetch fails.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        String master = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nhttp://127.0.0.1:" + closed + "/low.m3u8\n";
        File list = new File(app.getFilesDir(), "master.m3u8");
        Files.write(list.toPath(), master.getBytes(StandardCharsets.UTF_8));

        new PlaylistLoader().loadEntries("http://127.0.0.1:" + closed + "/master.m3u8", list.getPath());

        // The master playlist must be kept byte for byte when its variant cannot be read.
        assertEquals(master, new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aStreamTagOnTheLastLineGivesNoVariantAddress() {
        AppSdk.initWithContext(RuntimeEnvironment.getApplication());
        // The stream tag has no following line to take an address from, so the result must be
        // null.
        assertNull(new ListParser().extractUrl("http://127.0.0.1/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\n"));
    }

    @Test
    public void aNetworkPathEntryTakesTheSchemeOfItsPlaylist() {
        AppSdk.initWithContext(RuntimeEnvironment.getApplication());
        // A network-path entry starting with "//" keeps its own host but takes the playlist's
        // https scheme.
        assertEquals("https://cdn.example.org/seg/a.ts",
                UrlUtil.resolve("https://example.org/show.m3u8", "//cdn.example.org/seg/a.ts"));
    }
}
