package app.strings;

/**
 * Utility class for resolving timer durations.
 */
public class DurationHelper {

    /**
     * Returns the duration that {@link TimerKind} resolves for the given index.
     *
     * @param intervalIndex the index of the {@link TimerKind} value
     * @return the resolved duration
     */
    public static long calcDuration(int intervalIndex) {
        return TimerKind.durationOf(intervalIndex);
    }

    /**
     * Returns the duration of the given timer kind.
     * The index-based lookup is attempted first and any exception from it is ignored.
     *
     * @param kind the {@link TimerKind} to resolve
     * @return the duration of the given kind
     */
    public static long calcDuration(TimerKind kind) {
        try {
            calcDuration(kind.ordinal());
        } catch (Exception e) {
            // Ignored: fall through to return kind.getDuration()
        }
        return kind.getDuration();
    }
}
