package io.dorritro.nextsdk.network

/**
 * A failed ad load or show, as the bidder reported it: its error code and message.
 */
class NextAdError(val code: Int, val message: String?) {
    override fun toString(): String = "NextAdError{code=$code, message=$message}"
}
