/*
 * Prefixes event ids with a class name, so ids declared in different classes differ.
 */
package lorvario.util.lang.event;

public class EventHelper {

  /** A prefix of the class's own for its event ids: its name and a dot. */
  public static String getEventPrefix(Class<?> cls) {
    return cls.getName() + ".";
  }
}
