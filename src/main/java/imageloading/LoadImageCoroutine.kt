package imageloading

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import java.net.URL
import kotlin.coroutines.Continuation

/**
 * Downloads the image at [url] and shows it in [imageView]; a failure goes to [onError]. Both happen on the main
 * thread. [completion] is the continuation of a resumed call; a new load passes null.
 */
class LoadImageCoroutine(
    private val url: String,
    private val onError: (Throwable) -> Unit,
    private val imageView: ImageView,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val main = Handler(Looper.getMainLooper())
        try {
            val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) } ?: throw IOException("Not an image: $url")
            main.post { imageView.setImageBitmap(bitmap) }
        } catch (e: Exception) {
            main.post { onError(e) }
        }
    }
}
