package types

object DataTypeUtil {
    // The supported tensor data type codes: float32, int32, uint8, int64, string, bool, int16, int8.
    private val SUPPORTED = intArrayOf(1, 2, 3, 4, 5, 6, 7, 9)

    /** The position of [dataType] among the supported codes, or -1 for another code. */
    @JvmStatic
    fun ordinalOf(dataType: Int): Int = SUPPORTED.indexOf(dataType)
}
