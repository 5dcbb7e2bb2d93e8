package app.preview

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import com.combateafraude.documentdetector.PreviewActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PreviewTest {
    @Test
    fun previewShowsTheImageAndAnswersRetryOrAccept() {
        val file = File.createTempFile("document", ".png")
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file)
        val intent = Intent().putExtra(PreviewActivity.EXTRA_IMAGE_PATH, file.path)
        val retry = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 5000
        while (retry.bitmap == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val shown = retry.binding.previewImage.drawable as RoundedBitmapDrawable
        assertSame(retry.bitmap, shown.bitmap)
        assertEquals(50f, shown.cornerRadius)

        retry.binding.retryButton.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(retry).resultCode)
        assertSame(retry.intent, shadowOf(retry).resultIntent)
        assertTrue(retry.isFinishing)
        assertEquals(0, retry.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val accept = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        accept.binding.acceptButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(accept).resultCode)
        assertSame(accept.intent, shadowOf(accept).resultIntent)
        assertTrue(accept.isFinishing)
        assertEquals(listOf("PREVIEW_SCREEN_RETRY_CLICKED", "PREVIEW_ACCEPTED"),
            ShadowLog.getLogsForTag("AnalyticsTracker").map { it.msg })
    }

    @Test
    fun eachStateIndexUpdatesItsView() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PreviewFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val state = fragment.documentDetector
        state[0].value = true
        state[3].value = "Documento"
        state[4].value = "Aguarde"
        state[8].value = "Continuar"
        for (i in listOf(1, 2, 5, 6, 7, 9)) state[i].value = false
        with(fragment.binding!!) {
            assertEquals(2131231327, shadowOf(icon.drawable).createdFromResId)
            assertEquals(listOf("Documento", "Aguarde", "Continuar"), listOf(title, subtitle, okButton).map { it.text.toString() })
            assertEquals(List(6) { View.GONE }, listOf(container, progress, subtitle, message, okButton, icon).map { it.visibility })
            state[0].value = false
            state[9].value = true
            assertEquals(2131231124, shadowOf(icon.drawable).createdFromResId)
            assertEquals(View.VISIBLE, icon.visibility)
        }
    }
}
