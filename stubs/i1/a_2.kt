/*
 * Stand-in for the Health Connect client's ReadRecordsRequest under its shrunk name, which no
 * registry here serves: the record type, the time range, and the order by time (ascending unless
 * asked otherwise).
 */
package i1

import androidx.health.connect.client.time.TimeRangeFilter
import kotlin.reflect.KClass

class a_2<T : Any>(
    val recordType: KClass<T>,
    val timeRange: TimeRangeFilter,
    val ascendingOrder: Boolean = true,
)
