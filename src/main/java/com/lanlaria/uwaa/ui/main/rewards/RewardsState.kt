package com.lanlaria.uwaa.ui.main.rewards

import com.lanlaria.uwaa.ui.base.BaseTag

/**
 * A default-constructed state starts at IdleResult; equality compares only result.
 */
data class RewardsState(
    val result: RewardResult = RewardResult.IdleResult.EMPTY
) : BaseTag
