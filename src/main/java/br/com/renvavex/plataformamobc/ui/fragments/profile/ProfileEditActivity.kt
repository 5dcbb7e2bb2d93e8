package br.com.renvavex.plataformamobc.ui.fragments.profile

import android.os.Bundle
import app.di.AppModule
import app.profile.ProfileUpdateClickListener
import base.BaseActivity
import bindings.ActivityProfileEditBinding
import br.com.renvavex.plataformamobc.data.models.User
import modules.ContextModule
import preferences.AppPreferenceHelper
import presenter.BasePresenter

/**
 * The edit-profile screen. Update (ProfileUpdateClickListener) sends the picture alone while
 * isEditing, or when the screen was opened with mode IntentExtras.MODE_EDIT (extra EXTRA_MODE);
 * otherwise it sends the whole profile.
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
