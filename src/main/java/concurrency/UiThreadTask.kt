package concurrency

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import util.TagListener
import utils.ErrorDialogFactory

/** A task posted to the UI thread: [kind] picks which body runs, [target] and [arg] are what it works on. */
class UiThreadTask(private val kind: Int, private val target: Any, private val arg: Any) : Runnable {
    override fun run() {
        when (kind) {
            // a car card's alarm call ended with this message
            17 -> (target as TagListener).onMessage(arg as String)
            // the elderly screen's error dialog
            29 -> {
                val activity = target as ElderlyActivity
                activity.errorDialog = ErrorDialogFactory.create(activity, arg as ErrorMessage).also { it.show() }
            }
        }
    }
}
