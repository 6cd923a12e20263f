/*
 * Picks up to count distinct items at random, without replacement; asking for the full size gives
 * a shuffled copy.
 */
package app.collage3;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class ListShuffler {
   public static final ListShuffler instance = new ListShuffler();

   @NotNull
   public final <T> List<T> pickRandom(@NotNull List<? extends T> list, int count) {
      List<T> picked = new ArrayList<T>();
      // There are never more picks than items, so a free slot always exists and the probe loop
      // ends; an empty list gives an empty result.
      int pickCount = Math.min(count, list.size());
      Object[] taken = new Boolean[list.size()];
      for (int i = 0; i < pickCount; ++i) {
         int index = (int)(Math.random() * (double)list.size());
         // skip to the next index that was not picked yet
         while (Objects.equals(taken[index], Boolean.TRUE)) {
            index = (index + 1) % list.size();
         }
         taken[index] = Boolean.TRUE;
         picked.add(list.get(index));
      }
      return picked;
   }
}
