/*
 * Handle child of a DrawingControlTransform. It places its shape at an anchor of the parent's
 * transformed box, or at a BoundsLocation, and while dragged builds a new transform for the
 * parent. While active it listens to the parent's events and calls update on
 * EVENT_TRANSFORM_CHANGED or EVENT_RESET. A drag turns the anchor and the mouse offset into a
 * target area and passes the transform from rectangle to area to setTransform. On release or
 * cancel it asks the parent to apply or drop that transform. transformControl must be set before
 * activate.
 */
package lorvario.draw.impl.control;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import lorvario.draw.B;
import lorvario.draw.F;
import lorvario.util.lang.event.IEvent;

public class DrawingControlTransformPoint extends GenericDrawingControl {
  static final int ANCHOR_0 = 0x0;
  static final int ANCHOR_1 = 0x1;
  static final int ANCHOR_2 = 0x2;
  static final int ANCHOR_3 = 0x3;
  static final int ANCHOR_4 = 0x4;
  static final int ANCHOR_5 = 0x5;
  static final int ANCHOR_6 = 0x6;
  static final int ANCHOR_7 = 0x7;
  static final int ANCHOR_8 = 0x8;
  /**
   * Also the value moveDrag compares dragPart with.
   */
  static final int ANCHOR_DEFAULT = ANCHOR_0;

  protected DrawingControlTransform transformControl;
  protected int anchor;
  protected boolean createResizeCursorFromAnchor;
  /**
   * moveDrag acts only while this equals ANCHOR_DEFAULT.
   */
  protected int dragPart;
  protected Shape shape;
  /**
   * Divided by the context zoom in update; at zoom 2 a 10x10 size yields a 5x5 scaled shape.
   */
  protected Dimension2D shapeViewSize;
  protected BoundsLocation location;
  /**
   * adjustAnchorShape shifts the shape by the anchor point of a shapeViewSize box ending at the
   * origin, so it needs shapeViewSize. A positive anchorShapeRectangleOffset pushes it further
   * along the anchor's axis directions. Both shifts are divided by zoom.
   */
  protected boolean adjustAnchorShape;
  protected int anchorShapeRectangleOffset;

  public DrawingControlTransform getTransformControl() {
    return transformControl;
  }

  public void setTransformControl(DrawingControlTransform transformControl) {
    this.transformControl = transformControl;
  }

  public int getAnchor() {
    return anchor;
  }

  public void setAnchor(int anchor) {
    this.anchor = anchor;
  }

  public BoundsLocation getLocation() {
    return location;
  }

  public void setLocation(BoundsLocation location) {
    this.location = location;
  }

  public Shape getShape() {
    return shape;
  }

  public void setShape(Shape shape) {
    this.shape = shape;
  }

  public Dimension2D getShapeViewSize() {
    return shapeViewSize;
  }

  public void setShapeViewSize(Dimension2D shapeViewSize) {
    this.shapeViewSize = shapeViewSize;
  }

  public boolean isCreateResizeCursorFromAnchor() {
    return createResizeCursorFromAnchor;
  }

  public void setCreateResizeCursorFromAnchor(
    boolean createResizeCursorFromAnchor) {
    this.createResizeCursorFromAnchor = createResizeCursorFromAnchor;
  }

  public boolean isAdjustAnchorShape() {
    return adjustAnchorShape;
  }

  public void setAdjustAnchorShape(boolean adjustAnchorShape) {
    this.adjustAnchorShape = adjustAnchorShape;
  }

  public int getAnchorShapeRectangleOffset() {
    return anchorShapeRectangleOffset;
  }

  public void setAnchorShapeRectangleOffset(int anchorShapeRectangleOffset) {
    this.anchorShapeRectangleOffset = anchorShapeRectangleOffset;
  }

  /**
   * Reads geomHelper, which must be set before init when createResizeCursorFromAnchor is true.
   */
  public void init() {
    super.init();
    if (createResizeCursorFromAnchor) {
      setHoverCursor(geomHelper.getAnchorResizeCursor(anchor));
    }
  }

  public void destroy() {
    super.destroy();
  }

  /**
   * Subscribes only while active; passivate unsubscribes before the superclass passivates.
   */
  public void activate(B context) {
    super.activate(context);
    transformControl.addEventConsumer(this);
  }

  public void passivate() {
    transformControl.removeEventConsumer(this);
    super.passivate();
  }

  /**
   * Repaints the old handle area before the shape is replaced. The translations are added before
   * the scale, so the scale acts on the shape first and the offsets stay unscaled.
   */
  public void update() {
    if (isActive() && renderableShape != null) {
      repaintShape(renderableShape);
    }
    Rectangle2D rectangle = transformControl.getTransformedRectangle();
    if (rectangle != null) {
      AffineTransform transform = new AffineTransform();
      if (location != null) {
        Point2D location = this.location.calculateLocation(rectangle);
        transform.translate(location.getX(), location.getY());
      } else {
        Point2D anchorLocation = geomHelper.getAnchorLocation(anchor, rectangle);
        if (adjustAnchorShape) {
          Rectangle2D r = new Rectangle2D.Double(-shapeViewSize.getWidth(), -shapeViewSize.getHeight(),
            shapeViewSize.getWidth(), shapeViewSize.getHeight());
          Point2D p = geomHelper.getAnchorLocation(anchor, r);
          transform.translate(p.getX() / getZoom(), p.getY() / getZoom());
          if (anchorShapeRectangleOffset > 0) {
            transform.translate(
              geomHelper.getAnchorXAxisDirection(anchor) * anchorShapeRectangleOffset / getZoom(),
              geomHelper.getAnchorYAxisDirection(anchor) * anchorShapeRectangleOffset / getZoom());
          }
        }
        transform.translate(anchorLocation.getX(), anchorLocation.getY());
      }
      if (renderableShape != null) {
        renderableShape.setRenderable(true);
        // Example: a 4x4 shape with a 10x10 view size at zoom 2 is scaled by 1.25 each way.
        if (shapeViewSize != null) {
          Rectangle2D bounds = shape.getBounds2D();
          transform.scale(shapeViewSize.getWidth() / bounds.getWidth() / drawingContext.getZoom(),
            shapeViewSize.getHeight() / bounds.getHeight() / drawingContext.getZoom());
        }
        Shape shape = transform.createTransformedShape(this.shape);
        renderableShape.setShape(shape);
        // The hit area is the placed shape's bounding box, not its outline.
        hitTestShape = shape.getBounds2D();
        drawingContext.repaint(null);
      }
    } else {
      // With no transformed box the handle is hidden and can no longer be hit.
      hitTestShape = null;
      if (renderableShape != null) {
        renderableShape.setRenderable(false);
      }
    }
  }

  /**
   * Deltas are measured from dragBeginPoint against the parent's base rectangle, which stays
   * unchanged until applyTransform, so each move replaces the transform instead of stacking on it.
   */
  protected void moveDrag(F mouseAction) {
    super.moveDrag(mouseAction);
    if (transformControl != null && ANCHOR_DEFAULT == dragPart) {
      Rectangle2D rectangle = transformControl.getRectangle();
      List<Point2D> points = new ArrayList<Point2D>(3);
      double xDelta = mouseAction.C().getX() - dragBeginPoint.getX();
      double yDelta = mouseAction.C().getY() - dragBeginPoint.getY();
      // Secondary anchors keep the opposite anchor fixed and move their own by both deltas.
      // Primary anchors keep the opposite anchor's two siblings and move their own along the
      // vertical or horizontal axis only.
      if (geomHelper.isSecondaryAnchor(anchor)) {
        points.add(geomHelper.getOppositeAnchorLocation(anchor, rectangle));
        points.add(geomHelper
          .getTranslatedPoint(geomHelper.getAnchorLocation(anchor, rectangle), xDelta, yDelta));
      }
      if (geomHelper.isPrimaryAnchor(anchor)) {
        int opp = geomHelper.getOppositeAnchor(anchor);
        int sib1 = geomHelper.getSiblingAnchor(opp, true);
        points.add(geomHelper.getAnchorLocation(sib1, rectangle));
        int sib2 = geomHelper.getSiblingAnchor(opp, false);
        points.add(geomHelper.getAnchorLocation(sib2, rectangle));
        if (geomHelper.isVerticalAnchor(anchor)) {
          points.add(geomHelper
            .getTranslatedPoint(geomHelper.getAnchorLocation(anchor, rectangle), 0, yDelta));
        }
        if (geomHelper.isHorizontalAnchor(anchor)) {
          points.add(geomHelper
            .getTranslatedPoint(geomHelper.getAnchorLocation(anchor, rectangle), xDelta, 0));
        }
      }
      // ANCHOR_8 moves the ANCHOR_1 and ANCHOR_5 locations by the same delta.
      if (ANCHOR_8 == anchor) {
        points.add(geomHelper
          .getTranslatedPoint(geomHelper.getAnchorLocation(ANCHOR_1, rectangle), xDelta, yDelta));
        points.add(geomHelper
          .getTranslatedPoint(geomHelper.getAnchorLocation(ANCHOR_5, rectangle), xDelta, yDelta));
      }
      // Starts as a zero-size box at the first point and grows to cover the rest; points (0,0) and
      // (30,-10) give x 0, y -10, width 30, height 10.
      Rectangle2D area = new Rectangle2D.Double(
        points.get(0).getX(), points.get(0).getY(), 0, 0);
      for (int i = 1; i < points.size(); i++) {
        area.add(points.get(i));
      }
      // Example: for a rectangle spanning x 0 to 100, a right anchor dragged until area.x is -20
      // sets hFlip, and getTransform receives the flag.
      boolean hFlip = (geomHelper.isRightAnchor(anchor) && area.getX() < rectangle.getX()) ||
        (geomHelper.isLeftAnchor(anchor) && area.getMaxX() > rectangle.getMaxX());
      boolean vFlip = (geomHelper.isBottomAnchor(anchor) && area.getY() < rectangle.getY()) ||
        (geomHelper.isTopAnchor(anchor) && area.getMaxY() > rectangle.getMaxY());
      AffineTransform transform = geomHelper.getTransform(rectangle, area, hFlip, vFlip);
      transformControl.setTransform(transform);
    }
  }

  /**
   * The base drag state is cleared first, then the parent bakes the transform into its rectangle.
   */
  protected void endDrag(F mouseAction) {
    super.endDrag(mouseAction);
    transformControl.applyTransform();
  }

  protected void cancelDrag() {
    super.cancelDrag();
    transformControl.cancelTransform();
  }

  /**
   * Both events change the box this handle sits on, so it repositions.
   */
  public void consumeEvent(IEvent e) {
    super.consumeEvent(e);
    if (DrawingControlTransform.EVENT_TRANSFORM_CHANGED.equals(e.getId()) ||
      DrawingControlTransform.EVENT_RESET.equals(e.getId())) {
      update();
    }
  }

  /**
   * Public entry that lets the parent start this point's drag from its own beginDrag, skipping the
   * hover and canBeginDrag checks of handleMouseAction.
   */
  public void forceDragBegin(F mouseAction) {
    beginDrag(mouseAction);
  }

  public String toString() {
    return super.toString() + ", anchor=" + anchor;
  }
}
