/*
 * Fails fast on a false condition by throwing IllegalStateException; a null message becomes the
 * text "null".
 */
package preconditions;

public final class Preconditions {

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    private Preconditions() {}
}
