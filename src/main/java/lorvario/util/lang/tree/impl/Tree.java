/*
 * Maps each parent to an ordered child list that is created on the first add; a parent without a
 * list counts zero children.
 */
package lorvario.util.lang.tree.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvario.util.lang.bean.impl.GenericBean;

/**
 * Ordered children for each parent; the root is the parent null.
 */
public class Tree<T> extends GenericBean {
  /**
   * HashMap accepts the null key, which stores the root's children. Parents are looked up by
   * equals and hashCode.
   */
  private Map<T, List<T>> children = new HashMap<T, List<T>>();

  public void add(T parent, T child, int index) {
    List<T> list = children.get(parent);
    if (list == null) {
      list = new ArrayList<T>();
      children.put(parent, list);
    }
    // index must lie between 0 and the current count, or ArrayList throws
    // IndexOutOfBoundsException.
    list.add(index, child);
  }

  public T get(T parent, int index) {
    // Call only with an index below getElementCount(parent); the list lookup gives null for a
    // parent that has no list.
    return children.get(parent).get(index);
  }

  public int getElementCount(T parent) {
    List<T> list = children.get(parent);
    return list == null ? 0 : list.size();
  }
}
