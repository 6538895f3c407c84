/*
 * Base activity that fixes the startup order for its subclasses: theme, layout from setLayoutId,
 * portrait lock, status bar styling, then initView followed by initData. It also holds one
 * progress dialog fragment, created on first use, which showProgressDialog reuses and
 * dismissProgressDialog hides.
 */
package com.cytaria.wifi.dingdong.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.cytaria.wifi.dingdong.R
import com.cytaria.wifi.dingdong.ui.ProgressDialogFragmentDD

abstract class DDBaseActivity : AppCompatActivity() {


    private lateinit var progressDialogFragmentDD: ProgressDialogFragmentDD

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    open fun initActivity(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }

    open fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true).statusBarColor(R.color.status_bar).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so it applies when views are inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        // Any exception from locking orientation is swallowed so creation still continues.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception){

        }
        initImmersionBar()
        // Runs after setContentView, so initView can look up views from the layout.
        initActivity(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    fun showProgressDialog(animResId:Int) {
        if (!this::progressDialogFragmentDD.isInitialized){
            progressDialogFragmentDD = ProgressDialogFragmentDD.newInstance()
        }
        // Skipping an already added fragment stops repeated calls from showing it twice.
        if (!progressDialogFragmentDD.isAdded) {
            progressDialogFragmentDD.show(supportFragmentManager, animResId,false)
        }
    }
    fun dismissProgressDialog() {
        if (this::progressDialogFragmentDD.isInitialized) {
            if (progressDialogFragmentDD.isVisible) {
                // Allowing state loss lets dismissal proceed even after the activity state is
                // saved.
                progressDialogFragmentDD.dismissAllowingStateLoss()
            }
        }
    }
}
