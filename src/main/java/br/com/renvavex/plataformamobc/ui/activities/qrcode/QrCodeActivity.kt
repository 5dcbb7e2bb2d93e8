package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import base.BaseActivity
import br.com.renvavex.plataformamobc.R

/**
 * Stand-in for the camera QR-code scanner (no camera runs here): the code is typed, and OK hands it
 * back in the "qrcode" extra, as a scan would.
 */
class QrCodeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = EditText(this)
        val ok = Button(this).apply {
            setText(android.R.string.ok)
            setOnClickListener {
                setResult(RESULT_OK, Intent().putExtra("qrcode", code.text.toString()))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(code)
            addView(ok)
        })
        setTitle(R.string.scan)
    }
}
