/*
 * Shows a full-width dialog-style screen pinned to the bottom of the window, with an image that
 * plays a frame animation while the screen is open. onCreate sizes the window, starts the image's
 * animation and keeps it in a field. onDestroy uses that field to stop the animation if it is
 * still running.
 */
package com.cytaria.wifi.dingdong.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.cytaria.wifi.dingdong.R

class UsageDialogActivityDD : AppCompatActivity() {
    var drawable: AnimationDrawable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ddusage_dialog)
        // Full-width dialog anchored to the bottom of the screen
        window.setGravity(Gravity.BOTTOM)
        val localLayoutParams = window.attributes
        localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        localLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back to the window applies the new width and height.
        window.attributes = localLayoutParams
        val ivAnim = findViewById<ImageView>(R.id.iv_usage_anim)
        // The cast throws if the layout's image has no AnimationDrawable.
        val dd = ivAnim.drawable as AnimationDrawable
        drawable = dd
        dd.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (drawable != null && drawable!!.isRunning) {
            drawable!!.stop()
        }
    }

}
