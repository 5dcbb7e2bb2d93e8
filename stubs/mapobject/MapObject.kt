package mapobject

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException

/**
 * Stand-in for a Google Maps map object (a marker on the map) and its remote delegate: Google Maps
 * cannot render here. As with the real one, the object lives behind a binder on the map's side and
 * the delegate sends it numbered calls; call 1 removes it from the map.
 */
class MapObject(binder: IBinder = OnMap()) {
    val delegate = Delegate(binder)

    class Delegate(private val binder: IBinder) {
        fun newRequest(): Parcel = Parcel.obtain()

        @Throws(RemoteException::class)
        fun sendTransaction(request: Parcel, code: Int) {
            val reply = Parcel.obtain()
            try {
                binder.transact(code, request, reply, 0)
            } finally {
                reply.recycle()
                request.recycle()
            }
        }
    }

    /** The map's side of the object. */
    class OnMap : Binder() {
        var removed = false

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != 1) return super.onTransact(code, data, reply, flags)
            removed = true
            return true
        }
    }
}
