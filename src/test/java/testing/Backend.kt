package testing

import android.os.Looper
import android.widget.TextView
import backend.BackendServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the main looper until [done] holds: the answers arrive from other threads. */
fun await(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The requests that reach service [id], past the checksum and field checks. */
fun BackendServer.record(id: String): List<Map<String, String?>> {
    val seen = ArrayList<Map<String, String?>>()
    val service = services[id]!!
    services[id] = BackendServer.Service(service.required) { seen.add(it); service.handle(it) }
    return seen
}

/** The text of view [id] in the dialog shown last. */
fun dialogText(id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.toString()
