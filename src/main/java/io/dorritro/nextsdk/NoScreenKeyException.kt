/*
 * Exception for a missing screen key, with the package name optionally put before the message.
 */
package io.dorritro.nextsdk

class NoScreenKeyException: Exception{
    constructor() : super("Screen key did not specified")
    constructor(packageName: String) : super("$packageName Screen key did not specified")
}
