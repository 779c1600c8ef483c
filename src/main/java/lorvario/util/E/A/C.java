package lorvario.util.E.A;

/**
 * Path filter of a folder walk.
 */
public interface C {

  /**
   * Asked for each path under the walk's root, relative to it with '/' separators (a folder's
   * path ends with '/'); a refused folder is left out with all it holds.
   */
  boolean accept(String path);
}
