/*
 * Stand-in for androidx.datastore's MutablePreferences, which no registry here serves: the
 * preferences that an edit block changes.
 */
package androidx.datastore.preferences.core

class MutablePreferences internal constructor(
    private val values: MutableMap<Preferences.Key<*>, Any> = LinkedHashMap(),
) : Preferences() {
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = values[key] as T?

    override fun asMap(): Map<Key<*>, Any> = LinkedHashMap(values)

    operator fun <T> set(key: Key<T>, value: T) {
        values[key] = value as Any
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> remove(key: Key<T>): T? = values.remove(key) as T?

    override fun equals(other: Any?): Boolean = other is MutablePreferences && other.values == values

    override fun hashCode(): Int = values.hashCode()
}
