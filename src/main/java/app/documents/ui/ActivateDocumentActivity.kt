package app.documents.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import br.com.renvavex.plataformamobc.R
import documentflow.documentFlowEvents
import io.caf.sdk.commons.CafLogLevel
import kotlinx.coroutines.launch

/**
 * Hosts the document flow in flowActivateDocument, starting with the guide; the intent's extras are its arguments.
 * While it runs it collects the flow's events: a LogEvent goes to the log at its level, a DocumentEvent ends the
 * flow with RESULT_OK, its documents under DOCUMENTS_HOW_VALIDATE and its mode under CAPTURE_MODE.
 */
class ActivateDocumentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activate_document)
        lifecycleScope.launch {
            documentFlowEvents.collect { event ->
                when (event) {
                    is LogEvent -> Log.println(when (event.level) { CafLogLevel.INFO -> Log.INFO }, "DocumentFlow", event.message)
                    is DocumentEvent -> {
                        setResult(RESULT_OK, Intent().putExtra("CAPTURE_MODE", event.mode)
                            .putParcelableArrayListExtra("DOCUMENTS_HOW_VALIDATE", ArrayList(event.documents)))
                        finish()
                    }
                }
            }
        }
        if (savedInstanceState == null) supportFragmentManager.commit {
            replace(R.id.flowActivateDocument, HowValidateFragment().apply { arguments = intent.extras })
        }
    }
}
