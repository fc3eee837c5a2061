package app.callback;

/** A file callback that can be asked to start over; T is what it works for. */
public interface ResettableFileCallback<T> extends FileCallback {
    void reset();
}
