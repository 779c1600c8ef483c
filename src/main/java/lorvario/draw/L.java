/*
 * Anything that paints itself onto a Graphics2D; drawing controls get it through H.
 */
package lorvario.draw;

import java.awt.Graphics2D;

public interface L {

  void render(Graphics2D g2d);
}
