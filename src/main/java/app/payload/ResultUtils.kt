package app.payload

/** Reads stored values as [PayloadResult]s. */
object ResultUtils
