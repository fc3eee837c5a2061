/*
 * Checked exception that carries a numeric status code with its message, read back through
 * getCode.
 */
package app.net.http;

public class ApiException extends Exception {

    public int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * @return 状态码
     */
    public int getCode() {
        return code;
    }
}
