/*
 * Starts the download for one collage item and returns the Disposable of the subscription. When
 * the item has CollageInfo, a Flowable fed by DownloadSubscriber with buffered backpressure
 * becomes an Observable, is filtered by DownloadNameMatcher and is mapped through ResourceCopier.
 * Without CollageInfo, a single ResourceHolder marked FAILED is emitted. DownloadProgressConsumer
 * and DownloadErrorConsumer route the results to the onSuccess and onError callbacks.
 */
package collage.group.viewmodel;

import com.camera.photoeditor.edit.bean.CollageInfo;

import app.collage.DownloadNameMatcher;
import app.collage.DownloadSubscriber;
import app.collage.ResourceCopier;
import app.collage.select.CollageItem2;
import app.edit.sticker.ui.ResourceHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import io.reactivex.internal.operators.observable.ObservableJust;

import kotlin.jvm.internal.Intrinsics;

public final class CollageDownloadAction extends Lambda implements Function0 {
   public final CollageItem2 itemData;
   /**
    * Receives the item value and its revision from DownloadProgressConsumer; onError receives the
    * item and a Boolean flag.
    */
   public final Function2 onSuccess;
   public final Function2 onError;

   @Override
   public Object invoke() {
      CollageItem2 itemData = this.itemData;
      if (itemData == null) {
         Intrinsics.checkNotNullParameter(null, "collageLayoutItemData");
         throw null;
      } else {
         CollageInfo info = itemData.collageInfo;
         io.reactivex.Observable observable;
         String message;
         if (info != null) {
            DownloadSubscriber subscriber = new DownloadSubscriber<>(info);
            // BUFFER keeps every emitted event queued instead of dropping any while the downstream
            // is busy.
            io.reactivex.Observable created = io.reactivex.Flowable.create(subscriber, io.reactivex.BackpressureStrategy.BUFFER).toObservable();
            Intrinsics.checkNotNullExpressionValue(created, "Observable.create<Progre\u2026, downloadAble)\n        }");
            observable = created.filter(new DownloadNameMatcher<>(itemData)).map(new ResourceCopier<>(itemData));
            message = "createDownloadObservable\u2026essWrap\n                }";
         } else {
            ResourceHolder holder = new ResourceHolder<>(itemData);
            holder.state = ResourceHolder.LoadState.FAILED;
            // The FAILED holder reaches the same progress consumer as a real download rather than
            // the error consumer.
            observable = new ObservableJust<>(holder);
            message = "Observable.just(Progress\u2026ate.FAILED\n            })";
         }

         Intrinsics.checkNotNullExpressionValue(observable, message);
         // The completion and subscription callbacks do nothing; disposing the returned Disposable
         // cancels the subscription.
         io.reactivex.disposables.Disposable disposable = observable.subscribe(new DownloadProgressConsumer<>(this), new DownloadErrorConsumer<>(this), io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
         Intrinsics.checkNotNullExpressionValue(disposable, "CollageRepository.downlo\u2026false)\n                })");
         return disposable;
      }
   }

   public CollageDownloadAction(CollageItem2 itemData, Function2 onSuccess, Function2 onError) {
      // An arity of 0 matches Function0's no-argument invoke.
      super(0);
      this.itemData = itemData;
      this.onSuccess = onSuccess;
      this.onError = onError;
   }
}
