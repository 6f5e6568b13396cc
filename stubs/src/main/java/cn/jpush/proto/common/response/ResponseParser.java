// Stand-in for the JPush client's cn.jpush.proto.common.response.ResponseParser. Packet layout used here:
// 2 bytes length, 1 byte version, 1 byte command, 2 bytes code (big-endian), then the UTF-8 message.
package cn.jpush.proto.common.response;

import java.nio.charset.Charset;

public final class ResponseParser {
    public static Response parse(byte[] packet) {
        if (packet == null || packet.length < 6) return null;
        int command = packet[3] & 0xff;
        int code = ((packet[4] & 0xff) << 8) | (packet[5] & 0xff);
        String message = new String(packet, 6, packet.length - 6, Charset.forName("UTF-8"));
        if (command == 100) return null;
        if (command == 19) return new ErrorResponse(code, message);
        return new Response(command, code, message);
    }
}
