/*
 * An event is an id string with positional parameters; DrawingContext matches ids with equals.
 */
package lorvario.util.lang.event;

public interface IEvent {

  String getId();

  /** The parameters the event was fired with. */
  Object[] getParams();
}
