package camera

/** A camera's description; [characteristics] is a compat.CharacteristicsAccessor. */
class CameraInfo(val characteristics: Any)
