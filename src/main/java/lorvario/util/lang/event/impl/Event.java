/*
 * A plain holder: getParams returns the stored array itself, so changes made through it show to
 * every later reader.
 */
package lorvario.util.lang.event.impl;

import lorvario.util.lang.event.IEvent;

public class Event implements IEvent {
  protected String id;
  protected Object[] params;

  public Event(String id, Object[] params) {
    this.id = id;
    this.params = params;
  }

  public String getId() {
    return id;
  }

  public Object[] getParams() {
    return params;
  }
}
