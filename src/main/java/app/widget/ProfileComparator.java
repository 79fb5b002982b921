/*
 * Orders WidgetFamilyProfile objects by a base comparator and breaks its ties by each profile's
 * latest time, so newer profiles come first. Both arguments must be WidgetFamilyProfile instances,
 * or the casts throw ClassCastException.
 */
package app.widget;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import p1.BaseProfileComparator;

public final class ProfileComparator implements Comparator {
    public final BaseProfileComparator delegate;

    public ProfileComparator(BaseProfileComparator delegate) {
        super();
        this.delegate = delegate;
    }

    // Ties are broken by the newest reading time, falling back to the last fetch time.
    @Override
    public final int compare(Object object1, Object object2) {
        // This starts at 0, so a profile with neither a reading nor a fetch time sorts after any
        // profile with a positive time.
        Long latestReadingTime = 0L;
        int baseComparison = this.delegate.compare(object1, object2);
        if(baseComparison != 0) {
            return baseComparison;
        } else {
            WidgetFamilyProfile profile2 = (WidgetFamilyProfile) object2;
            WidgetReading latestReading = profile2.latest;
            Long readingTime1;
            WidgetReading readingTime;
            if(latestReading != null) {
                readingTime = profile2.latest;
                readingTime1 = readingTime.dateMillis;
            } else {
                readingTime1 = profile2.lastFetchMillis;
                if(readingTime1 == null) {
                    readingTime1 = latestReadingTime;
                }
            }

            WidgetFamilyProfile profile1 = (WidgetFamilyProfile) object1;
            WidgetReading latestReading2 = profile1.latest;
            if(latestReading2 != null) {
                readingTime = profile1.latest;
                latestReadingTime = readingTime.dateMillis;
            } else {
                Long lastFetch = profile1.lastFetchMillis;
                if(lastFetch != null) {
                    latestReadingTime = lastFetch;
                }
            }

            // The arguments are swapped to give descending order. For example, object1 at 100 and
            // object2 at 200 gives a positive result, which puts object2 first.
            return ComparisonsKt.compareValues(readingTime1, latestReadingTime);
        }
    }

}
