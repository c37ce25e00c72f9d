package floating;

/**
 * What a FloatingWidget reports: a tap, a long press and a close.
 */
public interface FloatingWidgetListener {

    /** The icon was dropped on the close target and removed from the screen. */
    void onFloatingIconDestroyed();

    /** The icon was tapped. */
    void onShareRequested();

    /** The icon was long pressed. */
    void onSettingsRequested();
}
