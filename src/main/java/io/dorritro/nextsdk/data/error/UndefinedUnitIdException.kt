/*
 * Exception for a missing ad unit id, with the package name optionally put before the message.
 */
package io.dorritro.nextsdk.data.error

class UndefinedUnitIdException : Exception {
    constructor() : super("Ad unit id not specified")
    constructor(packageName :String): super("$packageName Ad unit id not specified")
}
