package app.documents.ui

import android.widget.TextView
import util.parseColorSafety

/** The document flow's look, as its caller sets it. */
var document = DocumentConfiguration()

class DocumentConfiguration(
    private val colorConfiguration: ColorConfiguration? = null,
    private val titlesConfiguration: TitlesConfiguration? = null
) {
    fun getColorConfiguration() = colorConfiguration

    fun getTitlesConfiguration() = titlesConfiguration
}

/** Colours as "#RRGGBB" or "#AARRGGBB" strings. */
class ColorConfiguration(val secondaryColor: String? = null, val backgroundColor: String? = null)

/** Titles that replace the default "RG Digital" and "CNH Digital". */
class TitlesConfiguration(val rg: TitleConfiguration? = null, val cnh: TitleConfiguration? = null)

class TitleConfiguration(val text: String?)

/** Text (and a button's label) takes the secondary colour. */
fun TextView.setColorConfiguration(config: ColorConfiguration?) {
    config?.secondaryColor?.let { setTextColor(it.parseColorSafety()) }
}
