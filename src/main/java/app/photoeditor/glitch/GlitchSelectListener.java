package app.photoeditor.glitch;

import app.edit.adapter.GlitchItem;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the glitch item picked in the list. The item is declared non-null.
 */
public interface GlitchSelectListener {
   void onItemSelected(@NotNull GlitchItem item);
}
