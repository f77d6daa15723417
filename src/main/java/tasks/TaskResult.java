package tasks;

/**
 * The end of a task: whether it succeeded, and what it made.
 */
public class TaskResult {
    private final boolean success;
    private final Object content;

    public TaskResult(boolean success, Object content) {
        this.success = success;
        this.content = content;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getContent() {
        return content;
    }
}
