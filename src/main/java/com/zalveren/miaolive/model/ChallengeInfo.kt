/*
 * Decodes a binary payload into a serializable record of a challenge between two users, each side
 * with a user index, room id, coins and spendable coins. The constructor's type picks one of two
 * fixed byte layouts in the init block. Any other type leaves every field at its default of 0 or
 * null. Only nFromServerId can be changed after construction.
 */
package com.zalveren.miaolive.model

import app.util.ByteUtils
import app.util.TextFormatter
import java.io.Serializable

class ChallengeInfo(type: Int, bs: ByteArray?) : Serializable {
    private var nPkStartTime = 0
    private var nPkEndTime = 0
    @get:JvmName("getnFromUserIdx")
    var nFromUserIdx = 0
        private set
    private var nFromRoomId = 0
    @get:JvmName("getnToUserIdx")
    var nToUserIdx = 0
        private set
    private var nToRoomId = 0

    /**
     * 获得服务器号
     *
     * @return 服务器号
     */
    @get:JvmName("getnFromServerId")
    @set:JvmName("setnFromServerId")
    var nFromServerId = 0
    private var nToServerId = 0
    @get:JvmName("getsFromNickName")
    var sFromNickName: String? = null
        private set
    @get:JvmName("getsToNickName")
    var sToNickName: String? = null
        private set

    private var nSessionId: Long = 0

    /**
     * 获取主播金币
     *
     * @return 主播金币
     */
    @get:JvmName("getnFromCoin")
    var nFromCoin: Long = 0
        private set

    /**
     * 被挑战者金币
     *
     * @return 被挑战者金币
     */
    @get:JvmName("getnToCoin")
    var nToCoin: Long = 0
        private set

    /**
     * 主播可用PK金币
     *
     * @return 主播可用PK金币
     */
    @get:JvmName("getnFromExCoin")
    var nFromExCoin: Long = 0
        private set

    /**
     * 被挑战者可用PK金币
     *
     * @return 被挑战者可用PK金币
     */
    @get:JvmName("getnToExCoin")
    var nToExCoin: Long = 0
        private set
    private var nPkStatus = 0

    @get:JvmName("getnIsPkInLive")
    var nIsPkInLive = 0
        private set

    @get:JvmName("getnRemainTime")
    var nRemainTime = 0
        private set

    /**
     * Lists every field, including the private ones, which can be seen from outside only through
     * this string.
     */
    override fun toString(): String {
        return "ChallengeInfo{" +
            "nPkStartTime=" + nPkStartTime +
            ", nPkEndTime=" + nPkEndTime +
            ", nFromUserIdx=" + nFromUserIdx +
            ", nFromRoomId=" + nFromRoomId +
            ", nToUserIdx=" + nToUserIdx +
            ", nToRoomId=" + nToRoomId +
            ", nFromServerId=" + nFromServerId +
            ", nToServerId=" + nToServerId +
            ", sFromNickName='" + sFromNickName + '\'' +
            ", sToNickName='" + sToNickName + '\'' +
            ", nSessionId=" + nSessionId +
            ", nFromCoin=" + nFromCoin +
            ", nToCoin=" + nToCoin +
            ", nFromExCoin=" + nFromExCoin +
            ", nToExCoin=" + nToExCoin +
            ", nPkStatus=" + nPkStatus +
            ", nIsPkInLive=" + nIsPkInLive +
            ", nFromState=" + nFromState +
            ", nToState=" + nToState +
            ", type=" + type +
            ", nRemainTime=" + nRemainTime +
            '}'
    }

    private var nFromState = 0
    @get:JvmName("getnToState")
    var nToState = 0
        private set
    var type = type

    /**
     * This block stays below every property declaration because Kotlin runs initializers and init
     * blocks in source order. A property with an initializer placed after it would reset a parsed
     * value.
     */
    init {
        // 0x5069
        if (type == 20585) {
            // Layout 20585 is 56 bytes: four ints at 0 to 12, four longs at 16 to 40, then the two
            // states at 48 and 52. Both user indexes come before both room ids here, unlike in
            // layout 20590.
            nFromUserIdx = ByteUtils.readInt(bs, 0)
            nToUserIdx = ByteUtils.readInt(bs, 4)
            nFromRoomId = ByteUtils.readInt(bs, 8)
            nToRoomId = ByteUtils.readInt(bs, 12)
            nFromCoin = ByteUtils.readLong(bs, 16)
            nToCoin = ByteUtils.readLong(bs, 24)
            nFromExCoin = ByteUtils.readLong(bs, 32)
            nToExCoin = ByteUtils.readLong(bs, 40)
            nFromState = ByteUtils.readInt(bs, 48)
            nToState = ByteUtils.readInt(bs, 52)
        }

        // 0x506E
        if (type == 20590) {
            // Layout 20590 runs to byte 212: eight ints at 0 to 28, pairing each user with its
            // room, two 64-byte names, five longs from 160 and three ints from 200. Only this type
            // fills the times, server ids, names, session and status.
            nPkStartTime = ByteUtils.readInt(bs, 0)
            nPkEndTime = ByteUtils.readInt(bs, 4)
            nFromUserIdx = ByteUtils.readInt(bs, 8)
            nFromRoomId = ByteUtils.readInt(bs, 12)
            nToUserIdx = ByteUtils.readInt(bs, 16)
            nToRoomId = ByteUtils.readInt(bs, 20)
            nFromServerId = ByteUtils.readInt(bs, 24)
            nToServerId = ByteUtils.readInt(bs, 28)
            // Each name has a fixed 64-byte slot, so the second starts at 32 + 64 = 96 and the
            // session id at 96 + 64 = 160. The text goes through TextFormatter.stripWhitespace
            // before it is stored.
            sFromNickName = TextFormatter.stripWhitespace(ByteUtils.readString(bs, 32, 64))
            sToNickName = TextFormatter.stripWhitespace(ByteUtils.readString(bs, 96, 64))
            nSessionId = ByteUtils.readLong(bs, 160)
            nFromCoin = ByteUtils.readLong(bs, 168)
            nToCoin = ByteUtils.readLong(bs, 176)
            nFromExCoin = ByteUtils.readLong(bs, 184)
            nToExCoin = ByteUtils.readLong(bs, 192)
            nPkStatus = ByteUtils.readInt(bs, 200)
            nIsPkInLive = ByteUtils.readInt(bs, 204)

            nRemainTime = ByteUtils.readInt(bs, 208)
        }
    }
}
