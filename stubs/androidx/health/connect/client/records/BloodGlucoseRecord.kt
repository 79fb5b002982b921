/*
 * Stand-in for the Health Connect client's BloodGlucoseRecord, which no registry here serves:
 * time, zoneOffset, metadata, level, specimenSource (the real one also has mealType and
 * relationToMeal, which nothing here reads).
 */
package androidx.health.connect.client.records

import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.BloodGlucose
import java.time.Instant
import java.time.ZoneOffset

class BloodGlucoseRecord(
    val time: Instant,
    val zoneOffset: ZoneOffset?,
    val metadata: Metadata,
    val level: BloodGlucose,
    val specimenSource: Int,
)
