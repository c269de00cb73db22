/*
 * Outcome of a validation, with an error message that starts empty and can be reassigned.
 */
package io.dorritro.nextsdk.network.responses

internal class ValidateResult(val successful:Boolean, var errorMessage: String = "")
