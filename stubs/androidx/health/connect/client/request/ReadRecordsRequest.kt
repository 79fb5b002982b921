/*
 * Stand-in for the Health Connect client's ReadRecordsRequest, which no registry here serves: the
 * record type, the time range filter, and the order by time (ascending unless asked otherwise).
 * The real one also has a data origin filter (before ascendingOrder), a page size and a page
 * token, so ascendingOrder is given by name.
 */
package androidx.health.connect.client.request

import androidx.health.connect.client.time.TimeRangeFilter
import kotlin.reflect.KClass

class ReadRecordsRequest<T : Any>(
    val recordType: KClass<T>,
    val timeRangeFilter: TimeRangeFilter,
    val ascendingOrder: Boolean = true,
)
