// Stand-in for the JPush client's cn.jpush.proto.common.response.Response: a decoded server packet.
package cn.jpush.proto.common.response;

public class Response {
    public int code;
    public String message;
    protected int command;

    public Response(int command, int code, String message) {
        this.command = command;
        this.code = code;
        this.message = message;
    }

    public int getCommand() { return command; }

    @Override
    public String toString() { return "[Response] command=" + command + " code=" + code + " message=" + message; }
}
