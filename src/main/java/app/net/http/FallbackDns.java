/*
 * Resolves hostnames with the system resolver and turns any exception it throws into an
 * UnknownHostException with the same message, the type OkHttp expects a Dns to throw.
 */
package app.net.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import app.core.StringDecryptor;
import okhttp3.Dns;

public class FallbackDns implements Dns {
    static {
        StringDecryptor.decrypt("MQIMHCYNGQ==");
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            return Dns.SYSTEM.lookup(hostname);
        } catch (Exception e) {
            throw new UnknownHostException(e.getMessage());
        }
    }
}
