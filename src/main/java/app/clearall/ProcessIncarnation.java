/*
 * Wraps an identifier string for one process run. Equality and hash follow the string, and
 * toString never reveals it.
 */
package app.clearall;

public final class ProcessIncarnation {
    public final String value;

    public ProcessIncarnation(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        // Null or any other type gives false; a non-null value already compares equal to itself.
        return (o instanceof ProcessIncarnation) && ((ProcessIncarnation) o).value.equals(this.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "ProcessIncarnationV1(redacted)";
    }
}
