/*
 * Stand-in for the Health Connect client's TimeRangeFilter.between under its shrunk name, which no
 * registry here serves: start inclusive, end exclusive.
 */
package k1

import java.time.Instant

class a_2(val start: Instant, val end: Instant) {
    fun contains(time: Instant): Boolean = !time.isBefore(start) && time.isBefore(end)
}
