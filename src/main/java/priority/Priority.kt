package priority

/** The priorities that scheduled work can have. */
enum class Priority {
    DEFAULT,
    HIGHEST,
    VERY_LOW
}
