/*
 * Builds suspend lambdas around glucose data. forcedFetch runs a forced repository fetch and turns
 * failures into results. glucoseStatus reads the latest glucose outcome into a versioned status
 * map. readRecordsCall turns the platform's callback-based readRecords into a suspending call.
 */
package app.glucose

import android.health.connect.HealthConnectManager
import android.support.v4.media.a_2
import androidx.core.os.asOutcomeReceiver
import androidx.health.connect.client.request.ReadRecordsRequest
import app.bridge2.CredentialOperation
import app.glucose2.FreshReading
import app.glucose2.HealthConnectBridge
import app.glucose2.NoRecords
import app.glucose2.PermissionDenied
import app.glucose2.PlatformUnavailable
import app.glucose2.RecordSyncer
import app.glucose2.ReadFailed
import app.glucose2.SchemaMismatch
import app.glucose2.StaleReading
import builders.RecordRequests
import kotlinx.coroutines.suspendCancellableCoroutine
import methods.MethodChannelHost
import platform.RecordTypes
import platform.TimeFilters
import java.time.Clock
import java.time.Duration
import java.util.concurrent.Executor

/**
 * Any throwable from the fetch becomes a GlucoseError that carries the gate's active count instead
 * of propagating. The flag paired with the result is always true.
 */
fun forcedFetch(repository: GlucoseRepository): suspend () -> Pair<FetchResult, Boolean> = {
    val result: FetchResult = try {
        repository.fetch(true)
    } catch (t: Throwable) {
        GlucoseError(t, repository.gate.activeCount())
    }
    result to true
}

/**
 * With no client, the lambda returns the platformUnavailable payload and does no read.
 * maxAgeMinutes becomes the reader's Duration, so 15 gives a 15-minute age limit.
 */
fun glucoseStatus(bridge: HealthConnectBridge, maxAgeMinutes: Long): suspend () -> Any = status@{
    val client = bridge.resolveClient()
        ?: return@status HealthConnectBridge.statusMap("platformUnavailable")
    val outcome = RecordSyncer(
        client,
        Clock.systemUTC(),
        Duration.ofMinutes(maxAgeMinutes),
        CredentialOperation(1, bridge, HealthConnectBridge::class.java, "provenance", "provenance(Ljava/lang/String;)Ljava/lang/String;", 0, 0, 3),
    ).readChanges()
    // Only fresh and stale outcomes carry a reading. Every other outcome yields null, so the
    // payload then has no "reading" entry.
    val reading = when (outcome) {
        is FreshReading -> outcome.reading
        is StaleReading -> outcome.reading
        else -> null
    }
    // This when has no else branch, so it must cover every outcome type. A new outcome type will
    // not compile until it gets a status string here.
    val status = when (outcome) {
        is FreshReading -> "fresh"
        is StaleReading -> "stale"
        NoRecords -> "noRecords"
        PermissionDenied -> "permissionDeniedOrRevoked"
        PlatformUnavailable -> "platformUnavailable"
        ReadFailed -> "readFailed"
        SchemaMismatch -> "schemaMismatch"
    }
    // For example, a NoRecords outcome gives {schemaVersion=1, status=noRecords}.
    val payload = mutableMapOf<String, Any>(
        "schemaVersion" to 1,
        "status" to status,
    )
    if (reading != null) {
        payload["reading"] = mapOf(
            "valueMgDl" to reading.valueMgDl,
            "unit" to "mg/dL",
            "observedAtUtc" to reading.observedAt.toString(),
            "fetchedAtUtc" to reading.fetchedAt.toString(),
            "sourceKind" to "healthConnectBloodGlucoseV1",
        )
    }
    payload
}

/**
 * asOutcomeReceiver resumes the coroutine with the platform's result, or with its error as an
 * exception.
 */
fun readRecordsCall(client: MethodChannelHost, request: ReadRecordsRequest<*>): suspend () -> Any? = {
    suspendCancellableCoroutine { continuation ->
        val manager = client.manager as HealthConnectManager
        RecordRequests.prepare()
        val recordType = request.recordType
        // The newest platform mapping that is available wins over the base one.
        val recordClass = (if (a_2.hasExtensionLevel15()) RecordTypes.latestClasses[recordType] else null)
            ?: (if (a_2.hasExtensionLevel13()) RecordTypes.newerClasses[recordType] else null)
            ?: RecordTypes.baseClasses[recordType]
            ?: error("Unsupported record type $recordType")
        val builder = RecordRequests.builderFor(recordClass)
        val range = request.timeRangeFilter
        // The filter's start and end come straight from the request's time range.
        val filter = TimeFilters.newInstantBuilder()
            .setStartTime(range.startTime)
            .setEndTime(range.endTime)
            .build()
        val configured = RecordRequests.configure(builder.setTimeRangeFilter(filter))
        RecordRequests.validate(configured)
        // The casts throw ClassCastException if the client's manager or executor has a different
        // type. The callback is delivered through the client's executor.
        manager.readRecords(
            configured.build(),
            client.executor as Executor,
            continuation.asOutcomeReceiver(),
        )
    }
}
