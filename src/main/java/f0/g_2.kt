package f0

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

object g_2 {
    /** The drawable resource resId. */
    @JvmStatic
    fun e(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)
}
