/*
 * Receives every event fired by a GenericBean it has been added to.
 */
package lorvario.util.lang.event;

public interface IEventConsumer {

  void consumeEvent(IEvent event);
}
