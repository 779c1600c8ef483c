/*
 * Makes a control that draws an optional shape and joins a drawing context along with its child
 * controls. activate runs the duplicate check, adds this control to the context's control list and
 * activates the children. It then stores the context, subscribes to its events and calls update.
 * passivate undoes this: children first, then removal from the context, a repaint of the shape's
 * area and clearing of the context. render and update throw unless the control is active, and zoom
 * events can trigger update.
 */
package lorvario.draw.impl.control;

import java.awt.Graphics2D;

import lorvario.C.A;
import lorvario.draw.B;
import lorvario.draw.H;
import lorvario.draw.impl.GenericContextObject;
import lorvario.draw.impl.RenderableShape;
import lorvario.util.lang.LangHelper;
import lorvario.util.lang.event.IEvent;
import lorvario.util.lang.list.IList;

/**
 * Generic {@link lorvario.draw.H} implementation with optional child controls and renderable shape.
 */
public class GenericDrawingControl extends GenericContextObject implements H {
  /**
   * When true, consumeEvent calls update on every zoom-changed event.
   */
  protected boolean updateOnZoomChange;
  /**
   * Activated, updated and passivated together with this control; null means there are no
   * children.
   */
  protected IList<H> children;
  /**
   * Drawn by render when non-null; with null, render only performs the activation check.
   */
  protected RenderableShape renderableShape;
  /**
   * When set, every render copies the context's current view transform into the shape's shape
   * transform, so the latest view is used.
   */
  protected boolean viewTransformShapeOnRender;
  /**
   * When set, every render copies the context's current view transform into the shape's graphics
   * transform.
   */
  protected boolean viewTransformGraphicsOnRender;

  public boolean isUpdateOnZoomChange() {
    return updateOnZoomChange;
  }

  public void setUpdateOnZoomChange(boolean updateOnZoomChange) {
    this.updateOnZoomChange = updateOnZoomChange;
  }

  public IList<H> getChildren() {
    return children;
  }

  public void setChildren(IList<H> children) {
    this.children = children;
  }

  public RenderableShape getRenderableShape() {
    return renderableShape;
  }

  public void setRenderableShape(RenderableShape renderableShape) {
    this.renderableShape = renderableShape;
  }

  public boolean isViewTransformShapeOnRender() {
    return viewTransformShapeOnRender;
  }

  public void setViewTransformShapeOnRender(boolean viewTransformShapeOnRender) {
    this.viewTransformShapeOnRender = viewTransformShapeOnRender;
  }

  public boolean isViewTransformGraphicsOnRender() {
    return viewTransformGraphicsOnRender;
  }

  public void setViewTransformGraphicsOnRender(boolean viewTransformGraphicsOnRender) {
    this.viewTransformGraphicsOnRender = viewTransformGraphicsOnRender;
  }

  @Override
  public void init() {
    super.init();
  }

  @Override
  public void destroy() {
    super.destroy();
  }

  @Override
  public void render(Graphics2D g2d) {
    // The view transform read below comes from drawingContext, so rendering before activate
    // throws.
    checkActivated();
    A bkp = new A(g2d);
    if (renderableShape != null) {
      if (viewTransformShapeOnRender) {
        renderableShape.setShapeTransform(drawingContext.getViewTransform());
      }
      if (viewTransformGraphicsOnRender) {
        renderableShape.setGraphicsTransform(drawingContext.getViewTransform());
      }
      renderableShape.render(g2d);
      bkp.B();
    }
  }

  protected void checkActivated() {
    if (drawingContext == null) {
      LangHelper.throwRuntime("This control (" + this + ") was not activated");
    }
  }

  public boolean isActive() {
    return drawingContext != null;
  }

  public void activate(B context) {
    // A second activate throws, even with the same context, until passivate clears drawingContext.
    if (this.drawingContext != null) {
      LangHelper.throwRuntime("This control (" + this + ") already activated "
          + "within context (" + this.drawingContext + ")");
    }

    context.getDrawingControls().add(this);

    if (children != null) {
      for (H control : children) {
        control.activate(context);
      }
    }

    this.drawingContext = context;
    context.addEventConsumer(this);

    // Runs last because update calls checkActivated; children already ran update in their own
    // activate and run it again here.
    update();
  }

  public void passivate() {
    // Does nothing when inactive, so repeated passivate calls are harmless.
    if (drawingContext != null) {
      if (children != null) {
        for (H control : children) {
          control.passivate();
        }
      }

      drawingContext.getDrawingControls().remove(this);
      drawingContext.removeEventConsumer(this);

      // Only a shape reporting itself renderable gets its area released through
      // releaseRenderableShape, which subclasses may override.
      if (renderableShape != null && renderableShape.isRenderable()) {
        releaseRenderableShape(renderableShape);
      }

      // Cleared last; isActive then returns false and activate may be called again.
      drawingContext = null;
    }
  }

  public void update() {
    // The base update only cascades to the children.
    checkActivated();

    if (children != null) {
      for (H control : children) {
        control.update();
      }
    }
  }

  @Override
  public void consumeEvent(IEvent event) {
    super.consumeEvent(event);
    // The superclass sees every event first; calling equals on the constant means a null event id
    // simply does not match.
    if (updateOnZoomChange && B.EVENT_ZOOM_CHANGED.equals(event.getId())) {
      update();
    }
  }

  /**
   * Repaints the area the shape covered, so the view clears it.
   */
  protected void releaseRenderableShape(RenderableShape renderableShape) {
    repaintShape(renderableShape);
  }

  public H getChildControlMouseHover() {
    if (children == null) {
      return null;
    }
    for (H control : children) {
      // The cast requires each child to be a GenericContextObject, and any other H implementation
      // throws ClassCastException; the first hovered child in list order wins.
      GenericContextObject c = (GenericContextObject) control;
      if (c.isMouseHover()) {
        return control;
      }
    }
    return null;
  }

}
