package core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

/**
 * Decodes the image file at [path] as the block of a coroutine (run it on Dispatchers.IO). [kind] is
 * not read; every task decodes a file.
 */
class BitmapTask(val path: String, val options: BitmapFactory.Options?, val kind: Int) : suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap =
        BitmapFactory.decodeFile(path, options) ?: throw IOException("cannot decode $path")
}
