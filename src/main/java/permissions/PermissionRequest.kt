package permissions

import requesters.PermissionRequester

/** One request for [permissions], with the texts of its rationale dialog. */
class PermissionRequest(
    val requester: PermissionRequester,
    perms: Array<out String>,
    val requestCode: Int,
    val rationale: String,
    val positiveButton: String,
    val negativeButton: String,
) {
    val permissions: Array<String> = arrayOf(*perms)

    /** Theme of the rationale dialog; 0 keeps the context's default dialog theme. */
    val theme: Int = 0
}
