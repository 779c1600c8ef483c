/*
 * Wraps the key event that a context hands to its input receivers.
 */
package lorvario.draw;

import java.awt.event.KeyEvent;

/**
 * A key action.
 */
public class D {
  protected KeyEvent event;

  public D(KeyEvent event) {
    this.event = event;
  }

  /** True for Escape. */
  public boolean B() {
    return event.getKeyCode() == KeyEvent.VK_ESCAPE;
  }
}
