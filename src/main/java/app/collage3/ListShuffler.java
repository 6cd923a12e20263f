package app.collage3;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class ListShuffler {
   public static final ListShuffler instance = new ListShuffler();

   @NotNull
   public final <T> List<T> pickRandom(@NotNull List<? extends T> list, int count) {
      List<T> h = new ArrayList<T>();
      int a = Math.min(count, list.size());
      Object[] arr = new Boolean[list.size()];
      for (int i = 0; i < a; ++i) {
         int _index = (int)(Math.random() * (double)list.size());
         // skip to the next index that was not picked yet
         while (Objects.equals(arr[_index], Boolean.TRUE)) {
            _index = (_index + 1) % list.size();
         }
         arr[_index] = Boolean.TRUE;
         h.add(list.get(_index));
      }
      return h;
   }
}
