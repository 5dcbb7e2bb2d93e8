/*
 * Gathers several unrelated interface implementations on one class: place-picker logging, paired
 * pipe creation, camcorder profile lookup, TLS socket adapter discovery, reading a stored timeout
 * configuration and building a fixed priority schedule. The companion holds a lazily created
 * singleton plus static helpers that route errors or results to presenters and callbacks, choose
 * retry behaviour for failed loads, move files, subscribe observables across threads and build a
 * payment dialog. Apart from the singleton field, these members share no state and need no call
 * order.
 */
package app.payload

import android.content.Context
import android.media.CamcorderProfile
import android.net.Uri
import android.os.Bundle
import android.util.Log

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Vehicle

import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

import javax.net.ssl.SSLSocket

import kotlin.math.min

import okio.ByteString

import archive.ArchiveEntry
import archivepaths.Separators
import callback.Callback
import capture.FileSaveException
import config.ConfigProvider
import connection.NetworkException
import datasource.ContentException
import datasource.FallbackOptions
import datasource.HttpException
import datasource.ResourceException
import datasource.RetryDecision
import datasource.SourceException
import loading.LoadErrorInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import network.ConnectionTimeoutException
import observer.CallbackObserver
import parsing.ParserException
import payment.ConfirmDialog
import pipe.Pipe
import pipe.PipeFactory
import pipe.PipeFactoryImpl
import pipe.PipeImpl
import presenter.BasePresenter
import priority.Priority
import provider.PipeProvider
import io.reactivex.Observable
import schedule.Flag
import schedule.PriorityConfig
import schedule.PriorityStore
import sources.SchedulerConfigSource
import spec.SpecFactory
import status.StatusListener
import tls.OpenSslSocketAdapter
import tls.SocketAdapter
import tls.SocketAdapterFactory
import util.Closeables
import vehicle.VehicleViewHolder
import io.reactivex.schedulers.Schedulers

class PayloadHelper : PipeFactory, PipeProvider, StatusListener, ConfigProvider,
    VehicleViewHolder, SocketAdapterFactory, SchedulerConfigSource,
    PlaceSelectionListener {

    /**
     * Only logs the status; nothing is retried or surfaced to the user.
     */
    override fun onError(status: Status) {
        Log.i("Plataforma", "An error occurred: $status")
    }

    override fun onPlaceSelected(place: Place) {
        Log.i("Plataforma", "Place: ${place.displayName}, ${place.id}")
    }

    // Opens two paired pipes on neighbouring ids; the one on the even id is returned.
    override fun createPipeConnection(maxSize: Int): Pipe {
        // The second pipe's id depends on the id the first one actually received: a local id of 6
        // opens the other on 7 and returns the first, while 7 opens the other on 6 and returns the
        // second, each with its peer set.
        val pipeA = PipeImpl()
        val pipeB = PipeImpl()
        try {
            pipeA.source.open(SpecFactory.specFor(0))
            val nextId = pipeA.localId()
            val isPeerAWriter = nextId % 2 == 0
            pipeB.source.open(SpecFactory.specFor(if (isPeerAWriter) nextId + 1 else nextId - 1))
            if (isPeerAWriter) {
                pipeA.peer = pipeB
                return pipeA
            } else {
                pipeB.peer = pipeA
                return pipeB
            }
        } catch (th: IOException) {
            Closeables.closeQuietly(pipeA)
            Closeables.closeQuietly(pipeB)
            throw th
        }
    }

    override fun createFactory(): PipeFactory {
        return PipeFactoryImpl()
    }

    fun mapModeToValue(mode: Int): Int {
        // Mode 7 maps to 6; every other mode, including negatives, maps to 3.
        return if (mode == 7) 6 else 3
    }

    override fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile {
        return CamcorderProfile.get(cameraId, quality)
    }

    override fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    override fun isConscryptSocket(socket: SSLSocket): Boolean {
        val name: String = socket.javaClass.name
        // The prefix match is case-sensitive, so only sockets whose class lives in that exact
        // package count.
        return name.startsWith("com.google.android.gms.org.conscrypt.", false)
    }

    override fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter {
        val socketClass = sslSocket.javaClass
        var clazz: Class<in SSLSocket> = socketClass

        // Walks up the superclass chain by simple name until a match; a socket class whose parent
        // is the match takes one step, and reaching the top of the hierarchy without one raises
        // AssertionError.
        while (clazz.simpleName != "OpenSSLSocketImpl") {
            clazz = clazz.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
        }
        return OpenSslSocketAdapter(clazz)
    }

    fun loadStoredConfig(sharedPrefName: String): PayloadResult? {
        val sharedPrefKey = com.combateafraude.documentdetector.controller.utils.a_2.a(
            listOf(ConfigPathPart.instance.value(), sharedPrefName)
        )
        // A Failure from building the key name is returned unchanged, so no reads are attempted.
        return when (sharedPrefKey) {
            is Failure -> sharedPrefKey
            is Success -> {
                val keyName = sharedPrefKey.value as String
                // Holds whichever read failed first; the three reads run in a fixed order and the
                // thrown StopException skips the remaining ones, so the catch returns that first
                // Failure.
                var firstExecFailure: Failure? = null
                try {
                    val appIdleValueResult = ResultUtils.readLong(keyName, IdleValueKey.instance.value())
                    // The value is cast through Number, so either an Int or a Long stored value is
                    // accepted; anything else raises ClassCastException, which is not caught here.
                    val maxAppIdleValue: Long = when (appIdleValueResult) {
                        is Success -> (appIdleValueResult.value as Number).toLong()
                        is Failure -> {
                            firstExecFailure = appIdleValueResult
                            throw StopException.instance
                        }
                    }

                    val quarterWindowWidthResult =
                        ResultUtils.readLong(keyName, WindowValueKey.instance.value())
                    val quarterWindowWidth: Long = when (quarterWindowWidthResult) {
                        is Success -> (quarterWindowWidthResult.value as Number).toLong()
                        is Failure -> {
                            firstExecFailure = quarterWindowWidthResult
                            throw StopException.instance
                        }
                    }

                    val minPreExecutionAlarmAllowanceResult = ResultUtils.readLong(
                        keyName, AllowanceValueKey.instance.value()
                    )
                    val minPreExecutionAlarmAllowance: Long =
                        when (minPreExecutionAlarmAllowanceResult) {
                            is Success -> (minPreExecutionAlarmAllowanceResult.value as Number).toLong()
                            is Failure -> {
                                firstExecFailure = minPreExecutionAlarmAllowanceResult
                                throw StopException.instance
                            }
                        }
                    // Built only when all three reads succeed, in the order idle value, window
                    // width, allowance.
                    Success(
                        TimeoutConfig(
                            maxAppIdleValue,
                            quarterWindowWidth,
                            minPreExecutionAlarmAllowance
                        )
                    )
                } catch (nothing: StopException) {
                    firstExecFailure
                }
            }
        }
    }

    override fun get(): Any {
        // The map gets three entries with minimum and maximum delays in milliseconds; 86400000 ms
        // is 24 hours and 30000 ms is 30 seconds.
        val clock = Clock(17)
        val configs = HashMap<Priority, PriorityConfig>()
        val flags = Collections.emptySet<Flag>()
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        val defaultConfig = PriorityConfig(30000L, 86400000L, flags)
        configs[Priority.DEFAULT] = defaultConfig
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        val highestConfig = PriorityConfig(1000L, 86400000L, flags)
        configs[Priority.HIGHEST] = highestConfig
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        val idleFlags = Collections.unmodifiableSet(HashSet(listOf(Flag.DEVICE_IDLE)))
        if (idleFlags == null) {
            throw NullPointerException("Null flags")
        }
        // Only the VERY_LOW entry carries the DEVICE_IDLE flag and uses 24 hours for both bounds.
        val veryLowConfig = PriorityConfig(86400000L, 86400000L, idleFlags)
        configs[Priority.VERY_LOW] = veryLowConfig
        // With three distinct keys inserted, this check passes only when Priority declares no
        // constants beyond DEFAULT, HIGHEST and VERY_LOW.
        if (configs.keys.size < Priority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        return PriorityStore(clock, configs)
    }

    companion object {
        @JvmField
        var instance: PayloadHelper? = null

        @JvmStatic
        fun showError(
            helper: PayloadHelper,
            context: Context,
            th: Throwable,
            errorMessage: ErrorMessage,
            basePresenter: BasePresenter
        ) {
            // Any RuntimeException, which already includes IllegalStateException and Gson's
            // JsonSyntaxException, plus the listed timeout and network types, replaces the message
            // text with the connection error string; other throwables keep their text. A null
            // message throws NullPointerException here before the presenter is notified.
            if (th is RuntimeException || th is SocketTimeoutException || th is ConnectionTimeoutException || th is IllegalStateException || th is NetworkException || th is com.google.gson.JsonSyntaxException) {
                errorMessage.message!!.text = context.getString(R.string.erro_conexao)
            }
            // The presenter is told about every error, whether or not the text was replaced.
            basePresenter.onError(errorMessage)
        }

        @JvmStatic
        fun showErrorCallback(
            helper: PayloadHelper,
            context: Context,
            th: Throwable,
            errorMessage: ErrorMessage,
            callback: Callback
        ) {
            // Same type test and text replacement as showError, but the result goes to a callback
            // instead of a presenter.
            if (th is RuntimeException || th is SocketTimeoutException || th is ConnectionTimeoutException || th is IllegalStateException || th is NetworkException || th is com.google.gson.JsonSyntaxException) {
                errorMessage.message!!.text = context.getString(R.string.erro_conexao)
            }
            callback.onError(errorMessage)
        }

        @JvmStatic
        fun sendGatewayFailure(helper: PayloadHelper, s: String?, basePresenter: BasePresenter) {
            // Only this exact code produces the 503 gateway message; any other value, including
            // null, does nothing.
            if (s == "WSGATEWAY-REQUEST-FAIL") {
                basePresenter.onError(
                    ErrorMessage(
                        true, true, Message(
                            "Falha de Sessão",
                            "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                            "Erro de gateway.",
                            503,
                            "WSGATEWAY-REQUEST-FAIL",
                            false
                        )
                    )
                )
            }
        }

        @JvmStatic
        fun sendGatewayFailureCallback(helper: PayloadHelper, s: String?, callback: Callback) {
            // Callback counterpart of sendGatewayFailure, with the same exact-match rule and
            // message.
            if (s == "WSGATEWAY-REQUEST-FAIL") {
                callback.onError(
                    ErrorMessage(
                        true, true, Message(
                            "Falha de Sessão",
                            "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                            "Erro de gateway.",
                            503,
                            "WSGATEWAY-REQUEST-FAIL",
                            false
                        )
                    )
                )
            }
        }

        // Takes the part after the last separator and checks that it is not a .class file.
        @JvmStatic
        fun isNotClassFile(entry: ArchiveEntry): Boolean {
            var peekFileExtension = entry.path
            var suffix = peekFileExtension.lastIndexOf(Separators.primary)
            if (suffix == -1) {
                // The secondary separator is tried only when the primary one is absent anywhere in
                // the path.
                suffix = entry.path.lastIndexOf(Separators.secondary)
            }
            if (suffix != -1) {
                peekFileExtension = peekFileExtension.substring(suffix + 1)
            } else if (entry.comment() != null && peekFileExtension.size == 2) {
                peekFileExtension = ByteString.EMPTY
            }
            // The check ignores case, so "lib/A.class" and "lib/A.CLASS" both return false while
            // "lib/A.txt" returns true.
            return !peekFileExtension.utf8().endsWith(".class", true)
        }

        @JvmStatic
        fun dispatchResult(
            helper: PayloadHelper,
            errorMessage: ErrorMessage?,
            result: Any?,
            basePresenter: BasePresenter
        ) {
            // A null error argument is replaced by a freshly constructed ErrorMessage before its
            // isError flag is read.
            val errorMessage = errorMessage ?: ErrorMessage()
            if (errorMessage.isError) {
                basePresenter.onError(errorMessage)
            } else {
                // A null result on the success path throws NullPointerException.
                basePresenter.onSuccess(result!!)
            }
        }

        @JvmStatic
        fun invokeOnSuccess(
            helper: PayloadHelper,
            errorMessage: ErrorMessage?,
            result: Any?,
            callback: Callback,
            onSuccess: (Any?) -> Unit
        ) {
            val errorMessage = errorMessage ?: ErrorMessage()
            if (errorMessage.isError) {
                callback.onError(errorMessage)
            } else {
                val message: Message? = errorMessage.message
                // Success also requires a message code of exactly 200; a missing message or any
                // other code is reported through callback.onError even when isError is false.
                if (message?.code == 200) {
                    onSuccess(result)
                } else {
                    callback.onError(errorMessage)
                }
            }
        }

        @JvmStatic
        @Throws(FileSaveException::class)
        fun moveFileOverwrite(file: File?, outputFile: File): Uri {
            if (outputFile.exists()) {
                outputFile.delete()
            }
            // A null source file throws NullPointerException; a failed rename raises
            // FileSaveException with the target path.
            if (!file!!.renameTo(outputFile)) {
                throw FileSaveException("Failed to overwrite the file: ${outputFile.absolutePath}", null)
            }
            return Uri.fromFile(outputFile)
        }

        @JvmStatic
        fun subscribeWithCallbacks(
            context: Context,
            source: Observable<Any?>,
            onResult: (Any?) -> Unit,
            onFailure: (Throwable) -> Unit
        ): CallbackObserver {
            // Work on the source runs on the io scheduler and results are delivered on the Android
            // main thread; the same observer passed to subscribe is returned.
            val stream = source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            val observer = CallbackObserver(onFailure, onResult, context)
            stream.subscribe(observer)
            return observer
        }

        @JvmStatic
        fun getInstance(create: Boolean): PayloadHelper? {
            // With create false and no instance yet, null is returned and nothing is built.
            if (instance == null && create) {
                instance = PayloadHelper()
            }
            return instance
        }

        @JvmStatic
        fun getRetryFallback(
            options: FallbackOptions,
            errorInfo: LoadErrorInfo
        ): RetryDecision? {
            // The cast assumes the load failed with an IOException; any other exception type
            // throws ClassCastException.
            val iOException = errorInfo.exception as IOException
            if (iOException is HttpException) {
                val code = iOException.responseCode
                // For these HTTP codes, option 1 is preferred with a 300000 ms (5 minute) value,
                // then option 2 with 60000 ms (1 minute); if neither option is available, or for
                // any other code or non-HTTP error, null is returned.
                if (code == 403 || code == 404 || code == 410 || code == 416 || code == 500 || code == 503) {
                    if (options.isAvailable(1)) {
                        return RetryDecision(1, 300000L)
                    }
                    if (options.isAvailable(2)) {
                        return RetryDecision(2, 60000L)
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun computeRetryDelay(errorInfo: LoadErrorInfo): Long {
            val iOException = errorInfo.exception as IOException
            // These exception types return the value one above Long.MIN_VALUE instead of a delay.
            if ((iOException is ParserException) || (iOException is FileNotFoundException) || (iOException is ResourceException) || (iOException is ContentException)) {
                return -9223372036854775807L
            }
            var cause: Throwable? = iOException
            // The whole cause chain is searched, so a SourceException with reason 2008 nested at
            // any depth gives the same result as the direct types.
            while (cause != null) {
                if ((cause is SourceException) && cause.reason == 2008) {
                    return -9223372036854775807L
                }
                cause = cause.cause
            }
            // Delay grows by one second per earlier attempt and caps at five: attempt 1 gives 0,
            // attempt 3 gives 2000 and attempt 8 gives min(7000, 5000) = 5000.
            return min((errorInfo.attemptCount - 1) * 1000, 5000).toLong()
        }

        @JvmStatic
        fun newPaymentFragment(
            rate: Rate,
            vehicle: Vehicle,
            paymentOption: PaymentOption
        ): ConfirmDialog {
            val dialog = ConfirmDialog()
            val bundle = Bundle()
            bundle.putParcelable("zaeRate", rate)
            bundle.putParcelable("paymentOption", paymentOption)
            bundle.putParcelable("vehicle", vehicle)
            bundle.putString("local", "")
            // The rate, vehicle, payment option and location entries are attached as arguments
            // before the dialog is returned.
            dialog.setArguments(bundle)
            return dialog
        }
    }
}
