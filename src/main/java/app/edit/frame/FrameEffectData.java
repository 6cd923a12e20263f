/*
 * Wraps a FrameInfo as an effect-list entry, passing its name, group name, preview URL and file
 * path up to EffectItem. Equality and hashing use only frameInfo, order and parOrder, so
 * colorGroup and colorItem never affect them. isDownloaded is answered from colorGroup, which is
 * set once in the constructor.
 */
package app.edit.frame;

import com.camera.photoeditor.edit.bean.FrameInfo;
import com.camera.photoeditor.edit.ui.frame.ColorItemData;

import app.edit.menu.effect.EffectItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class FrameEffectData extends EffectItem {
   @NotNull
   public final FrameInfo frameInfo;
   public final int order;
   /**
    * parOrder takes part in equals and hashCode, so changing it while the object is a key in a
    * hash-based set or map makes it unfindable there.
    */
   public int parOrder;
   public boolean colorGroup;
   @Nullable
   public ColorItemData colorItem;

   @Override
   public boolean equals(@Nullable final Object other) {
      if (this != other) {
         if (other instanceof FrameEffectData) {
            final FrameEffectData that = (FrameEffectData)other;
            if (Intrinsics.areEqual(this.frameInfo, that.frameInfo) && this.order == that.order && this.parOrder == that.parOrder) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   @NotNull
   public String toString() {
      return "FrameEffectData(frameInfo=" + this.frameInfo + ", order=" + this.order + ", parOrder=" + this.parOrder + ")";
   }

   @Override
   public int hashCode() {
      final FrameInfo info = this.frameInfo;
      // Example: a frameInfo hash of 7, order 2 and parOrder 3 give (7*31+2)*31+3 = 6792.
      return ((info != null ? info.hashCode() : 0) * 31 + this.order) * 31 + this.parOrder;
   }

   @Override
   public boolean isDownloaded() {
      return this.colorGroup;
   }

   public FrameEffectData(@NotNull FrameInfo frameInfo, int order, int parOrder) {
      super(frameInfo.getElementName(), frameInfo.getElementGroupName(), parOrder, frameInfo.getPreviewUrl(), frameInfo.getDownloadItemFilePath(), order, frameInfo, true);
      if (frameInfo != null) {
         this.frameInfo = frameInfo;
         this.order = order;
         this.parOrder = parOrder;
         String groupName = frameInfo.getElementGroupName();
         // Entries in the group named "Color" always count as downloaded; others copy the
         // downloaded flag as EffectItem's constructor left it, which is read here after super has
         // run.
         this.colorGroup = Intrinsics.areEqual(groupName, "Color") ? true : this.downloaded;
      } else {
         Intrinsics.checkNotNullParameter(null, "frameInfo");
         throw null;
      }
   }
}
