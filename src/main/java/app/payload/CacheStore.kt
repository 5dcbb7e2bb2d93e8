package app.payload

/** An R8-merged store: [variant] tells the merged classes apart. */
class CacheStore(val variant: Int)
