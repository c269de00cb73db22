// Stand-in for RevenueCat's rules engine (RevenueCat is not served on Maven Central): values as a
// tree, predicates over "namespace.key" paths of that tree, and their evaluation. A path that
// leads nowhere is an evaluation error.
package com.revenuecat.purchases.rules

sealed class Value {
    data class StringValue(val value: String) : Value()
    data class BoolValue(val value: Boolean) : Value()
    data class IntValue(val value: Long) : Value()
    data class FloatValue(val value: Double) : Value()
    data class ObjectValue(val value: Map<String, Value>) : Value()
}

sealed class Predicate {
    data class Equals(val path: String, val value: Value) : Predicate()
    data class All(val predicates: List<Predicate>) : Predicate()
    data class AnyOf(val predicates: List<Predicate>) : Predicate()
    data class Not(val predicate: Predicate) : Predicate()
}

object RulesEngine {

    fun evaluate(predicate: Predicate, values: Map<String, Value>): Result<Boolean> =
        runCatching { test(predicate, values) }

    private fun test(predicate: Predicate, values: Map<String, Value>): Boolean = when (predicate) {
        is Predicate.Equals -> resolve(predicate.path, values) == predicate.value
        is Predicate.All -> predicate.predicates.all { test(it, values) }
        is Predicate.AnyOf -> predicate.predicates.any { test(it, values) }
        is Predicate.Not -> !test(predicate.predicate, values)
    }

    private fun resolve(path: String, values: Map<String, Value>): Value {
        var level: Map<String, Value> = values
        val keys = path.split('.')
        for ((i, key) in keys.withIndex()) {
            val value = level[key] ?: throw IllegalArgumentException("no value at $path")
            if (i == keys.lastIndex) return value
            level = (value as? Value.ObjectValue)?.value ?: throw IllegalArgumentException("$key is not an object in $path")
        }
        throw IllegalArgumentException("empty path")
    }
}
