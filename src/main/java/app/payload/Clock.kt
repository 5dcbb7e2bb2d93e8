package app.payload

/** The clock that scheduling is measured by; [kind] tells which of the app's clocks it is. */
class Clock(val kind: Int)
