/*
 * Handles clicks on the profile edit screen's update button: it hides the keyboard, disables the
 * button and sends one of two requests through the activity's presenterLogin. When the activity is
 * editing or mode equals IntentExtras.MODE_EDIT, only the picture is sent; otherwise every profile
 * field is read from the binding's text fields. Both paths take the token, globalId and other
 * values from the activity and its session at the moment of the click.
 */
package app.profile

import requests.PictureUpdateRequest
import requests.ProfileUpdateRequest
import views.ButtonStyler
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import utils.IntentExtras

class ProfileUpdateClickListener(
    val activity: ProfileEditActivity,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Hides the soft keyboard using the window token of edtDobProfile, with no flags.
        activity.binding.edtDobProfile.let { field ->
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                field.windowToken, 0
            )
        }

        // The button stays disabled while the request is out; the screen's showError enables it
        // again.
        ButtonStyler.setEnabled(activity.binding.btUpdateEdit, false)

        // isEditing is read first with !!, so a null value throws NullPointerException even when
        // mode is MODE_EDIT; when isEditing is true, mode is not checked.
        if (activity.isEditing!! || mode == IntentExtras.MODE_EDIT) {
            // globalId is replaced only when the session has a user with a non-null globalId;
            // otherwise the activity's earlier value is sent.
            activity.session().user()?.globalId()?.let { activity.globalId = it }
            // The token falls back to savedToken() when token() is the empty string; the other
            // branch uses the same rule.
            val pictureRequest = PictureUpdateRequest(
                mapOf(
                    "userToken" to if (activity.session().token() == "") activity.session()
                        .savedToken() else activity.session().token(),
                    "globalid" to activity.globalId,
                    "profilePicture" to activity.profilePicture
                )
            )
            activity.presenterLogin.updateProfilePicture(pictureRequest)
        } else {
            activity.session().user()?.globalId()?.let { activity.globalId = it }
            // Arguments are positional: token, globalId, the text of edtCpf, name, surname, phone,
            // date of birth, userId, photoPath and email, in that order.
            val updateProfileRequest = ProfileUpdateRequest(
                if (activity.session().token() == "") activity.session()
                    .savedToken() else activity.session().token(),
                activity.globalId,
                activity.binding.edtCpf.text.toString(),
                activity.binding.edtName.text.toString(),
                activity.binding.edtSurname.text.toString(),
                activity.binding.edtPhone.text.toString(),
                activity.binding.edtDobProfile.text.toString(),
                activity.session().userId(),
                activity.photoPath,
                activity.binding.edtEmail.text.toString()
            )
            activity.presenterLogin.updateProfile(updateProfileRequest)
        }
    }
}
