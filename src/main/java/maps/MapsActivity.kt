package maps

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import br.com.renvavex.plataformamobc.R

/** The map screen, the app's launcher: hosts [MapsFragment] in mapsContent; the intent's extras are its arguments. */
class MapsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)
        if (savedInstanceState == null) supportFragmentManager.commit {
            replace(R.id.mapsContent, MapsFragment().apply { arguments = intent.extras })
        }
    }
}
