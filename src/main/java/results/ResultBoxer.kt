package results

object ResultBoxer {
    /** The result as an object, for callers that take Any (results.BundleBuilder.extract). */
    @JvmStatic
    fun box(result: Result<Long>): Any = result
}
