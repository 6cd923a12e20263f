/*
 * Sends any error from the download stream to the owner's onError with the owning item and false;
 * the Throwable itself is not passed on.
 */
package collage.group.viewmodel;

public final class DownloadErrorConsumer<T> implements io.reactivex.functions.Consumer {
   public final CollageDownloadAction consumerOwner;

   @Override
   public void accept(Object event) {
      Throwable error = (Throwable) event;
      CollageDownloadAction owner = this.consumerOwner;
      owner.onError.invoke(owner.itemData, Boolean.FALSE);
   }

   public DownloadErrorConsumer(CollageDownloadAction consumerOwner) {
      this.consumerOwner = consumerOwner;
   }
}
