/*
 * Decodes a 28-byte payload into a serializable record: six ints at offsets 0 to 20, then a float
 * task ratio at 24. Every field is assigned once in init and can be read from outside only through
 * its JvmName getter.
 */
package com.zalveren.miaolive.model

import app.util.ByteUtils.readFloat
import app.util.ByteUtils.readInt
import java.io.Serializable

class LuckyBagRedEndInfo(bs: ByteArray?) : Serializable {
    @get:JvmName("getnAnchoridx")
    var nAnchoridx = 0
        private set

    /**
     * 下一次幸运值抢到的红包数
     *
     * @return 下一次幸运值抢到的红包数
     */
    @get:JvmName("getnNextRed")
    var nNextRed = 0
        private set

    /**
     * 下一次剩余的红包数
     *
     * @return 下一次剩余的红包数
     */
    @get:JvmName("getnNextRemain")
    var nNextRemain = 0
        private set

    /**
     * 当前幸运值的那种红包剩下的红包数
     *
     * @return 当前幸运值的那种红包剩下的红包数
     */
    @get:JvmName("getnNextRedOfLevel")
    var nNextRedOfLevel = 0
        private set

    /**
     * 全部完成标志
     *
     * @return 全部完成标志
     */
    @get:JvmName("getnAllFinish")
    var nAllFinish = 0
        private set

    /**
     * 幸运等级
     *
     * @return 幸运等级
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
     * This block follows all property declarations because Kotlin runs initializers and init
     * blocks in source order, so a later initializer would reset a parsed value.
     */
    init {
        nAnchoridx = readInt(bs, 0)
        nNextRed = readInt(bs, 4)
        nNextRemain = readInt(bs, 8)
        nNextRedOfLevel = readInt(bs, 12)
        nAllFinish = readInt(bs, 16)
        nLuckyLevel = readInt(bs, 20)
        nTaskRatio = readFloat(bs, 24)
    }
}
