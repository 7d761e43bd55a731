/*
 * Innermost event parameter, an Int read from the JSON key first_open_event.
 */
package com.coloros.lanmenix.data

import com.google.gson.annotations.SerializedName as c_2

data class Params (
    /***
     * 打开事件
     */
    @c_2("first_open_event")
    val firstOpenEvent : Int
)
