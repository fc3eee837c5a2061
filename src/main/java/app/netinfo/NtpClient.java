/*
 * A one-shot SNTP client: queryNtpServer sends a 48-byte request to UDP port 123, checks the reply
 * and stores the corrected time in ntpTime, which getNtpTime returns. writeTimestamp and
 * readTimestamp convert between Java milliseconds since 1970 and NTP seconds since 1900 with a
 * 32-bit fraction. Local send and receive instants are measured with elapsedRealtime, so a
 * wall-clock change during the exchange does not skew the result. After a failed query ntpTime
 * keeps its previous value, 0 at first, so callers check the boolean result first.
 */
package app.netinfo;

import app.core.StringDecryptor;

import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NtpClient {
    /**
     * Milliseconds since 1970 from the last successful queryNtpServer.
     */
    public long ntpTime;

    /**
     * Thrown by validateResponse; queryNtpServer catches it along with every other exception and
     * returns false.
     */
    public static class NtpException extends Exception {
        public NtpException(String exceptionMessage) {
            super(exceptionMessage);
        }
    }

    public long getNtpTime() {
        return this.ntpTime;
    }

    public boolean queryNtpServer(String ntpHost, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress inetAddress = InetAddress.getByName(ntpHost);
            // One socket per query, closed in the finally block whether or not the exchange
            // succeeds.
            socket = new DatagramSocket();
            // Governs receive: if no reply arrives within timeout milliseconds, a
            // SocketTimeoutException ends the query with false.
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, inetAddress, 123);
            // leap indicator 0, version 3, client mode
            buffer[0] = 27;
            long requestTimeMillis = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            // The send time goes into the transmit field at offset 40; the server echoes it back
            // as the originate timestamp read from offset 24.
            writeTimestamp(buffer, 40, requestTimeMillis);
            socket.send(request);
            // The reply overwrites the request buffer in place.
            socket.receive(new DatagramPacket(buffer, buffer.length));
            long responseTicks = SystemClock.elapsedRealtime();
            // The arrival time is derived from the monotonic tick difference instead of a second
            // currentTimeMillis read.
            long responseTimeMillis = requestTimeMillis + (responseTicks - requestTicks);
            byte leap = (byte) ((buffer[0] >> 6) & 3);
            byte mode = (byte) (buffer[0] & 7);
            int stratum = buffer[1] & 255;
            long originateTimestamp = readTimestamp(buffer, 24);
            long receiveTimestamp = readTimestamp(buffer, 32);
            long transmitTimestamp = readTimestamp(buffer, 40);
            validateResponse(leap, mode, stratum, transmitTimestamp);
            // SNTP arithmetic: the delay is the local round trip minus the server's processing
            // time, and the offset is the mean of the two one-way clock differences. Example:
            // originate 1000, receive 1600, transmit 1610, ticks 20 apart and arrival 1020 give
            // delay 10 and offset (600 + 590) / 2 = 595, so ntpTime becomes 1615.
            long roundTripDelay = (responseTicks - requestTicks) - (transmitTimestamp - receiveTimestamp);
            long clockOffset = ((receiveTimestamp - originateTimestamp) + (transmitTimestamp - responseTimeMillis)) / 2;
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + inetAddress.toString() + StringDecryptor.decrypt("") + roundTripDelay);
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + roundTripDelay + StringDecryptor.decrypt("") + clockOffset + StringDecryptor.decrypt(""));
            this.ntpTime = responseTimeMillis + clockOffset;
            return true;
        } catch (Exception exception) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + exception.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /** Converts an NTP timestamp (seconds since 1900 and a 32-bit fraction) to milliseconds since 1970. */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        // An all-zero field means unset and comes back as 0, which validateResponse rejects for
        // the transmit timestamp.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // 2208988800 is the number of seconds from 1900 to 1970; the fraction is scaled by 1000 /
        // 2^32, so a fraction of 2^31 adds 500 ms.
        return ((seconds - 2208988800L) * 1000) + ((fraction * 1000) / 4294967296L);
    }

    public final void writeTimestamp(byte[] buffer, int offset, long date) {
        // A date of 0 writes an all-zero field, matching the zero case in readTimestamp.
        if (date == 0) {
            for (int i = offset; i < offset + 8; i++) {
                buffer[i] = 0;
            }
            return;
        }
        // Example: date 1500 gives 1 + 2208988800 in the seconds word and (500 * 2^32) / 1000 =
        // 2147483648 in the fraction.
        long h = date / 1000;
        long h2 = h + 2208988800L;
        buffer[offset + 0] = (byte) ((int) (h2 >> 24));
        buffer[offset + 1] = (byte) ((int) (h2 >> 16));
        buffer[offset + 2] = (byte) ((int) (h2 >> 8));
        buffer[offset + 3] = (byte) ((int) (h2 >> 0));
        long l = ((date - (1000 * h)) * 4294967296L) / 1000;
        buffer[offset + 4] = (byte) ((int) (l >> 24));
        buffer[offset + 5] = (byte) ((int) (l >> 16));
        buffer[offset + 6] = (byte) ((int) (l >> 8));
        // The lowest fraction byte is random rather than computed; at most 255 units of 1/2^32 s,
        // it moves the time by well under a microsecond.
        buffer[offset + 7] = (byte) ((int) (255.0d * Math.random()));
    }

    /**
     * Reads four bytes big-endian as an unsigned 32-bit value held in a long, in the range 0 to
     * 2^32 - 1; for example, bytes 0x80 0 0 1 give 2147483649.
     */
    public final long readUnsignedInt(byte[] buffer, int offset) {
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];
        // bytes are signed, so the ones with the high bit set are read as 128..255
        return ((long) ((b0 & 0x80) == 128 ? (b0 & 0x7f) + 128 : b0) << 24)
                + ((long) ((b1 & 0x80) == 128 ? (b1 & 0x7f) + 128 : b1) << 16)
                + ((long) ((b2 & 0x80) == 128 ? (b2 & 0x7f) + 128 : b2) << 8)
                + ((b3 & 0x80) == 128 ? (b3 & 0x7f) + 128 : b3);
    }

    /**
     * Rejects leap indicator 3 (unsynchronised clock), a mode other than 4 (server) or 5
     * (broadcast), stratum 0 or above 15, and a zero transmit timestamp.
     */
    public static void validateResponse(byte leap, byte mode, int stratum, long transmitTimestamp) throws NtpException {
        if (leap == 3) {
            throw new NtpException(StringDecryptor.decrypt(""));
        } else if (mode != 4 && mode != 5) {
            throw new NtpException(StringDecryptor.decrypt("") + mode);
        } else if (stratum == 0 || stratum > 15) {
            throw new NtpException(StringDecryptor.decrypt("") + stratum);
        } else if (transmitTimestamp == 0) {
            throw new NtpException(StringDecryptor.decrypt(""));
        }
    }
}
