package bundles

object BundleBuilder {
    /** The value of a boxed kotlin.Result, or null when it holds a failure. */
    @JvmStatic
    fun extract(boxed: Any?): Any? = (boxed as Result<*>).getOrNull()
}
