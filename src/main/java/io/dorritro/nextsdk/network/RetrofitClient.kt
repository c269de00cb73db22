/*
 * Supplies one shared Retrofit instance that parses JSON with Gson against a fixed base URL.
 */
package io.dorritro.nextsdk.network

import io.dorritro.nextsdk.utils.logging.LogType
import io.dorritro.nextsdk.utils.logging.NextLogger
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private const val BASE_URL = "https://api.sample-ads.example"

    @JvmStatic
    val instance: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Object initialisers run in declaration order, so this log fires only after instance has been
     * built.
     */
    init {
        NextLogger.log("Retrofit initialized. BASE_URL: $BASE_URL", LogType.APP)
    }
}
