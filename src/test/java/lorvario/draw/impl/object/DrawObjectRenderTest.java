/*
 * Renders draw objects into transparent ARGB images and compares the painted pixels with the
 * objects' reported bounds. The cases are a stroked and filled shape with alpha and visibility,
 * text measured before and after a change, a bitmap drawn at its own size, and a formatted editor
 * pane.
 */
package lorvario.draw.impl.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DrawObjectRenderTest {

  static BufferedImage render(GenericDrawObject object, int width, int height) {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.BLACK);
    object.render(g);
    g.dispose();
    return image;
  }

  /** The bounds of the pixels that are not transparent. */
  static Rectangle2D painted(BufferedImage image) {
    // Grows a box from the 1 by 1 cell of each pixel with nonzero alpha; it stays null when
    // nothing is painted.
    Rectangle2D r = null;
    for (int y = 0; y < image.getHeight(); y++) {
      for (int x = 0; x < image.getWidth(); x++) {
        if ((image.getRGB(x, y) >>> 24) != 0) {
          Rectangle2D p = new Rectangle2D.Double(x, y, 1, 1);
          if (r == null) {
            r = p;
          } else {
            r.add(p);
          }
        }
      }
    }
    return r;
  }

  @Test
  public void shapeFillOutlineAlphaAndBounds() {
    DrawObjectShape shape = new DrawObjectShape();
    shape.setShape(new Rectangle2D.Double(10, 10, 20, 20));
    shape.setFill(true);
    shape.setFillPaint(Color.RED);
    shape.setDrawPaint(Color.BLUE);
    shape.setDrawStroke(new BasicStroke(2));
    // A stroke 2 wide centered on the edge widens each side by 1: 10-1=9 and 20+2=22.
    assertEquals(new Rectangle2D.Double(9, 9, 22, 22), shape.getBounds());

    BufferedImage image = render(shape, 40, 40);
    assertEquals(0xFFFF0000, image.getRGB(20, 20));
    // 10,20 lies on the left edge, under the stroke, so it is blue rather than red.
    assertEquals(0xFF0000FF, image.getRGB(10, 20));

    shape.setFillAlpha(0.5f);
    shape.setAlpha(0.5f);
    int alpha = render(shape, 40, 40).getRGB(20, 20) >>> 24;
    // Fill alpha and object alpha combine: 0.5 * 0.5 * 255 is about 64, with 2 allowed for
    // rounding.
    assertEquals(64, alpha, 2);

    shape.setVisible(false);
    assertEquals(null, painted(render(shape, 40, 40)));
  }

  @Test
  public void textBoundsBeforeRenderingAndGlyphs() {
    DrawObjectText text = new DrawObjectText();
    text.setText("Hi");
    text.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
    text.translate(5, 40);
    Rectangle2D bounds = text.getBounds();
    // Bounds are known before any render; with the origin at 5,40 they must end by y 41 and begin
    // below y 5, so the text sits above y 40.
    assertTrue(bounds.getWidth() > 10 && bounds.getMaxY() <= 41 && bounds.getY() > 5);

    Rectangle2D painted = painted(render(text, 80, 60));
    assertTrue(painted.getWidth() > 10);
    // Widening by 1 pixel on each side allows for antialiased edges, and bounds stays widened for
    // the later width check.
    bounds.setRect(bounds.getX() - 1, bounds.getY() - 1, bounds.getWidth() + 2, bounds.getHeight() + 2);
    assertTrue(bounds.contains(painted));

    // a change of text after the first render is measured and drawn anew
    text.setText("Hi Hi");
    assertTrue(text.getBounds().getWidth() > bounds.getWidth() + 10);
    assertTrue(painted(render(text, 200, 60)).getWidth() > painted.getWidth() + 10);
  }

  @Test
  public void bitmapSizeAndPixels() {
    BufferedImage bitmap = new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = bitmap.createGraphics();
    g.setColor(Color.GREEN);
    g.fillRect(0, 0, 4, 3);
    g.dispose();
    DrawObjectBitmap object = new DrawObjectBitmap();
    object.setImage(bitmap);
    object.translate(5, 5);
    // Bounds and painted pixels both match the 4 by 3 image at the translate, so it is drawn
    // unscaled.
    assertEquals(new Rectangle2D.Double(5, 5, 4, 3), object.getBounds());
    BufferedImage image = render(object, 20, 20);
    assertEquals(new Rectangle2D.Double(5, 5, 4, 3), painted(image));
    assertEquals(0xFF00FF00, image.getRGB(5, 5));
  }

  @Test
  public void editorPaneRendersFormattedTextWithinItsSize() {
    DrawObjectTextEditorPane pane = new DrawObjectTextEditorPane();
    pane.setText("Hello");
    pane.setFontSize(20);
    pane.setForeground(Color.RED);
    pane.setBold(true);
    pane.setWidth(100);
    pane.setHeight(40);
    pane.initEditorPane();
    pane.translate(10, 10);
    assertEquals(new Rectangle2D.Double(10, 10, 100, 40), pane.getBounds());

    BufferedImage image = render(pane, 200, 100);
    Rectangle2D painted = painted(image);
    assertTrue(painted.getHeight() > 10 && painted.getWidth() > 30);
    assertTrue(pane.getBounds().contains(painted));
    boolean red = false;
    // Scans the pane's area for one pure red pixel, since antialiased glyph edges blend with the
    // transparent background.
    for (int x = 10; x < 110; x++) {
      for (int y = 10; y < 50; y++) {
        red |= image.getRGB(x, y) == 0xFFFF0000;
      }
    }
    assertTrue(red);
  }
}
