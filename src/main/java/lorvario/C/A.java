/*
 * Snapshots the transform, paint, stroke, composite and clip of a Graphics2D when constructed. B()
 * writes those five back onto the same graphics, so code can change them freely between the two
 * calls.
 */
package lorvario.C;

import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * Keeps the state of a Graphics2D when made; B() puts it back.
 */
public class A {
  protected Graphics2D g2d;
  protected AffineTransform transform;
  protected Paint paint;
  protected Stroke stroke;
  protected Composite composite;
  protected Shape clip;

  public A(Graphics2D g2d) {
    this.g2d = g2d;
    transform = g2d.getTransform();
    paint = g2d.getPaint();
    stroke = g2d.getStroke();
    composite = g2d.getComposite();
    clip = g2d.getClip();
  }

  /**
   * Font, background and rendering hints are not captured, so changes to them outlive this call.
   */
  public void B() {
    g2d.setTransform(transform);
    g2d.setPaint(paint);
    g2d.setStroke(stroke);
    g2d.setComposite(composite);
    g2d.setClip(clip);
  }
}
