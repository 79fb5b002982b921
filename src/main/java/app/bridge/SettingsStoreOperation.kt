/*
 * Routes one settings request to the matching typed getter, setter or remove on a PrefsAccess
 * and answers through MethodResult, wrapping read values with wrapValue and acknowledging writes
 * with okResult.
 */
package app.bridge

import android.support.v4.media.session.q_2
import channel.MethodResult

internal suspend fun settingsStoreOperation(
    call: q_2,
    result: MethodResult,
    store: PrefsAccess,
    request: StoreRequestV1,
) {
    val key = request.key
    val value = request.value
    try {
        // Any Throwable here, including a failed cast of call.e to String or of the request value,
        // is answered with the same store_unavailable error and null details.
        when (call.e as String) {
            "getInt" -> result.success(store.wrapValue(store.getInt(key)))
            "setInt" -> {
                // A value of another type, such as a Long sent to setInt, throws before the store
                // is touched.
                val next = value as Int
                store.setInt(key, next)
                result.success(store.okResult)
            }
            "getBool" -> result.success(store.wrapValue(store.getBool(key)))
            "setBool" -> {
                val next = value as Boolean
                store.setBool(key, next)
                result.success(store.okResult)
            }
            "getString" -> result.success(store.wrapValue(store.getString(key)))
            "setString" -> {
                val next = value as String
                store.setString(key, next)
                result.success(store.okResult)
            }
            "getStringList" -> result.success(store.wrapValue(store.getStringList(key)))
            "setStringList" -> {
                val next = value as List<String>
                store.setStringList(key, next)
                result.success(store.okResult)
            }
            "remove" -> {
                store.remove(key)
                result.success(store.okResult)
            }
            else -> result.notImplemented()
        }
    } catch (e: Throwable) {
        result.error("store_unavailable", "Settings store operation failed", null)
    }
}
