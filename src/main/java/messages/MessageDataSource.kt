package messages

/** An R8-merged data source of the message and payment presenters: [variant] tells the merged classes apart. */
class MessageDataSource(val variant: Int)
