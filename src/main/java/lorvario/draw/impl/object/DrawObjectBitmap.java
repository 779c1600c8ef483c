/*
 * Draws an image at the local origin and uses the image's width-by-height rectangle as its local
 * shape, both placed by the inherited transform.
 */
package lorvario.draw.impl.object;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Bitmap image.
 */
public class DrawObjectBitmap extends GenericDrawObject {
  public static final String TYPE = "bitmap";

  protected Image image;

  public DrawObjectBitmap() {
    setType(TYPE);
  }

  public Image getImage() {
    return image;
  }

  public void setImage(Image image) {
    this.image = image;
  }

  @Override
  protected void renderContent(Graphics2D g2d) {
    g2d.drawImage(image, 0, 0, null);
  }

  @Override
  protected Shape getLocalShape() {
    // Requires image; with no observer, a size not yet known comes back as -1.
    return new Rectangle2D.Double(0, 0, image.getWidth(null), image.getHeight(null));
  }

}
