package br.com.renvavex.plataformamobc.data.models

/** The message of an [ErrorMessage]: title and body, the text shown, a status code and status. */
class Message(
    var title: String? = null,
    var message: String? = null,
    var text: String? = null,
    var code: Int? = null,
    var status: String? = null,
    var flag: Boolean = false
) {
    /** The status code, under the name the problem report reads. */
    val statusCode: Int?
        get() = code
}
