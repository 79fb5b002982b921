/*
 * Routes one settings request to the matching typed getter, setter or remove on a SettingsStore
 * and answers through MethodResult, wrapping read values with toReply and acknowledging writes
 * with doneReply.
 */
package app.bridge

import android.support.v4.media.session.q_2
import messaging.MethodResult

internal suspend fun settingsStoreOperation(
    call: q_2,
    result: MethodResult,
    store: SettingsStore,
    request: StoreRequest,
) {
    val key = request.key
    val value = request.value
    try {
        // Any Throwable here, including a failed cast of call.e to String or of the request value,
        // is answered with the same store_unavailable error and null details.
        when (call.e as String) {
            "getInt" -> result.success(SettingsStore.toReply(store, store.getInt(key)))
            "setInt" -> {
                // A value of another type, such as a Long sent to setInt, throws before the store
                // is touched.
                val next = value as Int
                store.setInt(key, next)
                result.success(SettingsStore.doneReply(store))
            }
            "getBool" -> result.success(SettingsStore.toReply(store, store.getBool(key)))
            "setBool" -> {
                val next = value as Boolean
                store.setBool(key, next)
                result.success(SettingsStore.doneReply(store))
            }
            "getString" -> result.success(SettingsStore.toReply(store, store.getString(key)))
            "setString" -> {
                val next = value as String
                store.setString(key, next)
                result.success(SettingsStore.doneReply(store))
            }
            "getStringList" -> result.success(SettingsStore.toReply(store, store.getStringList(key)))
            "setStringList" -> {
                val next = value as List<String>
                store.setStringList(key, next)
                result.success(SettingsStore.doneReply(store))
            }
            "remove" -> {
                store.remove(key)
                result.success(SettingsStore.doneReply(store))
            }
            else -> result.notImplemented()
        }
    } catch (e: Throwable) {
        result.error("store_unavailable", "Settings store operation failed", null)
    }
}
