/*
 * Adds what drawing controls use beyond A: taking over input as mouse owner, the drawing's
 * viewport, and consumers of the context's own events.
 */
package lorvario.draw;

import java.awt.geom.Rectangle2D;

import lorvario.util.lang.event.EventHelper;
import lorvario.util.lang.event.IEventConsumer;

/**
 * The drawing context: a view of one drawing that its controls work through.
 */
public interface B extends A {
  /**
   * Fired by DrawingContext with the new zoom as its only parameter.
   */
  String EVENT_ZOOM_CHANGED = EventHelper.getEventPrefix(B.class) + "EVENT_ZOOM_CHANGED";

  void setMouseOwner(G owner);

  Rectangle2D getViewport();

  void addEventConsumer(IEventConsumer consumer);

  void removeEventConsumer(IEventConsumer consumer);
}
