package com.zalveren.miaolive.model

/**
 * One tab of the shop's category strip: its category id, its title and whether it is the selected
 * tab.
 */
class ShopControllerInfo(val id: Int, val name: String, @get:JvmName("isSelect") var select: Boolean)
