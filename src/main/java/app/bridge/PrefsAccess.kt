/*
 * Gives a bridge layer typed read and write access to a Preferences DataStore, limited to a fixed
 * set of allowed keys and a per-method key policy kept in the companion. Every getter and setter
 * first calls checkAccess, which throws IllegalStateException when isAccessPermitted rejects the
 * method and key pair. Getters read one snapshot through data.first(). Setters edit the store,
 * then read the value back through the matching getter and throw if it differs. String lists use
 * the plain string key type, stored as a fixed prefix followed by JSON array text.
 */
package app.bridge

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import org.json.JSONArray
import kotlinx.coroutines.CoroutineScope

class PrefsAccess(
    private val store: DataStore<Preferences>,
    val channel: CoroutineScope,
) {

    /**
     * Builds a result map with schema version 1 and an "ok" status on every access; wrapValue
     * builds the same map and adds the value under "value".
     */
    val okResult: Map<String, Any?>
        get() = mapOf(
            "schemaVersion" to 1,
            "status" to "ok",
        )

    fun wrapValue(value: Any?): Map<String, Any?> {
        return mapOf(
            "schemaVersion" to 1,
            "status" to "ok",
            "value" to value,
        )
    }

    suspend fun getString(key: String): String? {
        checkAccess("getString", key)
        return store.data.first()[stringPreferencesKey(key)]
    }

    // Lists are stored as a prefixed JSON array string.
    suspend fun getStringList(key: String): List<String>? {
        checkAccess("getStringList", key)
        val value = store.data.first()[stringPreferencesKey(key)] ?: return null
        return when {
            value.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu!") -> {
                // 41 is the length of the prefix, so parsing starts at the JSON array's opening
                // bracket.
                val array = JSONArray(value.substring(41))
                List(array.length()) { index ->
                    val element = array.get(index)
                    // Any element that is not a string, such as a number or JSON null, makes the
                    // read throw instead of being converted.
                    check(element is String)
                    array.getString(index)
                }
            }
            else -> error("Check failed.")
        }
    }

    suspend fun getBool(key: String): Boolean? {
        checkAccess("getBool", key)
        return store.data.first()[booleanPreferencesKey(key)]
    }

    /**
     * Integers are kept under long keys, so the result is Long even though setInt takes an Int.
     */
    suspend fun getInt(key: String): Long? {
        checkAccess("getInt", key)
        return store.data.first()[longPreferencesKey(key)]
    }

    // Removes the key and verifies that it is gone afterwards.
    suspend fun remove(key: String) {
        // Uses its own allow-list test instead of checkAccess, so any allowed key or snapshot key
        // passes regardless of the per-method table.
        check(key in allowedKeys || snapshotKeyPattern.matches(key))
        store.edit {
            it.remove(stringPreferencesKey(key))
        }
        // Checks by name against every stored entry, not only string-typed ones.
        val keyExists = store.data.first().asMap().keys.any { it.name == key }
        check(!keyExists)
    }

    suspend fun setString(key: String, value: String) {
        checkAccess("setString", key)
        store.edit {
            it[stringPreferencesKey(key)] = value
        }
        val storedValue = getString(key)
        check(storedValue == value)
    }

    suspend fun setStringList(key: String, value: List<String?>) {
        checkAccess("setStringList", key)
        // JSONArray(value) is turned into text by string concatenation, and a null element becomes
        // JSON null.
        val encodedValue = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu!" + JSONArray(value)
        store.edit {
            it[stringPreferencesKey(key)] = encodedValue
        }
        // The read-back goes through getStringList, so the list must come back unchanged after the
        // prefix and JSON round trip.
        val storedValue = getStringList(key)
        check(storedValue == value)
    }

    suspend fun setBool(key: String, value: Boolean) {
        checkAccess("setBool", key)
        store.edit {
            it[booleanPreferencesKey(key)] = value
        }
        val storedValue = getBool(key)
        check(storedValue == value)
    }

    suspend fun setInt(key: String, value: Int) {
        checkAccess("setInt", key)
        store.edit {
            it[longPreferencesKey(key)] = value.toLong()
        }
        val storedValue = getInt(key)
        // The expected value is widened the same way, because getInt returns Long.
        check(storedValue == value.toLong())
    }

    companion object {
        /**
         * Volatile makes a value assigned on one thread visible to all threads without locking.
         */
        @Volatile
        var instance: PrefsAccess? = null

        val settingsKeys = setOf(
            "zenvadex_settings_v1_active",
            "zenvadex_settings_v1_staging",
            "zenvadex_settings_v1_marker",
            "zenvadex_clear_v1_marker",
        )

        val allowedKeys = (
            settingsKeys + "zenvadex_migration_v1_subjects" +
            "zenvadex_analytics_removal_v1_complete" +
            "zenvadex_google_analytics_enabled"
        )

        /**
         * Snapshot keys need a suffix of at least 16 letters, digits, underscores or hyphens, so a
         * 15-character suffix fails; the anchors force a whole-string match.
         */
        val snapshotKeyPattern = Regex("^zenvadex_migration_v1_snapshot_migration_subject_v1_[A-Za-z0-9_-]{16,}$")

        /**
         * Includes remove, which isAccessPermitted allows for every permitted key.
         */
        val methodNames = setOf(
            "getString",
            "getStringList",
            "getBool",
            "getInt",
            "setString",
            "setStringList",
            "setBool",
            "setInt",
            "remove",
        )

        fun checkAccess(method: String, key: String) {
            check(isAccessPermitted(method, key))
        }

        // Only known keys are reachable, and each key only through the methods matching its type.
        fun isAccessPermitted(method: String, key: String): Boolean {
            return when {
                // Keys outside both the allow-list and the pattern are rejected for every method.
                // Example: getInt on a settings key reaches the inner when and returns false,
                // while setString on the same key returns true.
                key !in allowedKeys && !snapshotKeyPattern.matches(key) -> false
                else -> when (method) {
                    "getStringList" -> key in settingsKeys || key == "zenvadex_migration_v1_subjects"
                    "getInt", "setInt" -> key == "zenvadex_analytics_removal_v1_complete"
                    "setStringList" -> key == "zenvadex_migration_v1_subjects"
                    "remove", "getString" -> true
                    "getBool", "setBool" -> key == "zenvadex_google_analytics_enabled"
                    "setString" -> key in settingsKeys || snapshotKeyPattern.matches(key)
                    else -> false
                }
            }
        }
    }
}
