/*
 * Decodes a fixed binary layout into a serializable lucky-bag state: five ints and a float fill
 * bytes 0 to 23, and a 256-byte text slot starts at 24, 280 bytes in all. Every field is set once
 * in init and is read-only from outside.
 */
package com.zalveren.miaolive.model

import app.util.ByteUtils.readFloat
import app.util.ByteUtils.readInt
import app.util.ByteUtils.readString
import java.io.Serializable

class LuckyBagInfo(bs: ByteArray?) : Serializable {
    @get:JvmName("getnContent")
    var nContent: String = ""
        private set
    @get:JvmName("getnAnchoridx")
    var nAnchoridx = 0
        private set
    @get:JvmName("getnIsRedLucky")
    var nIsRedLucky = 0
        private set

    /**
     * 获取当前剩余红包数
     *
     * @return 当前剩余红包数
     */
    @get:JvmName("getnRedRemain")
    var nRedRemain = 0
        private set

    /**
     * 幸运星等级
     *
     * @return 幸运星等级
     */
    @get:JvmName("getnLuckyLevel")
    var nLuckyLevel = 0
        private set

    /**
     * 任务完成度
     *
     * @return 任务完成度
     */
    @get:JvmName("getnTaskRatio")
    var nTaskRatio = 0f
        private set

    /**
     * 中得红包等级
     *
     * @return 中得红包等级
     */
    @get:JvmName("getnLuckyRedLevel")
    var nLuckyRedLevel = 0
        private set

    /**
     * Shows only the lucky level and task ratio, leaving out the other five fields.
     */
    override fun toString(): String {
        return "LuckyBagInfo(nLuckyLevel=$nLuckyLevel, nTaskRatio=$nTaskRatio)"
    }

    init {
        nAnchoridx = readInt(bs, 0)
        nIsRedLucky = readInt(bs, 4)
        nRedRemain = readInt(bs, 8)
        nLuckyLevel = readInt(bs, 12)
        // The task ratio is the only float, read from bytes 16 to 19.
        nTaskRatio = readFloat(bs, 16)
        nLuckyRedLevel = readInt(bs, 20)
        nContent = readString(bs, 24, 256)
    }
}
