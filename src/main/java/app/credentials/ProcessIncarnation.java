/*
 * Wraps an incarnation value. Equality and hash follow the value alone, which must be non-null,
 * and toString never shows it.
 */
package app.credentials;

public final class ProcessIncarnation {
    public final String value;

    public ProcessIncarnation(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // There is no identity shortcut; null or another type returns false through instanceof.
        return (obj instanceof ProcessIncarnation) && ((ProcessIncarnation) obj).value.equals(this.value);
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
