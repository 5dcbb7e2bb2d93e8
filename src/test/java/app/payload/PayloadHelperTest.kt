/*
 * Robolectric tests of PayloadHelper's static and instance helpers. They cover error routing to
 * presenters and callbacks, result dispatch, file moves, Rx thread hopping, retry policy, archive
 * entry filtering, pipe pairing, TLS socket adapters, scheduler configs, the singleton and payment
 * fragment arguments. A fake presenter and a fake callback append everything reported to them into
 * shared lists, which the assertions then read in order.
 */
package app.payload

import android.os.Looper
import android.os.Parcel
import org.robolectric.RuntimeEnvironment
import archive.ArchiveEntry
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.*
import callback.Callback
import capture.FileSaveException
import datasource.*
import io.reactivex.Observable
import loading.LoadErrorInfo
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import parsing.ParserException
import pipe.PipeImpl
import presenter.BasePresenter
import priority.Priority
import schedule.Flag
import schedule.PriorityStore
import tls.OpenSslSocketAdapter
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import javax.net.ssl.*

@RunWith(RobolectricTestRunner::class)
class PayloadHelperTest {
    private val context = RuntimeEnvironment.getApplication()
    private val helper = PayloadHelper()
    // Both fakes append here, so a test can check the order and content of every reported error.
    private val errors = mutableListOf<ErrorMessage>()
    private val successes = mutableListOf<Any>()
    private val presenter = object : BasePresenter() {
        override fun onError(error: ErrorMessage) { errors += error }
        override fun onSuccess(result: Any) { successes += result }
    }
    private val callback = object : Callback {
        override fun onError(errorMessage: ErrorMessage) { errors += errorMessage }
    }

    // An error whose message text is server text, with the given status code.
    private fun error(code: Int?, isError: Boolean = false) = ErrorMessage(isError, false, Message("t", "m", "server text", code))

    @Test
    fun connectionErrorsShowTheConnectionTextOthersKeepTheirs() {
        // A SocketTimeoutException swaps in the connection error string, while a plain IOException
        // keeps the server's text.
        PayloadHelper.showError(helper, context, SocketTimeoutException(), error(500, true), presenter)
        PayloadHelper.showErrorCallback(helper, context, IOException(), error(500, true), callback)
        assertEquals(listOf(context.getString(R.string.erro_conexao), "server text"), errors.map { it.message!!.text })
    }

    @Test
    fun onlyTheGatewayStatusReportsTheSessionError() {
        // Any status other than WSGATEWAY-REQUEST-FAIL, null included, reports nothing; that
        // status reports an isError error with code 503 to each target.
        PayloadHelper.sendGatewayFailure(helper, "OK", presenter)
        PayloadHelper.sendGatewayFailureCallback(helper, null, callback)
        assertTrue(errors.isEmpty())
        PayloadHelper.sendGatewayFailure(helper, "WSGATEWAY-REQUEST-FAIL", presenter)
        PayloadHelper.sendGatewayFailureCallback(helper, "WSGATEWAY-REQUEST-FAIL", callback)
        assertTrue(errors.size == 2 && errors.all { it.isError && it.message!!.code == 503 })
    }

    @Test
    fun resultsReachOnSuccessAndErrorsOnError() {
        // An error argument goes to onError, and a null one sends the result to onSuccess.
        PayloadHelper.dispatchResult(helper, error(500, true), "x", presenter)
        PayloadHelper.dispatchResult(helper, null, "ok", presenter)
        val delivered = mutableListOf<Any?>()
        // The block runs only for code 200; code 201 is reported as an error, and a null error is
        // reported as an error with no code.
        PayloadHelper.invokeOnSuccess(helper, error(200), "a", callback) { delivered += it }
        PayloadHelper.invokeOnSuccess(helper, error(201), "b", callback) { delivered += it }
        PayloadHelper.invokeOnSuccess(helper, null, "c", callback) { delivered += it }
        assertEquals(listOf("ok"), successes)
        assertEquals(listOf("a"), delivered)
        assertEquals(listOf(500, 201, null), errors.map { it.message!!.code })
    }

    @Test
    fun moveFileOverwriteReplacesTheTargetOrThrows() {
        // The moved file replaces the target's contents and the returned URI points at the target;
        // a missing source throws FileSaveException.
        val dir = kotlin.io.path.createTempDirectory().toFile()
        val target = File(dir, "out").apply { writeText("old") }
        val uri = PayloadHelper.moveFileOverwrite(File(dir, "in").apply { writeText("new") }, target)
        assertEquals("new", target.readText())
        assertEquals(target.path, uri.path)
        assertThrows(FileSaveException::class.java) { PayloadHelper.moveFileOverwrite(File(dir, "gone"), target) }
    }

    @Test
    fun sourcesRunInTheBackgroundAndDeliverOnTheMainThread() {
        val seen = mutableListOf<Any?>()
        val main = Thread.currentThread()
        // The first source records the thread it ran on, and its callback adds the delivery
        // thread; the second source fails with the message down.
        PayloadHelper.subscribeWithCallbacks(context, Observable.fromCallable<Any?> { Thread.currentThread() },
            { seen += it; seen += Thread.currentThread() }, { throw it })
        PayloadHelper.subscribeWithCallbacks(context, Observable.error(IOException("down")),
            { throw AssertionError() }, { seen += it.message; seen += Thread.currentThread() })
        // Polls until the two callbacks have added four entries, draining the main looper each
        // time.
        for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (seen.size == 4) break; Thread.sleep(10) }
        // Both deliveries must come on the main thread, and the source must have run on another
        // thread.
        assertTrue(seen.contains("down") && seen.count { it === main } == 2 && seen.any { it is Thread && it !== main })
    }

    @Test
    fun retryPolicy() {
        fun info(e: IOException, attempts: Int = 1) = LoadErrorInfo(e, attempts)
        // A 404 with FallbackOptions(2, 2) gives type 1 and a 503 with (1, 2) gives 60000 ms,
        // while (1, 1) with a 404, or any 400, gives no fallback.
        assertEquals(1, PayloadHelper.getRetryFallback(FallbackOptions(2, 2), info(HttpException(404)))!!.type)
        assertEquals(60000L, PayloadHelper.getRetryFallback(FallbackOptions(1, 2), info(HttpException(503)))!!.durationMs)
        assertNull(PayloadHelper.getRetryFallback(FallbackOptions(1, 1), info(HttpException(404))))
        assertNull(PayloadHelper.getRetryFallback(FallbackOptions(2, 2), info(HttpException(400))))
        // The sentinel the test calls unset, equal to Long.MIN_VALUE + 1.
        val unset = -9223372036854775807L
        // A parser error, or a SourceException with code 2008 even when nested two causes deep,
        // gives the sentinel; code 1 gives 2000 ms, and a plain IOException on attempt 9 gives
        // 5000 ms.
        assertEquals(unset, PayloadHelper.computeRetryDelay(info(ParserException(), 3)))
        assertEquals(unset, PayloadHelper.computeRetryDelay(info(IOException(IOException(SourceException(2008))), 3)))
        assertEquals(2000L, PayloadHelper.computeRetryDelay(info(IOException(SourceException(1)), 3)))
        assertEquals(5000L, PayloadHelper.computeRetryDelay(info(IOException(), 9)))
    }

    @Test
    fun classFilesAreRejected() {
        // Wraps a path as an archive entry, optionally with a volume letter.
        fun keeps(path: String, volume: Char? = null) = PayloadHelper.isNotClassFile(ArchiveEntry(path.encodeUtf8(), volume))
        // The extension match ignores case and accepts either slash; only the last segment counts,
        // and a bare drive entry is kept.
        assertFalse(keeps("lib/a/Main.CLASS"))
        assertFalse(keeps("lib\\a\\b.class"))
        assertTrue(keeps("lib/a.class/readme.txt"))
        assertTrue(keeps("C:", 'C'))
    }

    @Test
    fun pipesArePairedOnNeighbouringIds() {
        // The pipe and its peer take neighbouring ids: the pipe's is even and the peer's is one
        // higher.
        val pipe = helper.createPipeConnection(0) as PipeImpl
        val peer = pipe.peer!!
        assertTrue(pipe.localId() % 2 == 0 && peer.localId() == pipe.localId() + 1)
        pipe.close(); peer.close()
    }

    // Minimal SSLSocket stubs; the nested class named OpenSSLSocketImpl lets the helper find that
    // ancestor by name.
    abstract class BaseSocket : SSLSocket() {
        override fun getSupportedCipherSuites() = arrayOf<String>()
        override fun getEnabledCipherSuites() = arrayOf<String>()
        override fun setEnabledCipherSuites(s: Array<String>) {}
        override fun getSupportedProtocols() = arrayOf<String>()
        override fun getEnabledProtocols() = arrayOf<String>()
        override fun setEnabledProtocols(s: Array<String>) {}
        override fun getSession(): SSLSession? = null
        override fun addHandshakeCompletedListener(l: HandshakeCompletedListener) {}
        override fun removeHandshakeCompletedListener(l: HandshakeCompletedListener) {}
        override fun startHandshake() {}
        override fun setUseClientMode(b: Boolean) {}
        override fun getUseClientMode() = true
        override fun setNeedClientAuth(b: Boolean) {}
        override fun getNeedClientAuth() = false
        override fun setWantClientAuth(b: Boolean) {}
        override fun getWantClientAuth() = false
        override fun setEnableSessionCreation(b: Boolean) {}
        override fun getEnableSessionCreation() = true
    }
    abstract class OpenSSLSocketImpl : BaseSocket()
    class ConscryptSocket : OpenSSLSocketImpl()
    class PlainSocket : BaseSocket()

    @Test
    fun socketAdaptersNeedAnOpenSslSocket() {
        /**
         * The adapter records the OpenSSLSocketImpl ancestor, not the socket's own class.
         */
        val adapter = helper.createSocketAdapter(ConscryptSocket()) as OpenSslSocketAdapter
        assertEquals(OpenSSLSocketImpl::class.java, adapter.socketClass)
        /**
         * A socket without that ancestor is not treated as Conscrypt, and creating its adapter
         * fails with an AssertionError naming its type.
         */
        assertFalse(helper.isConscryptSocket(PlainSocket()))
        val e = assertThrows(AssertionError::class.java) { helper.createSocketAdapter(PlainSocket()) }
        assertEquals("No OpenSSLSocketImpl superclass of socket of type ${PlainSocket::class.java}", e.message)
    }

    @Test
    fun configsInstanceAndPaymentDialog() {
        // get() returns a PriorityStore with a config for every Priority, and VERY_LOW requires
        // only DEVICE_IDLE.
        val store = helper.get() as PriorityStore
        assertEquals(Priority.values().toSet(), store.configs.keys)
        assertEquals(setOf(Flag.DEVICE_IDLE), store.configs[Priority.VERY_LOW]!!.flags)
        assertThrows(UnsupportedOperationException::class.java) { helper.loadStoredConfig("settings") }
        // After a reset, getInstance(false) creates nothing, while getInstance(true) creates the
        // instance once and then returns the same one.
        PayloadHelper.instance = null
        assertNull(PayloadHelper.getInstance(false))
        assertSame(PayloadHelper.getInstance(true), PayloadHelper.getInstance(true))

        val args = PayloadHelper.newPaymentFragment(Rate(name = "1h"), Vehicle(plate = "ABC1D23"), PaymentOption(name = "pix")).requireArguments()
        // The arguments go through a Parcel to show that each value parcels; readBundle needs the
        // app's class loader to rebuild these Parcelable types.
        val parcel = Parcel.obtain().apply { writeBundle(args); setDataPosition(0) }
        val back = parcel.readBundle(Rate::class.java.classLoader)!!
        assertEquals("1h", back.getParcelable<Rate>("zaeRate")!!.name)
        assertEquals("ABC1D23", back.getParcelable<Vehicle>("vehicle")!!.plate)
        assertEquals("pix", back.getParcelable<PaymentOption>("paymentOption")!!.name)
        // The local argument, never given here, comes back as an empty string.
        assertEquals("", back.getString("local"))
    }
}
