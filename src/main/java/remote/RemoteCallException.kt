package remote

import android.os.RemoteException

/** A remote call on a map object failed; [code] tells which call. Unchecked, so the click fails. */
class RemoteCallException(val code: Int, cause: RemoteException) : RuntimeException(cause)
