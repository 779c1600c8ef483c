/*
 * Provides the base for drawable objects: an AffineTransform, alpha, visibility and selection
 * flags, and a link to the owning Drawing. render is final and wraps each subclass's renderContent
 * with the alpha composite and the transform, restoring both afterwards. Subclasses supply
 * renderContent and getLocalShape in untransformed coordinates, and getOutline and getBounds map
 * the local shape through the transform. resetTransform and transform, and through it translate,
 * rotate, scale, shear and move, go through applyTransform. It measures bounds before and after
 * the change and reports both to the Drawing.
 */
package lorvario.draw.impl.object;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import lorvario.draw.J;
import lorvario.draw.impl.Drawing;
import lorvario.util.lang.bean.impl.GenericBean;

public abstract class GenericDrawObject extends GenericBean implements J {

  /**
   * Modes for applyTransform: 0 composes onto the current transform, 1 replaces it.
   */
  static final int MODE_CONCATENATE = 0;
  static final int MODE_REPLACE = 1;

  protected Drawing drawing;
  protected String type;
  protected float alpha = 1;
  /**
   * Maps local to drawing coordinates; getTransform returns this live instance, so editing it
   * directly bypasses the Drawing notification.
   */
  protected AffineTransform transform = new AffineTransform();

  private boolean selectable = true;
  private boolean visible = true;

  private String toolId;

  public String getType() {
    return type;
  }

  public Drawing getDrawing() {
    return drawing;
  }

  public void setDrawing(Drawing drawing) {
    this.drawing = drawing;
  }

  public void setType(String type) {
    this.type = type;
  }

  public float getAlpha() {
    return alpha;
  }

  public void setAlpha(float alpha) {
    this.alpha = alpha;
  }

  public AffineTransform getTransform() {
    return transform;
  }

  public boolean isSelectable() {
    return selectable;
  }

  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public String getToolId() {
    return toolId;
  }

  public void setToolId(String toolId) {
    this.toolId = toolId;
  }

  final public void render(Graphics2D g2d) {
    // An invisible object draws nothing; the finally block restores composite and transform even
    // when renderContent throws, so later objects drawn with the same graphics are unaffected.
    if (visible) {
      Composite c = applyAlpha(g2d, alpha);
      AffineTransform oldTransform = g2d.getTransform();
      try {
        if (transform != null) {
          // Concatenated onto the graphics' existing transform, so it applies inside any view
          // transform already set.
          g2d.transform(transform);
        }

        renderContent(g2d);
      } finally {
        g2d.setComposite(c);
        g2d.setTransform(oldTransform);
      }
    }
  }

  public Shape getOutline() {
    return transform.createTransformedShape(getLocalShape());
  }

  public Rectangle2D getBounds() {
    Shape shape = getOutline();
    // A null local shape gives a null outline and then null bounds.
    return shape == null ? null : shape.getBounds2D();
  }

  public J resetTransform(AffineTransform affineTransform) {
    return applyTransform(affineTransform, MODE_REPLACE);
  }

  public J translate(double offsetX, double offsetY) {
    AffineTransform tx = AffineTransform.getTranslateInstance(offsetX, offsetY);
    return transform(tx);
  }

  public J rotate(double theta) {
    AffineTransform tx = AffineTransform.getRotateInstance(theta);
    return transform(tx);
  }

  public J scale(double scaleX, double scaleY) {
    AffineTransform tx = AffineTransform.getScaleInstance(scaleX, scaleY);
    return transform(tx);
  }

  public J shear(double shearX, double shearY) {
    AffineTransform tx = AffineTransform.getShearInstance(shearX, shearY);
    return transform(tx);
  }

  protected abstract void renderContent(Graphics2D g2d);

  protected abstract Shape getLocalShape();

  protected Composite applyAlpha(Graphics2D g2d, float alpha) {
    Composite oldComposite = g2d.getComposite();
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
    return oldComposite;
  }

  /**
   * Returns the prior transform so the caller can restore it; an offset of (0,0) leaves the
   * graphics untouched.
   */
  protected AffineTransform applyTranslation(Graphics2D g2d, int x, int y) {
    AffineTransform oldTransform = g2d.getTransform();
    if (x != 0 || y != 0) {
      g2d.transform(AffineTransform.getTranslateInstance(x, y));
    }
    return oldTransform;
  }

  public J transform(AffineTransform affineTransform) {
    return applyTransform(affineTransform, MODE_CONCATENATE);
  }

  /**
   * Concatenates or replaces the transform and notifies the drawing about the changed bounds.
   */
  protected J applyTransform(AffineTransform tx, int mode) {
    // Taken through getBounds, which subclasses may override as DrawObjectShape does, so the
    // Drawing receives both the old and the new area.
    Rectangle2D oldBounds = getBounds();

    switch (mode) {
      case MODE_CONCATENATE:
        // preConcatenate applies tx after the existing transform, in drawing coordinates: for an
        // object translated to (10,0), rotate(PI/2) moves its origin to (0,10), about the drawing
        // origin.
        transform.preConcatenate(tx);
        break;
      case MODE_REPLACE:
        // The caller's instance is stored, so changes the caller later makes to it alter this
        // object's transform.
        this.transform = tx;
        break;
    }

    Rectangle2D newBounds = getBounds();

    // An object with no Drawing changes its transform without any notification.
    if (drawing != null) {
      drawing.objectTransformed(this, oldBounds, newBounds);
    }
    return this;
  }

  public void move(double x, double y) {
    // Translates by the difference so the translation becomes exactly (x,y): with translateX 3,
    // move(10, y) translates by 7. Because translation is preconcatenated, this holds whatever
    // rotation or scale the transform also carries.
    double dx = x - transform.getTranslateX();
    double dy = y - transform.getTranslateY();
    translate(dx, dy);
  }

}
