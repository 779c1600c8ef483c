/*
 * The library's own List type, adding nothing to List.
 */
package lorvario.util.lang.list;

import java.util.List;

public interface IList<T> extends List<T> {
}
