/*
 * Receives actions from a context, which sends them to its mouse owner or else to every drawing
 * control.
 */
package lorvario.draw;

/**
 * Takes input.
 */
public interface G {

  void handleMouseAction(F action);

  void handleKeyAction(D action);
}
