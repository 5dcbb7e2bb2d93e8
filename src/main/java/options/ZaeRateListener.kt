/*
 * Receives a chosen rate together with an integer tag from the caller.
 */
package options

import br.com.renvavex.plataformamobc.data.models.Rate

interface ZaeRateListener {
    fun onRateSelected(tag: Int, zaeRate: Rate)
}
