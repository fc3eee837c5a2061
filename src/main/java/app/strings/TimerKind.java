package app.strings;

/**
 * Switches of the stats SDK: {@link #gate} opens when the SDK is initialised, {@link #timer} runs once it has started;
 * each kind carries the value its reports are gated on.
 */
public enum TimerKind {
    COUNT(1L);

    public static final Gate gate = new Gate();
    public static final Timer timer = new Timer();

    private final long duration;

    TimerKind(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public static long durationOf(int index) {
        return values()[index].duration;
    }

    public static void start() {
        timer.running = true;
    }

    public static final class Gate {
        public volatile boolean open;

        public boolean isOpen() {
            return open;
        }
    }

    public static final class Timer {
        public volatile boolean running;

        public boolean isRunning() {
            return running;
        }
    }
}
