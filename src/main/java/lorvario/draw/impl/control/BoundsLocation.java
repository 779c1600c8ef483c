/*
 * Turns a fixed pair of fractions into a point on any bounds, so one instance follows the bounds
 * as they move or resize.
 */
package lorvario.draw.impl.control;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A point on bounds, placed by fractions of their width and height from the top-left.
 */
public class BoundsLocation {
  protected double xFraction;
  protected double yFraction;

  public BoundsLocation(double xFraction, double yFraction) {
    this.xFraction = xFraction;
    this.yFraction = yFraction;
  }

  /**
   * Fractions (0.5, 1) on (10, 20, 100, 50) give (60, 70), the middle of the bottom edge;
   * fractions outside 0 to 1 land outside the bounds.
   */
  public Point2D calculateLocation(Rectangle2D bounds) {
    return new Point2D.Double(bounds.getX() + xFraction * bounds.getWidth(),
      bounds.getY() + yFraction * bounds.getHeight());
  }
}
