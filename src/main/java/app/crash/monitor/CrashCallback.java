/*
 * Declares a crash hook taking a thread and throwable, plus a prepare step.
 */
package app.crash.monitor;

public interface CrashCallback {

    boolean handleCrash(Thread thread, Throwable throwable);

    void prepare();
}
