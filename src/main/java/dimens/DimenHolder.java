/*
 * A public mutable static, so a change here reaches every later reader.
 */
package dimens;

/**
 * The corner radius of a word sheet, in dp.
 */
public final class DimenHolder {
    public static int value = 16;

    private DimenHolder() {
    }
}
