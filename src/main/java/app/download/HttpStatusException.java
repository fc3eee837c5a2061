/*
 * Carries an HTTP-style status code alongside a normal exception message or cause, and forStatus
 * throws one with the code mapped by range.
 */
package app.download;

import app.core.StringDecryptor;
import lombok.SneakyThrows;

public class HttpStatusException extends Exception {

    public int statusCode;

    public HttpStatusException(int statuscode, String message, Throwable throwable) {
        super(message, throwable);
        this.statusCode = statuscode;
    }


    public HttpStatusException(int statuscode, String message) {
        super(message);
        this.statusCode = statuscode;
    }

    public HttpStatusException(int statuscode, Throwable throwable) {
        super(throwable);
        this.statusCode = statuscode;
    }



    @SneakyThrows
    public static HttpStatusException forStatus(int httpStatusCode, String message) {
        message = StringDecryptor.decrypt("") + httpStatusCode + " " + message;
        if (httpStatusCode >= 400 && httpStatusCode < 500)
            throw new HttpStatusException(httpStatusCode,message);
        if (httpStatusCode >= 500 && httpStatusCode < 600)
            throw new HttpStatusException(httpStatusCode,message);
        if (httpStatusCode >= 300 && httpStatusCode < 400)
            throw new HttpStatusException(493,message);
        throw new HttpStatusException(494,message);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
