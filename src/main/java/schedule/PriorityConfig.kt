package schedule

/** The delay, the longest allowed delay and the conditions of work of one priority. */
class PriorityConfig(val delta: Long, val maxAllowedDelay: Long, val flags: Set<Flag>)
