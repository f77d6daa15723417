/*
 * Decodes a lucky-table payload from bytes: an int edit flag and a float result. Unless the flag
 * is -1, it also reads a 32-byte title and a 512-byte JSON array of option strings, which become
 * values after Unicode unescaping. The setters let callers change every decoded field except
 * values afterwards.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.util.ByteUtils;
import app.util.TextFormatter;

public class LuckyTableSocketInfo implements Serializable {
    private int isEdit;
    //结果
    private double result;
    //标题
    private String title;
    private List<String> values;
    //json格式
    private String jsonStr;

    public LuckyTableSocketInfo(byte[] b) {
        // Null or empty input returns at once, so title, jsonStr and values stay null and isEdit
        // and result stay 0.
        if (b == null || b.length <= 0) return;
        isEdit = ByteUtils.readInt(b, 0);
        result = ByteUtils.readFloat(b, 4);
        // When isEdit is -1, only the flag and result are read, and title, jsonStr and values
        // remain null.
        if (isEdit != -1) {
            byte[] title1 = new byte[32];
            ByteUtils.copyBytes(b, 8, title1, 0, 32);
            // trim strips the zero padding, because it removes every leading and trailing char at
            // or below U+0020.
            title = new String(title1).trim();

            byte[] tmp = new byte[512];
            ByteUtils.copyBytes(b, 40, tmp, 0, 512);
            jsonStr = new String(tmp).trim();

            values = new ArrayList<>();
            // If the text does not parse as a JSON array, the exception is only logged and values
            // stays an empty list.
            try {
                JSONArray array = new JSONArray(jsonStr);
                int len = array.length();

                for (int i = 0; i < len; i++) {
                    values.add(array.optString(i));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Null or empty entries are kept as they are; every other entry is replaced by its
            // TextFormatter.unescapeUnicode result.
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i) != null && !"".equals(values.get(i))) {
                    values.set(i, TextFormatter.unescapeUnicode(values.get(i)));
                }
            }
        }

    }

    public int getIsEdit() {
        return isEdit;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public double getResult() {
        return result;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getValues() {
        return values;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public void setResult(double result) {
        this.result = result;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
