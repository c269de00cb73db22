package com.revenuecat.purchases.common.localrules

import com.revenuecat.purchases.common.DateProvider
import com.revenuecat.purchases.common.DefaultDateProvider
import com.revenuecat.purchases.rules.Value
import java.util.concurrent.CancellationException

/**
 * Collects dimensions from a set of [RulesDimensionProvider]s into one
 * [RulesDimensionSnapshot]. Providers run in list order; a dimension key contributed twice within
 * the same namespace is a configuration error -> failure.
 *
 * @property providers The dimension providers consulted, in order.
 * @property dateProvider Clock used to stamp the snapshot.
 */
class RulesDimensionResolver(
    private val providers: List<RulesDimensionProvider>,
    private val dateProvider: DateProvider = DefaultDateProvider(),
) {
    suspend fun snapshot(): Result<RulesDimensionSnapshot> {
        // One timestamp is read before any provider runs and passed to all of them, so every
        // dimension and the snapshot share the same instant.
        val resolvedAt = dateProvider.now
        val namespaces = linkedMapOf<String, MutableMap<String, Value>>()
        for (provider in providers) {
            try {
                // A throw from any provider aborts the whole snapshot. When the exception has no
                // message, its toString() becomes the reason.
                val dimensions = provider.dimensions(resolvedAt = resolvedAt)
                // Providers with the same namespace key merge into one map, and the linked map
                // keeps namespaces in first-seen order.
                val namespaceDimensions = namespaces.getOrPut(provider.namespace.key) { mutableMapOf() }
                for ((key, value) in dimensions) {
                    // A repeated key fails the whole snapshot, even if later providers would
                    // succeed. For example, two providers both yielding "os" under namespace
                    // "device" report "device.os".
                    if (namespaceDimensions.containsKey(key)) {
                        return Result.failure(
                            RulesDimensionResolutionException.ConflictingDimension(
                                "${provider.namespace.key}.$key",
                            ),
                        )
                    }
                    namespaceDimensions[key] = value.asRulesEngineValue()
                }
            } catch (cancellationException: CancellationException) {
                // Don't swallow cooperative cancellation — rethrow so the caller's coroutine
                // framework can unwind properly.
                throw cancellationException
            } catch (exception: Exception) {
                // Wrap any other throw into the typed provider-failed result.
                return Result.failure(
                    RulesDimensionResolutionException.ProviderFailed(
                        identifier = provider.identifier,
                        reason = exception.message ?: exception.toString(),
                    ),
                )
            }
        }
        return Result.success(
            RulesDimensionSnapshot(
                values = namespaces.mapValues { Value.ObjectValue(it.value) },
                resolvedAt = resolvedAt,
            ),
        )
    }
}

/** Widens typed dimension values into the generic [Value] tree. */
private fun RulesDimensionValue.asRulesEngineValue(): Value = when (this) {
    is RulesDimensionValue.StringValue -> Value.StringValue(value)
    is RulesDimensionValue.BoolValue -> Value.BoolValue(value)
    is RulesDimensionValue.IntValue -> Value.IntValue(value.toLong())
    is RulesDimensionValue.DoubleValue -> Value.FloatValue(value)
}
