/*
 * Unit tests for FlavorCityRegistry's built-in city lists and its typed putAll, and for the id
 * lists of KeyedIdSets.
 */
package app.flavor

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FlavorCityRegistryTest {
    @Test
    fun preloadedFlavorsGiveTheirCities() {
        // With argument 0 the preloaded flavors resolve and unknown ones give an empty list; with
        // 1 even a known flavor gives an empty list.
        val registry = FlavorCityRegistry(0)
        assertEquals(listOf("Bragança Paulista"), registry.getCities("braganca"))
        assertEquals(listOf("Santos", "São Vicente", "Guarujá"), registry.getCities("santos"))
        assertTrue(registry.getCities("unknown").isEmpty())
        assertTrue(FlavorCityRegistry(1).getCities("braganca").isEmpty())
    }

    @Test
    fun putAllKeepsSupportedValuesAndRejectsOthers() {
        val registry = FlavorCityRegistry(1)
        // putAll keeps a string, stores an IntArray as a boxed Array and keeps a null value under
        // its key; a List value is refused with an IllegalArgumentException naming the key.
        registry.putAll(mapOf("name" to "Recife", "ids" to intArrayOf(1, 2), "gone" to null))
        assertEquals("Recife", registry.cityByFlavor["name"])
        assertArrayEquals(arrayOf(1, 2), registry.cityByFlavor["ids"] as Array<*>)
        assertTrue(registry.cityByFlavor.containsKey("gone"))
        assertNull(registry.cityByFlavor["gone"])
        try {
            registry.putAll(mapOf("bad" to listOf("x")))
            throw AssertionError("an unsupported type was stored")
        } catch (e: IllegalArgumentException) {
            assertTrue(e.message!!.startsWith("Key bad has invalid type"))
        }
    }

    @Test
    fun keyedIdSetsGiveTheListOfTheirKind() {
        // Each key selects a fixed id list, in this exact order.
        assertEquals(listOf(2, 4), KeyedIdSets(21).buildIds())
        assertEquals(listOf(0, 14, 17, 16, 2, 20, 4, 8, 15), KeyedIdSets(99).buildIds())
    }
}
