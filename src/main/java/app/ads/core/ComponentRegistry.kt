/*
 * Keeps one prebuilt runner per ad type and returns it through an unchecked cast to the runner
 * type the caller expects.
 */
package app.ads.core

import app.ads.runner.InterstitialAdRunner
import app.ads.runner.RewardVideoAdRunner

object ComponentRegistry {
    private val factories: Map<AdTypeBase, AdRunner<*>> = mapOf(
            AdTypeBase.NormalAdType.INSTANCE to RewardVideoAdRunner(),
            AdTypeBase.RewardAdType.INSTANCE to InterstitialAdRunner(),
    )
    fun <T : AdRunner<*>> getFactory(adType: AdTypeBase): T {
        return factories[adType] as T
    }
}
