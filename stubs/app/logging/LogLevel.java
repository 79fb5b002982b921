// Stands in for a library's log level enum.
package app.logging;

public enum LogLevel {
    ERROR
}
