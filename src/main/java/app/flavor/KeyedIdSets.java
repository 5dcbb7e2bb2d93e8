/*
 * Maps an integer kind to a fixed, ordered list of integer ids for the IdSupplier contract, with
 * no shared state beyond the kind chosen at construction.
 */
package app.flavor;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class KeyedIdSets implements IdSupplier {
	/**
	 * Set once in the constructor and never changed, so every buildIds call on one instance
	 * returns lists with the same contents.
	 */
	public final int kind;

	public KeyedIdSets(int kind) {
		this.kind = kind;
	}

	// Each kind maps to a fixed list of enum ordinals.
	@Override
	public final List<Integer> buildIds() {
		// Only kinds 0 through 28 have their own case; any other value, negative included, reaches
		// the fallback at the end.
		switch (kind) {
			case 0: {
				// Several kinds share identical contents: 0, 19 and 24 all return this ten-element
				// list.
				return CollectionsKt.listOf(0, 2, 20, 14, 16, 18, 21, 4, 8, 15);
			}
			case 1: {
				return CollectionsKt.listOf(0, 2, 20, 14, 16, 4, 8, 15);
			}
			case 2: {
				return CollectionsKt.listOf(5, 12, 6, 2, 20, 4, 7, 8, 13, 15, 19);
			}
			case 3: {
				return CollectionsKt.listOf(5, 12, 6, 2, 20, 4, 7, 8, 13, 15, 19);
			}
			case 4: {
				// Same as kinds 2 and 3 except that the fifth element is 11 rather than 20.
				return CollectionsKt.listOf(5, 12, 6, 2, 11, 4, 7, 8, 13, 15, 19);
			}
			case 5: {
				return CollectionsKt.listOf(5, 12, 6, 2, 20, 4, 8, 15, 19);
			}
			case 6: {
				return CollectionsKt.listOf(5, 12, 6, 2, 20, 23, 4, 8, 15, 19);
			}
			case 7: {
				return CollectionsKt.listOf(2, 20, 4, 8, 15);
			}
			case 8: {
				return CollectionsKt.listOf(5, 12, 6, 2, 20, 4, 7, 8, 13, 15, 19);
			}
			case 9: {
				return CollectionsKt.listOf(5, 12, 6, 2, 20, 4, 7, 8, 13, 15, 19);
			}
			case 10: {
				return CollectionsKt.listOf(5, 12, 6, 2, 20, 4, 7, 8, 13, 15, 19);
			}
			case 11: {
				return CollectionsKt.listOf(0, 2, 20, 14, 4, 8, 15);
			}
			case 12: {
				return CollectionsKt.listOf(0, 2, 20, 14, 16, 4, 8, 15);
			}
			case 13: {
				return CollectionsKt.listOf(0, 2, 20, 14, 4, 18, 8, 15, 21);
			}
			case 14: {
				return CollectionsKt.listOf(0, 2, 20, 14, 4, 8, 15);
			}
			case 15: {
				return CollectionsKt.listOf(2, 4, 8);
			}
			case 16: {
				return CollectionsKt.listOf(5, 12, 6, 2, 20, 4, 7, 8, 13, 15, 19);
			}
			case 17: {
				return CollectionsKt.listOf(0, 2, 20, 14, 4, 8, 15);
			}
			case 18: {
				return CollectionsKt.listOf(2, 4, 8, 15);
			}
			case 19: {
				return CollectionsKt.listOf(0, 2, 20, 14, 16, 18, 21, 4, 8, 15);
			}
			case 20: {
				return CollectionsKt.listOf(5, 6, 2, 4, 7, 8, 15, 19);
			}
			case 21: {
				return CollectionsKt.listOf(2, 4);
			}
			case 22: {
				return CollectionsKt.listOf(0, 2, 20, 14, 16, 4, 8, 15);
			}
			case 23: {
				return CollectionsKt.listOf(0, 2, 20, 14, 4, 8, 15);
			}
			case 24: {
				return CollectionsKt.listOf(0, 2, 20, 14, 16, 18, 21, 4, 8, 15);
			}
			case 25: {
				return CollectionsKt.listOf(0, 2, 20, 14, 16, 22, 4, 8, 15, 19);
			}
			case 26: {
				// The only list that ends in 9 where the others in this family end in 15.
				return CollectionsKt.listOf(0, 2, 20, 14, 4, 8, 9);
			}
			case 27: {
				return CollectionsKt.listOf(0, 2, 20, 14, 4, 8, 15);
			}
			case 28: {
				// Holds the same ids as the first eight of the fallback list, minus 17, but in a
				// different order.
				return CollectionsKt.listOf(0, 14, 16, 2, 20, 4, 8, 15);
			}
		}

		// For example, kind 29 or -1 gets these nine ids.
		return CollectionsKt.listOf(0, 14, 17, 16, 2, 20, 4, 8, 15);
	}
}
