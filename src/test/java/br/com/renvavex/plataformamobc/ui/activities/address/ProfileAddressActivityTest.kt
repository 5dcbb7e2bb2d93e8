/*
 * Drives ProfileAddressActivity against a local BackendServer that starts before and stops after
 * each test. With no saved user the fields are empty. With a saved address the seven fields are
 * filled in order, the edited form is sent with the user's id and the guest token, and the stored
 * user is updated. An empty zip code is then sent twice to show that the refusal dialog waits for
 * window focus, and back must finish the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.address

import android.view.View
import backend.BackendServer
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferenceHelper
import testing.await
import testing.dialogText
import testing.record

@RunWith(RobolectricTestRunner::class)
class ProfileAddressActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.forUrl(context.getString(R.string.backend_url)).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun showsTheStoredAddressSendsTheSevenFieldsHandlesTheAnswerAndBackCloses() {
        val launch = { Robolectric.buildActivity(ProfileAddressActivity::class.java).setup() }
        // No user is saved yet, so the city field starts empty.
        assertEquals("", launch().get().binding.etCity.text.toString())

        val prefs = AppPreferenceHelper(context)
        prefs.saveUser(User(userId = "u1", address = User.Address("01000-000", "10", "SP", "Centro", "Brasil", "São Paulo", "ap 1")))
        val sent = server.record("address")
        val controller = launch()
        val activity = controller.get()
        val b = activity.binding
        // This order matches the Address constructor arguments above, which the next assertion
        // relies on.
        val fields = listOf(b.etZipCode, b.etNumber, b.etState, b.etNeighborhood, b.etCountry, b.etCity, b.etComplement)
        assertEquals(listOf("01000-000", "10", "SP", "Centro", "Brasil", "São Paulo", "ap 1"), fields.map { it.text.toString() })

        b.etCity.setText("Campinas")
        // An empty complement is still sent, as an empty string.
        b.etComplement.setText("")
        b.btUpdateEdit.performClick()
        assertEquals(View.VISIBLE, b.progressBar.visibility)
        // While the request runs, the button text is cleared and the progress bar shows; both
        // revert once the answer arrives.
        assertEquals("", b.btUpdateEdit.text.toString())
        await { b.progressBar.visibility == View.GONE }
        assertEquals(context.getString(R.string.register_continue), b.btUpdateEdit.text.toString())
        assertEquals(mapOf("service" to "address", "zipCode" to "01000-000", "number" to "10", "state" to "SP",
            "neighborhood" to "Centro", "country" to "Brasil", "city" to "Campinas", "complement" to "",
            "userId" to "u1", "userToken" to "convidado"), sent.single())
        // The edited city is written back to the saved user.
        assertEquals("Campinas", prefs.currentUser()!!.address!!.city)

        // a refused update: no dialog without window focus, the dialog with it
        b.etZipCode.setText("")
        controller.windowFocusChanged(false)
        b.btUpdateEdit.performClick()
        // Without focus, the error is kept in errorDialog but no dialog is shown.
        await { activity.errorDialog != null }
        assertNull(ShadowDialog.getLatestDialog())
        controller.windowFocusChanged(true)
        b.btUpdateEdit.performClick()
        await { dialogText(android.R.id.message) == "Campo obrigatório ausente: zipCode." }
        // The progress bar is hidden again after a refusal.
        assertEquals(View.GONE, b.progressBar.visibility)

        b.btBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
