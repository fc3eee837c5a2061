/*
 * Holds one request's network statistics, the value passed to ExecuteListener.onExecuted.
 */
package app.netstats;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/** Statistics of one network request: answer code, URLs, error, connection reuse and per-protocol socket counts. */
public class ExecuteResult {
    public int code;
    public HttpUrl hostUrl;
    public HttpUrl requestUrl;
    public boolean nearby;
    public IOException error;
    public long reuse;
    public String abTags;
    /**
     * The lists start empty, never null, so callers can add entries directly.
     */
    public List<ProtocolStats> protocolStats = new ArrayList<>();

    /**
     * One group per protocol byte, with its socket and packet figures.
     */
    public static class ProtocolStats {
        public byte protocol;
        public long lastTime;
        public List<SocketStats> sockets = new ArrayList<>();
        public List<PackageStats> packages = new ArrayList<>();
    }

    /**
     * Receive count and bytes of one socket address.
     */
    public static class SocketStats {
        public long rxCount;
        public long rxBytes;
        public InetSocketAddress address;
    }

    /**
     * Packet counts, bytes, retransmits and elapsed time.
     */
    public static class PackageStats {
        public long txCount;
        public long retransmitCount;
        public long retransmitBytes;
        public long consumingTime;
        public long txBytes;
        public long rxBytes;
    }
}
