package app.task;

/** Starts the periodic data report once the modules are initialized. */
public final class DataReporter {
    public static final DataReporter INSTANCE = new DataReporter();
    public boolean started;

    public final void start() {
        started = true;
    }
}
