package base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Base of the app's screens. */
open class BaseActivity : AppCompatActivity() {

    fun openActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    fun openActivityForResult(cls: Class<*>, requestCode: Int, extras: Bundle) {
        startActivityForResult(Intent(this, cls).putExtras(extras), requestCode)
    }
}
