/*
 * Tests the roles of CallbackDispatcher and MultiCallback, whose behaviour is chosen by the
 * integer passed to their constructor. Depending on that integer, one class acts as an ad bid
 * callback, a Play task listener, a flow, a dialog-chain link, a varint reader, a long buffer or a
 * codec query. Each test builds an instance with one role's number and calls that role's methods
 * directly. The cue tests use MultiCallback in the same way, once backed by lists and once by
 * arrays.
 */
package com.ixvonix.lib

import android.app.Dialog
import android.media.MediaCodecList
import androidx.fragment.app.FragmentActivity
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CancellationException

/** The ad bids, the Play task listeners, collect, the dialog chains, and the roles with no creator. */
@RunWith(RobolectricTestRunner::class)
class OtherRolesTest {
    @Test
    fun adLoadsGoAheadWithTheBidOrItsError() {
        val interstitial = InterstitialAdLoader("interstitial")
        interstitial.load()
        val banner = BannerAdView(RuntimeEnvironment.getApplication(), "banner")
        banner.loadMaxBanner()
        // the bid stand-in never fills
        assertEquals("no fill", (interstitial.interstitialAd.localExtraParameters["amazon_ad_error"] as AdError).message)
        assertEquals("no fill", (banner.maxAdView.localExtraParameters["amazon_ad_error"] as AdError).message)
        val bid = DTBAdResponse()
        // Role 1 wraps the interstitial loader and role 0 wraps the banner view. onSuccess stores
        // the response and loads again, so each ad ends with a load count of 2.
        CallbackDispatcher(interstitial, 1).onSuccess(bid)
        CallbackDispatcher(banner.maxAdView, 0).onSuccess(bid)
        assertSame(bid, interstitial.interstitialAd.localExtraParameters["amazon_ad_response"])
        assertSame(bid, banner.maxAdView.localExtraParameters["amazon_ad_response"])
        assertEquals(listOf(2, 2), listOf(interstitial.interstitialAd.loadCount, banner.maxAdView.loadCount))
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun await(task: Task<*>): Any? = suspendCancellableCoroutine { continuation ->
        (task as Task<Any?>).addOnCompleteListener({ it.run() }, CallbackDispatcher(continuation, 1))
    }

    @Test
    fun playTasksGiveTheTokenOrResumeTheCoroutine() = runBlocking {
        val tokens = mutableListOf<String>()
        // Role 0 passes the token of a successful task to the receiver, while a failed task passes
        // nothing, so only t1 arrives.
        CallbackDispatcher(TokenReceiver { tokens.add(it) }, 0).onComplete(Tasks.forResult<Any?>(TokenResult("t1")))
        CallbackDispatcher(TokenReceiver { tokens.add(it) }, 0).onComplete(Tasks.forException(IllegalStateException()))
        assertEquals(listOf("t1"), tokens)
        assertEquals("done", await(Tasks.forResult("done")))
        try {
            await(Tasks.forException<Any?>(IllegalStateException("failed")))
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("failed", e.message)
        }
        try {
            // A canceled task resumes the coroutine with a CancellationException.
            await(Tasks.forCanceled<Any?>())
            fail()
        } catch (e: CancellationException) {
        }
    }

    @Test
    fun collectEmitsTheListOneValueOrRunsTheBlock() = runBlocking {
        val seen = mutableListOf<Any?>()
        val collector = FlowCollector<Any?> { seen.add(it) }
        // Role 0 emits each element of the list, role 1 emits the whole list as one value, and
        // role 2 runs the block in a scope. In the block, "block" is emitted before the launched
        // child runs, which gives 1, 2, [3], "block", "child".
        CallbackDispatcher(listOf(1, 2), 0).collect(collector)
        CallbackDispatcher(listOf(3), 1).collect(collector)
        val block: suspend CoroutineScope.(FlowCollector<Any?>) -> Unit = { out ->
            launch { out.emit("child") }
            out.emit("block")
        }
        CallbackDispatcher(block, 2).collect(collector)
        assertEquals(listOf(1, 2, listOf(3), "block", "child"), seen)
    }

    @Test
    fun dialogChainsDismissEachLinkAndLogWhenAsked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // first link, second link, then the home screen's pending dialog (kind 0)
        fun chain(home: HomeController): Pair<ConfirmDialog, List<Dialog>> {
            // pendingDialog is set so that clearing it shows the chain reached the home
            // controller.
            home.pendingDialog = "dialog"
            val dialogs = listOf(Dialog(activity), Dialog(activity)).onEach { it.show() }
            // The second link calls home in role 0, and the first link calls the second in role 1,
            // which makes a chain of three steps.
            val last = ConfirmDialog().apply { dialog = dialogs[1]; callback = CallbackDispatcher(home, 0); eventContext = activity; eventName = "Second_close" }
            return ConfirmDialog().apply { dialog = dialogs[0]; callback = CallbackDispatcher(last, 1); eventContext = activity; eventName = "First_close" } to dialogs
        }
        // The log is cleared so that the empty check that follows is meaningful.
        ShadowLog.clear()
        val home = HomeController()
        val (first, dialogs) = chain(home)
        // dismissDialogs closes every link's dialog and clears the home dialog without logging.
        // dismissAndLog does the same but logs each eventName, first link first.
        CallbackDispatcher(first, 1).dismissDialogs()
        assertTrue(dialogs.none { it.isShowing } && home.pendingDialog == null)
        assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty())
        val (logged, loggedDialogs) = chain(home)
        CallbackDispatcher(logged, 1).dismissAndLog()
        assertTrue(loggedDialogs.none { it.isShowing } && home.pendingDialog == null)
        assertEquals(listOf("First_close", "Second_close"), ShadowLog.getLogsForTag("Analytics").map { it.msg })
    }

    private class Bytes(vararg val bytes: Int) : PeekableInput {
        /**
         * position moves forward with every byte peeked, so consecutive calls read on. peekFully
         * always returns true, and reading past the array throws.
         */
        var position = 0
        override fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
            for (i in 0 until length) target[offset + i] = bytes[position++].toByte()
            return true
        }
    }

    @Test
    fun theRolesWithNoCreatorWorkWhenCalled() {
        // varint: the byte count, the value and the bytes taken; five bytes exceed an Int
        val reader = CallbackDispatcher(2)
        assertEquals(0x0123L, reader.readVarInt(Bytes(0x41, 0x23)))
        // Reading does not change the role number.
        assertEquals(2, reader.kind)
        assertEquals(0x80000000L, CallbackDispatcher(2).readVarInt(Bytes(0x08, 0x80, 0, 0, 0)))
        // A single zero byte gives Long.MIN_VALUE, while the five-byte input gives a value above
        // the Int range.
        assertEquals(Long.MIN_VALUE, CallbackDispatcher(2).readVarInt(Bytes(0)))
        // the long buffer grows past 32 and checks its count
        val buffer = CallbackDispatcher(4)
        // 33 values, 0 to 320, are appended, which grows the buffer past 32. Index 32 then holds
        // 320, and index 33 is past the count.
        for (value in 0L..32L) buffer.appendLong(value * 10)
        assertEquals(320L, buffer.get(32))
        try {
            buffer.get(33)
            fail()
        } catch (e: IndexOutOfBoundsException) {
        }
        val record = CallbackDispatcher.createDefault().createRecord()
        assertEquals(listOf(0, RecordPriority.DEFAULT), listOf(record.id, record.priority))
        val codecs = CallbackDispatcher(5)
        // Role 5 reports as many codecs as the platform's regular codec list holds.
        assertEquals(MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.size, codecs.codecCount)
        assertTrue(codecs.secureDecodersExplicit())
    }

    @Test
    fun cueTimelinesByListAndByArray() {
        val a = Cue("a")
        val b = Cue("b")
        // There are four events at times 10, 20, 20 and 30. getCues returns the cues of the last
        // event at or before the time, and nothing before 10. getNextEventTimeIndex returns the
        // first index with a strictly later time: 10 gives 1, 20 skips the duplicate and gives 3,
        // and 30 gives -1.
        val list = MultiCallback(0, listOf(listOf(a), listOf(b), listOf(b), listOf()), listOf(10L, 20L, 20L, 30L))
        assertEquals(listOf(listOf<Cue>(), listOf(a), listOf(b)), listOf(5L, 15L, 20L).map { list.getCues(it) })
        assertEquals(listOf(1, 3, -1), listOf(10L, 20L, 30L).map { list.getNextEventTimeIndex(it) })
        // The count includes the duplicate time, so it is 4.
        assertEquals(listOf(4, 20), listOf(list.eventTimeCount.toLong(), list.getEventTime(1)).map { it.toInt() })
        // In the array form, Cue.EMPTY at 20 means that from 20 on getCues returns an empty list.
        val array = MultiCallback(1, arrayOf(a, Cue.EMPTY), longArrayOf(10, 20))
        assertEquals(listOf(listOf<Cue>(), listOf(a), listOf()), listOf(5L, 15L, 25L).map { array.getCues(it) })
        assertEquals(listOf(0, 1, -1), listOf(5L, 10L, 20L).map { array.getNextEventTimeIndex(it) })
        for (timeline in listOf(list, array)) {
            try {
                // An index equal to the count is rejected with an IllegalArgumentException in both
                // forms.
                timeline.getEventTime(timeline.eventTimeCount)
                fail()
            } catch (e: IllegalArgumentException) {
            }
        }
    }
}
