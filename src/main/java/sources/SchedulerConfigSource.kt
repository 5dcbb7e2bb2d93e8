package sources

/** Provides the configuration of a scheduler. */
interface SchedulerConfigSource {
    fun get(): Any
}
