package app.config;

/**
 * How many users the logged-in user follows: set at login, raised by each new follow.
 */
public class UnreadCounter {
    private static final UnreadCounter instance = new UnreadCounter();

    private int count;

    public static UnreadCounter getInstance() {
        return instance;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void increment() {
        count++;
    }

    public void add(int n) {
        count += n;
    }
}
