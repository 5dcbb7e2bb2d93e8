package br.com.renvavex.plataformamobc.ui.fragments.profile

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import app.di.AppModule
import app.profile.ProfileUpdateClickListener
import base.BaseActivity
import bindings.ActivityProfileEditBinding
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import modules.ContextModule
import preferences.AppPreferenceHelper
import presenter.BasePresenter
import utils.ErrorDialogFactory
import views.ButtonStyler

/**
 * The edit-profile screen. Update (ProfileUpdateClickListener) sends the picture alone while
 * isEditing, or when the screen was opened with mode IntentExtras.MODE_EDIT (extra EXTRA_MODE);
 * otherwise it sends the whole profile. A tap on the picture picks a new one (REQUEST_EDIT).
 */
class ProfileEditActivity : BaseActivity() {
    lateinit var binding: ActivityProfileEditBinding
    lateinit var presenterLogin: BasePresenter
    /** Whether the picture is being changed. */
    var isEditing: Boolean? = false
    var globalId = ""
    /** The new picture, sent by the picture-only update. */
    var profilePicture: String? = null
    /** The user's photo, sent with the whole profile. */
    var photoPath: String? = null

    fun session() = Session(AppPreferenceHelper(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenterLogin = AppModule(appConfig = ContextModule(this)).build().provideLoginPresenter()
        presenterLogin.setContext(this)
        binding.btUpdateEdit.setOnClickListener(ProfileUpdateClickListener(this, intent.getIntExtra(EXTRA_MODE, 0)))
        binding.imgProfile.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_EDIT)
        }
    }

    /** The picked image becomes the picture sent (its bytes in Base64) and the photo path (its uri). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && uri != null) {
            val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            profilePicture = Base64.encodeToString(bytes, Base64.NO_WRAP)
            photoPath = uri.toString()
            isEditing = true
        }
    }

    /** An update was refused or could not be sent: shows why and enables Update again. */
    fun showError(error: ErrorMessage) {
        ErrorDialogFactory.create(this, error).show()
        ButtonStyler.setEnabled(binding.btUpdateEdit, true)
    }

    /** An update was taken: closes the screen. */
    fun onUpdated() {
        setResult(RESULT_OK)
        finish()
    }

    /** The signed-in session as the preferences store it; savedToken is the default token sent while it has none. */
    class Session(private val preferences: AppPreferenceHelper) {
        fun user() = preferences.currentUser()?.let(::SessionUser)

        fun token(): String = preferences.storedToken()

        fun savedToken(): String = preferences.defaultToken()

        fun userId() = preferences.currentUser()?.userId
    }

    class SessionUser(private val user: User) {
        fun globalId() = user.globalId
    }

    companion object {
        const val REQUEST_EDIT = 105
        const val EXTRA_MODE = "mode"
    }
}
