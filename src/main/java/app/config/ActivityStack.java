/*
 * Keeps one static list of open activities so that only one instance of each activity class stays
 * open. push finishes and drops any older entry of the same class before it adds the new one,
 * while remove drops an entry by object identity. Both methods lock on the class, so only one
 * thread changes the shared list at a time.
 */
package app.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    /**
     * Entries are kept in push order, and each class name appears at most once because push is the
     * only place that adds and it removes a match first.
     */
    private static final List<ActivityEntry> entries = new ArrayList<>();


    public synchronized static void push(Activity activity) {

        // an older instance of the same activity class is finished before the new one is added
        if (entries.size() > 0) {
            for (ActivityEntry entry : entries) {
                // Entries match on the fully qualified class name, so a second instance of the
                // same class finishes the first; the break right after the removal stops the
                // for-each loop from going on over the changed list.
                if (entry.getClassName().equals(activity.getClass().getName())) {
                    entries.remove(entry);
                    entry.finish();
                    break;
                }
            }
        }
        entries.add(new ActivityEntry(activity));
    }

    public synchronized static void remove(Activity activity) {

        if (entries.size() == 0) {
            return;
        }

        for (ActivityEntry entry : entries) {
            if (entry.getActivity() == activity) {
                entries.remove(entry);
                return;
            }
        }
    }

    private static class ActivityEntry {

        String className;

        Activity activity;

        public ActivityEntry(Activity activity) {
            this.className = activity.getClass().getName();
            this.activity = activity;
        }

        public void finish() {
            activity.finish();
        }

        public Activity getActivity() {
            return activity;
        }

        public String getClassName() {
            return className;
        }
    }
}
