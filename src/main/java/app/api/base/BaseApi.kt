/*
 * Builds and sends a signed HTTP request whose result type is chosen by a subclass. Construction
 * starts a background task that fills a header map from AppLoader patch info. The lazy request
 * property calls buildRequest on first use. buildRequest takes params from the subclass converter,
 * adds common params when the converter is enabled, then signs them. enqueue stores the caller's
 * callback, gets a provider from the subclass and routes results through resultListener, so the
 * RequestHandler can act on them first.
 */
package app.api.base

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import analytics.events.ChannelHub
import app.net.analytics.Analytics
import app.call.AsyncCall
import app.config2.AppLoader
import app.core.StringDecryptor
import app.core.net.NetworkClient
import app.core.net.RequestHandler
import app.device.util.CryptoUtils
import app.device.util.TextHasher
import app.http.call.HttpCall
import app.http.call.ResultCallback
import app.http.call.base.BaseCall
import app.net.signing.RequestSigner
import app.net.signing.SdkUtils
import app.sdk.AppSdk
import com.cdandroid.hzshorcts.R
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class BaseApi<T> : CancellableRequest<T> {
    /**
     * The init coroutine writes this map on another thread, and encodeHeaders reads it when the
     * request is built.
     */
    private val headers = ConcurrentHashMap<String, String>()

    init {
        // The coroutine runs asynchronously, so the constructor returns before headers are filled.
        // Any exception is swallowed and leaves the map partly filled.
        GlobalScope.launch {
            try {
                val info = AppLoader.patchInfo
                val primary = info?.primary
                val secondary = info?.secondary
                headers[StringDecryptor.decrypt("")] =
                    primary?.score?.toString() ?: StringDecryptor.decrypt("")
                headers[StringDecryptor.decrypt("")] =
                    primary?.level?.toString() ?: StringDecryptor.decrypt("")
                headers[StringDecryptor.decrypt("")] =
                    secondary?.score?.toString() ?: StringDecryptor.decrypt("")
                headers[StringDecryptor.decrypt("")] =
                    secondary?.level?.toString() ?: StringDecryptor.decrypt("")

                // Each item is written as name, separator, version, with a further separator only
                // between items. With three items, index is 3 on the last one, 3 < 3 is false, so
                // no trailing separator is added.
                val items = primary?.items
                val builder = StringBuilder()
                var index = 0
                if (items != null) {
                    for (group in items) {
                        index++
                        val name = group.name
                        val version = group.version
                        builder.append(name)
                        builder.append(StringDecryptor.decrypt(""))
                        builder.append(version)
                        if (index < items.size) {
                            builder.append(StringDecryptor.decrypt(""))
                        }
                    }
                }
                // The joined value is stored only when at least one item produced text.
                if (!TextUtils.isEmpty(builder.toString())) {
                    headers[StringDecryptor.decrypt("")] = builder.toString()
                }
            } catch (e: Exception) {
            }
        }
    }

    private var cachedSign: String? = null
    private var requestBuilder: HttpCall.CallConfig? = null

    /**
     * Lazy, so buildRequest (which calls the subclass factories and assigns params) runs only when
     * getResult or enqueue first touches request. Until then params is uninitialized.
     */
    private val request: HttpCall<T> by lazy { object : BaseCall<T>(buildRequest()) {} }

    /**
     * Captured at construction. Once cancel sets it to null, errors and results go straight to
     * callback.
     */
    private var activeCall: RequestHandler? = NetworkClient.Companion.getInstance().requestHandler

    private lateinit var requestProvider: AsyncCall<T>
    lateinit var params: ArrayMap<String, Any>

    private val resultListener = object : ResultCallback<T> {
        override fun onError(result: T, code: Int, msg: String?) {
            val handler = activeCall
            // The handler returning true means it has dealt with the error itself; otherwise the
            // error goes to the caller.
            if (handler == null || !handler.handleWithCode(request, code, msg)) {
                callback.onError(result, code, msg)
            }
        }

        override fun onResult(t: T) {
            val handler = activeCall
            // A handler that takes the result can still report errors to callback through this
            // lambda.
            if (handler == null || !handler.handleWithCallback(request, t) { data, code, message ->
                    callback.onError(
                        data,
                        code,
                        message
                    )
                }) {
                val callResult = request.params.callback
                // The result is stored in the fallback CallResult only when that fallback is
                // enabled.
                if (callResult != null && callResult.isEnabled) {
                    callResult.data = t
                }
                callback.onResult(t)
            }
        }
    }

    override fun cancel() {
        // requestProvider is set only by enqueue, so cancelling before enqueue just drops the
        // handler.
        if (::requestProvider.isInitialized) requestProvider.cancel()
        activeCall = null
    }

    open fun signParams(paramMap: ArrayMap<String, String>) {
        // The string to sign is built from params, while the signature goes into paramMap, which
        // buildRequest passes as the converter headers.
        val keys = ArrayList(params.keys)

        // Keys are joined in sorted order before signing
        keys.sort()

        val builder = StringBuilder()
        for (key in keys) {
            builder.append(key).append(StringDecryptor.decrypt("")).append(params[key]).append(StringDecryptor.decrypt(""))
        }
        // Drops the separator left after the last key/value pair.
        val stringToSign = builder.removeSuffix(StringDecryptor.decrypt(""))

        val context = AppSdk.getContext()
        // The `!!` throws if AppSdk has no context. A null or empty signature adds no header.
        val signature = ChannelHub.getMineChannel().sign(context!!, stringToSign.toString())
        if (signature != null && signature.isNotEmpty()) {
            paramMap[context.getString(R.string.sign_header_name)] = signature
        }
    }

    /**
     * The encoded headers entry is added only when it is non-empty, which requires an Analytics
     * instance.
     */
    open fun fillCommonParams(paramMap: ArrayMap<String, Any>) {
        val encodedHeaders = encodeHeaders()
        if (!TextUtils.isEmpty(encodedHeaders)) {
            paramMap[StringDecryptor.decrypt("")] = encodedHeaders
        }
        paramMap[StringDecryptor.decrypt("")] = createNonce()
        paramMap[StringDecryptor.decrypt("")] = StringDecryptor.decrypt("")
        paramMap[StringDecryptor.decrypt("")] = StringDecryptor.decrypt("")
    }

    private fun getSign(): String? {
        // The sign is computed once per instance and reused, and recomputed only while it is null
        // or empty.
        if (TextUtils.isEmpty(cachedSign)) {
            cachedSign = RequestSigner.getInstance().sign(
                AppSdk.getContext(),
                AppSdk.getSdkChannel(),
                AppSdk.getChannelTag(),
                ""
            )
        }
        return cachedSign
    }

    private fun buildRequest(): HttpCall.CallConfig {
        val config = HttpCall.CallConfig()
        val converter = createConverter()
        val extras = createExtras()
        val fallback = createFallback()

        config.params = converter

        // params must be assigned here because fillCommonParams and signParams both read it next.
        params = converter.extras

        converter.tag = converter.defaultTag

        if (converter.isEnabled) {
            fillCommonParams(params)
        }

        // Runs after fillCommonParams so the signature covers the common params, and runs whether
        // or not the converter is enabled.
        signParams(converter.headers)

        config.options = extras
        config.callback = fallback
        requestBuilder = config

        return config
    }

    override fun getResult(): HttpCall<T> {
        return request
    }

    override fun enqueue(callback: ResultCallback<T>) {
        // callback is stored before the listener is attached, because resultListener calls it.
        this.callback = callback
        requestProvider = createProvider()
        // The listener is set before the provider runs the request, so no result arrives without a
        // listener.
        request.setCallback(resultListener)
        requestProvider.enqueue(request)
    }

    private lateinit var callback: ResultCallback<T>

    abstract fun createProvider(): AsyncCall<T>
    abstract fun createConverter(): HttpCall.RequestParams
    open fun createExtras(): HttpCall.CallOptions? = null
    open fun createFallback(): HttpCall.CallResult? = null

    private fun encodeHeaders(): String {
        if (Analytics.getInstance() != null) {
            // Entries from headers are written after the common params, so a header with the same
            // key replaces that param.
            var bundle = Analytics.getInstance().getCommonParams()
            if (bundle == null) {
                bundle = Bundle()
            }
            for (entry in headers.entries) {
                bundle.putString(entry.key, entry.value)
            }
            bundle.putString(StringDecryptor.decrypt(""), "")
            return SdkUtils.buildQueryString(AppSdk.getContext(), bundle)
        }
        // The empty result makes fillCommonParams skip the encoded headers entry.
        return ""
    }

    private fun createNonce(): String {
        // The nonce joins the cached sign with the current time in milliseconds, so it changes
        // between calls. It is then DES-encrypted, Base64-encoded and URL-encoded.
        val raw = "${getSign()}${StringDecryptor.decrypt("")}${System.currentTimeMillis()}"
        val encrypted = CryptoUtils.encryptDes(raw, TextHasher.getEmptyString())
        val encoded = CryptoUtils.encodeBase64(encrypted)
        var nonce = ""
        try {
            // If URL encoding throws, the method returns an empty nonce.
            nonce = URLEncoder.encode(encoded, StringDecryptor.decrypt(""))
        } catch (e: Exception) {
        }
        return nonce
    }
}
