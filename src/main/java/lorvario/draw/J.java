/*
 * The context renders these objects in tree order and unions their bounds into the selection
 * bounds.
 */
package lorvario.draw;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * A drawing object.
 */
public interface J {

  Rectangle2D getBounds();

  Shape getOutline();

  J transform(AffineTransform transform);

  void render(Graphics2D g2d);
}
