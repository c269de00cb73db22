/*
 * Shares one fixed two-thread pool across the process, and further submitted tasks queue until a
 * thread is free.
 */
package io.dorritro.nextsdk.network

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object NextExecutorService {
    @JvmStatic
    val instance: ExecutorService = Executors.newFixedThreadPool(2)
}
