/*
 * Keeps a base rectangle plus a pending affine transform and exposes the transformed bounds to its
 * child transform points. During a drag a point replaces the transform through setTransform.
 * applyTransform bakes the transform into the rectangle and resets it to identity, while
 * cancelTransform discards it. Changes fire EVENT_RESET, EVENT_TRANSFORM_CHANGED or
 * EVENT_TRANSFORM_APPLIED, and the points consume the first two to reposition.
 * transformedRectangle is a lazily built cache, cleared whenever the rectangle is reset or the
 * transform replaced.
 */
package lorvario.draw.impl.control;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import lorvario.draw.F;
import lorvario.draw.H;
import lorvario.util.lang.event.EventHelper;
import lorvario.util.lang.list.IList;

public class DrawingControlTransform extends GenericDrawingControl {
  public static String EVENT_PREFIX = EventHelper.getEventPrefix(DrawingControlTransform.class);

  public static String EVENT_RESET = EVENT_PREFIX + "EVENT_RESET";

  public static String EVENT_TRANSFORM_CHANGED = EVENT_PREFIX + "EVENT_TRANSFORM_CHANGED";

  public static String EVENT_TRANSFORM_APPLIED = EVENT_PREFIX + "EVENT_TRANSFORM_APPLIED";

  /**
   * Untransformed base; while null, getTransformedRectangle stays null and isTransforming is
   * false.
   */
  protected Rectangle2D rectangle;

  /**
   * Reset in place to identity by setRectangle, cancelTransform and applyTransform.
   */
  protected AffineTransform transform = new AffineTransform();

  protected Rectangle2D transformedRectangle;

  protected IList<DrawingControlTransformPoint> transformPoints;

  /**
   * When true, updateTransform clips the transformed box to the context viewport and rebuilds the
   * transform to match.
   */
  protected boolean fitViewport;

  public AffineTransform getTransform() {
    return transform;
  }

  public boolean isFitViewport() {
    return fitViewport;
  }

  public void setFitViewport(boolean fitViewport) {
    this.fitViewport = fitViewport;
  }

  /**
   * Stores the caller's object itself, so the in-place resets in applyTransform and setRectangle
   * also change that object.
   */
  public void setTransform(AffineTransform transform) {
    this.transform = transform;
    updateTransform();
    fireEvent(EVENT_TRANSFORM_CHANGED);
  }

  /**
   * Example: a 10x20 rectangle at the origin under a 2x scale gives 0,0,20,40. Under a rotation
   * the result is the axis-aligned box around the rotated corners.
   */
  public Rectangle2D getTransformedRectangle() {
    if (transformedRectangle == null && rectangle != null) {
      transformedRectangle =
        transform.createTransformedShape(rectangle).getBounds2D();
    }
    return transformedRectangle;
  }

  public void setTransformedRectangle(Rectangle2D transformedRectangle) {
    this.transformedRectangle = transformedRectangle;
  }

  public Rectangle2D getRectangle() {
    return rectangle;
  }


  public void setRectangle(Rectangle2D rectangle) {
    setRectangle(rectangle, true);
  }

  /**
   * The old area is repainted before the rectangle is replaced so the previous outline is cleared.
   * notify false lets beginDrag fire EVENT_RESET itself, after the drag has been handed to a
   * point.
   */
  public void setRectangle(Rectangle2D rectangle, boolean notify) {
    if (isActive() && this.rectangle != null) {
      repaint(this.rectangle);
    }
    this.rectangle = rectangle;
    transform.setToIdentity();
    transformedRectangle = null;
    if (isActive()) {
      update();
    }
    if (notify) {
      fireEvent(EVENT_RESET);
    }
  }

  public IList<DrawingControlTransformPoint> getTransformPoints() {
    return transformPoints;
  }

  public void setTransformPoints(IList<DrawingControlTransformPoint> transformPoints) {
    this.transformPoints = transformPoints;
  }

  /**
   * Each point is linked and initialized before it joins the children, where
   * getControlPointByAnchor and isTransforming look for it.
   */
  public void init() {
    super.init();
    if (transformPoints != null) {
      for (DrawingControlTransformPoint tp : transformPoints) {
        tp.setTransformControl(this);
        tp.init();
      }
      getChildren().addAll(transformPoints);
    }
  }

  public void destroy() {
    super.destroy();
  }

  public Shape createTransformedShape(Shape shape) {
    return transform.createTransformedShape(shape);
  }

  /**
   * updateTransform then clears the cache, fires EVENT_TRANSFORM_CHANGED and updates, so the
   * points return to the base rectangle.
   */
  public void cancelTransform() {
    transform.setToIdentity();
    updateTransform();
  }

  /**
   * The event fires while the old transform is still set; only after that is it reset. Example:
   * rectangle 0,0,10,10 under a translation by 5,5 becomes 5,5,10,10.
   */
  public void applyTransform() {
    rectangle = transform.createTransformedShape(rectangle).getBounds2D();
    fireEvent(EVENT_TRANSFORM_APPLIED);
    transform.setToIdentity();
  }


  /**
   * With fitViewport, a box that leaves the viewport is clipped, and the transform is recomputed
   * from rectangle to the clipped box.
   */
  private void updateTransform() {
    transformedRectangle = null;
    if (fitViewport) {
      getTransformedRectangle();
      if (transformedRectangle != null &&
        !getDrawingContext().getViewport()
          .contains(transformedRectangle)) {
        // intersect writes into transformedRectangle itself, so the cache now holds the clipped
        // box.
        Rectangle2D.intersect(getDrawingContext().getViewport(),
          transformedRectangle, transformedRectangle);
        transform = geomHelper
          .getTransform(rectangle, transformedRectangle);
      }
    }
    fireEvent(EVENT_TRANSFORM_CHANGED);
    if (isActive()) {
      update();
    }
  }

  public void update() {
    super.update();
    if (renderableShape != null) {
      renderableShape.setShape(transform.createTransformedShape(rectangle));
    }
  }


  /**
   * Returns the first child transform point with this anchor, or null when none matches.
   */
  public DrawingControlTransformPoint getControlPointByAnchor(int anchor) {
    DrawingControlTransformPoint result = null;
    for (int i = 0; result == null && i < children.size(); i++) {
      H c = children.get(i);
      if (c instanceof DrawingControlTransformPoint) {
        DrawingControlTransformPoint tp =
          (DrawingControlTransformPoint) c;
        if (tp.getAnchor() == anchor) {
          result = tp;
        }
      }
    }
    return result;
  }

  /**
   * Acts only with no rectangle or no hovered child: it starts a 1x1 rectangle at action.A(),
   * action.B() and hands the drag to the ANCHOR_5 point, whose moveDrag then reshapes the new
   * rectangle. Otherwise the hovered point handles the drag.
   */
  protected void beginDrag(F action) {
    if (getRectangle() == null || getChildControlMouseHover() == null) {
      setRectangle(new Rectangle2D.Double(action.A(), action.B(),
        1, 1), false);
      getControlPointByAnchor(DrawingControlTransformPoint.ANCHOR_5)
        .forceDragBegin(action);
      fireEvent(EVENT_RESET);
    }
  }

  /**
   * True once any child transform point is dragging.
   */
  public boolean isTransforming() {
    boolean result = false;
    if (rectangle != null) {
      for (int i = 0; !result && i < children.size(); i++) {
        H c = children.get(i);
        if (c instanceof DrawingControlTransformPoint) {
          result = ((DrawingControlTransformPoint) c).isDragging();
        }
      }
    }
    return result;
  }
}
