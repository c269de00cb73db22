/*
 * Typed failures for local rule matching: one wraps a failed dimension snapshot, the other records
 * which rule's predicate threw.
 */
package com.revenuecat.purchases.common.localrules

/**
 * Evaluation failures surfaced by [LocalRulesEvaluator].
 */
sealed class LocalRulesEvaluationException(message: String) : Exception(message) {
    data class DimensionResolution(val reason: Throwable) :
        LocalRulesEvaluationException("dimensions could not be collected: ${reason.message}")

    /**
     * ruleIndex is the zero-based position in the list given to match; the evaluator reports only
     * the first such failure, and only when no rule matches.
     */
    data class PredicateEvaluation(
        val ruleIndex: Int,
        val error: Throwable,
    ) : LocalRulesEvaluationException("rule at index $ruleIndex could not be evaluated: ${error.message}")
}
