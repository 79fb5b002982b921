/*
 * Turns an OperationResult into a plain map for the wire, picking one of three shapes by the
 * result's runtime type. Every shape starts with schemaVersion 1, a status string and a requestId
 * taken from the result's own reference field. The success shape adds a list of per-reading maps,
 * and the two failure shapes add a code or category and a retryable flag. Nothing is kept between
 * calls.
 */
package app.credentials;

import collections.CollectionUtils;
import collections.CollectionUtils2;
import collections.MapUtils;
import core.JsonEntry;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Maps an operation result to its wire response map.
 */
public abstract class ResponseMapper {

    /**
     * Built once at class load from three source wire names; the raw Set type gives no element
     * type.
     */
    public static final Set SUPPORTED_SOURCES =
            CollectionUtils2.setOf(new String[]{"nightscoutV1", "nightscoutSgv", "glurooNightscout"});

    public static final Map toResponseMap(OperationResult result) {
        Integer schemaVersion = 1;
        if (result instanceof SuccessResult) {
            SuccessResult success = (SuccessResult) result;
            Iterable<NightscoutReading> readings = success.readings;
            // The list is presized from the readings iterable, then filled in iteration order, so
            // an empty iterable gives an empty readings list.
            ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(readings));
            for (NightscoutReading reading : readings) {
                // receivedAtUtc is always null in each reading map.
                list.add(MapUtils.mapOf(
                        new JsonEntry("valueMgDl", reading.glucoseMgDl),
                        new JsonEntry("trend", reading.trend),
                        new JsonEntry("measuredAtUtc", reading.measuredAt),
                        new JsonEntry("receivedAtUtc", null)));
            }
            return MapUtils.mapOf(
                    new JsonEntry("schemaVersion", schemaVersion),
                    new JsonEntry("status", "success"),
                    new JsonEntry("requestId", success.requestId),
                    new JsonEntry("httpStatus", success.statusCode),
                    new JsonEntry("readings", list));
        }
        // HttpFailureResult is tested before FailureResult, so a result that is both gets the
        // httpFailure shape.
        if (result instanceof HttpFailureResult) {
            HttpFailureResult httpFailure = (HttpFailureResult) result;
            return MapUtils.mapOf(
                    new JsonEntry("schemaVersion", schemaVersion),
                    new JsonEntry("status", "httpFailure"),
                    new JsonEntry("requestId", httpFailure.requestId),
                    new JsonEntry("httpStatus", httpFailure.statusCode),
                    new JsonEntry("category", httpFailure.kind.wireName),
                    new JsonEntry("retryable", httpFailure.retryable));
        }
        if (result instanceof FailureResult) {
            FailureResult failure = (FailureResult) result;
            return MapUtils.mapOf(
                    new JsonEntry("schemaVersion", schemaVersion),
                    new JsonEntry("status", "failure"),
                    new JsonEntry("requestId", failure.requestId),
                    new JsonEntry("code", failure.reason.wireName),
                    new JsonEntry("retryable", failure.retryable));
        }
        // Any other OperationResult type reaches this throw, and so does a null result, since
        // instanceof is false for null.
        throw new androidx.car.app.u_2();
    }
}
