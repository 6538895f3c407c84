/*
 * Shows the result screen for one of six phone tools, chosen by the "from_statu" intent extra, and
 * fills its title, status line and summary from SourceConfig or SPUtils values. Below that, a
 * RecyclerView lists follow-up tool cards whose ids are read from the "finishitemIds" preference,
 * reordered and written back. Tapping a card's button opens the matching tool and closes this
 * screen. The back arrow and the hardware back key both just finish the activity.
 */
package com.cytaria.wifi.dingdong.ui.main

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytaria.wifi.dingdong.R
import com.cytaria.wifi.dingdong.adapter.DDFinishAdapter
import com.cytaria.wifi.dingdong.bean.DDFinishBean
import com.cytaria.wifi.dingdong.ui.base.DDBaseActivity
import com.cytaria.wifi.dingdong.ui.tool.PhoneCoolingActivityDD
import com.cytaria.wifi.dingdong.util.DDSpanUtils
import com.cytaria.wifi.dingdong.util.SPUtils
import com.cytaria.wifi.dingdong.util.StatusBarUtil

import java.util.Random

import org.jetbrains.anko.startActivity

import com.app.core.core.config.SourceConfig

class DDFinishActivity() :DDBaseActivity(){
    /**
     * Created in initView before any listener is set, so the later !! dereferences rely on
     * initView having run.
     */
    var dDFinishAdapter: DDFinishAdapter?=null
    var random = Random();
    var pos:String? = null;
    /**
     * Maps the SourceConfig speed to a bandwidth tier using open ranges: (0,10) gives 50, (10,20)
     * gives 100, (20,50) gives 200, (50,100) gives 500 and (100,150) gives 1000. Any speed outside
     * these ranges returns 0; for example, 15 returns 100.
     */
    private fun getBandwidth():Int {
        var speed = 0;
        val sourceConfig = SourceConfig.getInstance()
        if (sourceConfig.getSpeed() > 0 && sourceConfig.getSpeed() < 10) {
            speed = 50
        } else if (sourceConfig.getSpeed() > 10 && sourceConfig.getSpeed() < 20) {
            speed = 100
        } else if (sourceConfig.getSpeed() > 20 && sourceConfig.getSpeed() < 50) {
            speed = 200
        } else if (sourceConfig.getSpeed() > 50 && sourceConfig.getSpeed() < 100) {
            speed = 500
        } else if (sourceConfig.getSpeed() > 100 && sourceConfig.getSpeed() < 150) {
            speed = 1000
        }
        return speed
    }
    override fun setLayoutId(): Int {
        return R.layout.finish_activity
    }
    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(
            this@DDFinishActivity,
            findViewById(R.id.rl_com_title)
        )
        //前面的activity将要传过来一个值，根据这个值判断是哪个页面
        var from = intent.getIntExtra("from_statu",1);
        when(from){
            //深度清理
            1 ->{

                findViewById<TextView>(R.id.tv_common_title).text = "深度清理"
                findViewById<TextView>(R.id.tv_finish_context).text = "清理完成"
                DDSpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                    .append("共清理了")
                    .append(SourceConfig.getInstance().getJunkSize().toString())
                    .setForegroundColor(Color.parseColor("#FFDD56"))
                    .append("GB垃圾")
                    .create()

            }
            //手机降温
            2 ->{

                findViewById<TextView>(R.id.tv_common_title).text = "手机降温"
                findViewById<TextView>(R.id.tv_finish_context).text = "降温完成"
                DDSpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                    .append("当前电池温度")
                    .append(SourceConfig.getInstance().getTemperature().toString()+"°C")
                    .setForegroundColor(Color.parseColor("#FFDD56"))
                    .create()
            }
            //一键加速
            3 ->{

                findViewById<TextView>(R.id.tv_common_title).text = "一键加速"
                findViewById<TextView>(R.id.tv_finish_context).text = "加速完成"
                // The gain comes from the "net_speed" preference rather than SourceConfig, so a
                // stored 25 shows as "+25%".
                DDSpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                    .append("优化后速度")
                    .append("+"+SPUtils.getInstance().getInt("net_speed").toString()+"%")
                    .setForegroundColor(Color.parseColor("#FFDD56"))
                    .create()
            }
            //手机省电
            4 ->{

                findViewById<TextView>(R.id.tv_common_title).text = "一键省电"
                findViewById<TextView>(R.id.tv_finish_context).text = "优化完成"
                DDSpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                    .append("续航时间已延长")
                    .append(SourceConfig.getInstance().getDelayMinutes().toString())
                    .setForegroundColor(Color.parseColor("#FFDD56"))
                    .append("分钟")
                    .create()
            }
            //安全测试
            5-> {

                findViewById<TextView>(R.id.tv_common_title).text = "安全测试"
                findViewById<TextView>(R.id.tv_finish_context).text = "检测完成"
                findViewById<TextView>(R.id.tv_style_ok).text = "该网络未发生安全隐患"
            }
            //网络测速
            6 ->{
                // Only this branch recolors the status line, which here holds the measured speed
                // instead of a fixed phrase.
                findViewById<TextView>(R.id.tv_finish_context).setTextColor(resources.getColor(R.color.color_theme))
                findViewById<TextView>(R.id.tv_common_title).text = "网络测速"
                findViewById<TextView>(R.id.tv_finish_context).text = SourceConfig.getInstance().getSpeed().toString()+"MB/S"
                // Pairs the measured speed with the fixed tier from getBandwidth(), for example a
                // speed of 30 shows 200.
                findViewById<TextView>(R.id.tv_style_ok).text = "相当于"+getBandwidth()+"MB带宽"
            }
        }
        //RecycleView
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager =
            linearLayoutManager
        // 初始化RecycleView
        dDFinishAdapter =
            DDFinishAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycle_view).adapter = dDFinishAdapter!!
        // Only taps on a card's R.id.btn child react. Item ids 2, 3 and 4 each open their tool and
        // close this screen, and any other id does nothing.
        dDFinishAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val entry =
                adapter.data[position] as DDFinishBean
            when (view.id) {
                R.id.btn ->
                    when (entry.itemId) {
                        2 ->{
                            startActivity<PhoneCoolingActivityDD>()
                            finish()
                        }
                        3 -> {
                            startActivity<NowSpeedActivityDD>()
                            finish()
                        }
                        4 -> {
                            startActivity<PowerSaveActivityDD>()
                            finish()
                        }
                    }
            }
        }
        // The title bar's back arrow closes the screen the same way the hardware back key does.
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        // Holds comma-separated item ids saved by the previous visit, so an empty or missing value
        // yields an empty list.
        val savedIds =
            SPUtils.getInstance().getString("finishitemIds", "")
        var itemIdList: MutableList<String>
        itemIdList = if (savedIds == null || savedIds.isEmpty()) {
            ArrayList()
        } else {
            savedIds.split(",").toMutableList()
        }
        val listFinish: MutableList<DDFinishBean> =
            ArrayList()
        //不足4项时重置为默认列表
        if (itemIdList.size < 4) {
            // A stored list with fewer than four ids, including an empty one, is replaced by the
            // three default ids 2, 3 and 4.
            itemIdList = mutableListOf(
                "2",
                "3",
                "4",
            )
            //将当前的放到最后但是不重置
            if(itemIdList.contains(""+from)){
                // For example, from = 3 gives ["2", "4", "3"]. A from of 1, 5 or 6 is not in the
                // list and leaves the order unchanged.
                itemIdList.remove(""+from)
                itemIdList.add(""+from)

            }
        }
        //遍历生成列表项
        for (s in itemIdList) {
            val dDFinishBean =
                DDFinishBean(2)
            // A saved entry that is not a number, such as an empty segment, makes toInt throw a
            // NumberFormatException.
            dDFinishBean.itemId = s.toInt()
            listFinish.add(dDFinishBean)
        }
        dDFinishAdapter?.addData(listFinish)
        var itemIds = ""
        // Joins the ids with commas, so ["2", "4", "3"] becomes "2,4,3".
        for (s in itemIdList) {
            itemIds = if (itemIds.isEmpty()) {
                itemIds + s
            } else {
                itemIds + "," + s
            }
        }
        // Saving the final order here means the next visit reads this list in the step above.
        SPUtils.getInstance().put("finishitemIds", itemIds)
    }

    /**
     * Every back key event, both press and release, finishes the activity and returns true, so the
     * superclass never receives back keys.
     */
    override  fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var handled: Boolean
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            handled = true
        } else {
            handled = super.dispatchKeyEvent(event)
        }
        return handled
    }
}
