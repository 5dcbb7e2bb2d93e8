/*
 * Reads the ScreenLanguages extra, shows its title as the link's text, and hands the link's clicks
 * to a MultiActionClickListener built with this activity, the languages and the argument 2.
 */
package br.com.renvavex.plataformamobc.ui.activities.introduction

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.carview.MultiActionClickListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages

/** The introduction: its link, the "screenLanguages" extra, opens the language's url in the browser. */
class IntroductionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_introduction)
        // Without the extra, onCreate returns early: the screen still opens, but no link text or
        // click handler is set.
        val languages = intent.getParcelableExtra<ScreenLanguages>("screenLanguages") ?: return
        findViewById<TextView>(R.id.tvLink).apply {
            text = languages.title
            setOnClickListener(MultiActionClickListener(this@IntroductionActivity, languages, 2))
        }
    }
}
