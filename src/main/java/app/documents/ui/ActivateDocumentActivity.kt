package app.documents.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import br.com.renvavex.plataformamobc.R

/** Hosts the document flow in flowActivateDocument, starting with the guide; the intent's extras are its arguments. */
class ActivateDocumentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activate_document)
        if (savedInstanceState == null) supportFragmentManager.commit {
            replace(R.id.flowActivateDocument, HowValidateFragment().apply { arguments = intent.extras })
        }
    }
}
