package app.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coins: a new user starts with the configured default, posting spends the cost, rewards add. */
@RunWith(RobolectricTestRunner.class)
public class CoinManagerTest {

    @Test
    public void balanceStartsAtTheDefaultAndChangesArePublished() {
        CoinManager coins = CoinManager.instance;
        CoinManager.store.removeValueForKey("pref_key_all_coins");
        assertEquals(30, coins.getCoins());

        coins.addCoins(-coins.getCostPerPost());
        assertEquals(0, coins.getCoins());
        coins.addCoins(5);

        CoinAction last = CoinManager.coinsLiveData.getValue();
        assertEquals(5, coins.getCoins());
        assertEquals(5, last.totalCount);
        assertSame(CoinOperation.Add, last.operation);
    }
}
