/*
 * Lets the current user turn three effect options on or off: big gifts, vehicles and sessions.
 * Each option is stored in preferences as a JSON array of user idx values, and a user counts as
 * "on" when their idx is in that option's "_open" array. initView reads each array to set switches
 * 1, 3 and 2, then attaches a listener that calls the matching toggle method. Each toggle records
 * the user in a "setting_" array the first time, then adds or removes their idx in the "_open"
 * array and saves it with Gson.
 */
package com.zalveren.miaolive.ui.activity;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityEffectBinding;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.User;

import java.util.Iterator;
import java.util.List;

import app.util.JsonUtils;
import app.util.PrefsUtils;
import app.util.MediaUtil;

public class EffectActivity extends BaseActivity {
    private ActivityEffectBinding binding;

    @Override
    public String initTitle() {
        return getString(R.string.special_effects_settings);
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public void initView() {
        this.binding = (ActivityEffectBinding) bindingInflate(R.layout.activity_effect);
        final User my = User.get();
        // With no current user, no switch state is set and no listener is attached.
        if (my != null) {
            String bigGiftJson = PrefsUtils.getString("big_gift_open", "");
            // An empty or missing preference means no user has turned the big-gift effect on, so
            // the switch starts off.
            if (TextUtils.isEmpty(bigGiftJson)) {
                this.binding.effectSwitch1.setChecked(false);
            } else {
                List bigGiftOpenIdxs = JsonUtils.fromJsonList(bigGiftJson, Integer[].class);
                if (!MediaUtil.isEmpty(bigGiftOpenIdxs)) {
                    Iterator it = bigGiftOpenIdxs.iterator();
                    // Scans for the user's idx. A match checks the switch and stops, and each
                    // non-match unchecks it, so the final state is on only if the idx is present.
                    // Example: with stored [5, 9] and idx 9, it unchecks on 5, then checks on 9
                    // and stops.
                    while (true) {
                        if (it.hasNext()) {
                            if (((Integer) it.next()).intValue() == my.getIdx()) {
                                this.binding.effectSwitch1.setChecked(true);
                                break;
                            } else {
                                this.binding.effectSwitch1.setChecked(false);
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    this.binding.effectSwitch1.setChecked(false);
                }
            }
            // The listener is attached after the starting state is set, so that setChecked call
            // does not write preferences.
            this.binding.effectSwitch1.setOnCheckedChangeListener((compoundButton, isChecked) -> toggleBigGift(my, compoundButton, isChecked));
            // The vehicle option uses the same lookup against "vehicle_open" and drives
            // effectSwitch3.
            String vehicleJson = PrefsUtils.getString("vehicle_open", "");
            if (TextUtils.isEmpty(vehicleJson)) {
                this.binding.effectSwitch3.setChecked(false);
            } else {
                List vehicleOpenIdxs = JsonUtils.fromJsonList(vehicleJson, Integer[].class);
                if (!MediaUtil.isEmpty(vehicleOpenIdxs)) {
                    Iterator it2 = vehicleOpenIdxs.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            if (((Integer) it2.next()).intValue() == my.getIdx()) {
                                this.binding.effectSwitch3.setChecked(true);
                                break;
                            } else {
                                this.binding.effectSwitch3.setChecked(false);
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    this.binding.effectSwitch3.setChecked(false);
                }
            }
            this.binding.effectSwitch3.setOnCheckedChangeListener((compoundButton, isChecked) -> toggleVehicle(my, compoundButton, isChecked));
            // The session option uses the same lookup against "session_open" and drives
            // effectSwitch2.
            String sessionJson = PrefsUtils.getString("session_open", "");
            if (TextUtils.isEmpty(sessionJson)) {
                this.binding.effectSwitch2.setChecked(false);
            } else {
                List sessionOpenIdxs = JsonUtils.fromJsonList(sessionJson, Integer[].class);
                if (!MediaUtil.isEmpty(sessionOpenIdxs)) {
                    Iterator it3 = sessionOpenIdxs.iterator();
                    while (true) {
                        if (it3.hasNext()) {
                            if (((Integer) it3.next()).intValue() == my.getIdx()) {
                                this.binding.effectSwitch2.setChecked(true);
                                break;
                            } else {
                                this.binding.effectSwitch2.setChecked(false);
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    this.binding.effectSwitch2.setChecked(false);
                }
            }
            this.binding.effectSwitch2.setOnCheckedChangeListener((compoundButton, isChecked) -> toggleSession(my, compoundButton, isChecked));
        }
    }

    /**
     * Updates the big-gift preferences for one user. First the idx is added to "setting_big_gift"
     * if it is absent. Then, when checked, the idx is appended to "big_gift_open" unless already
     * present; when unchecked, the first matching entry is removed. Each preference is written
     * only when its list changed.
     */
    private static void toggleBigGift(User user, CompoundButton compoundButton, boolean isChecked) {
        List<Integer> settingIdxs = JsonUtils.fromJsonList(PrefsUtils.getString("setting_big_gift", ""), Integer[].class);
        boolean alreadyOpen = false;
        boolean alreadyListed = false;
        // alreadyListed stays false when the list has no entries, so the idx is added below.
        if (!MediaUtil.isEmpty(settingIdxs)) {
            Iterator<Integer> it = settingIdxs.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().intValue() == user.getIdx()) {
                        alreadyListed = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (!alreadyListed) {
            // Written only when the idx was missing, so repeated toggles never duplicate it.
            // Example: stored [5] with idx 9 becomes [5,9].
            settingIdxs.add(Integer.valueOf(user.getIdx()));
            PrefsUtils.putString("setting_big_gift", new Gson().toJson(settingIdxs));
        }
        List<Integer> openIdxs = JsonUtils.fromJsonList(PrefsUtils.getString("big_gift_open", ""), Integer[].class);
        // The open list is read after the setting list is saved; the two keys are independent.
        if (isChecked) {
            if (!MediaUtil.isEmpty(openIdxs)) {
                Iterator<Integer> it2 = openIdxs.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        if (it2.next().intValue() == user.getIdx()) {
                            alreadyOpen = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // This guard keeps the open list free of duplicates; if the idx is already there,
                // nothing is written.
                if (!alreadyOpen) {
                    openIdxs.add(Integer.valueOf(user.getIdx()));
                    PrefsUtils.putString("big_gift_open", new Gson().toJson(openIdxs));
                    return;
                }
                return;
            }
            // Reached when MediaUtil.isEmpty reports the open list empty; the idx is appended and
            // the list is saved.
            openIdxs.add(Integer.valueOf(user.getIdx()));
            PrefsUtils.putString("big_gift_open", new Gson().toJson(openIdxs));
        } else if (!MediaUtil.isEmpty(openIdxs)) {
            Iterator<Integer> it3 = openIdxs.iterator();
            while (true) {
                if (it3.hasNext()) {
                    Integer next = it3.next();
                    if (next.intValue() == user.getIdx()) {
                        // remove is given the Integer object, so it removes that element rather
                        // than the entry at that position. The immediate return means the iterator
                        // is not used after the list has changed.
                        openIdxs.remove(next);
                        PrefsUtils.putString("big_gift_open", new Gson().toJson(openIdxs));
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Same steps as toggleBigGift, applied to the "setting_vehicle" and "vehicle_open" keys.
     */
    private static void toggleVehicle(User user, CompoundButton compoundButton, boolean isChecked) {
        List<Integer> settingIdxs = JsonUtils.fromJsonList(PrefsUtils.getString("setting_vehicle", ""), Integer[].class);
        boolean alreadyOpen = false;
        boolean alreadyListed = false;
        if (!MediaUtil.isEmpty(settingIdxs)) {
            Iterator<Integer> it = settingIdxs.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().intValue() == user.getIdx()) {
                        alreadyListed = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (!alreadyListed) {
            settingIdxs.add(Integer.valueOf(user.getIdx()));
            PrefsUtils.putString("setting_vehicle", new Gson().toJson(settingIdxs));
        }
        List<Integer> openIdxs = JsonUtils.fromJsonList(PrefsUtils.getString("vehicle_open", ""), Integer[].class);
        if (isChecked) {
            if (!MediaUtil.isEmpty(openIdxs)) {
                Iterator<Integer> it2 = openIdxs.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        if (it2.next().intValue() == user.getIdx()) {
                            alreadyOpen = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // If the idx is already open, nothing is written; otherwise it is appended and
                // saved.
                if (!alreadyOpen) {
                    openIdxs.add(Integer.valueOf(user.getIdx()));
                    PrefsUtils.putString("vehicle_open", new Gson().toJson(openIdxs));
                    return;
                }
                return;
            }
            openIdxs.add(Integer.valueOf(user.getIdx()));
            PrefsUtils.putString("vehicle_open", new Gson().toJson(openIdxs));
        } else if (!MediaUtil.isEmpty(openIdxs)) {
            Iterator<Integer> it3 = openIdxs.iterator();
            while (true) {
                if (it3.hasNext()) {
                    Integer next = it3.next();
                    if (next.intValue() == user.getIdx()) {
                        // Removal is by Integer object, not by index, and the return right after
                        // keeps the iterator from being used on the changed list.
                        openIdxs.remove(next);
                        PrefsUtils.putString("vehicle_open", new Gson().toJson(openIdxs));
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Same steps as toggleBigGift, applied to the "setting_session" and "session_open" keys.
     */
    private static void toggleSession(User user, CompoundButton compoundButton, boolean isChecked) {
        List<Integer> settingIdxs = JsonUtils.fromJsonList(PrefsUtils.getString("setting_session", ""), Integer[].class);
        boolean alreadyOpen = false;
        boolean alreadyListed = false;
        if (!MediaUtil.isEmpty(settingIdxs)) {
            Iterator<Integer> it = settingIdxs.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().intValue() == user.getIdx()) {
                        alreadyListed = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (!alreadyListed) {
            settingIdxs.add(Integer.valueOf(user.getIdx()));
            PrefsUtils.putString("setting_session", new Gson().toJson(settingIdxs));
        }
        List<Integer> openIdxs = JsonUtils.fromJsonList(PrefsUtils.getString("session_open", ""), Integer[].class);
        if (isChecked) {
            if (!MediaUtil.isEmpty(openIdxs)) {
                Iterator<Integer> it2 = openIdxs.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        if (it2.next().intValue() == user.getIdx()) {
                            alreadyOpen = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // If the idx is already open, nothing is written; otherwise it is appended and
                // saved.
                if (!alreadyOpen) {
                    openIdxs.add(Integer.valueOf(user.getIdx()));
                    PrefsUtils.putString("session_open", new Gson().toJson(openIdxs));
                    return;
                }
                return;
            }
            openIdxs.add(Integer.valueOf(user.getIdx()));
            PrefsUtils.putString("session_open", new Gson().toJson(openIdxs));
        } else if (!MediaUtil.isEmpty(openIdxs)) {
            Iterator<Integer> it3 = openIdxs.iterator();
            while (true) {
                if (it3.hasNext()) {
                    Integer next = it3.next();
                    if (next.intValue() == user.getIdx()) {
                        // Removal is by Integer object, and the return right after ends the scan
                        // before the iterator could be advanced again.
                        openIdxs.remove(next);
                        PrefsUtils.putString("session_open", new Gson().toJson(openIdxs));
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
