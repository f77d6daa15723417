/*
 * Maps numeric user attributes to drawable resource ids for badges, medals, levels and other
 * icons, and classifies level codes. Every lookup is a stateless switch or threshold table. The
 * only outside inputs are the VIP background setting from ConfigManager's app config and, for the
 * User checks, getLed() and getLevel(). Several lookups fall back to a default drawable for
 * unknown input, but some return 0, which is not a valid resource id, so callers must check for
 * it.
 */
package app.util;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.User;

import app.config.ConfigManager;

public class UserBadgeRes {

    public static int getVipBackgroundRes() {
        // Config values 1 through 6 pick a background, and any other value gives 0.
        switch (ConfigManager.getInstance().getAppConfig().getMVIPBackground()) {
            case 1: return R.drawable.vip_background_1;
            case 2: return R.drawable.vip_background_2;
            case 3: return R.drawable.vip_background_3;
            case 4: return R.drawable.vip_background_4;
            case 5: return R.drawable.vip_background_5;
            case 6: return R.drawable.vip_background_6;
            default: return 0;
        }
    }

    /**
     * Splits the number into decimal digits, most significant first: 7 gives one icon, 57 gives
     * [5, 7] and 205 gives [2, 0, 5]. A negative number takes the first branch and yields [0].
     * From 1000 up, the hundreds quotient has two digits, so its icon is 0.
     */
    public static int[] getDigitIcons(int number) {
        int[] iconList = new int[1];
        if (number < 10) {
            iconList[0] = getDigitIcon(number);
        } else if (number < 100) {
            iconList = new int[]{getDigitIcon(number / 10), getDigitIcon(number % 10)};
        } else if (number >= 100) {
            iconList = new int[]{getDigitIcon(number / 100), getDigitIcon((number % 100) / 10), getDigitIcon(number % 10)};
        }
        return iconList;
    }

    public static boolean isLedUser(User user) {
        if (user == null) {
            return false;
        }
        // A user counts as Led only when getLed() is exactly 100.
        return isLed(user.getLed());
    }

    public static boolean hasSpecialTitle(User user) {
        if (user == null) {
            return false;
        }
        // Either getLed() or getLevel() equal to 130 qualifies.
        if (isLevelMax(user.getLed())) {
            return true;
        }
        return isLevelMax(user.getLevel());
    }

    public static int getTypeIcon(int type) {
        // Only 30, 31, 32, 34, 35 and 39 have their own icon; every other type, 33 and 36 to 38
        // included, gets the default.
        return type == 30 ? R.drawable.medal_type_30 : type == 31 ? R.drawable.medal_type_31 : type == 32 ? R.drawable.medal_type_32 : type == 34 ? R.drawable.medal_type_34 : type == 35 ? R.drawable.medal_type_35 : type == 39 ? R.drawable.medal_type_39 : R.drawable.medal_type_default;
    }

    public static int getLevelIcon(int level) {
        int levelIcon = R.drawable.level_icon_1;
        // Levels outside 1 to 10, including 0 and negatives, fall back to the level-1 icon.
        switch (level) {
            case 1:
                return R.drawable.level_icon_1;
            case 2:
                return R.drawable.level_icon_2;
            case 3:
                return R.drawable.level_icon_3;
            case 4:
                return R.drawable.level_icon_4;
            case 5:
                return R.drawable.level_icon_5;
            case 6:
                return R.drawable.level_icon_6;
            case 7:
                return R.drawable.level_icon_7;
            case 8:
                return R.drawable.level_icon_8;
            case 9:
                return R.drawable.level_icon_9;
            case 10:
                return R.drawable.level_icon_10;
            default:
                return levelIcon;
        }
    }

    public static int getRankBadgeIcon(int badgeId) {
        int rankRes = R.drawable.rank_badge_1;
        // Unknown badge ids fall back to the first rank badge.
        switch (badgeId) {
            case 1:
                return R.drawable.rank_badge_1;
            case 2:
                return R.drawable.rank_badge_2;
            case 3:
                return R.drawable.rank_badge_3;
            case 4:
                return R.drawable.rank_badge_4;
            case 5:
                return R.drawable.rank_badge_5;
            case 6:
                return R.drawable.rank_badge_6;
            case 7:
                return R.drawable.rank_badge_7;
            case 8:
                return R.drawable.rank_badge_8;
            case 9:
                return R.drawable.rank_badge_9;
            case 10:
                return R.drawable.rank_badge_10;
            default:
                return rankRes;
        }
    }

    public static int getSpecialIcon(int level) {
        int specialRes = R.drawable.medal_61;
        if (level != 61) {
            // 62 and 63 get their own medals, and every other level, not only 61, gets medal_61.
            return level != 62 ? level != 63 ? specialRes : R.drawable.medal_63 : R.drawable.medal_62;
        }
        return R.drawable.medal_61;
    }

    public static int getProgressIcon(int value) {
        int progressRes = R.drawable.progress_icon_1;
        // Buckets are four wide: 0 to 4 gives icon 1, 5 to 8 icon 2, 9 to 12 icon 3, 13 to 16 icon
        // 4 and 17 to 20 icon 5, so 10 gives icon 3. Values of 21 or more, and negatives, give
        // icon 1.
        if (value < 5) {
            return progressRes;
        }
        if (value < 9) {
            return R.drawable.progress_icon_2;
        }
        if (value < 13) {
            return R.drawable.progress_icon_3;
        }
        if (value < 17) {
            return R.drawable.progress_icon_4;
        }
        if (value < 21) {
            return R.drawable.progress_icon_5;
        }
        return progressRes;
    }

    public static int getWealthIcon(int bornIndex) {
        int result = R.drawable.wealth_icon_1;
        // Buckets are forty wide: up to 40 gives icon 1, 41 to 80 icon 2, 81 to 120 icon 3, 121 to
        // 160 icon 4, 161 to 189 icon 5 and 190 or more icon 6. For example, 150 gives icon 4.
        if (bornIndex <= 40) {
            return result;
        }
        if (bornIndex <= 80) {
            return R.drawable.wealth_icon_2;
        }
        if (bornIndex <= 120) {
            return R.drawable.wealth_icon_3;
        }
        if (bornIndex <= 160) {
            return R.drawable.wealth_icon_4;
        }
        if (bornIndex < 190) {
            return R.drawable.wealth_icon_5;
        }
        if (bornIndex >= 190) {
            return R.drawable.wealth_icon_6;
        }
        return result;
    }

    /**
     * Only 0 to 9 map to a digit drawable. Anything else gives 0, which getDigitIcons passes
     * through unchanged.
     */
    private static int getDigitIcon(int digit) {
        switch (digit) {
            case 0: return R.drawable.badge_digit_0;
            case 1: return R.drawable.badge_digit_1;
            case 2: return R.drawable.badge_digit_2;
            case 3: return R.drawable.badge_digit_3;
            case 4: return R.drawable.badge_digit_4;
            case 5: return R.drawable.badge_digit_5;
            case 6: return R.drawable.badge_digit_6;
            case 7: return R.drawable.badge_digit_7;
            case 8: return R.drawable.badge_digit_8;
            case 9: return R.drawable.badge_digit_9;
            default: return 0;
        }
    }

    public static int getGenderIcon(int gender) {
        // Genders other than 0, 1 and 2 get 0.
        return gender == 0 ? R.drawable.gender_icon_0 : gender == 1 ? R.drawable.gender_icon_1 : gender == 2 ? R.drawable.gender_icon_2 : 0;
    }

    public static boolean isLed(int level) {
        return level == 100;
    }

    /**
     * The level-code checks overlap: 50 is both mid and high, 100 is both high and Led, and 130
     * alone is max. All four codes count as special.
     */
    public static boolean isSpecialLevel(int level) {
        return level == 100 || level == 50 || level == 60 || level == 130;
    }

    public static boolean isLevelMax(int level) {
        return level == 130;
    }

    public static boolean isMidLevel(int level) {
        return level == 50 || level == 60;
    }

    public static boolean isHighLevel(int level) {
        return level == 50 || level == 100;
    }

    public static int getMedalIcon(int id) {
        // Ids are checked one by one and then in three runs. 36 reuses the medal_9 drawable, 130
        // gets medal_130, and any unlisted id gets medal_default.
        if (id == 9) {
            return R.drawable.medal_9;
        }
        if (id == 11) {
            return R.drawable.medal_11;
        }
        if (id == 15) {
            return R.drawable.medal_15;
        }
        if (id != 130) {
            switch (id) {
                case 30:
                    return R.drawable.medal_30;
                case 31:
                    return R.drawable.medal_31;
                case 32:
                    return R.drawable.medal_32;
                default:
                    switch (id) {
                        case 34:
                            return R.drawable.medal_34;
                        case 35:
                            return R.drawable.medal_35;
                        case 36:
                            return R.drawable.medal_9;
                        case 37:
                            return R.drawable.medal_37;
                        case 38:
                            return R.drawable.medal_38;
                        case 39:
                            return R.drawable.medal_39;
                        default:
                            switch (id) {
                                case 61:
                                    return R.drawable.medal_61;
                                case 62:
                                    return R.drawable.medal_62;
                                case 63:
                                    return R.drawable.medal_63;
                                case 64:
                                    return R.drawable.medal_64;
                                case 65:
                                    return R.drawable.medal_65;
                                case 66:
                                    return R.drawable.medal_66;
                                default:
                                    return R.drawable.medal_default;
                            }
                    }
            }
        }
        return R.drawable.medal_130;
    }

    public static int getStarLevelIcon(int level) {
        // Star levels 1 to 6 map to icons, and any other value gives 0.
        return level == 1 ? R.drawable.star_level_1 : level == 2 ? R.drawable.star_level_2 : level == 3 ? R.drawable.star_level_3 : level == 4 ? R.drawable.star_level_4 : level == 5 ? R.drawable.star_level_5 : level == 6 ? R.drawable.star_level_6 : 0;
    }
}
