/*
 * Maps a collage entry to a shape reader for its template JSON, for use as an Rx mapping step.
 * Local entries read the bundled file under collageTemplates, the same folder the manager lists
 * template names from. Other entries read the downloaded file path.
 */
package app.collage3;

import android.content.res.AssetManager;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.bean.CollageInfo;

import java.io.FileInputStream;
import java.io.InputStream;

import app.collage.ShapeJsonReader;

public final class CollageTemplateLoader<T, R> implements io.reactivex.functions.Function<T, R> {
   public final CollageManager collageManager;

   public CollageTemplateLoader(CollageManager collageManager) {
      super();
      this.collageManager = collageManager;
   }

   @Override
   public Object apply(Object o) {
      try {
         CollageInfo info = (CollageInfo) o;
         ShapeJsonReader reader;
         // The opened stream is handed to the reader and is not closed here.
         if (info.isLocal()) {
            AssetManager assets = PhotoApplication.getInstance().getAssets();
            String elementName = info.getElementName();
            InputStream stream = assets.open("collageTemplates/" + elementName + ".json");
            reader = new ShapeJsonReader(stream, info.getElementName());
         }
         else {
            reader = new ShapeJsonReader(new FileInputStream(info.getDownloadItemFilePath()), info.getElementName());
         }
         return reader;
      }
      catch (Throwable th) {
         // Rethrows the original failure unchanged, e.g. the exception for a missing file, rather
         // than wrapping it.
         throw sneakyThrow(th);
      }
   }

   private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
      throw (E) thrown;
   }
}
