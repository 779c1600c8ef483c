/*
 * Applies one character attribute at a time to all text currently in the pane, merging it with the
 * attributes already there.
 */
package lorvario.swing.components.text;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Text pane whose setFormat methods give its whole text that format.
 */
public class EasyEditorPane extends JTextPane {
  private static final long serialVersionUID = 1L;

  public void setFormatFontFamily(String fontFamily) {
    setFormat(StyleConstants.FontFamily, fontFamily);
  }

  public void setFormatFontSize(int fontSize) {
    // The int is boxed to Integer, the type StyleConstants reads for this attribute.
    setFormat(StyleConstants.FontSize, fontSize);
  }

  public void setFormatForeground(Color foreground) {
    setFormat(StyleConstants.Foreground, foreground);
  }

  public void setFormatBold(boolean bold) {
    setFormat(StyleConstants.Bold, bold);
  }

  public void setFormatItalic(boolean italic) {
    setFormat(StyleConstants.Italic, italic);
  }

  protected void setFormat(Object attribute, Object value) {
    SimpleAttributeSet set = new SimpleAttributeSet();
    set.addAttribute(attribute, value);
    // replace false merges the attribute into each run, so setting bold after italic keeps the
    // italic. Only text present now is covered; an empty document gets nothing, and text inserted
    // later is not changed.
    getStyledDocument().setCharacterAttributes(0, getDocument().getLength(), set, false);
  }
}
