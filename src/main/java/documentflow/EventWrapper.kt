package documentflow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/** Where the document flow's events go (log lines, document choices); whoever drives the flow collects them. */
val documentFlowEvents = MutableSharedFlow<Any>()

/** The coroutine block that sends one event to [documentFlowEvents]. */
class EventWrapper(val event: Any) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = documentFlowEvents.emit(event)
}
