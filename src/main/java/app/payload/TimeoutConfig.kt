package app.payload

/** The stored timing of scheduled work: longest idle time, quarter window width, alarm allowance. */
class TimeoutConfig(
    val maxAppIdle: Long,
    val quarterWindowWidth: Long,
    val minPreExecutionAlarmAllowance: Long
)
