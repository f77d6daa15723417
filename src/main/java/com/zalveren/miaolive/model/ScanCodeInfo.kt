/*
 * Mutable data class of four strings, with generated equals, hashCode, copy and toString.
 */
package com.zalveren.miaolive.model

data class ScanCodeInfo(var sessionid: String,
                        var socket_skey: String,
                        var app_flag: String,
                        var type: String)
