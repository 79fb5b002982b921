/*
 * Stand-in for androidx.datastore's Preferences, which no registry here serves: a read-only
 * snapshot of typed values under named keys; keys are equal when their names are.
 */
package androidx.datastore.preferences.core

abstract class Preferences internal constructor() {
    class Key<T>(val name: String) {
        override fun equals(other: Any?): Boolean = other is Key<*> && other.name == name

        override fun hashCode(): Int = name.hashCode()

        override fun toString(): String = name
    }

    abstract operator fun <T> get(key: Key<T>): T?

    abstract fun asMap(): Map<Key<*>, Any>
}
