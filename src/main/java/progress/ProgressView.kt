/*
 * The loading indicator and overlay states that a screen can show.
 */
package progress

interface ProgressView {
    fun setLoading(loading: Boolean)
    fun setOverlayVisible(visible: Boolean)
}
