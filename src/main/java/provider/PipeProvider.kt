package provider

import pipe.PipeFactory

/** Provides the factory of pipes. */
interface PipeProvider {
    fun createFactory(): PipeFactory
}
