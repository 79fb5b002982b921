/*
 * Gathers static helpers for the app's home-screen widgets, health-record conversion and app
 * startup. For widgets, updateWidgets loads a cached snapshot for each widget id and renders it
 * through buildWidgetViews, then may hand all the ids to one background refresh task.
 * buildWidgetViews uses widgetComponent so that refresh clicks reach the provider of the same
 * kind, and broadcastCacheUpdated notifies every provider. The health helpers map record metadata
 * between the app's types and the platform's health types, and build a proto request for one
 * record type over a time range. loadPluginConfig reads manifest meta-data and passes any
 * network-policy XML to the recursive parseDomainConfig, while the remaining members are small
 * standalone utilities for formatting, logging, context lookup and comparison.
 */
package app.widget.util

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.health.connect.datatypes.DataOrigin
import android.health.connect.datatypes.Device
import android.health.connect.datatypes.Metadata
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.a_2
import android.util.Log
import android.view.WindowManager
import android.widget.RemoteViews
import androidx.car.app.u_2
import androidx.health.platform.client.proto.c2_2
import androidx.health.platform.client.proto.s_2
import androidx.health.platform.client.proto.t1
import app.collections.ListUtils
import app.context.ContextCombiner
import app.context.ContextElement
import app.context.ContextKey
import app.context.EmptyContext
import app.context.ExecutionContext
import app.credentials.Checks
import app.engine.EngineBinding
import app.engine.ManifestKey
import app.errors.ErrorCodes
import app.errors.ErrorStatus
import app.fontrequest.FontFileInfo
import app.fonts.FontFamilyEntry
import app.glucose.DataUpdater
import app.glucose.MigrationBlock
import app.insets.WindowInsetsReader
import app.launch.AppLaunchInfo
import app.mapping.HealthMappings
import app.messaging.MessagingStyleMessage
import app.metadata.RecordDevice
import app.metadata.RecordMetadata
import app.metadata.RecordOrigin
import app.metrics.DisplayMetricsSource
import app.ranges.IntSpan
import app.records.RecordTypes
import app.reflect.TypeReference
import app.request.RecordsRequest
import app.text.WidgetStrings
import app.units.ReceiptPresent
import app.units.SpeedUnit
import app.viewinsets.InsetsBuilderApi29
import app.viewinsets.InsetsBuilderApi30
import app.viewinsets.InsetsBuilderBase
import app.viewinsets.InsetsSnapshot
import app.widgetdata.ChartRange
import app.widgetdata.CredentialKeyProvider
import app.widgetdata.GlucoseReading
import app.widgetdata.GlucoseRepository
import app.widgetdata.Snapshot
import app.widgetdata.WidgetExecutors
import app.widgetdata.WidgetRefreshTask
import com.zenvadex.app.MainActivity
import com.zenvadex.app.R
import com.zenvadex.app.widgets.ZenvaDexCompactWidgetProvider
import com.zenvadex.app.widgets.ZenvaDexDetailedWidgetProvider
import com.zenvadex.app.widgets.ZenvaDexFamilyWidgetProvider
import com.zenvadex.app.widgets.ZenvaDexWideWidgetProvider
import com.zenvadex.app.widgets.ZenvaDexWidgetConfigureActivity
import java.io.IOException
import java.lang.reflect.Field
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import java.util.logging.Logger
import org.json.JSONArray
import org.xmlpull.v1.XmlPullParserException

abstract class WidgetSupport {
  constructor() {
    val concurrentHashMap = ConcurrentHashMap<Any, Any>()
  }

  constructor(ignored: Int)

  /**
   * The return type is nullable, so callers of every factory must handle a null Typeface.
   */
  abstract fun createFromFontInfo(context: Context?, fontInfoArr: Array<FontFileInfo>?, i: Int): Typeface?

  abstract fun createFromResource(context: Context?, entry: FontFamilyEntry?, resources: Resources?, i: Int): Typeface?

  abstract fun createFromResourcesXml(context: Context?, resources: Resources?, i: Int, str: String?): Typeface?

  companion object {
    // Reads one domain-config element whose start tag the parser is on, adding a [domain,
    // includeSubdomains, cleartextPermitted] array to domainEntries for each domain child. The
    // cleartext flag comes from this element and falls back to the inherited value; e.g. an outer
    // config set to true with an inner config lacking the attribute gives true to the inner
    // domains. It returns at the element's own end tag.
    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class)
    fun parseDomainConfig(xmlResourceParser: XmlResourceParser, domainEntries: JSONArray, inheritedCleartextPermitted: Boolean) {
      val attributeBooleanValue = xmlResourceParser.getAttributeBooleanValue(null, "cleartextTrafficPermitted", inheritedCleartextPermitted)
      while (true) {
        val next = xmlResourceParser.next()
        // An event of 2 is a start tag and 3 is an end tag; any other event, such as whitespace
        // text between tags, is passed over.
        if (next == 2) {
          if (xmlResourceParser.name == "domain") {
            val attributeBooleanValue2 = xmlResourceParser.getAttributeBooleanValue(null, "includeSubdomains", false)
            // The domain element must hold exactly one text event followed at once by its end tag;
            // anything else is reported through Checks.
            xmlResourceParser.next()
            if (xmlResourceParser.eventType != 4) {
              Checks.failStateMessage("Expected text")
              return
            } else {
              val array = JSONArray()
              // The trim removes every character at or below a space, so control characters go
              // along with the whitespace.
              array.put(xmlResourceParser.text.trim { it <= ' ' })
              array.put(attributeBooleanValue2)
              array.put(attributeBooleanValue)
              domainEntries.put(array)
              xmlResourceParser.next()
              if (xmlResourceParser.eventType != 3) {
                Checks.failStateMessage("Expected end of domain tag")
                return
              }
            }
          } else if (xmlResourceParser.name == "domain-config") {
            // A nested config inherits this element's resolved flag rather than the value passed
            // in, so an override cascades downward.
            parseDomainConfig(xmlResourceParser, domainEntries, attributeBooleanValue)
          } else {
            // Skip any other element up to its matching end tag.
            val name = xmlResourceParser.name
            var eventType = xmlResourceParser.eventType
            while (true) {
              if (eventType == 3 && xmlResourceParser.name === name) {
                break
              }
              eventType = xmlResourceParser.next()
            }
          }
        } else if (next == 3) {
          // An end tag at this level closes the current domain-config, because domain children and
          // skipped elements consume their own end tags.
          return
        }
      }
    }

    // Adding to EmptyContext yields the element alone; otherwise the context is folded starting
    // from the element with ContextCombiner(1).
    @JvmStatic
    fun combineContexts(element: ContextElement, context: ExecutionContext): ExecutionContext {
      return if (context === EmptyContext) element else context.fold(element, ContextCombiner(1)) as ExecutionContext
    }

    // Rounds half up through Math.round and saturates at the Int limits instead of wrapping; e.g.
    // 3e9 gives Int.MAX_VALUE, 2.5 gives 3 and -2.5 gives -2.
    @JvmStatic
    fun roundToIntClamped(d: Double): Int {
      val r2: Int
      if (!java.lang.Double.isNaN(d)) {
        r2 = if (d > 2.147483647E9) {
          java.lang.Integer.MAX_VALUE
        } else if (d < -2.147483648E9) {
          java.lang.Integer.MIN_VALUE
        } else {
          Math.round(d).toInt()
        }
        return r2
      }
      // NaN is reported through Checks; the 0 is returned only if that call returns.
      Checks.failArgument("Cannot round NaN value.")
      return 0
    }

    // Builds platform Metadata from a RecordMetadata. The device is set only when one is present,
    // and its manufacturer and model only when they are non-null, so the builder defaults stay in
    // place otherwise. The recording method is translated through HealthMappings, and an unmapped
    // value becomes 0.
    @JvmStatic
    fun toPlatformMetadata(metadata: RecordMetadata): Metadata {
      val builder = Metadata.Builder()
      val device = metadata.device
      if (device != null) {
        val deviceBuilder = Device.Builder()
        deviceBuilder.setType(device.type)
        val manufacturer = device.manufacturer
        if (manufacturer != null) {
          deviceBuilder.setManufacturer(manufacturer)
        }
        val model = device.model
        if (model != null) {
          deviceBuilder.setModel(model)
        }
        builder.setDevice(deviceBuilder.build())
      }
      builder.setLastModifiedTime(metadata.lastModifiedTime)
      builder.setId(metadata.id)
      val origin = metadata.dataOrigin
      val originBuilder = DataOrigin.Builder()
      // Only the package name of the origin is carried over.
      originBuilder.setPackageName(origin.packageName)
      builder.setDataOrigin(originBuilder.build())
      builder.setClientRecordId(metadata.clientRecordId)
      builder.setClientRecordVersion(metadata.clientRecordVersion)
      val recordingMethod = HealthMappings.recordingMethodToPlatform[metadata.recordingMethod] as Int?
      builder.setRecordingMethod(recordingMethod ?: 0)
      return builder.build()
    }

    // Assembles the proto read request from three parts: the type name looked up in RecordTypes, a
    // time spec holding the start and end as epoch milliseconds, and an empty list. Every field
    // write on a builder follows the same b() then static setter pattern.
    @JvmStatic
    fun toProtoDataPoint(request: RecordsRequest): t1 {
      val requestBuilder = t1.s()
      val recordType = request.recordType
      val dataTypeBuilder = s_2.q()
      // A record type with no entry in RecordTypes.names throws UnsupportedOperationException
      // before anything is built.
      val typeName = RecordTypes.names[recordType] as String?
        ?: throw UnsupportedOperationException("Not supported yet: " + recordType)
      dataTypeBuilder.b()
      s_2.n(dataTypeBuilder.e as s_2, typeName)
      val dataType = dataTypeBuilder.a() as s_2
      requestBuilder.b()
      t1.o(requestBuilder.e as t1, dataType)
      val timeRange = request.timeRange
      val timeBuilder = c2_2.p()
      // toEpochMilli throws ArithmeticException for an instant too far from the epoch to fit in a
      // long.
      val startMillis = timeRange.start.toEpochMilli()
      timeBuilder.b()
      c2_2.n(timeBuilder.e as c2_2, startMillis)
      val endMillis = timeRange.end.toEpochMilli()
      timeBuilder.b()
      c2_2.o(timeBuilder.e as c2_2, endMillis)
      val timeSpec = timeBuilder.a() as c2_2
      requestBuilder.b()
      t1.n(requestBuilder.e as t1, timeSpec)
      requestBuilder.b()
      t1.p(requestBuilder.e as t1, ArrayList(0))
      requestBuilder.b()
      t1.q(requestBuilder.e as t1)
      requestBuilder.b()
      t1.r(requestBuilder.e as t1)
      return requestBuilder.a() as t1
    }

    // Reverses toPlatformMetadata. The recording method and the device type are each mapped
    // through HealthMappings, and an unmapped value falls back to 0.
    @JvmStatic
    fun fromPlatformMetadata(metadata: Metadata): RecordMetadata {
      val id = metadata.id
      val dataOrigin = metadata.dataOrigin
      // requireNonNull throws if the origin carries no package name.
      val origin = RecordOrigin(Objects.requireNonNull(dataOrigin.packageName))
      val lastModifiedTime = metadata.lastModifiedTime
      val clientRecordId = metadata.clientRecordId
      val clientRecordVersion = metadata.clientRecordVersion
      val recordingMethod = metadata.recordingMethod
      val mappedMethod = HealthMappings.recordingMethodFromPlatform[recordingMethod] as Int?
      val i = mappedMethod ?: 0
      val device = metadata.device
      val recordDevice: RecordDevice?
      if (device == Device.Builder().build()) {
        recordDevice = null
      } else {
        val manufacturer = device.manufacturer
        val model = device.model
        val type = device.type
        val mappedType = HealthMappings.deviceTypeFromPlatform[type] as Int?
        val i2 = mappedType ?: 0
        recordDevice = RecordDevice(i2, manufacturer, model)
      }
      return RecordMetadata(i, id, origin, lastModifiedTime, clientRecordId, clientRecordVersion, recordDevice)
    }

    // Renders every id from its cached snapshot first, so each widget updates at once. Only after
    // that, and only when refresh is true, one background task is queued for the whole id array.
    // One repository built on the application context serves both steps.
    @JvmStatic
    fun updateWidgets(
      context: Context,
      kind: CredentialKeyProvider,
      appWidgetManager: AppWidgetManager,
      widgetIds: IntArray,
      refresh: Boolean
    ) {
      val repository = GlucoseRepository(Objects.requireNonNull(context.applicationContext))
      for (widgetId in widgetIds) {
        appWidgetManager.updateAppWidget(
          widgetId,
          buildWidgetViews(context, kind, widgetId, GlucoseRepository.loadSnapshot(repository, widgetId, 2))
        )
      }
      if (!refresh) {
        return
      }
      WidgetExecutors.background.execute(WidgetRefreshTask(widgetIds, repository, appWidgetManager, context, kind))
    }

    // Logs at warning level (5) under the ServiceConnection tag, and only when that level is
    // enabled for the tag.
    @JvmStatic
    fun logConnectionWarning(str: String, exc: Exception?) {
      if (Log.isLoggable("ServiceConnection", 5)) {
        Log.w("ServiceConnection", str, exc)
      }
    }

    // Replaces each %s in order; arguments left over are appended in brackets.
    @JvmStatic
    fun lenientFormat(str: String, vararg objArr: Any?): String {
      // The vararg array is overwritten in place with the string form of each argument before the
      // template is scanned.
      @Suppress("UNCHECKED_CAST")
      val args = objArr as Array<Any?>
      var index = 0
      while (index < args.size) {
        val arg = args[index]
        val text: String
        if (arg == null) {
          text = "null"
        } else {
          // A toString that throws an Exception is logged and replaced by a class@identity-hash
          // marker, so one bad argument does not stop the formatting.
          text = try {
            arg.toString()
          } catch (e: Exception) {
            val identity = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
            Logger.getLogger("com.google.common.base.Strings")
              .logp(
                Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                "Exception during lenientFormat for " + identity, e
              )
            "<" + identity + " threw " + e.javaClass.name + ">"
          }
        }
        args[index] = text
        index++
      }
      // The capacity is only a hint: the template length plus 16 characters per argument.
      val builder = StringBuilder(str.length + args.size * 16)
      var templateStart = 0
      var argIndex = 0
      while (argIndex < args.size) {
        // Example: template "a %s b" with args [1, 2] gives "a 1 b [2]"; once no placeholder
        // remains the loop stops, and the leftover arguments go into the bracket.
        val placeholder = str.indexOf("%s", templateStart)
        if (placeholder == -1) {
          break
        }
        builder.append(str, templateStart, placeholder)
        builder.append(args[argIndex])
        argIndex++
        templateStart = placeholder + 2
      }
      // The template tail is copied unchanged, including any %s left without an argument.
      builder.append(str, templateStart, str.length)
      if (argIndex < args.size) {
        builder.append(" [")
        builder.append(args[argIndex])
        var rest = argIndex + 1
        while (rest < args.size) {
          builder.append(", ")
          builder.append(args[rest])
          rest++
        }
        builder.append(']')
      }
      return builder.toString()
    }

    // Reads an int presence marker first: zero means null and nothing more is read, otherwise
    // creator reads the object. The writer must have written the same marker, or the parcel falls
    // out of alignment.
    @JvmStatic
    fun readNullableParcelable(
      parcel: Parcel,
      creator: Parcelable.Creator<*>
    ): Any? {
      return if (parcel.readInt() != 0) {
        creator.createFromParcel(parcel)
      } else {
        null
      }
    }

    // Passes a MigrationBlock holding list and an empty clean-up list to updater.update, which may
    // add clean-ups to it. Afterwards every clean-up runs even if earlier ones fail, and the first
    // Throwable is rethrown with the later ones attached as suppressed; e.g. failures A then B
    // throw A with B suppressed.
    @JvmStatic
    suspend fun invokeAllSuspending(list: List<*>, updater: DataUpdater) {
      val cleanUps = ArrayList<suspend () -> Unit>()
      updater.update(MigrationBlock(list, cleanUps, null))
      var failure: Throwable? = null
      for (cleanUp in cleanUps) {
        try {
          cleanUp()
        } catch (th: Throwable) {
          val current = failure
          if (current == null) {
            failure = th
          } else {
            current.addSuppressed(th)
          }
        }
      }
      val error = failure
      if (error != null) {
        throw error
      }
    }

    // Two nulls match and a single null does not. When both messages have a dataMimeType, only
    // those are compared. When both lack one, the text's string form, sender, remoteInputHistory
    // and createdFromExtra must all match. When just one has it, Objects.equals against null gives
    // false.
    @JvmStatic
    fun isSameEntry(
      first: MessagingStyleMessage?,
      second: MessagingStyleMessage?
    ): Boolean {
      if (first == null && second == null) {
        return true
      }
      if (first != null && second != null) {
        val firstKey = first.dataMimeType
        val secondKey = second.dataMimeType
        if (firstKey == null && secondKey == null) {
          return Objects.equals(Objects.toString(first.text), Objects.toString(second.text)) &&
            Objects.equals(first.sender, second.sender) &&
            first.remoteInputHistory == second.remoteInputHistory &&
            first.createdFromExtra == second.createdFromExtra
        }
        return Objects.equals(firstKey, secondKey)
      }
      return false
    }

    // Builds the RemoteViews for one widget from a snapshot. It picks a layout by kind, colours
    // the background and wires three click targets. It then fills either a no-data state or the
    // latest reading, with status text, an optional chart and, for detailed widgets, a meta row.
    // An ordinal outside 0 to 2 throws.
    @JvmStatic
    fun buildWidgetViews(
      context: Context,
      kind: CredentialKeyProvider,
      widgetId: Int,
      snapshot: Snapshot
    ): RemoteViews {
      val layout: Int = when (kind.ordinal) {
        0 -> R.layout.widget_compact
        1 -> R.layout.widget_wide
        2 -> R.layout.widget_detailed
        else -> throw u_2()
      }
      val remoteViews = RemoteViews(context.packageName, layout)
      val settings: ChartRange = snapshot.settings
      val readings = snapshot.readings
      val detailLevel = settings.detailLevel
      val targetLow = settings.targetLow
      val targetHigh = settings.targetHigh
      val displayMode = settings.displayMode
      val strings = WidgetStrings(settings.language)
      // With showLatestReading off, latest stays null, so the widget shows the no-data state even
      // when readings exist.
      val latest: GlucoseReading? = if (settings.showLatestReading) {
        ListUtils.latestOrNull(readings) as GlucoseReading?
      } else {
        null
      }
      val latestValue: Int? = latest?.value
      val profileColor = settings.profileColor
      // statusTint takes its tint from the latest value when there is one and from profileColor
      // otherwise; an unknown style falls back to dark grey 18,18,18.
      val color: Int = when (settings.backgroundStyle) {
        "statusTint" -> a_2.i0(
          if (latestValue != null) a_2.S(latestValue, settings) else profileColor,
          0.22f
        )
        "profileTint" -> a_2.i0(profileColor, 0.2f)
        "pureBlack" -> Color.rgb(0, 0, 0)
        else -> Color.rgb(18, 18, 18)
      }
      remoteViews.setInt(R.id.widget_root, "setBackgroundColor", color)
      // Request code 100 is fixed, so every widget shares one open-app PendingIntent.
      val openApp = PendingIntent.getActivity(
        context,
        100,
        Intent(context, MainActivity::class.java),
        201326592
      )
      remoteViews.setOnClickPendingIntent(R.id.widget_root, openApp)
      val configureIntent = Intent(context, ZenvaDexWidgetConfigureActivity::class.java)
        .putExtra("appWidgetId", widgetId)
        .putExtra("com.zenvadex.app.widget.KIND", kind.name)
      // The request code kind.ordinal * 100000 + 300 + widgetId keeps the configure intents apart
      // per kind and widget; e.g. wide (ordinal 1) widget 42 gets 100342 here and 100242 for
      // refresh.
      val configure = PendingIntent.getActivity(
        context,
        kind.ordinal * 100000 + 300 + widgetId,
        configureIntent,
        201326592
      )
      remoteViews.setOnClickPendingIntent(R.id.widget_title, configure)
      // The refresh broadcast is explicit: it is aimed at this kind's provider class and carries
      // the widget id.
      val refreshIntent = Intent("com.zenvadex.app.widget.REFRESH")
        .setComponent(widgetComponent(context, kind))
        .putExtra("appWidgetId", widgetId)
      val broadcast = PendingIntent.getBroadcast(
        context,
        kind.ordinal * 100000 + 200 + widgetId,
        refreshIntent,
        201326592
      )
      remoteViews.setOnClickPendingIntent(R.id.widget_refresh, broadcast)
      val detailed = CredentialKeyProvider.DETAILED
      // No-data state: grey dashes, plus the snapshot's status text or the localized default.
      if (latest == null) {
        remoteViews.setTextViewText(R.id.widget_title, a_2.g0(settings))
        remoteViews.setTextViewText(R.id.widget_glucose, "--")
        remoteViews.setTextColor(R.id.widget_glucose, Color.rgb(184, 184, 184))
        val statusText = snapshot.statusText
        remoteViews.setTextViewText(
          R.id.widget_status,
          if (statusText == null) strings.noDataStatus as String else statusText
        )
        val noDataMeta = strings.noDataMeta as String
        // Only the detailed layout has a meta row. It returns here, while the other kinds reach
        // the final return with the chart view left as the layout defines it.
        if (kind == detailed) {
          remoteViews.setTextViewText(R.id.widget_meta, noDataMeta)
          return remoteViews
        }
      } else {
        val trend = latest.trend
        val value = latest.value
        val textColor = a_2.f0(value, settings)
        remoteViews.setTextViewText(R.id.widget_title, a_2.g0(settings))
        val arrow = a_2.s(trend)
        // simple shows only the number, sport appends the arrow directly, and every other mode
        // puts a space before the arrow.
        val glucoseText: String = if (displayMode == "simple") {
          value.toString()
        } else if (displayMode == "sport") {
          value.toString() + arrow
        } else {
          value.toString() + " " + arrow
        }
        remoteViews.setTextViewText(R.id.widget_glucose, glucoseText)
        // The base size depends on the kind, and the mode then adjusts it; e.g. detailed in simple
        // mode is 52 + 4 = 56, and compact in kid mode is 44 - 2 = 42.
        var textSize: Float = when (kind.ordinal) {
          0 -> 44.0f
          1 -> 42.0f
          2 -> 52.0f
          else -> throw u_2()
        }
        when (displayMode) {
          "kid" -> textSize -= 2.0f
          "caregiver" -> textSize -= 1.0f
          "simple" -> textSize += 4.0f
        }
        remoteViews.setTextViewTextSize(R.id.widget_glucose, 2, textSize)
        remoteViews.setTextColor(R.id.widget_glucose, textColor)
        var rangeLabel = a_2.U(value, settings, strings)
        val age = a_2.d(latest.timestamp, strings)
        val statusText: String = when (displayMode) {
          "caregiver" -> rangeLabel + " - " + targetLow + "-" + targetHigh + " - " + age
          "kid" -> {
            // Both comparisons are strict, so a value equal to targetLow or targetHigh counts as
            // steady.
            rangeLabel = if (value < targetLow) {
              a_2.h0(settings, "\u0627\u0646\u062a\u0628\u0647 \u0628\u0647\u062f\u0648\u0621", "Check calmly")
            } else if (value > targetHigh) {
              a_2.h0(settings, "\u0646\u062d\u062a\u0627\u062c \u0645\u062a\u0627\u0628\u0639\u0629", "Needs a check")
            } else {
              a_2.h0(settings, "\u0645\u0633\u062a\u0642\u0631", "Steady")
            }
            rangeLabel + " - " + age
          }
          "sport" -> a_2.h0(settings, "\u0627\u062a\u062c\u0627\u0647", "trend") + " " + a_2.s(trend) + " - " + age
          else -> rangeLabel + " - " + age
        }
        remoteViews.setTextViewText(R.id.widget_status, statusText)
        val compact = CredentialKeyProvider.COMPACT
        // The compact kind's chart view is never touched. Other kinds show the chart only when
        // showChart is on and the detail level is not glance, and hide it (8) otherwise.
        if (kind != compact && settings.showChart && detailLevel != "glance") {
          remoteViews.setViewVisibility(R.id.widget_chart, 0)
          remoteViews.setImageViewBitmap(R.id.widget_chart, a_2.l(readings, settings))
        } else if (kind != compact) {
          remoteViews.setViewVisibility(R.id.widget_chart, 8)
        }
        // The meta row appears only for the detailed kind at detail level detailed. It starts as
        // the target range in mg/dL; sport adds the trend, caregiver adds the age, and kid
        // replaces the whole text.
        if (kind == detailed && detailLevel == "detailed") {
          remoteViews.setViewVisibility(R.id.widget_meta, 0)
          val newest = ListUtils.latestOrNull(readings) as GlucoseReading?
          var meta: String = (strings.targetLabel as String) + ": " + targetLow + "-" + targetHigh + " mg/dL"
          if (newest != null) {
            when (displayMode) {
              "kid" -> meta = a_2.h0(
                settings,
                "\u0639\u0631\u0636 \u0647\u0627\u062f\u0626 \u0644\u0644\u0623\u0637\u0641\u0627\u0644",
                "Kid-friendly calm display"
              )
              "sport" -> meta = meta + " - " + a_2.s(newest.trend)
              "caregiver" -> meta = meta + " - " + a_2.d(newest.timestamp, strings)
            }
          }
          remoteViews.setTextViewText(R.id.widget_meta, meta)
          return remoteViews
        }
        if (kind == detailed) {
          remoteViews.setViewVisibility(R.id.widget_meta, 8)
        }
      }
      return remoteViews
    }

    // Finds the Activity behind context and sends its maximum window width and height in pixels,
    // plus the display density, to the engine's native bridge; nothing is sent when no Activity is
    // found. From API 30 the bounds come from maximumWindowMetrics; before that they come from the
    // default display's real size at origin 0,0.
    @JvmStatic
    fun applyScreenMetrics(
      context: Context?,
      engine: EngineBinding
    ) {
      val activity = findActivity(context)
      if (activity != null) {
        val metricsLevel = DisplayMetricsSource.level
        val sdkInt = Build.VERSION.SDK_INT
        val bounds: Rect
        if (sdkInt >= 30) {
          bounds = activity.getSystemService(WindowManager::class.java).maximumWindowMetrics.bounds
        } else {
          val systemService = activity.getSystemService("window")
          val defaultDisplay = (systemService as WindowManager).defaultDisplay
          val point = Point()
          defaultDisplay.getRealSize(point)
          bounds = Rect(0, 0, point.x, point.y)
        }
        val insets: InsetsSnapshot
        if (sdkInt >= 30) {
          if (sdkInt < 30) {
            throw Exception("Incompatible SDK version")
          }
          insets = WindowInsetsReader.currentInsets(activity)
        } else {
          insets = (if (sdkInt >= 30) InsetsBuilderApi30() else if (sdkInt >= 29) InsetsBuilderApi29() else InsetsBuilderBase()).build()
        }
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        // Bounds whose left exceeds right, or whose top exceeds bottom, are reported through
        // Checks.failRequirement instead of being sent.
        if (left <= right) {
          if (top <= bottom) {
            val width = Rect(left, top, right, bottom).width().toFloat()
            val height = Rect(left, top, right, bottom).height().toFloat()
            // context is non-null here, because an Activity was found through it.
            val density = context!!.resources.displayMetrics.density
            engine.nativeBridge.updateDisplayMetrics(0, width, height, density)
            return
          }
          Checks.failRequirement("top must be less than or equal to bottom, top: " + top + ", bottom: " + bottom)
          return
        }
        Checks.failRequirement("Left must be less than or equal to right, left: " + left + ", right: " + right)
      }
    }

    // Sends one explicit CACHE_UPDATED broadcast to each kind's provider and one more to the
    // family provider, which widgetComponent does not map.
    @JvmStatic
    fun broadcastCacheUpdated(context: Context) {
      for (kind in CredentialKeyProvider.entries) {
        context.sendBroadcast(
          Intent("com.zenvadex.app.widget.CACHE_UPDATED").setComponent(
            widgetComponent(
              context,
              kind
            )
          )
        )
      }
      context.sendBroadcast(
        Intent("com.zenvadex.app.widget.CACHE_UPDATED").setComponent(
          ComponentName(
            context,
            ZenvaDexFamilyWidgetProvider::class.java
          )
        )
      )
    }

    // Accepts radixes 2 through 36 inclusive; e.g. 36 passes, while 1 and 37 throw
    // IllegalArgumentException with the valid range in the message.
    @JvmStatic
    fun checkRadix(i: Int) {
      if (2 > i || i >= 37) {
        throw IllegalArgumentException(
          "radix " + i + " was not in valid range " + IntSpan(
            2,
            36,
            1
          )
        )
      }
    }

    // Returns the element itself when its key equals key, and null otherwise; minusKey below is
    // its complement.
    @JvmStatic
    fun getIfKeyMatches(element: ContextElement, key: ContextKey): ContextElement? {
      return if (java.util.Objects.equals(element.key, key)) element else null
    }

    // Orders null before any value. Identical references, including two nulls, give 0 without
    // calling compareTo; e.g. (null, 5) gives -1.
    @JvmStatic
    fun compareNullable(comparable: Comparable<Any?>?, comparable2: Comparable<Any?>?): Int {
      return if (comparable === comparable2) 0 else if (comparable == null) -1 else if (comparable2 == null) 1 else comparable.compareTo(
        comparable2
      )
    }

    // Maps ordinals 0, 1 and 2 to the compact, wide and detailed providers, matching the layouts
    // chosen in buildWidgetViews; any other ordinal throws.
    @JvmStatic
    fun widgetComponent(context: Context, kind: CredentialKeyProvider): ComponentName {
      val providerClass: Class<*> = when (kind.ordinal) {
        0 -> ZenvaDexCompactWidgetProvider::class.java
        1 -> ZenvaDexWideWidgetProvider::class.java
        2 -> ZenvaDexDetailedWidgetProvider::class.java
        else -> throw u_2()
      }
      return ComponentName(context, providerClass)
    }

    // Falls back to 10007 when no declared code matches.
    @JvmStatic
    fun lookupErrorCode(code: Int, message: String?): ErrorStatus {
      // Collects, by reflection, the values of the int-typed fields declared in ErrorCodes,
      // reading each one with a null receiver as a static field.
      val declaredFields = ErrorCodes::class.java.declaredFields
      val arrayList = ArrayList<Field>()
      for (field in declaredFields) {
        if (field.type.isAssignableFrom(Int::class.javaPrimitiveType)) {
          arrayList.add(field)
        }
      }
      val arrayList2 = ArrayList<Int>(arrayList.size)
      for (field in arrayList) {
        // A field that cannot be read contributes 10007 instead.
        var value = 10007
        try {
          value = field.get(null) as Int
        } catch (e: IllegalAccessException) {
        }
        arrayList2.add(value)
      }
      var found: Int? = null
      for (candidate in arrayList2) {
        if (candidate == code) {
          found = candidate
          break
        }
      }
      // The message is passed through unchanged whether or not the code matched.
      return ErrorStatus(found ?: 10007, message)
    }

    // Unlike the other log helpers, this one uses the caller's tag, and it logs only when debug
    // level (3) is enabled for that tag.
    @JvmStatic
    fun logDebug(str: String, str2: String) {
      if (Log.isLoggable(str, 3)) {
        Log.d(str, str2)
      }
    }

    // ZigZag decoding.
    @JvmStatic
    fun zigZagDecode(value: Int): Int {
      // Maps 0, 1, 2, 3 back to 0, -1, 1, -2: the low bit chooses the sign, and ushr keeps the
      // shift unsigned.
      return value ushr 1 xor -(value and 1)
    }

    @JvmStatic
    fun zigZagDecodeLong(value: Long): Long {
      // The same decoding for Long; e.g. 4L gives 2L and 5L gives -3L.
      return value ushr 1 xor -(value and 1)
    }

    // With z false, only exact matches count. With z true, it compares the upper-case forms and
    // then the lower-case forms of those, which also catches letters whose upper cases differ but
    // whose lower cases match.
    @JvmStatic
    fun charsEqual(c: Char, c2: Char, z: Boolean): Boolean {
      if (c == c2) {
        return true
      }
      if (!z) {
        return false
      }
      val upperCase = Character.toUpperCase(c)
      val upperCase2 = Character.toUpperCase(c2)
      return if (upperCase == upperCase2) true else java.lang.Character.toLowerCase(upperCase) == java.lang.Character.toLowerCase(upperCase2)
    }

    // Error-level (6) logging under ServiceConnection, gated on isLoggable like the warning
    // helper.
    @JvmStatic
    fun logError(str: String) {
      if (Log.isLoggable("ServiceConnection", 6)) {
        Log.e("ServiceConnection", str)
      }
    }

    // Same gate as logError, with the exception's stack trace passed along to Log.e.
    @JvmStatic
    fun logErrorWithThrowable(str: String, exc: Exception?) {
      if (Log.isLoggable("ServiceConnection", 6)) {
        Log.e("ServiceConnection", str, exc)
      }
    }

    // Unwraps ContextWrapper base contexts recursively until an Activity turns up. A null context,
    // or a context that is neither an Activity nor a wrapper, gives null. Activity is itself a
    // ContextWrapper, so the Activity case must be checked before the wrapper case.
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
      return when (context) {
        null -> {
          null as Activity?
        }
        is Activity -> {
          context as Activity
        }
        is ContextWrapper -> {
          findActivity((context as ContextWrapper).baseContext)
        }
        else -> {
          null as Activity?
        }
      }
    }

    // Maps each of the nine primitive classes, void included, to its wrapper class; a
    // non-primitive type is returned as it is.
    @JvmStatic
    fun toBoxedClass(reference: TypeReference): Class<*> {
      val type = reference.type
      if (type.isPrimitive) {
        when (type.name) {
          "double" -> return java.lang.Double::class.java
          "int" -> return java.lang.Integer::class.java
          "byte" -> return java.lang.Byte::class.java
          "char" -> return java.lang.Character::class.java
          "long" -> return java.lang.Long::class.java
          "void" -> return java.lang.Void::class.java
          "boolean" -> return java.lang.Boolean::class.java
          "float" -> return java.lang.Float::class.java
          "short" -> return java.lang.Short::class.java
        }
      }
      return type
    }

    // Follows the same split as isSameEntry: a message with a dataMimeType hashes by that value
    // alone, and one without hashes text, sender, remoteInputHistory and createdFromExtra
    // together; null gives 0.
    @JvmStatic
    fun cacheKeyHash(n: MessagingStyleMessage?): Int {
      if (n == null) {
        return 0
      }
      val key = n.dataMimeType
      if (key != null) {
        return key.hashCode()
      }
      return Objects.hash(
        n.text,
        n.sender,
        n.remoteInputHistory,
        n.createdFromExtra
      )
    }

    // Reads the app's manifest meta-data (flag 128, GET_META_DATA) into an AppLaunchInfo. The
    // library name and the assets directory each prefer the primary key and fall back to the
    // alternate, and missing meta-data gives nulls. A failed package lookup goes to
    // Checks.wrapFailure and returns null.
    @JvmStatic
    fun loadPluginConfig(context: Context): AppLaunchInfo? {
      val applicationInfo: ApplicationInfo
      try {
        applicationInfo = context.packageManager.getApplicationInfo(context.packageName, 128)
      } catch (e1: PackageManager.NameNotFoundException) {
        Checks.wrapFailure(e1)
        return null
      }
      val metaData = applicationInfo.metaData
      val libraryKey = ManifestKey.LIBRARY_NAME.key
      val libraryAltKey = ManifestKey.LIBRARY_NAME_ALT.key
      val libraryName: String? = if (metaData == null) {
        null
      } else {
        metaData.getString(libraryKey, null) ?: metaData.getString(libraryAltKey)
      }
      val metaData1 = applicationInfo.metaData
      val vmSnapshotKey = ManifestKey.VM_SNAPSHOT_DATA.key
      metaData1?.getString(vmSnapshotKey, null)
      val metaData2 = applicationInfo.metaData
      val isolateSnapshotKey = ManifestKey.ISOLATE_SNAPSHOT_DATA.key
      metaData2?.getString(isolateSnapshotKey, null)
      val metaData3 = applicationInfo.metaData
      val assetsKey = ManifestKey.ASSETS_DIR.key
      val assetsAltKey = ManifestKey.ASSETS_DIR_ALT.key
      val assetsDir: String? = if (metaData3 == null) {
        null
      } else {
        metaData3.getString(assetsKey, null) ?: metaData3.getString(assetsAltKey)
      }
      var networkPolicy: String? = null
      val metaData4 = applicationInfo.metaData
      if (metaData4 != null) {
        // A positive resource id names a policy XML. Each domain-config found in it adds [domain,
        // includeSubdomains, cleartext] triples to one JSON array, e.g. [["host",true,false]].
        val policyResource = metaData4.getInt("io.flutter.network-policy", 0)
        if (policyResource > 0) {
          val array = JSONArray()
          val xml = context.resources.getXml(policyResource)
          try {
            xml.next()
            var eventType = xml.eventType
            // An event of 1 ends the document; an IO or parse error leaves networkPolicy null.
            while (eventType != 1) {
              if (eventType == 2 && xml.name == "domain-config") {
                parseDomainConfig(xml, array, false)
              }
              eventType = xml.next()
            }
            networkPolicy = array.toString()
          } catch (e1: IOException) {
          } catch (e1: XmlPullParserException) {
          } finally {
            xml.close()
          }
        }
      }
      val nativeLibraryDir = applicationInfo.nativeLibraryDir
      val metaData5 = applicationInfo.metaData
      // Plugin auto-registration defaults to true when the key, or the whole meta-data bundle, is
      // missing.
      val autoRegister = metaData5?.getBoolean("io.flutter.automatically-register-plugins", true) ?: true
      return AppLaunchInfo(libraryName, assetsDir, networkPolicy, nativeLibraryDir, autoRegister)
    }

    // Wraps the raw number as a speed in meters per second, without any range check.
    @JvmStatic
    fun metersPerSecond(d: Double): ReceiptPresent {
      return ReceiptPresent(d, SpeedUnit.METERS_PER_SECOND)
    }

    // Removing the element's own key leaves EmptyContext, and any other key leaves the element
    // unchanged.
    @JvmStatic
    fun minusKey(element: ContextElement, key: ContextKey): ExecutionContext {
      return if (java.util.Objects.equals(element.key, key)) EmptyContext else element
    }
  }
}
