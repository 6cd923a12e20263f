package app.math.parser;

import androidx.annotation.Nullable;

public class ExpressionReader {

  /**
   * Index of the next unread character. It equals text.length() once all text is read.
   */
  public int position;
  public String text;

  public ExpressionReader(String text) {
    this.text = text;
  }

  // if there is any whitespace, skip the whitespaces.
  public void skipWhitespace() {
    while (position < text.length()) {
      if (Character.isWhitespace(text.charAt(position))) {
        position++;
      } else {
        break;
      }
    }
  }

  // peek -- used to judge what is the current character.
  // return null means there is no following character.
  public @Nullable Character peek() {
    if (position < text.length()) {
      return text.charAt(position);
    } else {
      return null;
    }
  }

  public void advance() {
    // No bounds check. Past the end, peek() just returns null.
    position++;
  }
}
