/*
 * Draws a string in a given font as a GlyphVector at the local origin and uses that vector's
 * outline as the local shape. The vector is cached and dropped whenever the text or the font
 * changes.
 */
package lorvario.draw.impl.object;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;

/**
 * Text by given {@link #font}.
 */
public class DrawObjectText extends GenericDrawObject {
  public static final String TYPE = "text";

  protected String text;
  protected Font font;
  /**
   * Cache; null means getGlyphVector rebuilds it on next use.
   */
  protected GlyphVector glyphVector;
  public DrawObjectText() {
    setType(TYPE);
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
    glyphVector = null;
  }

  public Font getFont() {
    return font;
  }

  public void setFont(Font font) {
    this.font = font;
    glyphVector = null;
  }

  /**
   * Built from text and font on first use and kept until either changes. Both must be set before
   * a render or bounds query.
   */
  protected GlyphVector getGlyphVector(Graphics2D g2d) {
    if (glyphVector == null) {
      Graphics2D created = null;
      // Bounds queries pass null, so a throwaway 1x1 image's graphics supplies the font render
      // context and is disposed as soon as it has been read.
      if (g2d == null) {
        g2d = created = (Graphics2D) GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
            .getDefaultConfiguration().createCompatibleImage(1, 1).getGraphics();
      }
      FontRenderContext frc = g2d.getFontRenderContext();
      if (created != null) {
        created.dispose();
      }
      // The cached vector keeps the render context of the graphics that first built it, and later
      // renders reuse it.
      glyphVector = font.createGlyphVector(frc, text);
    }
    return glyphVector;
  }

  @Override
  protected void renderContent(Graphics2D g2d) {
    g2d.drawGlyphVector(getGlyphVector(g2d), 0, 0);
  }

  @Override
  protected Shape getLocalShape() {
    return getGlyphVector(null).getOutline();
  }

}
