/*
 * Keeps a mutable map from flavor name to a city source, preloaded unless the mode is 1. getCities
 * looks up a flavor and asks its CitySource for the city names. putAll merges arbitrary entries,
 * accepting only nulls, boxed scalars, strings and their arrays, and it boxes primitive arrays
 * first. Both work on the same public map, so entries written by putAll are what getCities later
 * reads.
 */
package app.flavor

import java.util.ArrayList
import java.util.HashMap

/**
 * Runtime registry mapping product flavor to supported cities.
 * Mode 1 starts with an empty map; any other mode is preloaded with the flavor table.
 */
class FlavorCityRegistry(mode: Int) {
    /**
     * Values are typed Any? so the CityListById and CityGroupById sources can share the map with
     * whatever putAll stores.
     */
    val cityByFlavor: HashMap<String, Any?> = when (mode) {
        1 -> HashMap()
        else -> hashMapOf(
            "zaebarretos" to CityListById(0),
            "zaebarueri" to CityListById(1),
            "bicicletar" to CityListById(2),
            "bikebh" to CityListById(3),
            "bikeniteroi" to CityListById(4),
            "pelotas" to CityListById(5),
            "bikesjc" to CityListById(6),
            "bikesanja" to CityListById(7),
            "bikesantos" to CityListById(8),
            "bikevitoria" to CityListById(9),
            "bikes" to CityListById(10),
            "braganca" to CityListById(11),
            "caruaru" to CityListById(12),
            "crato" to CityListById(13),
            "curitiba" to CityListById(14),
            "driver" to CityListById(15),
            "ufjf" to CityListById(16),
            "fortaleza" to CityListById(17),
            "integraufrj" to CityListById(18),
            "rotativolavras" to CityListById(19),
            "marica" to CityListById(20),
            "mobfacil" to CityListById(21),
            "zaepalmares" to CityListById(22),
            "pesqueira" to CityListById(23),
            "petrolina" to CityListById(24),
            "zaepiracicaba" to CityListById(25),
            "recife" to CityListById(26),
            "riobranco" to CityListById(27),
            "saojosedoscampos" to CityListById(28),
            "sjcWalletMob" to CityListById(29),
            "saopaulo" to CityGroupById(1),

            "santos" to CityGroupById(0),
            "zaearacaju" to CityGroupById(2),
            "zaefozdoiguacu" to CityGroupById(3),
            "zaepelotas" to CityGroupById(4),
            "zaeserra" to CityGroupById(5),
        )
    }

    /**
     * An absent flavor or a null value gives a new empty list, e.g. getCities("unknown") returns
     * []; any other value must be a CitySource, or the cast throws ClassCastException.
     */
    fun getCities(flavor: String): List<String> =
        (cityByFlavor[flavor] as CitySource?)?.cities() ?: ArrayList()

    /** Copies supported values; primitive arrays are stored as boxed arrays. */
    fun putAll(map: Map<String, Any?>) {
        // Entries are applied in the given map's iteration order and overwrite existing keys,
        // preloaded flavors included.
        for ((key, value) in map) {
            // A null is kept as an explicit mapping, so the key stays present but getCities
            // returns an empty list for it.
            if (value == null) {
                cityByFlavor[key] = null
                continue
            }
            // Matching is on the exact runtime class, so types such as Short, Char or a List reach
            // the else branch; entries handled before the throw stay in the map.
            val type = value.javaClass
            when (type) {
                Boolean::class.javaObjectType, Byte::class.javaObjectType, Int::class.javaObjectType,
                Long::class.javaObjectType, Float::class.javaObjectType, Double::class.javaObjectType,
                String::class.java, Array<Boolean>::class.java, Array<Byte>::class.java,
                Array<Int>::class.java, Array<Long>::class.java, Array<Float>::class.java,
                Array<Double>::class.java, Array<String>::class.java -> cityByFlavor[key] = value
                // Primitive arrays become new boxed arrays, e.g. intArrayOf(1, 2) is stored as an
                // Array<Int> holding 1 and 2.
                BooleanArray::class.java -> cityByFlavor[key] = (value as BooleanArray).toTypedArray()
                ByteArray::class.java -> cityByFlavor[key] = (value as ByteArray).toTypedArray()
                IntArray::class.java -> cityByFlavor[key] = (value as IntArray).toTypedArray()
                LongArray::class.java -> cityByFlavor[key] = (value as LongArray).toTypedArray()
                FloatArray::class.java -> cityByFlavor[key] = (value as FloatArray).toTypedArray()
                DoubleArray::class.java -> cityByFlavor[key] = (value as DoubleArray).toTypedArray()
                else -> throw IllegalArgumentException("Key $key has invalid type $type")
            }
        }
    }
}
