package app.ui.agreement;

import java.util.Observable;

/**
 * Tells observers of the splash status: 0 when consent is given, 1 when the splash is done.
 */
public final class SplashNotifier extends Observable {
    public static final SplashNotifier instance = new SplashNotifier();

    public void notifyStatus(int status) {
        setChanged();
        notifyObservers(status);
    }
}
