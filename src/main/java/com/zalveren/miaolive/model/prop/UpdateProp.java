/*
 * Parses a binary update: a 4-byte count followed by that many 16-byte records, each turned into a
 * PropItemModel holding id, num, mtype and isView at offsets 0, 4, 8 and 12. Null input or input
 * shorter than 4 bytes yields an empty list. Parsing stops at the first record that would run past
 * the end of the array, so a short payload keeps only its complete records. PropManager.updateProp
 * reads the resulting items.
 */
package com.zalveren.miaolive.model.prop;

import java.util.ArrayList;
import java.util.List;

import app.util.ByteUtils;

public class UpdateProp {

    /**
     * Starts empty so the getter returns a list even when the constructor exits early.
     */
    private List<PropItemModel> propItemModels = new ArrayList<>();

    public UpdateProp(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return;
        }
        // A count of zero or below makes the loop run no times.
        int count = ByteUtils.readInt(bytes, 0);
        for (int i = 0; i < count; i++) {
            // Long arithmetic keeps a huge count from overflowing. Record i starts at 4 + 16 * i,
            // so record 2 starts at byte 36. The loop stops once that record's 16 bytes would
            // pass the end.
            if (4 + (long) i * 16 + 16 > bytes.length) {
                break;
            }
            // Copying each record into its own 16-byte array lets PropItemModel read its fields
            // from offset 0.
            byte[] dst = new byte[8 * 2];
            ByteUtils.copyBytes(bytes, 4 + i * 16, dst, 0, 16);
            PropItemModel model = new PropItemModel(dst);
            propItemModels.add(model);
        }
    }

    public List<PropItemModel> getPropItemModels() {
        return propItemModels;
    }

    @Override
    public String toString() {
        return "UpdateProp{" +
                "propItemModels=" + propItemModels +
                '}';
    }

    public static class PropItemModel {
        private int id;
        private int num;
        private int mtype;
        private int isView;


        /**
         * Expects at least 16 bytes, which the parsing loop above guarantees by copying exactly
         * 16.
         */
        public PropItemModel(byte[] bytes) {
            id = ByteUtils.readInt(bytes, 0);
            num = ByteUtils.readInt(bytes, 4);
            mtype = ByteUtils.readInt(bytes, 8);
            isView = ByteUtils.readInt(bytes, 12);
        }

        public int getId() {
            return id;
        }

        public int getIsView() {
            return isView;
        }

        public int getMtype() {
            return mtype;
        }

        public int getNum() {
            return num;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsView(int isView) {
            this.isView = isView;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public void setNum(int num) {
            this.num = num;
        }

        @Override
        public String toString() {
            // Only id and num are printed; mtype and isView are left out.
            return "PropItemModel{" +
                    "id=" + id +
                    ", num=" + num +
                    '}';
        }
    }
}
