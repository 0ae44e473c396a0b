/*
 * Pairs a message with a one-byte result code, as HttpRequest.request returns it; toString renders
 * "[code] message".
 */
package app.util2;

public class ResponseResult
{
    private String message = "";
    /**
     * The initial 100 is always overwritten by the only constructor.
     */
    private byte code = 100;

    public ResponseResult(String msg, byte code) {
        this.code = code;
        this.message = msg;
    }

    public byte getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    @Override
    public String toString() {
        return "[" + getCode() + "] " + getMessage();
    }
}
