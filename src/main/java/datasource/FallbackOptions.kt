package datasource

/** How many locations (type 1) and tracks (type 2) a load can still fall back between. */
class FallbackOptions(val locations: Int, val tracks: Int) {
    /** A fallback of this type needs another one besides the current. */
    fun isAvailable(type: Int): Boolean = (if (type == 1) locations else tracks) > 1
}
