/*
 * Pages painting-task briefs for one category from a server API into a Paging list. It filters
 * them against local progress, gift and bonus data and splices in placeholder entries. loadInitial
 * synchronously fetches every page from 1 through pageState.currentPage and merges them. loadAfter
 * fetches one page and writes its key back into pageState.currentPage, so a fresh initial load
 * rebuilds everything loaded so far. Both use fetchPage and applyFilters and post LOADING, then
 * SUCCESS or ERROR, to loadState.
 */
package com.ixvonix.lib;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.norsalix.art.activity.DeveloperActivity;
import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.database.entity.Gift;
import com.norsalix.art.database.entity.PushGift;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PaintingTaskBriefList;
import com.norsalix.art.model.TransferInfo;
import com.norsalix.art.request.CommonApi;
import com.norsalix.art.request.ResultData;
import com.norsalix.art.tasklist.LibraryTaskData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class PaintingTaskDataSource extends PageKeyedDataSource<Integer, PaintingTaskBrief> {

    /**
     * Category id sent to the API; it also selects special handling in fetchPage and applyFilters.
     */
    public final String category;

    /**
     * Shared with the caller: currentPage is read by loadInitial and written by loadAfter, and
     * prefetchEnabled gates placeholders.
     */
    public final PageState pageState;
    public final boolean showCompleteInLibrary;
    public final boolean filterByGift;
    /**
     * postValue is used so that loads can set the state from off the main thread.
     */
    public final MutableLiveData<LoadState> loadState;

    public final PagingConfig pagingConfig;
    /**
     * Items before the first placeholder; 0 when there is no paging config.
     */
    public final int leadingOffset;
    /**
     * Items between placeholders; 0 turns periodic insertion off.
     */
    public final int insertInterval;

    public PaintingTaskDataSource(String category,
                                  boolean showCompleteInLibrary,
                                  boolean filterByGift,
                                  PageState pageState,
                                  String source) {
        this.category = category;
        this.showCompleteInLibrary = showCompleteInLibrary;
        this.filterByGift = filterByGift;
        this.pageState = pageState;
        loadState = new MutableLiveData<>();
        // The config is read once per instance, so a changed config only applies to a newly
        // created data source.
        pagingConfig = Analytics.forContext(AppSessionHolder.getContext()).getPagingConfig();
        leadingOffset = pagingConfig != null ? pagingConfig.getLeadingOffset() : 0;
        insertInterval = pagingConfig != null ? pagingConfig.getInsertInterval() : 0;
    }

    @Override
    public final void loadInitial(PageKeyedDataSource.LoadInitialParams params, PageKeyedDataSource.LoadInitialCallback callback) {
        StringBuilder builder = new StringBuilder("loadInitial -> size: ");
        builder.append(params.requestedLoadSize).append(" ").append(pageState.currentPage).append(" ");
        LogUtils.d("ob3", builder.append(this).toString());
        loadState.postValue(LoadState.LOADING);
        try {
            PaintingTaskBriefList data;
            List<PaintingTaskBrief> resultList = new ArrayList<>();
            int loadTaskType = 0;
            TransferInfo transferInfo = new TransferInfo();
            int pageCount = pageState.currentPage;
            // Reloads every page up to the last one loadAfter reached, with one synchronous
            // request per page, each for params.requestedLoadSize items.
            for (int loadPage = 1; loadPage <= pageCount; loadPage++) {
                LogUtils.d("ob3", "loadInitial -> key: " + loadPage);
                Call request = fetchPage(loadPage, params.requestedLoadSize);

                Response resp = request.execute();
                // A failed status, null body or null data skips only that page; the load fails
                // below only if no page produced items.
                if (resp.isSuccessful()) {

                    ResultData result = (ResultData) resp.body();
                    if (result == null) {
                        LogUtils.d("ob3", "Null request response, " + category + " page " + loadPage);
                        continue;
                    }
                    data = (PaintingTaskBriefList) result.data;
                    LogUtils.d("ob3", "PaintingTaskPageKeyedDataSource.data: " + data);
                    if (data == null) {
                        continue;
                    }
                } else {
                    int code = resp.code();
                    ResponseBody errorBody = resp.errorBody();
                    LogUtils.e("ob3", "PaintingTaskPageKeyedDataSource.onFailure " + category + " page " + loadPage + " "
                            + code + " " + (errorBody != null ? errorBody.string() : null) + " " + resp.message());
                    continue;
                }

                // Task type and transfer settings are overwritten on each page, so the last page
                // that returned data decides them.
                loadTaskType = data.getTaskType();

                transferInfo.setTransferUrl(data.getTransferUrl());
                transferInfo.setTransferImg(data.getTransferImg());
                // Stored one lower than the server value and used directly as the insertion index
                // below, e.g. a server value of 3 puts the transfer entry at index 2.
                transferInfo.setTransferIndex(data.getTransferIndex() - 1);

                // Records the category's task type in the shared cache.
                PaintingTaskCache.taskTypes.put(category, data.getTaskType());

                // In debug mode each brief is tagged with its source page number.
                if (DeveloperActivity.debugMode) {
                    for (PaintingTaskBrief b : data.getFullList()) {
                        b.getBundle().putInt("page", loadPage);
                    }
                }
                resultList.addAll(data.getFullList());
            }

            // Empty only when every page failed or returned no items; if filtering later reduces a
            // non-empty result to nothing, that still succeeds with an empty list.
            if (resultList.isEmpty()) {
                LogUtils.d("ob3", "loadInitial -> failed: " + category + " " + pageState.currentPage);
                notifyLoadError(callback, new Throwable("list is empty"));
                return;
            }

            List<PaintingTaskBrief> filterList = applyFilters(resultList);
            LogUtils.d("ob3", "loadInitial -> success: " + category + " " + filterList.size());
            // Placeholders (type 3 briefs) need items, prefetch on, a task type other than 1, the
            // global feature flag and an enabled paging config.
            if (!filterList.isEmpty()
                    && pageState.prefetchEnabled
                    && loadTaskType != 1
                    && FeatureFlags.enabled
                    && pagingConfig != null && pagingConfig.isEnabled()) {
                // Add leading and inserted placeholder elements
                final int startOffset = leadingOffset;
                final int interval = insertInterval;
                if (interval > 0 || startOffset > 0) {
                    List<PaintingTaskBrief> fakeList = new ArrayList<>(filterList);
                    int startIndex = 0;
                    // When this category check matches, every insertion point moves one place to
                    // the right.
                    if (Strings.areEqual(category, "") || Strings.areEqual(category, "")) {
                        startIndex++;
                    }
                    // Inserted from the highest index downward so each insertion leaves the lower
                    // positions still to be used unchanged. Example: 13 items, offset 2, interval
                    // 5, shift 0: groups = (13-2)/5 = 2, pos = 12, then 7, stopping at 2.
                    if (interval > 0 && filterList.size() > startOffset + interval) {
                        int completeGroups = (filterList.size() - startOffset) / interval;
                        int pos = interval * completeGroups + startOffset + startIndex;
                        // With the shift, pos can pass the end: 12 items, offset 2, interval 5,
                        // shift 1 gives 13, pulled back to 8.
                        if (pos > filterList.size()) {
                            pos -= interval;
                        }
                        while (pos > startOffset) {
                            fakeList.add(pos, new PaintingTaskBrief(3));
                            pos -= interval;
                        }
                    }
                    // The leading placeholder goes at offset plus shift, clamped to the list end.
                    // It is always below every periodic position, so adding it last keeps those
                    // valid. In the 13-item example it lands at 2, giving placeholders before
                    // original items 2, 7 and 12.
                    if (startOffset > 0) {
                        int pos = startOffset + startIndex;
                        if (pos > filterList.size()) {
                            pos = filterList.size();
                        }
                        fakeList.add(pos, new PaintingTaskBrief(3));
                    }

                    filterList = fakeList;
                }
            }

            // The transfer entry (type 5) is added after the placeholders, so its index counts
            // them and must lie within 0..size of the list at this point, or add throws and the
            // catch reports a load error.
            if (!filterList.isEmpty() && transferInfo.isEnable()) {
                final List<PaintingTaskBrief> transferList = new ArrayList<>(filterList);
                int pos = transferInfo.getTransferIndex();
                PaintingTaskBrief b = new PaintingTaskBrief(5);
                b.setTransferImg(transferInfo.getTransferImg());
                b.setTransferUrl(transferInfo.getTransferUrl());
                transferList.add(pos, b);
                filterList = transferList;
            }

            // Previous key 0 and next key currentPage + 1 make loadAfter continue right after the
            // last page loaded here; loadBefore does nothing, so earlier pages are never
            // requested.
            callback.onResult(filterList, 0, pageState.currentPage + 1);

            loadState.postValue(LoadState.SUCCESS);
        } catch (Exception e) {
            // Exceptions from execute() or from building the list end in notifyLoadError.
            notifyLoadError(callback, e);
        }
    }

    @Override
    public final void loadBefore(PageKeyedDataSource.LoadParams params, PageKeyedDataSource.LoadCallback callback) {
    }

    @Override
    public final void loadAfter(PageKeyedDataSource.LoadParams params, PageKeyedDataSource.LoadCallback callback) {
        List emptyList = Collections.emptyList();
        Integer key = (Integer) params.key;
        // A later loadInitial will reload pages 1 through this key.
        pageState.currentPage = key;
        LogUtils.i("ob3", "loadAfter -> key: " + key + ", size: " + params.requestedLoadSize + " ");
        loadState.postValue(LoadState.LOADING);
        try {
            Call request = fetchPage(key, params.requestedLoadSize);
            Response resp = request.execute();
            if (resp.isSuccessful()) {
                ResultData result = (ResultData) resp.body();
                // Every outcome returns a next key of key + 1, empty results included, so paging
                // moves past a bad page; a null body counts as ERROR, but null data counts as
                // SUCCESS.
                if (result == null) {
                    LogUtils.d("ob3", "Null request response");
                    callback.onResult(emptyList, key + 1);
                    loadState.postValue(LoadState.ERROR);
                    return;
                }

                PaintingTaskBriefList data = (PaintingTaskBriefList) result.data;
                LogUtils.d("ob3", "PaintingTaskPageKeyedDataSource.data: " + data);
                if (data == null) {
                    callback.onResult(emptyList, key + 1);
                    loadState.postValue(LoadState.SUCCESS);
                    return;
                }

                int loadTaskType = data.getTaskType();
                PaintingTaskCache.taskTypes.put(category, data.getTaskType());

                if (DeveloperActivity.debugMode) {
                    for (PaintingTaskBrief b : data.getFullList()) {
                        b.getBundle().putInt("page", key);
                    }
                }

                List<PaintingTaskBrief> filterList = applyFilters(data.getFullList());
                LogUtils.d("ob3", "loadAfter -> success: " + category + " " + filterList.size());
                // Same gating as in loadInitial, but only periodic placeholders are added here,
                // and insertInterval must be positive.
                if (!filterList.isEmpty()
                        && pageState.prefetchEnabled
                        && loadTaskType != 1
                        && FeatureFlags.enabled
                        && pagingConfig != null && pagingConfig.isEnabled() && insertInterval > 0) {
                    List<PaintingTaskBrief> fakeList = new ArrayList<>(filterList);
                    int startIndex = 0;
                    if (Strings.areEqual(category, "") || Strings.areEqual(category, "")) {
                        startIndex++;
                    }

                    // Insert a placeholder element after every complete interval
                    int pos = filterList.size() / insertInterval * insertInterval + startIndex;
                    // pos starts at the last full multiple of the interval plus the shift.
                    // Example: 12 items, interval 5, offset 2, shift 0: insert at 10, then 5, stop
                    // at 0; 10 items with shift 1 give 11, pulled back to 6. leadingOffset only
                    // ends the loop; later pages get no leading placeholder.
                    if (pos > filterList.size()) {
                        pos -= insertInterval;
                    }
                    while (pos > leadingOffset) {
                        fakeList.add(pos, new PaintingTaskBrief(3));
                        pos -= insertInterval;
                    }

                    filterList = fakeList;
                }

                callback.onResult(filterList, key + 1);
                loadState.postValue(LoadState.SUCCESS);
            } else {
                LogUtils.e("ob3", "PaintingTaskPageKeyedDataSource.onFailure " + resp.message());
                callback.onResult(emptyList, key + 1);
                loadState.postValue(LoadState.ERROR);
            }
        } catch (Exception e) {
            // Exceptions also give an empty page and ERROR while still advancing the key.
            callback.onResult(emptyList, key + 1);
            loadState.postValue(LoadState.ERROR);
        }
    }

    /**
     * Sets each brief's execute status in place, then narrows the list in up to three stages: the
     * push-gift category or hiding finished tasks, then the gift filter, then the bonus filter,
     * each working on the previous stage's output.
     */
    public final List<PaintingTaskBrief> applyFilters(List<PaintingTaskBrief> dataList) {
        final List<ExecuteState> executeStates = ExecuteStateRepository.getExecuteStates();
        for (PaintingTaskBrief brief : dataList) {
            ExecuteStatus status = ExecuteStatus.None;
            // Linear search for the first state with this task id; briefs without a match stay
            // None.
            for (ExecuteState state : executeStates) {
                if (Strings.areEqual(state.taskId, brief.getId())) {
                    // valueOf throws IllegalArgumentException for a stored status that is not an
                    // enum constant name; both load methods catch it.
                    status = ExecuteStatus.valueOf(state.status);
                    // A brief at 100 percent that is still marked Processing is treated as Done.
                    if (brief.getPercentage() == 100 && status == ExecuteStatus.Processing) {
                        status = ExecuteStatus.Done;
                    }
                    break;
                }
            }
            brief.setExecuteStatus(status);
        }

        List<PaintingTaskBrief> items = dataList;
        // Hiding needs the constructor flag and an explicitly stored false preference; when the
        // preference is absent, finished tasks stay.
        boolean hideDone = showCompleteInLibrary
                && PaintingTaskManager.getDefaultPrefs().contains("prefShowCompleteInLibrary")
                && !PaintingTaskManager.getBooleanPrefDefault("prefShowCompleteInLibrary", false);
        // This category keeps only briefs whose id matches a stored push gift id,
        // case-insensitively, and it takes priority over hiding finished tasks.
        if (Strings.areEqual(category, "ra3KHGX2fm")) {
            ArrayList<PushGift> pushGifts = new ArrayList<>();
            pushGifts.addAll(AppDatabaseHolder.instance.getDatabase().pushGiftDao().getAll());
            final LinkedHashMap<String, Object> ids = new LinkedHashMap<>();
            for (PushGift gift : pushGifts) {
                ids.put(gift.id, gift.updatedTime);
            }
            List<PaintingTaskBrief> pushList = new ArrayList<>();
            for (PaintingTaskBrief brief : items) {
                List<String> lowerIds = new ArrayList<>(ids.size());
                for (String id : ids.keySet()) {
                    lowerIds.add(id.toLowerCase(Locale.ROOT));
                }
                if (lowerIds.contains(brief.getId().toLowerCase(Locale.ROOT))) {
                    pushList.add(brief);
                }
            }
            // Ordered by GiftOrderComparator in mode 0 over the id-to-updatedTime map.
            items = CollectionsKt.sortedWith(pushList, new GiftOrderComparator(0, ids));
        } else if (hideDone) {
            List<PaintingTaskBrief> notDone = new ArrayList<>();
            for (PaintingTaskBrief b : items) {
                if (b.getExecuteStatus() != ExecuteStatus.Done) {
                    notDone.add(b);
                }
            }
            items = notDone;
        }
        if (filterByGift) {
            ArrayList<Gift> gifts = new ArrayList<>();
            gifts.addAll(AppDatabaseHolder.instance.getDatabase().giftDao().getAll());
            // Sorting before filling the LinkedHashMap makes its order follow SortComparator(12);
            // ids are then matched case-sensitively.
            gifts.sort(new SortComparator(12));
            LinkedHashMap<String, Object> ids = new LinkedHashMap<>();
            for (Gift gift : gifts) {
                ids.put(gift.id, gift.value);
            }
            List<PaintingTaskBrief> giftList = new ArrayList<>();
            for (PaintingTaskBrief e : items) {
                if (ids.keySet().contains(e.getId())) {
                    giftList.add(e);
                }
            }
            items = CollectionsKt.sortedWith(giftList, new GiftOrderComparator(1, ids));
        }
        String bonusKey = LibraryTaskData.key;
        // Applies only when the bonus key is non-blank and equals this category; the ids kept come
        // from the stored bonus id set.
        if (!(bonusKey == null || StringsKt.isBlank(bonusKey)) && Strings.areEqual(category, bonusKey)) {
            HashSet bonusIds = PaintingTaskManager.getStringSetPrefDefault("prefBonusTaskIdSet");
            List<PaintingTaskBrief> bonusList = new ArrayList<>();
            for (PaintingTaskBrief i : items) {
                if (bonusIds.contains(i.getId())) {
                    bonusList.add(i);
                }
            }
            items = bonusList;
        }
        return items;
    }

    /**
     * Builds, without running it, the request for one page; callers run it synchronously with
     * execute(). One category reads the external API while holding the ApiHolder.instance lock,
     * and all others use the default API.
     */
    public final Call fetchPage(int page, int count) {
        if (TextUtils.equals(category, "AldNqOY7JM")) {
            CommonApi api;
            synchronized (ApiHolder.instance) {
                api = ApiHolder.externalApi.getValue();
            }
            return AppHelper.getTaskList(api, category, page, count);
        }
        return AppHelper.getTaskList(ApiHolder.instance.getApi(), category, page, count);
    }

    /**
     * Delivers an empty initial page with previous key 0 and next key 2, logs an analytics event
     * with the category and reason, then posts ERROR.
     */
    public final void notifyLoadError(PageKeyedDataSource.LoadInitialCallback callback, Throwable e) {
        callback.onResult(Collections.emptyList(), 0, 2);
        Bundle b = new Bundle();
        b.putString("category", category);
        // TextUtils.isEmpty covers a null or empty message; the class name is then used as the
        // reason and the exception goes to the crash reporter.
        if (TextUtils.isEmpty(e.getMessage())) {
            b.putString("reason", e.getClass().getCanonicalName());
            CrashReporter.report(e);
        } else {
            // Longer messages are cut to their first 100 characters, since IntRange(0, 99)
            // includes both ends.
            if (e.getMessage().length() > 100) {
                String message = e.getMessage();
                b.putString("reason", message != null
                        ? StringsKt.substring(message, new IntRange(0, 99)) : null);
            } else {
                b.putString("reason", e.getMessage());
            }
        }
        Analytics.logEvent(b, "ErrorMessage_NoData_onCreate");
        loadState.postValue(LoadState.ERROR);
    }
}
