package results

import app.payload.PayloadResult
import app.payload.Success

object ResultExtensions {
    /** The value of a [Success], or [default] for a failure. */
    @JvmStatic
    fun getOrDefault(result: PayloadResult, default: Any): Any = if (result is Success) result.value ?: default else default
}
