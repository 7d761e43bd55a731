/*
 * Event nested in ChildrenGuardInfo, with a numeric code, a name and Params; eventCode maps to
 * event_code.
 */
package com.coloros.lanmenix.data

import com.google.gson.annotations.SerializedName as c_2

data class OuterEvent (
    /***
     * 事件code
     */
    @c_2("event_code")
    val eventCode : Int,

    /***
     * 事件名称
     */
    val event : String,

    /***
     * 参数
     */
    val params : Params
)
