/*
 * Renders glucose home-screen widgets into RemoteViews and refreshes them. It also gathers
 * unrelated static helpers: range clamping, character and class checks, continuation plumbing,
 * Wear data-map field encoding, parcel null markers, version parsing, plugin registration, byte
 * escaping and time-zone expansion. updateWidgets loads a cached snapshot for each widget id,
 * renders it through buildRemoteViews and pushes it to the manager, then can queue a background
 * refresh. buildRemoteViews and sendCacheUpdated both map a WidgetKind to its provider through
 * providerComponent. toFieldValue shares one assets list across its recursion, and resolveDelegate
 * caches its result on the frame it is given.
 */
package widget;

import app.apicall.SignInCoordinator;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.d_2;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.car.app.u_2;
import androidx.datastore.preferences.protobuf.f_2;

import attrs.AttributeHolder;

import collections.IndexIterator;
import collections.ListUtils;

import com.zenvadex.app.MainActivity;
import com.zenvadex.app.R;
import com.zenvadex.app.widgets.ZenvaDexCompactWidgetProvider;
import com.zenvadex.app.widgets.ZenvaDexDetailedWidgetProvider;
import com.zenvadex.app.widgets.ZenvaDexFamilyWidgetProvider;
import com.zenvadex.app.widgets.ZenvaDexWideWidgetProvider;
import com.zenvadex.app.widgets.ZenvaDexWidgetConfigureActivity;
import com.google.android.gms.internal.wearable.g1_2;
import com.google.android.gms.internal.wearable.z_2;
import com.google.android.gms.wearable.Asset;

import continuation.InterceptorKey;
import continuation.Resumable;

import coroutines.Dispatcher;
import coroutines.FailedState;
import coroutines.ResultUtils;

import datamap.DataMapRequestBuilder;

import engine.PluginHost;

import enums.EntryList;

import frames.SuspendFrame;

import functions.Pairing;

import intrinsics.SuspendMarker;

import io.flutter.plugins.GeneratedPluginRegistrant;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jvm.ClassRef;
import jvm.TypeChecks;

import logging.Logger2;

import ranges.IntSpan;

import result.FailureBox;

import scope.DispatchingWrapper;
import scope.TransactionRecord;

import styleable.Styleable;

import app.credentials.Checks;
import app.support.SharedUtils;

import text.StringUtils;

import version.Version;

import app.widget.BaseWidgetProvider;
import app.widget.WidgetKind;
import app.widget.WidgetReading;
import app.widget.WidgetRepository;
import app.widget.WidgetSettings;
import app.widget.WidgetSnapshot;
import app.widget.WidgetUpdateTask;

/**
 * Every member is static, and being abstract the class cannot be instantiated directly.
 */
public abstract class WidgetUtils {
   public static Context appContext;
   public static Boolean cachedFlag;

   /**
    * Pushes the cached state first and only then, if asked, schedules a refresh, so each listed
    * widget gets views from its stored snapshot before any background work starts.
    */
   public static void updateWidgets(Context context, WidgetKind kind, AppWidgetManager manager, int[] widgetIds, boolean refresh) {
      // One repository is built per call and reused for every widget id, and also handed to the
      // background task.
      WidgetRepository repository = new WidgetRepository(context.getApplicationContext());

      for (int widgetId : widgetIds) {
         // The update happens synchronously on the calling thread, one manager call per id; an
         // empty id array pushes nothing and still reaches the refresh step.
         manager.updateAppWidget(widgetId, buildRemoteViews(context, kind, widgetId, WidgetRepository.loadSnapshot(repository, Integer.valueOf(widgetId), 2)));
      }

      if (!refresh) {
         return;
      }

      // The refresh runs on the shared provider executor, so this method returns before the task
      // finishes; with refresh false nothing is queued.
      BaseWidgetProvider.executor.execute(new WidgetUpdateTask(widgetIds, repository, manager, context, kind));
   }

   /**
    * Maps the kind's ordinal to a provider class: 0, 1 and 2 give the compact, wide and detailed
    * providers, and any other ordinal throws.
    */
   public static ComponentName providerComponent(Context context, WidgetKind kind) {
      Class providerClass;
      switch (kind.ordinal()) {
      case 0:
         providerClass = ZenvaDexCompactWidgetProvider.class;
         break;
      case 1:
         providerClass = ZenvaDexWideWidgetProvider.class;
         break;
      case 2:
         providerClass = ZenvaDexDetailedWidgetProvider.class;
         break;
      default:
         throw new u_2();
      }

      return new ComponentName(context, providerClass);
   }

   /**
    * Builds the full view tree for one widget from its snapshot: background colour, three click
    * targets, then either a placeholder layout when there is no reading or the latest value with
    * face-style text, optional chart and optional meta line. The layout chosen by ordinal must
    * contain every view id set below.
    */
   public static RemoteViews buildRemoteViews(Context context, WidgetKind kind, int widgetId, WidgetSnapshot snapshot) {
      int layoutId;
      switch (kind.ordinal()) {
      case 0:
         layoutId = R.layout.widget_compact;
         break;
      case 1:
         layoutId = R.layout.widget_wide;
         break;
      case 2:
         layoutId = R.layout.widget_detailed;
         break;
      default:
         throw new u_2();
      }

      RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
      WidgetSettings settings = snapshot.settings;
      List readings = snapshot.readings;
      String contentDensity = settings.widgetContentDensity;
      int lowThreshold = settings.lowThreshold;
      int highThreshold = settings.highThreshold;
      String faceStyle = settings.widgetFaceStyle;
      SignInCoordinator strings = new SignInCoordinator(settings.languageCode);
      WidgetReading latest;
      // With the widget disabled, latest is forced to null, so the placeholder branch runs even
      // when readings exist.
      if (settings.widgetEnabled) {
         latest = (WidgetReading) ListUtils.first(readings);
      } else {
         latest = null;
      }

      // Kept as a nullable Integer so the statusTint case can fall back to the profile colour when
      // no reading is shown.
      Integer latestSgv = latest != null ? Integer.valueOf(latest.sgv) : null;
      String backgroundStyle = settings.widgetBackgroundStyle;
      int profileColor = settings.profileColorValue;
      int backgroundColor;
      // The switch matches on the string hash, and each case still checks equals; a different
      // string that shares a hash, or any unknown style, gets the dark grey rgb(18, 18, 18).
      switch (backgroundStyle.hashCode()) {
      case -1769042969:
         if (backgroundStyle.equals("pureBlack")) {
            backgroundColor = Color.rgb(0, 0, 0);
            break;
         }

         backgroundColor = Color.rgb(18, 18, 18);
         break;
      case 177689668:
         if (backgroundStyle.equals("profileTint")) {
            backgroundColor = SharedUtils.dimColor(profileColor, 0.2F);
            break;
         }

         backgroundColor = Color.rgb(18, 18, 18);
         break;
      case 248008205:
         if (backgroundStyle.equals("statusTint")) {
            // statusTint dims the colour chosen for the latest value by 0.22; with no reading it
            // dims the profile colour instead, the same input profileTint uses at 0.2.
            backgroundColor = SharedUtils.dimColor(latestSgv != null ? SharedUtils.colorForValue(latestSgv.intValue(), settings) : profileColor, 0.22F);
            break;
         }

         backgroundColor = Color.rgb(18, 18, 18);
         break;
      default:
         backgroundColor = Color.rgb(18, 18, 18);
      }

      views.setInt(R.id.widget_root, "setBackgroundColor", backgroundColor);
      // 201326592 = FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
      PendingIntent openApp = PendingIntent.getActivity(context, 100, new Intent(context, MainActivity.class), 201326592);
      // Every widget uses request code 100 with the same intent, so they all share one
      // PendingIntent that opens the main activity.
      views.setOnClickPendingIntent(R.id.widget_root, openApp);
      // The widget id and kind name travel as extras so the configure screen knows which widget it
      // is editing.
      Intent configureIntent = (new Intent(context, ZenvaDexWidgetConfigureActivity.class)).putExtra("appWidgetId", widgetId).putExtra("com.zenvadex.app.widget.KIND", kind.name());
      // The request code keeps PendingIntents apart per kind and widget, because extras do not
      // count when Android matches PendingIntents and FLAG_UPDATE_CURRENT would overwrite them.
      // For kind ordinal 1 and widget 42 it is 100000 + 300 + 42 = 100342.
      PendingIntent openConfigure = PendingIntent.getActivity(context, kind.ordinal() * 100000 + 300 + widgetId, configureIntent, 201326592);
      views.setOnClickPendingIntent(R.id.widget_title, openConfigure);
      // The refresh broadcast is addressed explicitly to this kind's provider, so only that
      // provider receives it.
      Intent refreshIntent = (new Intent("com.zenvadex.app.widget.REFRESH")).setComponent(providerComponent(context, kind)).putExtra("appWidgetId", widgetId);
      // Uses offset 200 rather than 300; for ordinal 1 and widget 42 the code is 100242.
      PendingIntent refresh = PendingIntent.getBroadcast(context, kind.ordinal() * 100000 + 200 + widgetId, refreshIntent, 201326592);
      views.setOnClickPendingIntent(R.id.widget_refresh, refresh);
      WidgetKind detailed = WidgetKind.DETAILED;
      // Placeholder path: title, a grey "--" value, and the snapshot message, or the localized
      // fallback when the message is null.
      if (latest == null) {
         views.setTextViewText(R.id.widget_title, SharedUtils.formatModeLabel(settings));
         views.setTextViewText(R.id.widget_glucose, "--");
         views.setTextColor(R.id.widget_glucose, Color.rgb(184, 184, 184));
         String message = snapshot.message;
         views.setTextViewText(R.id.widget_status, message == null ? (String) strings.fallback : message);
         String pendingText = (String) strings.pendingFragment;
         // Only the detailed kind has its meta line set here, and it returns early; other kinds
         // fall through to the final return with no chart or meta changes.
         if (kind == detailed) {
            views.setTextViewText(R.id.widget_meta, pendingText);
            return views;
         }
      } else {
         String direction = latest.direction;
         int sgv = latest.sgv;
         // The value colour comes from chartColor, while the statusTint background uses
         // colorForValue, so the two can differ.
         int glucoseColor = SharedUtils.chartColor(sgv, settings);
         views.setTextViewText(R.id.widget_title, SharedUtils.formatModeLabel(settings));
         String arrow = SharedUtils.trendArrow(direction);
         String glucoseText;
         // Face style shapes the main number: "simple" shows only the value, "sport" puts the
         // arrow directly after it, and every other style puts a space between them. With sgv 120,
         // "simple" gives "120".
         switch (faceStyle.hashCode()) {
         case -902286926:
            if (faceStyle.equals("simple")) {
               glucoseText = String.valueOf(sgv);
            } else {
               glucoseText = sgv + " " + arrow;
            }
            break;
         case 109651828:
            if (faceStyle.equals("sport")) {
               glucoseText = sgv + arrow;
            } else {
               glucoseText = sgv + " " + arrow;
            }
            break;
         default:
            glucoseText = sgv + " " + arrow;
         }

         views.setTextViewText(R.id.widget_glucose, glucoseText);
         float textSize;
         // Base size depends on the kind ordinal: 44, 42 or 52 sp for ordinals 0, 1 and 2.
         switch (kind.ordinal()) {
         case 0:
            textSize = 44.0F;
            break;
         case 1:
            textSize = 42.0F;
            break;
         case 2:
            textSize = 52.0F;
            break;
         default:
            throw new u_2();
         }

         // Face style then shifts the base size: "simple" adds 4, "caregiver" removes 1, "kid"
         // removes 2. Ordinal 2 with "kid" ends at 52 - 2 = 50 sp.
         switch (faceStyle) {
         case "simple":
            textSize += 4.0F;
            break;
         case "caregiver":
            textSize -= 1.0F;
            break;
         case "kid":
            textSize -= 2.0F;
            break;
         default:
            break;
         }

         // unit 2 = COMPLEX_UNIT_SP
         views.setTextViewTextSize(R.id.widget_glucose, 2, textSize);
         // The colour is set after the size, but both are independent view properties, so their
         // order has no effect.
         views.setTextColor(R.id.widget_glucose, glucoseColor);
         // The default label, which the "kid" case replaces and the "sport" case does not use.
         String statusLabel = SharedUtils.labelForValue(sgv, settings, strings);
         String timeText = SharedUtils.formatRelativeTime(latest.dateMillis, strings);
         String statusText;
         switch (faceStyle) {
         case "caregiver":
            // The builder holds label, " - ", low, "-" and high, which d_2.l receives together
            // with " - " and the time text; with thresholds 70 and 180 the builder part is label +
            // " - 70-180".
            statusText = d_2.l(new StringBuilder().append(statusLabel).append(" - ").append(lowThreshold).append("-").append(highThreshold), " - ", timeText);
            break;
         case "kid":
            // The kid label ignores the usual label and compares against the thresholds directly;
            // values equal to either threshold count as in range and get the third pair of
            // strings.
            if (sgv < lowThreshold) {
               statusLabel = SharedUtils.pickLocalized(settings, "\u0627\u0646\u062a\u0628\u0647 \u0628\u0647\u062f\u0648\u0621", "Check calmly");
            } else if (sgv > highThreshold) {
               statusLabel = SharedUtils.pickLocalized(settings, "\u0646\u062d\u062a\u0627\u062c \u0645\u062a\u0627\u0628\u0639\u0629", "Needs a check");
            } else {
               statusLabel = SharedUtils.pickLocalized(settings, "\u0645\u0633\u062a\u0642\u0631", "Steady");
            }

            statusText = d_2.p(statusLabel, " - ", timeText);
            break;
         case "sport":
            // Sport drops the label and shows a localized word, the trend arrow again and the
            // relative time.
            statusText = SharedUtils.pickLocalized(settings, "\u0627\u062a\u062c\u0627\u0647", "trend") + " " + SharedUtils.trendArrow(direction) + " - " + timeText;
            break;
         default:
            statusText = d_2.p(statusLabel, " - ", timeText);
            break;
         }

         views.setTextViewText(R.id.widget_status, statusText);
         WidgetKind compact = WidgetKind.COMPACT;
         // The chart appears only on non-compact kinds with sparkline enabled and density other
         // than "glance"; 0 is View.VISIBLE.
         if (kind != compact && settings.widgetShowSparkline && !contentDensity.equals("glance")) {
            views.setViewVisibility(R.id.widget_chart, 0);
            views.setImageViewBitmap(R.id.widget_chart, SharedUtils.renderTrendChart(readings, settings));
         } else if (kind != compact) {
            // 8 is View.GONE; compact views never get a visibility call for the chart id.
            views.setViewVisibility(R.id.widget_chart, 8);
         }

         // The meta line appears only for the detailed kind with "detailed" density. With
         // thresholds 70 and 180 it reads "Range: 70-180 mg/dL" before any face-style
         // change.
         if (kind == detailed && contentDensity.equals("detailed")) {
            // Meta is made visible only on this path; the detailed kind with any other density
            // hides it below.
            views.setViewVisibility(R.id.widget_meta, 0);
            WidgetReading first = (WidgetReading) ListUtils.first(readings);
            // The base meta text is the localized queue label followed by the threshold range in
            // mg/dL.
            String metaText = (String) strings.queue + ": " + lowThreshold + "-" + highThreshold + " mg/dL";
            // The face-style changes run only when the first reading exists: "kid" replaces the
            // whole text, "sport" adds the arrow of that reading, and "caregiver" adds its
            // relative time.
            if (first != null) {
               switch (faceStyle) {
               case "kid":
                  metaText = SharedUtils.pickLocalized(settings, "\u0639\u0631\u0636 \u0647\u0627\u062f\u0626 \u0644\u0644\u0623\u0637\u0641\u0627\u0644", "Kid-friendly calm display");
                  break;
               case "sport":
                  metaText = d_2.p(metaText, " - ", SharedUtils.trendArrow(first.direction));
                  break;
               case "caregiver":
                  metaText = d_2.p(metaText, " - ", SharedUtils.formatRelativeTime(first.dateMillis, strings));
                  break;
               default:
                  break;
               }
            }

            views.setTextViewText(R.id.widget_meta, metaText);
            return views;
         }

         // Detailed widgets outside "detailed" density hide the meta line rather than keep any
         // text from an earlier render.
         if (kind == detailed) {
            views.setViewVisibility(R.id.widget_meta, 8);
         }
      }

      // Reached for non-detailed placeholders and for every kind whose meta line was not filled.
      return views;
   }

   /**
    * Sends one explicit CACHE_UPDATED broadcast per WidgetKind and one more to the family
    * provider, which is not part of that mapping.
    */
   public static void sendCacheUpdated(Context context) {
      EntryList kinds = WidgetKind.entries;
      // Each kind goes through providerComponent, so every WidgetKind needs a case there or this
      // loop throws part way through, after earlier broadcasts are already sent.
      IndexIterator iterator = new IndexIterator(0, kinds);

      while (iterator.hasNext()) {
         WidgetKind kind = (WidgetKind) iterator.next();
         context.sendBroadcast((new Intent("com.zenvadex.app.widget.CACHE_UPDATED")).setComponent(providerComponent(context, kind)));
      }

      context.sendBroadcast((new Intent("com.zenvadex.app.widget.CACHE_UPDATED")).setComponent(new ComponentName(context, ZenvaDexFamilyWidgetProvider.class)));
   }

   /**
    * Clamps value into [minimum, maximum]; coerceInt(150, 0, 100) returns 100 and coerceInt(-5, 0,
    * 100) returns 0. Equal bounds are allowed and always yield that bound.
    */
   public static int coerceInt(int value, int minimum, int maximum) {
      // Only an inverted range is refused; the check runs before value is looked at.
      if (minimum > maximum) {
         throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".");
      }
      if (value < minimum) {
         return minimum;
      }
      if (value > maximum) {
         return maximum;
      }
      return value;
   }

   /**
    * Same clamping for doubles; a NaN value fails both comparisons and comes back as NaN.
    */
   public static double coerceDouble(double value, double minimum, double maximum) {
      if (minimum > maximum) {
         throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".");
      }
      if (value < minimum) {
         return minimum;
      }
      if (value > maximum) {
         return maximum;
      }
      return value;
   }

   public static void checkRadix(int radix) {
      // Accepts radix 2 through 36 inclusive; 1 and 37 both throw.
      if (2 > radix || radix >= 37) {
         throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntSpan(2, 36, 1));
      }
   }

   /**
    * Exact equality returns at once; case folding runs only when ignoreCase is true.
    */
   public static final boolean charsEqual(char first, char second, boolean ignoreCase) {
      if (first == second) {
         return true;
      }
      if (!ignoreCase) {
         return false;
      }
      // Both characters are uppercased first and then compared again in lowercase, so pairs whose
      // uppercase forms differ but whose lowercase forms match still count as equal.
      char firstUpper = Character.toUpperCase(first);
      char secondUpper = Character.toUpperCase(second);
      return firstUpper == secondUpper || Character.toLowerCase(firstUpper) == Character.toLowerCase(secondUpper);
   }

   /**
    * Primitive classes, void included, map to their wrapper classes; any other class, arrays
    * included, comes back unchanged.
    */
   public static final Class toBoxedClass(ClassRef ref) {
      Class jClass = ref.jClass;
      if (jClass.isPrimitive()) {
         switch (jClass.getName()) {
         case "double":
            return Double.class;
         case "int":
            return Integer.class;
         case "byte":
            return Byte.class;
         case "char":
            return Character.class;
         case "long":
            return Long.class;
         case "void":
            return Void.class;
         case "boolean":
            return Boolean.class;
         case "float":
            return Float.class;
         case "short":
            return Short.class;
         default:
            break;
         }
      }

      return jClass;
   }

   public static AttributeHolder readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      AttributeHolder holder = new AttributeHolder();
      // The indices read below refer to positions in Styleable.attrs, and each read has a
      // fallback: 1 for the two int modes and false for the two flags.
      TypedArray array = context.obtainStyledAttributes(attrs, Styleable.attrs, defStyleAttr, defStyleRes);
      holder.primaryMode = array.getInt(0, 1);
      holder.secondaryMode = array.getInt(9, 1);
      holder.enabled = array.getBoolean(8, false);
      holder.active = array.getBoolean(10, false);
      // The TypedArray is recycled after all four reads and must not be used after this line.
      array.recycle();
      return holder;
   }

   /**
    * Returns the intercepted form of a frame, building and caching it on first use; continuations
    * that are not SuspendFrame pass through unchanged.
    */
   public static Resumable resolveDelegate(Resumable continuation) {
      SuspendFrame frame;
      if (continuation instanceof SuspendFrame) {
         frame = (SuspendFrame) continuation;
      } else {
         frame = null;
      }

      // A cached intercepted value is returned at once, so repeated calls yield the same object.
      if (frame != null) {
         continuation = frame.intercepted;
         if (continuation == null) {
            // The dispatcher is looked up under InterceptorKey.KEY in the frame's context; without
            // one, the frame stands in for itself.
            Dispatcher dispatcher = (Dispatcher) frame.getContext().get(InterceptorKey.KEY);
            Resumable intercepted;
            if (dispatcher != null) {
               intercepted = new DispatchingWrapper(dispatcher, frame);
            } else {
               intercepted = frame;
            }

            // Storing the result on the frame makes later calls skip the lookup.
            frame.intercepted = intercepted;
            return intercepted;
         }
      }

      return continuation;
   }

   /**
    * Runs a two-argument block with receiver and coroutine and turns its outcome into a direct
    * return, the suspension marker, or a rethrown exception.
    */
   public static final Object runSuspending(TransactionRecord coroutine, TransactionRecord receiver, Pairing block) {
      Object result;
      try {
         // The arity check sits inside the try, so a failure there also becomes a FailedState
         // instead of escaping.
         TypeChecks.checkArity(2, block);
         result = block.invoke(receiver, coroutine);
      } catch (Throwable e) {
         // Exceptions from the block are wrapped rather than thrown, so they go through
         // afterResume like normal results.
         result = new FailedState(e, false);
      }

      Object returned = SuspendMarker.COROUTINE_SUSPENDED;
      // If the block itself suspended, the marker is returned and afterResume is not called.
      if (result != returned) {
         Object state = coroutine.afterResume(result);
         // When afterResume yields UNDEFINED the method still returns COROUTINE_SUSPENDED, the
         // value returned started with.
         if (state != ResultUtils.UNDEFINED) {
            if (state instanceof FailedState) {
               // A failed state is rethrown as its original cause, unwrapped, through sneakyThrow.
               throw sneakyThrow(((FailedState) state).cause);
            }

            returned = ResultUtils.unbox(state);
         }
      }

      return returned;
   }

   /**
    * Values other than FailureBox, null included, pass without effect.
    */
   public static final void throwIfFailed(Object value) {
      if (value instanceof FailureBox) {
         throw sneakyThrow(((FailureBox) value).cause);
      }
   }

   /**
    * Encodes one value for a Wear data map, choosing a branch by runtime type; maps and lists
    * recurse with the same assets list. Unsupported types log a warning and return null.
    */
   public static com.google.android.gms.internal.wearable.e_2 toFieldValue(ArrayList assets, Object value) {
      g1_2 fieldBuilder = com.google.android.gms.internal.wearable.e_2.k();
      fieldBuilder.d(1);
      // Null returns at once with number 14, the same number the list branch below treats as a
      // null element.
      if (value == null) {
         fieldBuilder.d(14);
         return (com.google.android.gms.internal.wearable.e_2) fieldBuilder.b();
      }

      z_2 dataBuilder = com.google.android.gms.internal.wearable.d_2.p();
      if (value instanceof String) {
         fieldBuilder.d(2);
         dataBuilder.c();
         com.google.android.gms.internal.wearable.d_2.o((com.google.android.gms.internal.wearable.d_2) dataBuilder.e, (String) value);
      } else if (value instanceof Integer) {
         fieldBuilder.d(6);
         int intValue = (Integer) value;
         dataBuilder.c();
         com.google.android.gms.internal.wearable.d_2.m((com.google.android.gms.internal.wearable.d_2) dataBuilder.e, intValue);
      } else if (value instanceof Long) {
         fieldBuilder.d(5);
         long longValue = (Long) value;
         dataBuilder.c();
         com.google.android.gms.internal.wearable.d_2.n((com.google.android.gms.internal.wearable.d_2) dataBuilder.e, longValue);
      } else if (value instanceof Double) {
         fieldBuilder.d(3);
         double doubleValue = (Double) value;
         dataBuilder.c();
         com.google.android.gms.internal.wearable.d_2.k((com.google.android.gms.internal.wearable.d_2) dataBuilder.e, doubleValue);
      } else if (value instanceof Float) {
         fieldBuilder.d(4);
         float floatValue = (Float) value;
         dataBuilder.c();
         com.google.android.gms.internal.wearable.d_2.l((com.google.android.gms.internal.wearable.d_2) dataBuilder.e, floatValue);
      } else if (value instanceof Boolean) {
         fieldBuilder.d(8);
         boolean booleanValue = (Boolean) value;
         dataBuilder.c();
         com.google.android.gms.internal.wearable.d_2.w((com.google.android.gms.internal.wearable.d_2) dataBuilder.e, booleanValue);
      } else if (value instanceof Byte) {
         fieldBuilder.d(7);
         byte byteValue = (Byte) value;
         dataBuilder.c();
         com.google.android.gms.internal.wearable.d_2.x((com.google.android.gms.internal.wearable.d_2) dataBuilder.e, byteValue);
      } else if (value instanceof byte[]) {
         fieldBuilder.d(1);
         // The bytes are copied before wrapping, so later changes to the caller's array do not
         // affect the encoded field.
         byte[] bytes = (byte[]) value;
         int length = bytes.length;
         com.google.android.gms.internal.wearable.t_2.e(length, bytes.length);
         byte[] copy = new byte[length];
         System.arraycopy(bytes, 0, copy, 0, length);
         com.google.android.gms.internal.wearable.s_2 byteField = new com.google.android.gms.internal.wearable.s_2(copy);
         dataBuilder.c();
         com.google.android.gms.internal.wearable.d_2.y((com.google.android.gms.internal.wearable.d_2) dataBuilder.e, byteField);
      } else if (value instanceof String[]) {
         fieldBuilder.d(11);
         List stringList = Arrays.asList((String[]) value);
         dataBuilder.c();
         com.google.android.gms.internal.wearable.d_2.t((com.google.android.gms.internal.wearable.d_2) dataBuilder.e, stringList);
      } else if (value instanceof long[]) {
         fieldBuilder.d(12);
         long[] longs = (long[]) value;
         int length = longs.length;
         // Empty long and float arrays use the shared empty list instead of allocating a wrapper.
         List longList = length == 0 ? Collections.EMPTY_LIST : new com.google.android.gms.internal.wearable.m_2(longs, 0, length);
         dataBuilder.c();
         com.google.android.gms.internal.wearable.d_2.s((com.google.android.gms.internal.wearable.d_2) dataBuilder.e, longList);
      } else if (value instanceof float[]) {
         fieldBuilder.d(15);
         float[] floats = (float[]) value;
         int length = floats.length;
         List floatList = length == 0 ? Collections.EMPTY_LIST : new com.google.android.gms.internal.wearable.l_2(floats, 0, length);
         dataBuilder.c();
         com.google.android.gms.internal.wearable.d_2.r((com.google.android.gms.internal.wearable.d_2) dataBuilder.e, floatList);
      } else if (value instanceof Asset) {
         fieldBuilder.d(13);
         // The asset itself goes into the shared list and the field stores only its position, so
         // the first asset becomes index 0 and the second index 1; callers must keep the list in
         // this order.
         assets.add((Asset) value);
         long assetIndex = assets.size() - 1;
         dataBuilder.c();
         com.google.android.gms.internal.wearable.d_2.v((com.google.android.gms.internal.wearable.d_2) dataBuilder.e, assetIndex);
      } else if (value instanceof DataMapRequestBuilder) {
         fieldBuilder.d(9);
         HashMap map = ((DataMapRequestBuilder) value).map;
         Set<String> keys = map.keySet();
         // Keys are sorted before encoding, so the same map always yields entries in the same
         // order whatever the HashMap iteration order.
         TreeSet<String> sortedKeys = new TreeSet<>(keys);
         com.google.android.gms.internal.wearable.f_2[] entries = new com.google.android.gms.internal.wearable.f_2[sortedKeys.size()];
         int index = 0;
         for (String key : sortedKeys) {
            z_2 entryBuilder = com.google.android.gms.internal.wearable.f_2.k();
            entryBuilder.c();
            com.google.android.gms.internal.wearable.f_2.l((com.google.android.gms.internal.wearable.f_2) entryBuilder.e, key);
            // Nested values recurse with the same assets list, so assets inside maps are numbered
            // in sorted-key order.
            com.google.android.gms.internal.wearable.e_2 entryValue = toFieldValue(assets, map.get(key));
            entryBuilder.c();
            com.google.android.gms.internal.wearable.f_2.m((com.google.android.gms.internal.wearable.f_2) entryBuilder.e, entryValue);
            entries[index] = (com.google.android.gms.internal.wearable.f_2) entryBuilder.b();
            index++;
         }

         List entryList = Arrays.asList(entries);
         dataBuilder.c();
         com.google.android.gms.internal.wearable.d_2.q((com.google.android.gms.internal.wearable.d_2) dataBuilder.e, entryList);
      } else {
         // ArrayList is the last type tried; anything else logs its simple class name and returns
         // null.
         if (!(value instanceof ArrayList)) {
            Logger2.warn("newFieldValueFromValue: unexpected value ".concat(value.getClass().getSimpleName()));
            return null;
         }

         fieldBuilder.d(10);
         ArrayList elements = (ArrayList) value;
         int size = elements.size();
         Object firstElement = null;
         int elementType = 14;
         for (int index = 0; index < size; index++) {
            Object element = elements.get(index);
            com.google.android.gms.internal.wearable.e_2 elementValue = toFieldValue(assets, element);
            // An element is accepted only if its encoded number is 14, 2, 6 or 9, the numbers this
            // method uses for null, String, Integer and DataMapRequestBuilder; a nested null
            // result also ends the whole call with null.
            if (elementValue == null || elementValue.m() != 14 && elementValue.m() != 2 && elementValue.m() != 6 && elementValue.m() != 9) {
               Logger2.error("The only ArrayList element types supported by DataBundleUtil are String, Integer, Bundle, and null, but this ArrayList contains a ".concat(String.valueOf(element.getClass())));
               return null;
            }

            // the first non-null element fixes the type every later element must match
            if (elementType == 14 && elementValue.m() != 14) {
               elementType = elementValue.m();
               firstElement = element;
            } else if (elementValue.m() != elementType) {
               throw new IllegalArgumentException("ArrayList elements must all be of the sameclass, but this one contains a " + String.valueOf(firstElement.getClass()) + " and a " + String.valueOf(element.getClass()));
            }

            dataBuilder.c();
            com.google.android.gms.internal.wearable.d_2.u((com.google.android.gms.internal.wearable.d_2) dataBuilder.e, elementValue);
         }
      }

      // The filled data builder is attached to the field only after every branch finishes, so all
      // branches that reach here share this final step.
      fieldBuilder.c();
      com.google.android.gms.internal.wearable.e_2 field = (com.google.android.gms.internal.wearable.e_2) fieldBuilder.e;
      com.google.android.gms.internal.wearable.e_2.l((com.google.android.gms.internal.wearable.d_2) dataBuilder.b(), field);
      return (com.google.android.gms.internal.wearable.e_2) fieldBuilder.b();
   }

   /**
    * Reads the int presence marker written by writeParcelable; 0 gives null, any other value hands
    * the rest of the parcel to the creator.
    */
   public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
      if (parcel.readInt() != 0) {
         return creator.createFromParcel(parcel);
      }

      return null;
   }

   /**
    * Writes 1 followed by the object, or just 0 for null; readers must use readParcelable at the
    * same position.
    */
   public static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
      if (parcelable != null) {
         parcel.writeInt(1);
         parcelable.writeToParcel(parcel, flags);
         return;
      }

      parcel.writeInt(0);
   }

   /**
    * Parses "major.minor.patch" with an optional "-suffix"; "1.2.3-beta" gives Version(1, 2, 3,
    * "beta") and "1.2.3" gives an empty description.
    */
   public static Version parseVersion(String versionString) {
      if (versionString != null && !StringUtils.isBlank(versionString)) {
         // Minor and patch are required groups, so "1.2" does not match and the method returns
         // null; digit runs too large for int make Integer.parseInt throw.
         Matcher matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(versionString);
         if (matcher.matches()) {
            String majorText = matcher.group(1);
            if (majorText != null) {
               int major = Integer.parseInt(majorText);
               String minorText = matcher.group(2);
               if (minorText != null) {
                  int minor = Integer.parseInt(minorText);
                  String patchText = matcher.group(3);
                  if (patchText != null) {
                     int patch = Integer.parseInt(patchText);
                     String description = matcher.group(4) != null ? matcher.group(4) : "";
                     return new Version(major, minor, patch, description);
                  }
               }
            }
         }
      }

      return null;
   }

   /**
    * Calls the registrant through reflection, and any failure while looking it up or invoking it
    * is logged and swallowed instead of thrown.
    */
   public static void registerPlugins(PluginHost engine) {
      try {
         Class[] parameterTypes = {PluginHost.class};
         GeneratedPluginRegistrant.class.getDeclaredMethod("registerWith", parameterTypes).invoke(null, engine);
      } catch (Exception e) {
         // Both log lines use the same tag; the second carries the exception with its stack trace.
         Log.e("GeneratedPluginsRegister", "Tried to automatically register plugins with FlutterEngine (" + engine + ") but could not find or invoke the GeneratedPluginRegistrant.");
         Log.e("GeneratedPluginsRegister", "Received exception while registering", e);
      }
   }

   /**
    * Produces a quoted-string-safe form of the bytes: the double quote, single quote and backslash
    * get a backslash prefix, bytes 7 to 13 become their letter escapes, printable ASCII 32 to 126
    * is kept, and everything else becomes a three-digit octal escape.
    */
   public static String escapeBytes(f_2 bytes) {
      // The builder starts at the input length, which is exact when no byte needs escaping.
      StringBuilder builder = new StringBuilder(bytes.size());

      for (int index = 0; index < bytes.size(); ++index) {
         byte current = bytes.b(index);
         if (current != 34) {
            if (current != 39) {
               if (current != 92) {
                  switch (current) {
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
                     // Bytes are signed, so values from 128 upward arrive negative and fail this
                     // range test, landing in the octal path.
                     if (current >= 32 && current <= 126) {
                        builder.append((char) current);
                     } else {
                        // octal escape for non-printable bytes
                        builder.append('\\');
                        // The byte is sign-extended to int before shifting, but masking with 3, 7
                        // and 7 keeps only its own eight bits: byte -1 gives digits 3, 7, 7, so
                        // "\377", and byte 0 gives "\000".
                        builder.append((char) (48 + (current >>> 6 & 3)));
                        builder.append((char) (48 + (current >>> 3 & 7)));
                        builder.append((char) (48 + (current & 7)));
                     }
                  }
               } else {
                  builder.append("\\\\");
               }
            } else {
               builder.append("\\'");
            }
         } else {
            builder.append("\\\"");
         }
      }

      return builder.toString();
   }

   // Turns each ISO local date-time into every instant it can denote in the zone, one inner list
   // per input and in input order. getValidOffsets gives one offset normally, two in an overlap
   // where clocks go back (giving two instants), and none in a gap, which gives an empty list.
   public static ArrayList expandTimesToInstants(String zone, ArrayList times) {
      // Inputs of more than 250000 entries are refused before any parsing happens.
      if (times.size() > 250000) {
         // The helper is given a message and the method returns null after it.
         Checks.failStateMessage("Check failed.");
         return null;
      }
      // ZoneId.of runs first, so an unknown or malformed id fails here before the slash check.
      ZoneId zoneId = ZoneId.of(zone);
      // Only zone ids that contain a slash pass this check; ZoneId.of has already run, so an
      // unknown id throws before this line.
      if (zone.indexOf('/', 0) < 0) {
         Checks.failStateMessage("Check failed.");
         return null;
      }
      // The outer list holds one inner list per input string, in input order.
      ArrayList instantsPerTime = new ArrayList(times.size());
      for (Object time : times) {
         // A malformed entry makes LocalDateTime.parse throw, which ends the whole call with no
         // partial result.
         LocalDateTime parsed = LocalDateTime.parse((String) time);
         // The rules come from the zone each time; the list of offsets decides how many instants
         // this entry yields.
         List<ZoneOffset> validOffsets = zoneId.getRules().getValidOffsets(parsed);
         ArrayList instants = new ArrayList(validOffsets.size());
         for (ZoneOffset offset : validOffsets) {
            // Instant.toString gives ISO-8601 in UTC with a trailing Z, so two entries for one
            // overlapping local time differ by the offset gap.
            instants.add(parsed.toInstant(offset).toString());
         }
         instantsPerTime.add(instants);
      }
      return instantsPerTime;
   }

   /**
    * Wraps one element in an immutable set; null is accepted as that element.
    */
   public static Set singletonSet(Object element) {
      return Collections.singleton(element);
   }

   /**
    * Returns exactly three strings in fixed order, toString, simple class name, then cause and
    * stack trace, so readers can index them by position.
    */
   public static ArrayList describeThrowable(Throwable error) {
      ArrayList list = new ArrayList(3);
      list.add(error.toString());
      list.add(error.getClass().getSimpleName());
      list.add("Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
      return list;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable leaves unchanged; the
      // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
      // sees the path end.
      throw (T) thrown;
   }
}
