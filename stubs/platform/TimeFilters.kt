/*
 * Stand-in for the Health Connect client's platform time filter factory (API 34 and up), which no
 * registry here serves.
 */
package platform

import android.health.connect.TimeInstantRangeFilter

object TimeFilters {
    fun newInstantBuilder(): TimeInstantRangeFilter.Builder = TimeInstantRangeFilter.Builder()
}
