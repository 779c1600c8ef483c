/*
 * Subclasses get a log field obtained for their own runtime class, plus empty init, destroy and
 * consumeEvent methods to override. A consumer list is walked by fireEvent in the order consumers
 * were added.
 */
package lorvario.util.lang.bean.impl;

import java.util.ArrayList;
import java.util.List;

import lorvario.util.lang.event.IEvent;
import lorvario.util.lang.event.IEventConsumer;
import lorvario.util.lang.event.impl.Event;
import lorvario.util.log.A;
import lorvario.util.log.B;

/**
 * Base bean: a log, init and destroy, and events handed to its consumers.
 */
public class GenericBean implements IEventConsumer {
  protected A log = B.getInstance().getLog(getClass());

  /**
   * Adding a consumer twice gives two deliveries per event; remove drops only the first
   * occurrence.
   */
  private List<IEventConsumer> eventConsumers = new ArrayList<IEventConsumer>();

  public void init() {
  }

  public void destroy() {
  }

  public void addEventConsumer(IEventConsumer consumer) {
    eventConsumers.add(consumer);
  }

  public void removeEventConsumer(IEventConsumer consumer) {
    eventConsumers.remove(consumer);
  }

  public void consumeEvent(IEvent event) {
  }

  public void fireEvent(String id, Object... params) {
    IEvent event = new Event(id, params);
    // Consumers are called on the caller's thread, in the order they were added. They must not add
    // or remove consumers while being called, since the ArrayList loop would then throw
    // ConcurrentModificationException.
    for (IEventConsumer consumer : eventConsumers) {
      consumer.consumeEvent(event);
    }
  }
}
