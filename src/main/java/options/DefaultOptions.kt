package options

/** Sign-in options; ScreenPresenter's options constructor falls back to [DEFAULT]. */
class DefaultOptions {
    companion object {
        @JvmField val DEFAULT = DefaultOptions()
    }
}
