package app.clearall;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns a result into a schemaVersion 1 response map. The status string tells the three result
 * shapes apart.
 */
public abstract class ResponseJson {

    /**
     * Holds the same three binding ids that buildRequestUri accepts.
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
                readingMaps.add(m3.t_2.F(
                    new l3.b_2("valueMgDl", reading.valueMgDl),
                    new l3.b_2("trend", reading.trend),
                    new l3.b_2("measuredAtUtc", reading.measuredAtUtc),
                    new l3.b_2("receivedAtUtc", null)
                ));
            }
            return m3.t_2.F(
                new l3.b_2("schemaVersion", 1),
                new l3.b_2("status", "success"),
                new l3.b_2("requestId", success.requestId),
                new l3.b_2("httpStatus", success.httpStatus),
                new l3.b_2("readings", readingMaps)
            );
        } else if (result instanceof HttpFailure) {
            HttpFailure httpFailure = (HttpFailure) result;
            return m3.t_2.F(
                new l3.b_2("schemaVersion", 1),
                new l3.b_2("status", "httpFailure"),
                new l3.b_2("requestId", httpFailure.requestId),
                new l3.b_2("httpStatus", httpFailure.httpStatus),
                new l3.b_2("category", httpFailure.category.code),
                new l3.b_2("retryable", httpFailure.retryable)
            );
        } else if (result instanceof ClearAllFailure) {
            ClearAllFailure clearFailure = (ClearAllFailure) result;
            return m3.t_2.F(
                new l3.b_2("schemaVersion", 1),
                new l3.b_2("status", "failure"),
                new l3.b_2("requestId", clearFailure.requestId),
                new l3.b_2("code", clearFailure.reason.code),
                new l3.b_2("retryable", clearFailure.retryable)
            );
        }
        // Any other result type throws.
        throw new androidx.car.app.u_2();
    }
}
