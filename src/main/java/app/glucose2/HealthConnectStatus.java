/*
 * Origin classes a reading can carry: from another app, or unknown.
 */
package app.glucose2;

public enum HealthConnectStatus {
    otherApp,
    unknown
}
