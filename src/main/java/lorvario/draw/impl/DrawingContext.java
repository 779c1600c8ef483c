/*
 * A Swing component that holds one drawing, a zoom factor, a selection list and the drawing
 * controls. Mouse and key listeners wrap each event as an F (its point divided by the zoom) or a
 * D, store it as the last action, then pass it to the receivers. Painting scales a copy of the
 * graphics by the zoom for the object tree and paints the controls unscaled afterwards. The
 * context listens to its drawing and repaints the rectangles a transformed-object event carries;
 * zoom changes go to its own consumers.
 */
package lorvario.draw.impl;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import lorvario.draw.B;
import lorvario.draw.C;
import lorvario.draw.D;
import lorvario.draw.F;
import lorvario.draw.G;
import lorvario.draw.H;
import lorvario.draw.J;
import lorvario.draw.K;
import lorvario.util.lang.bean.impl.GenericBean;
import lorvario.util.lang.event.IEvent;
import lorvario.util.lang.event.IEventConsumer;
import lorvario.util.lang.list.IList;
import lorvario.util.lang.list.impl.GenericList;

/**
 * The view of one drawing: paints its objects through the view transform, then its drawing
 * controls in view coordinates, and hands mouse and key input to the mouse owner while there is
 * one, otherwise to every drawing control.
 */
public class DrawingContext extends JComponent implements B, IEventConsumer {
  private static final long serialVersionUID = 1L;

  protected Drawing drawing;
  /**
   * Drawing-to-view factor: a drawing point (10, 5) at zoom 2 shows at view (20, 10).
   */
  protected double zoom = 1;
  protected boolean antialiasing = true;
  protected IList<H> drawingControls = new GenericList<H>();
  /**
   * Selected objects in the order they were selected, each present at most once because
   * setSelected checks before adding.
   */
  protected List<J> selected = new ArrayList<J>();
  /**
   * While set, it is the only receiver of mouse and key input; null gives input to every drawing
   * control.
   */
  protected G mouseOwner;
  protected F lastMouseAction;
  protected D lastKeyAction;
  protected K tool;

  /**
   * Holds consumers of this context's own events, such as zoom changes, kept apart from the
   * drawing's consumers.
   */
  private final GenericBean events = new GenericBean();

  public DrawingContext() {
    // The component must be focusable for the key listener to receive presses.
    setFocusable(true);
    MouseAdapter mouseAdapter = new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        // Focus is asked for on press, so keys typed after a click reach this component.
        requestFocusInWindow();
        handleMouseEvent(e);
      }

      public void mouseReleased(MouseEvent e) {
        handleMouseEvent(e);
      }

      public void mouseClicked(MouseEvent e) {
        handleMouseEvent(e);
      }

      public void mouseMoved(MouseEvent e) {
        handleMouseEvent(e);
      }

      public void mouseDragged(MouseEvent e) {
        handleMouseEvent(e);
      }
    };
    // One adapter serves both listener kinds; entered and exited events are not forwarded.
    addMouseListener(mouseAdapter);
    addMouseMotionListener(mouseAdapter);
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        // Stored before dispatch so receivers can read it through getLastKeyAction while handling
        // it.
        lastKeyAction = new D(e);
        for (G receiver : getInputReceivers()) {
          receiver.handleKeyAction(lastKeyAction);
        }
      }
    });
  }

  protected void handleMouseEvent(MouseEvent e) {
    // Converted once here and stored before dispatch; at zoom 2 a press at view (40, 30) reaches
    // receivers as drawing (20, 15).
    lastMouseAction = new F(e, getDrawingPoint(e.getPoint()));
    for (G receiver : getInputReceivers()) {
      receiver.handleMouseAction(lastMouseAction);
    }
  }

  /** The mouse owner alone while there is one, otherwise a copy of the drawing controls. */
  private List<G> getInputReceivers() {
    // A new list on every call, so a receiver may change the controls or the mouse owner while
    // being called without disturbing the loop in progress; such a change applies from the next
    // event.
    List<G> receivers = new ArrayList<G>();
    if (mouseOwner != null) {
      receivers.add(mouseOwner);
    } else {
      receivers.addAll(drawingControls);
    }
    return receivers;
  }

  public Drawing getDrawing() {
    return drawing;
  }

  public void setDrawing(Drawing drawing) {
    // Unregisters from the old drawing first, so its events no longer repaint this view; a null
    // drawing leaves the view empty.
    if (this.drawing != null) {
      this.drawing.removeEventConsumer(this);
    }
    this.drawing = drawing;
    if (drawing != null) {
      drawing.addEventConsumer(this);
    }
    repaint();
  }

  public Rectangle2D getViewport() {
    // Reads the drawing, so a drawing must be set first.
    return drawing.getViewport();
  }

  public double getZoom() {
    return zoom;
  }

  public void setZoom(double zoom) {
    this.zoom = zoom;
    // Consumers are told before the repaint is queued, with the new zoom as the only parameter.
    events.fireEvent(EVENT_ZOOM_CHANGED, zoom);
    repaint();
  }

  public AffineTransform getViewTransform() {
    // A pure scale with no translation, so the drawing origin stays at the view's top-left corner.
    return AffineTransform.getScaleInstance(zoom, zoom);
  }

  public Point2D getViewPoint(Point2D drawingPoint, Point2D result) {
    // AffineTransform.transform allocates the result point itself when result is null.
    return getViewTransform().transform(drawingPoint, result);
  }

  public Point2D getViewPoint(Point2D drawingPoint) {
    return getViewPoint(drawingPoint, null);
  }

  public Point2D getDrawingPoint(Point2D viewPoint, Point2D result) {
    if (result == null) {
      result = new Point2D.Double();
    }
    // Divides instead of inverting getViewTransform, which gives the same point for a pure scale.
    result.setLocation(viewPoint.getX() / zoom, viewPoint.getY() / zoom);
    return result;
  }

  public Point2D getDrawingPoint(Point2D viewPoint) {
    return getDrawingPoint(viewPoint, null);
  }

  public Rectangle2D getViewRectangle(Rectangle2D rectangle, Rectangle2D result) {
    return scale(rectangle, zoom, result);
  }

  public Rectangle2D getViewRectangle(Rectangle2D rectangle) {
    return getViewRectangle(rectangle, null);
  }

  public Rectangle2D getDrawingRectangle(Rectangle2D viewRectangle, Rectangle2D rectangle) {
    // 1 / zoom undoes the view scale: at zoom 4, a view rectangle 40 wide is 10 wide in the
    // drawing.
    return scale(viewRectangle, 1 / zoom, rectangle);
  }

  public Rectangle2D getDrawingRectangle(Rectangle2D viewRectangle) {
    return getDrawingRectangle(viewRectangle, null);
  }

  /**
   * Scales position and size alike, about the origin: (10, 20, 30, 40) scaled by 2 gives (20, 40,
   * 60, 80). It fills result, or a new rectangle when result is null.
   */
  private static Rectangle2D scale(Rectangle2D rectangle, double scale, Rectangle2D result) {
    if (result == null) {
      result = new Rectangle2D.Double();
    }
    result.setRect(rectangle.getX() * scale, rectangle.getY() * scale,
      rectangle.getWidth() * scale, rectangle.getHeight() * scale);
    return result;
  }

  public boolean isAntialiasing() {
    return antialiasing;
  }

  /** Repaints the view area of a drawing rectangle, and the whole view for null. */
  public void repaint(Rectangle2D rectangle) {
    if (rectangle == null) {
      repaint();
    } else {
      // one pixel more on each side for antialiased edges
      Rectangle area = getViewRectangle(rectangle).getBounds();
      area.grow(1, 1);
      repaint(area);
    }
  }

  public void consumeEvent(IEvent event) {
    // The params array must hold at least three entries, and entries 1 and 2 must be drawing
    // rectangles; a null entry repaints the whole view.
    if (C.EVENT_OBJECT_TRANSFORMED.equals(event.getId())) {
      repaint((Rectangle2D) event.getParams()[1]);
      repaint((Rectangle2D) event.getParams()[2]);
    }
  }

  protected void paintComponent(Graphics g) {
    // Works on a copy, so the hint and the transform set here never reach the caller's graphics;
    // the copy is disposed at the end.
    Graphics2D g2d = (Graphics2D) g.create();
    if (antialiasing) {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
    if (drawing != null) {
      // Saved so the controls painted afterwards use unscaled view coordinates.
      AffineTransform viewTransform = g2d.getTransform();
      g2d.transform(getViewTransform());
      // Null is the tree's root, so rendering starts at the top-level objects.
      render(g2d, null);
      g2d.setTransform(viewTransform);
    }
    // Iterates over a copy, so a control may change the list while painting.
    for (H control : new ArrayList<H>(drawingControls)) {
      control.render(g2d);
    }
    g2d.dispose();
  }

  /** Renders the children of parent in tree order, each before its own children. */
  private void render(Graphics2D g2d, J parent) {
    // The count is read on every pass. Because each subtree is finished before the next sibling, a
    // later sibling paints over all of an earlier sibling's descendants.
    for (int i = 0; i < drawing.getElementCount(parent); i++) {
      J object = drawing.get(parent, i);
      object.render(g2d);
      render(g2d, object);
    }
  }

  public IList<H> getDrawingControls() {
    return drawingControls;
  }

  public G getMouseOwner() {
    return mouseOwner;
  }

  public void setMouseOwner(G mouseOwner) {
    // Null hands input back to the drawing controls; a new owner receives input from the next
    // event on.
    this.mouseOwner = mouseOwner;
  }

  public F getLastMouseAction() {
    return lastMouseAction;
  }

  public D getLastKeyAction() {
    return lastKeyAction;
  }

  public K getTool() {
    return tool;
  }

  public void setTool(K tool) {
    this.tool = tool;
  }

  public void addEventConsumer(IEventConsumer consumer) {
    events.addEventConsumer(consumer);
  }

  public void removeEventConsumer(IEventConsumer consumer) {
    events.removeEventConsumer(consumer);
  }

  /**
   * Changes only the list: nothing is repainted and no event is fired.
   */
  public void setSelected(J object, boolean selected) {
    if (!selected) {
      // Removes one occurrence; an object that is not selected is ignored.
      this.selected.remove(object);
    } else if (!isSelected(object)) {
      this.selected.add(object);
    }
  }

  public boolean isSelected(J object) {
    return selected.contains(object);
  }

  public J getSelected(int index) {
    return selected.get(index);
  }

  public int getSelectedCount() {
    return selected.size();
  }

  public boolean hasSelected() {
    return !selected.isEmpty();
  }

  public void clearSelection() {
    selected.clear();
  }

  /** The union of the selected objects' bounds, or null with none selected. */
  public Rectangle2D getSelectionBounds() {
    Rectangle2D bounds = null;
    for (J object : selected) {
      // createUnion returns a new rectangle each time. With one object selected, that object's
      // getBounds result is returned itself.
      bounds = bounds == null ? object.getBounds() : bounds.createUnion(object.getBounds());
    }
    return bounds;
  }
}
