package pipe

/** Opens pipes. */
interface PipeFactory {
    fun createPipeConnection(maxSize: Int): Pipe
}
