package messages

/** A data source of the message and payment presenters; [variant] is not read. */
class MessageDataSource(val variant: Int)
