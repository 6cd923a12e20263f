/*
 * Turns each ResourceHolder emitted by the download stream into a callback chosen by the ordinal
 * of its state. Ordinal 1 calls onSuccess with the value and revision, 2 calls onError with true,
 * and 3 calls onError with false. Every other ordinal, including 0, is ignored.
 */
package collage.group.viewmodel;

import app.edit.sticker.ui.ResourceHolder;

public final class DownloadProgressConsumer<T> implements io.reactivex.functions.Consumer {
   public final CollageDownloadAction consumerOwner;

   @Override
   public void accept(Object event) {
      ResourceHolder holder = (ResourceHolder) event;
      switch (holder.state.ordinal()) {
         case 1:
            this.consumerOwner.onSuccess.invoke(holder.value, holder.revision);
            break;
         case 2:
            this.consumerOwner.onError.invoke(holder.value, Boolean.TRUE);
            break;
         case 3:
            this.consumerOwner.onError.invoke(holder.value, Boolean.FALSE);
      }

   }

   public DownloadProgressConsumer(CollageDownloadAction consumerOwner) {
      this.consumerOwner = consumerOwner;
   }
}
