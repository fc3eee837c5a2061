/*
 * Checked exception built from a code and a message; only the message is stored.
 */
package app.error;

public class CodedException extends Exception {

    public CodedException(int code, String message) {
        super(message);
    }
}
