package datasource

/** Fall back on another location (type 1) or track (type 2), excluding the failed one for durationMs. */
class RetryDecision(val type: Int, val durationMs: Long)
