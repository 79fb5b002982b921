/*
 * What a transport request asks the Nightscout entries API for: Latest or HistoryQuery.
 */
package app.credentials;

public interface StatusEvent {
}
