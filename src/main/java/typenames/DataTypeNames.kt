package typenames

object DataTypeNames {
    // Tensor data type codes 0..11, in code order.
    private val NAMES = arrayOf("NOTYPE", "FLOAT32", "INT32", "UINT8", "INT64", "STRING", "BOOL", "INT16", "COMPLEX64", "INT8", "FLOAT16", "FLOAT64")

    @JvmStatic
    fun nameOf(dataType: Int): String = NAMES.getOrElse(dataType) { "UNKNOWN($dataType)" }
}
