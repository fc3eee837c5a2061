package app.init.listener;

/**
 *
 * Initialization listener
 */
public interface InitListener {

}
