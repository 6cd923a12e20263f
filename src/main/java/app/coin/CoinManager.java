/*
 * Keeps the coin balance in an MMKV store and publishes each change as a CoinAction through a
 * LiveData. Defaults come from the CoinCenter remote config and fall back to 30 when a key is
 * absent.
 */
package app.coin;

import androidx.lifecycle.MutableLiveData;

import com.tencent.mmkv.MMKV;

import org.jetbrains.annotations.NotNull;

public final class CoinManager {
  public static final CoinManager instance = new CoinManager();
  @NotNull
  public static MutableLiveData<CoinAction> coinsLiveData;
  public static final MMKV store = MMKV.mmkvWithID("coin_data");
  private static final String PREF_KEY_ALL_COINS = "pref_key_all_coins";
  private static final String PREF_KEY_VOTE_STATE = "pref_key_vote_toast_one_day";

  public final int getCoins() {
    // Until a balance is first stored, the result follows Coins_Original from remote config, or 30
    // if that key is missing.
    return store.decodeInt(PREF_KEY_ALL_COINS, getConfigInt("Coins_Original", 30));
  }

  public final int getConfigInt(@NotNull String key, int defaultValue) {
    app.ad.express.JsonObject2 config = new app.ad.express.JsonObject2(app.config.remote.RemoteConfigs.getMap(new String[] {"CoinCenter"}));
    return config.containsKey(key) ? config.getInt(key) : defaultValue;
  }

  public final void addCoins(int count) {
    store.encode(PREF_KEY_ALL_COINS, this.getCoins() + count);
    // Rereads the balance so that totalCount reflects the write. Example: with 30 stored, adding
    // 10 stores 40 and posts (40, 10, Add). LiveData.setValue must run on the main thread.
    CoinManager.coinsLiveData.setValue(new CoinAction(this.getCoins(), count, CoinOperation.Add));
  }

  public final boolean shouldShowVoteToast() {
    return store.getBoolean(PREF_KEY_VOTE_STATE, true);
  }

  public final int getCostPerPost() {
    return getConfigInt("Coins_Cost_Post", 30);
  }

  static {
    // Static initialisers run in textual order, so instance and store are ready before this line.
    // getCoins needs store.
    coinsLiveData = new MutableLiveData();
    coinsLiveData.setValue(new CoinAction(instance.getCoins(), 0, CoinOperation.Default));
  }
}
