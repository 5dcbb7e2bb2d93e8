package base

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

/** Base of the app's screens. */
open class BaseActivity : AppCompatActivity() {

    fun openActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    fun openActivityForResult(cls: Class<*>, requestCode: Int, extras: Bundle) {
        startActivityForResult(Intent(this, cls).putExtras(extras), requestCode)
    }

    /** The up arrow closes the screen; any other item goes to the default handling. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        finish()
        return true
    }
}
