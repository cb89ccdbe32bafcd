package com.lanlaria.uwaa.ui.main.rewards

import com.lanlaria.uwaa.ui.base.BaseTag

/**
 * A default-constructed state starts at IdleResult; equality compares only dataState.
 */
data class RewardsState(
    val dataState: RewardResult = RewardResult.IdleResult
) : BaseTag
