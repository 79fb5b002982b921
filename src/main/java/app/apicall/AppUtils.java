/*
 * Gathers unrelated helpers in one class, whose int type field selects the behaviour of the
 * instance methods. List serialization to Base64, channel request handling and preference
 * summaries all switch on that field. The static helpers fetch a response over HTTPS with scheme
 * and size checks, turn a permission-result intent into a map from names to granted flags, find
 * native libraries inside the base and split APKs, and look up a SourceKind by its code. Key
 * builders produce the string keys for cached readings and for widgets.
 */
package app.apicall;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Base64;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.zenvadex.app.R;

import app.serialization.SafeObjectInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.HttpsURLConnection;

import app.channel.MessageCodec;
import app.channel.MethodCallCodec;
import app.channel.MethodHandler;
import app.channel.StreamHandler;

import app.credentials.NightscoutHttpResponse;

import app.collections.CollectionUtils;
import app.collections.EmptyValues;
import app.collections.IndexedIterator;
import app.collections.MapUtils;

import app.core.Logger;
import app.core.ReplyCallback;

import app.enums.KindList;

import app.io.IoUtils;

import app.lang.ObjectUtils;

import app.listeners.ListenerHost;

import app.loader.NativeLibrary;

import app.messenger.BinaryMessenger;
import app.messenger.BinaryReply;

import app.platform.PlatformChannel;

import app.tuples.KeyValue;

import app.util.Errors;

import security.SourceKind;

public final class AppUtils implements androidx.car.app.messaging.model.b_2, MethodHandler, StreamHandler {
    public static AppUtils instance;
    public static AppUtils secondInstance;
    /**
     * Each constructor sets this field; the messenger constructor fixes it at 5 and the
     * ListenerHost constructor at 18, while the other two constructors take it from the caller.
     */
    public final int type;

    public AppUtils(int i) {
        this.type = i;
    }

    /**
     * Only i is kept; the second argument is not stored.
     */
    public AppUtils(int i, Object obj) {
        this(i);
    }

    public AppUtils(BinaryMessenger messenger) {
        this.type = 5;
        // The handler is a type-4 instance, so in onChannelRequest it falls into the case that
        // sends no reply.
        AppUtils handler = new AppUtils(4, this);
        new PlatformChannel(messenger, "flutter/deferredcomponent", MethodCallCodec.INSTANCE, 6).setHandler(handler);
        PlatformChannel.instance();
        new HashMap<>();
    }

    public AppUtils(ListenerHost host) {
        this.type = 18;
        new CopyOnWriteArrayList<>();
    }

    /**
     * For example, id 7 gives "cached_readings_json_7", while null gives the key without a suffix,
     * so all readings without an id share one entry.
     */
    public static final String cacheKeyFor(Integer id) {
        if (id != null) {
            return "cached_readings_json_" + id.intValue();
        }
        return "cached_readings_json";
    }

    /**
     * For example, (3, "theme") gives "widget_3_theme"; the left operand is already a String, so
     * the int and the char are both appended as text.
     */
    public static final String buildWidgetKey(int i, String str) {
        return "widget_" + i + '_' + str;
    }

    /**
     * Reverses encodeList: the string is Base64-decoded with default flags and one object is read
     * back through SafeObjectInputStream, then cast to List.
     */
    public List decodeList(String str) throws IOException, ClassNotFoundException {
        switch (this.type) {
            // Type 8 returns the list as read, without filtering, and turns an IOException or
            // ClassNotFoundException into null after passing it to Errors.handleError.
            case 8: {
                List list;
                try {
                    list = (List) new SafeObjectInputStream(new ByteArrayInputStream(Base64.decode(str, 0))).readObject();
                } catch (IOException | ClassNotFoundException e) {
                    Errors.handleError(e);
                    list = null;
                }
                return list;
            }
            // Every other type lets read exceptions propagate and keeps only String elements; for
            // example, ["a", 1, "b"] becomes ["a", "b"].
            default: {
                SafeObjectInputStream objectInputStream = new SafeObjectInputStream(new ByteArrayInputStream(Base64.decode(str, 0)));
                Object readObject = objectInputStream.readObject();
                List list = (List) readObject;
                ArrayList arrayList = new ArrayList();
                for (Object obj : list) {
                    if (obj instanceof String) {
                        arrayList.add(obj);
                    }
                }
                return arrayList;
            }
        }
    }

    /**
     * Java-serializes the list and Base64-encodes the bytes with default flags, which insert line
     * breaks into long output. An element that is not Serializable makes writeObject throw a
     * NotSerializableException, which is an IOException.
     */
    public String encodeList(List list) throws IOException {
        switch (this.type) {
            // Type 8 returns null instead of throwing when serialization fails, in the same way
            // that decodeList returns null on a failed read.
            case 8: {
                String encodeToString;
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                    objectOutputStream.writeObject(list);
                    objectOutputStream.flush();
                    encodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
                } catch (IOException e) {
                    Errors.handleError(e);
                    encodeToString = null;
                }
                return encodeToString;
            }
            default: {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(list);
                objectOutputStream.flush();
                String encodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
                return encodeToString;
            }
        }
    }

    /**
     * A null argument is ignored, and an IOException from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * Performs a single GET that asks for JSON and returns the status code, the body and the
     * Location header. Redirects are not followed, so a 3xx response comes back to the caller as
     * it is.
     */
    public static NightscoutHttpResponse httpGet(URI uri, String str) throws IOException {
        byte[] readFully;
        // A URI whose scheme is not https is passed to Errors.checkFailed; null is returned only
        // if that call returns normally.
        if (!ObjectUtils.equal(uri.getScheme(), "https")) {
            Errors.checkFailed("Check failed.");
            return null;
        }
        URLConnection openConnection = uri.toURL().openConnection();
        // The cast relies on the https check above, since an https URL opens an
        // HttpsURLConnection.
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) openConnection;
        try {
            httpsURLConnection.setInstanceFollowRedirects(false);
            // The connect step and each read time out after 10000 ms, that is, 10 seconds.
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            httpsURLConnection.setRequestProperty("Accept", "application/json");
            // A null or empty token sends no Authorization header at all.
            if (str != null && str.length() != 0) {
                httpsURLConnection.setRequestProperty("Authorization", "Bearer " + str);
            }
            int responseCode = httpsURLConnection.getResponseCode();
            // A status outside 200–299 reads the error stream, which can be null (for example, a
            // 404 with no body); the body then becomes an empty array instead of null.
            InputStream inputStream = (200 > responseCode || responseCode >= 300) ? httpsURLConnection.getErrorStream() : httpsURLConnection.getInputStream();
            readFully = null;
            if (inputStream != null) {
                try (InputStream stream = inputStream) {
                    readFully = IoUtils.readFully(stream);
                }
            }
            if (readFully == null) {
                readFully = new byte[0];
            }
            // A body larger than 2097152 bytes (2 MiB) throws IllegalStateException; the check
            // runs only after the whole body has been read into memory.
            if (!(readFully.length <= 2097152)) {
                throw new IllegalStateException("Check failed.");
            }
            return new NightscoutHttpResponse(responseCode, readFully, httpsURLConnection.getHeaderField("Location"));
        } finally {
            // The connection is disconnected on every exit path, including thrown exceptions and
            // the size-check failure.
            httpsURLConnection.disconnect();
        }
    }

    /**
     * Any result code other than Activity.RESULT_OK (-1), or a null intent, gives
     * EmptyValues.EMPTY, and so does a missing names array or a missing results array.
     */
    public Object parsePermissionResult(int i, Intent intent) {
        if (i != -1 || intent == null) {
            return EmptyValues.EMPTY;
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return EmptyValues.EMPTY;
        }
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        // A grant value of 0, which is PackageManager.PERMISSION_GRANTED, maps to true; any other
        // value maps to false.
        for (int i2 : intArrayExtra) {
            arrayList.add(Boolean.valueOf(i2 == 0));
        }
        ArrayList arrayList2 = new ArrayList();
        // Null permission names are dropped before the names and results are paired.
        for (String str : stringArrayExtra) {
            if (str != null) {
                arrayList2.add(str);
            }
        }
        Iterator it = arrayList2.iterator();
        Iterator it2 = arrayList.iterator();
        // Names and results are paired by position and pairing stops at the shorter list; for
        // example, three names and two results give two entries, which MapUtils.toMap then turns
        // into the map.
        ArrayList arrayList3 = new ArrayList(Math.min(CollectionUtils.size(arrayList2), CollectionUtils.size(arrayList)));
        while (it.hasNext() && it2.hasNext()) {
            arrayList3.add(new KeyValue(it.next(), it2.next()));
        }
        return MapUtils.toMap(arrayList3);
    }

    /**
     * Searches each APK path in order for lib/<abi>/<name>, trying every ABI in strArr, and
     * returns a NativeLibrary that holds the still-open ZipFile and its entry. The caller then
     * owns that ZipFile; the method returns null when no APK contains the library.
     */
    public static NativeLibrary findNativeLibrary(Context context, String[] strArr, String str, Logger logger) {
        for (String str2 : getApkPaths(context)) {
            ZipFile zipFile = null;
            int i = 0;
            while (true) {
                int i2 = i + 1;
                // Opening is tried up to 5 times.
                if (i >= 5) {
                    break;
                }
                try {
                    zipFile = new ZipFile(new File(str2), ZipFile.OPEN_READ);
                    break;
                } catch (IOException unused) {
                    i = i2;
                }
            }
            if (zipFile != null) {
                int i3 = 0;
                while (true) {
                    int i4 = i3 + 1;
                    if (i3 >= 5) {
                        break;
                    }
                    // Within one APK, ABIs are tried in array order, so the first listed ABI that
                    // is present wins; across APKs, an earlier path wins over a later one.
                    for (String str3 : strArr) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("lib");
                        char c = File.separatorChar;
                        sb.append(c);
                        sb.append(str3);
                        sb.append(c);
                        sb.append(str);
                        String obj = sb.toString();
                        logger.debug("Looking for %s in APK %s...", new Object[]{obj, str2});
                        ZipEntry entry = zipFile.getEntry(obj);
                        if (entry != null) {
                            NativeLibrary zipDescriptor = new NativeLibrary(0);
                            zipDescriptor.zipFile = zipFile;
                            zipDescriptor.entry = entry;
                            return zipDescriptor;
                        }
                    }
                    i3 = i4;
                }
                // An APK with no match is closed before the next path is tried, and an error while
                // closing is ignored.
                try {
                    zipFile.close();
                } catch (IOException unused2) {
                }
            }
        }
        return null;
    }

    /**
     * The base APK comes first, followed by the split APKs in ApplicationInfo order; when there
     * are no splits, the array has exactly one element.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] strArr = applicationInfo.splitSourceDirs;
        if (strArr == null || strArr.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        String[] strArr2 = new String[strArr.length + 1];
        strArr2[0] = applicationInfo.sourceDir;
        System.arraycopy(strArr, 0, strArr2, 1, strArr.length);
        return strArr2;
    }

    /**
     * Returns the distinct ABI directory names, across all APKs, that contain an entry named str,
     * in HashSet iteration order.
     */
    public static String[] listNativeLibs(Context context, String str) {
        char c = File.separatorChar;
        // The group captures a single path segment that contains no separator; for example,
        // lib/arm64-v8a/libfoo.so yields "arm64-v8a" when str is "libfoo.so".
        Pattern compile = Pattern.compile("lib" + c + "([^\\" + c + "]*)" + c + str);
        HashSet hashSet = new HashSet();
        for (String str2 : getApkPaths(context)) {
            // try-with-resources closes each APK after its entries are scanned, and an APK that
            // cannot be opened or read is skipped.
            try (ZipFile zipFile = new ZipFile(new File(str2), ZipFile.OPEN_READ)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    Matcher matcher = compile.matcher(entries.nextElement().getName());
                    if (matcher.matches()) {
                        hashSet.add(matcher.group(1));
                    }
                }
            } catch (IOException unused) {
            }
        }
        return (String[]) hashSet.toArray(new String[0]);
    }

    // Returns the only kind with the given key, or null when there is none or more than one.
    public static SourceKind findSpecByName(String str) {
        KindList entries = new KindList(SourceKind.values());
        IndexedIterator iterator = new IndexedIterator(0, entries);
        Object obj = null;
        SourceKind single = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            if (((SourceKind) next).code.equals(str)) {
                if (single == null) {
                    single = (SourceKind) next;
                } else {
                    // The second match ends the walk, because further scanning cannot change the
                    // null result.
                    obj = next;
                    break;
                }
            }
        }
        return obj == null ? single : null;
    }

    private final void ignoreRequest(android.support.v4.media.session.s_2 session, ReplyCallback callback) {
    }

    @Override
    public void onMessage(ByteBuffer byteBuffer, BinaryReply reply) {
        MessageCodec.decode(byteBuffer);
    }

    @Override
    public void onChannelRequest(android.support.v4.media.session.s_2 session, ReplyCallback callback) {
        // Type 3, and every type other than 4, replies null at once; type 4 leaves the callback
        // unanswered.
        switch (this.type) {
            case 3:
                callback.reply(null);
                return;
            case 4:
                break;
            default:
                callback.reply(null);
                break;
        }
    }

    public CharSequence provideSummary(Preference preference) {
        switch (this.type) {
            // Type 26 casts the preference to EditTextPreference and every other type casts it to
            // ListPreference, so a preference of the other kind throws ClassCastException.
            case 26: {
                Preference editTextPreference = (EditTextPreference) preference;
                String str = null;
                String str2 = !TextUtils.isEmpty(str) ? str : null;
                return str2 == null ? editTextPreference.d.getString(R.string.not_set) : str2;
            }
            default: {
                Preference listPreference = (ListPreference) preference;
                String str = null;
                String str2 = !TextUtils.isEmpty(str) ? str : null;
                return str2 == null ? listPreference.d.getString(R.string.not_set) : str2;
            }
        }
    }
}
