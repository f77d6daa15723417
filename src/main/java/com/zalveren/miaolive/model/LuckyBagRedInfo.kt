/*
 * Decodes a 16-byte payload of four consecutive ints at offsets 0, 4, 8 and 12 into a serializable
 * record. The fields are filled once in init and are read-only from outside.
 */
package com.zalveren.miaolive.model

import app.util.ByteUtils.readInt
import java.io.Serializable

class LuckyBagRedInfo(bs: ByteArray?) : Serializable {
    @get:JvmName("getnAnchoridx")
    var nAnchoridx = 0
        private set

    /**
     * 红包金额
     *
     * @return 红包金额
     */
    @get:JvmName("getnCash")
    var nCash = 0
        private set

    /**
     * 完成标志
     *
     * @return 完成标志
     */
    @get:JvmName("getnFinish")
    var nFinish = 0
        private set

    /**
     * 抢到红包的用户id
     *
     * @return 抢到红包的用户id
     */
    @get:JvmName("getnUseridx")
    var nUseridx = 0
        private set

    /**
     * Leaves out nAnchoridx and shows only the cash, finish flag and user index.
     */
    override fun toString(): String {
        return "LuckyBagRedInfo(nCash=$nCash, nFinish=$nFinish, nUseridx=$nUseridx)"
    }

    init {
        nAnchoridx = readInt(bs, 0)
        nCash = readInt(bs, 4)
        nFinish = readInt(bs, 8)
        nUseridx = readInt(bs, 12)
    }
}
