/*
 * Decodes a PK contribution message. It starts with two ints, the major and minor indexes,
 * followed by six fixed-size user records. The first three records go to list 1 and the last three
 * to list 2. Each record is copied into its own 260-byte buffer and decoded by PkContributionUser.
 * The whole message spans 8 + 6 × 260 = 1568 bytes, so a shorter array cannot be decoded in full.
 */
package com.zalveren.miaolive.model;

import java.util.ArrayList;
import java.util.List;

import app.util.ByteUtils;
import app.util.TextFormatter;

public class PkContribution {
    private List<PkContributionUser> mPkContributionUserList1 = new ArrayList<>();
    private List<PkContributionUser> mPkContributionUserList2 = new ArrayList<>();
    private int majorIdx = 0;
    private int minorIdx = 0;
    /**
     * The byte constructor never reads these counts, so they stay 0 until their setters are
     * called.
     */
    private int nMajorUserCount, nMinorUserCount;

    public PkContribution(byte[] array) {
        // The field initialisers have just created both lists, so these calls leave them empty.
        mPkContributionUserList1.clear();
        mPkContributionUserList2.clear();
        majorIdx = ByteUtils.readInt(array, 0);
        minorIdx = ByteUtils.readInt(array, 4);
        // six 260-byte user records follow: the first three belong to the major side, the rest to the minor side
        for (int i = 0; i < 6; i++) {
            byte[] buffer = new byte[260];
            if (i < 3) {
                // Record i starts at 8 + i × 260. For i = 2 that is byte 528, and for i = 5 it is
                // 1308, so the last record ends at 1568.
                ByteUtils.copyBytes(array, 8 + i * 260, buffer, 0, 260);
                PkContributionUser oneInfo = new PkContributionUser(buffer);
                mPkContributionUserList1.add(oneInfo);
            } else {
                ByteUtils.copyBytes(array, 8 + i * 260, buffer, 0, 260);
                PkContributionUser oneInfo = new PkContributionUser(buffer);
                mPkContributionUserList2.add(oneInfo);

            }
        }
    }

    public int getMajorIdx() {
        return majorIdx;
    }

    public int getMinorIdx() {
        return minorIdx;
    }

    public List<PkContributionUser> getPkContributionUserList1() {
        return mPkContributionUserList1;
    }

    public List<PkContributionUser> getPkContributionUserList2() {
        return mPkContributionUserList2;
    }

    public int getnMajorUserCount() {
        return nMajorUserCount;
    }

    public int getnMinorUserCount() {
        return nMinorUserCount;
    }

    public void setMajorIdx(int majorIdx) {
        this.majorIdx = majorIdx;
    }

    public void setMinorIdx(int minorIdx) {
        this.minorIdx = minorIdx;
    }

    /**
     * This replaces the list reference itself, so lists already obtained from the getters no
     * longer reflect this object.
     */
    public void setPkContributionUserList1(List<PkContributionUser> mPkContributionUserList1) {
        this.mPkContributionUserList1 = mPkContributionUserList1;
    }

    public void setPkContributionUserList2(List<PkContributionUser> mPkContributionUserList2) {
        this.mPkContributionUserList2 = mPkContributionUserList2;
    }

    public void setnMajorUserCount(int nMajorUserCount) {
        this.nMajorUserCount = nMajorUserCount;
    }

    public void setnMinorUserCount(int nMinorUserCount) {
        this.nMinorUserCount = nMinorUserCount;
    }

    /**
     * Built either from a 260-byte record, with the user index at offset 0 and the portrait text
     * at offset 4, or directly from values by the second constructor.
     */
    public static class PkContributionUser {
        private int nUserIdx;
        private String cPortrait;

        public PkContributionUser(byte[] array) {
            nUserIdx = ByteUtils.readInt(array, 0);
            // The portrait text spans bytes 4 to 259 of the record and passes through
            // stripWhitespace before it is stored.
            cPortrait = TextFormatter.stripWhitespace(ByteUtils.readString(array, 4, 256));
        }

        public String getcPortrait() {
            return cPortrait;
        }

        public int getnUserIdx() {
            return nUserIdx;
        }

        public void setcPortrait(String cPortrait) {
            this.cPortrait = cPortrait;
        }

        public void setnUserIdx(int nUserIdx) {
            this.nUserIdx = nUserIdx;
        }

        public PkContributionUser(int nUserIdx, String cPortrait) {
            this.nUserIdx = nUserIdx;
            this.cPortrait = cPortrait;
        }
    }
}
