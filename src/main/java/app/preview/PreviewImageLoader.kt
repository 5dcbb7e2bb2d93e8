/*
 * Loads the image at imagePath into a bitmap on the IO dispatcher, shows it with rounded corners
 * in the preview activity's image view, and then keeps it on the activity.
 */
package app.preview

import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.combateafraude.documentdetector.PreviewActivity
import core.BitmapTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreviewImageLoader(
    val activity: PreviewActivity,
    val imagePath: String
) {
    // Loads the bitmap off the main thread, then shows it with rounded corners.
    suspend fun load() {
        val bitmap: Bitmap = withContext(Dispatchers.IO, BitmapTask(imagePath, null, 2))
        activity.binding.previewImage.let { view ->
            val drawable = RoundedBitmapDrawableFactory.create(activity.resources, bitmap)
            // The radius is in pixels, so the rounding does not scale with screen density.
            drawable.cornerRadius = 50F
            view.setImageDrawable(drawable)
        }
        // This is only stored once the view is set, so a failed load leaves activity.bitmap
        // unchanged.
        activity.bitmap = bitmap
    }
}
