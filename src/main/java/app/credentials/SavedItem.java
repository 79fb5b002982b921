/*
 * Wraps one string: equality and hash follow that string, while toString prints fixed text so the
 * value never shows through toString.
 */
package app.credentials;

public final class SavedItem {
    public final String value;

    public SavedItem(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SavedItem) {
                if (this.value.equals(((SavedItem) other).value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null value makes hashCode and equals throw NullPointerException.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "Saved(<redacted>)";
    }
}
