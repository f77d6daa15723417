/*
 * Holds one list reference that setWeekStars swaps in whole and isWeekStar scans; the list starts
 * empty, so a check made before the socket's first list gives false.
 */
package app.config;

import com.zalveren.miaolive.model.WeekStar;

import java.util.ArrayList;
import java.util.List;

/**
 * This week's gift stars, as the socket last sent them.
 */
public class WeekStarManager {
    private static final WeekStarManager instance = new WeekStarManager();

    private List<WeekStar> weekStars = new ArrayList<>();

    public static WeekStarManager getInstance() {
        return instance;
    }

    public List<WeekStar> getWeekStars() {
        return weekStars;
    }

    public void setWeekStars(List<WeekStar> weekStars) {
        this.weekStars = weekStars;
    }

    /**
     * A linear scan that compares each star's user id with the given idx and returns at the first
     * match.
     */
    public boolean isWeekStar(int userIdx) {
        for (WeekStar star : weekStars) {
            if (star.getUserId() == userIdx) {
                return true;
            }
        }
        return false;
    }
}
