/*
 * Bundles many unrelated callbacks into one class that implements Retrofit, RxJava,
 * Task-completion, flow, DTB ad, dialog and codec-list interfaces. At each call it picks its
 * behavior by the integer kind and casts the untyped payload to whatever that kind needs. A caller
 * builds an instance with a kind and a target object, such as a repository, dialog host, emitter,
 * continuation or ad view, and hands it to one async API. The matching callback then posts a
 * LoadStateResult, resumes a continuation or loads an ad. Kind numbers are read separately in each
 * method, so one number can mean different targets in onResponse and in onSuccess. Some uses
 * instead treat kind as a running counter, for a growable long buffer, a variable-length integer
 * reader or a lazily filled codec list.
 */
package com.ixvonix.lib

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.Pair
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagedList
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.norsalix.art.model.Badge
import com.norsalix.art.model.BadgeEventResponse
import com.norsalix.art.model.BadgeList
import com.norsalix.art.model.BlockedRes
import com.norsalix.art.model.CardEventResponse
import com.norsalix.art.model.EventAllItemList
import com.norsalix.art.model.EventItemList
import com.norsalix.art.model.EventItemResponse
import com.norsalix.art.model.EventType
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBriefList
import com.norsalix.art.model.PuzzleEventResponse
import com.norsalix.art.model.RecTaskBriefList
import com.norsalix.art.model.ResourceStatus
import com.norsalix.art.model.ServerData
import com.norsalix.art.model.SimilarResource
import com.norsalix.art.model.SupportSearchResult
import com.norsalix.art.model.TextInfo
import com.norsalix.art.model.ThemeInfo
import com.norsalix.art.request.CountryConfigResponse
import com.norsalix.art.request.ResultData
import com.norsalix.art.tasklist.LibraryTaskData
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each interface method switches on kind on its own. A payload of the wrong type for a kind fails
 * with ClassCastException at the cast inside the callback, not when the instance is built.
 */
class CallbackDispatcher :
    DTBAdCallback,
    Callback<Any?>,
    Flow<Any?>,
    CodecListCompat,
    ActionCallback,
    DialogCallback,
    ResultObserver<Any?>,
    SingleOnSubscribe<Any?>,
    OnCompleteListener<Any?>,
    LoadListener {

    /**
     * Untyped target of the callbacks. Its real type is fixed by the kind and by which method is
     * called, and every use casts it without checking.
     */
    var payload: Any? = null

    /**
     * Serves both as the branch selector of every callback and as a counter. It is the element
     * count of the long buffer, the running byte total of readVarInt, and the value bumped by
     * increment.
     */
    var kind: Int = 0

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    /** Sets up the payload that the given kind of use needs. */
    constructor(type: Int) {
        // The type argument only picks the payload and is not stored, so kind stays 0 afterwards.
        // Type 2 gives an 8-byte scratch buffer for readVarInt, 4 an empty long buffer with room
        // for 32 values, and 6 a default priority for createRecord. Types 5 and 8 leave payload
        // null, which lets the codec getters build MediaCodecList(0) on first use.
        when (type) {
            2 -> payload = ScratchBuffer(8)
            8 -> kind = 0
            4 -> payload = LongArray(32)
            5 -> {
            }
            6 -> payload = RecordPriority.DEFAULT
            else -> payload = ResultMarker.SUCCESS
        }
    }

    /**
     * The varargs arrive as an array, so payload holds an array of DispatchPayload rather than a
     * single item.
     */
    constructor(kind: Int, vararg payload: DispatchPayload) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Leaves payload null and kind 0. Both are public vars and can be assigned later, and the
     * codec getters fill payload lazily when it is still null.
     */
    constructor()

    /**
     * Answers straight from the given capabilities; payload and kind play no part.
     */
    override fun isFeatureRequired(s: String?, codecCapabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return codecCapabilities.isFeatureRequired(s)
    }

    /**
     * Kind 0 notifies the holder's listener if one is set. Every other kind resets the sync status
     * to NONE: kind 1 casts payload to a plain Context, all others to an activity.
     */
    override fun run() {
        when (kind) {
            0 -> {
                (payload as ListenerHolder).listener?.onDone()
            }
            1 -> {
                SyncStatusReporter.setStatus(payload as Context, "NONE")
                LogUtils.d("d04", "uploadDataToOnline, onLogOut")
            }
            else -> {
                SyncStatusReporter.setStatus(payload as AppCompatActivity, "NONE")
            }
        }
    }

    /** Emits the wrapped values, or runs the wrapped block in a child scope. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kind 0 emits each element of an Iterable payload in order, and kind 1 emits the payload
        // itself once. Any other kind treats payload as a suspend block that receives the
        // collector.
        when (kind) {
            0 -> {
                for (o in payload as Iterable<Any?>) collector.emit(o)
            }
            1 -> {
                collector.emit(payload)
            }
            else -> {
                // coroutineScope makes collect wait until every coroutine the block launches has
                // finished, and a failure in any of them fails the collection.
                coroutineScope {
                    val block = payload as suspend CoroutineScope.(FlowCollector<Any?>) -> Unit
                    block(collector)
                }
            }
        }
    }

    /** Appends a value to the buffer, doubling its capacity when it is full. */
    fun appendLong(l: Long) {
        // kind is the element count. When it reaches the array length, the array is replaced by a
        // copy twice as long: with the initial 32 slots, the 33rd call grows it to 64 and then
        // stores at index 32.
        if (kind == (payload as LongArray).size) {
            payload = (payload as LongArray).copyOf(kind * 2)
        }
        (payload as LongArray)[kind++] = l
    }

    /**
     * Pairs the current kind with the payload, which must be a RecordPriority; an instance from
     * createDefault gives kind 0 and RecordPriority.DEFAULT.
     */
    fun createRecord(): PriorityRecord {
        return PriorityRecord(kind, payload as RecordPriority)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getCodecCount(): Int {
        // The codec array is fetched once and cached in payload. kind is passed as the
        // MediaCodecList kind, so 0 lists regular codecs and 1 lists all codecs.
        if (payload == null) {
            payload = MediaCodecList(kind).codecInfos
        }
        return (payload as Array<MediaCodecInfo>).size
    }

    @Suppress("UNCHECKED_CAST")
    override fun getCodecInfoAt(i: Int): MediaCodecInfo {
        // Same lazy fill as getCodecCount, so either getter may be called first; an out-of-range i
        // throws from the array access.
        if (payload == null) {
            payload = MediaCodecList(kind).codecInfos
        }
        return (payload as Array<MediaCodecInfo>)[i]
    }

    override fun subscribe(wb: SingleEmitter<Any?>) {
        // Kind 0 resets and restarts a painting task record, and any other kind unpacks the
        // bundled task archive. Either way the emitter is called at most once.
        when (kind) {
            0 -> {
                val t = System.currentTimeMillis()
                val ack = payload as TaskRestartRequest
                // The resource status is reset to None only when the request asks for it, and this
                // happens before the new Processing record is inserted.
                if (ack.needsReset()) ExecuteStateRepository.updateResourceStatus(ack.taskId, ResourceStatus.None)
                // Inserts a Processing record carrying the task's section count and lock-color
                // flag, with an empty string and -1 for the other two fields.
                val taskSets: Long = ExecuteStateRepository.insertExecuteData(
                    ack.taskId,
                    "",
                    ExecuteStatus.Processing,
                    ack.task.sectionCount,
                    -1,
                    ack.task.needLockColor
                )
                FormatUtils.logJoined(
                    "Restart executed data tasks ",
                    System.currentTimeMillis() - t,
                    " ms",
                    "PaintingTaskResource"
                )
                // Emits true only when the insert returned a non-negative value, and false
                // otherwise.
                wb.onSuccess(taskSets >= 0)
            }
            else -> {
                // Unpacks the asset tasks.zip into the task directory and emits the names of the
                // directories it created, or an error.
                val context = payload as Context
                val path = StorageUtils.getTaskDirPath(context)
                LogUtils.d("qz1", "unpackZipAssetsTask path: $path")
                val list: MutableList<String?> = ArrayList()
                var zip: ZipInputStream? = null
                // The try block yields either the collected list or the IOException, so the
                // emitter is called once, after the streams are closed.
                val res: Pair<List<String?>?, Exception?> = try {
                    val input = context.assets.open("tasks.zip")
                    val inputStream: ZipInputStream = ZipInputStream(input).also { zip = it }
                    val buffer = ByteArray(1024)
                    var length: Int
                    while (true) {
                        // nextEntry returns null after the last entry, which ends the loop.
                        val entry: ZipEntry = inputStream.nextEntry ?: break
                        var fileName = entry.name
                        val sdfilter = "__MACOSX/"
                        // Drops the leading folder of the archive from every entry name.
                        if (!fileName.startsWith(sdfilter)) {
                            if (fileName.length > 5) {
                                fileName = fileName.substring(5)
                            }
                        }
                        // Entries under __MACOSX/ keep that prefix because the strip above skips
                        // them, so they are caught here and skipped without writing anything.
                        if (fileName.startsWith("__MACOSX/")) {
                            LogUtils.w("qz1", "unpackZipAssetsTask error filename $fileName")
                            inputStream.closeEntry()
                        } else if (entry.isDirectory) {
                            val file = File(path + fileName)
                            if (!file.exists() || !file.isDirectory) {
                                file.mkdirs()
                            }
                            list.add(file.name)
                            inputStream.closeEntry()
                        } else {
                            // Files already on disk are left untouched, so repeated runs only
                            // extract what is missing and never overwrite.
                            if (File(path + fileName).exists()) {
                                inputStream.closeEntry()
                                continue
                            }
                            // Copies the entry in 1024-byte chunks until read returns -1 at the
                            // end of the current entry. use closes the output file even if a write
                            // fails.
                            FileOutputStream(path + fileName).use { outputStream ->
                                while (inputStream.read(buffer).also { length = it } != -1) {
                                    outputStream.write(buffer, 0, length)
                                }
                            }
                            inputStream.closeEntry()
                        }
                    }
                    inputStream.close()
                    Pair(list, null)
                } catch (e: IOException) {
                    e.printStackTrace()
                    LogUtils.e("qz1", "unpackZip fail", e)
                    Pair(null, e)
                } finally {
                    // Closes the stream on the failure path too; zip is still null only when
                    // opening the asset itself failed.
                    zip?.close()
                }
                val resultList = res.first
                val ex = res.second

                if (ex != null) {
                    wb.onError(ex)
                } else {
                    // An archive with no directory entries yields an empty list and is reported as
                    // an error, even if files were extracted.
                    if (resultList != null && resultList.isNotEmpty()) {
                        wb.onSuccess(resultList)
                    } else {
                        wb.onError(Exception("task resource list is empty"))
                    }
                }
            }
        }
    }

    /**
     * Only the first feature string is handed to the capabilities check.
     */
    override fun isFeatureSupported(
        s: String?,
        s1: String?,
        codecCapabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return codecCapabilities.isFeatureSupported(s)
    }

    /**
     * Kind 0 just forgets the pending dialog. Other kinds dismiss the confirm dialog and then pass
     * the call to its callback, so a chain of dispatchers is unwound one dialog at a time. A
     * callback that is neither null nor a CallbackDispatcher makes the cast throw.
     */
    override fun dismissDialogs() {
        when (kind) {
            0 -> {
                (payload as HomeController).pendingDialog = null
            }
            else -> {
                val confirm = payload as ConfirmDialog
                confirm.dialog?.dismiss()
                (confirm.callback as CallbackDispatcher?)?.dismissDialogs()
            }
        }
    }

    /**
     * Synchronized on this instance, so concurrent increments of kind are not lost.
     */
    @Synchronized
    fun increment() {
        kind++
    }

    fun get(index: Int): Long {
        // Bounds are checked against kind, the number of values appended, not against the array
        // capacity. After 3 appends, get(3) throws even though 32 slots exist.
        if (index < 0 || index >= kind) {
            throw IndexOutOfBoundsException("Invalid index " + index + ", size is " + kind)
        }
        return (payload as LongArray)[index]
    }

    /**
     * Works like dismissDialogs, but logs the confirm dialog's event before dismissing it and
     * passes the same call down the chain.
     */
    override fun dismissAndLog() {
        when (kind) {
            0 -> {
                (payload as HomeController).pendingDialog = null
            }
            else -> {
                val confirm = payload as ConfirmDialog
                AppHelper.logEvent(
                    confirm.eventContext, confirm.eventName
                )
                confirm.dialog?.dismiss()
                (confirm.callback as CallbackDispatcher?)?.dismissAndLog()
            }
        }
    }

    /**
     * Routes a loaded list to the LiveData of the target that kind names; onSuccess calls it for
     * kinds 0, 2, 8, 11 and 18.
     */
    @Suppress("UNCHECKED_CAST")
    fun postList(p1: List<Any?>) {
        val success: LoadState = LoadState.SUCCESS
        when (kind) {
            0 -> {
                // Reading the model fails early when it has not been set yet.
                (payload as ModelHost).model
                // Kind 0 does not use the list. It forces the similar-resource set at slot 2 of
                // the cache to refresh, if that slot holds one.
                val taskResourceSet = PaintingTaskCache.resourceSets[2] as SimilarRepository?
                taskResourceSet?.refresh(true)
            }
            2 -> {
                val r = payload as DailyTaskResource
                r.dailyList.postValue(LoadStateResult(success, p1, null))
            }
            8 -> {
                val r = payload as LibraryTaskListResource
                val data1 = r.taskList.value as LoadStateResult<List<LibraryTaskData>>?
                val oldList1 = data1?.data
                var isSame1 = true
                // Kind 8 skips posting when the new library list matches the current one item by
                // item. It compares key, title in the device language, thumbnail, banner and
                // description. A missing old list or a change in size always posts.
                if (oldList1 != null) {
                    if (p1.size == oldList1.size) {
                        // same size
                        for (newItem in p1.withIndex()) {
                            val newData = newItem.value as LibraryTaskData
                            // Each pass overwrites isSame1, and the break on the first mismatch
                            // keeps a later matching item from setting it back to true.
                            isSame1 = oldList1[newItem.index].getKey() == newData.getKey()
                                    && oldList1[newItem.index].getTitle(Locale.getDefault().language) == newData.getTitle(Locale.getDefault().language)
                                    && oldList1[newItem.index].getThumbnail() == newData.getThumbnail()
                                    && oldList1[newItem.index].getBanner() == newData.getBanner()
                                    && oldList1[newItem.index].getDescription() == newData.getDescription()
                            if (!isSame1) {
                                break
                            }
                        }
                        // Two empty lists also count as the same, so nothing is posted for them.
                        if (isSame1) {
                            return
                        }
                    }
                }
                // The change flag is set only when a differing list is actually posted.
                HomeController.libraryChanged = true
                r.taskList.postValue(LoadStateResult(success, p1, null))
            }
            11 -> {
                val r = payload as NewsRepository
                r.liveData.postValue(LoadStateResult(success, p1, null))
            }
            else -> {
                // The default branch, reached by kind 18, replaces the shared resource list
                // wholesale and clears the loading flag. Only then does it notify the payload's
                // listener, so the listener sees the new contents.
                ResUtils.taskResList.clear()
                ResUtils.taskResList.addAll(p1)

                ResUtils.isLoading = false

                TaskResNotifier.notifyListener(payload)
            }
        }
    }

    /**
     * Kind 0 passes the token to the receiver only on success; a failed task is ignored. Other
     * kinds resume a suspended coroutine with the task's outcome.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                if (task.isSuccessful) {
                    val it = task.result as TokenResult
                    val taskId = it.token
                    (payload as TokenReceiver).onToken(taskId)
                }
            }
            else -> {
                // The exception is checked before cancellation, so a task carrying an exception
                // resumes with it, and only a task that is neither failed nor canceled resumes
                // with its result.
                val e: Exception? = task.exception
                val continuation = payload as CancellableContinuation<Any?>
                if (e != null) {
                    continuation.resumeWithException(e)
                } else {
                    if (task.isCanceled) {
                        continuation.cancel()
                    } else {
                        continuation.resume(task.result)
                    }
                }
            }
        }
    }

    /**
     * Maps each kind to the target whose LiveData receives an ERROR result carrying the error's
     * message. For kinds that read the message, a null e makes e!! throw.
     */
    override fun onError(e: Throwable?) {
        val error: LoadState = LoadState.ERROR
        when (kind) {
            1 -> {
                LogUtils.i("uo4", "video error $e")
                val w = payload as TaskDetailDialogHost
                w.dismissProgress()
                Analytics.logEvent("type", "Share video failed", "ErrorMessage_onCreate")
            }
            2 -> {
                LogUtils.e("o3", "filterDaily onError", e)

                val r = payload as DailyTaskResource
                r.dailyList.postValue(LoadStateResult(error, null, e!!.message))
            }
            3 -> {
                LogUtils.e("ll", "refreshBadgeList onError", e)

                val r = payload as BadgeListRepository
                r.liveData.postValue(LoadStateResult(error, null, e!!.message))
            }
            4 -> {
                LogUtils.e("bn", "refreshBadge onError", e)

                val r = payload as BadgeRepository
                r.liveData.postValue(LoadStateResult(error, null, e!!.message))
            }
            5 -> {
                LogUtils.e("ui0", "filterTaskList onError", e)

                val r = payload as TaskListRepository
                r.liveData.postValue(LoadStateResult(error, null, e!!.message))
            }
            6 -> {
                LogUtils.e("j31", "filterDEvent onError", e)

                val r = payload as EventListRepository
                r.liveData.postValue(LoadStateResult(error, null, e!!.message))
            }
            7 -> {
                LogUtils.e("o31", "filterDEvent onError", e)

                val r = payload as EventRepository
                r.liveData.postValue(LoadStateResult(error, null, e!!.message))
            }
            // Kind 8 only logs, leaving the library list as it was.
            8 -> {
                LogUtils.e("LibraryTaskListResource", "filterTaskList onError", e)
            }
            9 -> {
                // Kinds 9 and 13 build their error value through Analytics.error instead of a
                // LoadStateResult.
                val r = payload as BriefListRepository
                r.liveData.postValue(Analytics.error(null, e!!.message))
            }
            10 -> {
                LogUtils.e("sr2", "filterTaskList onError", e)

                val r = payload as BadgeDailyRepository
                r.liveData.postValue(LoadStateResult(error, null, e!!.message))
            }
            11 -> {
                LogUtils.e(NewsRepository.TAG, "filterTaskList onError", e)

                val r = payload as NewsRepository
                r.liveData.postValue(LoadStateResult(error, null, e!!.message))
            }
            12 -> {
                LogUtils.e("PaintingTaskListRes", "filterTaskList onError", e)

                val r = payload as ModuleRepository
                r.liveData.postValue(LoadStateResult(error, null, e!!.message))
            }
            13 -> {
                val r = payload as RecTaskRepository
                r.liveData.postValue(Analytics.error(null, e!!.message))
            }
            14 -> {
                LogUtils.e("z54", "fetch server data onError", e)

                val r = payload as ServerRepository
                r.serverData.postValue(LoadStateResult(error, null, e!!.message))
            }
            15 -> {
                LogUtils.e(SimilarRepository.TAG, "filterSimilar onError", e)

                val r = payload as SimilarRepository
                r.liveData.postValue(LoadStateResult(error, null, e!!.message))
            }
            16 -> {
                LogUtils.e(ThemeRepository.TAG, "refreshTheme onError", e)

                val r = payload as ThemeRepository
                r.liveData.postValue(LoadStateResult(error, null, e!!.message))
            }
            17 -> {
                LogUtils.e("e35", "filterUgc onError", e)

                val r = payload as PaintingTaskPager
                r.loadState.postValue(LoadStateResult(error, null, e!!.message))
            }
            // Kind 18 ends the loading state and notifies the listener without touching the
            // resource list, so the listener still sees the previous contents.
            18 -> {
                LogUtils.w("ResUtils", e.toString())
                ResUtils.isLoading = false
                TaskResNotifier.notifyListener(payload)
            }
            else -> {
            }
        }
    }

    /**
     * Whether the bid fails here or succeeds in the other onSuccess, the ad is still loaded; the
     * bid error is only attached as a local extra parameter. Kind 0 targets a banner view, other
     * kinds an interstitial loader.
     */
    override fun onFailure(adError: AdError) {
        when (kind) {
            0 -> {
                LogUtils.d("BannerAdView", "loadMaxBanner request dtb ad parameter failed: ${adError.message}")
                val maxAdView = payload as MaxAdView
                maxAdView.setLocalExtraParameter("amazon_ad_error", adError)
                maxAdView.loadAd()
            }
            else -> {
                val adLoader = payload as InterstitialAdLoader
                adLoader.interstitialAd.setLocalExtraParameter("amazon_ad_error", adError)
                adLoader.loadMaxAd()
            }
        }
    }

    /**
     * Kinds 0, 5 and 6 tolerate a null response, while the others force it with !! and throw on
     * null. Every kind except 6 expects a ResultData wrapper as the body.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any?>?, response: Response<Any?>?) {
        when (kind) {
            0 -> {
                val data = response?.body() as ResultData<*>?
                if (data == null) {
                    LogUtils.d("BlockResManager", "Null request response")
                } else {
                    val blockedRes = data.data as BlockedRes?
                    LogUtils.d("BlockResManager", "refreshBlockedList.data: $blockedRes")
                    if (blockedRes != null) {
                        if (blockedRes.blockedList.isNotEmpty()) {
                            // The blocked list is saved to preferences and added to the in-memory
                            // list only when it is non-empty, so an empty server list never clears
                            // what was blocked before.
                            PaintingTaskManager.putStringSetPref(payload as Context, "prefBlockedResSet", blockedRes.blockedList.toSet())
                            TaskResUtils.blockedResList.addAll(blockedRes.blockedList)
                        }
                    }
                }
            }
            1 -> {
                val data = response!!.body() as ResultData<*>?
                if (data == null) {
                    LogUtils.d("bl", "Null request response")
                } else {
                    LogUtils.d("bl", "requestResult.data=${data.data}")
                    val eventResponse = data.data as BadgeEventResponse?
                    if (eventResponse != null) {
                        val repo = payload as BadgeEventRepository
                        // Saving runs in a new IO-dispatcher scope that nothing here cancels, so
                        // it continues after this callback returns and is not awaited.
                        val scope = CoroutineScope(Dispatchers.IO)
                        scope.launch {
                            repo.saveEventResponse(eventResponse)
                        }
                    }
                }
            }
            2 -> {
                val data = response!!.body() as ResultData<*>?
                val fail: LoadState = LoadState.ERROR
                // Unlike kinds 1 and 3, kind 2 posts an ERROR result both when the body is missing
                // and when its data is null.
                if (data == null) {
                    LogUtils.d("wz", "Null request response")
                    (payload as CardEventRepository).liveData.postValue(LoadStateResult(fail, null, "data is null"))
                } else {
                    LogUtils.d("wz", "requestResult.data=${data.data}")
                    val eventResponse = data.data as CardEventResponse?
                    if (eventResponse != null) {
                        val repo = payload as CardEventRepository
                        val scope = CoroutineScope(Dispatchers.IO)
                        scope.launch {
                            repo.saveEventResponse(eventResponse)
                        }
                    } else {
                        (payload as CardEventRepository).liveData.postValue(LoadStateResult(fail, null, "data is null"))
                    }
                }
            }
            3 -> {
                val data = response!!.body() as ResultData<*>?
                if (data == null) {
                    LogUtils.d(PuzzleEventRepository.TAG, "Null request response")
                } else {
                    LogUtils.d(PuzzleEventRepository.TAG, "requestResult.data=${data.data}")
                    val eventResponse = data.data as PuzzleEventResponse?
                    if (eventResponse != null) {
                        val repo = payload as PuzzleEventRepository
                        val scope = CoroutineScope(Dispatchers.IO)
                        scope.launch {
                            repo.saveEventResponse(eventResponse)
                        }
                    }
                }
            }
            4 -> {
                val data = response!!.body() as ResultData<*>?
                if (data == null) {
                    LogUtils.d("wr3", "Null request response")
                } else {
                    LogUtils.d("wr3", "requestResult.data=${data.data}")
                    // Only a non-null event item is posted; a missing item leaves the result
                    // untouched.
                    val eventItem = (data.data as EventItemResponse?)?.eventItem
                    if (eventItem != null) {
                        (payload as EventItemRepository).result.postValue(LoadStateResult(LoadState.SUCCESS, eventItem, null))
                    }
                }
            }
            5 -> {
                val data = response?.body() as ResultData<*>?
                if (data == null) {
                    LogUtils.d("wr3", "Null request response")
                } else {
                    // Posts a Boolean rather than a LoadStateResult: true only when the result
                    // field equals 1, and false when it differs or the data is missing.
                    val supportSearchResult = data.data as SupportSearchResult?
                    (payload as EventItemRepository).result.postValue(supportSearchResult?.result == 1)
                }
            }
            6 -> {
                // The body is the config itself, not a ResultData wrapper, and goes straight to
                // the emitter; a missing body becomes an error.
                val data: CountryConfigResponse? = response?.body() as CountryConfigResponse?
                if (data == null) {
                    (payload as SingleEmitter<Any?>).onError(RuntimeException("requestResult is null"))
                } else {
                    (payload as SingleEmitter<Any?>).onSuccess(data)
                }
            }
            else -> {
                // Falls back to the default text when the body, its data or its text is null, so
                // the text is always set to some value.
                val data = response!!.body() as ResultData<*>?
                val textInfo = data?.data as TextInfo?
                val text = textInfo?.text ?: TextInfoRepository.defaultText()
                (payload as TextInfoRepository).text.setValue(text)
            }
        }
    }

    /**
     * Only kind 1, kind 9 and any kind not in the list below keep the disposable so their owner
     * can cancel the subscription; the listed kinds drop it.
     */
    override fun onSubscribe(d: Disposable?) {
        when (kind) {
            1 -> (payload as TaskDetailDialogHost).disposable = d
            9 -> (payload as BriefListRepository).disposable = d
            0,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            10,
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18 -> {
            }
            else -> (payload as ValueMapStore).disposable = d
        }
    }

    /**
     * Attaches the bid response as a local extra parameter and then starts the ad load. Kind 0
     * targets a banner view, other kinds an interstitial loader.
     */
    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        when (kind) {
            0 -> {
                val maxAdView = payload as MaxAdView
                maxAdView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                maxAdView.loadAd()
            }
            else -> {
                val adLoader = payload as InterstitialAdLoader
                adLoader.interstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                adLoader.loadMaxAd()
            }
        }
    }

    /**
     * Peeks an unsigned variable-length integer whose byte count is given by the leading zero bits
     * of its first byte. Returns [Long.MIN_VALUE] when the first byte is zero.
     */
    @Throws(java.io.IOException::class)
    fun readVarInt(fp: PeekableInput): Long {

        // Looks at the first byte only, to learn the length: the number of zero bits before its
        // first 1 bit is the number of extra bytes.
        fp.peekFully((payload as ScratchBuffer).data, 0, 1, false)
        var marker = (payload as ScratchBuffer).data[0].toInt() and 0xFF
        if (marker == 0) {
            return Long.MIN_VALUE
        }
        var mask = 0x80
        var varIntLength = 0
        // For a first byte of 0x41 (0100 0001), the loop stops after one shift at mask 0x40,
        // giving one extra byte. A nonzero byte stops the loop after at most 7 shifts, so at most
        // 8 bytes are needed, which fits the 8-byte scratch buffer.
        while (marker and mask == 0) {
            mask = mask shr 1
            varIntLength++
        }
        // Clears the length marker bit so only the value bits remain; 0x41 becomes 0x01.
        marker = marker and mask.inv()
        fp.peekFully((payload as ScratchBuffer).data, 1, varIntLength, false)
        var varInt = marker.toLong()
        // Appends the extra bytes big-endian: 0x41 followed by 0x23 yields 0x0123, which is 291.
        for (i in 0 until varIntLength) {
            varInt = varInt shl 8
            varInt = varInt or ((payload as ScratchBuffer).data[1 + i].toLong() and 0xFF)
        }
        // kind accumulates the total bytes taken by successive calls, 2 in the example above; the
        // zero-byte case adds nothing.
        kind += 1 + varIntLength
        return varInt
    }

    /**
     * Always reports that secure decoders are listed explicitly, whatever the kind.
     */
    override fun secureDecodersExplicit(): Boolean {
        return true
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(p0: Any?) {
        val success: LoadState = LoadState.SUCCESS
        // List kinds go through postList and paged kinds through postPagedList. The rest post a
        // SUCCESS value or update their host directly.
        when (kind) {
            0 -> {
                postList(p0 as List<Any?>)
            }
            // Kind 1 marks the video ready, closes the progress UI, passes the string result to
            // the host and re-enables the download button.
            1 -> {
                val text = p0 as String
                val host = payload as TaskDetailDialogHost
                host.isVideoReady = true
                host.dismissProgress()
                host.onVideoSaved(text)
                host.tvDownloadVideo.isEnabled = true
            }
            2 -> {
                val p1 = p0 as List<Any?>
                postList(p1)
            }
            3 -> {
                val list = p0 as BadgeList
                val r = payload as BadgeListRepository
                r.liveData.postValue(LoadStateResult(success, list, null))
            }
            4 -> {
                run {
                    val badge = p0 as Badge
                    val r = payload as BadgeRepository
                    r.liveData.postValue(LoadStateResult(success, badge, null))
                }
            }
            5 -> {
                run {
                    val p1 = p0 as PagedList<Any?>
                    postPagedList(p1)
                }
            }
            6 -> {
                val list = p0 as EventAllItemList
                // The cutoff is 30 days, or 2,592,000 seconds, before now in seconds. At now =
                // 3,000,000 s the cutoff is 408,000, so only events starting after that have their
                // LiveData requested.
                val refreshTime = System.currentTimeMillis() / 1000 - 30 * 24 * 60 * 60
                // An event with no start time is compared as 0, which never exceeds a positive
                // cutoff, so it is skipped.
                val oldList =
                    list.eventItemList.filter { if (it.startAt != null) it.startAt!! > refreshTime else 0L > refreshTime }
                for (it in oldList) {
                    when (it.type) {
                        EventType.CARD.type -> {
                            PaintingTaskManager.getCardEventLiveData(it.id)
                        }
                        EventType.PUZZLE.type -> {
                            PaintingTaskManager.getTextLiveData(it.id)
                        }
                        EventType.BADGE.type -> {
                            PaintingTaskManager.getEventLiveData(it.id)
                        }
                        else -> {
                        }
                    }
                }
                // The full list is posted, not the filtered one; the filter only decides which
                // events have their LiveData requested.
                val r = payload as EventListRepository
                r.liveData.postValue(LoadStateResult(success, list, null))
            }
            7 -> {
                val list = p0 as EventItemList
                val refreshTime = System.currentTimeMillis() / 1000 - 30 * 24 * 60 * 60

                // Card items are selected by the list they come from and theme items by their
                // type, using the same 30-day cutoff with a missing start time counted as 0.
                for (it in list.cardEventItemList.filter {
                    if (it.startAt != null) it.startAt!! > refreshTime else 0L > refreshTime
                }) {
                    PaintingTaskManager.getCardEventLiveData(it.id)
                }
                for (it in list.themeEventItemList.filter {
                    if (it.startAt != null) it.startAt!! > refreshTime else 0L > refreshTime
                }) {
                    when (it.type) {
                        EventType.PUZZLE.type -> {
                            PaintingTaskManager.getTextLiveData(it.id)
                        }
                        EventType.BADGE.type -> {
                            PaintingTaskManager.getEventLiveData(it.id)
                        }
                        else -> {
                        }
                    }
                }
                val r = payload as EventRepository
                r.liveData.postValue(LoadStateResult(success, list, null))
            }
            8 -> {
                postList(p0 as List<Any?>)
            }
            9 -> {
                val list = p0 as PaintingTaskBriefList
                val r = payload as BriefListRepository
                r.liveData.postValue(Analytics.success(list))
            }
            10 -> {
                val p1 = p0 as PagedList<Any?>
                postPagedList(p1)
            }
            11 -> {
                postList(p0 as List<Any?>)
            }
            12 -> {
                val p1 = p0 as PagedList<Any?>
                postPagedList(p1)
            }
            13 -> {
                val list = p0 as RecTaskBriefList
                val r = payload as RecTaskRepository
                r.liveData.postValue(Analytics.success(list))
            }
            14 -> {
                val data = p0 as ServerData
                val r = payload as ServerRepository
                r.serverData.postValue(LoadStateResult(success, data, null))
            }
            15 -> {
                val similarResource = p0 as SimilarResource
                val r = payload as SimilarRepository
                r.liveData.postValue(LoadStateResult(success, similarResource, null))
            }
            16 -> {
                val themeInfo = p0 as ThemeInfo
                val r = payload as ThemeRepository
                r.liveData.postValue(LoadStateResult(success, themeInfo, null))
            }
            17 -> {
                val p1 = p0 as PagedList<Any?>
                postPagedList(p1)
            }
            18 -> {
                postList(p0 as List<Any?>)
            }
            else -> {
                // Any other kind resets the value store first and then copies in the new map, so
                // the reset cannot clear the entries just added.
                val p1 = p0 as Map<String, Int>
                val r = payload as ValueMapStore

                r.resetValues()
                r.values.putAll(p1)
            }
        }
    }

    /**
     * Kinds 5, 10 and 12 post to their repositories. Every other kind, reached from onSuccess by
     * kind 17, posts to the pager's load state.
     */
    fun postPagedList(p1: PagedList<Any?>) {
        val success: LoadState = LoadState.SUCCESS

        when (kind) {
            5 -> {
                (payload as TaskListRepository).liveData.postValue(LoadStateResult(success, p1, null))
            }
            10 -> {
                (payload as BadgeDailyRepository).liveData.postValue(LoadStateResult(success, p1, null))
            }
            12 -> {
                (payload as ModuleRepository).liveData.postValue(LoadStateResult(success, p1, null))
            }
            else -> {
                (payload as PaintingTaskPager).loadState.postValue(LoadStateResult(success, p1, null))
            }
        }
    }

    override fun onFailure(call: Call<Any?>?, e: Throwable?) {
        val fail: LoadState = LoadState.ERROR
        // Kinds 0 and 5 only log and leave state unchanged; kind 6 hands the error to its emitter.
        // The default kind falls back to the default text.
        when (kind) {
            0 -> {
                LogUtils.e("BlockResManager", "refreshBlockedList.onFailure", e)
            }
            // Kinds 1 to 4 post an ERROR result with the failure's message to their repository; a
            // null throwable makes e!! throw.
            1 -> {
                LogUtils.e("bl", "refreshEventList.onFailure", e)
                (payload as BadgeEventRepository).liveData.postValue(LoadStateResult(fail, null, e!!.message))
            }
            2 -> {
                LogUtils.e("wz", "refreshEventList.onFailure", e)
                (payload as CardEventRepository).liveData.postValue(LoadStateResult(fail, null, e!!.message))
            }
            3 -> {
                LogUtils.e(PuzzleEventRepository.TAG, "refreshEventList.onFailure", e)
                (payload as PuzzleEventRepository).liveData.postValue(LoadStateResult(fail, null, e!!.message))
            }
            4 -> {
                LogUtils.e("wr3", "refreshEventList.onFailure", e)
                (payload as EventItemRepository).result.postValue(LoadStateResult(fail, null, e!!.message))
            }
            5 -> {
                LogUtils.e("wr3", "refreshSupportSearch.onFailure", e)
            }
            6 -> {
                LogUtils.d("sf0", "fetchCountryConfig postEvent onFailure ${e?.message}")
                (payload as SingleEmitter<Any?>).onError(e!!)
            }
            else -> {
                (payload as TextInfoRepository).text.setValue(TextInfoRepository.defaultText())
            }
        }
    }

    companion object {

        /**
         * Builds an instance whose payload is RecordPriority.DEFAULT and whose kind is 0, as
         * createRecord expects.
         */
        @JvmStatic
        fun createDefault(): CallbackDispatcher {
            return CallbackDispatcher(6)
        }
    }
}
