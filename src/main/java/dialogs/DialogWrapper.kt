package dialogs

/** Closes a screen's pending dialog when the screen pauses. */
class DialogWrapper(private val dialog: ErrorDialog) {
    fun cancel() {
        dialog.cancel()
    }
}
