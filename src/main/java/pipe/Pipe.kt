package pipe

/** One end of a pair of local channels. */
interface Pipe
