/*
 * Immutable single reading made of an integer value, a direction string and a timestamp in
 * milliseconds. ProfileComparator uses dateMillis as a profile's sort time.
 */
package app.widget;

public final class WidgetReading {
    public final int sgv;
    public final String direction;
    public final long dateMillis;

    /**
     * The parameter order is dateMillis, sgv, direction, which differs from the field order, so
     * callers must pass the timestamp first.
     */
    public WidgetReading(long dateMillis, int sgv, String direction) {
        super();
        this.sgv = sgv;
        this.direction = direction;
        this.dateMillis = dateMillis;
    }

    /**
     * direction must be non-null, because equals and hashCode call methods on it directly.
     */
    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        } else if(!(object instanceof WidgetReading)) {
            return false;
        } else if(this.sgv != ((WidgetReading) object).sgv) {
            return false;
        } else if(!this.direction.equals(((WidgetReading) object).direction)) {
            return false;
        } else if(this.dateMillis != ((WidgetReading) object).dateMillis) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.dateMillis) + android.support.v4.media.d_2.g(Integer.hashCode(this.sgv) * 31, 31, this.direction);
    }

    @Override
    public final String toString() {
        return "WidgetReading(sgv=" + this.sgv + ", direction=" + this.direction + ", dateMillis=" + this.dateMillis + ")";
    }
}
