package status

import android.media.CamcorderProfile

/** Looks up the camcorder profiles of a camera. */
interface StatusListener {
    fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile

    fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean
}
