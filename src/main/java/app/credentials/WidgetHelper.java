/*
 * Static helpers and mode-switched callbacks share one class. The statics build cache and widget
 * keys, a repository and unit values. They also run an HTTPS JSON GET capped at 2 MiB and look up
 * native libraries inside the base and split APKs that getApkPaths lists. The mode field picks
 * behaviour in a, b, k and summaryText.
 */
package app.credentials;

import security.SourceKind;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.zenvadex.app.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.HttpsURLConnection;

public final class WidgetHelper
    implements androidx.car.app.messaging.model.b_2,
        d2.e_2,
        o4.k_2 {
  public static WidgetHelper fallbackInstance = null;
  public static WidgetHelper sharedInstance = null;
  public final int mode;

  /**
   * This instance always takes mode 29 and passes a separate mode-28 instance to m on an e3.b_2
   * built for "flutter/deferredcomponent"; the result of PluginBridge.getInstance() is not kept.
   */
  public WidgetHelper(g4.b_2 messenger) {
    this.mode = 29;
    WidgetHelper handler = new WidgetHelper(28, this);
    new e3.b_2(messenger, "flutter/deferredcomponent", o4.n_2.a, null).m(handler);
    PluginBridge.getInstance();
    new HashMap<>();
  }

  /**
   * A null number selects the shared key "cached_readings_json"; any number selects a key that
   * d_2.i builds from it and the prefix ending in an underscore.
   */
  public static final String cacheKey(Integer num) {
    if (num != null) {
      return android.support.v4.media.d_2.i(num.intValue(), "cached_readings_json_");
    }
    return "cached_readings_json";
  }

  /**
   * Namespaces a key per widget, e.g. widgetKey(7, "unit") gives "widget_7_unit".
   */
  public static final String widgetKey(int widgetId, String key) {
    return "widget_" + widgetId + "_" + key;
  }

  /**
   * Null is skipped and an IOException from close is swallowed, so a close failure never replaces
   * the caller's outcome.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * One scope is built first and shared by the o0.e0_2 core and the returned c3.r_2; the core,
   * seeded with a single c3.n_2 item, is wrapped twice in a2.p_2 with tag 27.
   */
  public static c3.r_2 buildRepository(Context context) {
    kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getIO()));
    c3.b_2 source = new c3.b_2(0, context);
    o0.i0_2 storage = new o0.i0_2(new androidx.lifecycle.g0_2(6, source));
    n4.c_2 handler = new n4.c_2(1);
    Set initial = kotlin.collections.SetsKt.emptySet();
    List items = android.support.v4.media.a_2.listOf(new c3.n_2(initial, null, 2));
    o0.e0_2 core = new o0.e0_2(storage, items, handler, scope);
    a2.p_2 inner = new a2.p_2(27, core);
    a2.p_2 outer = new a2.p_2(27, inner);
    return new c3.r_2(outer, scope);
  }

  /**
   * Makes one GET with 10-second connect and read timeouts and returns status, body and Location
   * header; any exception, checked ones included, leaves unchanged through rethrow.
   */
  public static FetchResponse fetchJson(URI uri, AuthMode authMode, String apiSecret) {
    try {
      FetchResponse response;
      // A scheme other than https ends in IllegalStateException from failStateMessage, so the
      // return below is not reached.
      if (!kotlin.jvm.internal.Intrinsics.areEqual(uri.getScheme(), "https")) {
        Checks.failStateMessage("Check failed.");
        return null;
      }
      HttpsURLConnection httpsURLConnection = (HttpsURLConnection) uri.toURL().openConnection();
      try {
        // Redirects are not followed: a 3xx comes back as is, with its target in the result's
        // Location field.
        httpsURLConnection.setInstanceFollowRedirects(false);
        httpsURLConnection.setConnectTimeout(10000);
        httpsURLConnection.setReadTimeout(10000);
        httpsURLConnection.setRequestMethod("GET");
        httpsURLConnection.setRequestProperty("Accept", "application/json");
        httpsURLConnection.setRequestProperty(
            "User-Agent", "ZenvaDex/1.0.30 (Android; Nightscout)");
        // A null or empty secret sends no auth header. Ordinal 0 sends "Authorization: Bearer
        // <secret>", ordinal 1 sends the raw secret as API-SECRET, and any other AuthMode throws.
        if (apiSecret != null && apiSecret.length() != 0) {
          int ordinal = authMode.ordinal();
          String headerName = "API-SECRET";
          if (ordinal != 0) {
            if (ordinal != 1) {
              throw new androidx.car.app.u_2();
            }
          } else {
            headerName = "Authorization";
            apiSecret = "Bearer ".concat(apiSecret);
          }
          httpsURLConnection.setRequestProperty(headerName, apiSecret);
        }
        int responseCode = httpsURLConnection.getResponseCode();
        // Non-2xx responses read the error stream, so their bodies are returned rather than
        // thrown; that stream can be null, which yields an empty body.
        InputStream inputStream = 200 <= responseCode && responseCode < 300
              ? httpsURLConnection.getInputStream()
              : httpsURLConnection.getErrorStream();
        byte[] body = null;
        if (inputStream != null) {
          try {
            body = CompatUtils.readBodyBytes(inputStream);
          } catch (Throwable error) {
            j2.a_2.j(inputStream, error);
            throw error;
          }
          inputStream.close();
        }
        if (body == null) {
          body = new byte[0];
        }
        // readBodyBytes stops at 2097153 bytes, so any longer body arrives at that size and fails
        // here, while a body of exactly 2097152 bytes passes.
        if (body.length > 2097152) {
          throw new IllegalStateException("Check failed.");
        }
        response = new FetchResponse(responseCode, body, httpsURLConnection.getHeaderField("Location"));
        // Disconnect runs here on success and in the catch on failure.
        httpsURLConnection.disconnect();
      } catch (Throwable failure) {
        httpsURLConnection.disconnect();
        throw failure;
      }
      return response;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Searches the APKs from getApkPaths in order and, within each, the ABIs in the given order for
   * lib/<abi>/<libraryName>, returning the first hit or null. Each APK gets up to five open
   * attempts and is skipped if none succeeds. On a hit the open ZipFile goes into the result and
   * stays open; it is closed only when no ABI matched.
   */
  public static android.support.v4.media.session.q_2 findNativeLibrary(
      Context context, String[] abis, String libraryName, e3.b_2 logger) {
    String[] apkPaths = getApkPaths(context);
    int length = apkPaths.length;
    for (int apkIndex = 0; apkIndex < length; apkIndex++) {
      String apkPath = apkPaths[apkIndex];
      ZipFile zipFile = null;
      for (int attempt = 0; attempt < 5; attempt++) {
        try {
          zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
          break;
        } catch (IOException ignored) {
        }
      }
      if (zipFile != null) {
        for (int pass = 0; pass < 5; pass++) {
          int abiCount = abis.length;
          for (int abiIndex = 0; abiIndex < abiCount; abiIndex++) {
            char separator = File.separatorChar;
            String entryPath = "lib" + separator + abis[abiIndex] + separator + libraryName;
            logger.i("Looking for %s in APK %s...", new Object[] {entryPath, apkPath});
            ZipEntry entry = zipFile.getEntry(entryPath);
            if (entry != null) {
              android.support.v4.media.session.q_2 found =
                  new android.support.v4.media.session.q_2(3, false);
              found.e = zipFile;
              found.f = entry;
              return found;
            }
          }
        }
        try {
          zipFile.close();
        } catch (IOException ignored) {
        }
      }
    }
    return null;
  }

  /**
   * Returns the AuthMode whose code equals code only when exactly one entry matches; no
   * match gives null, and a second match breaks out to the null below.
   */
  public static AuthMode findEnumByCode(String code) {
    List entries = java.util.Arrays.asList(AuthMode.values());
    entries.getClass();
    java.util.Iterator iterator = entries.iterator();
    AuthMode match = null;
    int found = 0;
    while (true) {
      if (iterator.hasNext()) {
        AuthMode candidate = (AuthMode) iterator.next();
        if (candidate.code.equals(code)) {
          if (found == 0) {
            match = candidate;
            found = 1;
          } else {
            break;
          }
        }
      } else {
        return match;
      }
    }
    return null;
  }

  /**
   * Applies the same exactly-one-match rule over the SourceKind constants.
   */
  public static SourceKind findAuthByName(String code) {
    List entries = java.util.Arrays.asList(SourceKind.values());
    entries.getClass();
    java.util.Iterator iterator = entries.iterator();
    SourceKind match = null;
    int found = 0;
    while (true) {
      if (iterator.hasNext()) {
        SourceKind candidate = (SourceKind) iterator.next();
        if (candidate.code.equals(code)) {
          if (found == 0) {
            match = candidate;
            found = 1;
          } else {
            break;
          }
        }
      } else {
        return match;
      }
    }
    return null;
  }

  /**
   * Collects the distinct single path segments between lib/ and libraryName across all APKs, e.g.
   * lib/arm64-v8a/libx.so in both base and split gives one element. APKs that fail to open are
   * skipped, and the result order follows the HashSet.
   */
  public static String[] findLibraryAbis(Context context, String libraryName) {
    char separator = File.separatorChar;
    Pattern compile =
        Pattern.compile("lib" + separator + "([^\\" + separator + "]*)" + separator + libraryName);
    HashSet hashSet = new HashSet();
    for (String apkPath : getApkPaths(context)) {
      try (ZipFile zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ)) {
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
          Matcher matcher = compile.matcher(entries.nextElement().getName());
          if (matcher.matches()) {
            hashSet.add(matcher.group(1));
          }
        }
      } catch (IOException ignored) {
      }
    }
    return (String[]) hashSet.toArray(new String[hashSet.size()]);
  }

  /**
   * These wrap the value unchanged with a unit tag, with no conversion, so kilograms(2.0) holds
   * 2.0, not 2000.
   */
  public static l1.y_2 grams(double value) {
    return new l1.y_2(value, l1.x_2.GRAMS);
  }

  public static l1.j_2 kilocalories(double value) {
    return new l1.j_2(value, l1.i_2.KILOCALORIES);
  }

  public static l1.y_2 kilograms(double value) {
    return new l1.y_2(value, l1.x_2.KILOGRAMS);
  }

  private void resetState() {
  }

  private void handleResult(android.support.v4.media.session.q_2 call, n4.j_2 result) {
  }

  private void onProgress(int code, Object data) {
  }

  /**
   * The base APK comes first, then the splits in platform order, so two splits give three paths; a
   * null or empty split array gives only sourceDir.
   */
  public static String[] getApkPaths(Context context) {
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    String[] splitSourceDirs = applicationInfo.splitSourceDirs;
    if (splitSourceDirs != null && splitSourceDirs.length != 0) {
      String[] paths = new String[splitSourceDirs.length + 1];
      paths[0] = applicationInfo.sourceDir;
      System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.length);
      return paths;
    }
    return new String[] {applicationInfo.sourceDir};
  }

  /**
   * Mode 7 stays silent; every other mode logs the compressed-profile diagnostic.
   */
  @Override
  public void a() {
    switch (this.mode) {
      case 7:
        return;
      default:
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
        return;
    }
  }

  /**
   * Maps a result code to its name and logs it unless mode is 7. Codes 6, 7 and 8 log at error
   * with data cast to Throwable, so data must be a Throwable or null there. Other codes log at
   * debug, and an unlisted code such as 9 logs an empty message.
   */
  @Override
  public void b(int code, Object data) {
    String str;
    switch (this.mode) {
      case 7:
        return;
      default:
        switch (code) {
          case 1:
            str = "RESULT_INSTALL_SUCCESS";
            break;
          case 2:
            str = "RESULT_ALREADY_INSTALLED";
            break;
          case 3:
            str = "RESULT_UNSUPPORTED_ART_VERSION";
            break;
          case 4:
            str = "RESULT_NOT_WRITABLE";
            break;
          case 5:
            str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            break;
          case 6:
            str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            break;
          case 7:
            str = "RESULT_IO_EXCEPTION";
            break;
          case 8:
            str = "RESULT_PARSE_EXCEPTION";
            break;
          case 10:
            str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            break;
          case 11:
            str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            break;
          default:
            str = "";
            break;
        }
        if (code != 6 && code != 7 && code != 8) {
          Log.d("ProfileInstaller", str);
          return;
        }
        Log.e("ProfileInstaller", str, (Throwable) data);
        return;
    }
  }

  /**
   * Only mode 27 replies, passing null to result.d; other modes leave result untouched.
   */
  @Override
  public void k(android.support.v4.media.session.q_2 call, n4.j_2 result) {
    switch (this.mode) {
      case 27:
        result.d(null);
        return;
      default:
        return;
    }
  }

  /**
   * Passes the buffer to o4.o_2.c in every mode.
   */
  @Override
  public void onMessage(ByteBuffer byteBuffer, app.messenger.BinaryReply reply) {
    o4.o_2.b.getClass();
    o4.o_2.c(byteBuffer);
  }

  /**
   * Mode 4 casts to EditTextPreference and all other modes cast to ListPreference, so a mode that
   * does not match the preference type throws ClassCastException. The text is the edit text or the
   * chosen list entry; empty text falls back to R.string.not_set resolved through the preference's d.
   */
  public CharSequence summaryText(Preference preference) {
    int mode = this.mode;
    CharSequence text;
    switch (mode) {
      case 4:
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        text = editTextPreference.getText();
        return TextUtils.isEmpty(text)
            ? editTextPreference.d.getString(R.string.not_set)
            : text;
      default:
        ListPreference listPreference = (ListPreference) preference;
        text = listPreference.getEntry();
        return TextUtils.isEmpty(text)
            ? listPreference.d.getString(R.string.not_set)
            : text;
    }
  }

  public WidgetHelper(int mode, Object owner) {
    this.mode = mode;
  }

  public WidgetHelper(int mode) {
    this.mode = mode;
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
