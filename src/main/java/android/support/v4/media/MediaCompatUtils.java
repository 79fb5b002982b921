/*
 * Static helpers for several separate jobs: sending window size and density to an engine, reading
 * length-prefixed fields from a Parcel, filtering permission requests by API level, setting window
 * layout flags, converting values to org.json types, escaping bytes, lenient string formatting,
 * and predicting when a series of readings will cross its low or high threshold. Each Parcel
 * reader works on one field: a caller reads an object header with readObjectHeader to get the end
 * position, passes each field's header int to the matching reader, and can close with enforceEnd.
 * Each reader uses readSize and then moves the parcel position past the field. predictEdgeMessage
 * fits a trend line and passes its slope to minutesUntilCrossing for each threshold. The only
 * shared state is the static Boolean fields that isWearDevice fills on first use; subclasses must
 * supply the abstract hooks used with FutureBase and its waiter and listener nodes.
 */
package android.support.v4.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.car.app.SessionInfo;
import androidx.car.app.u_2;

import collections.CollectionHelpers;
import collections.IterableHelpers;

import com.google.android.gms.internal.wearable.t_2;

import compat.NotificationManagerWrapper;
import compat.NotificationsHelper;
import compat.PermissionRequester;

import concurrent.FutureBase;
import concurrent.ListenerNode;
import concurrent.WaiterNode;

import data.LocaleOptions;
import data.Reading;
import data.ReadingComparator;
import data.SettingsValues;
import data.TrendSlope;

import display.InsetsProvider;

import engine.EngineHolder;

import insets.InsetsBuilder29;
import insets.InsetsBuilder30;
import insets.InsetsBuilderLegacy;
import insets.WindowDecorCompat;
import insets.WindowInsetsWrapper;

import java.io.Closeable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import log.Logger2;

import metrics.MetricsCalculator;
import metrics.MetricsConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import ranges.RangeUtils;

import util.WidgetUpdater;

/**
 * Besides the static helpers, subclasses implement the abstract hooks below; this class gives them
 * no body.
 */
public abstract class MediaCompatUtils {

    /**
     * Both caches start null, meaning not yet checked. isWearDevice fills each on its first call
     * and then reuses it for the life of the process.
     */
    public static Boolean isWatch;
    public static Boolean hasCnGoogleFeature;

    public static Boolean cachedDeviceFlag;

    public static Boolean cachedFeatureFlag;

    /**
     * Finds the hosting Activity, takes the largest window bounds for the current API level,
     * checks them, and sends width, height and the resource density to the engine's flutterJni,
     * with 0 as the first argument. Any Throwable, checked ones included, is rethrown unchanged
     * through sneakyThrow.
     */
    public static void updateDisplayMetrics(Context context, EngineHolder engine) {
        try {
            Activity activity = findActivity(context);
            // A context with no Activity behind it, such as a plain application context, sends
            // nothing to the engine.
            if (activity == null) {
                return;
            }

            MetricsCalculator.INSTANCE.getClass();
            int defaultMode = MetricsConstants.defaultMode;
            int sdk = Build.VERSION.SDK_INT;
            Rect bounds;
            // API 30 and later reads the maximum window metrics. Older versions use the real
            // display size and put the origin at 0,0, so the width and height equal the display
            // size.
            if (sdk >= Build.VERSION_CODES.R) {
                bounds = activity.getSystemService(WindowManager.class).getMaximumWindowMetrics().getBounds();
            } else {
                Object service = activity.getSystemService("window");

                WindowManager windowManager = (WindowManager) service;
                Display display = windowManager.getDefaultDisplay();
                Point size = new Point();
                display.getRealSize(size);
                bounds = new Rect(0, 0, size.x, size.y);
            }

            WindowInsetsWrapper insets;
            if (sdk >= Build.VERSION_CODES.R) {
                if (sdk < Build.VERSION_CODES.R) {
                    throw new Exception("Incompatible SDK version");
                }

                // On API 30 and later the insets come from InsetsProvider for this activity. Older
                // versions get them from the builder chosen by SDK level.
                insets = InsetsProvider.INSTANCE.computeInsets(activity);
            } else {
                insets = (sdk >= Build.VERSION_CODES.R ? new InsetsBuilder30() : sdk >= Build.VERSION_CODES.Q ? new InsetsBuilder29() : new InsetsBuilderLegacy()).build();
            }

            int left = bounds.left;
            int top = bounds.top;
            int right = bounds.right;
            int bottom = bounds.bottom;
            // A reversed rectangle would give a negative width or height, so it is logged as an
            // error and the engine is not updated.
            if (left > right) {
                Logger2.error("Left must be less than or equal to right, left: " + left + ", right: " + right);
                return;
            } else if (top > bottom) {
                Logger2.error("top must be less than or equal to bottom, top: " + top + ", bottom: " + bottom);
                return;
            } else {
                // Example: bounds (0, 0, 1080, 2400) give a width of 1080 and a height of 2400,
                // sent together with the display density.
                float width = (new Rect(left, top, right, bottom)).width();
                float height = (new Rect(left, top, right, bottom)).height();
                float density = context.getResources().getDisplayMetrics().density;
                engine.flutterJni.updateDisplayMetrics(0, width, height, density);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Writing it after throw lets the compiler accept this
            // without a throws clause on the method.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * These hooks take a FutureBase together with WaiterNode, ListenerNode or value arguments;
     * what each one does is defined only by a subclass.
     */
    public abstract void onThreadBound(WaiterNode waiter, Thread thread);
    public abstract void onRangeChanged(WaiterNode waiter, WaiterNode next);

    public abstract boolean compareRanges(FutureBase future, WaiterNode expected, WaiterNode update);

    public abstract boolean equalsValues(FutureBase future, Object expected, Object update);

    public abstract boolean canHandle(FutureBase future, ListenerNode listener);

    /**
     * The leading int is a presence flag. Zero returns null without calling the creator, and any
     * other value builds the object from the bytes that follow.
     */
    public static Object readCreator(Parcel parcel, Parcelable.Creator creator) {
        int present = parcel.readInt();
        return present != 0 ? creator.createFromParcel(parcel) : null;
    }

    /**
     * The field size comes from the header. Size 0 means the field is absent and gives null.
     * Otherwise, after reading, the position jumps to start plus size, so the next read begins at
     * the next field even if the value used fewer bytes.
     */
    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            String value = parcel.readString();
            parcel.setDataPosition(start + size);
            return value;
        }
    }

    /**
     * The byte is stored as a full 4-byte int and the cast keeps only the low 8 bits, so a stored
     * 300 reads back as 44.
     */
    public static byte readByte(Parcel parcel, int header) {
        enforceSize(parcel, header, 4);
        return (byte) parcel.readInt();
    }

    /**
     * Uses the same absent-or-skip pattern as readString, with createByteArray reading the array.
     */
    public static byte[] readByteArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            byte[] value = parcel.createByteArray();
            parcel.setDataPosition(start + size);
            return value;
        }
    }

    /**
     * Any nonzero stored int reads as true. A size other than 4 throws u_2 before anything is
     * read.
     */
    public static boolean readBoolean(Parcel parcel, int header) {
        enforceSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static int readInt(Parcel parcel, int header) {
        enforceSize(parcel, header, 4);
        return parcel.readInt();
    }

    /**
     * The field must be exactly 8 bytes; any other size throws u_2.
     */
    public static long readLong(Parcel parcel, int header) {
        enforceSize(parcel, header, 8);
        return parcel.readLong();
    }

    /**
     * Uses the same size-and-skip pattern. The creator builds the value from the bytes at the
     * current position.
     */
    public static Parcelable readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            Parcelable value = (Parcelable) creator.createFromParcel(parcel);
            parcel.setDataPosition(start + size);
            return value;
        }
    }

    /**
     * createTypedArrayList uses the creator for each element; the position is then set to the end
     * of the field.
     */
    public static ArrayList readTypedList(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            ArrayList value = parcel.createTypedArrayList(creator);
            parcel.setDataPosition(start + size);
            return value;
        }
    }

    /**
     * Same as the other list readers, using createStringArrayList.
     */
    public static ArrayList readStringList(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            ArrayList value = parcel.createStringArrayList();
            parcel.setDataPosition(start + size);
            return value;
        }
    }

    /**
     * Same pattern as readTypedList, but the result is an array built by createTypedArray.
     */
    public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            Object[] value = parcel.createTypedArray(creator);
            parcel.setDataPosition(start + size);
            return value;
        }
    }

    /**
     * Same pattern; a field of size 0 gives null rather than a binder.
     */
    public static IBinder readStrongBinder(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            IBinder value = parcel.readStrongBinder();
            parcel.setDataPosition(start + size);
            return value;
        }
    }

    /**
     * Same pattern, using readBundle.
     */
    public static Bundle readBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            Bundle value = parcel.readBundle();
            parcel.setDataPosition(start + size);
            return value;
        }
    }

    /**
     * Reads the object's header and size and returns the end position, which callers pass to
     * enforceEnd. Example: start 8 and size 100 give 108 when the parcel holds at least 108 bytes;
     * with a dataSize of 100 it throws u_2 instead.
     */
    public static int readObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // The char cast keeps only the low 16 bits, so the size packed in the upper half does not
        // affect the marker check.
        if ((char) header == 0x4f45) {
            int end = start + size;
            // The end >= start test rejects a negative size, and also an int overflow when a large
            // size is added to start.
            if (end >= start && end <= parcel.dataSize()) {
                return end;
            } else {
                StringBuilder message = new StringBuilder();
                message.append("Size read is invalid start=");
                message.append(start);
                message.append(" end=");
                message.append(end);
                throw new u_2(message.toString(), parcel);
            }
        } else {
            StringBuilder message = new StringBuilder();
            message.append("Expected object header. Got 0x");
            message.append(Integer.toHexString(header));
            throw new u_2(message.toString(), parcel);
        }
    }

    /**
     * Same check as enforceSize, for a caller that already has the size.
     */
    public static void validateSize(Parcel parcel, int size, int expected) {
        if (size != expected) {
            String hex = Integer.toHexString(size);
            StringBuilder message = new StringBuilder();
            message.append("Expected size ");
            message.append(expected);
            message.append(" got ");
            message.append(size);
            message.append(" (0x");
            message.append(hex);
            message.append(")");
            throw new u_2(message.toString(), parcel);
        }
    }

    /**
     * Reads the size from the header, which may use up one more int from the parcel, and throws
     * u_2 unless it matches the expected width exactly.
     */
    public static void enforceSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size != expected) {
            String hex = Integer.toHexString(size);
            StringBuilder message = new StringBuilder();
            message.append("Expected size ");
            message.append(expected);
            message.append(" got ");
            message.append(size);
            message.append(" (0x");
            message.append(hex);
            message.append(")");
            throw new u_2(message.toString(), parcel);
        }
    }

    /**
     * Both under-reading and over-reading fail, because any position other than end throws.
     */
    public static void enforceEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            StringBuilder message = new StringBuilder();
            message.append("Overread allowed size end=");
            message.append(end);
            throw new u_2(message.toString(), parcel);
        }
    }

    /**
     * Lets a reader pass over a field it does not handle by adding the field's size to the current
     * position.
     */
    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    // Small sizes are packed into the upper half of the header; otherwise the size follows it.
    public static int readSize(Parcel parcel, int header) {
        // Example: header 0x00080002 has upper half 0x0008, so the size is 8. Header 0xffff0002
        // has all upper bits set, so the size is the next int read from the parcel.
        return (header & 0xffff0000) != 0xffff0000
                ? (header >> 16) & 0xffff
                : parcel.readInt();
    }

    /**
     * Validates the permission array, removes POST_NOTIFICATIONS below API 33, and passes the rest
     * to PermissionRequester. Example on API 32: {"A", POST_NOTIFICATIONS, "B"} marks index 1 and
     * requests {"A", "B"} with the same request code.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Indexes are stored rather than names, so each repeated entry is counted and removed
        // separately.
        Set<Integer> maybeExcludedPermissions = new HashSet<>();
        for (int ix = 0; ix < permissions.length; ix++) {
            // A single null or empty entry stops the whole request with a warning, even if the
            // other entries are valid.
            if (TextUtils.isEmpty(permissions[ix])) {
                Logger2.warn("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
                return;
            }
            // The notification permission does not exist before API 33.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (TextUtils.equals(permissions[ix], "android.permission.POST_NOTIFICATIONS")) {
                    maybeExcludedPermissions.add(ix);
                }
            }
        }
        int excludedPermissionsCount = maybeExcludedPermissions.size();
        // When nothing is excluded, the caller's own array is passed through unchanged, without a
        // copy.
        String[] filtered = excludedPermissionsCount > 0 ? new String[permissions.length - maybeExcludedPermissions.size()] : permissions;
        if (excludedPermissionsCount > 0) {
            // Every requested permission was excluded, so there is nothing to request.
            if (excludedPermissionsCount == permissions.length) {
                return;
            }
            // Copy the remaining permissions in their original order.
            int index = 0;
            for (int ix = 0; ix < permissions.length; ix++) {
                if (!maybeExcludedPermissions.contains(ix)) {
                    filtered[index] = permissions[ix];
                    index++;
                }
            }
        }
        PermissionRequester.requestPermissions(activity, filtered, requestCode);
    }

    /**
     * Sets elements from index from up to, but not including, to. When from is not less than to
     * nothing changes; an index outside the array throws ArrayIndexOutOfBoundsException.
     */
    public static final void clearRange(int from, int to, Object[] array) {
        for (; from < to; from++) {
            array[from] = null;
        }
    }

    public static final float computeOffset(float scale, int base, float range, int value) {
        // Computes 136 minus (value - base) / range * scale. Example: scale 100, base 40, range
        // 360, value 220 gives 180 / 360 * 100 = 50, so the result is 86. A range of 0 gives an
        // infinite or NaN float rather than an exception.
        return (float) (160 - 24) - (float) (value - base) / range * scale;
    }

    public static List singletonList(Object value) {
        // The list is immutable, so add or set on it throws UnsupportedOperationException.
        List list = Collections.singletonList(value);
        return list;
    }

    /**
     * With no cause, a failure from close propagates through sneakyThrow. With a cause, a close
     * failure is attached to it as suppressed and swallowed, so the first failure stays the one
     * reported. A null closeable does nothing.
     */
    public static final void closeAndAddSuppressed(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }

                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    WidgetUpdater.addSuppressed(cause, closeError);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * On API 30 and later the choice goes to WindowDecorCompat. Older versions change the decor
     * view's system UI visibility flags.
     */
    public static void setImmersiveMode(Window window, boolean enter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowDecorCompat.setDecorFitsSystemWindows(window, enter);
            return;
        }
        View decorView = window.getDecorView();
        // The flags are read, changed and written back, so visibility bits other than the three
        // layout flags keep their values.
        int flags = decorView.getSystemUiVisibility();
        int newFlags;
        if (enter) {
            // Clear the layout flags so the content fits inside the system bars.
            newFlags = flags &
                    ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    &
                    ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    &
                    ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            // Lay the content out behind the system bars.
            newFlags = flags
                    |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(newFlags);
    }

    /**
     * Unknown trend names fall back to the flat arrow. A null trend throws NullPointerException,
     * because the switch is on a String.
     */
    public static final String arrowForTrend(String trend) {
        switch (trend) {
            case "DoubleUp":
                return "\u2191\u2191";
            case "SingleUp":
                return "\u2191";
            case "FortyFiveUp":
                return "\u2197";
            case "Flat":
                return "\u2192";
            case "FortyFiveDown":
                return "\u2198";
            case "SingleDown":
                return "\u2193";
            case "DoubleDown":
                return "\u2193\u2193";
        }
        return "\u2192"; // Default to flat
    }

    /**
     * Below low returns the first color and above high the second; a value equal to either
     * threshold counts as in range. Example with thresholds 70 and 180: 69 gets the low color,
     * while 70 and 180 get the in-range color.
     */
    public static final int getRangeColor(int value, SettingsValues cfg) {
        if (value < cfg.lowThreshold) return Color.rgb(255, 69, 58);
        if (value > cfg.highThreshold) return Color.rgb(255, 179, 64);
        return Color.rgb(48, 209, 88);
    }

    /**
     * Unwraps nested ContextWrapper bases one at a time until it reaches an Activity. A chain that
     * ends in a context that is not a wrapper returns null.
     */
    public static Activity findActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) return (Activity) context;
        if (context instanceof android.content.ContextWrapper) {
            return findActivity(((android.content.ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Each feature lookup runs once, and later calls reuse the cached values. The result is true
     * only when the cn.google feature is present and the API level is 30 or later.
     */
    public static boolean isWearDevice(Context context) {
        PackageManager pm = context.getPackageManager();
        if (isWatch == null) {
            isWatch = pm.hasSystemFeature(PackageManager.FEATURE_WATCH);
        }
        if (hasCnGoogleFeature == null) {
            hasCnGoogleFeature = context.getPackageManager().hasSystemFeature("cn.google");
        }
        return hasCnGoogleFeature && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    // Converts a value into something that org.json can hold; unsupported values become null.
    public static Object toJsonValue(Object value) {
        // Null becomes JSONObject.NULL. A JSONObject or an existing NULL is returned as is, and a
        // JSONArray skips every check and is also returned unchanged.
        if (value == null) {
            return JSONObject.NULL;
        }
        if (!(value instanceof JSONArray)) {
            if (value instanceof JSONObject) {
                return value;
            }
            if (value.equals(JSONObject.NULL)) {
                return value;
            }
            try {
                // Collections and arrays become JSONArrays, each element converted recursively.
                // Example: a list holding 1 and null gives [1, JSONObject.NULL].
                if (value instanceof Collection) {
                    JSONArray array = new JSONArray();
                    for (Object item : (Collection) value) {
                        array.put(toJsonValue(item));
                    }
                    return array;
                }
                if (value.getClass().isArray()) {
                    JSONArray array = new JSONArray();
                    int length = Array.getLength(value);
                    for (int i = 0; i < length; i++) {
                        array.put(toJsonValue(Array.get(value, i)));
                    }
                    return array;
                }
                if (value instanceof Map) {
                    JSONObject object = new JSONObject();
                    for (Object item : ((Map) value).entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        // Keys are cast to String. A map with a key of another type throws
                        // ClassCastException, which the catch below turns into a null result for
                        // the whole map.
                        object.put((String) entry.getKey(), toJsonValue(entry.getValue()));
                    }
                    return object;
                }
                // Boxed primitives and Strings are already valid JSON values. Other classes from
                // java.* packages are stored as their toString text, and everything else becomes
                // null.
                if (value instanceof Boolean || value instanceof Byte || value instanceof Character || value instanceof Double
                        || value instanceof Float || value instanceof Integer || value instanceof Long || value instanceof Short) {
                    return value;
                }
                if (value instanceof String) {
                    return value;
                }
                if (value.getClass().getPackage().getName().startsWith("java.")) {
                    value = value.toString();
                    return value;
                }
            } catch (Exception e) {
                // Values that cannot be converted are dropped.
            }
            value = null;
        }
        return value;
    }

    // Escapes the bytes like the body of a C string literal, using octal for unprintable bytes.
    public static String escapeBytes(t_2 bytes) {
        // The capacity equals the byte count, which is only a starting size: each escape appends
        // two or four characters.
        StringBuilder builder = new StringBuilder(bytes.d());
        for (int i = 0; i < bytes.d(); i++) {
            byte value = bytes.b(i);
            // Double quote, single quote and backslash each get a backslash in front.
            if (value == 34) {
                builder.append("\\\"");
            } else if (value == 39) {
                builder.append("\\'");
            } else if (value == 92) {
                builder.append("\\\\");
            } else {
                switch (value) {
                    case 7:
                        builder.append("\\a");
                        break;
                    case 8:
                        builder.append("\\b");
                        break;
                    case 9:
                        builder.append("\\t");
                        break;
                    case 10:
                        builder.append("\\n");
                        break;
                    case 11:
                        builder.append("\\v");
                        break;
                    case 12:
                        builder.append("\\f");
                        break;
                    case 13:
                        builder.append("\\r");
                        break;
                    default:
                        // Printable ASCII from 32 to 126 is copied unchanged.
                        if (value >= 32 && value <= 126) {
                            builder.append((char) value);
                            break;
                        }
                        // Anything else becomes a backslash and three octal digits: the top 2
                        // bits, then the middle 3, then the low 3. The masks also handle negative
                        // bytes: 0 becomes \000, 127 becomes \177, and -1 (0xFF) becomes \377.
                        builder.append('\\');
                        builder.append((char) ((value >>> 6 & 3) + 48));
                        builder.append((char) ((value >>> 3 & 7) + 48));
                        builder.append((char) ((value & 7) + 48));
                        break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Reads display-type and session-id from the nested bundle in the intent extras. When the
     * extras are null it logs a warning and returns null.
     */
    public static SessionInfo getSessionInfo(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            BaseBundle bundle = extras.getBundle("androidx.car.app.extra.SESSION_INFO_BUNDLE");
            int displayType = bundle.getInt("display-type");
            String sessionId = bundle.getString("session-id");
            return new SessionInfo(displayType, sessionId);
        }
        Logger2.warn("Expected the SessionInfo to be encoded in the bind intent extras, but the extras were null.");
        return null;
    }

    /**
     * Each argument is first turned into a string in place, which changes the caller's args array.
     * Each %s is then replaced in order. Leftover arguments are added at the end in brackets, and
     * leftover %s markers stay as written. Examples: "x %s" with 1, 2, 3 gives "x 1 [2, 3]"; "a %s
     * b %s" with 1 gives "a 1 b %s".
     */
    public static String lenientFormat(String template, Object... args) {
        int placeholderIndex = 0;
        for (int argIndex = 0; argIndex < args.length; argIndex++) {
            Object arg = args[argIndex];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    // A toString that throws does not abort the format. The argument is logged at
                    // WARNING and replaced by text such as <ClassName@hash threw ExceptionName>.
                    arg = arg.toString();
                } catch (Exception e) {
                    String className = arg.getClass().getName();
                    String hash = Integer.toHexString(System.identityHashCode(arg));
                    int capacity = className.length() + 1 + String.valueOf(hash).length();
                    String objectToString = new StringBuilder(capacity).append(className).append('@').append(hash).toString();
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, objectToString.length() != 0 ? "Exception during lenientFormat for ".concat(objectToString) : new String("Exception during lenientFormat for "), e);
                    String exceptionName = e.getClass().getName();
                    StringBuilder replacement = new StringBuilder(objectToString.length() + 9 + exceptionName.length());
                    replacement.append("<");
                    replacement.append(objectToString);
                    replacement.append(" threw ");
                    replacement.append(exceptionName);
                    replacement.append(">");
                    arg = replacement.toString();
                }
            }
            args[argIndex] = arg;
        }
        // Sets the starting capacity to the template length plus 16 characters per argument.
        StringBuilder builder = new StringBuilder((args.length * 16) + template.length());
        int templateStart = 0;
        for (; placeholderIndex < args.length; placeholderIndex++) {
            int indexOf = template.indexOf("%s", templateStart);
            if (indexOf == -1) {
                break;
            }
            builder.append(template, templateStart, indexOf);
            builder.append(args[placeholderIndex]);
            // Searching resumes after the two placeholder characters, so text coming from an
            // argument is never scanned for %s.
            templateStart = indexOf + 2;
        }
        builder.append(template, templateStart, template.length());
        if (placeholderIndex < args.length) {
            builder.append(" [");
            builder.append(args[placeholderIndex]);
            for (int i = placeholderIndex + 1; i < args.length; i++) {
                builder.append(", ");
                builder.append(args[i]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    // Minutes until the value reaches the threshold at the given slope, or null when it won't within maxMinutes.
    public static final Integer minutesUntilCrossing(int current, int threshold, double slope, boolean rising, int maxMinutes) {
        // Needs a slope beyond 0.4 in the direction of travel, with current still on the near side
        // of the threshold. Example: falling, current 100, threshold 70, slope -2 gives 30 / 2 =
        // 15 minutes. A rising slope of 0.3 returns null.
        if ((!rising || !(slope <= 0.4)) && (rising || !(slope >= -0.4)) && (!rising || current < threshold) && (rising || current > threshold)) {
            double minutes = (rising ? threshold - current : current - threshold) / Math.abs(slope);
            // Rejects NaN and infinite results, zero or negative times, and anything past
            // maxMinutes.
            if (Math.abs(minutes) <= Double.MAX_VALUE && !(minutes <= 0.0) && !(minutes > maxMinutes)) {
                // Partial minutes round up with a floor of 1, so 7.2 minutes gives 8.
                return Math.max(1, (int) Math.ceil(minutes));
            }
        }
        return null;
    }

    // Fits a line through the recent readings and, when the trend is steady, tells how soon an edge is reached.
    public static final String predictEdgeMessage(List readings, SettingsValues settings, LocaleOptions options) {
        boolean arabic = options.useArabic;
        // Returns null when prediction is disabled, when there are fewer than two readings, or
        // when no steady trend is found.
        if (settings.predictionEnabled && readings.size() >= 2) {
            List sorted = CollectionHelpers.sorted(readings, new ReadingComparator(2));
            int steps = 0;
            // After sorting, the first reading serves both as the current value and as the time
            // anchor for the window.
            Reading current = (Reading) sorted.get(0);
            TrendSlope trend;
            if (sorted.size() >= 3) {
                Reading anchor = (Reading) CollectionHelpers.first(sorted);
                ArrayList recent = new ArrayList<>();
                Iterator iterator = sorted.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    Reading reading = (Reading) item;
                    long anchorTime = anchor.timestamp;
                    long time = reading.timestamp;
                    // Keeps only readings at or before the anchor and no more than 2,100,000 ms,
                    // or 35 minutes, older than it.
                    if (anchorTime >= time && anchorTime - time <= 2100000L) {
                        recent.add(item);
                    }
                }
                HashSet seenTimes = new HashSet<>();
                ArrayList unique = new ArrayList<>();
                int recentSize = recent.size();
                int index = 0;
                while (index < recentSize) {
                    Object item = recent.get(index);
                    index++;
                    // A reading whose timestamp was already seen is dropped, so the first one in
                    // sorted order is kept.
                    if (seenTimes.add(((Reading) item).timestamp)) {
                        unique.add(item);
                    }
                }
                // At most six readings are used, and the span between the window's last and first
                // timestamps must be between 8 and 45 minutes.
                List window = CollectionHelpers.sorted(CollectionHelpers.take(6, unique), new ReadingComparator(3));
                if (window.size() >= 3) {
                    double span = (((Reading) CollectionHelpers.last(window)).timestamp - ((Reading) CollectionHelpers.first(window)).timestamp) / 60000.0;
                    if (!(span < 8.0) && !(span > 45.0)) {
                        ArrayList minutes = new ArrayList<>(IterableHelpers.sizeOf(window));
                        Iterator minuteIterator = window.iterator();
                        while (minuteIterator.hasNext()) {
                            // The x values are minutes since the window's first reading, and the y
                            // values are the readings' values.
                            minutes.add(Double.valueOf((((Reading) minuteIterator.next()).timestamp - ((Reading) CollectionHelpers.first(window)).timestamp)
                                    / 60000.0));
                        }
                        ArrayList values = new ArrayList<>(IterableHelpers.sizeOf(window));
                        Iterator valueIterator = window.iterator();
                        while (valueIterator.hasNext()) {
                            values.add(Double.valueOf(((Reading) valueIterator.next()).value));
                        }
                        // This is a least-squares fit with slope = Sxy / Sxx and r² = Sxy² / (Sxx
                        // * Syy). Example: minutes 0, 5, 10 with values 100, 90, 80 give Sxx 50,
                        // Syy 200 and Sxy -100, so the slope is -2 per minute and r² is 1.
                        double meanMinutes = CollectionHelpers.average(minutes);
                        double meanValue = CollectionHelpers.average(values);
                        int count = minutes.size();
                        double sumXX = 0.0;
                        double sumYY = 0.0;
                        double sumXY = 0.0;
                        for (int i = 0; i < count; i++) {
                            double dx = ((Number) minutes.get(i)).doubleValue() - meanMinutes;
                            double dy = ((Number) values.get(i)).doubleValue() - meanValue;
                            sumXX = dx * dx + sumXX;
                            sumYY = dy * dy + sumYY;
                            sumXY = dx * dy + sumXY;
                        }
                        // When all times or all values are equal, a sum of squares is zero, so the
                        // fit is skipped instead of dividing by zero.
                        if (!(sumXX <= 0.0) && !(sumYY <= 0.0)) {
                            double slope = sumXY / sumXX;
                            double rSquared = RangeUtils.clamp(sumXY * sumXY / (sumXX * sumYY), 0.0, 1.0);
                            // A trend needs a slope of at least 0.4 per minute and an r² of at
                            // least 0.5.
                            if (!(Math.abs(slope) < 0.4) && !(rSquared < 0.5)) {
                                int windowSize = window.size();
                                int agreeing = 0;
                                // Each step between neighbouring readings with a positive gap
                                // gives a rate. Rates under 0.15 per minute are ignored, and the
                                // rest count as agreeing when they share the slope's sign.
                                for (int i = 1; i < windowSize; i++) {
                                    long time = ((Reading) window.get(i)).timestamp;
                                    int previous = i - 1;
                                    double elapsed = (time - ((Reading) window.get(previous)).timestamp) / 60000.0;
                                    if (!(elapsed <= 0.0)) {
                                        double rate = (((Reading) window.get(i)).value - ((Reading) window.get(previous)).value) / elapsed;
                                        if (!(Math.abs(rate) < 0.15)) {
                                            steps++;
                                            if (rate * slope > 0.0) {
                                                agreeing++;
                                            }
                                        }
                                    }
                                }
                                // At least 66% of the counted steps must agree. Example: 2 of 3
                                // gives 0.667, so the trend is accepted; when no step is counted
                                // there is no trend.
                                if (steps != 0 && !((double) agreeing / steps < 0.66)) {
                                    trend = new TrendSlope(slope);
                                } else {
                                    trend = null;
                                }
                            } else {
                                trend = null;
                            }
                        } else {
                            trend = null;
                        }
                    } else {
                        trend = null;
                    }
                } else {
                    trend = null;
                }
            } else {
                trend = null;
            }
            if (trend != null) {
                // A falling crossing needs a slope below -0.4 and a rising one a slope above 0.4,
                // so at most one of the two checks can return minutes.
                Integer toLow = minutesUntilCrossing(current.value, settings.lowThreshold, trend.slope, false, settings.predictionHorizon);
                if (toLow != null) {
                    int minutesLeft = toLow;
                    // The localized message is used when useArabic is set; otherwise the English
                    // text is returned.
                    if (arabic) {
                        return "\u0627\u062a\u062c\u0627\u0647 \u0644\u0644\u0627\u0646\u062e\u0641\u0627\u0636 \u062e\u0644\u0627\u0644 "
                                + minutesLeft + " \u062f";
                    }
                    // Example: 15 minutes to the low threshold gives "Low edge in 15 min".
                    return "Low edge in " + minutesLeft + " min";
                }
                Integer toHigh = minutesUntilCrossing(current.value, settings.highThreshold, trend.slope, true, settings.predictionHorizon);
                if (toHigh != null) {
                    int minutesLeft = toHigh;
                    if (arabic) {
                        return "\u0627\u062a\u062c\u0627\u0647 \u0644\u0644\u0627\u0631\u062a\u0641\u0627\u0639 \u062e\u0644\u0627\u0644 "
                                + minutesLeft + " \u062f";
                    }
                    return "High edge in " + minutesLeft + " min";
                }
            }
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers get T inferred as RuntimeException, and the cast is unchecked and erased, so the
        // original Throwable leaves as is. The declared RuntimeException return is never produced;
        // it only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
