package app.config;

/**
 * The state of the room on screen that its screens share: whether it is password-locked (enabled), whether
 * its lock dialog shows (visible), the anchor the lock belongs to (position) and whether the lock still holds.
 */
public class ViewState {
    private static final ViewState instance = new ViewState();

    private boolean enabled;
    private boolean visible;
    private int position;
    private boolean lockState;

    public static ViewState getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean getLockState() {
        return lockState;
    }

    public void setLockState(boolean lockState) {
        this.lockState = lockState;
    }
}
