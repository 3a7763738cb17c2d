/*
 * Routes many unrelated callbacks through one object: the int `kind` picks a branch in each
 * interface method, and `first` and `second` hold that branch's collaborators, cast on use. As a
 * Retrofit Callback it handles the refresh of each content repository. A good body is unwrapped
 * from ResultData, and for most kinds it is stored or mapped inside an RxJava Single or
 * Completable on the IO scheduler, then observed on the main thread by a dispatcher held in
 * `second`. A failure posts an ERROR LoadStateResult to that repository's LiveData. The other
 * interfaces cover device checks after log-in, sync status, task deletion results, and a cue
 * timeline over sorted times. The three fields are final and set only by the constructor, so all
 * state lives in the objects they point to.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.banner.BannerInfo;
import com.norsalix.art.banner.BannerInfoList;
import com.norsalix.art.model.BadgeData;
import com.norsalix.art.model.BadgeList;
import com.norsalix.art.model.EventAllItemList;
import com.norsalix.art.model.EventItemList;
import com.norsalix.art.model.EventReport;
import com.norsalix.art.model.GifInfoList;
import com.norsalix.art.model.NewsInfo;
import com.norsalix.art.model.NewsList;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PaintingTaskBriefList;
import com.norsalix.art.model.ReportEventItem;
import com.norsalix.art.model.SaveGameBaseData;
import com.norsalix.art.model.SaveGameDeviceInfo;
import com.norsalix.art.model.SearchResult;
import com.norsalix.art.model.ServerData;
import com.norsalix.art.model.SimilarResource;
import com.norsalix.art.model.ThemeInfo;
import com.norsalix.art.request.ResultData;
import com.norsalix.art.view.GalleryRecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Kinds are numbered separately in each method, so kind 0 in onResponse expects an adapter and a
 * recycler view, while kind 0 in onDeleteResult expects an activity and a dismisser. An instance
 * built for one role must only be called through that role's methods, or a cast fails with
 * ClassCastException when the callback fires.
 */
public final class MultiCallback implements Callback, SaveGameCallback, DeleteCallback, CueTimeline, SuccessCallback {

    /**
     * Branch selector; any value without its own case falls to the method's default branch, such
     * as kind 2 in onError or kind 11 and above in onResponse.
     */
    public final int kind;
    /**
     * Usually the receiver the outcome is pushed to (activity, repository, adapter, listener or
     * flag), though in some defaults it is a label string; its runtime type must match the cast in
     * the chosen branch.
     */
    public final Object first;
    /**
     * Second collaborator, such as a latch, dispatcher, Context, task id, search keywords or a
     * time table, depending on method and kind.
     */
    public final Object second;

    /**
     * No checks here; a null or wrongly typed argument only shows up when a branch dereferences or
     * casts it.
     */
    public MultiCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kinds 0 and 1 run the same steps: a log-in failure toast on the activity in first, with its
     * text fetched through the ResourceProvider in second, then sync status FAILED for that
     * activity. The default uses the opposite layout, with first as the data label for the log
     * line and second as the Context whose status is set.
     */
    @Override public void onError(Throwable error) {
        int i = kind;
        Object first = this.first;
        Object second = this.second;
        switch (i) {
            case 0: {
                Strings.checkNotNullParameter(error, "error");
                // The toast is shown before the status changes, so both still happen even if the
                // status call leads to further UI work.
                ToastFactory.fromText((FragmentActivity) first, ((ResourceProvider) second).getString(R.string.log_in_failed), 1, 0).show();
                SyncStatusReporter.setStatus((FragmentActivity) first, "FAILED");
                return;
            }

            case 1: {
                Strings.checkNotNullParameter(error, "error");
                ToastFactory.fromText((FragmentActivity) first, ((ResourceProvider) second).getString(R.string.log_in_failed), 1, 0).show();
                SyncStatusReporter.setStatus((FragmentActivity) first, "FAILED");
                return;
            }

            default: {
                Strings.checkNotNullParameter(error, "error");
                // The roles swap here: second is the Context and first is the name string, unlike
                // kinds 0 and 1 where first is the activity.
                SyncStatusReporter.setStatus((Context) second, "FAILED");
                LogUtils.d("d04", "upload " + ((String) first) + " data onFail " + error.getMessage());
                return;
            }
        }
    }

    /**
     * Kinds 0 and 1 are the blocking form: they store in the StateFlag in first whether any save
     * data came back, then release the CountDownLatch in second so a thread waiting on it can read
     * the flag. The default reports to the DeviceCheckListener in first by comparing the stored
     * instance id with this device's id, read from the Context in second.
     */
    @Override public void onDeviceInfoChecked(SaveGameBaseData data) {
        int i = this.kind;
        boolean found = false;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                StateFlag stateFlag = (StateFlag) first;
                if (data != null) {
                    found = true;
                }
                // The flag is written before countDown; the latch gives a happens-before edge from
                // countDown to a returning await, so the waiting thread sees this value.
                stateFlag.value = found;
                ((CountDownLatch) second).countDown();
                break;

            case 1:
                StateFlag stateFlag2 = (StateFlag) first;
                if (data != null) {
                    found = true;
                }
                stateFlag2.value = found;
                ((CountDownLatch) second).countDown();
                break;

            default:
                // No device record at all is treated as the account's first log-in.
                if (data == null) {
                    LogUtils.d("d04", "checkDeviceInfo, first log in");
                    DeviceCheckListener deviceCheckListener = (DeviceCheckListener) first;
                    deviceCheckListener.onFirstLogIn();
                } else if (!(data instanceof SaveGameDeviceInfo)) {
                    LogUtils.d("d04", "checkDeviceInfo, not SaveGameDeviceInfo");
                    DeviceCheckListener deviceCheckListener2 = (DeviceCheckListener) first;
                    deviceCheckListener2.onError(new Throwable("checkDeviceInfo, not SaveGameDeviceInfo"));
                } else {
                    // Matching ids mean the record was written by this install; any mismatch is
                    // reported as an active log-in on another device.
                    String instanceId = ((SaveGameDeviceInfo) data).getInstanceId();
                    if (Strings.areEqual(instanceId, SyncStatusReporter.deviceId((Context) second))) {
                        LogUtils.d("d04", "checkDeviceInfo, onLogInOnSameDevice");
                        DeviceCheckListener deviceCheckListener3 = (DeviceCheckListener) first;
                        deviceCheckListener3.onLogInOnSameDevice();
                    } else {
                        LogUtils.d("d04", "checkDeviceInfo, onAlreadyLogInOnAnotherDevice");
                        DeviceCheckListener deviceCheckListener4 = (DeviceCheckListener) first;
                        deviceCheckListener4.onAlreadyLogInOnAnotherDevice();
                    }
                }
                break;
        }
    }

    /**
     * Only the default branch reads `success`; kinds 0 and 1 run the same steps whatever the
     * result.
     */
    @Override public void onDeleteResult(boolean success) {
        int i = kind;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                PaintingTaskActivity paintingTaskActivity = (PaintingTaskActivity) first;
                // The pending flag is cleared and the stored action is taken out of the field
                // before it runs, so a second result cannot run the same action again.
                paintingTaskActivity.deletePending = false;
                Function0 callable = paintingTaskActivity.pendingAction;
                paintingTaskActivity.pendingAction = null;
                if (callable != null) {
                    callable.invoke();
                }
                // Both branches return; what the activity left open is dismissed unless the
                // activity is already destroyed.
                if (!paintingTaskActivity.isDestroyed()) {
                    ((ActivityDismisser) second).dismiss();
                    return;
                }
                return;

            case 1:
                // Kind 1 reads second as the task id.
                PaintingTaskActivity paintingTaskActivity2 = (PaintingTaskActivity) first;
                paintingTaskActivity2.deletePending = false;
                PaintingTaskActivity.refreshState(paintingTaskActivity2);
                TaskStore taskStore = paintingTaskActivity2.taskStore;
                // When the store's controller asks for a refresh and the store has not loaded yet,
                // it starts the refresh task and posts a TaskRunnable for this task id to run 2000
                // ms later on the activity's handler, without finishing now. Otherwise it writes
                // the task state and finishes the activity.
                if (taskStore.controller.shouldRefresh(false) && !taskStore.isLoaded()) {
                    paintingTaskActivity2.refreshTask.run();
                    Handler handler = paintingTaskActivity2.handler;
                    handler.postDelayed(new TaskRunnable(17, paintingTaskActivity2, (String) second), 2000L);
                } else if (paintingTaskActivity2.getTaskState((String) second) == 0) {
                    paintingTaskActivity2.setTaskState((String) second, 0);
                    paintingTaskActivity2.finish();
                } else {
                    paintingTaskActivity2.setTaskState((String) second, 1);
                    paintingTaskActivity2.finish();
                }
                // Finish counting runs on every path above, including the delayed-refresh one.
                String str2 = (String) second;
                Strings.checkNotNullParameter(str2, "taskId");
                EventReport eventReport = Analytics.eventReport;
                // Counts are kept per task id in the shared Analytics event report: the first
                // finish inserts a new item built with 1 as its fourth argument, and later
                // finishes add one to getFinish, so a third finish reads 3.
                ReportEventItem reportEventItem = eventReport.getEvents().get(str2);
                if (reportEventItem != null) {
                    reportEventItem.setFinish(reportEventItem.getFinish() + 1);
                    return;
                } else {
                    eventReport.getEvents().put(str2, new ReportEventItem(0, 0, 0, 1, 0));
                    return;
                }

            default:
                // On success the dialog host in first is dismissed and the task repository
                // reloads, so the deleted work leaves the list at once.
                if (success) {
                    ((TaskDetailDialogHost) first).dismissAllowingStateLoss();
                    // My Works drops the deleted work at once.
                    TaskRepository.getInstance().reload();
                } else {
                    // On failure the dialog stays open, the delete-failed toast shows on the
                    // activity in second, and an analytics event records the failure.
                    ToastFactory.fromRes((FragmentActivity) second, R.string.toast_message_delete_task_fail, 0).show();
                    Analytics.logEvent("type", "Delete task failed", "ErrorMessage_onCreate");
                }
                break;
        }
    }

    /**
     * Kinds 0 and 1 release the latch without writing the StateFlag, so the waiting thread reads
     * whatever value the flag already held. The default logs the failure and passes the same
     * exception to the listener.
     */
    @Override public void onDeviceInfoFailed(RuntimeException runtimeException) {
        int i = kind;
        Object second = this.second;
        switch (i) {
            case 0:
                ((CountDownLatch) second).countDown();
                return;

            case 1:
                ((CountDownLatch) second).countDown();
                return;

            default:
                // A null message is concatenated as the text "null".
                LogUtils.d("d04", "checkDeviceInfo, onFail " + runtimeException.getMessage());
                ((DeviceCheckListener) first).onError(runtimeException);
                return;
        }
    }

    /**
     * Timeline lookup. Kind 0 keeps event times as a List of Long in second and a parallel List of
     * cue lists in first. Other kinds keep a long[] of times with one Cue per time in a Cue[].
     */
    @Override public List getCues(long time) {
        int i = kind;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                int floorIndexList = TimeSearch.floorIndexList((List) second, time, false);
                // A search index of -1 means no entry applies, which yields an empty list;
                // otherwise the cue list stored at that index is returned as is.
                return floorIndexList == -1 ? Collections.emptyList() : (List) ((List) first).get(floorIndexList);

            default:
                int floorIndexArray = TimeSearch.floorIndexArray((long[]) second, time, false);
                // A slot holding Cue.EMPTY marks a time with nothing to show, so it yields an
                // empty list rather than a list holding the marker.
                return (floorIndexArray == -1 || ((Cue[]) first)[floorIndexArray] == Cue.EMPTY) ? Collections.emptyList() : Collections.singletonList(((Cue[]) first)[floorIndexArray]);

        }
    }

    /**
     * Both bounds are checked through AppSessionHolder.checkArgument before the read. For example,
     * times [0, 500, 1200] give 1200 for index 2, and index 3 fails the second check.
     */
    @Override public long getEventTime(int index) {
        Object second = this.second;
        switch (kind) {
            case 0: {
                AppSessionHolder.checkArgument(index >= 0);
                List list = (List) second;
                AppSessionHolder.checkArgument(index < list.size());
                // Kind 0 stores boxed Long values, unboxed on return.
                return (Long) list.get(index);
            }

            default: {
                AppSessionHolder.checkArgument(index >= 0);
                long[] times = (long[]) second;
                AppSessionHolder.checkArgument(index < times.length);
                return times[index];
            }

        }
    }

    /**
     * The count comes from the same table in second that getEventTime reads, so valid indexes run
     * from 0 to count minus 1.
     */
    @Override public int getEventTimeCount() {
        switch (kind) {
            case 0:
                return ((List) second).size();

            default:
                return ((long[]) second).length;

        }
    }

    /**
     * Gives the index of the first event time strictly after `time`, or -1 when there is none; the
     * times must be in ascending order for the binary search to hold.
     */
    @Override public int getNextEventTimeIndex(long time) {
        Object second = this.second;
        switch (kind) {
            case 0: {
                List list = (List) second;
                // Boxed so that Collections.binarySearch can compare it with the Long elements of
                // the list.
                Long value = time;
                int binarySearch = Collections.binarySearch(list, value);
                if (binarySearch < 0) {
                    // x ^ -1 equals -x - 1, which turns binarySearch's negative result into the
                    // insertion point, the index of the first larger time. With [0, 500, 1200] and
                    // time 100, the result -2 becomes 1.
                    binarySearch ^= -1;
                } else {
                    // On an exact hit the search may land on any of several equal times, so the
                    // loop walks forward past all of them. With [0, 500, 500, 1200] and time 500
                    // the result is 3.
                    int size = list.size();
                    // step past all entries equal to the searched time
                    while (++binarySearch < size && ((Comparable) list.get(binarySearch)).compareTo(value) == 0) {
                    }
                }
                // An insertion point equal to the size, such as time 1300 in a four-entry list,
                // means no later event exists.
                return binarySearch < list.size() ? binarySearch : -1;
            }

            default: {
                // The array form takes its index from TimeSearch.ceilIndexArray; an index equal to
                // the array length means no later time and becomes -1.
                int ceilIndexArray = TimeSearch.ceilIndexArray((long[]) second, time, false);
                return ceilIndexArray < ((long[]) second).length ? ceilIndexArray : -1;
            }
        }
    }

    /**
     * The failure side of the same repository kinds as onResponse. Kinds 1–4, 7, 10 and the
     * default post a LoadStateResult with ERROR state, no data and the throwable's message to the
     * repository's LiveData. Kind 0 only checks its parameters, 5 and 9 only log, 6 falls back to
     * an empty banner list, and 8 posts an error result for the search.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        // Shared by every branch that posts a state.
        LoadState loadState = LoadState.ERROR;
        int i = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(t, "t");
                // Kind 0 ends without changing the adapter, so the gallery keeps whatever it
                // showed before.
                return;
            case 1:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(t, "t");
                LogUtils.e("ll", "refreshBadgeList.onFailure", t);
                ((BadgeListRepository) first).liveData.postValue(new LoadStateResult(loadState, null, t.getMessage()));
                return;
            case 2:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(t, "t");
                LogUtils.e("bn", "refreshBadge.onFailure", t);
                ((BadgeRepository) first).liveData.postValue(new LoadStateResult(loadState, null, t.getMessage()));
                return;
            case 3:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(t, "t");
                LogUtils.e("j31", "refreshEventList.onFailure", t);
                ((EventListRepository) first).liveData.postValue(new LoadStateResult(loadState, null, t.getMessage()));
                return;
            case 4:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(t, "t");
                LogUtils.e("o31", "refreshEventList.onFailure", t);
                ((EventRepository) first).liveData.postValue(new LoadStateResult(loadState, null, t.getMessage()));
                return;
            case 5:
                LogUtils.e("lm1", "refreshBlockedList.onFailure", t);
                return;
            case 6:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(t, "t");
                // Failure hands the same LoadCallback from second to loadBanners as the success
                // path does, with an empty list and true as the last argument, where success
                // passes false.
                LogUtils.e("ca2", "refreshBannerList.onFailure", t);
                ((BannerRepository) first).loadBanners(Collections.emptyList(), (LoadCallback) second, true);
                return;
            case 7:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(t, "t");
                LogUtils.e(NewsRepository.TAG, "refreshEventList.onFailure", t);
                ((NewsRepository) first).liveData.postValue(new LoadStateResult(loadState, null, t.getMessage()));
                return;
            case 8:
                // Kinds 5 and 8 skip the parameter checks; kind 8 guards against a null throwable
                // itself before reading its message.
                LogUtils.e(SearchRepository.TAG, "search.onFailure", t);
                MutableLiveData mutableLiveData = ((SearchRepository) first).liveData;
                String message = t != null ? t.getMessage() : null;
                // The error result wraps a new SearchResult built from the keyword string in
                // second, so it names the query that failed.
                mutableLiveData.postValue(Analytics.error(new SearchResult((String) second), message));
                return;
            case 9:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(t, "t");
                LogUtils.e("z54", "refreshServerData.onFailure", t);
                return;
            case 10:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(t, "t");
                LogUtils.e(SimilarRepository.TAG, "refreshSimilarList.onFailure", t);
                ((SimilarRepository) first).liveData.postValue(new LoadStateResult(loadState, null, t.getMessage()));
                return;
            default:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(t, "t");
                LogUtils.e(ThemeRepository.TAG, "refreshTheme.onFailure", t);
                ((ThemeRepository) first).liveData.postValue(new LoadStateResult(loadState, null, t.getMessage()));
                return;
        }
    }

    /**
     * The success side of the Retrofit callback. The body is unwrapped from ResultData and its
     * data cast to each kind's model type, and most kinds pass it to a mapping or storing task run
     * by Single.fromCallable on Schedulers.io, observed on the Android main thread by the
     * CallbackDispatcher in second. Retrofit also calls this for HTTP error statuses; only kind 0
     * checks isSuccessful, and the other kinds rely on body() being null for an error status.
     */
    @Override
    public void onResponse(Call call, Response response) {
        int i = this.kind;
        Object second = this.second;
        Object first = this.first;
        ResultData resultData = null;
        switch (i) {
            case 0:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(response, "response");
                PaintingTaskBriefList briefList;
                // All three conditions must hold; if any one fails, the adapter is left untouched
                // and nothing is reported.
                if (response.isSuccessful() && (resultData = (ResultData) response.body()) != null && (briefList = (PaintingTaskBriefList) resultData.data) != null) {
                    GalleryAdapter galleryAdapter = (GalleryAdapter) first;
                    View view = (GalleryRecyclerView) second;
                    List<PaintingTaskBrief> fullList = briefList.getFullList();
                    galleryAdapter.getClass();
                    Strings.checkNotNullParameter(fullList, "list");
                    // The adapter's list is replaced in place and its size cached in count before
                    // the order list is rebuilt from that count.
                    galleryAdapter.briefs.clear();
                    galleryAdapter.briefs.addAll(fullList);
                    galleryAdapter.count = galleryAdapter.briefs.size();
                    galleryAdapter.order.clear();
                    // order is filled with 0 to count minus 1 and then shuffled. For example, four
                    // briefs give a permutation such as [2, 0, 3, 1], so each refresh brings a new
                    // random ordering of the same items.
                    for (int i2 = 0; i2 < galleryAdapter.count; i2++) {
                        galleryAdapter.order.add(i2, Integer.valueOf(i2));
                    }
                    Collections.shuffle(galleryAdapter.order);
                    // Notified only after both lists are rebuilt, so the adapter never reports a
                    // count that order has not caught up with.
                    galleryAdapter.notifyDataSetChanged();
                    // The view in second may be null; when present, its action is posted to run
                    // after the current main-thread message, behind the data change.
                    if (view != null) {
                        view.post(new ViewAction(view, 21));
                    }
                }
                return;
            case 1:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(response, "response");
                ResultData resultData2 = (ResultData) response.body();
                // A null body is logged and dropped, and nothing is posted, unlike kind 2, which
                // posts an ERROR state.
                if (resultData2 == null) {
                    LogUtils.d("ll", "Null request response");
                    return;
                }
                LogUtils.d("ll", "requestResult.data=" + resultData2.data);
                BadgeList badgeList = (BadgeList) resultData2.data;
                Log.d("ll", badgeList.toString());
                BadgeListRepository badgeListRepository = (BadgeListRepository) first;
                CallbackDispatcher dispatcher = (CallbackDispatcher) second;
                badgeListRepository.getClass();
                // Mapping the badge list runs off the main thread; the dispatcher gets the mapped
                // value or the error back on the main thread.
                Single.fromCallable(new ListMapper(badgeList, 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dispatcher);
                return;
            case 2:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(response, "response");
                ResultData resultData3 = (ResultData) response.body();
                // Among the kinds that post states, only this one posts an ERROR state for a
                // missing body.
                if (resultData3 == null) {
                    LogUtils.d("bn", "Null request response");
                    ((BadgeRepository) first).liveData.postValue(new LoadStateResult(LoadState.ERROR, null, "Null request response"));
                    return;
                }
                LogUtils.d("bn", "requestResult.data=" + resultData3.data);
                BadgeData badgeData = (BadgeData) resultData3.data;
                // A body whose data or badge is null ends here without posting anything.
                Object badge = badgeData != null ? badgeData.getBadge() : null;
                if (badge != null) {
                    BadgeRepository badgeRepository = (BadgeRepository) first;
                    CallbackDispatcher dispatcher2 = (CallbackDispatcher) second;
                    badgeRepository.getClass();
                    Single.fromCallable(new ActionTask(2, badge, badgeRepository)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dispatcher2);
                    return;
                }
                return;
            case 3:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(response, "response");
                ResultData resultData4 = (ResultData) response.body();
                if (resultData4 == null) {
                    LogUtils.d("j31", "Null request response");
                    return;
                }
                LogUtils.d("j31", "requestResult.data=" + resultData4.data);
                EventAllItemList eventAllItemList = (EventAllItemList) resultData4.data;
                Log.d("j31", eventAllItemList.toString());
                EventListRepository eventListRepository = (EventListRepository) first;
                CallbackDispatcher dispatcher3 = (CallbackDispatcher) second;
                eventListRepository.getClass();
                Single.fromCallable(new ListMapper(eventAllItemList, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dispatcher3);
                return;
            case 4:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(response, "response");
                ResultData resultData5 = (ResultData) response.body();
                if (resultData5 == null) {
                    LogUtils.d("o31", "Null request response");
                    return;
                }
                LogUtils.d("o31", "requestResult.data=" + resultData5.data);
                EventItemList eventItemList = (EventItemList) resultData5.data;
                Log.d("o31", eventItemList.toString());
                EventRepository eventRepository = (EventRepository) first;
                CallbackDispatcher dispatcher4 = (CallbackDispatcher) second;
                eventRepository.getClass();
                Single.fromCallable(new ListMapper(eventItemList, 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dispatcher4);
                return;
            case 5:
                // Kinds 5 and 8 tolerate a null response object and treat it like a null body.
                if (response != null) {
                    resultData = (ResultData) response.body();
                }
                if (resultData == null) {
                    LogUtils.d("lm1", "Null request response");
                    return;
                }
                GifInfoList gifInfoList = (GifInfoList) resultData.data;
                Log.d("lm1", gifInfoList.toString());
                GifRepository gifRepository = (GifRepository) first;
                LoadCallback callback = (LoadCallback) second;
                gifRepository.getClass();
                // A Completable rather than a Single: the LoadCallback learns only whether storing
                // the GIF list finished or failed, and receives no value.
                Completable.fromCallable(new ActionTask(26, gifInfoList, gifRepository)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
                return;
            case 6:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(response, "response");
                ResultData resultData6 = (ResultData) response.body();
                if (resultData6 == null) {
                    LogUtils.d("ca2", "Null request response");
                    return;
                }
                LogUtils.d("ca2", "requestResult.data=" + resultData6.data);
                BannerInfoList bannerInfoList = (BannerInfoList) resultData6.data;
                List<BannerInfo> list = bannerInfoList != null ? bannerInfoList.items : null;
                LogUtils.d("ca2", String.valueOf(list));
                if (list != null) {
                    for (BannerInfo bannerInfo : list) {
                        int rank = bannerInfo.rank;
                    }
                }
                // Saving the banners is launched as a coroutine on Dispatchers.IO inside a new
                // main-dispatcher scope and is not awaited. loadBanners then runs at once with the
                // fetched list, so display does not wait for the save.
                if (list != null) {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new BannerSaveBlock(list, null));
                    ((BannerRepository) first).loadBanners(list, (LoadCallback) second, false);
                    return;
                }
                return;
            case 7:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(response, "response");
                ResultData resultData7 = (ResultData) response.body();
                if (resultData7 == null) {
                    LogUtils.d(NewsRepository.TAG, "Null request response");
                    return;
                }
                NewsList newsList = (NewsList) resultData7.data;
                LogUtils.d(NewsRepository.TAG, "requestResult.data=" + newsList);
                // A body without a news list ends silently.
                if (newsList != null) {
                    NewsRepository newsRepository = (NewsRepository) first;
                    List<NewsInfo> list2 = newsList.getList();
                    CallbackDispatcher dispatcher5 = (CallbackDispatcher) second;
                    newsRepository.getClass();
                    Single.fromCallable(new ActionTask(5, list2, newsRepository)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dispatcher5);
                    return;
                }
                return;
            case 8:
                if (response != null) {
                    resultData = (ResultData) response.body();
                }
                // A missing body and missing data both post an error SearchResult with the
                // keywords from second, told apart only by their messages.
                if (resultData == null) {
                    LogUtils.d(SearchRepository.TAG, "Null request response");
                    ((SearchRepository) first).liveData.postValue(Analytics.error(new SearchResult((String) second), "Null request response"));
                    return;
                }
                SearchResult searchResult = (SearchResult) resultData.data;
                LogUtils.d(SearchRepository.TAG, "SearchResource.data: " + searchResult);
                if (searchResult == null) {
                    ((SearchRepository) first).liveData.postValue(Analytics.error(new SearchResult((String) second), "No data available"));
                    return;
                }
                // The keywords from second are set on the server's result before postResult hands
                // it on.
                searchResult.setKeywords((String) second);
                ((SearchRepository) first).postResult(searchResult);
                return;
            case 9:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(response, "response");
                ResultData resultData8 = (ResultData) response.body();
                if (resultData8 == null) {
                    LogUtils.d("z54", "Null request response");
                    return;
                }
                // The server data is passed to the store task together with its repository, and
                // the result reaches the dispatcher in second on the main thread.
                ServerData serverData = (ServerData) resultData8.data;
                Log.d("z54", serverData.toString());
                ServerRepository serverRepository = (ServerRepository) first;
                CallbackDispatcher dispatcher6 = (CallbackDispatcher) second;
                serverRepository.getClass();
                Single.fromCallable(new ActionTask(7, serverRepository, serverData)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dispatcher6);
                return;
            case 10:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(response, "response");
                ResultData resultData9 = (ResultData) response.body();
                if (resultData9 == null) {
                    LogUtils.d(SimilarRepository.TAG, "Null request response");
                    return;
                }
                LogUtils.d(SimilarRepository.TAG, "requestResult.data=" + resultData9.data);
                // The similar-items resource is processed on the IO scheduler, and the dispatcher
                // in second receives the outcome on the main thread.
                SimilarResource similarResource = (SimilarResource) resultData9.data;
                Log.d(SimilarRepository.TAG, similarResource.toString());
                SimilarRepository similarRepository = (SimilarRepository) first;
                CallbackDispatcher dispatcher7 = (CallbackDispatcher) second;
                similarRepository.getClass();
                Single.fromCallable(new ActionTask(8, similarResource, similarRepository)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dispatcher7);
                return;
            default:
                Strings.checkNotNullParameter(call, "call");
                Strings.checkNotNullParameter(response, "response");
                ResultData resultData10 = (ResultData) response.body();
                if (resultData10 == null) {
                    LogUtils.d(ThemeRepository.TAG, "Null request response");
                    return;
                }
                LogUtils.d(ThemeRepository.TAG, "requestResult.data=" + resultData10.data);
                // The default covers the theme refresh; its ListMapper task maps the theme info on
                // the IO scheduler before the dispatcher receives it.
                ThemeInfo themeInfo = (ThemeInfo) resultData10.data;
                Log.d(ThemeRepository.TAG, themeInfo.toString());
                ThemeRepository themeRepository = (ThemeRepository) first;
                CallbackDispatcher dispatcher8 = (CallbackDispatcher) second;
                themeRepository.getClass();
                Single.fromCallable(new ListMapper(themeInfo, 5)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dispatcher8);
                return;
        }
    }

    /**
     * Kinds 0 and 1 run the same steps: they mark the activity in first SYNCED and refresh its
     * list only when it is a PaintingTaskListActivity. The default logs using the label in first
     * and marks the Context in second SYNCED.
     */
    @Override
    public void onSuccess() {
        PaintingTaskListActivity listActivity = null;
        switch (this.kind) {
            case 0: {
                FragmentActivity activity = (FragmentActivity) this.first;
                SyncStatusReporter.setStatus(activity, "SYNCED");
                // Any other activity type leaves listActivity null, so only the task list screen
                // reloads after a sync.
                if (activity instanceof PaintingTaskListActivity) {
                    listActivity = (PaintingTaskListActivity) activity;
                }
                if (listActivity != null) {
                    listActivity.refreshAfterSync();
                }
                return;
            }

            case 1: {
                FragmentActivity activity = (FragmentActivity) this.first;
                SyncStatusReporter.setStatus(activity, "SYNCED");
                if (activity instanceof PaintingTaskListActivity) {
                    listActivity = (PaintingTaskListActivity) activity;
                }
                if (listActivity != null) {
                    listActivity.refreshAfterSync();
                }
                return;
            }

            default: {
                FormatUtils.logJoined("upload ", (String) this.first, " data onSuccess", "d04");
                // Same status value as kinds 0 and 1, but the Context comes from second because
                // first holds the label string.
                SyncStatusReporter.setStatus((Context) this.second, "SYNCED");
                return;
            }
        }
    }
}
