// Stand-in for the JPush client's cn.jpush.proto.common.response.ErrorResponse (command 19).
package cn.jpush.proto.common.response;

public class ErrorResponse extends Response {
    private final int errorCode;

    public ErrorResponse(int errorCode, String message) {
        super(19, 0, message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
