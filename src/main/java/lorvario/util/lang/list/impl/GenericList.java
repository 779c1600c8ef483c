/*
 * An ArrayList that is also an IList, so it serves wherever an IList is expected.
 */
package lorvario.util.lang.list.impl;

import java.util.ArrayList;

import lorvario.util.lang.list.IList;

public class GenericList<T> extends ArrayList<T> implements IList<T> {
  private static final long serialVersionUID = 1L;
}
