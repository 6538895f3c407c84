/*
 * Extension that sets a click listener and passes the clicked view to the block, typed as the
 * caller's own View subtype.
 */
package app.wifi.ui

import android.view.View

fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener {
        // The cast holds because the listener receives the same view it was set on.
        @Suppress("UNCHECKED_CAST")
        block(it as T)
    }
}
