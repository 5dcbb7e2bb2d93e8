package network

import android.content.Context
import android.net.ConnectivityManager
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message

/** Whether the device is online, and the errors shown when a request cannot be made or fails. */
object ConnectivityHelper {

    /** What a request's observer reports when the call itself fails (no answer from the server). */
    @JvmStatic
    fun defaultError(): ErrorMessage = ErrorMessage(
        true, false,
        Message("Erro", "Não foi possível se comunicar com o servidor. Tente novamente mais tarde.", null, 0)
    )

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun offlineError(context: Context): ErrorMessage =
        error(context, R.string.error_offline_title, R.string.error_offline_message)

    @JvmStatic
    fun genericError(context: Context): ErrorMessage =
        error(context, R.string.error_generic_title, R.string.error_generic_message)

    private fun error(context: Context, title: Int, message: Int) =
        ErrorMessage(true, false, Message(context.getString(title), context.getString(message), null, 0))
}
