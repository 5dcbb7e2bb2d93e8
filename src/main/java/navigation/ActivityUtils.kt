/*
 * Swaps or stacks fragments in the activity's fragment_container. Each commit is asynchronous, so
 * the fragment is not yet attached when the call returns.
 */
package navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import br.com.renvavex.plataformamobc.R

/** Screen helpers. Fragments go into the layout's container view (id fragment_container). */
object ActivityUtils {
    @JvmStatic
    fun replaceFragment(activity: AppCompatActivity, fragment: Fragment) {
        // replace first removes every fragment already in the container.
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }

    @JvmStatic
    fun addFragment(activity: AppCompatActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
    }
}
