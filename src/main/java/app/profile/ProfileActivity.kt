/*
 * Gives the activity a bare FrameLayout with the fragment_container id and puts ProfileFragment
 * into it on the first creation.
 */
package app.profile

import android.os.Bundle
import android.widget.FrameLayout
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import navigation.ActivityUtils

/** Hosts the profile screen (ProfileFragment). */
class ProfileActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) ActivityUtils.addFragment(this, ProfileFragment())
    }
}
