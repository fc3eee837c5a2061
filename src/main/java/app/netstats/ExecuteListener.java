package app.netstats;

/** Told the statistics of each finished network request. */
public interface ExecuteListener {
    void onExecuted(ExecuteResult executeResult);
}
