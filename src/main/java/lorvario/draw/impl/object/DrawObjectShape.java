/*
 * Draws and/or fills a geometric shape by handing all styling and painting to a RenderableShape,
 * whose properties are exposed through the pass-through accessors. The inherited render applies
 * alpha and the object transform, then renderContent passes the graphics on. When drawing is
 * enabled, bounds are widened by the stroke so the painted outline is covered.
 */
package lorvario.draw.impl.object;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import lorvario.draw.impl.RenderableShape;

/**
 * Shape that can be draw and / or filled. Also allows to transform coordinates. Don't scale shape instead use
 * {@link lorvario.draw.J#transform(java.awt.geom.AffineTransform)} or one of aliases.
 */
public class DrawObjectShape extends GenericDrawObject {
  public static final String TYPE = "shape";

  /**
   * Each instance starts with its own RenderableShape; setRenderableShape swaps it, and every
   * accessor reads whichever is current.
   */
  protected RenderableShape renderableShape = new RenderableShape();

  public DrawObjectShape() {
    setType(TYPE);
  }

  public float getDrawAlpha() {
    return renderableShape.getDrawAlpha();
  }

  public RenderableShape getRenderableShape() {
    return renderableShape;
  }

  public void setRenderableShape(RenderableShape renderableShape) {
    this.renderableShape = renderableShape;
  }

  public Paint getDrawPaint() {
    return renderableShape.getDrawPaint();
  }

  public Stroke getDrawStroke() {
    return renderableShape.getDrawStroke();
  }

  public float getFillAlpha() {
    return renderableShape.getFillAlpha();
  }

  public Paint getFillPaint() {
    return renderableShape.getFillPaint();
  }

  public Shape getShape() {
    return renderableShape.getShape();
  }

  public boolean isDraw() {
    return renderableShape.isDraw();
  }

  public boolean isDrawFirst() {
    return renderableShape.isDrawFirst();
  }

  public boolean isFill() {
    return renderableShape.isFill();
  }

  public void setDraw(boolean draw) {
    renderableShape.setDraw(draw);
  }

  public void setDrawAlpha(float drawAlpha) {
    renderableShape.setDrawAlpha(drawAlpha);
  }

  public void setDrawFirst(boolean drawFirst) {
    renderableShape.setDrawFirst(drawFirst);
  }

  public void setDrawPaint(Paint drawPaint) {
    renderableShape.setDrawPaint(drawPaint);
  }

  public void setDrawStroke(Stroke drawStroke) {
    renderableShape.setDrawStroke(drawStroke);
  }

  public void setFill(boolean fill) {
    renderableShape.setFill(fill);
  }

  public void setFillAlpha(float fillAlpha) {
    renderableShape.setFillAlpha(fillAlpha);
  }

  public void setFillPaint(Paint fillPaint) {
    renderableShape.setFillPaint(fillPaint);
  }

  public void setShape(Shape shape) {
    renderableShape.setShape(shape);
  }

  @Override
  protected void renderContent(Graphics2D g2d) {
    renderableShape.render(g2d);
  }

  @Override
  protected Shape getLocalShape() {
    // Untransformed geometry; getOutline applies the object transform to it.
    return renderableShape.getShape();
  }

  @Override
  public Rectangle2D getBounds() {
    Rectangle2D bounds2D = null;
    // The stroke is applied to the already transformed outline, so its width is not scaled.
    // Example: a 10x10 square translated by (5,5) with a BasicStroke of width 2 gives bounds from
    // 4 to 16 on each axis.
    if (renderableShape.isDraw()) {
      Shape shape = getOutline();
      Stroke drawStroke = renderableShape.getDrawStroke();
      bounds2D = drawStroke.createStrokedShape(shape).getBounds2D();
    }
    else {
      // Fill alone adds nothing beyond the transformed shape's box.
      bounds2D = super.getBounds();
    }
    return bounds2D;
  }

}
