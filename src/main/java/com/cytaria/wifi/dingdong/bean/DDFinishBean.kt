package com.cytaria.wifi.dingdong.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A card of the result screen; itemId names the tool it opens (2 cooling, 3 speed-up, 4 power saving). */
class DDFinishBean(override val itemType: Int) : MultiItemEntity {
    /**
     * Defaults to 0, which names no tool.
     */
    var itemId: Int = 0
}
