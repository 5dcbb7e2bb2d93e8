package network

import android.content.Context
import br.com.renvavex.plataformamobc.R
import connection.NetworkException
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * The app's Retrofit client for the backend at the base URL of the string resource backend_url
 * (Gson bodies, RxJava2 calls).
 */
class BackendClient(context: Context) {

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(context.getString(R.string.backend_url))
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()


    companion object {
        /** A server that cannot be reached fails the call with the app's NetworkException. */
        private val httpClient = OkHttpClient.Builder().addInterceptor { chain ->
            try {
                chain.proceed(chain.request())
            } catch (e: IOException) {
                throw if (e is ConnectException || e is UnknownHostException) NetworkException(e.message, e) else e
            }
        }.build()
    }
}
