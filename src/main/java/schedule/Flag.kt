package schedule

/** A condition that scheduled work waits for. */
enum class Flag {
    DEVICE_IDLE
}
