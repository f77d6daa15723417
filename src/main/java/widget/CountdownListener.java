package widget;

/**
 * Told when a countdown (CountAnimatorView's 3, 2, 1) has run out.
 */
public interface CountdownListener {
    void onCountdownEnd();
}
