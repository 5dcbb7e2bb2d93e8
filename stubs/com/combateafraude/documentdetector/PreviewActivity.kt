// Stand-in for the CAF document detector's preview screen (com.combateafraude.documentdetector.PreviewActivity;
// the SDK is not served). It shows the captured image at EXTRA_IMAGE_PATH through the app's PreviewImageLoader
// and answers retry or accept through PreviewClickListener; the display stays on until then. Its popup, the app's
// PreviewFragment, shows the load's progress, then its outcome (a failed decode is caught and shown there).
package com.combateafraude.documentdetector

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.lifecycleScope
import app.preview.PreviewClickListener
import app.preview.PreviewFragment
import app.preview.PreviewImageLoader
import br.com.renvavex.plataformamobc.R
import kotlinx.coroutines.launch
import java.io.IOException

class PreviewActivity : AppCompatActivity() {
    lateinit var binding: PreviewBinding
    var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PreviewBinding(layoutInflater.inflate(R.layout.activity_preview, null))
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.retryButton.setOnClickListener(PreviewClickListener(this, 0))
        binding.acceptButton.setOnClickListener(PreviewClickListener(this, 1))
        val popup = supportFragmentManager.findFragmentById(R.id.previewPopup) as? PreviewFragment
            ?: PreviewFragment().also { supportFragmentManager.commitNow { add(R.id.previewPopup, it) } }
        intent.getStringExtra(EXTRA_IMAGE_PATH)?.let { path ->
            lifecycleScope.launch {
                popup.show(1 to true, 2 to true, 5 to false, 6 to false, 7 to false, 9 to false)
                val decoded = try {
                    PreviewImageLoader(this@PreviewActivity, path).load()
                    true
                } catch (e: IOException) {
                    false
                }
                val title = getString(if (decoded) R.string.preview_loaded else R.string.preview_failed)
                popup.show(2 to false, 0 to decoded, 9 to true, 3 to title, 6 to !decoded, 7 to !decoded)
            }
        }
    }

    /** Posts each state of the popup, by its index in [PreviewFragment.documentDetector]. */
    private fun PreviewFragment.show(vararg states: Pair<Int, Any>) =
        states.forEach { (which, value) -> documentDetector[which].value = value }

    companion object {
        const val EXTRA_IMAGE_PATH = "imagePath"
    }
}

class PreviewBinding(val root: View) {
    val previewImage: ImageView = root.findViewById(R.id.previewImage)
    val retryButton: Button = root.findViewById(R.id.retryButton)
    val acceptButton: Button = root.findViewById(R.id.acceptButton)
}
