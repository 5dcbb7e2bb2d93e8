package compat

import android.hardware.camera2.CameraCharacteristics

/** Reads a camera's characteristics; on some devices a read throws BufferUnderflowException. */
open class CharacteristicsAccessor(private val characteristics: CameraCharacteristics) {
    open fun get(key: CameraCharacteristics.Key<*>): Any? = characteristics.get(key)
}
