/*
 * Drives a DrawingContext with synthetic mouse and key events against a transform control on a
 * 1000 by 1000 viewport, then checks the resulting rectangle, transform, cursor, mouse owner and
 * painted pixels. Each test gets fresh fields, and activate connects drawing, view and control
 * before it runs. The mouse helper dispatches one event straight to the view. On top of it,
 * pressAndDrag leaves the button held, drag also releases, and hover finds a handle's center in
 * view coordinates so a drag can start on it.
 */
package lorvario.draw.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

import lorvario.draw.impl.control.DrawingControlTransform;
import lorvario.draw.impl.control.DrawingControlTransformPoint;
import lorvario.draw.impl.object.DrawObjectShape;

public class DrawingContextTest {

  DrawingContext view = new DrawingContext();
  Drawing drawing = new Drawing();
  DrawingControlTransform control = DrawingExample.createTransformControl();

  @Before
  public void activate() {
    drawing.setViewport(new Rectangle2D.Double(0, 0, 1000, 1000));
    view.setDrawing(drawing);
    control.activate(view);
  }

  void mouse(int id, double x, double y) {
    // Move events carry no button mask, while press, drag and release carry button 1 down;
    // coordinates are rounded to whole pixels.
    view.dispatchEvent(new MouseEvent(view, id, 0,
      id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK,
      (int) Math.round(x), (int) Math.round(y), 1, false, MouseEvent.BUTTON1));
  }

  /**
   * Ends with the button still held, so a test can check the state in the middle of a drag before
   * it releases.
   */
  void pressAndDrag(double x, double y, double dx, double dy) {
    mouse(MouseEvent.MOUSE_PRESSED, x, y);
    mouse(MouseEvent.MOUSE_DRAGGED, x, y);
    mouse(MouseEvent.MOUSE_DRAGGED, x + dx, y + dy);
  }

  void drag(double x, double y, double dx, double dy) {
    pressAndDrag(x, y, dx, dy);
    mouse(MouseEvent.MOUSE_RELEASED, x + dx, y + dy);
  }

  /** Moves the mouse onto the handle, in view coordinates, and returns where it is. */
  Rectangle2D hover(int anchor) {
    // The handle's hit-test bounds are in drawing coordinates; getViewRectangle maps them to the
    // view, so the move lands on the handle at any zoom.
    Rectangle2D handle = view.getViewRectangle(point(anchor).getHitTestShape().getBounds2D());
    mouse(MouseEvent.MOUSE_MOVED, handle.getCenterX(), handle.getCenterY());
    return handle;
  }

  DrawingControlTransformPoint point(int anchor) {
    return control.getControlPointByAnchor(anchor);
  }

  Rectangle2D dragHandle(int anchor, double dx, double dy) {
    // Resets to 200,200,100,50 first, so each call measures one handle drag from the same start.
    control.setRectangle(new Rectangle2D.Double(200, 200, 100, 50));
    Rectangle2D handle = hover(anchor);
    drag(handle.getCenterX(), handle.getCenterY(), dx, dy);
    return control.getRectangle();
  }

  @Test
  public void dragOnEmptyGroundDrawsRectangle() {
    drag(100, 100, 100, 50);
    // the drag grows the 1 by 1 rectangle started where the drag starts
    assertEquals(new Rectangle2D.Double(100, 100, 101, 51), control.getRectangle());
    assertTrue(control.getTransform().isIdentity());
    assertNull(view.getMouseOwner());
  }

  @Test
  public void handlesResizeFlipAndMove() {
    // As asserted, anchor 5 moves the bottom-right corner (100+20 by 50+10) and anchor 4 only the
    // right edge. Anchor 2 moves the top edge (y 200-20=180, height 50+20=70), and anchor 8 moves
    // the whole rectangle by 10,20.
    assertEquals(new Rectangle2D.Double(200, 200, 120, 60), dragHandle(5, 20, 10));
    assertEquals(new Rectangle2D.Double(200, 200, 120, 50), dragHandle(4, 20, 10));
    assertEquals(new Rectangle2D.Double(200, 180, 100, 70), dragHandle(2, 20, -20));
    assertEquals(new Rectangle2D.Double(210, 220, 100, 50), dragHandle(8, 10, 20));

    control.setRectangle(new Rectangle2D.Double(200, 200, 100, 50));
    Rectangle2D handle = hover(4);
    // Dragging the right edge from 300 to 150 crosses the left edge at 200, so while the button is
    // held the transform shows the flip as a negative x scale.
    pressAndDrag(handle.getCenterX(), handle.getCenterY(), -150, 0);
    assertTrue(control.getTransform().getScaleX() < 0);
    // The release point 0,0 is not used: the rectangle settles from the last drag with a positive
    // width, x 150 and width 200-150=50.
    mouse(MouseEvent.MOUSE_RELEASED, 0, 0);
    assertEquals(new Rectangle2D.Double(150, 200, 50, 50), control.getRectangle());
  }

  @Test
  public void escapeCancelsDrag() {
    control.setRectangle(new Rectangle2D.Double(200, 200, 100, 50));
    Rectangle2D handle = hover(5);
    pressAndDrag(handle.getCenterX(), handle.getCenterY(), 50, 50);
    // as the focus manager hands a key to the focused view
    KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(view,
      new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
    // After Escape the release changes nothing: the rectangle keeps its start, the transform
    // leaves it as is, and the view frees the mouse.
    mouse(MouseEvent.MOUSE_RELEASED, 0, 0);
    assertEquals(new Rectangle2D.Double(200, 200, 100, 50), control.getRectangle());
    assertEquals(control.getRectangle(), control.getTransformedRectangle());
    assertNull(view.getMouseOwner());
  }

  @Test
  public void hoverSetsAndClearsResizeCursor() {
    control.setRectangle(new Rectangle2D.Double(200, 200, 100, 50));
    hover(5);
    assertEquals(Cursor.SE_RESIZE_CURSOR, view.getCursor().getType());
    mouse(MouseEvent.MOUSE_MOVED, 10, 10);
    assertFalse(view.isCursorSet());
  }

  @Test
  public void rectangleIsClippedToViewport() {
    // The drag would reach 1200,1200, but the result stops at the viewport's edge at 1000, leaving
    // 100 by 100.
    drag(900, 900, 300, 300);
    assertEquals(new Rectangle2D.Double(900, 900, 100, 100), control.getRectangle());
  }

  @Test
  public void zoomReplacesHandlesAndPassivateDisconnects() {
    control.setRectangle(new Rectangle2D.Double(200, 200, 100, 50));
    view.setZoom(2);
    // The handle is read in drawing units, where it is 4 wide at zoom 2.
    Rectangle2D handle = point(5).getHitTestShape().getBounds2D();
    assertEquals(4, handle.getWidth(), 1e-9);
    assertEquals(300, handle.getX(), 1e-9);

    // After passivate the view lists no controls, so the later drag reaches nothing and the
    // rectangle keeps its value.
    control.passivate();
    assertTrue(view.getDrawingControls().isEmpty());
    drag(10, 10, 50, 50);
    assertEquals(new Rectangle2D.Double(200, 200, 100, 50), control.getRectangle());
  }

  @Test
  public void paintsObjectsAndControlsThroughViewTransform() {
    DrawObjectShape box = DrawingTest.box(10, 10, 10, 10);
    box.setFill(true);
    box.setFillPaint(Color.RED);
    DrawObjectShape child = DrawingTest.box(30, 10, 10, 10);
    drawing.add(null, box, 0);
    drawing.add(box, child, 0);
    control.setRectangle(new Rectangle2D.Double(50, 50, 20, 20));
    // Zoom 2 doubles drawing coordinates in the view: the box at 10..20 covers pixels 20..40, so
    // 30,30 is red and 15,15 stays transparent.
    view.setZoom(2);
    view.setSize(200, 200);
    BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    view.paint(g);
    g.dispose();
    assertEquals(0xFFFF0000, image.getRGB(30, 30));
    assertEquals(0, image.getRGB(15, 15));
    // the frame of the control in view coordinates
    int frame = image.getRGB(100, 108);
    // The control at 50..70 spans view pixels 100..140, so 100,108 lies on its left edge; the
    // check wants nonzero alpha and more blue than red.
    assertTrue((frame >>> 24) > 0 && (frame & 0xFF) > (frame >> 16 & 0xFF));

    view.setSelected(box, true);
    view.setSelected(child, true);
    // Selection bounds are the union of the selected objects: x ranges 10..20 and 30..40 give x 10
    // and width 30.
    assertEquals(new Rectangle2D.Double(10, 10, 30, 10), view.getSelectionBounds());
    view.setSelected(box, false);
    assertEquals(child.getBounds(), view.getSelectionBounds());
  }
}
