/*
 * Builds one shared ApiService from RetrofitClient; @JvmStatic exposes it as a static getter to
 * Java.
 */
package io.dorritro.nextsdk.network.services

import io.dorritro.nextsdk.network.RetrofitClient

internal object ApiClient {
    @JvmStatic
    val instance: ApiService = RetrofitClient.instance.create(ApiService::class.java)
}
