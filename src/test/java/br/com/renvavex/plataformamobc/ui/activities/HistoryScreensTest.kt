/*
 * Checks four history activities in one loop. Each one must title its action bar from the stored
 * screen language for its key, or fall back to app_name. Each must also show the up arrow, host
 * exactly one fragment of the expected class in fragment_container after recreation, and finish on
 * the home item. The two tests run the same check with and without saved screen languages.
 */
package br.com.renvavex.plataformamobc.ui.activities

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoAtivacaoActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoCompraActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoPagamentoActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoUtilizadosActivity
import fragments.PaymentHistoryFragment
import fragments.PurchaseHistoryFragment
import fragments.UsageHistoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferenceHelper

@RunWith(RobolectricTestRunner::class)
class HistoryScreensTest {

    // screen -> (the fragment it hosts, the title stored under its key)
    private val screens = listOf(
        Triple(HistoricoAtivacaoActivity::class.java, UsageHistoryFragment::class.java, "Usos"),
        Triple(HistoricoCompraActivity::class.java, PurchaseHistoryFragment::class.java, "Compras"),
        Triple(HistoricoPagamentoActivity::class.java, PaymentHistoryFragment::class.java, "Pagamentos"),
        Triple(HistoricoUtilizadosActivity::class.java, UsageHistoryFragment::class.java, "Usos")
    )

    private fun check(stored: Boolean) {
        val context = RuntimeEnvironment.getApplication()
        // Three keys cover four screens, so HistoricoAtivacaoActivity and
        // HistoricoUtilizadosActivity both expect Usos and UsageHistoryFragment.
        if (stored) AppPreferenceHelper(context).saveScreenLanguages(listOf(
            ScreenLanguages(screenKey = "BUTTON_USE_HISTORY", title = "Usos"),
            ScreenLanguages(screenKey = "BUTTON_BUY_HISTORY", title = "Compras"),
            ScreenLanguages(screenKey = "BUTTON_PAYMENT_HISTORY", title = "Pagamentos")))
        for ((screen, fragment, title) in screens) {
            val controller = Robolectric.buildActivity(screen).setup()
            val activity: AppCompatActivity = controller.get()
            val expected = if (stored) title else context.getString(R.string.app_name)
            val bar = activity.supportActionBar!!
            // The class name labels each failing assertion, so the loop reports which screen
            // broke.
            assertEquals(screen.simpleName, expected, bar.title)
            assertTrue(screen.simpleName, bar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
            // Recreating before the fragments are counted checks that there is still exactly one
            // fragment after the activity is rebuilt.
            controller.recreate()
            val hosted = controller.get().supportFragmentManager.fragments
            assertEquals(screen.simpleName, listOf(fragment), hosted.map { it.javaClass })
            assertEquals(R.id.fragment_container, hosted[0].id)
            // The activity is read from the controller again because recreate replaces the
            // instance.
            shadowOf(controller.get()).clickMenuItem(android.R.id.home)
            assertTrue(screen.simpleName, controller.get().isFinishing)
        }
    }

    @Test
    fun titleFromStoredScreenLanguageToolbarUpArrowThatClosesAndOneFragment() = check(stored = true)

    @Test
    fun defaultTitleWithoutStoredLanguage() = check(stored = false)
}
