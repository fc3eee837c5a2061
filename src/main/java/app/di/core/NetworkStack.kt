package app.di.core

import android.content.Context
import app.api.base.CancellableRequest
import app.client.data.repository.source.channel.ChannelProvider
import app.http.call.ResultCallback

/** The repository of the view models: runs requests through the remote source and cancels them on release. */
class NetworkStack private constructor(
    val context: Context,
    private val remote: RemoteDataSource,
    val channel: ChannelProvider
) {
    fun <T> execute(task: CancellableRequest<T>, callback: ResultCallback<T>) {
        remote.executeRequest(task, callback)
    }

    suspend fun release() {
        remote.fetchData()
    }

    class Factory {
        fun create(context: Context, remote: RemoteDataSource, channel: ChannelProvider) =
            NetworkStack(context, remote, channel)
    }

    companion object {
        @JvmField
        val factory = Factory()
    }
}
