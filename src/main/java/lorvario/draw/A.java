/*
 * Asks a context to convert between view (component) and drawing coordinates, keep the selection,
 * report the last input actions, the mouse owner and the tool, and repaint areas. Each conversion
 * has a second form that takes a result object to fill or null. The zoom and the view transform
 * tie the two coordinate systems together.
 */
package lorvario.draw;

import java.awt.Cursor;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import lorvario.util.lang.list.IList;

/**
 * What a context object asks of its drawing context.
 */
public interface A {

  void clearSelection();

  C getDrawing();

  IList<H> getDrawingControls();

  Point2D getDrawingPoint(Point2D viewPoint, Point2D result);

  Point2D getDrawingPoint(Point2D viewPoint);

  Rectangle2D getDrawingRectangle(Rectangle2D viewRectangle, Rectangle2D rectangle);

  Rectangle2D getDrawingRectangle(Rectangle2D viewRectangle);

  D getLastKeyAction();

  F getLastMouseAction();

  G getMouseOwner();

  J getSelected(int index);

  int getSelectedCount();

  Rectangle2D getSelectionBounds();

  K getTool();

  Point2D getViewPoint(Point2D drawingPoint, Point2D result);

  Point2D getViewPoint(Point2D drawingPoint);

  Rectangle2D getViewRectangle(Rectangle2D rectangle, Rectangle2D result);

  Rectangle2D getViewRectangle(Rectangle2D rectangle);

  double getZoom();

  AffineTransform getViewTransform();

  boolean hasSelected();

  boolean isAntialiasing();

  boolean isSelected(J object);

  /**
   * The rectangle is in drawing coordinates; DrawingContext converts it to view pixels itself and
   * repaints everything for null.
   */
  void repaint(Rectangle2D rectangle);

  Cursor getCursor();

  void setCursor(Cursor cursor);

  void setSelected(J object, boolean selected);
}
