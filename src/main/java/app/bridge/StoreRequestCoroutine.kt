/*
 * The suspend block that PluginMessageHandler launches on the settings store's scope for one
 * validated request: it runs settingsStoreOperation, which answers the call. The trailing
 * continuation parameter is the shape the handler constructs it with and is not used.
 */
package app.bridge

import android.support.v4.media.session.q_2
import channel.MethodResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class StoreRequestCoroutine(
    private val call: q_2,
    private val result: MethodResult,
    private val store: PrefsAccess,
    private val request: StoreRequestV1,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = settingsStoreOperation(call, result, store, request)
}
