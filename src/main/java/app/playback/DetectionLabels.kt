/*
 * Maps string resource ids to fixed label strings. linkedMapOf keeps insertion order, so iterating
 * getLabels yields entries in the order declared here, ending with "other".
 */
package app.playback

import com.landalia.res_shared.R

private val detectionLabels = linkedMapOf(
    R.string.wf to "person",
    R.string.xf to "face",
    R.string.yf to "pet",
    R.string.zf to "car",
    R.string.Af to "package",
    R.string.Bf to "numberplate",
    R.string.Cf to "smoke",
    R.string.Df to "fire",
    R.string.Ef to "cry",
    R.string.va to "dogsound",
    R.string.If to "catsound",
    R.string.Ff to "leafshake",
    R.string.Gf to "nothing",
    R.string.T0 to "other",
)

fun getLabels(): Map<Int, String> = detectionLabels
