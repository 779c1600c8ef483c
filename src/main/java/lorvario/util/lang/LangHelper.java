/*
 * Throws an unchecked RuntimeException with the message, so the call never returns normally.
 */
package lorvario.util.lang;

public class LangHelper {

  public static void throwRuntime(String message) {
    throw new RuntimeException(message);
  }
}
