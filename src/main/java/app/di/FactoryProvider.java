/*
 * Singleton that wires the app's networking stack and hands it to a ViewModel factory.
 * buildRepository gathers the application context, the shared RequestRegistry instance and a
 * channel built by ChannelProvider, then passes all three to NetworkStack's factory.
 * createViewModelFactory runs that build on every call and wraps the result, so each
 * ViewModelFactory holds whatever NetworkStack that build produced.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

import app.ui.base.ViewModelFactory;
import app.client.data.repository.source.channel.ChannelProvider;
import app.di.core.NetworkStack;
import request.registry.RequestRegistry;
import app.core.StringDecryptor;

import android.content.Context;

public final class FactoryProvider {
    public static final FactoryProvider INSTANCE = new FactoryProvider();

    public final NetworkStack buildRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        NetworkStack.Factory factory = NetworkStack.factory;
        // The application context is used rather than the caller's context, so the built stack
        // keeps no reference to a short-lived context such as an activity.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
        
        RequestRegistry registry = RequestRegistry.HOLDER.getInstance();
        
        ChannelProvider.ChannelHelper channelHelper = ChannelProvider.helper;
        // The application context is fetched again and null-checked separately for the channel.
        Context applicationContext2 = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext2, StringDecryptor.decrypt(""));
        return factory.create(applicationContext, registry, channelHelper.createChannel(applicationContext2));
    }

    public final ViewModelFactory createViewModelFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // This calls buildRepository on each invocation instead of caching a stack.
        return new ViewModelFactory(buildRepository(context));
    }
}
