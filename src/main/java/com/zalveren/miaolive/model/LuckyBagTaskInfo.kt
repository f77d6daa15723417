/*
 * Decodes an int followed by a 64-byte text slot at offset 4, 68 bytes in all. Unlike the
 * challenge names, the task name is stored without whitespace stripping.
 */
package com.zalveren.miaolive.model

import app.util.ByteUtils.readInt
import app.util.ByteUtils.readString
import java.io.Serializable

class LuckyBagTaskInfo(bs: ByteArray?) : Serializable {
    @get:JvmName("getnAnchoridx")
    var nAnchoridx = 0
        private set

    /**
     * 任务名
     *
     * @return 任务名
     */
    @get:JvmName("getnTaskName")
    var nTaskName: String? = null
        private set

    init {
        nAnchoridx = readInt(bs, 0)
        nTaskName = readString(bs, 4, 64)
    }
}
