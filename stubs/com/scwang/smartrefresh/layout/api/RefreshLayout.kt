// Stand-in for SmartRefreshLayout 1.x (not served): the refresh layout its listeners see.
package com.scwang.smartrefresh.layout.api

interface RefreshLayout {
    fun finishRefresh(): RefreshLayout
}
