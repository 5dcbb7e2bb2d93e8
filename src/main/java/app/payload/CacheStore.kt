package app.payload

/** A store that AppModule.build() fills several of its fields with; [variant] is not read. */
class CacheStore(val variant: Int)
