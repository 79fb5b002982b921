/*
 * Stand-in for the Health Connect client's TimeRangeFilter, which no registry here serves, built
 * from startTime (inclusive) and endTime (exclusive) as TimeRangeFilter.between builds it. contains
 * is the stand-in's own check: the Health Connect app's filtering, which flows.PackageHealthClient
 * does.
 */
package androidx.health.connect.client.time

import java.time.Instant

class TimeRangeFilter(val startTime: Instant, val endTime: Instant) {
    fun contains(time: Instant): Boolean = !time.isBefore(startTime) && time.isBefore(endTime)
}
