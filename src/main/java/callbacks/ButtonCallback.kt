package callbacks

/** Receiver of the card buttons' clicks; the map screen (maps.MapsFragment) is the one. */
interface ButtonCallback
