package converter

/** Converts a value of type [F] into a [T], such as a request body. */
interface BodyConverter<F, T> {
    fun convert(value: F): T
}
