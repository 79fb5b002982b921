/*
 * Reads sealed records from a directory and turns Nightscout-style JSON into readings. The two
 * loaders locate a file under dir and decrypt it through SealedBox, using the cipher's a() result
 * and a pair of labels for each kind of record. They then decode the plaintext with a
 * DataInputStream and zero the plaintext buffer afterwards. buildRequestUri turns a bound config
 * and a Latest or History request into an endpoint URI, and parseReadings applies the same request
 * to the returned JSON body. Every method that catches throws the original Throwable unchanged
 * through rethrow.
 */
package app.clearall;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import m4.u_2;
import org.json.JSONArray;
import org.json.JSONObject;
import p1.BaseProfileComparator;

public final class ReadingStore {

    /**
     * The pattern accepts 1 to 128 ASCII letters, digits, underscores or hyphens, anchored at both
     * ends.
     */
    public static final g4.e_2 ID_PATTERN = new g4.e_2("^[A-Za-z0-9_-]{1,128}$");

    public final File dir;
    /**
     * Its a() result is the first argument of every SealedBox.decrypt call in this class.
     */
    public final u_2 cipher;

    public ReadingStore(File dir, u_2 cipher) {
        this.dir = dir;
        this.cipher = cipher;
    }

    public static String normalizeUrl(String raw) throws URISyntaxException {
        URI uri = new URI(raw);
        if (kotlin.jvm.internal.Intrinsics.areEqual(uri.getScheme(), "https") && uri.getHost() != null && !kotlin.text.StringsKt.isBlank(uri.getHost()) && uri.getUserInfo() == null && uri.getQuery() == null && uri.getFragment() == null) {
            String str = "https://" + uri.getHost().toLowerCase(Locale.ROOT) + (uri.getPort() == -1 || uri.getPort() == 443 ? "" : android.support.v4.media.d_2.h(uri.getPort(), ":"));
            return str;
        }
        a1.a_2.f("Check failed.");
        return null;
    }

    /**
     * Returns null for a handle rejected by the cred_v1_ suffix check. A handle that passes leads
     * to records/<handleId>.sealed, whose bytes are decrypted with a label pair built from
     * "credentialRecord" and the handle. They are then decoded by a CredentialRecordDecoder that
     * is given boundSourceId and this store.
     */
    public final BoundNightscoutConfigV1 loadCredential(
        String handleId,
        String boundSourceId) {
        try {
            // The handle is checked before it becomes part of a file name, so a rejected handle
            // never reaches the file system.
            if (!TokenUtils.isSealedSuffixValid(handleId, "cred_v1_")) {
                return null;
            }
            File f = new File(new File(dir, "records"), handleId + ".sealed");
            // isFile is false both for a missing path and for a directory with that name.
            if (!f.isFile()) {
                a1.a_2.f("Credential record unavailable");
                return null;
            }
            byte[] plaintext = SealedBox.decrypt(
                cipher.a(),
                SealedBox.encodeCredentialPair(
                    "credentialRecord",
                    handleId),
                w3.h_2.F(f));
            // The decrypted record is wiped once it has been decoded, also on failure.
            try (DataInputStream input = new DataInputStream(new ByteArrayInputStream(plaintext))) {
                return (BoundNightscoutConfigV1) new CredentialRecordDecoder(
                    boundSourceId,
                    this).j(input);
            } finally {
                Arrays.fill(plaintext, (byte) 0);
            }
        } catch (Throwable e) {
            // Checked exceptions from decryption or decoding leave this method unwrapped, through
            // rethrow.
            throw rethrow(e);
        }
    }

    /**
     * Decrypts registry.v1.sealed under one fixed label pair and decodes it with RecordDecoder(2).
     * The result is cast to Map, so any other decoded type throws ClassCastException.
     */
    public final Map loadRegistry() {
        try {
            File f = new File(dir, "registry.v1.sealed");
            if (!f.exists()) {
                // A missing registry file is not an error, and m3.r_2.d is returned in its place.
                return m3.r_2.d;
            }
            byte[] plaintext = SealedBox.decrypt(
                cipher.a(),
                SealedBox.encodeCredentialPair(
                    "registry",
                    "registry_v1_00000000000000000000000000000000"),
                w3.h_2.F(f));
            try (DataInputStream input = new DataInputStream(new ByteArrayInputStream(plaintext))) {
                return (Map) new RecordDecoder(2).j(input);
            } finally {
                Arrays.fill(plaintext, (byte) 0);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Each array element must be an object with a timestamp and a positive sgv. The first element
     * that breaks either rule passes its message to a1.a_2.f and ends the whole parse with null.
     * The timestamp is checked before the glucose value, so an element lacking both reports
     * "Missing timestamp".
     */
    public static List<NightscoutReading> parseReadings(byte[] jsonBytes, ReadRequest request) {
        try {
            JSONArray values = new JSONArray(new String(jsonBytes, g4.a_2.a));
            List<NightscoutReading> readings = new ArrayList<>();
            for (int i = 0; i < values.length(); i++) {
                JSONObject item = values.optJSONObject(i);
                if (item == null) {
                    a1.a_2.f("Invalid reading");
                    return null;
                }
                // optInt yields 0 for a missing or non-numeric sgv, which the positive check below
                // then rejects.
                int mgDl = item.optInt("sgv", 0);
                Instant measuredAt;
                // dateString wins when both fields exist and must be an ISO-8601 instant; a
                // malformed value throws DateTimeException, which is rethrown.
                if (item.has("dateString")) {
                    measuredAt = Instant.parse(item.getString("dateString"));
                } else if (item.has("date")) {
                    measuredAt = Instant.ofEpochMilli(item.getLong("date"));
                } else {
                    a1.a_2.f("Missing timestamp");
                    return null;
                }
                if (mgDl <= 0) {
                    a1.a_2.f("Invalid glucose");
                    return null;
                }
                if (request instanceof History) {
                    History history = (History) request;
                    // The History bounds are parsed again for every element, so malformed bounds
                    // throw on the first element, while an empty array never parses them.
                    Instant start = Instant.parse(history.start);
                    Instant end = Instant.parse(history.end);
                    // Keeps only readings inside [start, end).
                    if (measuredAt.isBefore(start) || !measuredAt.isBefore(end)) {
                        continue;
                    }
                }
                // The match is case-sensitive: "flat" or a missing direction both become
                // "unknown".
                String trend = switch (item.optString("direction", "")) {
                    case "Flat" -> "flat";
                    case "SingleUp" -> "singleUp";
                    case "SingleDown" -> "singleDown";
                    case "DoubleUp" -> "doubleUp";
                    case "DoubleDown" -> "doubleDown";
                    case "FortyFiveUp" -> "fortyFiveUp";
                    case "FortyFiveDown" -> "fortyFiveDown";
                    default -> "unknown";
                };
                // Instant.toString always renders UTC with a Z suffix, so both timestamp sources
                // leave in one format.
                readings.add(new NightscoutReading(mgDl, trend, measuredAt.toString()));
            }
            List<NightscoutReading> selected;
            if (request instanceof Latest) {
                Latest latest = (Latest) request;
                // Latest sorts with BaseProfileComparator(12) before taking count items. A count
                // above the list size keeps all of them, and a negative count makes take throw
                // IllegalArgumentException.
                selected = kotlin.collections.CollectionsKt.take(kotlin.collections.CollectionsKt.sortedWith(readings, new BaseProfileComparator(12)), latest.count);
            } else if (request instanceof History) {
                // History keeps the input order and takes the first count readings that passed the
                // window filter.
                selected = kotlin.collections.CollectionsKt.take(readings, ((History) request).count);
            } else {
                throw new androidx.car.app.u_2();
            }
            return m3.i_2.f0(selected);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Validates config.url with the same rules as normalizeUrl, then picks the endpoint path from
     * bindingId and the query from the request type. For example, a base path "/base//" with
     * nightscoutV1 and Latest count 10 gives the path "/base/api/v1/entries.json" and the query
     * "count=10".
     */
    public static URI buildRequestUri(BoundNightscoutConfigV1 config, ReadRequest request) {
        try {
            URI base = new URI(config.url);
            if (!kotlin.jvm.internal.Intrinsics.areEqual(base.getScheme(), "https") || base.getHost() == null || kotlin.text.StringsKt.isBlank(base.getHost()) || base.getUserInfo() != null || base.getQuery() != null || base.getFragment() != null) {
                a1.a_2.f("Check failed.");
                return null;
            }
            String path;
            switch (config.bindingId) {
                case "nightscoutV1":
                    path = "/api/v1/entries.json";
                    break;
                case "glurooNightscout":
                // Two binding ids share the sgv endpoint, and any other id passes "Unsupported
                // source" to a1.a_2.f.
                case "nightscoutSgv":
                    path = "/api/v1/entries/sgv.json";
                    break;
                default:
                    a1.a_2.f("Unsupported source");
                    return null;
            }
            String query;
            if (request instanceof Latest) {
                query = "count=" + ((Latest) request).count;
            } else if (request instanceof History) {
                History history = (History) request;
                query = kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.listOf(new String[]{
                    "find[dateString][$gte]=" + URLEncoder.encode(history.start, StandardCharsets.UTF_8.toString()),
                    "find[dateString][$lt]=" + URLEncoder.encode(history.end, StandardCharsets.UTF_8.toString()),
                    android.support.v4.media.d_2.h(history.count, "count=")
                }), "&", "", "", -1, "...", null);
            } else {
                throw new androidx.car.app.u_2();
            }
            // Drops trailing slashes from the configured base path.
            String rawPath = base.getPath() == null ? "" : base.getPath();
            int pathEnd = rawPath.length();
            // A base path of "/" shrinks to "", so the joined path starts with exactly one slash.
            while (pathEnd > 0 && rawPath.charAt(pathEnd - 1) == '/') {
                pathEnd--;
            }
            String basePath = rawPath.substring(0, pathEnd);
            // The user info and fragment are not carried over. A port of -1 means none.
            // The query is already percent-encoded, so it is appended as is with only the brackets
            // escaped.
            URI withoutQuery = new URI(base.getScheme(), null, base.getHost(), base.getPort(), basePath + path, null, null);
            return new URI(withoutQuery.toString() + "?" + query.replace("[", "%5B").replace("]", "%5D"));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static { m3.u_2.w(new String[]{"entries", "readings", "data", "result", "records", "items", "sgvs", "egvs"}); }
}
