/*
 * Base for objects placed in a drawing context. It forwards most queries and commands unchanged to
 * the held drawingContext and keeps only hover and drag state of its own. handleMouseAction does
 * its work in this order: it updates hover from the hit-test shape, then runs the beginDrag,
 * moveDrag and endDrag steps if dragging is enabled, then may call handleClick. A drag is in
 * progress exactly while dragBeginPoint is non-null, and during it the object is the context's
 * mouse owner; endDrag and cancelDrag clear both. drawingContext must be set before any forwarding
 * or input method runs, since none of them checks it for null.
 */
package lorvario.draw.impl;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import lorvario.draw.A;
import lorvario.draw.B;
import lorvario.draw.C;
import lorvario.draw.D;
import lorvario.draw.F;
import lorvario.draw.G;
import lorvario.draw.H;
import lorvario.draw.J;
import lorvario.draw.K;
import lorvario.draw.L;
import lorvario.util.lang.LangHelper;
import lorvario.util.lang.bean.impl.GenericBean;
import lorvario.util.lang.list.IList;

public class GenericContextObject extends GenericBean implements G, A, L {
  protected String id;
  protected GeomHelper geomHelper;
  protected B drawingContext;
  /**
   * Area used by hitTest; while null, the hover step of handleMouseAction is skipped and hitTest
   * returns false.
   */
  protected Shape hitTestShape;
  protected boolean mouseHover;
  protected Cursor hoverCursor;
  /**
   * Non-null only while dragging; isDragging reads this field, so it is both the drag origin and
   * the drag flag.
   */
  protected Point2D dragBeginPoint;
  /**
   * When true, canBeginDrag requires the pointer to be over the object; when false, a drag may
   * begin anywhere.
   */
  protected boolean dragBeginOnMouseHover;
  /**
   * Gates only the drag branch of handleMouseAction; hover and click handling still run when this
   * is false.
   */
  protected boolean dragEnabled;

  public GeomHelper getGeomHelper() {
    return geomHelper;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setGeomHelper(GeomHelper geomHelper) {
    this.geomHelper = geomHelper;
  }

  public boolean isMouseHover() {
    return mouseHover;
  }

  public void setMouseHover(boolean mouseHover) {
    this.mouseHover = mouseHover;
  }

  public Point2D getDragBeginPoint() {
    return dragBeginPoint;
  }

  /**
   * A non-null point makes isDragging true without registering a mouse owner, and null ends it the
   * same way.
   */
  public void setDragBeginPoint(Point2D dragBeginPoint) {
    this.dragBeginPoint = dragBeginPoint;
  }

  public Shape getHitTestShape() {
    return hitTestShape;
  }

  public void setHitTestShape(Shape hitTestShape) {
    this.hitTestShape = hitTestShape;
  }

  public B getDrawingContext() {
    return drawingContext;
  }

  public void setDrawingContext(B drawingContext) {
    this.drawingContext = drawingContext;
  }

  public Cursor getHoverCursor() {
    return hoverCursor;
  }

  public void setHoverCursor(Cursor hoverCursor) {
    this.hoverCursor = hoverCursor;
  }

  public boolean isDragEnabled() {
    return dragEnabled;
  }

  public void setDragEnabled(boolean dragEnabled) {
    this.dragEnabled = dragEnabled;
  }

  /**
   * Each forwarding method from here on throws NullPointerException if no context has been set.
   */
  public void clearSelection() {
    drawingContext.clearSelection();
  }

  public C getDrawing() {
    return drawingContext.getDrawing();
  }

  public IList<H> getDrawingControls() {
    return drawingContext.getDrawingControls();
  }

  public Point2D getDrawingPoint(Point2D viewPoint, Point2D result) {
    return drawingContext.getDrawingPoint(viewPoint, result);
  }

  public Point2D getDrawingPoint(Point2D viewPoint) {
    return drawingContext.getDrawingPoint(viewPoint);
  }

  public Rectangle2D getDrawingRectangle(
    Rectangle2D viewRectangle, Rectangle2D rectangle) {
    return drawingContext.getDrawingRectangle(viewRectangle, rectangle);
  }

  public Rectangle2D getDrawingRectangle(Rectangle2D viewRectangle) {
    return drawingContext.getDrawingRectangle(viewRectangle);
  }

  public D getLastKeyAction() {
    return drawingContext.getLastKeyAction();
  }

  public F getLastMouseAction() {
    return drawingContext.getLastMouseAction();
  }

  public G getMouseOwner() {
    return drawingContext.getMouseOwner();
  }

  public J getSelected(int index) {
    return drawingContext.getSelected(index);
  }

  public int getSelectedCount() {
    return drawingContext.getSelectedCount();
  }

  public Rectangle2D getSelectionBounds() {
    return drawingContext.getSelectionBounds();
  }

  public K getTool() {
    return drawingContext.getTool();
  }

  public Point2D getViewPoint(Point2D drawingPoint, Point2D result) {
    return drawingContext.getViewPoint(drawingPoint, result);
  }

  public Point2D getViewPoint(Point2D drawingPoint) {
    return drawingContext.getViewPoint(drawingPoint);
  }

  public Rectangle2D getViewRectangle(
    Rectangle2D rectangle, Rectangle2D result) {
    return drawingContext.getViewRectangle(rectangle, result);
  }

  public Rectangle2D getViewRectangle(Rectangle2D rectangle) {
    return drawingContext.getViewRectangle(rectangle);
  }

  public double getZoom() {
    return drawingContext.getZoom();
  }

  public AffineTransform getViewTransform() {
    return drawingContext.getViewTransform();
  }

  public boolean hasSelected() {
    return drawingContext.hasSelected();
  }

  public boolean isAntialiasing() {
    return drawingContext.isAntialiasing();
  }

  public boolean isSelected(J object) {
    return drawingContext.isSelected(object);
  }

  public void repaint(Rectangle2D rectangle) {
    drawingContext.repaint(rectangle);
  }

  public Cursor getCursor() {
    return drawingContext.getCursor();
  }

  public void setCursor(Cursor cursor) {
    drawingContext.setCursor(cursor);
  }

  public void setSelected(J object, boolean selected) {
    drawingContext.setSelected(object, selected);
  }

  public boolean isDragBeginOnMouseHover() {
    return dragBeginOnMouseHover;
  }

  public void setDragBeginOnMouseHover(boolean dragBeginOnMouseHover) {
    this.dragBeginOnMouseHover = dragBeginOnMouseHover;
  }


  /**
   * The isDragging check matters because cancelDrag throws when no drag is running.
   */
  public void handleKeyAction(D action) {
    if (action.B() && isDragging()) {
      cancelDrag();
    }
  }

  /**
   * The drag step sees the hover value just computed for this same action, so canBeginDrag judges
   * the current point.
   */
  public void handleMouseAction(F action) {
    if (hitTestShape != null && action.K()) {
      boolean hit = hitTest(action.C());
      // XOR changes the cursor only on a transition: hit true and mouseHover false sets
      // hoverCursor, hit true and mouseHover true does nothing, and leaving the shape sets the
      // cursor to null.
      if (hit ^ mouseHover) {
        setMouseHover(hit);
        drawingContext.setCursor(hit ? hoverCursor : null);
      }
    }
    if (dragEnabled) {
      // The first such action starts a drag if canBeginDrag allows it, and later ones move it, so
      // moveDrag is never called for the action that began the drag.
      if (action.L()) {
        if (!isDragging()) {
          if (canBeginDrag()) {
            beginDrag(action);
          }
        }
        else if (isDragging()) {
          moveDrag(action);
        }
      }
      // The isDragging guard keeps endDrag from throwing; if L() and G() both hold, one action can
      // begin and end a drag.
      if (action.G() && isDragging()) {
        endDrag(action);
      }
    }
    // Runs whenever O() and E() both hold, whatever dragEnabled or hover say.
    if (action.O() && action.E()) {
      handleClick(action);
    }
  }

  /**
   * Empty body: the base object paints nothing.
   */
  public void render(Graphics2D g) {
  }

  @Override
  public void init() {
    super.init();
  }

  @Override
  public void destroy() {
    super.destroy();
  }

  /**
   * Example: with dragBeginOnMouseHover true and mouseHover false this is false; with
   * dragBeginOnMouseHover false it is true whenever no drag runs.
   */
  protected boolean canBeginDrag() {
    return !isDragging() && (isMouseHover() || !dragBeginOnMouseHover);
  }

  /**
   * Throws if a drag is already running, before any state changes. Storing the point both records
   * the origin and turns isDragging on; the object then becomes the context's mouse owner.
   */
  protected void beginDrag(F mouseAction) {
    if (isDragging()) {
      LangHelper.throwRuntime("dragBegin called when dragging!");
    }
    if (log.B()) {
      log.D("dragBegin, control=" + this + ", mouseAction=" +
        mouseAction);
    }
    dragBeginPoint = mouseAction.C();
    drawingContext.setMouseOwner(this);
  }

  /**
   * Only checks the precondition; subclasses call it first to get that check.
   */
  protected void moveDrag(F action) {
    if (!isDragging()) {
      LangHelper.throwRuntime("dragMove called when not dragging!");
    }
  }

  /**
   * Clears dragBeginPoint, so an override that needs the origin must read it before calling this.
   */
  protected void endDrag(F mouseAction) {
    if (!isDragging()) {
      LangHelper.throwRuntime("dragEnd called when not dragging!");
    }
    if (log.B()) {
      log.D("dragEnd, control=" + this + ", mouseAction=" +
        mouseAction);
    }
    dragBeginPoint = null;
    drawingContext.setMouseOwner(null);
  }

  /**
   * Resets the same state as endDrag but takes no action, since handleKeyAction calls it from a
   * key action.
   */
  protected void cancelDrag() {
    if (!isDragging()) {
      LangHelper.throwRuntime("dragCancel called when not dragging!");
    }
    if (log.B()) {
      log.D("dragCancel, control=" + this);
    }
    dragBeginPoint = null;
    drawingContext.setMouseOwner(null);
  }

  protected void handleClick(F action) {
  }

  /**
   * Objects with no hit-test shape are never hit and so never hover.
   */
  public boolean hitTest(Point2D point) {
    return hitTestShape == null ? false :
      hitTestShape.contains(point);
  }

  public boolean isDragging() {
    return dragBeginPoint != null;
  }

  /**
   * Repaints the bounds, widened by the stroke outline when a stroke is given; for a 10x10 box and
   * a basic stroke of width 4 the area grows to about 14x14, so thick edges are included.
   */
  protected void repaintShape(Shape shape,
                              Stroke stroke) {
    repaint(stroke == null
      ? shape.getBounds2D()
      : stroke.createStrokedShape(shape.getBounds2D())
      .getBounds2D());
  }

  /**
   * Uses the draw stroke only when isDraw() is true. A null shape is skipped because getBounds2D
   * would be called on it.
   */
  protected void repaintShape(RenderableShape shape) {
    if (shape.getShape() != null) {
      repaintShape(shape.getShape(), shape.isDraw()
        ? shape.getDrawStroke() : null);
    }
  }
}
