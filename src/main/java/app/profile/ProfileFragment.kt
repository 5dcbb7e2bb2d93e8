/*
 * Inflates fragment_profile and, in onViewCreated, builds a presenter with the fragment as its
 * view. The delete button shows the progress bar and passes the user token and global id to the
 * presenter's deleteAccount.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.payload.DummyDrmSession
import br.com.renvavex.plataformamobc.R
import preferences.AppPreferenceHelper
import presenters.ActiveCarBackBinding

/** The profile screen: Delete account asks the backend to delete the stored user's account. */
class ProfileFragment : Fragment() {
    lateinit var presenter: ActiveCarBackBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is rebuilt with each view; until onViewCreated runs, reading presenter
        // throws.
        presenter = ActiveCarBackBinding(DummyDrmSession()).also { it.view = this }
        view.findViewById<View>(R.id.btDeleteAccount).setOnClickListener { deleteAccount() }
    }

    /** Sends the deletion with the session token, the default one while none is stored. */
    fun deleteAccount() {
        setLoading(true)
        // globalid is null when no current user is stored.
        val preferences = AppPreferenceHelper(requireContext())
        presenter.deleteAccount(
            mapOf(
                "userToken" to preferences.storedToken().ifEmpty { preferences.defaultToken() },
                "globalid" to preferences.currentUser()?.globalId
            )
        )
    }

    fun setLoading(loading: Boolean) {
        // requireView throws when the fragment has no view, for example after onDestroyView.
        requireView().findViewById<View>(R.id.progressBar).visibility = if (loading) View.VISIBLE else View.GONE
    }
}
