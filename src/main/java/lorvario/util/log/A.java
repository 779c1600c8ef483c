/*
 * Wraps a java.util.logging Logger: B reports whether FINE messages are loggable, and D logs a
 * message at FINE, the debug level here.
 */
package lorvario.util.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log over java.util.logging; debug is the FINE level.
 */
public class A {
  protected Logger logger;

  public A(Logger logger) {
    this.logger = logger;
  }

  /** True when debug messages are logged. */
  public boolean B() {
    return logger.isLoggable(Level.FINE);
  }

  /** Logs at debug. */
  public void D(String message) {
    logger.fine(message);
  }
}
