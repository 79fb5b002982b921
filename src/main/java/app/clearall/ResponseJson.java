/*
 * Flattens a ClearAllResult into a map for a response body, with one shape per result kind. Every
 * shape starts with schemaVersion 1, a status string of success, httpFailure or failure, and the
 * requestId. The other keys depend on the kind, and only success carries readings.
 */
package app.clearall;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ResponseJson {

    /**
     * Holds the same three binding ids that ReadingStore.buildRequestUri maps to an endpoint path.
     */
    public static final Set<String> SUPPORTED_SOURCES = m3.u_2.w(new String[]{
        "nightscoutV1",
        "nightscoutSgv",
        "glurooNightscout",
    });

    public static final Map<String, Object> toResponseMap(ClearAllResult result) {
        if (result instanceof ClearAllSuccess) {
            ClearAllSuccess success = (ClearAllSuccess) result;
            Iterable readings = success.readings;
            List<Object> readingMaps = new ArrayList<>(m3.k_2.S(readings));
            Iterator iterator = readings.iterator();
            while (iterator.hasNext()) {
                NightscoutReading reading = (NightscoutReading) iterator.next();
                // Each reading becomes its own four-key map, in the same order as the readings
                // iterable.
                readingMaps.add(m3.t_2.F(
                    new kotlin.Pair<>("valueMgDl", reading.valueMgDl),
                    new kotlin.Pair<>("trend", reading.trend),
                    new kotlin.Pair<>("measuredAtUtc", reading.measuredAtUtc),
                    new kotlin.Pair<>("receivedAtUtc", null)
                ));
            }
            return m3.t_2.F(
                new kotlin.Pair<>("schemaVersion", 1),
                new kotlin.Pair<>("status", "success"),
                new kotlin.Pair<>("requestId", success.requestId),
                new kotlin.Pair<>("httpStatus", success.httpStatus),
                new kotlin.Pair<>("readings", readingMaps)
            );
        } else if (result instanceof HttpFailure) {
            HttpFailure httpFailure = (HttpFailure) result;
            return m3.t_2.F(
                new kotlin.Pair<>("schemaVersion", 1),
                new kotlin.Pair<>("status", "httpFailure"),
                new kotlin.Pair<>("requestId", httpFailure.requestId),
                new kotlin.Pair<>("httpStatus", httpFailure.httpStatus),
                new kotlin.Pair<>("category", httpFailure.category.code),
                new kotlin.Pair<>("retryable", httpFailure.retryable)
            );
        } else if (result instanceof ClearAllFailure) {
            ClearAllFailure clearFailure = (ClearAllFailure) result;
            // This shape carries the reason's code string and has no httpStatus key.
            return m3.t_2.F(
                new kotlin.Pair<>("schemaVersion", 1),
                new kotlin.Pair<>("status", "failure"),
                new kotlin.Pair<>("requestId", clearFailure.requestId),
                new kotlin.Pair<>("code", clearFailure.reason.code),
                new kotlin.Pair<>("retryable", clearFailure.retryable)
            );
        }
        // Any other result, null included since instanceof is false for null, ends in a thrown
        // androidx.car.app.u_2.
        throw new androidx.car.app.u_2();
    }
}
