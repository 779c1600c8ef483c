/*
 * Pairs an AWT mouse event with its point already divided into drawing coordinates, so receivers
 * never convert positions themselves. The kind of action is read from the event's id or buttons.
 */
package lorvario.draw;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.SwingUtilities;

/**
 * A mouse action: the AWT event and its point in drawing coordinates.
 */
public class F {
  protected MouseEvent event;
  protected Point2D point;

  public F(MouseEvent event, Point2D point) {
    this.event = event;
    this.point = point;
  }

  /** Drawing x. */
  public double A() {
    return point.getX();
  }

  /** Drawing y. */
  public double B() {
    return point.getY();
  }

  /** Drawing point. */
  public Point2D C() {
    return point;
  }

  /** Left button. */
  public boolean E() {
    return SwingUtilities.isLeftMouseButton(event);
  }

  /** Button released. */
  public boolean G() {
    // Each of these tests compares the event id, so at most one of G, K, L and O holds, and a
    // press matches none of them.
    return event.getID() == MouseEvent.MOUSE_RELEASED;
  }

  /** Mouse moved, not dragged. */
  public boolean K() {
    return event.getID() == MouseEvent.MOUSE_MOVED;
  }

  /** Mouse dragged. */
  public boolean L() {
    return event.getID() == MouseEvent.MOUSE_DRAGGED;
  }

  /** Clicked. */
  public boolean O() {
    return event.getID() == MouseEvent.MOUSE_CLICKED;
  }
}
