/*
 * Holds a mutable reward amount and a reward type label.
 */
package io.dorritro.nextsdk.ui.fullscreen.rewarded

class InAppReward(var amount: Int, var rewardType: String)
