/*
 * Tests the many unrelated helpers on PermissionFlashHelper's companion, imported as H. These
 * cover flavor flags, data-type names, file digests, permission checks and requests with rationale
 * dialogs and @AfterPermissionGranted dispatch, sampled bitmap decoding, directional focus
 * geometry, color parsing, copying large query cursors, flash detection, log gating and image
 * loading. Host records every permission callback as a string, so each test can compare the exact
 * order of events. Some helpers keep state in the companion, such as logLevel, so tests put it
 * back afterwards.
 */
package util

import android.Manifest.permission.ACCESS_FINE_LOCATION as LOC
import android.Manifest.permission.CAMERA as CAM
import android.database.MatrixCursor
import android.graphics.*
import android.hardware.camera2.CameraCharacteristics
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk
import androidx.camera.core.impl.*
import androidx.fragment.app.FragmentActivity
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.work.impl.*
import br.com.renvavex.plataformamobc.R
import camera.CameraInfo
import compat.CharacteristicsAccessor
import fragments.HostFragment
import java.awt.image.BufferedImage
import java.io.*
import java.nio.BufferUnderflowException
import javax.imageio.ImageIO
import okhttp3.mockwebserver.*
import okio.Buffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import permissions.*
import util.PermissionFlashHelper.Companion as H

@RunWith(RobolectricTestRunner::class)
class PermissionFlashHelperTest {
    /**
     * A plain activity that implements PermissionCallbacks; it has no UI of its own.
     */
    class Host : FragmentActivity(), PermissionCallbacks {
        val events = mutableListOf<String>()
        override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) { events += "granted $requestCode $perms" }
        override fun onPermissionsDenied(perms: MutableList<String>) { events += "denied $perms" }
        /**
         * The private method still runs, as the "after 7" event below shows; nothing uses request
         * code 8, so after8 never fires.
         */
        @AfterPermissionGranted(7) private fun after7() { events += "after 7" }
        @AfterPermissionGranted(8) fun after8() { events += "after 8" }
    }

    private fun png(w: Int, h: Int) = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(w, h, 1), "png", it) }.toByteArray()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks that the latest alert shows the default rationale with OK as the positive (-1) and
     * Cancel as the negative (-2) button, then accepts it and expects exactly perms to be
     * requested.
     */
    private fun acceptRationale(activity: FragmentActivity, vararg perms: String) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.easypermissions_default_rationale), shadowOf(dialog).message)
        assertEquals(listOf("OK", "Cancel"), listOf(-1, -2).map { dialog.getButton(it).text.toString() })
        dialog.getButton(-1).performClick()
        idle()
        assertEquals(perms.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun flavorsTypesDigest() {
        // Finds every zero-argument "is…" method on the companion by reflection; only isBraganca
        // may return true in this build.
        val flavors = H.javaClass.methods.filter { it.name.startsWith("is") && it.parameterCount == 0 }
        assertEquals(listOf("isBraganca"), flavors.filter { it.invoke(H) as Boolean }.map { it.name })
        // Codes 3 and 9 both map to "byte"; code 8 is the one code that throws.
        assertEquals("float int byte long string bool short byte", listOf(1, 2, 3, 4, 5, 6, 7, 9).joinToString(" ", transform = H::dataTypeName))
        assertEquals("DataType error: DataType COMPLEX64 is not supported yet", assertThrows(IllegalArgumentException::class.java) { H.dataTypeName(8) }.message)
        // A freshly created, empty temp file yields a null digest.
        assertNull(H.computeFileDigest(File.createTempFile("digest", ".txt").path))
    }

    @Test
    fun permissions() {
        assertThrows(IllegalArgumentException::class.java) { H.hasPermissions(null, CAM) }
        // An @AfterPermissionGranted method that takes a parameter cannot be invoked, and the
        // failure surfaces as a RuntimeException.
        assertThrows(RuntimeException::class.java) { H.dispatchPermissionResult(1, arrayOf(CAM), intArrayOf(0), object { @AfterPermissionGranted(1) fun run(x: Int) = x }) }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Grant results 0 and -1 split the result into one granted and one denied callback; "after
        // 7" does not run because not every permission was granted.
        H.dispatchPermissionResult(7, arrayOf(CAM, LOC), intArrayOf(0, -1), host)
        shadowOf(host.application).grantPermissions(CAM)
        assertTrue(H.hasPermissions(host, CAM) && !H.hasPermissions(host, CAM, LOC))
        // CAM is already held, so the granted callback and the annotated method run at once,
        // without a system request.
        H.requestPermissionsFromActivity(host, null, 7, CAM)
        assertEquals(listOf("granted 7 [$CAM]", "denied [$LOC]", "granted 7 [$CAM]", "after 7"), host.events)
        H.requestPermissionsFromActivity(host, "why", 9, CAM, LOC)
        assertEquals(9, shadowOf(host).lastRequestedPermission.requestCode)
        // A rationale text is given, but no permission needs one yet, so the request goes straight
        // out with code 9 and no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        shadowOf(host.packageManager).setShouldShowRequestPermissionRationale(LOC, true)
        // With LOC flagged for rationale, a null rationale falls back to the default text, and OK
        // requests both permissions together.
        H.requestPermissionsFromActivity(host, null, 10, CAM, LOC)
        acceptRationale(host, CAM, LOC)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HostFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "p").commitNow()
        H.requestPermissionsFromFragment(fragment, null, 11, LOC)
        // The rationale flag on LOC set above still applies, so the fragment path shows the same
        // dialog on its host activity.
        acceptRationale(activity, LOC)
    }

    @Test
    fun decodeSampledBitmap() {
        // Writes a PNG of the given size to a temp file and returns the decoded bitmap's width and
        // height.
        fun decode(w: Int, h: Int) = H.decodeSampledBitmap(File.createTempFile("img", ".png").apply { writeBytes(png(w, h)) }.path)!!.let { it.width to it.height }
        assertEquals(300 to 200, decode(300, 200))
        // The small image decodes at full size, while 1600×1200 comes back halved to 800×600.
        assertEquals(800 to 600, decode(1600, 1200))
    }

    @Test
    fun focusGeometry() {
        val s = Rect(100, 100, 200, 200)
        // Keys are View.FOCUS_LEFT, UP, RIGHT and DOWN; each rect lies 10 px off the source's 150
        // center line along the minor axis.
        val d = mapOf(17 to Rect(0, 130, 50, 190), 33 to Rect(130, 0, 190, 60), 66 to Rect(260, 130, 300, 190), 130 to Rect(130, 270, 190, 300))
        // Major-axis gaps: left 100−50, up 100−60, right 260−200, down 270−200.
        assertEquals(listOf(50, 40, 60, 70), d.map { H.getDistanceInDirection(it.key, s, it.value) })
        assertEquals(listOf(10, 10, 10, 10), d.map { H.getCenterDistanceInDirection(it.key, s, it.value) })
        // Each rect counts as a candidate only in its own direction.
        d.forEach { (dir, r) -> assertEquals(listOf(r), d.values.filter { H.isCandidateInDirection(dir, s, it) }) }
        assertTrue(H.isOverlappingInDirection(66, s, d[66]!!) && !H.isOverlappingInDirection(33, s, Rect(300, 0, 400, 60)))
        // For left, d[17] beats a rect below the source's span, and no rect beats itself.
        assertTrue(H.isBestCandidate(17, s, d[17]!!, Rect(0, 300, 50, 400)) && !H.isBestCandidate(17, s, d[17]!!, d[17]!!))
        // For up, d[33] beats an off-beam rect reaching to y=50, but not an off-beam rect only 10
        // px above the source.
        assertTrue(H.isBestCandidate(33, s, d[33]!!, Rect(300, -100, 400, 50)) && !H.isBestCandidate(33, s, d[33]!!, Rect(300, 80, 400, 90)))
        for (f in listOf<(Int) -> Any>({ H.getDistanceInDirection(it, s, s) }, { H.getCenterDistanceInDirection(it, s, s) },
                { H.isCandidateInDirection(it, s, s) }, { H.isOverlappingInDirection(it, s, s) }, { H.isBestCandidate(it, s, s, s) }))
            // Direction 1 is none of the four, and every geometry function rejects it.
            assertThrows(IllegalArgumentException::class.java) { f(1) }
    }

    @Test
    fun colors() = with(H) {
        // Blank and the three-digit "fff" fall back to black; six digits parse with or without
        // '#', and eight digits keep the alpha.
        assertEquals(listOf(Color.BLACK, Color.RED, 0x80FF0000.toInt(), Color.BLACK), listOf(" ", "ff0000", "#80ff0000", "fff").map { it.parseColorOrBlack() })
        // A malformed value after '#' throws instead of falling back to black.
        assertThrows(IllegalArgumentException::class.java) { "#zzzzzz".parseColorOrBlack() }
        // Alpha 0x80 is 128, and 128/255 is printed to three decimals as 0.502.
        assertEquals("rgba(255,0,0,0.502)", colorToRgbaString(0x80FF0000.toInt()))
    }

    @Test
    fun copyWindowedCursor() {
        val db = WorkDatabase.create(getApplication(), { it.run() }, true) as WorkDatabase_Impl
        // The recursive query yields rows 1..n, each with a 1000-byte blob, so the row count alone
        // sets the result's size.
        val rows = "WITH RECURSIVE n(x) AS (SELECT 1 UNION ALL SELECT x + 1 FROM n WHERE x < ?) SELECT x, zeroblob(1000) FROM n"
        H.copyWindowedCursor(db, SimpleSQLiteQuery(rows, arrayOf(3000))).use {
            // The 3000-row result comes back copied into a MatrixCursor with every row, the last
            // row holding 3000.
            assertTrue(it is MatrixCursor && it.count == 3000 && it.moveToLast() && it.getLong(0) == 3000L)
        }
        // The 5-row result is returned without copying.
        H.copyWindowedCursor(db, SimpleSQLiteQuery(rows, arrayOf(5))).use { assertTrue(it !is MatrixCursor && it.count == 5) }
        db.close()
    }

    @Test
    fun flashLoggingAndTime() {
        @Suppress("DEPRECATION") val camera = android.hardware.Camera.open()
        // Sets or removes flash-mode and the supported modes, writes the parameters back, then
        // asks the helper.
        fun flash(mode: String?, vararg modes: String) = camera.parameters.run {
            if (mode == null) remove("flash-mode") else flashMode = mode
            shadowOf(this).setSupportedFlashModes(*modes)
            camera.parameters = this
            H.hasFlashModes(camera)
        }
        // Only a camera that supports torch counts as having flash modes; auto plus off is not
        // enough.
        assertEquals(listOf(false, false, false, true), listOf(H.hasFlashModes(null), flash(null, "on"), flash("auto", "off"), flash("auto", "off", "torch")))

        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        assertFalse(H.isFlashAvailable(CameraInfo(CharacteristicsAccessor(chars))))
        shadowOf(chars).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        assertTrue(H.isFlashAvailable(CameraInfo(CharacteristicsAccessor(chars))))
        val broken = CameraInfo(object : CharacteristicsAccessor(chars) {
            override fun get(key: CameraCharacteristics.Key<*>): Any? = throw BufferUnderflowException()
        })
        // A characteristics read that throws BufferUnderflowException gives false rather than an
        // exception, with the quirk forced on below as well as without it.
        assertFalse(H.isFlashAvailable(broken))
        QuirkSettingsHolder.instance().set(QuirkSettings.withQuirksForceEnabled(setOf(FlashAvailabilityBufferUnderflowQuirk::class.java)))
        assertFalse(H.isFlashAvailable(broken))
        // Resets the quirk settings, since they are held globally and would affect later tests.
        QuirkSettingsHolder.instance().reset()
        // The flash checks above leave exactly three log entries of these levels, in this order.
        assertEquals(listOf(Log.WARN, Log.ERROR, Log.DEBUG), ShadowLog.getLogsForTag("FlashAvailability").map { it.type })

        H.logLevel = Log.WARN
        // With logLevel at WARN, this debug line is dropped.
        H.logDebug("Gate", "d")
        H.logWarning("Gate", "w")
        ShadowLog.setLoggable("Gate", Log.DEBUG)
        // Once the tag is loggable at DEBUG, debug lines pass even with logLevel at WARN.
        H.logDebug("Gate", "d2")
        // Puts the level back to 3, because the companion's state outlives this test.
        H.logLevel = 3
        assertEquals(listOf("w", "d2"), ShadowLog.getLogsForTag("Gate").map { it.msg })
        // The helper's clock must agree with the system clock to within five seconds.
        assertTrue(Math.abs(H.getCurrentTimeMillis()!! - System.currentTimeMillis()) < 5000)
    }

    @Test
    fun loadImageInto() = with(H) {
        val iv = ImageView(getApplication())
        val errors = mutableListOf<String?>()
        val onError: (Throwable) -> Unit = { errors += it.message }
        "abc_ic_ab_back_material".loadImageInto(iv, onError)
        assertNotNull(iv.drawable)
        // A numeric string is taken as a resource id and loaded directly.
        android.R.drawable.ic_delete.toString().loadImageInto(iv, onError)
        assertEquals(android.R.drawable.ic_delete, shadowOf(iv.drawable).createdFromResId)
        "no_such_image".loadImageInto(iv, onError)
        assertEquals(listOf(iv.context.getString(R.string.error_unknown_drawable_resource, "no_such_image")), errors)
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody(Buffer().write(png(4, 4))))
            iv.setImageDrawable(null)
            // A URL string is fetched over HTTP; the drawable is cleared first so the wait loop
            // sees only the new image.
            server.url("/logo.png").toString().loadImageInto(iv, onError)
            val end = System.currentTimeMillis() + 5000
            // The image arrives asynchronously, so the main looper is pumped for up to five
            // seconds until a drawable appears.
            while (iv.drawable == null && System.currentTimeMillis() < end) idle()
            assertEquals("/logo.png", server.takeRequest().path)
            assertNotNull(iv.drawable)
        }
    }
}
