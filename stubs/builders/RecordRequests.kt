/*
 * Stand-in for the Health Connect client's conversion of a read request into the platform's
 * ReadRecordsRequestUsingFilters (API 34 and up), which no registry here serves.
 */
package builders

import android.health.connect.ReadRecordsRequestUsingFilters
import android.health.connect.datatypes.Record

object RecordRequests {
    /** Nothing to set up before a platform request in this stand-in. */
    fun prepare() {
    }

    fun builderFor(recordClass: Class<out Record>): ReadRecordsRequestUsingFilters.Builder<out Record> =
        ReadRecordsRequestUsingFilters.Builder(recordClass)

    /** The request keeps the platform's defaults (ascending by time, default page size). */
    fun configure(builder: ReadRecordsRequestUsingFilters.Builder<out Record>): ReadRecordsRequestUsingFilters.Builder<out Record> =
        builder

    /** The platform builder checks its own values when built. */
    @Suppress("UNUSED_PARAMETER")
    fun validate(builder: ReadRecordsRequestUsingFilters.Builder<out Record>) {
    }
}
