/*
 * Fetches glucose readings from a remote entries API and opens sealed credential data. Static
 * helpers check and normalise an https base URL, build the request URI for a query, turn a JSON
 * reply into NightscoutReading objects, and derive an auth token. The instance methods read sealed
 * files under recordsDir. Each one decrypts a file with the key from keyProvider and with
 * associated data that must match what the writer used. It then decodes the plaintext from a
 * DataInputStream and zeroes the decrypted buffer before returning or throwing. Checked exceptions
 * from library calls are rethrown unchanged through sneakyThrow.
 */
package app.credentials;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONObject;

import collections.CollectionUtils2;
import collections.ListHelpers;
import collections.ListUtils;
import collections.SettingsStore;
import files.FileUtils;
import io.IoUtils;
import lang.ObjectUtils;
import text.Charsets;
import text.ImportIdPattern;
import text.StringUtils;

public final class ReadingsClient {
    /**
     * Accepts 1 to 128 characters, each a letter, digit, underscore or hyphen; the ^ and $ anchors
     * make the whole id match, not just a substring.
     */
    public static final ImportIdPattern SAFE_ID_PATTERN;

    /**
     * Root directory: credential records are read from its "records" subdirectory, and the
     * registry from "registry.v1.sealed" directly inside it.
     */
    public final File recordsDir;

    /**
     * Supplies the secret key through getOrCreateKey for every decrypt; it must yield the key the
     * files were written with, or decryption fails.
     */
    public final CredentialKeyStore keyProvider;

    static {
        CollectionUtils2.toSet(new String[]{"entries", "readings", "data", "result", "records", "items", "sgvs", "egvs"});
        SAFE_ID_PATTERN = new ImportIdPattern("^[A-Za-z0-9_-]{1,128}$");
    }

    public ReadingsClient(File file, CredentialKeyStore credentialKeyStore) {
        this.recordsDir = file;
        this.keyProvider = credentialKeyStore;
    }

    /**
     * Null or empty input is returned unchanged, and BEARER mode returns the input itself. Any
     * other mode gets the lowercase hex SHA-1 of the UTF-8 bytes, which is always 40 characters.
     * Example: a digest byte 0xFF (-1 as a Java byte) becomes "ff", and 0x0A becomes "0a".
     */
    public static String authToken(AuthMode authMode, String str) {
        try {
            if (str == null || str.length() == 0) {
                return str;
            }
            if (authMode == AuthMode.BEARER) {
                return str;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            Charset charset = StandardCharsets.UTF_8;
            charset.getClass();
            byte[] bytes = str.getBytes(charset);
            bytes.getClass();
            byte[] digestBytes = digest.digest(bytes);
            StringBuilder hexBuilder = new StringBuilder();
            for (byte b : digestBytes) {
                int v = (int) b;
                // Masking with 255 undoes sign extension before the shift; without it a negative
                // byte such as -1 would shift to an index far past the 16-character table.
                hexBuilder.append("0123456789abcdef".charAt((v & 255) >>> 4));
                String hexChars = "0123456789abcdef";
                int hexIndex = v & 15;
                hexBuilder.append(hexChars.charAt(hexIndex));
            }
            return hexBuilder.toString();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static String normalizeBaseUrl(String str) throws URISyntaxException {
        URI uri = new URI(str);
        String scheme = uri.getScheme();
        if (!ObjectUtils.equal(scheme, "https")) {
            Checks.failStateMessage("Check failed.");
            return null;
        }

        String host = uri.getHost();

        if (host == null || StringUtils.isBlank(host)) {
            Checks.failStateMessage("Check failed.");
            return null;
        }
        if (uri.getUserInfo() == null && uri.getQuery() == null && uri.getFragment() == null) {
            String portSuffix = "";
            int port = uri.getPort();
            // -1 means no port was given and 443 is the https default, so both leave the suffix
            // empty; any other port gets a suffix built from it.
            if (port != -1 && port != 443) {
                portSuffix = android.support.v4.media.d_2.i(uri.getPort(), ":");
            }
            String originHost = uri.getHost();
            originHost.getClass();

            Locale locale = Locale.ROOT;
            // Locale.ROOT keeps lowercasing independent of the device locale, where rules such as
            // the Turkish dotted and dotless i would change host letters.
            String asHostname = originHost.toLowerCase(locale);
            asHostname.getClass();
            return "https://" + asHostname + portSuffix;
        } else {
            Checks.failStateMessage("Check failed.");
            return null;
        }

    }

    /**
     * Parses b as a JSON array of entry objects. Each element must be an object with a timestamp
     * ("dateString", else "date" as epoch milliseconds) and an sgv above zero; the first bad
     * element fails the whole call. A HistoryQuery keeps readings in [start, end) and takes its
     * count in reply order. A Latest sorts with SortComparator(0) and then takes its count.
     */
    public static List parseReadings(byte[] b, StatusEvent readingQuery) {
        try {
            String sp = new String(b, Charsets.DEFAULT_CHARSET);
            JSONArray jsonArray = new JSONArray(sp);

            ArrayList<NightscoutReading> readingsList = new ArrayList<>();
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {

                JSONObject jo = jsonArray.optJSONObject(i);

                if (jo == null) {
                    Checks.failStateMessage("Invalid reading");
                    return null;
                }

                // A missing sgv defaults to 0, which the check below rejects, so an absent sgv and
                // a zero sgv are treated alike.
                int sgv = jo.optInt("sgv", 0);

                Instant timestamp;
                // dateString wins when both keys exist; Instant.parse throws
                // DateTimeParseException on text it cannot read, and that escapes through
                // sneakyThrow rather than failStateMessage.
                if (jo.has("dateString")) {
                    String dateStr = jo.getString("dateString");
                    timestamp = Instant.parse(dateStr);
                } else if (jo.has("date")) {
                    long millis = jo.getLong("date");
                    timestamp = Instant.ofEpochMilli(millis);
                } else {
                    Checks.failStateMessage("Missing timestamp");
                    return null;
                }

                if (sgv <= 0) {
                    Checks.failStateMessage("Invalid glucose");
                    return null;
                }

                // Start and end are reparsed for every element. The range is half-open, so a
                // reading exactly at start is kept and one exactly at end is skipped.
                if ((readingQuery instanceof HistoryQuery)) {
                    HistoryQuery historyQuery = (HistoryQuery) readingQuery;
                    String startStr = historyQuery.startInclusiveUtc;
                    Instant start = Instant.parse(startStr);
                    String endStr = historyQuery.endExclusiveUtc;
                    Instant end = Instant.parse(endStr);
                    if (timestamp.isBefore(start)) continue;
                    boolean isBeforeEnd = timestamp.isBefore(end);
                    if (!isBeforeEnd) continue;
                }

                String direction = jo.optString("direction", "");
                direction.getClass();
                String mappedDirection;
                // Known trend names map to lower-camel form, e.g. "SingleUp" to "singleUp"; an
                // absent direction (empty string) or any unlisted name becomes "unknown".
                switch (direction) {
                    case "FortyFiveUp":
                        mappedDirection = "fortyFiveUp";
                        break;
                    case "FortyFiveDown":
                        mappedDirection = "fortyFiveDown";
                        break;
                    case "Flat":
                        mappedDirection = "flat";
                        break;
                    case "SingleUp":
                        mappedDirection = "singleUp";
                        break;
                    case "SingleDown":
                        mappedDirection = "singleDown";
                        break;
                    case "DoubleUp":
                        mappedDirection = "doubleUp";
                        break;
                    case "DoubleDown":
                        mappedDirection = "doubleDown";
                        break;
                    default:
                        mappedDirection = "unknown";
                        break;
                }
                // Instant.toString gives ISO-8601 in UTC, so a "date" of 0 becomes
                // "1970-01-01T00:00:00Z".
                String recordedAt = timestamp.toString();

                NightscoutReading reading = new NightscoutReading(sgv, mappedDirection, recordedAt);
                readingsList.add(reading);
            }

            List result;
            if (readingQuery instanceof Latest) {
                SortComparator comparator = new SortComparator(0);
                List sorted = ListUtils.sortedWith(readingsList, comparator);
                Latest latestQuery = (Latest) readingQuery;
                int count = latestQuery.count;
                result = ListUtils.takeFirst(count, sorted);
            } else {
                // Only Latest and HistoryQuery are handled; any other query type ends in a throw.
                if (!(readingQuery instanceof HistoryQuery)) {
                    throw new androidx.car.app.u_2();
                }
                HistoryQuery historyQuery = (HistoryQuery) readingQuery;
                int count = historyQuery.limit;
                // History results keep reply order, so count trims from the front of whatever
                // survived the range filter.
                result = ListUtils.takeFirst(count, readingsList);
            }

            return ListUtils.toList(result);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static URI buildReadingsUri(BoundNightscoutConfig boundNightscoutConfig, StatusEvent readingQuery) {
        try {
            URI uri = new URI(boundNightscoutConfig.baseUrl);

            String scheme = uri.getScheme();
            if (!ObjectUtils.equal(scheme, "https")) {
                Checks.failStateMessage("Check failed.");
                return null;
            }

            String host = uri.getHost();

            if (host == null || StringUtils.isBlank(host)) {
                Checks.failStateMessage("Check failed.");
                return null;
            }

            if (uri.getUserInfo() == null && uri.getQuery() == null && uri.getFragment() == null) {
                String basePath;
                // Two source names share the sgv endpoint; any other name fails with "Unsupported
                // source".
                switch (boundNightscoutConfig.sourceWireName) {
                    case "glurooNightscout":
                    case "nightscoutSgv":
                        basePath = "/api/v1/entries/sgv.json";
                        break;
                    case "nightscoutV1":
                        basePath = "/api/v1/entries.json";
                        break;
                    default:
                        Checks.failStateMessage("Unsupported source");
                        return null;
                }

                String queryString;
                if (readingQuery instanceof Latest) {
                    Latest latest = (Latest) readingQuery;
                    queryString = android.support.v4.media.d_2.i(latest.count, "count=");
                } else {
                    if (!(readingQuery instanceof HistoryQuery)) {
                        throw new androidx.car.app.u_2();
                    }
                    HistoryQuery historyQuery = (HistoryQuery) readingQuery;

                    String startDate = historyQuery.startInclusiveUtc;
                    // Start and end are URL-encoded and placed after the find[dateString]
                    // operators, $gte for start and $lt for end, matching the half-open filter in
                    // parseReadings.
                    String encodedStartDate = URLEncoder.encode(startDate, StandardCharsets.UTF_8.toString());
                    encodedStartDate.getClass();

                    String[] queryParts = new String[3];
                    queryParts[0] = "find[dateString][$gte]=" + encodedStartDate;

                    String endDate = historyQuery.endExclusiveUtc;
                    String encodedEndDate = URLEncoder.encode(endDate, StandardCharsets.UTF_8.toString());
                    encodedEndDate.getClass();
                    queryParts[1] = "find[dateString][$lt]=" + encodedEndDate;

                    int count = historyQuery.limit;
                    String countParam = android.support.v4.media.d_2.i(count, "count=");
                    queryParts[2] = countParam;

                    List queryPartsList = ListHelpers.asList(queryParts);
                    // The three parts are joined with "&" in a fixed order: lower bound, upper
                    // bound, count.
                    queryString = ListUtils.joinToString(queryPartsList, "&", null, null, null, 62);
                }

                String existingPath = uri.getPath();

                if (existingPath == null) {
                    existingPath = "";
                }
                char[] delimiters = {'/'};

                // Strip trailing slashes from the configured path
                int index = existingPath.length() - 1;
                while (index >= 0) {
                    char currentChar = existingPath.charAt(index);
                    boolean found = false;
                    for (char delimiter : delimiters) {
                        if (currentChar == delimiter) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        break;
                    }
                    index--;
                }
                // index now points at the last non-slash character, so "/ns//" keeps "/ns" while
                // "/" or "" keep nothing, leaving exactly one slash before basePath.
                String existingPrefix = existingPath.subSequence(0, index + 1).toString();

                String fullPath = existingPrefix + basePath;

                // Rebuilt from parts so user info and fragment stay null and the configured port
                // is kept; a getPort of -1 leaves the port out. The query is already encoded, so it
                // is appended as it is: the constructor's quoting would encode its escapes again.
                return new URI(new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), fullPath, null, null) + "?" + queryString);
            } else {
                Checks.failStateMessage("Check failed.");
                return null;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens records/<str>.sealed and decodes it into a BoundNightscoutConfig. An id that
     * TokenUtils.matchesWithSuffix rejects for "cred_v1_" returns null before any file path is
     * built from it. A missing record reaches failStateMessage. str2 is passed to CredentialReader
     * together with this client.
     */
    public final BoundNightscoutConfig loadCredential(String str, String str2) {
        try {
            if (!TokenUtils.matchesWithSuffix(str, "cred_v1_")) {
                return null;
            }
            File file = new File(new File(recordsDir, "records"), str.concat(".sealed"));
            if (!file.isFile()) {
                Checks.failStateMessage("Credential record unavailable");
                return null;
            }

            CredentialKeyStore keyStore = this.keyProvider;
            SecretKey secretKey = keyStore.getOrCreateKey();

            String recordRef = str;
            // Associated data is the ("credentialRecord", id) pair, the same pair
            // CredentialVault.verifyRecord uses, so a record must be read under the id it was
            // sealed with.
            byte[] associatedData = CredentialCodec.encodeCredentials("credentialRecord", recordRef);

            byte[] fileContents = FileUtils.readBytes(file);

            byte[] decryptedData = CredentialCodec.decrypt(secretKey, associatedData, fileContents);

            try {
                CredentialRecordReader credentialReader = new CredentialRecordReader(str2, this);
                DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(decryptedData));
                Object result;
                try {
                    result = credentialReader.apply(dataInputStream);
                } catch (Throwable throwable) {
                    // The decode error stays the primary one; a failure while closing is attached
                    // through closeSuppressed instead of replacing it.
                    IoUtils.closeFinally(dataInputStream, throwable);
                    throw throwable;
                }
                dataInputStream.close();
                BoundNightscoutConfig config = (BoundNightscoutConfig) result;
                return config;
            } finally {
                // Zeroes the plaintext on both the success path and the failure path.
                Arrays.fill(decryptedData, 0, decryptedData.length, (byte) 0);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reads registry.v1.sealed with the same key and associated data that
     * CredentialVault.saveRegistry writes with; a missing file yields SettingsStore.EMPTY_MAP.
     * Decoding uses BlobDecoder(2), whereas CredentialVault.loadRegistry uses BlobDecoder(1).
     */
    public final Map loadRegistry() {
        try {
            File file = new File(recordsDir, "registry.v1.sealed");
            if (!file.exists()) {
                return SettingsStore.EMPTY_MAP;
            }
            CredentialKeyStore keyStore = this.keyProvider;
            SecretKey secretKey = keyStore.getOrCreateKey();

            String purpose = "registry";
            String idPrefix = "registry_v1_";
            String idSuffix = "00000000000000000000000000000000";
            // This fixed id string must stay identical to the one in CredentialVault, or
            // decrypting an existing registry fails.
            String associatedDataString = idPrefix + idSuffix;

            byte[] associatedData = CredentialCodec.encodeCredentials(purpose, associatedDataString);
            byte[] fileContent = FileUtils.readBytes(file);

            byte[] decryptedData = CredentialCodec.decrypt(secretKey, associatedData, fileContent);

            try {
                int decoderId = 2;
                BlobDecoder decoder = new BlobDecoder(decoderId);
                DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(decryptedData));
                Object result;
                try {
                    result = decoder.apply(dataInputStream);
                } catch (Throwable throwable) {
                    IoUtils.closeFinally(dataInputStream, throwable);
                    throw throwable;
                }
                dataInputStream.close();
                Map registryMap = (Map) result;

                return registryMap;
            } finally {
                Arrays.fill(decryptedData, 0, decryptedData.length, (byte) 0);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
