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
        if (my != null) {
            String string = PrefsUtils.getString("big_gift_open", "");
            if (TextUtils.isEmpty(string)) {
                this.binding.effectSwitch1.setChecked(false);
            } else {
                List fromJsonList = JsonUtils.fromJsonList(string, Integer[].class);
                if (!MediaUtil.isEmpty(fromJsonList)) {
                    Iterator it = fromJsonList.iterator();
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
            this.binding.effectSwitch1.setOnCheckedChangeListener((compoundButton, isChecked) -> toggleBigGift(my, compoundButton, isChecked));
            String string2 = PrefsUtils.getString("vehicle_open", "");
            if (TextUtils.isEmpty(string2)) {
                this.binding.effectSwitch3.setChecked(false);
            } else {
                List fromJsonList2 = JsonUtils.fromJsonList(string2, Integer[].class);
                if (!MediaUtil.isEmpty(fromJsonList2)) {
                    Iterator it2 = fromJsonList2.iterator();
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
            String string3 = PrefsUtils.getString("session_open", "");
            if (TextUtils.isEmpty(string3)) {
                this.binding.effectSwitch2.setChecked(false);
            } else {
                List fromJsonList3 = JsonUtils.fromJsonList(string3, Integer[].class);
                if (!MediaUtil.isEmpty(fromJsonList3)) {
                    Iterator it3 = fromJsonList3.iterator();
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

    private static void toggleBigGift(User user, CompoundButton compoundButton, boolean isChecked) {
        List<Integer> fromJsonList = JsonUtils.fromJsonList(PrefsUtils.getString("setting_big_gift", ""), Integer[].class);
        boolean alreadyOpen = false;
        boolean alreadyListed = false;
        if (!MediaUtil.isEmpty(fromJsonList)) {
            Iterator<Integer> it = fromJsonList.iterator();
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
            fromJsonList.add(Integer.valueOf(user.getIdx()));
            PrefsUtils.putString("setting_big_gift", new Gson().toJson(fromJsonList));
        }
        List<Integer> fromJsonList2 = JsonUtils.fromJsonList(PrefsUtils.getString("big_gift_open", ""), Integer[].class);
        if (isChecked) {
            if (!MediaUtil.isEmpty(fromJsonList2)) {
                Iterator<Integer> it2 = fromJsonList2.iterator();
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
                if (!alreadyOpen) {
                    fromJsonList2.add(Integer.valueOf(user.getIdx()));
                    PrefsUtils.putString("big_gift_open", new Gson().toJson(fromJsonList2));
                    return;
                }
                return;
            }
            fromJsonList2.add(Integer.valueOf(user.getIdx()));
            PrefsUtils.putString("big_gift_open", new Gson().toJson(fromJsonList2));
        } else if (!MediaUtil.isEmpty(fromJsonList2)) {
            Iterator<Integer> it3 = fromJsonList2.iterator();
            while (true) {
                if (it3.hasNext()) {
                    Integer next = it3.next();
                    if (next.intValue() == user.getIdx()) {
                        fromJsonList2.remove(next);
                        PrefsUtils.putString("big_gift_open", new Gson().toJson(fromJsonList2));
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    private static void toggleVehicle(User user, CompoundButton compoundButton, boolean isChecked) {
        List<Integer> fromJsonList = JsonUtils.fromJsonList(PrefsUtils.getString("setting_vehicle", ""), Integer[].class);
        boolean alreadyOpen = false;
        boolean alreadyListed = false;
        if (!MediaUtil.isEmpty(fromJsonList)) {
            Iterator<Integer> it = fromJsonList.iterator();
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
            fromJsonList.add(Integer.valueOf(user.getIdx()));
            PrefsUtils.putString("setting_vehicle", new Gson().toJson(fromJsonList));
        }
        List<Integer> fromJsonList2 = JsonUtils.fromJsonList(PrefsUtils.getString("vehicle_open", ""), Integer[].class);
        if (isChecked) {
            if (!MediaUtil.isEmpty(fromJsonList2)) {
                Iterator<Integer> it2 = fromJsonList2.iterator();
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
                if (!alreadyOpen) {
                    fromJsonList2.add(Integer.valueOf(user.getIdx()));
                    PrefsUtils.putString("vehicle_open", new Gson().toJson(fromJsonList2));
                    return;
                }
                return;
            }
            fromJsonList2.add(Integer.valueOf(user.getIdx()));
            PrefsUtils.putString("vehicle_open", new Gson().toJson(fromJsonList2));
        } else if (!MediaUtil.isEmpty(fromJsonList2)) {
            Iterator<Integer> it3 = fromJsonList2.iterator();
            while (true) {
                if (it3.hasNext()) {
                    Integer next = it3.next();
                    if (next.intValue() == user.getIdx()) {
                        fromJsonList2.remove(next);
                        PrefsUtils.putString("vehicle_open", new Gson().toJson(fromJsonList2));
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    private static void toggleSession(User user, CompoundButton compoundButton, boolean isChecked) {
        List<Integer> fromJsonList = JsonUtils.fromJsonList(PrefsUtils.getString("setting_session", ""), Integer[].class);
        boolean alreadyOpen = false;
        boolean alreadyListed = false;
        if (!MediaUtil.isEmpty(fromJsonList)) {
            Iterator<Integer> it = fromJsonList.iterator();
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
            fromJsonList.add(Integer.valueOf(user.getIdx()));
            PrefsUtils.putString("setting_session", new Gson().toJson(fromJsonList));
        }
        List<Integer> fromJsonList2 = JsonUtils.fromJsonList(PrefsUtils.getString("session_open", ""), Integer[].class);
        if (isChecked) {
            if (!MediaUtil.isEmpty(fromJsonList2)) {
                Iterator<Integer> it2 = fromJsonList2.iterator();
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
                if (!alreadyOpen) {
                    fromJsonList2.add(Integer.valueOf(user.getIdx()));
                    PrefsUtils.putString("session_open", new Gson().toJson(fromJsonList2));
                    return;
                }
                return;
            }
            fromJsonList2.add(Integer.valueOf(user.getIdx()));
            PrefsUtils.putString("session_open", new Gson().toJson(fromJsonList2));
        } else if (!MediaUtil.isEmpty(fromJsonList2)) {
            Iterator<Integer> it3 = fromJsonList2.iterator();
            while (true) {
                if (it3.hasNext()) {
                    Integer next = it3.next();
                    if (next.intValue() == user.getIdx()) {
                        fromJsonList2.remove(next);
                        PrefsUtils.putString("session_open", new Gson().toJson(fromJsonList2));
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
