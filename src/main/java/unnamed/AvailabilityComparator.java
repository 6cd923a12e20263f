/*
 * Orders gift entries so that the ones the store reports as owned come before the ones it does
 * not. Both kinds ask LuckyGiftStore.INSTANCE.isOwned about each argument. They differ only in the
 * cast: kind 0 expects GiftItem and kind 1 expects PreviewableGift, and an element of another type
 * fails the cast.
 */
package unnamed;

import java.util.Comparator;

import app.gift.GiftItem;
import app.gift.LuckyGiftStore;
import app.gift.PreviewableGift;

public final class AvailabilityComparator<T> implements Comparator<T> {
   // 0 and 1 select the two behaviours; any other value throws
   public final int $kind;

   public AvailabilityComparator(int kind) {
      this.$kind = kind;
   }

   @Override
   public final int compare(T first, T second) {
      switch(this.$kind) {
      case 0:
         GiftItem firstItem = (GiftItem)first;
         LuckyGiftStore store = LuckyGiftStore.INSTANCE;
         boolean firstItemMissing;
         if(!store.isOwned(firstItem)) {
            firstItemMissing = true;
         } else {
            firstItemMissing = false;
         }

         boolean secondItemMissing;
         if(!store.isOwned((GiftItem)second)) {
            secondItemMissing = true;
         } else {
            secondItemMissing = false;
         }

         // compareValues puts false before true. An owned first and an unowned second give (false,
         // true) and a negative result, so the owned item sorts first. Two owned items, or two
         // unowned ones, compare equal.
         return kotlin.comparisons.ComparisonsKt.compareValues(firstItemMissing, secondItemMissing);
      case 1:
         PreviewableGift firstGift = (PreviewableGift)first;
         LuckyGiftStore giftStore = LuckyGiftStore.INSTANCE;
         boolean firstGiftMissing;
         if(!giftStore.isOwned(firstGift)) {
            firstGiftMissing = true;
         } else {
            firstGiftMissing = false;
         }

         boolean secondGiftMissing;
         if(!giftStore.isOwned((PreviewableGift)second)) {
            secondGiftMissing = true;
         } else {
            secondGiftMissing = false;
         }

         return kotlin.comparisons.ComparisonsKt.compareValues(firstGiftMissing, secondGiftMissing);
      default:
         throw null;
      }
   }
}
