package app.info;

/**
 * Contract for reporting whether a channel is valid and its name.
 */
public interface ChannelProvider {

    boolean isChannelValid();

    String getChannelName();

}
