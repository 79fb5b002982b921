/*
 * Stand-in for androidx.datastore's typed preference keys and its edit extension, which no
 * registry here serves.
 */
package androidx.datastore.preferences.core

import androidx.datastore.core.DataStore

fun stringPreferencesKey(name: String): Preferences.Key<String> = Preferences.Key(name)

fun booleanPreferencesKey(name: String): Preferences.Key<Boolean> = Preferences.Key(name)

fun longPreferencesKey(name: String): Preferences.Key<Long> = Preferences.Key(name)

/** Applies transform to a copy of the current preferences and stores the result atomically. */
suspend fun DataStore<Preferences>.edit(transform: suspend (MutablePreferences) -> Unit): Preferences =
    updateData { current ->
        MutablePreferences(LinkedHashMap(current.asMap())).also { transform(it) }
    }
