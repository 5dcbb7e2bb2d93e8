/*
 * Lets a view report a server error message or a presenter failure text.
 */
package errors

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

interface ErrorHandlingView {
    fun onError(error: ErrorMessage)
    fun onPresenterFailure(throwable: String)
}
