/*
 * Exercises ProfileEditActivity and ProfileActivity against a local BackendServer, with users and
 * tokens written through AppPreferenceHelper before each launch. The first test covers three
 * sends. The first has no picture, and the backend refuses it while the button stays enabled. The
 * second has a picture picked through an ACTION_PICK result. The third has typed fields, and it
 * must disable the button and hide the keyboard. The second test deletes the account from the
 * profile screen through four outcomes, and the server is stopped after each test.
 */
package app.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferenceHelper
import testing.await
import testing.dialogText
import testing.record
import utils.IntentExtras

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.forUrl(context.getString(R.string.backend_url)).start()
    private val preferences = AppPreferenceHelper(context)

    @After
    fun stop() = server.stop()

    /**
     * The mode goes in the EXTRA_MODE extra; zero is the default that the later launches use.
     */
    private fun edit(mode: Int = 0) = Robolectric.buildActivity(ProfileEditActivity::class.java,
        Intent().putExtra(ProfileEditActivity.EXTRA_MODE, mode)).setup().get()

    @Test
    fun updateSendsThePickedPictureOrTheTypedProfileAndHandsTheAnswerToTheScreen() {
        val pictures = server.record("profilePicture")
        val profiles = server.record("profile")
        preferences.saveUser(User(userId = "u1", globalId = "g1"))
        // MODE_EDIT with no photo chosen, so the request lacks profilePicture and the backend
        // answers with the missing-field message.
        val unpicked = edit(IntentExtras.MODE_EDIT).binding.btUpdateEdit
        unpicked.performClick()
        await { dialogText(android.R.id.message) == "Campo obrigatório ausente: profilePicture." }
        assertTrue(unpicked.isEnabled)

        val picked = edit()
        val uri = Uri.parse("content://media/external/images/media/7")
        // The picker result only carries a URI, so the content resolver must serve bytes for it or
        // the picture cannot be read.
        shadowOf(picked.contentResolver).registerInputStream(uri, "img1".byteInputStream())
        picked.binding.imgProfile.performClick()
        val picker = shadowOf(picked).nextStartedActivityForResult
        assertEquals(listOf(Intent.ACTION_PICK, ProfileEditActivity.REQUEST_EDIT), listOf(picker.intent.action, picker.requestCode))
        shadowOf(picked).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The picked URI is kept in photoPath as its string form.
        assertEquals(uri.toString(), picked.photoPath)
        picked.binding.btUpdateEdit.performClick()
        await { picked.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picked).resultCode)
        // No token is saved yet, so userToken is convidado, and globalid comes from the saved user
        // g1.
        val picture = mapOf("service" to "profilePicture", "userToken" to "convidado", "globalid" to "g1")
        assertEquals(listOf(picture + ("profilePicture" to "aW1nMQ==")), pictures)

        // Saving a token here changes userToken in the next request from convidado to t1.
        preferences.saveToken("t1")
        val typed = edit().apply { photoPath = "p.jpg" }
        val keyboard = typed.getSystemService(InputMethodManager::class.java)
        with(typed.binding) {
            // Each field gets v plus its index, so cpf is v0 and email is v5, which the expected
            // map below mirrors.
            listOf(edtCpf, edtName, edtSurname, edtPhone, edtDobProfile, edtEmail).forEachIndexed { i, e -> e.setText("v$i") }
            keyboard.showSoftInput(edtName, 0)
            btUpdateEdit.performClick()
            assertFalse(btUpdateEdit.isEnabled)
        }
        // Sending must hide the soft keyboard that was shown on edtName.
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
        await { profiles.size == 1 }
        val expected = mapOf("service" to "profile", "userToken" to "t1", "globalid" to "g1", "cpf" to "v0", "name" to "v1",
            "surname" to "v2", "phone" to "v3", "birthDate" to "v4", "userId" to "u1", "photoPath" to "p.jpg", "email" to "v5")
        assertEquals(expected, profiles.single())
    }

    @Test
    fun deletingShowsTheResultOnTheProfileScreenAndErrorsThroughThePresenter() {
        val a = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val screen = a.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
        fun delete(expected: String) {
            screen.findViewById<View>(R.id.btDeleteAccount).performClick()
            await { dialogText(android.R.id.message) == expected }
        }
        // No user is saved yet, so the request has no globalid and the backend refuses it.
        delete("Campo obrigatório ausente: globalid.")
        preferences.saveUser(User(globalId = "g1"))
        val service = server.services["deleteAccount"]!!
        server.services["deleteAccount"] = BackendServer.Service(emptyList()) { error("down") }
        // A throwing service gives a different message from the stopped server checked at the end.
        delete("Erro ao comunicar.")
        server.services["deleteAccount"] = service

        delete("A conta g1 foi excluída.")
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progressBar).visibility)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { a.isFinishing }

        server.stop()
        delete(context.getString(R.string.erro_ao_comunicar_tente_novamente_mais_tarde))
    }
}
