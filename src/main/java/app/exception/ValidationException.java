package app.exception;

/** Thrown when an event attribute breaks a rule of the stats SDK (e.g. a key that is too long). */
public class ValidationException extends RuntimeException {
    public ValidationException(String message) {
        super(message);
    }
}
