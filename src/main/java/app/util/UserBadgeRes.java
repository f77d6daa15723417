package app.util;

import com.zalveren.miaolive.model.User;

import app.config.ConfigManager;

/**
 * Maps user attributes to drawable resource ids. Where a method returns 0, there is no icon for
 * that input.
 */
public class UserBadgeRes {

    /**
     * Only config values 1 to 6 have a background. Any other value gives 0.
     */
    public static int getVipBackgroundRes() {
        switch (ConfigManager.getInstance().getAppConfig().getMVIPBackground()) {
            case 1: return 2131231179;
            case 2: return 2131231180;
            case 3: return 2131231181;
            case 4: return 2131231182;
            case 5: return 2131231183;
            case 6: return 2131231184;
            default: return 0;
        }
    }

    /**
     * Returns one icon per decimal digit, most significant first, so 47 gives icons for 4 and 7.
     * From 1000 up the first entry comes from number / 100, so 1234 yields 12, which has no icon
     * (0). Negative numbers go to the first branch and also get 0.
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
        return isLed(user.getLed());
    }

    /**
     * The LED value is also tested against the max level of 130, so either field being 130 is
     * enough.
     */
    public static boolean hasSpecialTitle(User user) {
        if (user == null) {
            return false;
        }
        if (isLevelMax(user.getLed())) {
            return true;
        }
        return isLevelMax(user.getLevel());
    }

    /**
     * Types 30, 31, 32, 34, 35 and 39 have their own icons. Every other type shares the last one.
     */
    public static int getTypeIcon(int type) {
        return type == 30 ? 2131231943 : type == 31 ? 2131231946 : type == 32 ? 2131231949 : type == 34 ? 2131231952 : type == 35 ? 2131231955 : type == 39 ? 2131231960 : 2131231969;
    }

    /**
     * Only levels 1 to 10 are mapped. Any other level falls back to the level 1 icon.
     */
    public static int getLevelIcon(int level) {
        int levelIcon = 2131231340;
        switch (level) {
            case 1:
                return 2131231340;
            case 2:
                return 2131231355;
            case 3:
                return 2131231372;
            case 4:
                return 2131231388;
            case 5:
                return 2131231404;
            case 6:
                return 2131231420;
            case 7:
                return 2131231436;
            case 8:
                return 2131231452;
            case 9:
                return 2131231468;
            case 10:
                return 2131231484;
            default:
                return levelIcon;
        }
    }

    /**
     * Badges outside 1 to 10 fall back to the icon of badge 1.
     */
    public static int getRankBadgeIcon(int badgeId) {
        int rankRes = 2131232013;
        switch (badgeId) {
            case 1:
                return 2131232013;
            case 2:
                return 2131232015;
            case 3:
                return 2131232016;
            case 4:
                return 2131232017;
            case 5:
                return 2131232018;
            case 6:
                return 2131232019;
            case 7:
                return 2131232020;
            case 8:
                return 2131232021;
            case 9:
                return 2131232022;
            case 10:
                return 2131232014;
            default:
                return rankRes;
        }
    }

    /**
     * Only 62 and 63 have their own icons. Level 61 and every other level share the 61 icon.
     */
    public static int getSpecialIcon(int level) {
        int specialRes = 2131231961;
        if (level != 61) {
            return level != 62 ? level != 63 ? specialRes : 2131231963 : 2131231962;
        }
        return 2131231961;
    }

    /**
     * Buckets are four wide: 5 to 8, 9 to 12, 13 to 16 and 17 to 20. Values below 5 and values of
     * 21 or more both get the first icon.
     */
    public static int getProgressIcon(int value) {
        int progressRes = 2131231333;
        if (value < 5) {
            return progressRes;
        }
        if (value < 9) {
            return 2131231334;
        }
        if (value < 13) {
            return 2131231335;
        }
        if (value < 17) {
            return 2131231336;
        }
        if (value < 21) {
            return 2131231337;
        }
        return progressRes;
    }

    /**
     * The first four buckets are 40 wide and end at 160. After that come 161 to 189, then 190 and
     * above.
     */
    public static int getWealthIcon(int bornIndex) {
        int result = 2131231575;
        if (bornIndex <= 40) {
            return result;
        }
        if (bornIndex <= 80) {
            return 2131231576;
        }
        if (bornIndex <= 120) {
            return 2131231577;
        }
        if (bornIndex <= 160) {
            return 2131231578;
        }
        if (bornIndex < 190) {
            return 2131231579;
        }
        if (bornIndex >= 190) {
            return 2131231580;
        }
        return result;
    }

    /**
     * Only digits 0 to 9 have icons. Any other value returns 0.
     */
    private static int getDigitIcon(int digit) {
        switch (digit) {
            case 0: return 2131231565;
            case 1: return 2131231566;
            case 2: return 2131231567;
            case 3: return 2131231568;
            case 4: return 2131231569;
            case 5: return 2131231570;
            case 6: return 2131231571;
            case 7: return 2131231572;
            case 8: return 2131231573;
            case 9: return 2131231574;
            default: return 0;
        }
    }

    /**
     * Only genders 0, 1 and 2 have icons. Any other value returns 0.
     */
    public static int getGenderIcon(int gender) {
        return gender == 0 ? 2131231562 : gender == 1 ? 2131232989 : gender == 2 ? 2131231211 : 0;
    }

    public static boolean isLed(int level) {
        return level == 100;
    }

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

    /**
     * The nested switches act as a single lookup. Ids 9 and 36 share an icon, 130 has its own, and
     * any unlisted id gets the default icon.
     */
    public static int getMedalIcon(int id) {
        if (id == 9) {
            return 2131231967;
        }
        if (id == 11) {
            return 2131231939;
        }
        if (id == 15) {
            return 2131231941;
        }
        if (id != 130) {
            switch (id) {
                case 30:
                    return 2131231942;
                case 31:
                    return 2131231945;
                case 32:
                    return 2131231948;
                default:
                    switch (id) {
                        case 34:
                            return 2131231951;
                        case 35:
                            return 2131231954;
                        case 36:
                            return 2131231967;
                        case 37:
                            return 2131231957;
                        case 38:
                            return 2131231958;
                        case 39:
                            return 2131231959;
                        default:
                            switch (id) {
                                case 61:
                                    return 2131231961;
                                case 62:
                                    return 2131231962;
                                case 63:
                                    return 2131231963;
                                case 64:
                                    return 2131231964;
                                case 65:
                                    return 2131231965;
                                case 66:
                                    return 2131231966;
                                default:
                                    return 2131231938;
                            }
                    }
            }
        }
        return 2131231940;
    }

    /**
     * Only star levels 1 to 6 have icons. Any other value returns 0.
     */
    public static int getStarLevelIcon(int level) {
        return level == 1 ? 2131233004 : level == 2 ? 2131233005 : level == 3 ? 2131233006 : level == 4 ? 2131233007 : level == 5 ? 2131233008 : level == 6 ? 2131233009 : 0;
    }
}
