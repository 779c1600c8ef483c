/*
 * Renders formatted text by configuring an EasyEditorPane and painting it into the graphics at the
 * local origin. The setters only store values. initEditorPane copies text, format and size into
 * the pane, so it has to run after changes and before rendering for them to show. The local shape
 * is the pane's bounds, which initEditorPane sets to 0, 0, width, height.
 */
package lorvario.draw.impl.object;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

import lorvario.swing.components.text.EasyEditorPane;

/**
 * Formatted text rendered through an {@link EasyEditorPane}.
 */
public class DrawObjectTextEditorPane extends GenericDrawObject {
  public static final String TYPE = "textEditorPane";

  protected String text;
  /**
   * Each format field left null is skipped by initEditorPane, so the pane keeps its existing
   * setting for it.
   */
  protected String fontFamily;
  protected Integer fontSize;
  protected Color foreground;
  protected Boolean bold;
  protected Boolean italic;

  /**
   * Size applied to the pane only by initEditorPane through setBounds.
   */
  protected int width;
  protected int height;

  protected EasyEditorPane editorPane = new EasyEditorPane();

  public DrawObjectTextEditorPane() {
    setType(TYPE);
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  protected EasyEditorPane getEditorPane() {
    return editorPane;
  }

  public String getFontFamily() {
    return fontFamily;
  }

  public void setFontFamily(String fontFamily) {
    this.fontFamily = fontFamily;
  }

  public Integer getFontSize() {
    return fontSize;
  }

  public void setFontSize(Integer fontSize) {
    this.fontSize = fontSize;
  }

  public Color getForeground() {
    return foreground;
  }

  public void setForeground(Color foreground) {
    this.foreground = foreground;
  }

  public Boolean getBold() {
    return bold;
  }

  public void setBold(Boolean bold) {
    this.bold = bold;
  }

  public Boolean getItalic() {
    return italic;
  }

  public void setItalic(Boolean italic) {
    this.italic = italic;
  }

  public void initEditorPane() {

    if (editorPane != null) {
      // With no border and no opaque background, only the text paints over what is already drawn
      // beneath.
      editorPane.setBorder(null);
      editorPane.setOpaque(false);
      editorPane.setText(text);

      if (fontFamily != null) {
        editorPane.setFormatFontFamily(fontFamily);
      }
      if (fontSize != null) {
        editorPane.setFormatFontSize(fontSize);
      }
      if (foreground != null) {
        editorPane.setFormatForeground(foreground);
      }
      if (bold != null) {
        editorPane.setFormatBold(bold);
      }
      if (italic != null) {
        editorPane.setFormatItalic(italic);
      }

      // Until this runs, getLocalShape and the painted area follow the pane's earlier bounds.
      editorPane.setBounds(0, 0, width, height);
    }
  }

  @Override
  protected void renderContent(Graphics2D g2d) {
    if (editorPane != null) {
      // Paints into graphics that GenericDrawObject.render has already transformed and given the
      // object's alpha.
      editorPane.paint(g2d);
    }
  }

  @Override
  protected Shape getLocalShape() {
    // Pane bounds in local coordinates; getOutline maps them through the object transform.
    return editorPane.getBounds();
  }

}
