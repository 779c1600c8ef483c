/*
 * Names the object-transformed event; DrawingContext repaints its parameters 1 and 2 as
 * rectangles.
 */
package lorvario.draw;

import lorvario.util.lang.event.EventHelper;

/**
 * The drawing.
 */
public interface C {
  String EVENT_OBJECT_TRANSFORMED = EventHelper.getEventPrefix(C.class) + "EVENT_OBJECT_TRANSFORMED";
}
