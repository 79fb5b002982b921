/*
 * Success branch of the a_2 result type, wrapping any value. The value may be null: hashCode
 * returns 0 for it, and equality is delegated to ObjectUtils.areEqual.
 */
package app.peltefen.history;

import android.support.v4.media.a_2;

import runtime.ObjectUtils;

public final class ResultSuccess extends a_2 {
    public final Object value;

    public ResultSuccess(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ResultSuccess) && ObjectUtils.areEqual(this.value, ((ResultSuccess) obj).value);
        }
        return true;
    }

    public final int hashCode() {
        Object value = this.value;
        if (value == null) {
            return 0;
        }
        return value.hashCode();
    }

    public final String toString() {
        return "Success(value=" + this.value + ")";
    }
}
