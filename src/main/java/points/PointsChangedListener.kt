package points

/**
 * Told when the user's points change: gold and cash after a reward query, or the days left before
 * coins expire (the fields not reported are empty).
 */
interface PointsChangedListener {
    fun onPointsChanged(gold: String, rmb: String, day: String)
}
