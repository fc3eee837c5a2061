package UR.retry;

/** Decides whether a delayed report may go out now. */
public interface RetryPolicy {
    boolean shouldSend();
}
