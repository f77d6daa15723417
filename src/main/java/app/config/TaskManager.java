/*
 * Wraps one MyTask in a lazily created instance and passes most calls straight to it. Task entries
 * come in through addTask, titles through putTaskTitle and sign-in data through setSignInfo, and
 * logout calls clear to empty it. findTaskById searches across every task list held in the task
 * map.
 */
package app.config;

import com.zalveren.miaolive.model.mytask.MyTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskManager {

    private static TaskManager instance;

    private MyTask myTask;
    private MyTask.EveryDayTask everyDayTask;

    /**
     * Creation is locked on ShareTaskManager.class, and later calls return the existing instance
     * without locking.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (ShareTaskManager.class) {
                if (instance == null) instance = new TaskManager();
            }
        }
        return instance;
    }

    public TaskManager() {
        myTask = new MyTask();
    }

    public void clear() {
        myTask.clear();
    }

    public MyTask getMyTask() {
        return myTask;
    }

    public int getSignDay2() {
        return myTask.getSignInfo().getSignDay();
    }

    /**
     * Walks each list in the map in the map's iteration order and returns the first task whose id
     * matches, skipping null or empty lists. When no list holds the id, it returns null: for
     * example, asking for id 7 when only ids 1 and 2 are stored gives null.
     */
    public MyTask.EveryDayTask findTaskById(int id) {
        HashMap<String, List<MyTask.EveryDayTask>> value = myTask.getTaskMap();
        for (Map.Entry<String, List<MyTask.EveryDayTask>> entry : value.entrySet()) {
            List<MyTask.EveryDayTask> tasks = entry.getValue();
            if (tasks != null && tasks.size() > 0) {
                for (MyTask.EveryDayTask every : tasks
                ) {
                    if (every.getId() == id) {
                        return every;
                    }
                }
            }
        }
        return null;
    }

    public HashMap<String, List<MyTask.EveryDayTask>> getTaskMap() {
        return myTask.getTaskMap();
    }

    public boolean haveTask() {
        return myTask.haveTask();
    }


    public boolean isCanGetReward() {
        return myTask.isCanGetReward();
    }

    public boolean isComplete() {
        return myTask.isComplete();
    }


    public void addTask(MyTask.EveryDayTask everyDayTask) {
        myTask.put(everyDayTask);
    }

    public void putTaskTitle(int id, String title) {
        myTask.putTaskTitle(id, title);
    }

    public void setEveryDayTask(MyTask.EveryDayTask everyDayTask) {
        this.everyDayTask = everyDayTask;
    }

    public void setSignInfo(int signDay, int signTotal, int signReward) {
        myTask.setSignInfo(signDay, signTotal, signReward);
    }

}
