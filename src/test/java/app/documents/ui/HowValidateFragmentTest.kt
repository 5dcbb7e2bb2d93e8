/*
 * Robolectric tests of the how-to-validate guide inside ActivateDocumentActivity. The document
 * statuses passed in the intent decide the title and whether the capture card shows, while the
 * global document configuration sets the colours and custom titles. The capture card finishes the
 * activity with a result, and the upload card, when ConfigHolder enables it, replaces the guide
 * with a content fragment on the back stack. Both globals are reset after each test.
 */
package app.documents.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.R
import documentflow.COMPLETED
import documentflow.CaptureMode
import documentflow.ConfigHolder
import documentflow.DocumentItem
import documentflow.INCOMPLETE
import documentflow.UploadDefaultContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.await

@RunWith(RobolectricTestRunner::class)
class HowValidateFragmentTest {
    /**
     * document and ConfigHolder.instance are global state that the tests change, so they go back
     * to their defaults after every test.
     */
    @After
    fun reset() {
        document = DocumentConfiguration()
        ConfigHolder.instance = null
    }

    private fun start(vararg statuses: String): ActivateDocumentActivity {
        // Each status string becomes one DocumentItem in the extra the activity reads.
        val intent = Intent().putParcelableArrayListExtra("DOCUMENTS_HOW_VALIDATE", ArrayList(statuses.map(::DocumentItem)))
        return Robolectric.buildActivity(ActivateDocumentActivity::class.java, intent).setup().get()
    }

    private fun ActivateDocumentActivity.guide() =
        (supportFragmentManager.findFragmentById(R.id.flowActivateDocument) as HowValidateFragment).binding!!

    @Test
    fun documentsDriveTitleAndCardsAndColoursTint() {
        // Red is given as the first colour and blue as the second, matching the tint and
        // background checked below; only the cnh title is set.
        document = DocumentConfiguration(
            ColorConfiguration("#FF0000", "#0000FF"), TitlesConfiguration(cnh = TitleConfiguration("Minha CNH"))
        )
        // COMPLETED then INCOMPLETE gives the title RG Digital and hides the capture card, with
        // the upload card anchored directly below the title.
        with(start(COMPLETED, INCOMPLETE).guide()) {
            assertEquals("RG Digital", textTitle.text.toString())
            assertEquals(View.GONE, edgeCapture.visibility)
            assertEquals(textTitle.id, (edgeUpload.layoutParams as ConstraintLayout.LayoutParams).topToBottom)
            assertEquals(PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), image.colorFilter)
            assertEquals(Color.BLUE, (root.background as ColorDrawable).color)
            assertEquals(Color.RED, textTitle.currentTextColor)
        }
        // A single INCOMPLETE document takes the configured cnh title.
        assertEquals("Minha CNH", start(INCOMPLETE).guide().textTitle.text.toString())
        // No documents fall back to Documentos with capture hidden; with an unrecognised PENDING
        // first, the title is also Documentos but capture shows.
        with(start().guide()) {
            assertEquals("Documentos", textTitle.text.toString())
            assertEquals(View.GONE, edgeCapture.visibility)
        }
        with(start("PENDING", COMPLETED).guide()) {
            assertEquals("Documentos", textTitle.text.toString())
            assertEquals(View.VISIBLE, edgeCapture.visibility)
        }
    }

    @Test
    fun actionsEndTheFlowWithTheirChoiceOrOpenTheContentScreen() {
        val guide = start(COMPLETED)
        // Waits for the flow's log, then requires exactly one distinct INFO message announcing the
        // guide.
        await { ShadowLog.getLogsForTag("DocumentFlow").isNotEmpty() }
        assertEquals(setOf(Log.INFO to "CafHowValidateDocument: how-to-validate guide shown"),
            ShadowLog.getLogsForTag("DocumentFlow").map { it.type to it.msg }.toSet())
        // The capture card must finish the activity with RESULT_OK, CAPTURE mode and the documents
        // passed back unchanged.
        guide.guide().edgeCapture.performClick()
        await { guide.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(guide).resultCode)
        val result = shadowOf(guide).resultIntent
        assertEquals(CaptureMode.CAPTURE, result.getSerializableExtra("CAPTURE_MODE"))
        assertEquals(COMPLETED, result.getParcelableArrayListExtra<DocumentItem>("DOCUMENTS_HOW_VALIDATE")!!.single().status)

        // With the feature enabled, the upload card swaps in a DocumentContentFragment that holds
        // the default upload content and the documents, adding one back stack entry.
        ConfigHolder.instance = ConfigHolder().apply { enabled = true }
        val activity = start(INCOMPLETE)
        activity.guide().edgeUpload.performClick()
        // Fragment transactions commit asynchronously, so the looper is drained before looking up
        // the new fragment.
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.supportFragmentManager.findFragmentById(R.id.flowActivateDocument) as DocumentContentFragment
        assertEquals(UploadDefaultContent, content.requireArguments().getSerializable("CONTENT"))
        assertEquals(INCOMPLETE, (content.requireArguments().get("DOCUMENTS_INSTRUCTION") as List<*>)
            .filterIsInstance<DocumentItem>().single().status)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }
}
