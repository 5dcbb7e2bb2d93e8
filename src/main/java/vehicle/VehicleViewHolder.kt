package vehicle

/** A holder of the vehicle views; it adds no member of its own. */
interface VehicleViewHolder
