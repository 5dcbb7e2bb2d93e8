/*
 * Drives PreviewActivity under Robolectric with an image path in its intent, and checks what the
 * preview and its popup fragment show and which result the activity returns. The first test writes
 * a real 8×6 PNG to a temp file and waits for the activity's bitmap. It then launches once to
 * retry and launches the same file again to accept. The second test points at a file that never
 * exists. Both tests read the popup through the fragment held in the preview's layout.
 */
package app.preview

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import br.com.renvavex.plataformamobc.R
import com.combateafraude.documentdetector.PreviewActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowLog
import testing.await

@RunWith(RobolectricTestRunner::class)
class PreviewTest {
    /**
     * Builds the activity through setup with the path under the extra key the activity reads, and
     * returns the running instance.
     */
    private fun start(path: String) = Robolectric.buildActivity(
        PreviewActivity::class.java, Intent().putExtra(PreviewActivity.EXTRA_IMAGE_PATH, path)
    ).setup().get()

    /**
     * The cast assumes the fragment in previewPopup is a PreviewFragment; any other fragment there
     * throws ClassCastException.
     */
    private fun PreviewActivity.popup() = supportFragmentManager.findFragmentById(R.id.previewPopup) as PreviewFragment

    @Test
    fun previewShowsTheImageAndAnswersRetryOrAccept() {
        val file = File.createTempFile("document", ".png")
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file)
        val retry = start(file.path)
        // The bitmap is filled in asynchronously, so the drawable is only checked once it has
        // appeared.
        await { retry.bitmap != null }
        val shown = retry.binding.previewImage.drawable as RoundedBitmapDrawable
        assertSame(retry.bitmap, shown.bitmap)
        assertEquals(50f, shown.cornerRadius)
        with(retry.popup().binding!!) {
            assertEquals(R.drawable.ic_preview_ok, shadowOf(icon.drawable).createdFromResId)
            assertEquals("Imagem carregada", title.text.toString())
            // The order is container, icon, progress, subtitle, message, okButton: for a loaded
            // image only the container and the icon are visible.
            assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE),
                listOf(container, icon, progress, subtitle, message, okButton).map { it.visibility })
        }

        retry.binding.retryButton.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(retry).resultCode)
        assertSame(retry.intent, shadowOf(retry).resultIntent)
        assertTrue(retry.isFinishing)
        // Finishing on retry must leave FLAG_KEEP_SCREEN_ON cleared on the window.
        assertEquals(0, retry.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val accept = start(file.path)
        accept.binding.acceptButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(accept).resultCode)
        assertSame(accept.intent, shadowOf(accept).resultIntent)
        assertTrue(accept.isFinishing)
        // Both launches write to the same log buffer, so the tag holds the retry click from the
        // first launch followed by the accept from the second.
        assertEquals(listOf("PREVIEW_SCREEN_RETRY_CLICKED", "PREVIEW_ACCEPTED"),
            ShadowLog.getLogsForTag("AnalyticsTracker").map { it.msg })
    }

    @Test
    fun aPathWithNoImageShowsTheFailure() {
        // Robolectric decodes any path unless told that invalid image data fails, as a device's decoder does.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        // A name under the temp directory that the test never creates, so the decoder has no data
        // to read.
        val preview = start(File(System.getProperty("java.io.tmpdir"), "no-such-document.png").path)
        val popup = preview.popup()
        with(popup.binding!!) {
            await { message.visibility == View.VISIBLE }
            assertEquals(R.drawable.ic_preview_alert, shadowOf(icon.drawable).createdFromResId)
            assertEquals("Imagem não carregada", title.text.toString())
            assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), listOf(icon, progress, okButton).map { it.visibility })
            assertNull(preview.binding.previewImage.drawable)
            // Writing entries 4 and 8 of documentDetector must change the subtitle and OK button
            // text, which the next assertion reads back.
            popup.documentDetector[4].value = "Aguarde"
            popup.documentDetector[8].value = "Continuar"
            assertEquals(listOf("Aguarde", "Continuar"), listOf(subtitle, okButton).map { it.text.toString() })
        }
    }
}
