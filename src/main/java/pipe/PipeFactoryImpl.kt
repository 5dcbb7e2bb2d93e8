package pipe

import app.payload.PayloadHelper

/** Opens pipe pairs as PayloadHelper does. */
class PipeFactoryImpl : PipeFactory {
    override fun createPipeConnection(maxSize: Int): Pipe = PayloadHelper().createPipeConnection(maxSize)
}
