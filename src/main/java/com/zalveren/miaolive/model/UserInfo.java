/*
 * Gson container for a user's profile reply, splitting it into base profile, other statistics,
 * top-up suggestion and family data. User keeps one of these as userInfoDetail.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    /**
     * The JSON keys baseInfo, otherInfo and aboutMe map to differently named fields; familyInfo
     * has no annotation and is matched by its field name.
     */
    @SerializedName("baseInfo")
    private UserBase userBase;

    @SerializedName("otherInfo")
    private UserOther userOther;

    @SerializedName("aboutMe")
    private ChooseTopUpSuggestionInfo chooseTopUpSuggestionInfo;

    private FamilyInfo familyInfo;

    public ChooseTopUpSuggestionInfo getChooseTopUpSuggestionInfo() {
        return chooseTopUpSuggestionInfo;
    }

    public FamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public UserOther getUserOther() {
        return userOther;
    }

    public void setChooseTopUpSuggestionInfo(ChooseTopUpSuggestionInfo chooseTopUpSuggestionInfo) {
        this.chooseTopUpSuggestionInfo = chooseTopUpSuggestionInfo;
    }

    public void setFamilyInfo(FamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public void setUserOther(UserOther userOther) {
        this.userOther = userOther;
    }
}
