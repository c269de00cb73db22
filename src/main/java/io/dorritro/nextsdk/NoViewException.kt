/*
 * Exception for a null view passed where one is needed; the message can be replaced.
 */
package io.dorritro.nextsdk

class NoViewException : Exception {
    constructor() : super("You passed null instead of view!")
    constructor(message: String?) : super(message)
}
