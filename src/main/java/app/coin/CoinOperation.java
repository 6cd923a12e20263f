/*
 * Kinds of coin change carried by CoinAction; CoinManager emits Add and Default.
 */
package app.coin;

public enum CoinOperation {
  Reduce, Add, Default, FinishDaily
}
