package com.google.android.gms.internal.measurement

import android.content.Context
import br.com.renvavex.plataformamobc.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's Retrofit client for the backend at the base URL of the string resource backend_url
 * (Gson bodies, RxJava2 calls). The Int is R8's merge discriminator.
 */
class G1_2(context: Context, kind: Int) {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(context.getString(R.string.backend_url))
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun o(): Services = Services(retrofit)

    class Services(private val retrofit: Retrofit) {
        /** Creates the service interface cls. */
        fun k(cls: Class<*>): Any = retrofit.create(cls)
    }

    companion object {
        private val httpClient = OkHttpClient()
    }
}
