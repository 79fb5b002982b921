/*
 * Reads the newest record of a thirty-day window ending now and turns it into a
 * ReadingResult. readChanges checks the granted permissions, builds a time-ranged request and
 * passes the first record to classifyRecord. classifyRecord checks the value, timestamp and ids,
 * looks up a reference through store, and marks the reading fresh or stale against staleAfter.
 * Every failure but cancellation is mapped to a result value instead of being thrown.
 */
package app.glucose2

import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import app.bridge2.CredentialOperation
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException

class RecordSyncer(private val client: HealthConnectClient, private val clock: Clock, private val staleAfter: Duration, private val store: CredentialOperation) {
  init {
    // Construction fails with IllegalArgumentException when staleAfter is zero or negative.
    require(!staleAfter.isZero && !staleAfter.isNegative) { "staleAfter must be positive" }
  }

  suspend fun readChanges(): ReadingResult {
    return try {
    val granted = client.permissionController.getGrantedPermissions()
    if (!granted.contains(readPermission)) {
      PermissionDenied
    } else {
      val now = clock.instant()
      // Any failure while building the request counts as no reading
      val request = try {
        val start = now.minus(lookbackWindow)
        if (!start.isBefore(now)) {
          return SchemaMismatch
        }
        ReadRecordsRequest(BloodGlucoseRecord::class, TimeRangeFilter(start, now), ascendingOrder = false)
      } catch (_: Throwable) {
        return SchemaMismatch
      }
      val record = client.readRecords(request).records.firstOrNull() ?: return NoRecords
      try {
        classifyRecord(record,now)
      } catch (_: Throwable) {
        SchemaMismatch
      }
    }
  } catch (_: SecurityException) {
    PermissionDenied
  } catch (e: CancellationException) {
    throw e
  } catch (_: Throwable) {
    ReadFailed
  }
  }

  private fun classifyRecord(record: BloodGlucoseRecord, now: Instant): ReadingResult {
    // Level in mg/dL
    val value = record.level.inMillimolesPerLiter / 0.05555555555555555
    if (!value.isFinite() || value <= 0.0 || record.time.isAfter(now)) {
      return SchemaMismatch
    }
    val clientRecordId = record.metadata.id
    if (clientRecordId.isNullOrEmpty()) {
      return SchemaMismatch
    }
    val provenanceRef = store.apply(clientRecordId) as String?
    if (provenanceRef.isNullOrEmpty() || provenanceRef == clientRecordId) {
      return SchemaMismatch
    }
    val origin = if (record.metadata.dataOrigin.packageName.isNullOrEmpty()) HealthConnectStatus.unknown else HealthConnectStatus.otherApp
    val reading = BloodGlucoseReading(value, record.time, record.zoneOffset, record.specimenSource, record.metadata.recordingMethod, now, provenanceRef, origin)
    // Only an age strictly greater than staleAfter counts as stale; with a 15-minute staleAfter, a
    // record exactly 15 minutes old is still fresh.
    return if (Duration.between(record.time, now) > staleAfter) StaleReading(reading) else FreshReading(reading)
  }

  companion object {
    val lookbackWindow: Duration = Duration.ofDays(30L)

    // Read permission built from the name registered for the record type
    val readPermission: String = run {
      val recordType = BloodGlucoseRecord::class
      val permissionName = e1.a_2.a[recordType]
        ?: throw IllegalArgumentException("Given recordType is not valid : $recordType.simpleName")
      "android.permission.health.READ_$permissionName"
    }
  }
}
