/*
 * Collects static helpers for a glucose-monitoring app: a trend-based prediction of when readings
 * will cross the low or high threshold, colours, labels and a rendered line chart for those
 * readings, bounds checks, and conversions between platform health units and the app's own value
 * types. A group of Parcel readers shares one header format: readSize decodes each field's byte
 * length, the typed readers read a value and then jump to the field's end, and readObjectHeader
 * and checkFullyRead bracket a whole object. Further helpers escape byte strings into readable
 * literals, convert arbitrary objects into org.json values, copy streams into temporary font
 * files, and probe the platform trace API by reflection.
 */
package android.support.v4.media;

import app.credentials.SortComparator;
import app.credentials.WidgetHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.health.connect.datatypes.units.Energy;
import android.health.connect.datatypes.units.Length;
import android.health.connect.datatypes.units.Mass;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StrictMode;
import android.os.Trace;
import android.util.Log;

import androidx.car.app.u_2;

import d.LocaleInfo;

import d3.ChartRange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l1.EnergyValue;
import l1.LengthUnit;
import l1.LengthValue;
import l1.MassValue;

import org.json.JSONArray;
import org.json.JSONObject;

import v2.TrendResult;
import v2.TrendSettings;

import v4.AppInfo;

import w4.CollectionUtils;
import w4.ListUtils;
import w4.MapUtils;

public abstract class CommonUtils {
   /**
    * Value of Trace.TRACE_TAG_APP, read by reflection on the first pre-API-29 call to
    * isTraceEnabled and reused afterwards.
    */
   public static long traceTagApp;
   /**
    * Cached Trace.isTagEnabled(long) handle; while it is null, isTraceEnabled looks up both it and
    * traceTagApp again.
    */
   public static Method isTagEnabledMethod;
   public static Method spareMethod;
   public static Method reserveMethod;

   /**
    * Reports whether app-level tracing is on, delegating on API 29 and later and otherwise calling
    * the hidden Trace method through reflection.
    */
   public static boolean isTraceEnabled() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         return i2.TraceHelper.isEnabled();
      }
      try {
         // Both reflective lookups happen only while the method handle is unset, so later calls
         // skip getField and getMethod entirely.
         if (isTagEnabledMethod == null) {
            traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
            isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
         }
         // Any failure is passed to logReflectionFailure, which rethrows the cause of an
         // InvocationTargetException and otherwise logs, so this returns false only for lookup and
         // access failures.
         return (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
      } catch (Exception error) {
         logReflectionFailure("isTagEnabled", error);
         return false;
      }
   }

   /**
    * fromLength uses this, so lengths always come back into the app type in the METERS unit.
    */
   public static LengthValue meters(double value) {
      return new LengthValue(value, LengthUnit.METERS);
   }

   /**
    * Estimates whole minutes until a value moving at slope units per minute reaches threshold, or
    * returns null when it is moving too slowly, is already past the threshold, or would take
    * longer than maxMinutes.
    */
   public static final Integer minutesUntilCrossing(int current, int threshold, double slope, boolean rising, int maxMinutes) {
      // A rising case needs slope above 0.4 and current below the threshold; a falling case needs
      // slope below -0.4 and current above it, so a slope of exactly ±0.4 never qualifies.
      if ((!rising || !(slope <= 0.4)) && (rising || !(slope >= -0.4)) && (!rising || current < threshold)
              && (rising || current > threshold)) {
         // Worked example: falling, current 100, threshold 70, slope -1.5 gives 30 / 1.5 = 20
         // minutes; rising, current 150, threshold 180, slope 0.7 gives about 42.86.
         double minutes = (rising ? threshold - current : current - threshold) / Math.abs(slope);
         // Rejects infinities and NaN (NaN fails every comparison), non-positive results and
         // anything beyond the horizon, so 42.86 against maxMinutes 30 yields null.
         if (Math.abs(minutes) <= Double.MAX_VALUE && !(minutes <= 0.0) && !(minutes > maxMinutes)) {
            // Rounds up so any partial minute counts as a full one, with a floor of 1; 42.86
            // becomes 43.
            return Math.max(1, (int) Math.ceil(minutes));
         }
      }
      return null;
   }

   /**
    * Builds the localized "low/high edge in N min" text from a least-squares trend over recent
    * readings, or returns null when prediction is off, the data is too sparse or noisy, or no
    * crossing falls within the horizon.
    */
   public static final String predictionText(List readings, v2.GlucoseSettings settings, TrendSettings trendSettings) {
      boolean arabic = trendSettings.arabic;
      // With fewer than two readings nothing is computed; a trend additionally needs at least
      // three usable readings further down.
      if (settings.predictionEnabled && readings.size() >= 2) {
         List sorted = ListUtils.sortedWith(readings, new SortComparator(16));
         int steps = 0;
         // newest is the head of the comparator-16 order; the window filter below keeps only
         // readings at or before this reading's timestamp.
         v2.GlucoseReading newest = (v2.GlucoseReading) sorted.get(0);
         TrendResult trend;
         if (sorted.size() >= 3) {
            v2.GlucoseReading first = (v2.GlucoseReading) ListUtils.first(sorted);
            ArrayList recent = new ArrayList<>();
            // Readings later than the head are dropped, as are those more than 2,100,000 ms before
            // it, so only one window anchored at the head survives.
            Iterator iterator = sorted.iterator();
            while (iterator.hasNext()) {
               Object item = iterator.next();
               v2.GlucoseReading reading = (v2.GlucoseReading) item;
               long newestTime = first.timestamp;
               long time = reading.timestamp;
               // keep readings from the last 35 minutes
               if (newestTime >= time && newestTime - time <= 2100000L) {
                  recent.add(item);
               }
            }
            // Keeps the first reading seen for each timestamp so duplicate samples cannot weigh
            // the fit twice or create zero-length gaps.
            HashSet seenTimes = new HashSet<>();
            ArrayList distinct = new ArrayList<>();
            int recentSize = recent.size();
            int position = 0;
            while (position < recentSize) {
               Object item = recent.get(position);
               position++;
               if (seenTimes.add(((v2.GlucoseReading) item).timestamp)) {
                  distinct.add(item);
               }
            }
            // Uses at most six readings from the tail of the de-duplicated list, re-sorted by
            // comparator 17, so the fit works on a short recent series.
            List series = ListUtils.sortedWith(ListUtils.takeLast(6, distinct), new SortComparator(17));
            if (series.size() >= 3) {
               double spanMinutes = (((v2.GlucoseReading) ListUtils.last(series)).timestamp
                       - ((v2.GlucoseReading) ListUtils.first(series)).timestamp) / 60000.0;
               // The series must span 8 to 45 minutes inclusive; a shorter span makes the slope
               // too sensitive, and a longer one is refused.
               if (!(spanMinutes < 8.0) && !(spanMinutes > 45.0)) {
                  ArrayList minutes = new ArrayList<>(CollectionUtils.sizeOrDefault(series));
                  Iterator minuteIterator = series.iterator();
                  while (minuteIterator.hasNext()) {
                     minutes.add(Double.valueOf((((v2.GlucoseReading) minuteIterator.next()).timestamp
                             - ((v2.GlucoseReading) ListUtils.first(series)).timestamp) / 60000.0));
                  }
                  ArrayList values = new ArrayList<>(CollectionUtils.sizeOrDefault(series));
                  Iterator valueIterator = series.iterator();
                  while (valueIterator.hasNext()) {
                     values.add(Double.valueOf(((v2.GlucoseReading) valueIterator.next()).value));
                  }
                  // x is minutes since the series' first reading and y is the reading value, so
                  // the slope comes out in value units per minute.
                  double meanMinutes = ListUtils.average(minutes);
                  double meanValue = ListUtils.average(values);
                  int count = minutes.size();
                  double sumXX = 0.0;
                  double sumYY = 0.0;
                  double sumXY = 0.0;
                  // least-squares fit of value against minutes
                  for (int k = 0; k < count; k++) {
                     double dx = ((Number) minutes.get(k)).doubleValue() - meanMinutes;
                     double dy = ((Number) values.get(k)).doubleValue() - meanValue;
                     sumXX = dx * dx + sumXX;
                     sumYY = dy * dy + sumYY;
                     sumXY = dx * dy + sumXY;
                  }
                  // A zero x-variance (all same time) or zero y-variance (flat values) would
                  // divide by zero in the slope or r-squared, so either case gives no trend.
                  if (!(sumXX <= 0.0) && !(sumYY <= 0.0)) {
                     double slope = sumXY / sumXX;
                     // Squared correlation Sxy² / (Sxx·Syy), clamped into 0..1 to absorb rounding.
                     double rSquared = x.RangeUtils.clampDouble(sumXY * sumXY / (sumXX * sumYY), 0.0, 1.0);
                     // The trend must move at least 0.4 units per minute and explain at least half
                     // the variance; for example slope -0.9 with r² 0.7 passes, slope 0.3 does
                     // not.
                     if (!(Math.abs(slope) < 0.4) && !(rSquared < 0.5)) {
                        int seriesSize = series.size();
                        int agreeing = 0;
                        // Cross-checks the fit against each consecutive pair: steps counts pairs
                        // whose own rate is at least 0.15 per minute in magnitude, and agreeing
                        // counts those with the same sign as the slope.
                        for (int k = 1; k < seriesSize; k++) {
                           long time = ((v2.GlucoseReading) series.get(k)).timestamp;
                           int previous = k - 1;
                           double gap = (time - ((v2.GlucoseReading) series.get(previous)).timestamp) / 60000.0;
                           // Pairs with no time gap are skipped rather than divided by zero.
                           if (!(gap <= 0.0)) {
                              double rate = (((v2.GlucoseReading) series.get(k)).value
                                      - ((v2.GlucoseReading) series.get(previous)).value) / gap;
                              if (!(Math.abs(rate) < 0.15)) {
                                 steps++;
                                 if (rate * slope > 0.0) {
                                    agreeing++;
                                 }
                              }
                           }
                        }
                        // At least 66% of the counted steps must agree: 3 of 4 (0.75) or 2 of 3
                        // (0.667) pass, 1 of 2 (0.5) fails, and no counted steps means no trend.
                        if (steps != 0 && !((double) agreeing / steps < 0.66)) {
                           trend = new TrendResult(slope);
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
         // The low crossing is tried first; minutesUntilCrossing accepts only a falling slope for
         // it and only a rising one for the high crossing, so at most one of the two can match.
         if (trend != null) {
            Integer lowMinutes = minutesUntilCrossing(newest.value, settings.lowThreshold, trend.slope, false,
                    settings.horizonMinutes);
            if (lowMinutes != null) {
               int minutesLeft = lowMinutes;
               if (arabic) {
                  return d_2.j(minutesLeft,
                          "\u0627\u062a\u062c\u0627\u0647 \u0644\u0644\u0627\u0646\u062e\u0641\u0627\u0636 \u062e\u0644\u0627\u0644 ",
                          " \u062f");
               }
               return d_2.j(minutesLeft, "Low edge in ", " min");
            }
            Integer highMinutes = minutesUntilCrossing(newest.value, settings.highThreshold, trend.slope, true,
                    settings.horizonMinutes);
            if (highMinutes != null) {
               int minutesLeft = highMinutes;
               if (arabic) {
                  return d_2.j(minutesLeft,
                          "\u0627\u062a\u062c\u0627\u0647 \u0644\u0644\u0627\u0631\u062a\u0641\u0627\u0639 \u062e\u0644\u0627\u0644 ",
                          " \u062f");
               }
               return d_2.j(minutesLeft, "High edge in ", " min");
            }
         }
      }
      return null;
   }

   /**
    * Reads a 4-byte field and treats any nonzero int as true.
    */
   public static boolean readBoolean(Parcel parcel, int header) {
      checkSize(parcel, header, 4);
      return parcel.readInt() != 0;
   }

   /**
    * The byte travels as a full 4-byte int; the cast keeps only its low 8 bits.
    */
   public static byte readByte(Parcel parcel, int header) {
      checkSize(parcel, header, 4);
      return (byte) parcel.readInt();
   }

   /**
    * Common pattern for the variable-size readers: a size of 0 means null and nothing is read;
    * otherwise the value is read and the position is moved to start plus the declared size, so
    * bytes left unread by the value itself are skipped.
    */
   public static IBinder readBinder(Parcel parcel, int header) {
      int size = readSize(parcel, header);
      int dataPosition = parcel.dataPosition();
      if (size == 0) {
         return null;
      }
      IBinder binder = parcel.readStrongBinder();
      // Jumping by the declared size, not by what readStrongBinder consumed, keeps the next field
      // aligned.
      parcel.setDataPosition(dataPosition + size);
      return binder;
   }

   public static int readInt(Parcel parcel, int header) {
      checkSize(parcel, header, 4);
      return parcel.readInt();
   }

   public static long readLong(Parcel parcel, int header) {
      checkSize(parcel, header, 8);
      return parcel.readLong();
   }

   /**
    * Decodes a field's byte length from its header; for header 0x00040007 the high half gives 4,
    * and when the high half is 0xFFFF the length is read as the next int of the parcel instead.
    */
   public static int readSize(Parcel parcel, int header) {
      // the size sits in the high 16 bits unless they are all set, then it follows as an int
      if ((header & ~0xffff) != -65536) {
         // The char cast makes the high 16 bits an unsigned 0..65535 length.
         return (char) (header >> 16);
      }
      return parcel.readInt();
   }

   /**
    * Both bounds are inclusive; the lower bound is checked first, so a value violating it is
    * reported as "less than" before the upper bound is looked at.
    */
   public static final void checkInRange(Comparable value, Comparable minimumValue, Comparable maximumValue, String name) {
      checkNotLess(value, minimumValue, name);
      checkNotMore(value, maximumValue, name);
   }

   /**
    * NaN fails the >= test too, so it is rejected as negative.
    */
   public static final void checkNotNegative(double value, String name) {
      if (value >= 0.0) {
         return;
      }
      app.credentials.Failures.failIllegalArgument(name.concat(" must not be negative"));
   }

   /**
    * Comparison goes through value.compareTo, so value must not be null and must be comparable
    * with the bound.
    */
   public static final void checkNotLess(Comparable value, Comparable minimumValue, String name) {
      if (value.compareTo(minimumValue) < 0) {
         String message = name + " must not be less than " + minimumValue + ", currently " + value + ".";
         throw new IllegalArgumentException(message);
      }
   }

   public static final void checkNotMore(Comparable value, Comparable maximumValue, String name) {
      if (value.compareTo(maximumValue) > 0) {
         String message = name + " must not be more than " + maximumValue + ", currently " + value + ".";
         throw new IllegalArgumentException(message);
      }
   }

   public static final void invertMap(Map map) {
      Iterable entries = map.entrySet();
      int capacity = MapUtils.capacityFor(CollectionUtils.sizeOrDefault(entries));
      int initialCapacity = capacity < 16 ? 16 : capacity;
      Map inverted = new LinkedHashMap<>(initialCapacity);
      for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
         inverted.put(((Number) entry.getValue()).intValue(), (String) entry.getKey());
      }
   }

   /**
    * Skips an unknown field by advancing past its declared size, whether that size came from the
    * header or from a following int.
    */
   public static void skip(Parcel parcel, int header) {
      int size = readSize(parcel, header);
      parcel.setDataPosition(parcel.dataPosition() + size);
   }

   /**
    * Creates the coroutine for block, intercepts it, and resumes it cancellably; any throw along
    * the way is reported to completion as a FailureResult and then rethrown, so the caller sees it
    * both ways.
    */
   public static void startCoroutine(i5.SuspendCall2 block, r5.CompletionCallback receiver, r5.CompletionCallback completion) {
      try {
         z4.PendingCall call = q3.PreconditionUtils.intercept(((b5.CoroutineBlock) block).create(receiver, completion));
         x5.Resumer.resumeCancellable(AppInfo.INSTANCE, call);
      } catch (Throwable error) {
         completion.resume(new v4.FailureResult(error));
         throw error;
      }
   }

   /**
    * Three fixed colours for below low, above high and in range; a value exactly on either
    * threshold counts as in range.
    */
   public static final int rangeColor(int value, ChartRange chart) {
      if (value < chart.lowThreshold) {
         return Color.rgb(255, 69, 58);
      }
      if (value > chart.highThreshold) {
         return Color.rgb(255, 179, 64);
      }
      return Color.rgb(48, 209, 88);
   }

   /**
    * Same boundary rules and colours as rangeColor, taking the thresholds from the glucose
    * settings instead of the chart.
    */
   public static final int thresholdColor(int value, v2.GlucoseSettings settings) {
      if (value < settings.lowThreshold) {
         return Color.rgb(255, 69, 58);
      }
      if (value > settings.highThreshold) {
         return Color.rgb(255, 179, 64);
      }
      return Color.rgb(48, 209, 88);
   }

   /**
    * Returns the range label, with an Arabic counterpart for each case chosen by locale.arabic;
    * thresholds themselves count as in range.
    */
   public static final String rangeLabel(int value, ChartRange chart, LocaleInfo locale) {
      boolean arabic = locale.arabic;
      if (value < chart.lowThreshold) {
         if (arabic) {
            return "\u0645\u0646\u062e\u0641\u0636";
         }
         return "Low";
      }
      if (value > chart.highThreshold) {
         if (arabic) {
            return "\u0645\u0631\u062a\u0641\u0639";
         }
         return "High";
      }
      if (arabic) {
         return "\u062f\u0627\u062e\u0644 \u0627\u0644\u0646\u0637\u0627\u0642";
      }
      return "In range";
   }

   /**
    * A gram value exactly equal to Double.MIN_VALUE is treated as "no mass" and gives null; any
    * other mass is converted through WidgetHelper.grams.
    */
   public static final MassValue massOrNull(Mass mass) {
      if (mass.getInGrams() == Double.MIN_VALUE) {
         mass = null;
      }
      if (mass != null) {
         LinkedHashMap units = MassValue.UNITS;
         return WidgetHelper.grams(mass.getInGrams());
      }
      return null;
   }

   /**
    * toEnergy, toLength and toMass pass value() straight to the calories, metres and grams
    * factories, matching the CALORIES, METERS and grams units that the from* methods use when
    * converting back.
    */
   public static final Energy toEnergy(EnergyValue energy) {
      return Energy.fromCalories(energy.value());
   }

   public static final Length toLength(LengthValue length) {
      return Length.fromMeters(length.value());
   }

   public static final Mass toMass(MassValue mass) {
      return Mass.fromGrams(mass.value());
   }

   /**
    * Builds the app value from the platform's calorie figure, so platform-to-app conversion always
    * lands in CALORIES.
    */
   public static final EnergyValue fromEnergy(Energy energy) {
      LinkedHashMap units = EnergyValue.UNITS;
      double inCalories = energy.getInCalories();
      return new EnergyValue(inCalories, l1.EnergyUnit.CALORIES);
   }

   /**
    * Reads the presence flag written by writeNullable: a nonzero int means a payload follows for
    * creator to read, zero means null.
    */
   public static Object readNullable(Parcel parcel, Parcelable.Creator creator) {
      if (parcel.readInt() != 0) {
         return creator.createFromParcel(parcel);
      }
      return null;
   }

   public static final LengthValue fromLength(Length length) {
      LinkedHashMap units = LengthValue.UNITS;
      return meters(length.getInMeters());
   }

   /**
    * Writes 1 and then the payload, or just 0 for null; readNullable must read with a creator for
    * the same type to stay aligned.
    */
   public static void writeNullable(Parcel parcel, Parcelable parcelable, int flags) {
      if (parcelable != null) {
         parcel.writeInt(1);
         parcelable.writeToParcel(parcel, flags);
         return;
      }
      parcel.writeInt(0);
   }

   public static final MassValue fromMass(Mass mass) {
      LinkedHashMap units = MassValue.UNITS;
      return WidgetHelper.grams(mass.getInGrams());
   }

   /**
    * Maps a trend name to an arrow string, switching on hashCode and confirming with equals so a
    * colliding hash cannot pick the wrong case; unknown names and "Flat" fall through to the final
    * arrow.
    */
   public static final String trendArrow(String trendName) {
      switch (trendName.hashCode()) {
         case -1973544574:
            if (!trendName.equals("FortyFiveDown")) {
               break;
            }
            return "\u2198";
         case -1523212237:
            if (!trendName.equals("DoubleDown")) {
               break;
            }
            return "\u2193\u2193";
         case -1388341974:
            if (!trendName.equals("SingleDown")) {
               break;
            }
            return "\u2193";
         case 2192281:
            trendName.equals("Flat");
            break;
         case 570622243:
            if (!trendName.equals("SingleUp")) {
               break;
            }
            return "\u2191";
         case 958839675:
            if (!trendName.equals("FortyFiveUp")) {
               break;
            }
            return "\u2197";
         case 1424112236:
            if (trendName.equals("DoubleUp")) {
               return "\u2191\u2191";
            }
            break;
         default:
            break;
      }
      return "\u2192";
   }

   /**
    * Keeps at most the first 127 chars; shorter text is returned unchanged.
    */
   public static String truncate(String text) {
      if (text.length() <= 127) {
         return text;
      }
      return text.substring(0, 127);
   }

   /**
    * Formats elapsed time in whole minutes or hours, with an Arabic form chosen by locale.arabic.
    */
   public static final String timeAgo(long timestamp, LocaleInfo locale) {
      boolean arabic = locale.arabic;
      // Timestamps in the future give zero elapsed time and so "just now"; integer division
      // truncates, so 59.9 minutes shows as 59.
      long minutes = Math.max(0L, System.currentTimeMillis() - timestamp) / 60000L;
      if (minutes < 1L) {
         if (arabic) {
            return "\u0627\u0644\u0622\u0646";
         }
         return "just now";
      }
      if (minutes < 60L) {
         if (arabic) {
            return "\u0642\u0628\u0644 " + minutes + " \u062f";
         }
         return minutes + " min ago";
      }
      // From 60 minutes on, hours are truncated too: 125 minutes shows as 2 hr.
      long hours = minutes / 60L;
      if (arabic) {
         return "\u0642\u0628\u0644 " + hours + " \u0633";
      }
      return hours + " hr ago";
   }

   /**
    * Starts reading an object: reads its header, checks the header's low 16 bits against the
    * expected object marker, and returns the absolute end position that checkFullyRead later
    * compares against.
    */
   public static int readObjectHeader(Parcel parcel) {
      int header = parcel.readInt();
      int size = readSize(parcel, header);
      int start = parcel.dataPosition();
      if ((char) header != '\u4f45') {
         throw new u_2("Expected object header. Got 0x".concat(String.valueOf(Integer.toHexString(header))), parcel);
      }
      int end = size + start;
      // end < start catches int overflow from a huge size, and the dataSize check rejects an
      // object claiming more bytes than the parcel holds.
      if (end < start || end > parcel.dataSize()) {
         throw new u_2(d_2.k("Size read is invalid start=", start, " end=", end), parcel);
      }
      return end;
   }

   /**
    * Builds the message for an out-of-range position: a negative index is reported first, a
    * negative size is itself an error, and otherwise the index must have exceeded the size.
    */
   public static String badPositionMessage(int index, int size, String desc) {
      if (index < 0) {
         return j2.IoUtils.format("%s (%s) must not be negative", desc, index);
      }
      if (size < 0) {
         throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
      }
      return j2.IoUtils.format("%s (%s) must not be greater than size (%s)", desc, index, size);
   }

   /**
    * Runs a reflective probe and returns its boolean, logging detail when it reports false;
    * ClassNotFoundException and NoSuchMethodException from the probe are logged with a prefix and
    * give false, while other exceptions propagate.
    */
   public static final boolean guardReflection(String detail, i5.Thunk call) {
      try {
         // lets the checked reflection exceptions be caught below
         if (false) {
            throw (ClassNotFoundException) null;
         }
         if (false) {
            throw (NoSuchMethodException) null;
         }
         boolean result = (Boolean) call.invoke();
         if (!result) {
            Log.e("ReflectionGuard", detail);
         }
         return result;
      } catch (ClassNotFoundException error) {
         Log.e("ReflectionGuard", "ClassNotFound: ".concat(detail));
      } catch (NoSuchMethodException error) {
         Log.e("ReflectionGuard", "NoSuchMethod: ".concat(detail));
      }
      return false;
   }

   /**
    * Valid element indexes are 0 to size - 1; index 5 with size 5 fails with the "must be less
    * than size" message, and a negative index fails before size is examined.
    */
   public static void checkElementIndex(int index, int size) {
      if (index >= 0 && index < size) {
         return;
      }
      String message;
      if (index >= 0) {
         if (size < 0) {
            String sizeMessage = new StringBuilder(26).append("negative size: ").append(size).toString();
            throw new IllegalArgumentException(sizeMessage);
         }
         message = j2.IoUtils.format("%s (%s) must be less than size (%s)", "index", index, size);
      } else {
         message = j2.IoUtils.format("%s (%s) must not be negative", "index", index);
      }
      throw new IndexOutOfBoundsException(message);
   }

   /**
    * The "profile" mode draws in the chart's own profile colour, "monochrome" in one fixed colour,
    * and any other mode colours by where the value falls against the thresholds.
    */
   public static final int lineColor(int value, ChartRange chart) {
      String colorMode = chart.colorMode;
      if (colorMode.equals("profile")) {
         return chart.profileColor;
      }
      if (colorMode.equals("monochrome")) {
         return Color.rgb(247, 247, 247);
      }
      return rangeColor(value, chart);
   }

   /**
    * Accepts 0 <= start <= end <= size; the message names the first broken rule, e.g. start 5, end
    * 3, size 10 reports that end 3 is less than start 5, while start 11 reports start beyond size.
    */
   public static void checkPositionIndexes(int start, int end, int size) {
      if (start < 0 || end < start || end > size) {
         throw new IndexOutOfBoundsException(start >= 0 && start <= size
                 ? end >= 0 && end <= size
                 ? j2.IoUtils.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                 Integer.valueOf(start)) : badPositionMessage(end, size, "end index")
                 : badPositionMessage(start, size, "start index"));
      }
   }

   /**
    * Appends a separator and a localized mode tag for the four known modes; any other mode returns
    * the title alone.
    */
   public static final String subtitle(ChartRange chart) {
      String title = chart.title;
      switch (chart.mode) {
         case "simple":
            return d_2.s(title, " \u2022 ", localized(chart, "\u0644\u0645\u062d\u0629", "glance"));
         case "caregiver":
            return d_2.s(title, " \u2022 ", localized(chart, "\u0645\u062a\u0627\u0628\u0639\u0629", "follow"));
         case "kid":
            return d_2.s(title, " \u2022 ", localized(chart, "\u0647\u0627\u062f\u0626", "calm"));
         case "sport":
            return d_2.s(title, " \u2022 ", localized(chart, "\u0646\u0634\u0637", "active"));
         default:
            break;
      }
      return title;
   }

   /**
    * Copies the whole stream into file, overwriting it, and returns true on success or false after
    * logging an IOException; the input stream is left open for the caller.
    */
   public static boolean copyToFile(File file, InputStream stream) {
      // Disk writes are allowed for this thread only for the duration of the copy; the finally
      // block puts the previous policy back even on failure.
      StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
      FileOutputStream output = null;
      try {
         output = new FileOutputStream(file, false);
         byte[] buffer = new byte[1024];
         while (true) {
            int read = stream.read(buffer);
            if (read == -1) {
               break;
            }
            output.write(buffer, 0, read);
         }
         return true;
      } catch (IOException error) {
         Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + error.getMessage());
         return false;
      } finally {
         // The output is closed on every path, and an error while closing is ignored so it cannot
         // change the returned result.
         if (output != null) {
            try {
               output.close();
            } catch (IOException ignored) {}
         }
         StrictMode.setThreadPolicy(policy);
      }
   }

   /**
    * Only the exact language code "ar" selects the Arabic text; every other value, including an
    * empty one, gets English.
    */
   public static final String localized(ChartRange chart, String arabicText, String englishText) {
      if (chart.language.equals("ar")) {
         return arabicText;
      }
      return englishText;
   }

   /**
    * Same size-zero-is-null and skip-to-end rules as readBinder, applied to a Bundle.
    */
   public static Bundle readBundle(Parcel parcel, int header) {
      int size = readSize(parcel, header);
      int dataPosition = parcel.dataPosition();
      if (size == 0) {
         return null;
      }
      Bundle bundle = parcel.readBundle();
      parcel.setDataPosition(dataPosition + size);
      return bundle;
   }

   /**
    * Pulls each channel toward 18 by factor: channel c becomes (c - 18) * factor + 18, clamped to
    * 0..255, so factor 0.5 turns 218 into 118, factor 1 leaves the colour unchanged and factor 0
    * gives 18 in every channel.
    */
   public static final int dimColor(int color, float factor) {
      float base = 18;
      return Color.rgb(x.RangeUtils.clampInt((int) ((Color.red(color) - 18) * factor + base), 0, 255),
              x.RangeUtils.clampInt((int) ((Color.green(color) - 18) * factor + base), 0, 255),
              x.RangeUtils.clampInt((int) ((Color.blue(color) - 18) * factor + base), 0, 255));
   }

   /**
    * Same size-zero-is-null and skip-to-end rules, applied to a byte array.
    */
   public static byte[] readByteArray(Parcel parcel, int header) {
      int size = readSize(parcel, header);
      int dataPosition = parcel.dataPosition();
      if (size == 0) {
         return null;
      }
      byte[] bytes = parcel.createByteArray();
      parcel.setDataPosition(dataPosition + size);
      return bytes;
   }

   /**
    * Recursively turns a value into something org.json accepts: null becomes JSONObject.NULL,
    * collections and arrays become JSONArray, maps become JSONObject, boxed primitives and strings
    * pass through, other java.* objects become their toString, and anything else becomes null.
    */
   public static Object toJsonCompatible(Object value) {
      if (value == null) {
         return JSONObject.NULL;
      }
      if (!(value instanceof JSONArray)) {
         if (value instanceof JSONObject) {
            return value;
         }
         // JSONArray values skip every branch and are returned as they are; JSONObject and NULL
         // are returned explicitly here.
         if (value.equals(JSONObject.NULL)) {
            return value;
         }
         try {
            if (value instanceof Collection) {
               JSONArray array = new JSONArray();
               for (Object item : (Collection) value) {
                  array.put(toJsonCompatible(item));
               }
               return array;
            }
            if (value.getClass().isArray()) {
               JSONArray array = new JSONArray();
               int length = Array.getLength(value);
               for (int index = 0; index < length; index++) {
                  array.put(toJsonCompatible(Array.get(value, index)));
               }
               return array;
            }
            // Keys are cast to String; a map with non-String keys throws ClassCastException, which
            // the catch below turns into a null result.
            if (value instanceof Map) {
               JSONObject object = new JSONObject();
               for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                  object.put((String) entry.getKey(), toJsonCompatible(entry.getValue()));
               }
               return object;
            }
            if (value instanceof Boolean || value instanceof Byte || value instanceof Character || value instanceof Double
                    || value instanceof Float || value instanceof Integer || value instanceof Long || value instanceof Short) {
               return value;
            }
            if (value instanceof String) {
               return value;
            }
            // Only classes from java.* packages are stringified; other objects, and any conversion
            // that threw, fall through to null.
            if (value.getClass().getPackage().getName().startsWith("java.")) {
               value = value.toString();
               return value;
            }
         } catch (Exception ignored) {}
         value = null;
      }
      return value;
   }

   /**
    * Same size-zero-is-null and skip-to-end rules, with creator reading the object.
    */
   public static Parcelable readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
      int size = readSize(parcel, header);
      int dataPosition = parcel.dataPosition();
      if (size == 0) {
         return null;
      }
      Parcelable parcelable = (Parcelable) creator.createFromParcel(parcel);
      parcel.setDataPosition(dataPosition + size);
      return parcelable;
   }

   /**
    * Renders bytes as an escaped literal: quote, apostrophe and backslash get a backslash, bytes 7
    * to 13 use their letter escapes, printable ASCII 32 to 126 is copied, and every other byte
    * becomes a backslash and three octal digits.
    */
   public static String escapeWearableBytes(com.google.android.gms.internal.wearable.t bytes) {
      StringBuilder builder = new StringBuilder(bytes.e());
      for (int index = 0; index < bytes.e(); index++) {
         byte current = bytes.c(index);
         // The three values tested in turn are the ASCII codes of the double quote, the apostrophe
         // and the backslash.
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
                        if (current >= 32 && current <= 126) {
                           builder.append((char) current);
                           break;
                        }
                        // Octal digits come from bits 7-6, 5-3 and 2-0 of the byte; 27 gives \033,
                        // and byte -1 gives \377 because masking after >>> keeps only the low
                        // byte's bits.
                        builder.append('\\');
                        builder.append((char) ((current >>> 6 & 3) + 48));
                        builder.append((char) ((current >>> 3 & 7) + 48));
                        builder.append((char) ((current & 7) + 48));
                        break;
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

   /**
    * Draws the readings as a 720x220 line chart with guide lines at the low and high thresholds
    * and a dot for the last reading; it needs at least one reading, since an empty list ends in
    * failNoSuchElement.
    */
   public static final Bitmap renderChart(List readings, ChartRange chart) {
      int high = chart.highThreshold;
      int low = chart.lowThreshold;
      List sorted = ListUtils.sortedWith(readings, new SortComparator(10));
      Bitmap bitmap = Bitmap.createBitmap(720, 220, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      Iterator minIterator = sorted.iterator();
      if (minIterator.hasNext()) {
         int minValue = ((d3.GlucoseReading) minIterator.next()).value;
         while (minIterator.hasNext()) {
            int value = ((d3.GlucoseReading) minIterator.next()).value;
            if (minValue > value) {
               minValue = value;
            }
         }
         // The vertical scale is padded by 30 on each side of the data, and its bottom never goes
         // below 40.
         minValue -= 30;
         int bottom = Math.max(40, minValue);
         Iterator maxIterator = sorted.iterator();
         if (maxIterator.hasNext()) {
            int maxValue = ((d3.GlucoseReading) maxIterator.next()).value;
            while (maxIterator.hasNext()) {
               int value = ((d3.GlucoseReading) maxIterator.next()).value;
               if (maxValue < value) {
                  maxValue = value;
               }
            }
            maxValue += 30;
            // Worked example: values 80 to 180 give bottom 50, top 210 and range 160; the max with
            // 1 avoids dividing by zero.
            float range = Math.max(1, maxValue - bottom);
            float width = 720;
            // Margins are 26 px left and right and 24 px top and bottom, leaving a 668 x 172 plot.
            float plotWidth = width - 26.0F * 2;
            float plotHeight = 220 - 24.0F * 2;
            Path path = new Path();
            Paint gridPaint = new Paint(1);
            gridPaint.setColor(Color.argb(45, 255, 255, 255));
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setStrokeWidth(2.0F);
            float lowY = yForValue(plotHeight, bottom, range, low);
            float right = width - 26.0F;
            canvas.drawLine(26.0F, lowY, right, yForValue(plotHeight, bottom, range, low), gridPaint);
            canvas.drawLine(26.0F, yForValue(plotHeight, bottom, range, high), right,
                    yForValue(plotHeight, bottom, range, high), gridPaint);
            Iterator pointIterator = sorted.iterator();
            int index = 0;
            while (pointIterator.hasNext()) {
               Object item = pointIterator.next();
               int nextIndex = index + 1;
               // Guards against the index counter wrapping past Integer.MAX_VALUE.
               if (index < 0) {
                  w4.ListHelpers.failIndexOverflow();
                  throw null;
               }
               d3.GlucoseReading reading = (d3.GlucoseReading) item;
               float pointX;
               // Points are spaced evenly by position, not by time, and a single reading is placed
               // at the horizontal centre.
               if (sorted.size() == 1) {
                  pointX = width / 2.0F;
               } else {
                  pointX = (float) index / (sorted.size() - 1) * plotWidth + 26.0F;
               }
               float pointY = yForValue(plotHeight, bottom, range, reading.value);
               if (index == 0) {
                  path.moveTo(pointX, pointY);
               } else {
                  path.lineTo(pointX, pointY);
               }
               index = nextIndex;
            }
            // The line and end dot take the colour picked for the last reading in sorted order,
            // and the dot is drawn at the right plot edge.
            d3.GlucoseReading last = (d3.GlucoseReading) ListUtils.last(sorted);
            int color = lineColor(last.value, chart);
            Paint linePaint = new Paint(1);
            linePaint.setColor(color);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(8.0F);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            canvas.drawPath(path, linePaint);
            Paint dotPaint = new Paint(1);
            dotPaint.setColor(color);
            dotPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(right, yForValue(plotHeight, bottom, range, last.value), 11.0F, dotPaint);
            return bitmap;
         }
         app.credentials.Failures.failNoSuchElement();
      } else {
         app.credentials.Failures.failNoSuchElement();
      }
      return null;
   }

   /**
    * Same check and message as checkSize, but the size is passed in directly rather than decoded
    * from a header.
    */
   public static void validateSize(Parcel parcel, int size, int expected) {
      if (size != expected) {
         String hex = Integer.toHexString(size);
         String message = d_2.n(new StringBuilder("Expected size ").append(expected).append(" got ").append(size).append(" (0x"),
                 hex, ")");
         throw new u_2(message, parcel);
      }
   }

   /**
    * Maps a value to a y pixel on the 220-px chart with a 24-px bottom margin; with bottom 50,
    * range 160 and plot height 172, value 130 gives 196 - 86 = 110.
    */
   public static final float yForValue(float plotHeight, int bottom, float range, int value) {
      return 220 - 24.0F - (value - bottom) / range * plotHeight;
   }

   /**
    * Used by the fixed-width readers: a 4-byte field whose header declares any other length throws
    * before anything is read.
    */
   public static void checkSize(Parcel parcel, int header, int expected) {
      int size = readSize(parcel, header);
      if (size != expected) {
         String hex = Integer.toHexString(size);
         String message = d_2.n(new StringBuilder("Expected size ").append(expected).append(" got ").append(size).append(" (0x"),
                 hex, ")");
         throw new u_2(message, parcel);
      }
   }

   /**
    * Same mapping as yForValue for a canvas 160 px high.
    */
   public static final float compactYForValue(float plotHeight, int bottom, float range, int value) {
      return 160 - 24.0F - (value - bottom) / range * plotHeight;
   }

   /**
    * Same size-zero-is-null and skip-to-end rules, applied to a String.
    */
   public static String readString(Parcel parcel, int header) {
      int size = readSize(parcel, header);
      int dataPosition = parcel.dataPosition();
      if (size == 0) {
         return null;
      }
      String text = parcel.readString();
      parcel.setDataPosition(dataPosition + size);
      return text;
   }

   /**
    * Same size-zero-is-null and skip-to-end rules, applied to a list of strings.
    */
   public static ArrayList readStringList(Parcel parcel, int header) {
      int size = readSize(parcel, header);
      int dataPosition = parcel.dataPosition();
      if (size == 0) {
         return null;
      }
      ArrayList<String> list = parcel.createStringArrayList();
      parcel.setDataPosition(dataPosition + size);
      return list;
   }

   /**
    * Same size-zero-is-null and skip-to-end rules, with creator building each array element.
    */
   public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
      int size = readSize(parcel, header);
      int dataPosition = parcel.dataPosition();
      if (size == 0) {
         return null;
      }
      Object[] items = parcel.createTypedArray(creator);
      parcel.setDataPosition(dataPosition + size);
      return items;
   }

   /**
    * Same size-zero-is-null and skip-to-end rules, with creator building each list element.
    */
   public static ArrayList readTypedList(Parcel parcel, int header, Parcelable.Creator creator) {
      int size = readSize(parcel, header);
      int dataPosition = parcel.dataPosition();
      if (size == 0) {
         return null;
      }
      ArrayList list = parcel.createTypedArrayList(creator);
      parcel.setDataPosition(dataPosition + size);
      return list;
   }

   /**
    * Same mapping and fallback as trendArrow: names are matched by hash and then confirmed by
    * equals, and unknown names or "Flat" get the final arrow.
    */
   public static final String trendArrowFromName(String name) {
      switch (name.hashCode()) {
         case -1973544574:
            if (!name.equals("FortyFiveDown")) {
               break;
            }
            return "\u2198";
         case -1523212237:
            if (!name.equals("DoubleDown")) {
               break;
            }
            return "\u2193\u2193";
         case -1388341974:
            if (!name.equals("SingleDown")) {
               break;
            }
            return "\u2193";
         case 2192281:
            name.equals("Flat");
            break;
         case 570622243:
            if (!name.equals("SingleUp")) {
               break;
            }
            return "\u2191";
         case 958839675:
            if (!name.equals("FortyFiveUp")) {
               break;
            }
            return "\u2197";
         case 1424112236:
            if (name.equals("DoubleUp")) {
               return "\u2191\u2191";
            }
            break;
         default:
            break;
      }
      return "\u2192";
   }

   /**
    * Closes the bracket opened by readObjectHeader: after the fields are read, the position must
    * sit exactly on the returned end, otherwise it throws with the parcel.
    */
   public static void checkFullyRead(Parcel parcel, int end) {
      if (parcel.dataPosition() != end) {
         throw new u_2(d_2.i(end, "Overread allowed size end="), parcel);
      }
   }

   /**
    * Same escaping rules as escapeWearableBytes, applied to the datastore byte string type.
    */
   public static String escapeDatastoreBytes(androidx.datastore.preferences.protobuf.f_2 bytes) {
      StringBuilder builder = new StringBuilder(bytes.size());
      for (int index = 0; index < bytes.size(); index++) {
         byte current = bytes.c(index);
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
                        if (current >= 32 && current <= 126) {
                           builder.append((char) current);
                           break;
                        }
                        builder.append('\\');
                        builder.append((char) ((current >>> 6 & 3) + 48));
                        builder.append((char) ((current >>> 3 & 7) + 48));
                        builder.append((char) ((current & 7) + 48));
                        break;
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

   /**
    * Same escaping rules as escapeWearableBytes, applied to the health proto byte string type.
    */
   public static String escapeHealthBytes(androidx.health.platform.client.proto.h_2 bytes) {
      StringBuilder builder = new StringBuilder(bytes.size());
      for (int index = 0; index < bytes.size(); index++) {
         byte current = bytes.c(index);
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
                        if (current >= 32 && current <= 126) {
                           builder.append((char) current);
                           break;
                        }
                        builder.append('\\');
                        builder.append((char) ((current >>> 6 & 3) + 48));
                        builder.append((char) ((current >>> 3 & 7) + 48));
                        builder.append((char) ((current & 7) + 48));
                        break;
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

   /**
    * Creates an empty file in the app cache with a name built from the process and thread ids plus
    * an attempt number, trying up to 100 names; returns null when there is no cache dir or every
    * attempt fails.
    */
   public static File createTempFontFile(Context context) {
      File cacheDir = context.getCacheDir();
      if (cacheDir == null) {
         return null;
      }
      // Including both ids keeps concurrent threads and processes from choosing the same names.
      String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
      for (int attempt = 0; attempt < 100; attempt++) {
         File file = new File(cacheDir, prefix + attempt);
         try {
            // createNewFile returns false when the name already exists, so the loop moves on to
            // the next number; an IOException also just skips that number.
            if (file.createNewFile()) {
               return file;
            }
         } catch (IOException ignored) {}
      }
      return null;
   }

   /**
    * A failure inside the invoked method is rethrown (RuntimeExceptions directly, anything else
    * through Failures.rethrow), while lookup and access failures are only logged at verbose level.
    */
   public static void logReflectionFailure(String methodName, Exception error) {
      if (error instanceof InvocationTargetException) {
         Throwable cause = error.getCause();
         if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
         }
         app.credentials.Failures.rethrow(cause);
         return;
      }
      Log.v("Trace", "Unable to call " + methodName + " via reflection", error);
   }
}
