/*
 * Gathers helpers for a reading widget and its font and client setup. Labels, colours and a trend
 * chart bitmap are derived from WidgetReading and WidgetSettings values, and font-family XML is
 * parsed into FontFamilyResult objects for the abstract typeface builders. renderTrendChart takes
 * its line colour from chartColor, which falls back to colorForValue, and labelForValue uses the
 * same thresholds as colorForValue. parseFontFamily walks the XML through readFamily and readFont,
 * using skip to pass over subtrees and loadBase64Arrays to decode certificate arrays. The
 * remaining helpers check index bounds, move nullable parcelables, compare values deeply and run
 * clean-ups after a data update, while the instance side leaves client and typeface creation to
 * subclasses.
 */
package app.support

import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.media.ExifInterface
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.util.Xml
import apicall.ClientCallback
import app.apicall.SignInCoordinator
import apiclient.ClientConnection
import apiclient.ConnectionCallbacks
import apiclient.ConnectionFailedListener
import p1.BaseProfileComparator
import dataupdate.DataUpdater
import decoding.Decoder
import fontprovider.FontFile
import fontprovider.FontProviderRequest
import fontres.Classifier
import fontres.FontFamilyResult
import fontres.FontItem
import fontres.ReflectiveCall
import fontres.TypedArrayHelper
import formatting.LongComparison
import logging.Logger2
import session.SessionHolder
import styleable.FontStyleable
import widget.WidgetUtils
import app.widget.WidgetReading
import app.widget.WidgetSettings
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

abstract class SharedUtils {

    constructor() {
        // The map is created but not kept.
        ConcurrentHashMap<Any, Any>()
    }

    /**
     * The variant argument is accepted but not stored, so both constructors leave an instance with
     * no state.
     */
    constructor(variant: Int)

    /**
     * Builds the client. Subclasses that can build one override this.
     */
    open fun buildClient(
        context: Context,
        looper: Looper,
        sessionHolder: SessionHolder,
        options: Any?,
        callbacks: ClientCallback,
        failureListener: ClientCallback
    ): ClientConnection {
        // Execution reaches this line only when a subclass has not overridden buildClient;
        // createClient ends here too in that case.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    /**
     * Subclasses supply three typeface sources: a resource id with an optional file name, an array
     * of FontFile entries, or a Classifier family as produced by parseFontFamily. Each of them may
     * return null.
     */
    abstract fun createTypefaceFromResource(
        context: Context,
        res: Resources,
        resid: Int,
        file: String?
    ): Typeface?

    abstract fun createTypefaceFromFiles(
        context: Context,
        file: Array<out FontFile>,
        resid: Int
    ): Typeface?

    abstract fun createTypefaceFromFamily(
        context: Context,
        family: Classifier,
        res: Resources,
        resid: Int
    ): Typeface?

    /**
     * Hands the listeners on to [buildClient] as [ClientCallback]s.
     */
    open fun createClient(
        context: Context,
        looper: Looper,
        sessionHolder: SessionHolder,
        options: Any?,
        callbacks: ConnectionCallbacks,
        failureListener: ConnectionFailedListener
    ): ClientConnection {
        // The compiler does not check these casts, so a callbacks or failureListener object that
        // does not also implement ClientCallback fails here with ClassCastException before
        // buildClient runs.
        return buildClient(context, looper, sessionHolder,
            options,
            callbacks as ClientCallback,
            failureListener as ClientCallback
        )
    }


    companion object {

        @JvmStatic
        fun formatModeLabel(s: WidgetSettings): String {
            // The face style picks a suffix after the profile name. For example, style "sport"
            // with language "en" gives "<profileName> • active", while any other style, including
            // an unknown one, yields the bare profile name.
            return when (s.widgetFaceStyle) {
                "simple" ->
                    s.profileName + " • " + pickLocalized(s, "لمحة", "glance")

                "kid" ->
                    s.profileName + " • " + pickLocalized(s, "هادئ", "calm")

                "caregiver" ->
                    s.profileName + " • " + pickLocalized(s, "متابعة", "follow")

                "sport" ->
                    s.profileName + " • " + pickLocalized(s, "نشط", "active")

                else ->
                    s.profileName
            }
        }

        @JvmStatic
        fun pickLocalized(s: WidgetSettings, ar: String, en: String): String {
            // Only the exact code "ar" selects the first string; every other value, including an
            // empty or differently cased code, selects en.
            return if (s.languageCode == "ar") ar else en
        }

        @JvmStatic
        fun dimColor(color: Int, factor: Float): Int {
            // Each channel is pulled toward 18 by factor, so red 255 with factor 0.5 gives 18 +
            // 237 * 0.5 = 136.5, truncated to 136. A factor of 1 keeps the channel and 0 gives 18,
            // while factors outside that span go past them before the 0 and 255 bounds are passed
            // to coerceInt.
            val r = WidgetUtils.coerceInt(
                (18 + (Color.red(color) - 18) * factor).toInt(), 0, 255
            )
            val g = WidgetUtils.coerceInt(
                (18 + (Color.green(color) - 18) * factor).toInt(), 0, 255
            )
            val b = WidgetUtils.coerceInt(
                (18 + (Color.blue(color) - 18) * factor).toInt(), 0, 255
            )
            // Color.rgb makes the result fully opaque, so any alpha in the input colour is
            // dropped.
            return Color.rgb(r, g, b)
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid indices run from 0 until size, so index 3 with size 3 fails here and is
            // reported as not being less than size.
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                // A negative size with a non-negative index is reported through
                // Logger2.argumentError, and the method then returns, so no
                // IndexOutOfBoundsException is thrown on this path.
                if (size < 0) {
                    Logger2.argumentError("negative size: $size")
                    return
                }
                message = LongComparison.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = LongComparison.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun checkStartEndIndex(start: Int, end: Int, size: Int) {
            // start == end is allowed and gives an empty span, and end may equal size.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start in 0..size) {
                        if (end in 0..size) {
                            LongComparison.format(
                                "end index (%s) must not be less than start index (%s)",
                                end, start
                            )
                        } else {
                            outOfBoundsMessage(
                                end,
                                size,
                                "end index"
                            )
                        }
                    } else {
                        outOfBoundsMessage(start, size, "start index")
                    }
                )
            }
        }

        @JvmStatic
        fun outOfBoundsMessage(index: Int, size: Int, desc: String): String? {
            if (index < 0) {
                return LongComparison.format("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                Logger2.argumentError("negative size: $size")
                return null
            }
            return LongComparison.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        @JvmStatic
        fun <T> readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
            // Reads the leading int flag written by writeNullableParcelable, where nonzero means a
            // body follows. Both methods must therefore be used as a pair at the same position in
            // the parcel.
            return if (parcel.readInt() != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
        }

        @JvmStatic
        fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?) {
            if (parcelable != null) {
                parcel.writeInt(1)
                // The flag must be written before the body, because readNullableParcelable reads
                // it first to decide whether to call the creator.
                parcelable.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * Runs the update, then every queued clean-up. Failures of the clean-ups are
         * collected and thrown together once all of them have run.
         */
        @JvmStatic
        suspend fun forEachSuspend(
            list: List<*>,
            updater: DataUpdater
        ) {
            // Clean-ups are collected inside the update block, so only the Decoder entries of list
            // are gathered, and only once update has run the block. The data passes through the
            // block unchanged.
            val cleanUps = ArrayList<Decoder>()
            updater.update { data ->
                cleanUps.addAll(list.filterIsInstance<Decoder>())
                data
            }

            var failure: Throwable? = null
            // Every clean-up runs even after one of them fails. If the second and fourth throw,
            // the second one's throwable is rethrown with the fourth one's attached as suppressed.
            for (cleanUp in cleanUps) {
                try {
                    cleanUp.decode()
                } catch (throwable: Throwable) {
                    if (failure == null) {
                        failure = throwable
                    } else {
                        failure.addSuppressed(throwable)
                    }
                }
            }
            if (failure != null) {
                throw failure
            }
        }

        @JvmStatic
        fun formatRelativeTime(timestampMillis: Long, coordinator: SignInCoordinator): String {
            // The coordinator's connected flag is what selects the Arabic text here; no language
            // setting is read.
            val isArabic = coordinator.connected
            // Clamping at zero makes timestamps in the future read as the newest case.
            val diff = max(
                0L, System.currentTimeMillis() - timestampMillis
            )
            // Integer division floors, so 59,999 ms is 0 minutes and gives "just now". 150 minutes
            // becomes 2 in the hours branch because 150 / 60 = 2.
            val minutes = diff / 60000L

            return when {
                minutes < 1 -> if (isArabic) "الآن" else "just now"
                minutes < 60 -> if (isArabic) "قبل ${minutes} د" else "${minutes} min ago"
                else -> {
                    val hours = minutes / 60
                    if (isArabic) "قبل ${hours} س" else "${hours} hr ago"
                }
            }
        }

        @JvmStatic
        fun applyExifOrientation(bitmap: Bitmap?, orientation: Int): Bitmap? {
            if (bitmap == null) {
                return null
            }
            // Only the mirrored orientations are handled; the others come back unchanged.
            val matrix: Matrix = when (orientation) {
                ExifInterface.ORIENTATION_NORMAL,
                ExifInterface.ORIENTATION_ROTATE_180,
                ExifInterface.ORIENTATION_ROTATE_90,
                ExifInterface.ORIENTATION_ROTATE_270 -> return bitmap
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL,
                ExifInterface.ORIENTATION_FLIP_VERTICAL,
                ExifInterface.ORIENTATION_TRANSPOSE,
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    // The scale is applied around the bitmap centre so the mirrored image stays in
                    // place. FLIP_HORIZONTAL and TRANSVERSE negate x, and FLIP_VERTICAL and
                    // TRANSPOSE negate y.
                    Matrix().apply {
                        setScale(
                            if (orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL ||
                                orientation == ExifInterface.ORIENTATION_TRANSVERSE) -1f else 1f,
                            if (orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL ||
                                orientation == ExifInterface.ORIENTATION_TRANSPOSE) -1f else 1f,
                            bitmap.width / 2f,
                            bitmap.height / 2f
                        )
                    }
                }
                else -> {
                    Log.e("ImageUtils", "Unknown EXIF orientation: $orientation")
                    return bitmap
                }
            }
            // The final true turns on filtering while the matrix is applied.
            return Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            ).also {
                // When a new bitmap is produced, the source is recycled, so callers must use only
                // the returned bitmap afterwards.
                if (it !== bitmap) {
                    bitmap.recycle()
                }
            }
        }

        @JvmStatic
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            // Out-of-range bounds throw, but fromIndex greater than toIndex is only passed to
            // Logger2.argumentError, and fromIndex == toIndex is accepted.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    "fromIndex: $fromIndex, toIndex: $toIndex, size: $size"
                )
            }
            if (fromIndex <= toIndex) {
                return
            }
            Logger2.argumentError("fromIndex: $fromIndex > toIndex: $toIndex")
        }

        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            // A LongArray comes back as the same instance and an IntArray is widened into a new
            // array; null or any other type gives null.
            when (serializable) {
                is LongArray -> {
                    return serializable
                }
                is IntArray -> {
                    val intArray = serializable
                    return LongArray(intArray.size) { index ->
                        intArray[index].toLong()
                    }
                }
                else -> return null
            }
        }

        @JvmStatic
        fun renderTrendChart(
            readings: List<WidgetReading>,
            settings: WidgetSettings
        ): Bitmap {
            val targetHigh = settings.highThreshold
            val targetLow = settings.lowThreshold

            val w = 720
            val h = 220
            val padX = 26f
            val padY = 24f

            // Sorting with BaseProfileComparator(14) fixes the left-to-right order of the points.
            // The last element after sorting decides the line colour and the end dot.
            val ordered = readings.sortedWith(BaseProfileComparator(14))

            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // The readings must not be empty, because minOf and maxOf throw on an empty list. The
            // floor of 40 and the 30-unit margins set the scale, so values 100..180 give minValue
            // 70, maxValue 210 and a range of 140.
            val minValue = max(40, ordered.minOf { it.sgv } - 30)
            // Keeping maxValue at least minValue + 1 makes valueRange at least 1, so valueToY
            // never divides by zero.
            val maxValue = max(minValue + 1, ordered.maxOf { it.sgv } + 30)
            val valueRange = (maxValue - minValue).toFloat()

            // Higher values map higher on the canvas. With the range 70..210, the usable height is
            // 220 - 48 = 172, so 70 maps to y 196, 210 to y 24 and 100 to about 159.
            fun valueToY(value: Int): Float {
                val ratio = (value - minValue) / valueRange
                val usable = h - padY * 2f
                return padY + usable - (ratio * usable)
            }

            val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.argb(45, 255, 255, 255)
                style = Paint.Style.STROKE
                strokeWidth = 2f
            }

            // Thresholds outside minValue..maxValue give a y outside the padded area, so their
            // grid lines land in the padding or off the bitmap.
            val lowY = valueToY(targetLow)
            val highY = valueToY(targetHigh)

            canvas.drawLine(padX, lowY, w - padX, lowY, gridPaint)
            canvas.drawLine(padX, highY, w - padX, highY, gridPaint)

            val path = Path()

            ordered.forEachIndexed { index, reading ->
                val x = if (ordered.size == 1) {
                    w / 2f
                } else {
                    padX + (index.toFloat() / (ordered.size - 1).toFloat()) * (w - padX * 2f)
                }

                val y = valueToY(reading.sgv)

                if (index == 0) {
                    path.moveTo(x, y)
                } else {
                    path.lineTo(x, y)
                }
            }

            val lineColor = chartColor(ordered.last().sgv, settings)

            val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = lineColor
                style = Paint.Style.STROKE
                strokeWidth = 8f
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }

            canvas.drawPath(path, linePaint)

            val last = ordered.last()
            // The end dot is fixed at the right padding, which is where the last point lies
            // whenever there are two or more readings.
            val lastX = w - padX
            val lastY = valueToY(last.sgv)

            val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = lineColor
                style = Paint.Style.FILL
            }

            canvas.drawCircle(lastX, lastY, 11f, pointPaint)

            return bitmap
        }

        /**
         * Maps a value to its y position on the 220 px high trend chart with a 24 px bottom padding.
         */
        @JvmStatic
        fun valueToChartY(usableHeight: Float, minValue: Int, valueRange: Float, value: Int): Float {
            // 220 - 24 equals padY plus the usable height in renderTrendChart, so with
            // usableHeight 172 this gives the same y as that method's local valueToY.
            return 220 - 24f - (value - minValue) / valueRange * usableHeight
        }

        @JvmStatic
        fun chartColor(value: Int, settings: WidgetSettings): Int {
            // Accent style "monochrome" ignores the value and "profile" uses the profile colour;
            // any other style falls back to the threshold colours.
            return when (settings.widgetAccentStyle) {
                "monochrome" -> Color.rgb(247, 247, 247)
                "profile" -> settings.profileColorValue
                else -> colorForValue(value, settings)
            }
        }

        @JvmStatic
        fun colorForValue(value: Int, settings: WidgetSettings): Int {
            // Both thresholds count as in range. With low 70 and high 180, the values 70 and 180
            // are green, 69 is red and 181 is amber.
            return when {
                value < settings.lowThreshold -> Color.rgb(255, 69, 58)
                value > settings.highThreshold -> Color.rgb(255, 179, 64)
                else -> Color.rgb(48, 209, 88)
            }
        }

        @JvmStatic
        fun labelForValue(value: Int, settings: WidgetSettings, coordinator: SignInCoordinator): String {
            // This uses the same boundary rules as colorForValue, so the label and the colour
            // agree for the same settings; coordinator.connected selects the Arabic text.
            val isArabic = coordinator.connected
            return when {
                value < settings.lowThreshold -> if (isArabic) "منخفض" else "Low"
                value > settings.highThreshold -> if (isArabic) "مرتفع" else "High"
                else -> if (isArabic) "داخل النطاق" else "In range"
            }
        }

        @JvmStatic
        fun deepEquals(a: Any?, b: Any?): Boolean {
            when {
                // Arrays of the four listed primitive types are compared by content only when both
                // sides share the type. An IntArray against a LongArray, or a pair of FloatArrays,
                // falls through to == and so compares identity.
                a is DoubleArray && b is DoubleArray -> return a contentEquals b
                a is IntArray && b is IntArray -> return a contentEquals b
                a is LongArray && b is LongArray -> return a contentEquals b
                a is ByteArray && b is ByteArray -> return a contentEquals b
                // Object arrays and lists recurse element by element, so nested arrays inside
                // lists compare by content. An array against a list matches neither branch and
                // ends in ==.
                a is Array<*> && b is Array<*> -> {
                    if (a.size != b.size) return false
                    return a.indices.all { deepEquals(a[it], b[it]) }
                }
                a is List<*> && b is List<*> -> {
                    if (a.size != b.size) return false
                    return a.indices.all { deepEquals(a[it], b[it]) }
                }
                // Equal sizes plus every key of a being present in b with a deep-equal value is
                // enough, because matching sizes leave b no extra keys. A key mapped to null in a
                // still requires containsKey in b.
                a is Map<*, *> && b is Map<*, *> -> {
                    if (a.size != b.size) return false
                    if (a.isEmpty()) return true
                    for (entry in a.entries) {
                        if (!b.containsKey(entry.key) || !deepEquals(entry.value, b[entry.key])) {
                            return false
                        }
                    }
                }
                else -> return a == b
            }
            return true
        }

        @JvmStatic
        fun trendArrow(direction: String): String {
            // Unknown direction strings get the same flat arrow as "Flat".
            return when (direction) {
                "DoubleUp" -> "↑↑"
                "SingleUp" -> "↑"
                "FortyFiveUp" -> "↗"
                "Flat" -> "→"
                "FortyFiveDown" -> "↘"
                "SingleDown" -> "↓"
                "DoubleDown" -> "↓↓"
                else -> "→"
            }
        }

        @JvmStatic
        fun readCarApiLevel(): Int {
            // The level is read from the first line of a classpath resource; the !! throws if the
            // class has no class loader.
            val levelFileStream =
                SharedUtils::class.java.classLoader!!.getResourceAsStream("car-app-api.level")
            if (levelFileStream != null) {
                try {
                    val reader = BufferedReader(InputStreamReader(levelFileStream))
                    val levelStr = reader.readLine()
                    // Only IOException is caught. A missing or non-numeric first line makes
                    // parseInt throw NumberFormatException, and a level outside 1..7 makes check
                    // throw IllegalStateException; both reach the caller.
                    val level = Integer.parseInt(levelStr)
                    check(level in 1..7) { "Unrecognized Car API level: $levelStr" }
                    return level
                } catch (e: IOException) {
                    Logger2.stateError("Unable to read Car API level file")
                }
            } else {
                Logger2.stateError("Car API level file car-app-api.level not found")
            }
            // 0 is returned after Logger2.stateError when the file is missing or unreadable, and
            // marks that no level was read.
            return 0
        }

        @JvmStatic
        fun isUtf8Boundary(byte: Byte): Boolean {
            // Bytes starting with the bits 10 are continuation bytes of a multi-byte sequence.
            return byte > 0b10111111.toByte()
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseFontFamily(
            parser: XmlResourceParser,
            resources: Resources
        ): FontFamilyResult? {
            var type: Int
            // Leading events such as the document start and whitespace are skipped until the first
            // element or the end of the document.
            do {
                type = parser.next()
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)
            if (type != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }
            // require throws XmlPullParserException unless the root element is named font-family.
            parser.require(XmlPullParser.START_TAG, null, "font-family")
            return if (parser.name == "font-family") {
                readFamily(parser, resources)
            } else {
                skip(parser)
                null
            }
        }

        private fun readFamily(parser: XmlResourceParser, resources: Resources): FontFamilyResult? {
            val attrs = resources.obtainAttributes(
                Xml.asAttributeSet(parser),
                FontStyleable.FAMILY
            )
            // The indices follow FontStyleable.FAMILY. Indices 0, 4 and 5 give the provider
            // authority, package and query, 1 the certificate array, 2 the strategy (default 1), 3
            // the timeout in ms (default 500) and 6 the variation settings.
            val authority = attrs.getString(0)
            val providerPckg = attrs.getString(4)
            val providerQuery = attrs.getString(5)
            val certsId = attrs.getResourceId(1, 0)
            val strategy = attrs.getInteger(2, 1)
            val timeoutMs = attrs.getInteger(3, 500)
            val variationSettings =
                attrs.getString(6)
            // The TypedArray is recycled once every value has been copied out, before any further
            // parsing.
            attrs.recycle()
            // A provider request needs all three provider strings. If any of them is missing, the
            // element is read as a list of local font children instead.
            if (authority != null && providerPckg != null && providerQuery != null) {

                // Skip the contents of the tag.
                while (parser.next() != XmlPullParser.END_TAG) {
                    skip(parser)
                }
                // A certsId of 0 yields an empty list without any resource lookup.
                val requests = loadBase64Arrays(resources, certsId)

                return ReflectiveCall(
                    FontProviderRequest(
                        authority, providerPckg, providerQuery, requests
                    ),
                    strategy, timeoutMs,
                    variationSettings
                )
            }
            val fonts = ArrayList<FontItem>()
            while (parser.next() != XmlPullParser.END_TAG) {
                // Text and other non-start events between children are passed over, and unknown
                // child elements are skipped together with their contents.
                if (parser.eventType != XmlPullParser.START_TAG) {
                    continue
                }
                if (parser.name == "font") {
                    fonts.add(readFont(parser, resources))
                } else {
                    skip(parser)
                }
            }
            // A family with no font children yields null rather than an empty Classifier.
            return if (fonts.isEmpty()) {
                null
            } else Classifier(fonts.toTypedArray())
        }

        private fun readFont(parser: XmlResourceParser, resources: Resources): FontItem {
            val attrs = resources.obtainAttributes(
                Xml.asAttributeSet(parser),
                FontStyleable.FONT
            )
            // Each attribute is read from its first index when set there, else from the second one.
            val weightAttr = if (attrs.hasValue(8)) 8 else 1
            // Weight defaults to 400, and italic is true only when the style value equals 1.
            val weight = attrs.getInt(weightAttr, 400)
            val styleAttr = if (attrs.hasValue(6)) 6 else 2
            val isItalic = 1 == attrs.getInt(styleAttr, 0)
            val ttcIndexAttr = if (attrs.hasValue(9)) 9 else 3
            val variationSettingsAttr = if (attrs.hasValue(7)) 7 else 4
            val ttcIndex = attrs.getInt(ttcIndexAttr, 0)
            val variationSettings = attrs.getString(variationSettingsAttr)
            // The resource id and the file name are both read from the chosen index.
            val resourceAttr = if (attrs.hasValue(5)) 5 else 0
            val resourceId = attrs.getResourceId(resourceAttr, 0)
            val filename = attrs.getString(resourceAttr)
            attrs.recycle()
            // Any child elements of the font tag are consumed, so the caller's loop resumes after
            // this font's end tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                skip(parser)
            }
            return FontItem(
                filename,
                weight,
                isItalic,
                variationSettings,
                ttcIndex,
                resourceId
            )
        }

        @JvmStatic
        fun getIntInRange(
            map: Map<String?, Any?>,
            key: String?,
            default: Int,
            range: IntRange
        ): Int? {
            // A missing key returns default without checking it against range. A key whose value
            // is null, a non-integral Number such as a Float or Double, or a non-number gives
            // null.
            return if (!map.containsKey(key)) {
                default
            } else {
                val value = map[key]
                if (!(value is Number
                            && value !is Float && value !is Double)
                ) {
                    null
                } else {
                    val longVal = value.toLong()
                    // Only values that fit in an Int pass, and 1L shl 31 is 2147483648, one above
                    // Int.MAX_VALUE. With range 0..10, the value 5 gives 5, 11 gives null and
                    // 3_000_000_000L gives null here.
                    if (longVal < Integer.MIN_VALUE || longVal >= 1L shl 31) {
                        null
                    } else {
                        val intVal = longVal.toInt()
                        if (range.last >= intVal && intVal >= range.first) intVal else null
                    }
                }
            }
        }

        @JvmStatic
        fun loadBase64Arrays(resources: Resources, resourceId: Int): List<List<ByteArray?>?> {
            // A resource id of 0 means there are no certificates and gives an empty list without
            // touching resources.
            return if (resourceId == 0) {
                emptyList()
            } else {
                val typedArray = resources.obtainTypedArray(resourceId)
                val result = ArrayList<List<ByteArray>>()
                try {
                    if (typedArray.length() == 0) {
                        emptyList()
                    } else {
                        // When TypedArrayHelper.getType reports 1 for the first item, each item is
                        // taken as the id of a string array and yields one inner list, and items
                        // whose id is 0 are skipped. Otherwise the whole resource is read as a
                        // single string array.
                        if (TypedArrayHelper.getType(typedArray, 0) == 1) {
                            for (i in 0 until typedArray.length()) {
                                val signatureId = typedArray.getResourceId(i, 0)
                                if (signatureId != 0) {
                                    result.add(toByteArrayList(resources.getStringArray(signatureId)))
                                }
                            }
                        } else {
                            result.add(
                                toByteArrayList(resources.getStringArray(resourceId))
                            )
                        }
                        result
                    }
                } finally {
                    // Recycling in finally releases the TypedArray even when a lookup or a Base64
                    // decode throws.
                    typedArray.recycle()
                }
            }
        }

        private fun toByteArrayList(stringArray: Array<String>): List<ByteArray> {
            val result = ArrayList<ByteArray>()
            for (base64 in stringArray) {
                // Base64.decode throws IllegalArgumentException on malformed input, and that
                // exception propagates out of loadBase64Arrays.
                result.add(Base64.decode(base64, Base64.DEFAULT))
            }
            return result
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun skip(parser: XmlPullParser) {
            // The parser must be positioned on a START_TAG. The depth starts at 1 for that tag and
            // the loop ends right after its matching END_TAG, so nested elements are consumed
            // whole.
            var stackDepth = 1
            while (stackDepth > 0) {
                when (parser.next()) {
                    XmlPullParser.END_TAG -> stackDepth--
                    XmlPullParser.START_TAG -> stackDepth++
                }
            }
        }

        /**
         * Returns true if `bytes` begins with `prefix`.
         */
        @JvmStatic
        fun bytesStartWith(bytes: ByteArray, prefix: ByteArray?): Boolean {
            // A null prefix, or one longer than bytes, gives false; an empty prefix gives true.
            if (prefix == null || bytes.size < prefix.size) {
                return false
            }
            for (i in prefix.indices) {
                if (bytes[i] != prefix[i]) {
                    return false
                }
            }
            return true
        }
    }
}
