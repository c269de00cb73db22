/*
 * Exception for a failed banner lookup by unit id; the constructors add the unit id, then a
 * package-name prefix, to the message.
 */
package io.dorritro.nextsdk.data.error

class BannerNotFound : Exception {
    constructor() : super("Banner with specified unit id not found!")
    constructor(unitId: String) : super("Banner with specified unit id $unitId not found!")
    constructor(unitId: String, packageName: String) : super(
        "$packageName Banner with specified unit id $unitId not found!"
    )
}
