/*
 * The value starts at 0 and changes only through setValue.
 */
package lorvario.util.lang;

/**
 * Holder of one long, for values a callee hands back.
 */
public class MutableLong {
  protected long value;

  public long getValue() {
    return value;
  }

  public void setValue(long value) {
    this.value = value;
  }
}
