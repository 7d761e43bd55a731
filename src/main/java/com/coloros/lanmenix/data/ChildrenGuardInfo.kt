/*
 * Gson record pairing a timestamp with an event, read from the JSON key outer_event.
 */
package com.coloros.lanmenix.data

import com.google.gson.annotations.SerializedName as c_2

data class ChildrenGuardInfo (
    /***
     * 时间
     */
    val timestamp : Long,

    /**
     * 事件详细信息
     */
    @c_2("outer_event")
    val outerEvent : OuterEvent
)
