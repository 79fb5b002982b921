// Stands in for a library's listener key (ListenerHolder.ListenerKey).
package app.sync;

public final class EntryKey {
}
