/*
 * Exposes the coin manager's live data to observers unchanged, passing each CoinAction through an
 * identity mapper held as one shared instance.
 */
package app.coin

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.tracker.CameraBaseViewModel

class CoinViewModel : CameraBaseViewModel() {
    val coins: LiveData<CoinAction> = CoinManager.coinsLiveData.map { CoinIdentityMapper.instance.apply(it) }

    private class CoinIdentityMapper : Function<CoinAction, CoinAction> {
        override fun apply(input: CoinAction): CoinAction {
            return input
        }

        companion object {
            val instance = CoinIdentityMapper()
        }
    }
}
