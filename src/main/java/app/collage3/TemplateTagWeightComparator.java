/*
 * Comparator for template tag entries that swaps its arguments before comparing weights; each item
 * must be a TemplateTagInfo, or the cast throws.
 */
package app.collage3;

import com.camera.photoeditor.edit.bean.TemplateTagInfo;

import java.util.Comparator;

public final class TemplateTagWeightComparator<T> implements Comparator<T> {
   // higher tag weights first
   @Override
   public final int compare(T first, T second) {
      return kotlin.comparisons.ComparisonsKt.compareValues(((TemplateTagInfo)second).getTagWeights(), ((TemplateTagInfo)first).getTagWeights());
   }
}
