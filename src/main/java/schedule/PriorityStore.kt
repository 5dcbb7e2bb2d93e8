package schedule

import app.payload.Clock
import priority.Priority

/** The scheduling configuration of every priority, with the clock it is measured by. */
class PriorityStore(val clock: Clock, val configs: Map<Priority, PriorityConfig>)
