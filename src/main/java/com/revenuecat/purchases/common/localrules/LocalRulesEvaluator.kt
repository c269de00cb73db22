package com.revenuecat.purchases.common.localrules

import com.revenuecat.purchases.common.DateProvider
import com.revenuecat.purchases.common.DefaultDateProvider
import com.revenuecat.purchases.rules.RulesEngine

/**
 * [Rule]-generic facade over [RulesDimensionResolver] and
 * [RulesEngine]: one snapshot collection followed by a first-match-wins loop.
 */
class LocalRulesEvaluator(
    providers: List<RulesDimensionProvider>,
    dateProvider: DateProvider = DefaultDateProvider(),
) {
    private val dimensionResolver = RulesDimensionResolver(providers, dateProvider)

    /**
     * Returns the first [Rule] whose [LocalRule.predicate] evaluates to `true`.
     *
     * The dimension snapshot is taken once up front, so provider work isn't repeated across rules.
     *
     * @return `Result.success(null)` when no rule matches, `Result.failure` on snapshot or per-rule
     *   evaluation errors.
     */
    suspend fun <Rule : LocalRule> match(rules: List<Rule>): Result<Rule?> {
        // An empty list returns no match without running any provider, so it never fails.
        if (rules.isEmpty()) return Result.success(null)
        val snapshot = dimensionResolver.snapshot().getOrElse { reason ->
            return Result.failure(LocalRulesEvaluationException.DimensionResolution(reason))
        }
        // A rule that fails to evaluate is skipped rather than fatal. A later matching rule still
        // wins, and the first recorded failure is returned only when nothing matches.
        var firstFailure: LocalRulesEvaluationException.PredicateEvaluation? = null
        for ((index, rule) in rules.withIndex()) {
            // Every rule is judged against the same snapshot values, so all rules see one point in
            // time.
            val evaluation = RulesEngine.evaluate(rule.predicate, snapshot.values)
            val failure = evaluation.exceptionOrNull()
            if (failure != null) {
                if (firstFailure == null) {
                    firstFailure = LocalRulesEvaluationException.PredicateEvaluation(index, failure)
                }
                continue
            }
            if (evaluation.getOrThrow()) return Result.success(rule)
        }
        firstFailure?.let { return Result.failure(it) }
        return Result.success(null)
    }
}
