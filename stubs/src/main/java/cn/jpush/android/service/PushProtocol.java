// Stand-in for the JPush client's native cn.jpush.android.service.PushProtocol: a plain TCP connection per
// connection id. A packet is 2 bytes length (of the whole packet), 1 byte version, 1 byte command, 2 bytes code
// (big-endian), then the UTF-8 message (see ResponseParser).
package cn.jpush.android.service;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PushProtocol {
    private static final AtomicLong lastId = new AtomicLong();
    private static final Map<Long, Socket> sockets = new ConcurrentHashMap<Long, Socket>();

    /** A new connection id (not yet connected). */
    public static long InitConn() { return lastId.incrementAndGet(); }

    /** 0 when connected, -1 when the server can't be reached. */
    public static int Connect(long connectionId, String host, int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), 10000);
            sockets.put(connectionId, socket);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Sends one packet; 0 on success, -1 on failure. */
    public static int SendData(long connectionId, byte[] packet) {
        Socket socket = sockets.get(connectionId);
        try {
            if (socket == null) return -1;
            socket.getOutputStream().write(packet);
            socket.getOutputStream().flush();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Reads one packet into the buffer: its length, -994 on timeout, -1 when the connection is gone. */
    public static int RecvPush(long connectionId, byte[] buffer, int timeoutSeconds) {
        Socket socket = sockets.get(connectionId);
        if (socket == null) return -1;
        try {
            socket.setSoTimeout(timeoutSeconds * 1000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int length = in.readUnsignedShort();
            if (length < 6 || length > buffer.length) return -1;
            buffer[0] = (byte) (length >> 8);
            buffer[1] = (byte) length;
            in.readFully(buffer, 2, length - 2);
            return length;
        } catch (SocketTimeoutException e) {
            return -994;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Closes the connection; the id it leaves is 0 (none). */
    public static long Close(long connectionId) {
        Stop(connectionId);
        return 0L;
    }

    /** Ends the connection, which also ends a RecvPush waiting on it. */
    public static void Stop(long connectionId) {
        Socket socket = sockets.remove(connectionId);
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** A packet as RecvPush reads it. */
    public static byte[] packet(int command, int code, String message) {
        byte[] text = message.getBytes(java.nio.charset.Charset.forName("UTF-8"));
        byte[] packet = new byte[6 + text.length];
        packet[0] = (byte) (packet.length >> 8);
        packet[1] = (byte) packet.length;
        packet[2] = 1;
        packet[3] = (byte) command;
        packet[4] = (byte) (code >> 8);
        packet[5] = (byte) code;
        System.arraycopy(text, 0, packet, 6, text.length);
        return packet;
    }
}
