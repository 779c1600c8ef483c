/*
 * Builds a demo. One GeomHelper is shared by a transform control and its nine handle points. A
 * drawing gets a shape, a text, a bitmap and an editor pane at its top level. A Swing frame shows
 * the drawing through a DrawingContext, with the control activated on it.
 */
package lorvario.draw.impl;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import lorvario.draw.H;
import lorvario.draw.impl.control.DrawingControlTransform;
import lorvario.draw.impl.control.DrawingControlTransformPoint;
import lorvario.draw.impl.object.DrawObjectBitmap;
import lorvario.draw.impl.object.DrawObjectShape;
import lorvario.draw.impl.object.DrawObjectText;
import lorvario.draw.impl.object.DrawObjectTextEditorPane;
import lorvario.util.lang.list.IList;
import lorvario.util.lang.list.impl.GenericList;

/**
 * Opens a window with a drawing of one object of each kind and the transform rectangle: drag on
 * empty ground to draw a rectangle, then drag its handles; Escape cancels a drag.
 */
public class DrawingExample {

  /** The transform control with its nine handles, anchors 0 to 8, initialised. */
  public static DrawingControlTransform createTransformControl() {
    // GeomHelper holds no state, so one instance serves the control and every handle.
    GeomHelper geomHelper = new GeomHelper();
    IList<DrawingControlTransformPoint> points = new GenericList<DrawingControlTransformPoint>();
    // Anchor numbers follow GeomHelper: 0 to 7 around the frame and 8 at its centre.
    for (int anchor = 0; anchor <= 8; anchor++) {
      DrawingControlTransformPoint point = new DrawingControlTransformPoint();
      point.setGeomHelper(geomHelper);
      point.setAnchor(anchor);
      // Each handle gets a 1 by 1 shape and an 8 by 8 view size. It is filled white, and
      // RenderableShape's defaults add a black one-pixel outline.
      point.setShape(new Rectangle2D.Double(0, 0, 1, 1));
      point.setShapeViewSize(new Dimension(8, 8));
      RenderableShape handle = new RenderableShape();
      handle.setFill(true);
      handle.setFillPaint(Color.WHITE);
      point.setRenderableShape(handle);
      point.setViewTransformShapeOnRender(true);
      point.setCreateResizeCursorFromAnchor(true);
      point.setAdjustAnchorShape(true);
      point.setDragEnabled(true);
      point.setDragBeginOnMouseHover(true);
      points.add(point);
    }
    // The control is configured through setters and init is called once they are all done.
    DrawingControlTransform control = new DrawingControlTransform();
    control.setGeomHelper(geomHelper);
    control.setChildren(new GenericList<H>());
    control.setTransformPoints(points);
    // Fill is off by default, so the frame is only outlined, in blue with the default one-pixel
    // stroke.
    RenderableShape frame = new RenderableShape();
    frame.setDrawPaint(Color.BLUE);
    control.setRenderableShape(frame);
    control.setViewTransformShapeOnRender(true);
    control.setDragEnabled(true);
    control.setUpdateOnZoomChange(true);
    control.setFitViewport(true);
    control.init();
    return control;
  }

  static Drawing createDrawing() {
    Drawing drawing = new Drawing();
    // Viewport of 600 by 400 drawing units; at zoom 1 it shows as 600 by 400 pixels.
    drawing.setViewport(new Rectangle2D.Double(0, 0, 600, 400));

    DrawObjectShape shape = new DrawObjectShape();
    shape.setShape(new Ellipse2D.Double(0, 0, 120, 80));
    shape.setFill(true);
    // The gradient spans the ellipse's own untranslated bounds, from (0, 0) to (120, 80).
    shape.setFillPaint(new GradientPaint(0, 0, Color.ORANGE, 120, 80, Color.RED));
    shape.setDrawStroke(new BasicStroke(3));
    shape.translate(40, 40);
    // The null parent puts the object at the top level, where DrawingContext starts rendering.
    // Indices 0 to 3 give the paint order, so the editor pane paints last.
    drawing.add(null, shape, 0);

    DrawObjectText text = new DrawObjectText();
    text.setText("Text");
    text.setFont(new Font(Font.SERIF, Font.BOLD, 36));
    text.translate(220, 80);
    drawing.add(null, text, 1);

    // A 64 by 64 ARGB image is painted with a green-to-blue gradient, and its graphics are
    // disposed before the image is handed on.
    BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    g.setPaint(new GradientPaint(0, 0, Color.GREEN, 64, 64, Color.BLUE));
    g.fillRect(0, 0, 64, 64);
    g.dispose();
    DrawObjectBitmap bitmap = new DrawObjectBitmap();
    bitmap.setImage(image);
    bitmap.translate(400, 40);
    drawing.add(null, bitmap, 2);

    DrawObjectTextEditorPane pane = new DrawObjectTextEditorPane();
    pane.setText("Formatted text in an editor pane");
    pane.setFontFamily(Font.SANS_SERIF);
    pane.setFontSize(18);
    pane.setForeground(Color.MAGENTA);
    pane.setItalic(true);
    pane.setWidth(300);
    pane.setHeight(60);
    // Called after the text, font, colour, style and size setters.
    pane.initEditorPane();
    pane.translate(40, 200);
    drawing.add(null, pane, 3);
    return drawing;
  }

  public static void main(String[] args) {
    // The view and frame are built on the event dispatch thread, where Swing components must be
    // created and used.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        DrawingContext view = new DrawingContext();
        view.setDrawing(createDrawing());
        // The control is activated on the view before the frame is shown.
        createTransformControl().activate(view);
        JFrame frame = new JFrame("Drawing");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(view);
        frame.setSize(640, 460);
        frame.setVisible(true);
      }
    });
  }
}
