package app.client.data.repository.source.channel;

import android.content.Context;

/** The local side a repository is built with, next to the remote data source. */
public final class ChannelProvider {
    public static final ChannelHelper helper = new ChannelHelper();

    public final Context context;

    public ChannelProvider(Context context) {
        this.context = context;
    }

    public static final class ChannelHelper {
        public final ChannelProvider createChannel(Context context) {
            return new ChannelProvider(context);
        }
    }
}
