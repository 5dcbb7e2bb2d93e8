/*
 * Collects static helpers in a companion object: build-flavor checks, runtime permission checking,
 * requesting and result dispatch, directional focus geometry for rectangles, bitmap sampling, file
 * hashing, color conversion, cursor copying, level-gated logging and flash detection. Permission
 * requests run from requestPermissionsFromFragment or requestPermissionsFromActivity into
 * executeRequest. That method either sends an all-granted result straight to
 * dispatchPermissionResult or leaves the requester to show a rationale dialog or a system request;
 * dispatchPermissionResult then runs the receivers' callbacks and matching annotated methods. The
 * focus helpers feed one another, with isBestCandidate calling isOverlappingInDirection and
 * getDistanceInDirection. The logging helpers share the mutable logLevel threshold through
 * isLoggable, and isFlashAvailable reports through them.
 */
package util

import presenters.ActiveCarBackBinding
import builders.RequestBuilder
import cache.CacheManager
import camera.CameraInfo
import androidx.core.content.ContextCompat
import codec.TextCodec
import compat.CharacteristicsAccessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import fragments.HostFragment
import imageloading.LoadImageCoroutine
import app.payload.ElderlyInteractor
import messaging.MessageSink
import permissions.AfterPermissionGranted
import permissions.PermissionCallbacks
import permissions.PermissionRequest
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import requesters.PermissionRequester
import typenames.DataTypeNames
import types.DataTypeUtil
import br.com.renvavex.plataformamobc.R

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk
import androidx.work.impl.WorkDatabase_Impl

import java.io.FileInputStream
import java.lang.reflect.InvocationTargetException
import java.nio.BufferUnderflowException
import java.security.MessageDigest
import java.util.Arrays
import java.util.Locale
import java.util.regex.Pattern

/**
 * Implements MessageSink and leaves setMessage and resolveKey to subclasses; every helper below
 * sits in the companion and needs no instance.
 */
abstract class PermissionFlashHelper : MessageSink {
    abstract fun setMessage(message: String)
    abstract fun resolveKey(code: Int): String
    companion object {
        /**
         * Shared, mutable and null at start; nothing in this object assigns it, so readers must
         * handle null until some caller sets it.
         */
        @JvmField
        var instance: CacheManager? = null
        /**
         * Lowest level that isLoggable accepts without asking the platform. By default
         * debug, info, warn and error messages pass and verbose ones depend on the
         * platform's tag setting.
         */
        @JvmField
        var logLevel: Int = Log.DEBUG

        // Each flavor check compares this build's flavor, "braganca", with one flavor name.
        @JvmStatic
        fun isFortaleza(): Boolean {
            if ("braganca" == "fortaleza") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isMarica(): Boolean {
            if ("braganca" == "marica") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isMobfacil(): Boolean {
            if ("braganca" == "mobfacil") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isIntegraufrj(): Boolean {
            if ("braganca" == "integraufrj") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isPesqueira(): Boolean {
            if ("braganca" == "pesqueira") {
                return true
            }
            return false
        }
        @JvmStatic
        fun dataTypeName(dataType: Int): String {
            // Two ordinals, 2 and 7, both map to "byte"; any ordinal outside 0 to 7 throws, naming
            // the type through DataTypeNames in the message.
            when (DataTypeUtil.ordinalOf(dataType)) {
                0 -> return "float"
                1 -> return "int"
                2, 7 -> return "byte"
                3 -> return "long"
                4 -> return "string"
                5 -> return "bool"
                6 -> return "short"
                else -> throw IllegalArgumentException("DataType error: DataType " + DataTypeNames.nameOf(dataType) + " is not supported yet")
            }
        }
        @JvmStatic
        fun computeFileDigest(path: String?): String? {
            // Any failure, such as a null or missing path or an unavailable digest algorithm, is
            // caught and turns into a null result.
            try {
                FileInputStream(path).use { stream ->
                    val buffer = ByteArray(1024)
                    val digest = MessageDigest.getInstance(TextCodec.decode(-6085784991672L))
                    var numRead: Int
                    // Reads in 1024-byte chunks until read returns -1; a read of 0 bytes adds
                    // nothing and the loop goes on.
                    do {
                        numRead = stream.read(buffer)
                        if (numRead > 0) {
                            digest.update(buffer, 0, numRead)
                        }
                    } while (numRead != -1)
                    val digestFile = digest.digest()
                    val sb = StringBuilder()
                    for (digestByte in digestFile) {
                        // Adding 0x100 forces three hex digits so dropping the first keeps a
                        // zero-padded pair: byte 0x0A gives 10+256=266, "10a", then "0a"; byte -1
                        // gives 255+256=511, "1ff", then "ff".
                        sb.append(Integer.toString((digestByte.toInt() and 0xff) + 0x100, 16).substring(1))
                    }
                    return sb.toString().lowercase()
                }
            } catch (e: Exception) {
                return null
            }
        }

        @JvmStatic
        fun createDefaultBuilder(interactor: ElderlyInteractor): ActiveCarBackBinding {
            // Always builds the binding with the value 5, whatever interactor is passed.
            return ActiveCarBackBinding(5)
        }
        @JvmStatic
        fun hasPermissions(context: Context?, vararg perms: String): Boolean {
            // A null context is rejected with an exception rather than read as "not granted".
            if (context == null) {
                throw IllegalArgumentException("Can't check permissions for null context")
            }

            // Stops at the first permission that is not granted; with no permissions given, the
            // loop is skipped and the result is true.
            for (perm in perms) {
                if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }

            return true
        }
        @JvmStatic
        fun isZaebarueri(): Boolean {
            if ("braganca" == "zaebarueri") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isBikesjc(): Boolean {
            if ("braganca" == "bikesjc") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isUfjf(): Boolean {
            if ("braganca" == "ufjf") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isZaecamacari(): Boolean {
            if ("braganca" == "zaecamacari") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isBikevitoria(): Boolean {
            if ("braganca" == "bikevitoria") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isZaefozdoiguacu(): Boolean {
            if ("braganca" == "zaefozdoiguacu") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isBraganca(): Boolean {
            // With the literal shown, this is the only flavor check that returns true; every other
            // one compares two different literals and returns false.
            if ("braganca" == "braganca") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isZaepalmares(): Boolean {
            if ("braganca" == "zaepalmares") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isCaraguatatuba(): Boolean {
            if ("braganca" == "caraguatatuba") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isZaepiracicaba(): Boolean {
            if ("braganca" == "zaepiracicaba") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isCaruaru(): Boolean {
            if ("braganca" == "caruaru") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isZaeserra(): Boolean {
            if ("braganca" == "zaeserra") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isCrato(): Boolean {
            if ("braganca" == "crato") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isCuritiba(): Boolean {
            if ("braganca" == "curitiba") {
                return true
            }
            return false
        }
        @JvmStatic
        fun dispatchPermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray, vararg receivers: Any) {
            // Splits the permissions by the result at the same index, so grantResults must be at
            // least as long as permissions or indexing throws.
            val granted: MutableList<String> = java.util.ArrayList()
            val denied: MutableList<String> = java.util.ArrayList()
            for (i in permissions.indices) {
                val perm = permissions[i]
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perm)
                } else {
                    denied.add(perm)
                }
            }
            // Each receiver is handled on its own; with no permissions at all, both lists are
            // empty and nothing is called.
            for (receiver in receivers) {
                if (!granted.isEmpty()) {
                    if (receiver is PermissionCallbacks) {
                        receiver.onPermissionsGranted(requestCode, granted)
                    }
                }
                if (!denied.isEmpty()) {
                    if (receiver is PermissionCallbacks) {
                        // The denied callback gets no request code, only the list of denied
                        // permissions.
                        receiver.onPermissionsDenied(denied)
                    }
                }
                // Annotated methods run only when at least one permission was granted and none was
                // denied, so a partial grant reaches only the two callbacks.
                if (!granted.isEmpty()) {
                    if (denied.isEmpty()) {
                        var targetClass: Class<*>? = receiver.javaClass
                        var viewAnnotation: Boolean
                        try {
                            // The reflective lookup of HasViews fails quietly when that library is
                            // absent, and then the receiver's own class is searched.
                            viewAnnotation =
                                (receiver.javaClass.simpleName.endsWith("_")
                                        && Class.forName("org.androidannotations.api.view.HasViews")
                                    .isInstance(receiver))
                        } catch (e: ClassNotFoundException) {
                            viewAnnotation = false
                        }

                        // Generated AndroidAnnotations subclasses carry the annotated methods on their superclass.
                        if (viewAnnotation) {
                            targetClass = targetClass!!.superclass
                        }

                        // Walks up the whole superclass chain, so a matching annotated method
                        // declared on any ancestor is also invoked.
                        while (targetClass != null) {
                            val methods = targetClass.declaredMethods
                            for (method in methods) {
                                val ann =
                                    method.getAnnotation(AfterPermissionGranted::class.java)
                                // Only methods whose annotation value equals this request code are
                                // run; a method that takes parameters aborts the whole dispatch
                                // with an exception.
                                if (ann != null && ann.value == requestCode) {
                                    if (method.parameterTypes.size > 0) {
                                        throw RuntimeException(
                                            "Cannot execute method " + method.name + " because it is non-void method and/or has input parameters."
                                        )
                                    }
                                    try {
                                        // Private annotated methods are made accessible first so
                                        // invoke can reach them.
                                        if (!method.isAccessible) {
                                            method.isAccessible = true
                                        }
                                        method.invoke(receiver)
                                    } catch (e: IllegalAccessException) {
                                        // Errors raised by the invoked method or by access checks
                                        // are logged and swallowed, so the dispatch goes on with
                                        // later methods and receivers.
                                        Log.e(
                                            "EasyPermissions",
                                            "runDefaultMethod:IllegalAccessException",
                                            e
                                        )
                                    } catch (e: InvocationTargetException) {
                                        Log.e(
                                            "EasyPermissions",
                                            "runDefaultMethod:InvocationTargetException",
                                            e
                                        )
                                    }
                                }
                            }
                            targetClass = targetClass.superclass
                        }
                    }
                }
            }
        }
        @JvmStatic
        fun isZaebarretos(): Boolean {
            if ("braganca" == "zaebarretos") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isBikesantos(): Boolean {
            if ("braganca" == "bikesantos") {
                return true
            }
            return false
        }
        @JvmStatic
        fun decodeSampledBitmap(path: String): Bitmap? {
            // The first decode only fills outWidth and outHeight and allocates no pixels; the
            // second decode uses the chosen sample size.
            val bounds = android.graphics.BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            android.graphics.BitmapFactory.decodeFile(path, bounds)

            var originalWidth = bounds.outWidth
            var originalHeight = bounds.outHeight
            var inSampleSize = 1
            // Images up to 400 pixels on both sides decode at full size; an unreadable file gives
            // negative bounds, lands here and decodes to null.
            if (originalWidth <= 400 && originalHeight <= 400) {
                bounds.inSampleSize = inSampleSize
                bounds.inJustDecodeBounds = false
                return android.graphics.BitmapFactory.decodeFile(path, bounds)
            }
            val halfWidth = originalWidth / 2
            val halfHeight = originalHeight / 2
            // Doubles the sample size while both halves stay at least 400: 1600x1200 has halves
            // 800x600, size 1 passes, size 2 gives 400x300 and stops, so the bitmap decodes at
            // 800x600.
            while (halfWidth / inSampleSize >= 400 && halfHeight / inSampleSize >= 400) {
                inSampleSize *= 2
            }
            bounds.inSampleSize = inSampleSize
            bounds.inJustDecodeBounds = false
            return android.graphics.BitmapFactory.decodeFile(path, bounds)
        }
        @JvmStatic
        fun isZaebarbalha(): Boolean {
            if ("braganca" == "zaebarbalha") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isRecife(): Boolean {
            if ("braganca" == "recife") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isBikes(): Boolean {
            if ("braganca" == "bikes") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isZaearacaju(): Boolean {
            if ("braganca" == "zaearacaju") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isPelotas(): Boolean {
            if ("braganca" == "pelotas") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isZaepelotas(): Boolean {
            if ("braganca" == "zaepelotas") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isBikeniteroi(): Boolean {
            if ("braganca" == "bikeniteroi") {
                return true
            }
            return false
        }
        @JvmStatic
        fun logDebugFormatted(tag: String, message: String, arg: Any?) {
            // The tag gets the "TRuntime." prefix and only the platform's setting for that tag is
            // checked; logLevel plays no part here.
            val tag = "TRuntime.$tag"
            val loggable = android.util.Log.isLoggable(tag, android.util.Log.DEBUG)
            if (loggable) {
                // String.format with the default locale fills the single placeholder in message
                // with arg.
                android.util.Log.d(tag, String.format(message, arg))
            }
        }
        @JvmStatic
        fun getDistanceInDirection(direction: Int, source: android.graphics.Rect, dest: android.graphics.Rect): Int {
            var sourceEdge = 0
            var destEdge = 0

            // Each case pairs the facing edges: for left, the source's left edge against the
            // dest's right edge, so a source at x 100 to 200 and a dest at x 0 to 60 give
            // 100-60=40.
            when (direction) {
                View.FOCUS_LEFT -> {
                    destEdge = source.left
                    sourceEdge = dest.right
                }
                View.FOCUS_UP -> {
                    destEdge = source.top
                    sourceEdge = dest.bottom
                }
                View.FOCUS_RIGHT -> {
                    destEdge = dest.left
                    sourceEdge = source.right
                }
                View.FOCUS_DOWN -> {
                    destEdge = dest.top
                    sourceEdge = source.bottom
                }
                else -> {
                    throw IllegalArgumentException(
                        "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
            }

            // Gap between the facing edges along the direction, never negative.
            return 0.coerceAtLeast(destEdge - sourceEdge)
        }
        @JvmStatic
        fun isBestCandidate(direction: Int, source: android.graphics.Rect, dest: android.graphics.Rect, destInOtherAxis: android.graphics.Rect): Boolean {
            // Returns false when the other rect also overlaps the source's band or when dest does
            // not; only a dest in the band with the other rect outside it can win.
            val destOverlaps = isOverlappingInDirection(direction, source, dest)
            if (isOverlappingInDirection(direction, source, destInOtherAxis) || !destOverlaps) {
                return false
            }

            // dest wins when the other rect does not lie in the search direction.
            when (direction) {
                // For left and right, a case that does not return true falls through; the later
                // block is skipped for those directions, so they also end in true.
                View.FOCUS_LEFT -> {
                    if (source.left < destInOtherAxis.right) {
                        return true
                    }
                }
                View.FOCUS_UP -> {
                    if (source.top < destInOtherAxis.bottom) {
                        return true
                    }
                }
                View.FOCUS_RIGHT -> {
                    if (source.right > destInOtherAxis.left) {
                        return true
                    }
                }
                View.FOCUS_DOWN -> {
                    if (source.bottom > destInOtherAxis.top) {
                        return true
                    }
                }
                else -> throw IllegalArgumentException(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }

            // For up and down, dest's gap must be smaller than the distance to the other rect's far edge.
            if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                // Up example: source top 300 and dest bottom 250 give a gap of 50; other top 100
                // gives 300-100=200, and 50<200 makes dest the better candidate.
                val distance: Int = getDistanceInDirection(direction, source, dest)

                val start: Int
                val end: Int

                when (direction) {
                    View.FOCUS_LEFT -> {
                        start = source.left
                        end = destInOtherAxis.left
                    }
                    View.FOCUS_UP -> {
                        start = source.top
                        end = destInOtherAxis.top
                    }
                    View.FOCUS_RIGHT -> {
                        start = destInOtherAxis.right
                        end = source.right
                    }
                    View.FOCUS_DOWN -> {
                        start = destInOtherAxis.bottom
                        end = source.bottom
                    }
                    else -> {
                        throw IllegalArgumentException(
                            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                        )
                    }
                }

                // The floor of 1 keeps the limit positive when the other rect's far edge lies past
                // the source's edge.
                val origin = 1.coerceAtLeast(start - end)

                if (distance >= origin) {
                    return false
                }
            }

            return true
        }
        @JvmStatic
        fun isBicicletar(): Boolean {
            if ("braganca" == "bicicletar") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isBikebh(): Boolean {
            if ("braganca" == "bikebh") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isBikesanja(): Boolean {
            if ("braganca" == "bikesanja") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isSantos(): Boolean {
            if ("braganca" == "santos") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isSaojosedoscampos(): Boolean {
            if ("braganca" == "saojosedoscampos") {
                return true
            }
            return false
        }
        @JvmStatic
        fun isOverlappingInDirection(direction: Int, source: android.graphics.Rect, dest: android.graphics.Rect): Boolean {
            // Left and right compare vertical spans, up and down compare horizontal spans; the
            // comparisons are inclusive, so rects that only share an edge count as overlapping.
            var overlaps = true
            when (direction) {
                View.FOCUS_LEFT -> {
                    overlaps = (dest.bottom >= source.top) and (dest.top <= source.bottom)
                }
                View.FOCUS_UP, View.FOCUS_DOWN -> {
                    overlaps = (dest.right >= source.left) and (dest.left <= source.right)
                }
                View.FOCUS_RIGHT -> {
                    overlaps = (dest.bottom >= source.top) and (dest.top <= source.bottom)
                }
                else -> {
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
            }
            return overlaps
        }
        @JvmStatic
        fun getCenterDistanceInDirection(direction: Int, source: android.graphics.Rect, dest: android.graphics.Rect): Int {
            var sourceEdge = 0
            val destEdge: Int
            when (direction) {
                // Measures across the movement axis: for left or right, the vertical centers are
                // compared; for source top 0 height 100 and dest top 80 height 40, centers 50 and
                // 100 give 50.
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> {
                    destEdge = source.top + source.height() / 2
                    sourceEdge = dest.top + dest.height() / 2
                }
                View.FOCUS_UP, View.FOCUS_DOWN -> {
                    destEdge = source.left + source.width() / 2
                    sourceEdge = dest.left + dest.width() / 2
                }
                else -> {
                    throw IllegalArgumentException(
                        "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
            }

            // Use the distance between the centers of the rects across the direction.
            return Math.abs(destEdge - sourceEdge)
        }
        @JvmStatic
        fun isCandidateInDirection(direction: Int, source: android.graphics.Rect, dest: android.graphics.Rect): Boolean {
            var result = false
            when (direction) {
                View.FOCUS_LEFT -> {
                    val destRight = dest.right
                    // The dest's right edge must be left of the source's right edge or at or left
                    // of its left edge, and its left edge must be strictly left of the source's.
                    result = source.right > destRight || source.left >= destRight
                    val destLeft = dest.left
                    result = result and (source.left > destLeft)
                }
                View.FOCUS_UP -> {
                    val destBottom = dest.bottom
                    result = source.bottom > destBottom || source.top >= destBottom
                    val destTop = dest.top
                    result = result and (source.top > destTop)
                }
                View.FOCUS_RIGHT -> {
                    val destLeft = dest.left
                    // The mirror of the left case: dest starts right of the source's left edge or
                    // at or past its right edge, and ends strictly right of the source's right
                    // edge.
                    result = source.left < destLeft || source.right <= destLeft
                    val destRight = dest.right
                    result = result and (source.right < destRight)
                }
                View.FOCUS_DOWN -> {
                    val destTop = dest.top
                    result = source.top < destTop || source.bottom <= destTop
                    result = result and (source.bottom < dest.bottom)
                }
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return result
        }
        @JvmStatic
        fun isPetrolina(): Boolean {
            if ("braganca" == "petrolina") {
                return true
            }
            return false
        }
        @JvmStatic
        fun String.parseColorOrBlack(): Int {
            // Blank input becomes black; a missing "#" is added, so "ff0000" becomes "#ff0000".
            var normalized = if (isNotBlank()) this else "#000000"
            if (!normalized.startsWith("#")) normalized = "#$normalized"
            // Only "#RRGGBB" or "#AARRGGBB" lengths pass and other lengths fall back to black; a
            // right-length string with non-hex characters still makes parseColor throw.
            normalized = if (normalized.length == 7 || normalized.length == 9) normalized else "#000000"
            return Color.parseColor(normalized)
        }
        @JvmStatic
        fun colorToRgbaString(color: Int): String {
            // Alpha is scaled from 0 to 255 into 0 to 1; Locale.US keeps a dot as the decimal
            // mark, so 0x80FF0000 gives "rgba(255,0,0,0.502)".
            val alpha = Color.alpha(color) / 255.0
            return String.format(
                Locale.US,
                "rgba(%d,%d,%d,%.3f)",
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                alpha
            )
        }
        @JvmStatic
        fun copyWindowedCursor(db: WorkDatabase_Impl, query: SupportSQLiteQuery): Cursor {
            val originalCursor = db.query(query)
            // Cursors that are not window-backed are returned as they are.
            val windowedCursor = originalCursor as? android.database.AbstractWindowedCursor ?: return originalCursor

            val rowCount = windowedCursor.count
            // Without a window, the count counts as fetched, so the original is returned; copying
            // happens only when the window holds fewer rows than the query returned.
            val rowsFetched = if (windowedCursor.hasWindow()) windowedCursor.window.numRows else rowCount
            if (rowsFetched >= rowCount) {
                return originalCursor
            }

            // Copies every row into an in-memory cursor: 5000 rows with a window of 1200 are all
            // read through the windowed cursor and kept in memory.
            val cursor = android.database.MatrixCursor(windowedCursor.columnNames, windowedCursor.count)
            try {
                while (windowedCursor.moveToNext()) {
                    val values = arrayOfNulls<Any>(windowedCursor.columnCount)
                    for (i in 0 until windowedCursor.columnCount) {
                        // Each column keeps its stored type; a type code outside the five known
                        // ones throws, and the finally block still closes the original cursor.
                        when (windowedCursor.getType(i)) {
                            Cursor.FIELD_TYPE_NULL -> values[i] = null
                            Cursor.FIELD_TYPE_INTEGER -> values[i] = windowedCursor.getLong(i)
                            Cursor.FIELD_TYPE_FLOAT -> values[i] = windowedCursor.getDouble(i)
                            Cursor.FIELD_TYPE_STRING -> values[i] = windowedCursor.getString(i)
                            Cursor.FIELD_TYPE_BLOB -> values[i] = windowedCursor.getBlob(i)
                            else -> throw IllegalStateException()
                        }
                    }
                    cursor.addRow(values)
                }
            } finally {
                windowedCursor.close()
            }

            return cursor
        }
        @JvmStatic
        fun isRotativolavras(): Boolean {
            if ("braganca" == "rotativolavras") {
                return true
            }
            return false
        }
        @JvmStatic
        fun logErrorWithException(tag: String, message: String, e: Exception) {
            // Checks only the platform setting for the "TRuntime."-prefixed tag, unlike
            // logErrorWithThrowable, which goes through isLoggable and logLevel.
            if (android.util.Log.isLoggable("TRuntime.$tag", android.util.Log.ERROR)) {
                android.util.Log.e("TRuntime.$tag", message, e)
            }
        }
        @JvmStatic
        fun logErrorWithThrowable(tag: String, message: String, tr: Throwable) {
            if (isLoggable(android.util.Log.ERROR, tag)) {
                android.util.Log.e(tag, message, tr)
            }
        }
        @JvmStatic
        fun hasFlashModes(camera: android.hardware.Camera?): Boolean {
            // A null camera, no current flash mode, no mode list, an empty list or a list holding
            // only "off" all mean no usable flash.
            if (camera == null) return false
            val params = camera.parameters
            if (params.flashMode == null) return false

            val modes = params.supportedFlashModes
            return !(modes == null || modes.isEmpty() ||
                (modes.size == 1 && modes[0] == android.hardware.Camera.Parameters.FLASH_MODE_OFF))
        }
        @JvmStatic
        fun isLoggable(level: Int, tag: String): Boolean {
            // Passes when logLevel is at or below the level; with the default DEBUG threshold,
            // debug through error pass and verbose falls back to the platform's tag setting.
            return logLevel <= level || android.util.Log.isLoggable(tag, level)
        }

        @JvmStatic
        fun logError(tag: String, msg: String) {
            if (isLoggable(android.util.Log.ERROR, tag)) {
                android.util.Log.e(tag, msg)
            }
        }

        @JvmStatic
        fun logWarningWithThrowable(tag: String, msg: String, tr: Throwable) {
            if (isLoggable(android.util.Log.WARN, tag)) {
                android.util.Log.w(tag, msg, tr)
            }
        }

        @JvmStatic
        fun logWarning(tag: String, msg: String) {
            if (isLoggable(android.util.Log.WARN, tag)) {
                android.util.Log.w(tag, msg)
            }
        }

        @JvmStatic
        fun isFlashAvailable(cameraInfo: CameraInfo): Boolean {
            var flashAvailable: Boolean? = null
            try {
                // A cast failure here is not caught and propagates to the caller; only buffer
                // underflow is handled below.
                flashAvailable = (cameraInfo.characteristics as CharacteristicsAccessor).get(
                    CameraCharacteristics.FLASH_INFO_AVAILABLE
                ) as Boolean?
            } catch (e: BufferUnderflowException) {
                // Devices listed under the known quirk log at debug level; any other device logs
                // the underflow as an error. Either way flash is reported unavailable.
                if ((DeviceQuirks.get(
                        FlashAvailabilityBufferUnderflowQuirk::class.java
                    )) != null
                ) {
                    logDebug(
                        "FlashAvailability", String.format(
                            "Device is known to throw an exception while checking flash availability. Flash is not available. [Manufacturer: %s, Model: %s, API Level: %d].",
                            Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT
                        )
                    )
                } else {
                    logErrorWithThrowable(
                        "FlashAvailability", String.format(
                            "Exception thrown while checking for flash availability on device not known to throw exceptions during this check. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: %s, Model: %s, API Level: %d].\nFlash is not available.",
                            Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT
                        ), e
                    )
                }
                flashAvailable = false
            }
            // A null here means the key was absent; after the warning, the null becomes false
            // below.
            if (flashAvailable == null) {
                logWarning(
                    "FlashAvailability",
                    "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available."
                )
            }
            return flashAvailable ?: false
        }

        @JvmStatic
        fun isRiobranco(): Boolean {
            if ("braganca" == "riobranco") {
                return true
            }
            return false
        }

        @JvmStatic
        fun getCurrentTimeMillis(): Long? {
            // Any exception from the clock read is caught and turns into null.
            val result = runCatching {
                System.currentTimeMillis()
            }
            return result.getOrNull()
        }

        @JvmStatic
        fun String.loadImageInto(imageView: ImageView, onError: (Throwable) -> Unit) {
            val urlRegex = Pattern.compile("https?://")
            val matcher = urlRegex.matcher(this)
            // find matches the scheme anywhere in the string, not just at its start; such strings
            // load asynchronously on the IO dispatcher, and this method returns at once.
            if (matcher.find()) {
                CoroutineScope(Dispatchers.IO).launch(
                    block = LoadImageCoroutine(this, onError, imageView, null)
                )
                return
            }
            val context = imageView.context
            // A numeric string is used directly as a resource id, so "42" becomes id 42;
            // otherwise, the string is looked up as a drawable name in the app's package.
            val resId = this.toIntOrNull() ?: context.resources.getIdentifier(
                this,
                "drawable",
                context.packageName
            )
            // getIdentifier returns 0 for an unknown name, which is reported through onError
            // instead of thrown.
            if (resId != 0) {
                imageView.setImageResource(resId)
            } else {
                val error = RuntimeException(context.getString(R.string.error_unknown_drawable_resource, this))
                onError(error)
            }
        }

        @JvmStatic
        fun logDebug(tag: String, msg: String) {
            if (isLoggable(android.util.Log.DEBUG, tag)) {
                android.util.Log.d(tag, msg)
            }
        }
        
        @JvmStatic
        fun requestPermissionsFromFragment(target: HostFragment, rationale: String?, requestCode: Int, vararg perms: String) {
            val builder = RequestBuilder(target, 1)
            // A null rationale falls back to the default string; the buttons always use the
            // platform's OK and Cancel labels.
            val actualRationale = rationale ?: builder.context().getString(R.string.easypermissions_default_rationale)
            val positiveButton = builder.context().getString(android.R.string.ok)
            val negativeButton = builder.context().getString(android.R.string.cancel)

            val request = PermissionRequest(builder, perms, requestCode, actualRationale, positiveButton, negativeButton)
            executeRequest(request)
        }

        @JvmStatic
        fun requestPermissionsFromActivity(target: Activity, rationale: String?, requestCode: Int, vararg perms: String) {
            val requester = PermissionRequester.forActivity(target)
            // Same steps as the fragment variant, except the requester is obtained for the
            // activity.
            val actualRationale = rationale ?: requester.context().getString(R.string.easypermissions_default_rationale)
            val positiveButton = requester.context().getString(android.R.string.ok)
            val negativeButton = requester.context().getString(android.R.string.cancel)

            val request = PermissionRequest(requester, perms, requestCode, actualRationale, positiveButton, negativeButton)
            executeRequest(request)
        }

        @JvmStatic
        fun executeRequest(request: PermissionRequest) {
            val requester = request.requester
            val context = requester.context()
            // Works on a copy of the permission array, so the request object's own array is passed
            // on untouched.
            val perms = request.permissions.clone()

            // When everything is already granted, it skips any dialog and builds an all-granted
            // result to dispatch straight to the requester's host, as if the system had answered.
            val grantedNoUserDialog = hasPermissions(context, *perms)
            if (grantedNoUserDialog) {
                val granted = IntArray(perms.size)
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED)
                dispatchPermissionResult(request.requestCode, perms, granted, requester.host)
                return
            }

            val rationale = request.rationale
            val positiveButton = request.positiveButton
            val negativeButton = request.negativeButton
            val theme = request.theme
            val requestCode = request.requestCode

            // If any permission needs a rationale, one dialog covers the whole array, and no
            // system request is made here.
            for (perm in perms) {
                if (requester.shouldShowRationale(perm)) {
                    requester.showRationaleDialog(rationale, positiveButton, negativeButton, theme, requestCode, perms)
                    return
                }
            }
            // Reached only when nothing is granted-for-all and no rationale is due; the system's
            // answer is expected to come back through dispatchPermissionResult.
            requester.requestPermissions(perms, requestCode)
        }


    }
}
