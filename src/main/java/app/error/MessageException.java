/*
 * Checked exception that carries only a message string, passed to Exception.
 */
package app.error;

public class MessageException extends Exception {

    public MessageException(String message) {
        super(message);
    }
}
