/*
 * Fills each row of a Wi-Fi list with the network's ssid, a connected marker and a signal icon
 * loaded with Glide, and opens a detail screen when the row is tapped. A connected network gets a
 * white name and one fixed icon; any other gets the pp_base1 colour and an icon chosen by its
 * signalLevel from 1 to 4. The activity and fragment passed in are used only to start the detail
 * screen.
 */
package com.cytaria.wifi.dingdong.adapter

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.wifi.dingdong.R
import com.cytaria.wifi.dingdong.ui.main.WfDetailActivityDD
import com.cytaria.wifi.dingdong.ui.main.WfFragmentDD
import com.cytaria.wifi.dingdong.wificore.DDWfInfo

class DDWifiAdapter(private val activity: Activity, private val wfFragment: WfFragmentDD) :
    BaseQuickAdapter<DDWfInfo, BaseViewHolder>(R.layout.item_wifi) {
    override fun convert(holder: BaseViewHolder, item: DDWfInfo) {
        holder.setText(R.id.wifi_name, item.ssid)
        // The listener is replaced on every bind, so a recycled row opens the item it currently
        // shows.
        holder.itemView.setOnClickListener {
            WfDetailActivityDD.actionStart(activity,item,wfFragment)
        }
        // setGone hides the marker when its flag is true, so the marker shows only on connected
        // entries.
        holder.setGone(R.id.connect_sign,!item.isConnected)
        if (item.isConnected) {
            holder.setTextColor(R.id.wifi_name,context.getColor(R.color.white))
            Glide.with(context)
                .load(R.mipmap.wifi_signal_small)
                .into(holder.getView<ImageView>(R.id.wifi_ico))
        } else {
            holder.setTextColor(R.id.wifi_name,context.getColor(R.color.pp_base1))
            when (item.signalLevel) {
                1 -> {
                    Glide.with(context)
                        .load(R.mipmap.wifi_signal_1)
                        .into(holder.getView<ImageView>(R.id.wifi_ico))
                }
                2 -> {
                    Glide.with(context)
                        .load(R.mipmap.wifi_signal_2)
                        .into(holder.getView<ImageView>(R.id.wifi_ico))
                }
                3 -> {
                    Glide.with(context)
                        .load(R.mipmap.wifi_signal_3)
                        .into(holder.getView<ImageView>(R.id.wifi_ico))
                }
                4 -> {
                    Glide.with(context)
                        .load(R.mipmap.wifi_signal_4)
                        .into(holder.getView<ImageView>(R.id.wifi_ico))
                }
            }
        }
    }

    lateinit var itemclick: OnItemClick

    interface OnItemClick {
        fun onClick()
    }
}
