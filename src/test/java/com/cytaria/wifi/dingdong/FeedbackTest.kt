/*
 * Reaches the feedback screen the way a user would, from the main screen's settings icon to the
 * feedback row, starting each next activity from the intent the previous click fired. The tests
 * check three cases: a filled form reaches DDStubServer and closes the screen, blank content is
 * refused on the spot, and with no server running the screen stays open.
 */
package com.cytaria.wifi.dingdong

import android.view.View
import android.widget.EditText
import com.cytaria.wifi.dingdong.TestSupport.grantLocation
import com.cytaria.wifi.dingdong.TestSupport.waitUntil
import com.cytaria.wifi.dingdong.ui.main.MainActivityDD
import com.cytaria.wifi.dingdong.ui.mine.FeedbackActivityDD
import com.cytaria.wifi.dingdong.ui.mine.MineActivityDD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.DDStubServer

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private lateinit var feedback: FeedbackActivityDD

    /** From the main screen: settings, then the feedback row. */
    @Before
    fun openFeedback() {
        // FEEDBACK outlives each test, so it is cleared here for single() and isEmpty() to see
        // only this test's requests.
        DDStubServer.FEEDBACK.clear()
        grantLocation()
        val main = Robolectric.buildActivity(MainActivityDD::class.java).setup().get()
        main.findViewById<View>(R.id.iv_setting).performClick()
        val mine = Robolectric.buildActivity(MineActivityDD::class.java, shadowOf(main).nextStartedActivity).setup().get()
        mine.findViewById<View>(R.id.rl_fb).performClick()
        feedback = Robolectric.buildActivity(FeedbackActivityDD::class.java, shadowOf(mine).nextStartedActivity).setup().get()
    }

    private fun send(content: String, contact: String) {
        feedback.findViewById<EditText>(R.id.et_feedback_content).setText(content)
        feedback.findViewById<EditText>(R.id.et_feedback_contact).setText(contact)
        feedback.findViewById<View>(R.id.tv_feedback_submit).performClick()
    }

    @Test
    fun feedbackReachesServerAndScreenCloses() {
        val server = TestSupport.startServer()
        try {
            send("信号差", "13800000000")
            // The send is not finished when the click returns, so the test polls until the screen
            // finishes before reading what the server got.
            waitUntil { feedback.isFinishing }
            val received = DDStubServer.FEEDBACK.single()
            // These are plain substring checks, so the body must hold the pairs with no space
            // after the colon and the text unescaped.
            assertTrue(received.contains("\"content\":\"信号差\"") && received.contains("\"contact\":\"13800000000\""))
            assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun emptyTextIsRefused() {
        val server = TestSupport.startServer()
        try {
            send("  ", "13800000000")
            assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
            // Gives any stray request time to arrive, so the empty check below means none was
            // sent.
            Thread.sleep(300)
            assertTrue(DDStubServer.FEEDBACK.isEmpty())
            assertFalse(feedback.isFinishing)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun failedSendLeavesScreenOpen() {
        send("信号差", "")
        // waitUntil serves as a 1.5 s wait here, since its condition only turns true once the
        // deadline passes.
        val giveUp = System.currentTimeMillis() + 1500
        waitUntil { System.currentTimeMillis() > giveUp }
        assertFalse(feedback.isFinishing)
    }
}
