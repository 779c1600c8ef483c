/*
 * Combines taking input with rendering, and is handed its context through activate.
 */
package lorvario.draw;

/**
 * A drawing control.
 */
public interface H extends G, L {

  void activate(B context);

  void passivate();

  void update();
}
