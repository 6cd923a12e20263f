package app.filter.anim;

import org.jetbrains.annotations.NotNull;

public interface StringCallback
{
  /**
   * Receives the selected name; implementations always get a non-null string.
   */
  void onNameSelected(@NotNull String string);
}
