package app.flavor

/** Supplies a fixed list of ids, such as [KeyedIdSets]. */
interface IdSupplier {
    fun buildIds(): List<Int>
}
