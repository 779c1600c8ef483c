package lorvario.draw;

/**
 * A tool.
 */
public interface K {
}
