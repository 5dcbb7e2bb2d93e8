// Stand-in for the CAF document detector's preview screen (com.combateafraude.documentdetector.PreviewActivity;
// the SDK is not served). It shows the captured image at EXTRA_IMAGE_PATH through the app's PreviewImageLoader
// and answers retry or accept through PreviewClickListener; the display stays on until then.
package com.combateafraude.documentdetector

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.preview.PreviewClickListener
import app.preview.PreviewImageLoader
import br.com.renvavex.plataformamobc.R
import kotlinx.coroutines.launch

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
        intent.getStringExtra(EXTRA_IMAGE_PATH)?.let { path ->
            lifecycleScope.launch { PreviewImageLoader(this@PreviewActivity, path).load() }
        }
    }

    companion object {
        const val EXTRA_IMAGE_PATH = "imagePath"
    }
}

class PreviewBinding(val root: View) {
    val previewImage: ImageView = root.findViewById(R.id.previewImage)
    val retryButton: Button = root.findViewById(R.id.retryButton)
    val acceptButton: Button = root.findViewById(R.id.acceptButton)
}
