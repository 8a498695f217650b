/*
 * Passed to EzUpgradeClient.init; records an event as a category, an action and a parameter map.
 */
package com.daltedex.ezdist

import com.tool.matrix_magicring.StringResolver

interface EzUpgradeConfig {

    /**
     * [category] 事件类别
     * [action] 具体事件
     * [params] 事件相关字段
     */
    fun record(
        category: String = StringResolver.resolve(""),
        action: String = StringResolver.resolve(""),
        params: HashMap<String, Any>
    )
}
