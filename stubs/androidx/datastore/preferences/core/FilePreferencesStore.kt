/*
 * Part of the androidx.datastore stand-in: the preferences store behind PreferenceDataStoreFactory.
 * The file holds a JSON object of entries {type, value} by key name (string, boolean or long
 * values); each update rewrites it through a temporary file and an atomic rename.
 */
package androidx.datastore.preferences.core

import androidx.datastore.core.DataStore
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

internal class FilePreferencesStore(produceFile: () -> File) : DataStore<Preferences> {
    private val file by lazy(produceFile)
    private val lock = Mutex()

    override val data: Flow<Preferences> = flow { emit(lock.withLock { read() }) }

    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences =
        lock.withLock {
            val current = read()
            val next = transform(current)
            if (next != current) {
                write(next)
            }
            next
        }

    private fun read(): Preferences {
        val values = LinkedHashMap<Preferences.Key<*>, Any>()
        if (file.exists()) {
            val json = JSONObject(file.readText())
            for (name in json.keys()) {
                val entry = json.getJSONObject(name)
                values[Preferences.Key<Any>(name)] = when (val type = entry.getString("type")) {
                    "string" -> entry.getString("value")
                    "boolean" -> entry.getBoolean("value")
                    "long" -> entry.getLong("value")
                    else -> error("Unknown preference type $type")
                }
            }
        }
        return MutablePreferences(values)
    }

    private fun write(preferences: Preferences) {
        val json = JSONObject()
        for ((key, value) in preferences.asMap()) {
            val type = when (value) {
                is String -> "string"
                is Boolean -> "boolean"
                is Long -> "long"
                else -> error("Unsupported preference value ${value.javaClass.name}")
            }
            json.put(key.name, JSONObject().put("type", type).put("value", value))
        }
        file.parentFile?.mkdirs()
        val temp = File(file.path + ".tmp")
        temp.writeText(json.toString())
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING)
    }
}
