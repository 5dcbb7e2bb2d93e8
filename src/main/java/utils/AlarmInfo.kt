package utils

/** The parking alarm stored for a plate: when the parking expires, how many minutes before it rings, and whether it is on. */
data class AlarmInfo(var plate: String, var expiresAt: Long, var minutes: Int, var active: Boolean)
