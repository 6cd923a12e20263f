package app.coin

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.tracker.CameraBaseViewModel

class CoinViewModel : CameraBaseViewModel() {
    /**
     * Identity mapping, so coins carries the same values as CoinManager.coinsLiveData, and it only
     * receives them while it has an active observer.
     */
    val coins: LiveData<CoinAction> = Transformations.map(CoinManager.coinsLiveData, CoinIdentityMapper.instance)

    private class CoinIdentityMapper : Function<CoinAction, CoinAction> {
        override fun apply(input: CoinAction): CoinAction {
            return input
        }

        companion object {
            val instance = CoinIdentityMapper()
        }
    }
}
