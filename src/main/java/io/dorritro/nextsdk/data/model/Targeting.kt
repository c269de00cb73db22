package io.dorritro.nextsdk.data.model

/**
 * One custom targeting key-value pair an Ad Manager request carries.
 */
class Targeting(val key: String, val value: String)
