/*
 * Holds a list of gift items that can be filled from JSON by Gson through the SerializedName keys,
 * or one item at a time from a fixed-width binary record. PropModel's byte constructor reads two
 * ints and then three fixed-size string slots, and those slots together span exactly the declared
 * record length.
 */
package com.zalveren.miaolive.model.prop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.util.ByteUtils;

public class PropGift {
    @SerializedName("prop")
    private List<PropModel> prop;

    public List<PropModel> getProp() {
        return prop;
    }

    public void setProp(List<PropModel> prop) {
        this.prop = prop;
    }

    public void setProp(byte[] bytes) {

    }

    @Override
    public String toString() {
        return "PropGift{" +
                "prop=" + prop +
                '}';
    }

    public static class PropModel {
        /**
         * Record size in bytes: 4 (id) + 4 (number) + 64 (name) + 256 (icon) + 256 (webp) = 584,
         * matching the offsets read by the byte constructor.
         */
        public static final int length = 584;
        @SerializedName("id")
        private int id;
        @SerializedName("number")
        private int number;
        @SerializedName("name")
        private String name;
        @SerializedName("ico")
        private String icon;
        @SerializedName("webp")
        private String webp;

        /**
         * Gson can create instances through this no-argument constructor before filling the
         * annotated fields.
         */
        public PropModel() {
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public String getWebp() {
            return webp;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setWebp(String webp) {
            this.webp = webp;
        }

        @Override
        public String toString() {
            return "PropModel{" +
                    "id=" + id +
                    ", number=" + number +
                    ", name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", webp='" + webp + '\'' +
                    '}';
        }

        /**
         * Reads id at offset 0 and number at offset 4, then name from a 64-byte slot at 8, icon
         * from a 256-byte slot at 72 (8 + 64) and webp from a 256-byte slot at 328 (72 + 256), so
         * a full record needs 584 bytes.
         */
        public PropModel(byte[] bytes) {
            id = ByteUtils.readInt(bytes, 0);
            number = ByteUtils.readInt(bytes, 4);
            name = ByteUtils.readString(bytes, 8, 64);
            icon = ByteUtils.readString(bytes, 72, 256);
            webp = ByteUtils.readString(bytes, 328, 256);
        }
    }
}
