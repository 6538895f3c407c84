package com.cytaria.wifi.dingdong.ui

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A dialog that shows a running frame animation while work goes on. */
class ProgressDialogFragmentDD : DialogFragment() {
    private var animResId = 0

    fun show(fragmentManager: FragmentManager, animResId: Int, cancelable: Boolean) {
        // Kept in a field, not in arguments; a fragment recreated by the system starts with 0.
        this.animResId = animResId
        isCancelable = cancelable
        // Added at once, so a second call sees isAdded.
        showNow(fragmentManager, "progress_dialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val imageView = ImageView(requireContext())
        // Only an AnimationDrawable is started; any other drawable shows still.
        imageView.setImageResource(animResId)
        (imageView.drawable as? AnimationDrawable)?.start()
        return imageView
    }

    companion object {
        fun newInstance() = ProgressDialogFragmentDD()
    }
}
