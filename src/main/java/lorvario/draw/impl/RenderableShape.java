/*
 * Renders a shape with its own paint, stroke and alpha settings. The state of the graphics is
 * saved with A first and restored afterwards, so the caller's paint, stroke, composite, clip and
 * transform come back unchanged. The shape transform changes only the geometry, so the stroke
 * keeps its width. The graphics transform scales everything drawn, the stroke included.
 */
package lorvario.draw.impl;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

import lorvario.C.A;

/**
 * A shape with its draw and fill settings. The shape transform maps the shape and the graphics
 * transform the graphics when they are set.
 */
public class RenderableShape {
  protected Shape shape;
  /**
   * False makes render do nothing while all settings are kept.
   */
  protected boolean renderable = true;
  protected boolean draw = true;
  protected boolean fill;
  /**
   * True draws the outline under the fill, so an opaque fill covers the inner half of the stroke.
   */
  protected boolean drawFirst;
  protected Paint drawPaint = Color.BLACK;
  /**
   * Null by default, so a filled shape needs a paint set.
   */
  protected Paint fillPaint;
  protected Stroke drawStroke = new BasicStroke(1);
  /**
   * Multiplied with the alpha the graphics have when rendering: 0.5 here over a composite of 0.4
   * draws at 0.2.
   */
  protected float drawAlpha = 1;
  protected float fillAlpha = 1;
  protected AffineTransform shapeTransform;
  protected AffineTransform graphicsTransform;

  public Shape getShape() {
    return shape;
  }

  public void setShape(Shape shape) {
    this.shape = shape;
  }

  public boolean isRenderable() {
    return renderable;
  }

  public void setRenderable(boolean renderable) {
    this.renderable = renderable;
  }

  public boolean isDraw() {
    return draw;
  }

  public void setDraw(boolean draw) {
    this.draw = draw;
  }

  public boolean isFill() {
    return fill;
  }

  public void setFill(boolean fill) {
    this.fill = fill;
  }

  public boolean isDrawFirst() {
    return drawFirst;
  }

  public void setDrawFirst(boolean drawFirst) {
    this.drawFirst = drawFirst;
  }

  public Paint getDrawPaint() {
    return drawPaint;
  }

  public void setDrawPaint(Paint drawPaint) {
    this.drawPaint = drawPaint;
  }

  public Paint getFillPaint() {
    return fillPaint;
  }

  public void setFillPaint(Paint fillPaint) {
    this.fillPaint = fillPaint;
  }

  public Stroke getDrawStroke() {
    return drawStroke;
  }

  public void setDrawStroke(Stroke drawStroke) {
    this.drawStroke = drawStroke;
  }

  public float getDrawAlpha() {
    return drawAlpha;
  }

  public void setDrawAlpha(float drawAlpha) {
    this.drawAlpha = drawAlpha;
  }

  public float getFillAlpha() {
    return fillAlpha;
  }

  public void setFillAlpha(float fillAlpha) {
    this.fillAlpha = fillAlpha;
  }

  public void setShapeTransform(AffineTransform shapeTransform) {
    this.shapeTransform = shapeTransform;
  }

  public void setGraphicsTransform(AffineTransform graphicsTransform) {
    this.graphicsTransform = graphicsTransform;
  }

  /**
   * Fills and draws the shape, the outline first when drawFirst. Each alpha is multiplied with the
   * alpha the graphics already have, so an object's own alpha still applies.
   */
  public void render(Graphics2D g2d) {
    if (!renderable || shape == null) {
      return;
    }
    A bkp = new A(g2d);
    Composite composite = g2d.getComposite();
    // A composite that is not an AlphaComposite counts as opaque and is replaced by SRC_OVER for
    // both passes.
    float alpha = composite instanceof AlphaComposite ? ((AlphaComposite) composite).getAlpha() : 1;
    // A new transformed shape on each call; the stored shape is never changed.
    Shape s = shapeTransform == null ? shape : shapeTransform.createTransformedShape(shape);
    // Applied after the backup, so bkp.B() undoes it.
    if (graphicsTransform != null) {
      g2d.transform(graphicsTransform);
    }
    if (draw && drawFirst) {
      renderOutline(g2d, s, alpha);
    }
    if (fill) {
      // alpha * fillAlpha must lie in 0 to 1, because AlphaComposite.getInstance rejects other
      // values.
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha * fillAlpha));
      g2d.setPaint(fillPaint);
      g2d.fill(s);
    }
    if (draw && !drawFirst) {
      renderOutline(g2d, s, alpha);
    }
    // Also restores the composite and paint that the fill and outline passes replaced.
    bkp.B();
  }

  private void renderOutline(Graphics2D g2d, Shape s, float alpha) {
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha * drawAlpha));
    g2d.setPaint(drawPaint);
    g2d.setStroke(drawStroke);
    g2d.draw(s);
  }
}
