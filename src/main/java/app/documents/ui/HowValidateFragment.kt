/*
 * Shows a screen with capture and upload cards for a document list taken from the fragment
 * arguments, and colours its views from a lazily read colour configuration. onCreateView inflates
 * the binding and reads the list. onViewCreated styles the views, chooses which cards show and
 * sets the title. Each card click goes through openDocumentAction, which either pushes a
 * DocumentContentFragment or, when ConfigHolder is disabled, launches a DocumentEvent.
 */
package app.documents.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import br.com.renvavex.plataformamobc.R
import databinding.FragmentHowValidateDocumentBinding
import documentflow.COMPLETED
import documentflow.CaptureDefaultContent
import documentflow.CaptureMode
import documentflow.ConfigHolder
import documentflow.DocumentItem
import documentflow.EventWrapper
import documentflow.INCOMPLETE
import documentflow.UploadDefaultContent
import io.caf.sdk.commons.CafLogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.parseColorSafety

class HowValidateFragment : Fragment() {

    /**
     * Lazy, so the configuration is read on the first .value access in onViewCreated rather than
     * when the fragment is built.
     */
    val colorConfig = lazy { document.getColorConfiguration() }
    val titleConfig = lazy { document.getTitlesConfiguration() }

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated unwraps it with !!, so it is
     * only valid while the view exists.
     */
    var binding: FragmentHowValidateDocumentBinding? = null
    var documents: List<DocumentItem> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        FragmentHowValidateDocumentBinding.inflate(inflater, container, false)
            .also { binding = it }
            .let { binding ->
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
                    // API 33 and later use the typed overload; older releases use the deprecated
                    // untyped call with the same key, and a missing list leaves documents empty.
                    arguments?.getParcelableArrayList(
                        "DOCUMENTS_HOW_VALIDATE", DocumentItem::class.java
                    )?.let {
                        documents = it
                    }
                } else {
                    @Suppress("DEPRECATION") arguments?.getParcelableArrayList<DocumentItem>(
                        "DOCUMENTS_HOW_VALIDATE"
                    )?.let {
                        documents = it
                    }
                }
                return (binding.root)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logMessage(CafLogLevel.INFO, R.string.caf_how_validate_document_show)

        with(binding!!) {
            colorConfig.value?.secondaryColor?.let { color ->
                image.setColorFilter(color.parseColorSafety())
            }

            colorConfig.value?.backgroundColor?.let { color ->
                root.setBackgroundColor(color.parseColorSafety())
            }

            textTitle.setColorConfiguration(colorConfig.value)
            edgeCapture.setColorConfiguration(colorConfig.value)
            edgeUpload.setColorConfiguration(colorConfig.value)

            // Creates the shared ConfigHolder on first use.
            if (ConfigHolder.instance == null) ConfigHolder.instance = ConfigHolder()

            fun openDocument(isUpload: Boolean) = openDocumentAction(isUpload)

            edgeCapture.setOnClickListener { openDocument(isUpload = false) }
            edgeUpload.setOnClickListener { openDocument(isUpload = true) }

            // The capture card only stays when some document is neither INCOMPLETE nor COMPLETED;
            // otherwise the upload card moves up below the title.
            if (documents.any { it.status != INCOMPLETE && it.status != COMPLETED }) {
                edgeCapture.visibility = View.VISIBLE
            } else {
                edgeCapture.visibility = View.GONE
                (edgeUpload.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = textTitle.id
                    // Layout-param margins are in pixels, so this is 24 px, not 24 dp; assigning
                    // layoutParams back makes the view lay out again.
                    topMargin = 24
                    edgeUpload.layoutParams = this
                }
            }

            // An empty list passes all, reaches the last branch and shows title_documents. For
            // example, [COMPLETED, INCOMPLETE] sets hasRg and uses the rg title, because COMPLETED
            // is checked first.
            if (documents.all { it.status == INCOMPLETE || it.status == COMPLETED }) {
                val hasRg = documents.any { it.status == COMPLETED }
                val hasHabilitation = documents.any { it.status == INCOMPLETE }

                val text = if (hasRg) {
                    titleConfig.value?.rg?.text ?: "RG Digital"
                } else if (hasHabilitation) {
                    titleConfig.value?.cnh?.text ?: "CNH Digital"
                } else {
                    getString(R.string.title_documents)
                }

                textTitle.text = text
            }
        }
    }

    /**
     * Formats the resource with the fixed tag as its argument, wraps it in a LogEvent and runs it
     * through EventWrapper on a new IO scope that is not cancelled with the fragment.
     */
    fun logMessage(logLevel: CafLogLevel, resId: Int) {
        getString(resId, "CafHowValidateDocument")
            .let { message -> LogEvent(logLevel, message) }
            .let { log ->
                CoroutineScope(Dispatchers.IO).launch(block = EventWrapper(log))
            }
    }

    fun openDocumentAction(isUpload: Boolean) {
        // Repeats the check from onViewCreated so that the !! below has a value even if this
        // method is called on its own.
        if (ConfigHolder.instance == null) ConfigHolder.instance = ConfigHolder()
        val config = ConfigHolder.instance!!
        if (config.enabled) {
            val spec = if (isUpload) UploadDefaultContent else CaptureDefaultContent
            val fragment = DocumentContentFragment()
            fragment.arguments =
                bundleOf("DOCUMENTS_INSTRUCTION" to documents, "CONTENT" to spec)
            // Replace with addToBackStack lets Back return to this screen; requireActivity throws
            // if the fragment is detached.
            requireActivity().supportFragmentManager.commit {
                replace(R.id.flowActivateDocument, fragment)
                addToBackStack(null)
            }
        } else {
            // With content disabled, the choice goes out as a DocumentEvent that carries the whole
            // list, with upload mapped to UPLOAD and capture to CAPTURE.
            val mode = if (isUpload) CaptureMode.UPLOAD else CaptureMode.CAPTURE
            val event = DocumentEvent(documents, mode)
            CoroutineScope(Dispatchers.IO).launch(block = EventWrapper(event))
        }
    }
}
