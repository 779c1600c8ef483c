/*
 * A single shared instance hands out a new A, wrapping the logger named after the class's full
 * name.
 */
package lorvario.util.log;

import java.util.logging.Logger;

/**
 * Hands out the log of a class.
 */
public class B {
  private static final B instance = new B();

  public static B getInstance() {
    return instance;
  }

  public A getLog(Class<?> cls) {
    return new A(Logger.getLogger(cls.getName()));
  }
}
