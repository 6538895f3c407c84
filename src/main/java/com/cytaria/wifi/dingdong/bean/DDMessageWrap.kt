package com.cytaria.wifi.dingdong.bean

/** An EventBus message between screens, such as "update_net_speed". */
class DDMessageWrap(val message: String)
