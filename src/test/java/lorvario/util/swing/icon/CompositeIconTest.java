/*
 * Checks that CompositeIcon lays out its icons in a row or a column, using stub icons that record
 * where they are painted.
 */
package lorvario.util.swing.icon;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.junit.Test;

public class CompositeIconTest {

  final List<Point> painted = new ArrayList<Point>();

  Icon icon(final int size) {
    return new Icon() {
      public void paintIcon(Component c, Graphics g, int x, int y) {
        painted.add(new Point(x, y));
      }

      public int getIconWidth() {
        return size;
      }

      public int getIconHeight() {
        return size;
      }
    };
  }

  @Test
  public void rowAndColumn() {
    CompositeIcon composite = new CompositeIcon();
    composite.getIcons().add(icon(10));
    composite.getIcons().add(icon(20));

    composite.setHorz(true);
    // In a row the width sums 10+20 and the height is the larger 20; the 10 icon is centered at y
    // 200+(20-10)/2=205.
    assertEquals(30, composite.getIconWidth());
    assertEquals(20, composite.getIconHeight());
    composite.paintIcon(null, null, 100, 200);
    assertEquals(new Point(100, 205), painted.get(0));
    assertEquals(new Point(110, 200), painted.get(1));

    composite.setHorz(false);
    // In a column the roles swap: the 10 icon is centered at x 105, and the second one starts 10
    // below.
    assertEquals(20, composite.getIconWidth());
    assertEquals(30, composite.getIconHeight());
    composite.paintIcon(null, null, 100, 200);
    assertEquals(new Point(105, 200), painted.get(2));
    assertEquals(new Point(100, 210), painted.get(3));
  }
}
