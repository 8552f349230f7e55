package animation;

/**
 * What a PopupOverlay track does to its actor.
 */
public enum AnimationType {
    HIDE_FADE, HIDE_MOVE, SHOW_FADE, SHOW_MOVE
}
