/*
 * Callback receiving a non-null name string through onNameSelected.
 */
package app.photoeditor.glitch;

import org.jetbrains.annotations.NotNull;

public interface GlitchNameListener {
   void onNameSelected(@NotNull String name);
}
