package modules

import android.content.Context

/** Hands the screen's context to AppModule. */
class ContextModule(context: Context) {
    val context: Context? = context
}
