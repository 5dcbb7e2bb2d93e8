/*
 * Keeps the activity's send flag and the Send button's style in step with whether the typed text
 * has any non-blank character, recomputing both after every edit; the two earlier hooks do
 * nothing.
 */
package watchers

import android.text.Editable
import android.text.TextWatcher
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import extensions.style

/** Enables Send while a code is typed; [variant] is not read. */
class ElderlyTextWatcher(private val activity: ElderlyActivity, val variant: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Null, empty or whitespace-only text disables Send; the flag is written first so the
        // style call below receives the new value.
        activity.sendEnabled = !s.isNullOrBlank()
        activity.binding.btSend.style(activity.sendEnabled)
    }
}
