/*
 * Builds drawings from unstroked rectangle shapes and checks the object tree, hit testing, scaling
 * of the whole drawing, the transform event, and how each object transform call changes the
 * bounds.
 */
package lorvario.draw.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import lorvario.draw.C;
import lorvario.draw.impl.object.DrawObjectShape;
import lorvario.util.lang.event.IEvent;

public class DrawingTest {

  static DrawObjectShape box(double x, double y, double w, double h) {
    DrawObjectShape shape = new DrawObjectShape();
    // With drawing off, no stroke widens the bounds, so they equal the rectangle exactly.
    shape.setDraw(false);
    shape.setShape(new Rectangle2D.Double(x, y, w, h));
    return shape;
  }

  @Test
  public void treeHitTestAndTransform() {
    Drawing drawing = new Drawing();
    DrawObjectShape parent = box(0, 0, 100, 100);
    DrawObjectShape child = box(300, 300, 10, 10);
    DrawObjectShape other = box(300, 300, 10, 10);
    drawing.add(null, parent, 0);
    drawing.add(parent, child, 0);
    drawing.add(null, other, 1);
    assertSame(drawing, parent.getDrawing());
    assertSame(drawing, child.getDrawing());

    // Only the parent covers 50,50; at 305,305 both child and other match, and nothing covers
    // 150,150, which gives null.
    assertSame(parent, drawing.hitTest(new Point2D.Double(50, 50), null));
    // depth first: the parent's child comes before the root's next object
    assertSame(child, drawing.hitTest(new Point2D.Double(305, 305), null));
    assertNull(drawing.hitTest(new Point2D.Double(150, 150), null));

    // Scaling the drawing doubles every object about the origin, nested or at the root:
    // 300,300,10,10 becomes 600,600,20,20.
    drawing.scale(2, 2);
    assertEquals(new Rectangle2D.Double(0, 0, 200, 200), parent.getBounds());
    assertEquals(new Rectangle2D.Double(600, 600, 20, 20), child.getBounds());
    assertEquals(new Rectangle2D.Double(600, 600, 20, 20), other.getBounds());
  }

  @Test
  public void transformedObjectFiresEventWithOldAndNewBounds() {
    Drawing drawing = new Drawing();
    DrawObjectShape object = box(0, 0, 10, 10);
    drawing.add(null, object, 0);
    final List<IEvent> events = new ArrayList<IEvent>();
    drawing.addEventConsumer(events::add);

    object.translate(5, 0);

    // A single translate fires exactly one event, carrying the object, then its bounds before and
    // after.
    assertEquals(1, events.size());
    assertEquals(C.EVENT_OBJECT_TRANSFORMED, events.get(0).getId());
    assertArrayEquals(new Object[] {object, new Rectangle2D.Double(0, 0, 10, 10),
      new Rectangle2D.Double(5, 0, 10, 10)}, events.get(0).getParams());
  }

  @Test
  public void objectGeometry() {
    DrawObjectShape object = box(0, 0, 10, 20);
    object.translate(10, 5);
    assertEquals(new Rectangle2D.Double(10, 5, 10, 20), object.getBounds());

    // Resetting to identity drops the earlier translate of 10,5.
    object.resetTransform(new AffineTransform());
    object.rotate(Math.PI / 2);
    // applied in drawing coordinates: after the rotation, translate still moves right
    object.translate(10, 0);
    // A quarter turn of 0..10 by 0..20 about the origin gives x -20..0 and y 0..10; the translate
    // then shifts x to -10..10.
    assertRect(-10, 0, 20, 10, object.getBounds());
    assertRect(-10, 0, 20, 10, object.getOutline().getBounds2D());

    object.resetTransform(AffineTransform.getScaleInstance(2, 3));
    assertEquals(new Rectangle2D.Double(0, 0, 20, 60), object.getBounds());

    object.resetTransform(new AffineTransform());
    object.shear(1, 0);
    // Shear 1,0 adds y to x, so the corner at 10,20 reaches x 30.
    assertEquals(new Rectangle2D.Double(0, 0, 30, 20), object.getBounds());

    object.resetTransform(AffineTransform.getTranslateInstance(3, 0));
    object.move(10, 20);
    // move places the object absolutely: it lands at 10,20, not at 13,20 from the earlier
    // translate of 3.
    assertEquals(new Rectangle2D.Double(10, 20, 10, 20), object.getBounds());
  }

  /**
   * Compares with a tolerance because a rotation by Math.PI / 2 leaves tiny rounding errors.
   */
  static void assertRect(double x, double y, double w, double h, Rectangle2D r) {
    assertEquals(x, r.getX(), 1e-9);
    assertEquals(y, r.getY(), 1e-9);
    assertEquals(w, r.getWidth(), 1e-9);
    assertEquals(h, r.getHeight(), 1e-9);
  }
}
