package quirks

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import androidx.camera.core.impl.Quirk

object QuirkRegistry {
    object QuirkLookup {
        /** The quirk of class [cls] when this device has it (CameraX's device quirk list), else null. */
        fun find(cls: Class<*>): Any? = DeviceQuirks.get(cls.asSubclass(Quirk::class.java))
    }
}
