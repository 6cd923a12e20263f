/*
 * Records one coin change: the balance after it, the amount changed and the kind of operation.
 * CoinManager publishes instances through its LiveData. Equality and hashing compare all three
 * fields.
 */
package app.coin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class CoinAction {
  public final int totalCount;
  public final int count;
  /**
   * operation is the only non-final field and feeds hashCode. Changing it on an instance held in a
   * hash-based collection makes that instance unfindable.
   */
  @NotNull
  public CoinOperation operation;

  public CoinAction(int totalCount, int count, @NotNull CoinOperation operation) {
    this.totalCount = totalCount;
    this.count = count;
    this.operation = operation;
  }

  /**
   * Equal when both counts match and Intrinsics.areEqual accepts the two operations; must stay in step with
   * hashCode.
   */
  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof app.coin.CoinAction) {
        app.coin.CoinAction otherAction = (app.coin.CoinAction) other;
        if (this.totalCount == otherAction.totalCount
            && this.count == otherAction.count
            && Intrinsics.areEqual(this.operation, otherAction.operation)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    // Example: totalCount 5 and count 2 give (5*31+2)*31 = 4867, and then the operation's hash is
    // added. A null operation adds 0.
    int result = (this.totalCount * 31 + this.count) * 31;
    CoinOperation op = this.operation;
    return result + (op != null ? op.hashCode() : 0);
  }

  @NotNull
  public String toString() {
    // Produces text such as CoinAction(totalCount=30, count=0, operation=Default).
    StringBuilder builder =
        new StringBuilder("CoinAction(totalCount=")
            .append(this.totalCount);
    return builder.append(", count=")
        .append(this.count)
        .append(", operation=")
        .append(this.operation)
        .append(")").toString();
  }
}
