/*
 * Immutable holder for gained and total coins plus the reward range.
 */
package app.coins

data class CoinsEntity(
    val gainedCoins: Int,
    val totalCoins: Int,
    val minRewardCoins: Int,
    val maxRewardCoins: Int
)
