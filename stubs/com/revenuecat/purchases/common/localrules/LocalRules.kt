// Stand-in for the RevenueCat types the in-tree local-rules files use (RevenueCat is not served on
// Maven Central): a rule with its predicate, the dimension providers and their typed values, the
// snapshot they make and its failures.
package com.revenuecat.purchases.common.localrules

import com.revenuecat.purchases.rules.Predicate
import com.revenuecat.purchases.rules.Value
import java.util.Date

interface LocalRule {
    val predicate: Predicate
}

class RulesDimensionNamespace(val key: String)

interface RulesDimensionProvider {
    val namespace: RulesDimensionNamespace
    val identifier: String
    suspend fun dimensions(resolvedAt: Date): Map<String, RulesDimensionValue>
}

sealed class RulesDimensionValue {
    data class StringValue(val value: String) : RulesDimensionValue()
    data class BoolValue(val value: Boolean) : RulesDimensionValue()
    data class IntValue(val value: Int) : RulesDimensionValue()
    data class DoubleValue(val value: Double) : RulesDimensionValue()
}

data class RulesDimensionSnapshot(val values: Map<String, Value>, val resolvedAt: Date)

sealed class RulesDimensionResolutionException(message: String) : Exception(message) {
    class ConflictingDimension(val dimension: String) :
        RulesDimensionResolutionException("dimension $dimension was contributed twice")

    class ProviderFailed(val identifier: String, val reason: String) :
        RulesDimensionResolutionException("provider $identifier failed: $reason")
}
