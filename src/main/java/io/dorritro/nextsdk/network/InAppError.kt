/*
 * Exception type for in-app failures, offering the four standard Exception constructors.
 */
package io.dorritro.nextsdk.network

class InAppError : Exception {
    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)
}
