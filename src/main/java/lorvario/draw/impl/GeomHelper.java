/*
 * Computes anchor positions, opposites, neighbours, sides and cursors from per-anchor direction
 * tables indexed 0 to 8. It also builds the affine transform that maps one rectangle onto another,
 * optionally mirrored. Each anchor lies at the centre plus its direction times half the size, so
 * the tables alone decide where each anchor sits and which sides it counts as.
 */
package lorvario.draw.impl;

import java.awt.Cursor;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Anchor geometry of a rectangle. Anchors 0 to 7 go round it: 0 left, 1 top-left, 2 top,
 * 3 top-right, 4 right, 5 bottom-right, 6 bottom, 7 bottom-left; 8 is the centre, which moves the
 * whole rectangle. Corners are secondary anchors, edge middles primary.
 */
public class GeomHelper {
  /**
   * Each entry is -1, 0 or 1; index 8 is 0 in both tables, which puts it at the centre. An anchor
   * outside 0 to 8 throws ArrayIndexOutOfBoundsException.
   */
  private static final int[] X_DIRECTION = {-1, -1, 0, 1, 1, 1, 0, -1, 0};
  private static final int[] Y_DIRECTION = {0, -1, -1, -1, 0, 1, 1, 1, 0};
  /**
   * Same order as the anchors; the centre gets the move cursor.
   */
  private static final int[] RESIZE_CURSOR = {Cursor.W_RESIZE_CURSOR, Cursor.NW_RESIZE_CURSOR,
    Cursor.N_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR, Cursor.E_RESIZE_CURSOR,
    Cursor.SE_RESIZE_CURSOR, Cursor.S_RESIZE_CURSOR, Cursor.SW_RESIZE_CURSOR, Cursor.MOVE_CURSOR};

  public Point2D getAnchorLocation(int anchor, Rectangle2D rectangle) {
    // Anchor 3 on (10, 20, 100, 50): the centre is (60, 45) and the directions are (1, -1), giving
    // (110, 20).
    return new Point2D.Double(
      rectangle.getCenterX() + getAnchorXAxisDirection(anchor) * rectangle.getWidth() / 2,
      rectangle.getCenterY() + getAnchorYAxisDirection(anchor) * rectangle.getHeight() / 2);
  }

  public int getOppositeAnchor(int anchor) {
    // Adding 4 goes halfway round the eight: 1 (top-left) gives 5 (bottom-right), and 6 gives 2.
    return (anchor + 4) % 8;
  }

  public Point2D getOppositeAnchorLocation(int anchor, Rectangle2D rectangle) {
    return getAnchorLocation(getOppositeAnchor(anchor), rectangle);
  }

  /** The next anchor round the rectangle, or the previous one when next is false. */
  public int getSiblingAnchor(int anchor, boolean next) {
    // Adding 7 subtracts 1 modulo 8 and keeps the result non-negative: 0 gives 7 as previous, and
    // 7 gives 0 as next.
    return (anchor + (next ? 1 : 7)) % 8;
  }

  public boolean isPrimaryAnchor(int anchor) {
    // The anchor < 8 test keeps the even centre out of both kinds.
    return anchor < 8 && anchor % 2 == 0;
  }

  public boolean isSecondaryAnchor(int anchor) {
    return anchor < 8 && anchor % 2 == 1;
  }

  /** Top and bottom edge middles, which move vertically. */
  public boolean isVerticalAnchor(int anchor) {
    return anchor == 2 || anchor == 6;
  }

  /** Left and right edge middles, which move horizontally. */
  public boolean isHorizontalAnchor(int anchor) {
    return anchor == 0 || anchor == 4;
  }

  public boolean isLeftAnchor(int anchor) {
    // Read from the tables, so a corner is both a side and a top or bottom anchor: 1 is left and
    // top.
    return getAnchorXAxisDirection(anchor) < 0;
  }

  public boolean isRightAnchor(int anchor) {
    return getAnchorXAxisDirection(anchor) > 0;
  }

  public boolean isTopAnchor(int anchor) {
    return getAnchorYAxisDirection(anchor) < 0;
  }

  public boolean isBottomAnchor(int anchor) {
    return getAnchorYAxisDirection(anchor) > 0;
  }

  /** -1, 0 or 1: the anchor's x direction away from the centre. */
  public int getAnchorXAxisDirection(int anchor) {
    return X_DIRECTION[anchor];
  }

  /** -1, 0 or 1: the anchor's y direction away from the centre. */
  public int getAnchorYAxisDirection(int anchor) {
    return Y_DIRECTION[anchor];
  }

  public Cursor getAnchorResizeCursor(int anchor) {
    return Cursor.getPredefinedCursor(RESIZE_CURSOR[anchor]);
  }

  public Point2D getTranslatedPoint(Point2D point, double dx, double dy) {
    return new Point2D.Double(point.getX() + dx, point.getY() + dy);
  }

  /** Maps rectangle src onto dst. */
  public AffineTransform getTransform(Rectangle2D src, Rectangle2D dst) {
    return getTransform(src, dst, false, false);
  }

  /** Maps rectangle src onto dst, mirrored horizontally and/or vertically when the flags are set. */
  public AffineTransform getTransform(Rectangle2D src, Rectangle2D dst, boolean hFlip, boolean vFlip) {
    // src must have non-zero width and height; each scale is the size ratio.
    double sx = dst.getWidth() / src.getWidth();
    double sy = dst.getHeight() / src.getHeight();
    // A point is first moved by minus src's origin, then scaled, then placed at dst's corner. For
    // src (0, 0, 10, 10) and dst (100, 50, 20, 40), sx is 2 and sy is 4, so (10, 10) maps to (120,
    // 90). With hFlip, x 0 maps to 120 and x 10 to 100.
    AffineTransform transform = AffineTransform.getTranslateInstance(
      hFlip ? dst.getMaxX() : dst.getX(), vFlip ? dst.getMaxY() : dst.getY());
    transform.scale(hFlip ? -sx : sx, vFlip ? -sy : sy);
    transform.translate(-src.getX(), -src.getY());
    return transform;
  }
}
