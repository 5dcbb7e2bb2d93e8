/*
 * Checks that MessageActivity and RenvavexActivity take their title from the stored text for their
 * key, or an empty title when none is stored. Each must also host the expected fragment in
 * fragment_container and finish when home is selected. Both tests run one check and differ only in
 * whether screen languages are saved first.
 */
package br.com.renvavex.plataformamobc.ui.activities

import androidx.appcompat.app.AppCompatActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import br.com.renvavex.plataformamobc.ui.activities.renvavex.RenvavexActivity
import messages.MessageFragment
import mobc.RenvavexFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import preferences.AppPreferenceHelper

@RunWith(RobolectricTestRunner::class)
class MessageAndMenuScreensTest {

    private val screens = listOf(
        Triple(MessageActivity::class.java, MessageFragment::class.java, "Mensagens"),
        Triple(RenvavexActivity::class.java, RenvavexFragment::class.java, "Menu")
    )

    private fun check(stored: Boolean) {
        // Here the stored value goes in text rather than title, unlike the history screens.
        if (stored) AppPreferenceHelper(RuntimeEnvironment.getApplication()).saveScreenLanguages(listOf(
            ScreenLanguages(screenKey = "BUTTON_MESSAGES", text = "Mensagens"),
            ScreenLanguages(screenKey = "MENU_MOBC", text = "Menu")))
        for ((screen, fragment, text) in screens) {
            val activity: AppCompatActivity = Robolectric.buildActivity(screen).setup().get()
            // Without stored text the title must be empty, not the app name.
            assertEquals(screen.simpleName, if (stored) text else "", activity.title.toString())
            val hosted = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
            assertEquals(screen.simpleName, fragment, hosted!!.javaClass)
            // onOptionsItemSelected is called directly with a fake home item, and it must report
            // the item handled before finishing is checked.
            assertTrue(activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
            assertTrue(screen.simpleName, activity.isFinishing)
        }
    }

    @Test
    fun titleFromStoredTextFragmentHostedUpArrowFinishes() = check(stored = true)

    @Test
    fun emptyTitleWithoutStoredText() = check(stored = false)
}
