/*
 * Serves as a static entry point to the app's shared painting-task state. Each keyed LiveData
 * getter looks its key up in one of the PaintingTaskCache maps and, on a miss, creates and stores
 * a repository, so every later caller with that key observes the same LiveData.
 * findPaintingTaskBrief ties these stores together by scanning them in a fixed order for a brief
 * with a given id, and the task-resource getters and cacheTask both feed and use it. Most
 * preference helpers read and write the private "misc_prefs" file, and uploads, status reports and
 * task loads run on the io scheduler with results observed on the main thread.
 */
package com.ixvonix.lib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import com.google.firebase.iid.Registrar;
import com.norsalix.art.activity.Merchandise;
import com.norsalix.art.model.Badge;
import com.norsalix.art.model.BadgeEventInfo;
import com.norsalix.art.model.CardEventInfo;
import com.norsalix.art.model.NewsInfo;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PaintingTaskBriefList;
import com.norsalix.art.model.PuzzleEventInfo;
import com.norsalix.art.model.RecTaskBriefList;
import com.norsalix.art.model.SearchResult;
import com.norsalix.art.model.SimilarResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.Regex;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.helpers.NOPLogger;

/**
 * Besides the static helpers, the class implements several small callback interfaces (a no-op
 * logger factory, an error consumer, an encoder configurator and a component factory), and it also
 * holds the guarded check for sensitive text fields.
 */
public final class PaintingTaskManager implements ComponentCreator, Consumer<Object>, EncoderConfigurator, NamedProvider, ILoggerFactory {
    /**
     * The class declares no instance fields, so these six instances differ only in identity. That
     * matters where an instance is itself passed as a key, as isEmailField does with
     * sensitiveDataChecker for CrashGuard.
     */
    public static final PaintingTaskManager instance = new PaintingTaskManager();
    /**
     * isEmailField calls isLuhnValid on this instance and passes it to CrashGuard for each inner
     * check, so failures in those checks are recorded against it rather than against the class.
     */
    public static final PaintingTaskManager sensitiveDataChecker = new PaintingTaskManager();
    public static final PaintingTaskManager loggerFactory = new PaintingTaskManager();
    public static final PaintingTaskManager errorConsumer = new PaintingTaskManager();
    public static final PaintingTaskManager encoderConfigurator = new PaintingTaskManager();
    public static final PaintingTaskManager componentCreator = new PaintingTaskManager();

    /**
     * Get-or-create: the first call for a key builds a PuzzleEventRepository and stores it in
     * textLiveDataMap, and every later call with that key returns the same LiveData. Nothing in
     * this class removes entries, and findPaintingTaskBrief scans this map, so each repository
     * created here also becomes a lookup source.
     */
    public static MutableLiveData getTextLiveData(String key) {
        Strings.checkNotNullParameter(key, "key");
        LinkedHashMap linkedHashMap = PaintingTaskCache.textLiveDataMap;
        PuzzleEventRepository repository = (PuzzleEventRepository) linkedHashMap.get(key);
        if (repository != null) {
            return repository.liveData;
        }
        PuzzleEventRepository newRepository = new PuzzleEventRepository(key);
        linkedHashMap.put(key, newRepository);
        return newRepository.liveData;
    }

    /**
     * The value comes from a delegate, so the search cache is created on first access and the same
     * instance is returned afterwards; getSearchCacheState uses a separate delegate and holds its
     * own results.
     */
    public static SearchRepository getSearchCache() {
        return PaintingTaskCache.searchCache$delegate.getValue();
    }

    /**
     * getDefaultPrefs uses the session's context and getMiscPrefs, so both name the same
     * "misc_prefs" file. The ...Default helpers differ from their siblings only in not needing a
     * context.
     */
    public static SharedPreferences getDefaultPrefs() {
        return getMiscPrefs(AppSessionHolder.getContext());
    }

    /**
     * The application context keeps the returned preferences from being tied to an Activity, and
     * mode 0 opens the file as private to the app.
     */
    public static SharedPreferences getMiscPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("misc_prefs", 0);
        Strings.checkNotNullExpressionValue(sharedPreferences, "context.applicationConte\u2026ME, Context.MODE_PRIVATE)");
        return sharedPreferences;
    }

    /**
     * The resId is boxed to an Integer key, so repeated calls with the same number share one
     * SimilarRepository and one LiveData. findPaintingTaskBrief scans these repositories just
     * before the hot and latest lists.
     */
    public static MutableLiveData getIdLiveData(int resId) {
        LinkedHashMap linkedHashMap = PaintingTaskCache.idLiveDataMap;
        SimilarRepository repository = (SimilarRepository) linkedHashMap.get(resId);
        if (repository != null) {
            return repository.liveData;
        }
        SimilarRepository newRepository = new SimilarRepository(resId);
        linkedHashMap.put(resId, newRepository);
        return newRepository.liveData;
    }

    /**
     * A missing key yields "" rather than null, so callers cannot tell an absent entry from a
     * stored empty string without containsPref.
     */
    public static String getStringPref(Context context, String key) {
        Strings.checkNotNullParameter(context, "context");
        Strings.checkNotNullParameter(key, "key");
        return getMiscPrefs(context).getString(key, "");
    }

    public static String getStringPrefDefault(String key, String defValue) {
        Strings.checkNotNullParameter(key, "key");
        return getDefaultPrefs().getString(key, defValue);
    }

    /**
     * The stored set is copied into a new HashSet, so a caller can add to the copy and write it
     * back, as addShownEnterAdTask does, without touching the instance SharedPreferences returned.
     * A missing key gives an empty set.
     */
    public static HashSet getStringSetPref(Context context, String key) {
        Strings.checkNotNullParameter(context, "context");
        Strings.checkNotNullParameter(key, "key");
        return new HashSet<>((Collection) getMiscPrefs(context).getStringSet(key, new LinkedHashSet<>()));
    }

    public static HashSet getStringSetPrefDefault(String key) {
        Strings.checkNotNullParameter(key, "key");
        return new HashSet<>((Collection) getDefaultPrefs().getStringSet(key, new LinkedHashSet<>()));
    }

    /**
     * Both list getters create their pager on first access; findPaintingTaskBrief checks
     * isInitialized before calling them so that a lookup does not create a list nobody asked for.
     */
    public static PaintingTaskPager getHotList() {
        return PaintingTaskCache.hotList$delegate.getValue();
    }

    public static PaintingTaskPager getLatestList() {
        return PaintingTaskCache.latestList$delegate.getValue();
    }

    // Treats password, card-number, typed person/postal/phone and email fields as sensitive.
    public static final boolean isEmailField(View view) {
        // If an earlier failure has flagged the class, the view is reported as not sensitive
        // without any inspection.
        if (CrashGuard.isCrashing(PaintingTaskManager.class)) {
            return false;
        }
        try {
            if (!(view instanceof TextView)) {
                return false;
            }
            PaintingTaskManager checker = sensitiveDataChecker;
            TextView textView = (TextView) view;
            // Each check sits in its own guarded block, so a throw in one is recorded through
            // CrashGuard and the following checks still run unless that failure flags the checker.
            if (!CrashGuard.isCrashing(checker)) {
                try {
                    // Input types are compared for equality, so only that exact value matches
                    // here; the transformation-method test also catches fields that mask their
                    // text by other means.
                    if (textView.getInputType() == 128
                            || textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        return true;
                    }
                } catch (Throwable th) {
                    CrashGuard.handle(checker, th);
                }
            }
            // The card test runs on the field's current text, so a field holding a number such as
            // "4111 1111 1111 1111" counts as sensitive whatever its input type.
            if (checker.isLuhnValid(textView)) {
                return true;
            }
            if (!CrashGuard.isCrashing(checker)) {
                try {
                    if (textView.getInputType() == 96) {
                        return true;
                    }
                } catch (Throwable th) {
                    CrashGuard.handle(checker, th);
                }
            }
            if (!CrashGuard.isCrashing(checker)) {
                try {
                    if (textView.getInputType() == 112) {
                        return true;
                    }
                } catch (Throwable th) {
                    CrashGuard.handle(checker, th);
                }
            }
            if (!CrashGuard.isCrashing(checker)) {
                try {
                    if (textView.getInputType() == 3) {
                        return true;
                    }
                } catch (Throwable th) {
                    CrashGuard.handle(checker, th);
                }
            }
            // If any earlier catch has flagged the checker, the remaining email checks are skipped
            // and the field is reported as not sensitive.
            if (CrashGuard.isCrashing(checker)) {
                return false;
            }
            try {
                if (textView.getInputType() == 32) {
                    return true;
                }
                String text = ViewTextReader.getText(textView);
                if (text == null || text.length() == 0) {
                    return false;
                }
                return Patterns.EMAIL_ADDRESS.matcher(text).matches();
            } catch (Throwable th) {
                CrashGuard.handle(checker, th);
                return false;
            }
        } catch (Throwable th) {
            CrashGuard.handle(PaintingTaskManager.class, th);
            return false;
        }
    }

    /**
     * Every task-list repository is refreshed with true, in the order the keys were first
     * requested, because the map is a LinkedHashMap.
     */
    public static void refreshTaskLists() {
        for (Map.Entry entry : (Set<Map.Entry>) PaintingTaskCache.taskListMap.entrySet()) {
            ((TaskListRepository) entry.getValue()).refresh(true);
        }
    }

    /**
     * Each isInitialized check keeps a refresh from creating a list that has never been requested.
     * Only these four lists are covered here; task lists are refreshed through refreshTaskLists or
     * refreshTaskList.
     */
    public static void refreshAllCaches() {
        if (PaintingTaskCache.badgeState$delegate.isInitialized()) {
            getBadgeState().refresh();
        }
        if (PaintingTaskCache.mainList$delegate.isInitialized()) {
            getMainListState().refresh();
        }
        if (PaintingTaskCache.altList$delegate.isInitialized()) {
            getAltListState().refresh();
        }
        if (PaintingTaskCache.extraList$delegate.isInitialized()) {
            getExtraListState().refresh();
        }
    }

    /**
     * An unknown key does nothing, and no repository is created for it.
     */
    public static void refreshTaskList(String taskListKey) {
        Strings.checkNotNullParameter(taskListKey, "taskListKey");
        TaskListRepository repository = (TaskListRepository) PaintingTaskCache.taskListMap.get(taskListKey);
        if (repository != null) {
            repository.refresh(true);
        }
    }

    /**
     * Registration and unregisterPrefsListener both act on "misc_prefs", so a listener hears only
     * changes to that file. SharedPreferences does not keep a strong reference to the listener, so
     * the caller must hold it for as long as it should be called.
     */
    public static void registerPrefsListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        Strings.checkNotNullParameter(context, "context");
        Strings.checkNotNullParameter(listener, "listener");
        getMiscPrefs(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void removePref(Context context, String key) {
        Strings.checkNotNullParameter(context, "context");
        Strings.checkNotNullParameter(key, "key");
        getMiscPrefs(context).edit().remove(key).apply();
    }

    /**
     * The work runs on the io scheduler and completion is delivered on the main thread to
     * CompletionObserver(1). The method returns at once and gives the caller no way to cancel or
     * await the upload.
     */
    public static void uploadModuleTasks(String moduleId, ArrayList paintingWorks) {
        Strings.checkNotNullParameter(moduleId, "moduleId");
        MultiCallable callable = new MultiCallable(24, moduleId, paintingWorks);
        Completable completable = Completable.fromCallable(callable).subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        completable.observeOn(scheduler).subscribe(new CompletionObserver(1));
    }

    /**
     * The same pattern as uploadModuleTasks: TaskStatusCallable runs on the io scheduler and
     * CompletionObserver(2) receives the outcome on the main thread.
     */
    public static void reportTaskStatus(String taskId, String taskListKey, boolean finishPaint, boolean paintSuccess) {
        Strings.checkNotNullParameter(taskId, "taskId");
        Strings.checkNotNullParameter(taskListKey, "taskListKey");
        TaskStatusCallable callable = new TaskStatusCallable(taskId, finishPaint, taskListKey, paintSuccess);
        Completable completable = Completable.fromCallable(callable).subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        completable.observeOn(scheduler).subscribe(new CompletionObserver(2));
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        Strings.checkNotNullParameter(context, "context");
        // Below API 26, writes are committed at once to the "misc_prefs" file. From 26 on they
        // use the editor's apply(), which writes asynchronously. Every put method here follows
        // this split.
        if (Build.VERSION.SDK_INT < 26) {
            SharedPreferences preferences = getDefaultPrefs();
            preferences.edit().putBoolean(key, value).commit();
            return;
        }
        getMiscPrefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Below API 26 this takes the same commit path as putBooleanPref, because both end on the
     * "misc_prefs" file.
     */
    public static void putBooleanPrefDefault(String key, boolean value) {
        Strings.checkNotNullParameter(key, "key");
        if (Build.VERSION.SDK_INT < 26) {
            SharedPreferences preferences = getDefaultPrefs();
            preferences.edit().putBoolean(key, value).commit();
            return;
        }
        getDefaultPrefs().edit().putBoolean(key, value).apply();
    }

    /**
     * The key is fixed, so each call overwrites the single stored float. Below API 26 the context
     * is ignored.
     */
    public static void putFloatPref(Context context, float value) {
        if (Build.VERSION.SDK_INT < 26) {
            SharedPreferences preferences = getDefaultPrefs();
            preferences.edit().putFloat("TaichiTroasCache", value).commit();
            return;
        }
        getMiscPrefs(context).edit().putFloat("TaichiTroasCache", value).apply();
    }

    /**
     * The value comes before the key in this signature and in putIntPref, which is easy to swap by
     * mistake.
     */
    public static void putIntPrefDefault(int value, String key) {
        if (Build.VERSION.SDK_INT < 26) {
            SharedPreferences preferences = getDefaultPrefs();
            preferences.edit().putInt(key, value).commit();
            return;
        }
        getDefaultPrefs().edit().putInt(key, value).apply();
    }

    public static void putIntPref(Context context, int value, String key) {
        Strings.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT < 26) {
            SharedPreferences preferences = getDefaultPrefs();
            preferences.edit().putInt(key, value).commit();
            return;
        }
        getMiscPrefs(context).edit().putInt(key, value).apply();
    }

    public static void putLongPref(Context context, String key, long value) {
        Strings.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT < 26) {
            SharedPreferences preferences = getDefaultPrefs();
            preferences.edit().putLong(key, value).commit();
            return;
        }
        getMiscPrefs(context).edit().putLong(key, value).apply();
    }

    public static void acknowledgeNonConsumable(String sku) {
        Strings.checkNotNullParameter(sku, "sku");
        Merchandise merchandise = MerchandiseTable.merchandiseOf(sku);
        if (merchandise != null) {
            // typeIndex 1 applies merchandise.amount with true, and 2 marks the purchase unlocked
            // and applies 0 with false. Any other value does nothing, and a sku that MerchandiseTable.e does not
            // resolve is only logged.
            int typeIndex = merchandise.type.ordinal() + 1;
            if (typeIndex != 1) {
                if (typeIndex == 2) {
                    PurchaseStore.markUnlocked(AppSessionHolder.getContext(), true);
                    PurchaseStore.applyItems(0, false);
                    return;
                }
                return;
            }
            PurchaseStore.applyItems(merchandise.amount, true);
            return;
        }
        LogUtils.w("t44", "acknowledgeNonConsumablePurchases sku not found: " + sku);
    }

    public static void putLongPrefDefault(String key, long value) {
        if (Build.VERSION.SDK_INT < 26) {
            SharedPreferences preferences = getDefaultPrefs();
            preferences.edit().putLong(key, value).commit();
            return;
        }
        getDefaultPrefs().edit().putLong(key, value).apply();
    }

    /**
     * Each call builds a new scope on the main dispatcher and keeps no reference to it or to the
     * launched job, so nothing here can cancel the work. WorkerBlock receives the scope along with
     * both counts.
     */
    public static void launchWorker(int current, int target) {
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WorkerBlock(current, target, scope, null));
    }

    public static void putStringPref(Context context, String key, String value) {
        Strings.checkNotNullParameter(context, "context");
        Strings.checkNotNullParameter(key, "key");
        Strings.checkNotNullParameter(value, "value");
        if (Build.VERSION.SDK_INT < 26) {
            SharedPreferences preferences = getDefaultPrefs();
            preferences.edit().putString(key, value).commit();
            return;
        }
        getMiscPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean containsPref(Context context, String key) {
        Strings.checkNotNullParameter(context, "context");
        Strings.checkNotNullParameter(key, "key");
        return getMiscPrefs(context).contains(key);
    }

    public static void putStringPrefDefault(String key, String value) {
        Strings.checkNotNullParameter(key, "key");
        Strings.checkNotNullParameter(value, "value");
        if (Build.VERSION.SDK_INT < 26) {
            SharedPreferences preferences = getDefaultPrefs();
            preferences.edit().putString(key, value).commit();
            return;
        }
        getDefaultPrefs().edit().putString(key, value).apply();
    }

    /**
     * A taskId with no cached resource is ignored, so only tasks already requested through
     * getPaintingTaskLiveData, getPaintingTaskProgress or cacheTask are handled.
     */
    public static void onDownloadComplete(String taskId) {
        LogUtils.d("PaintingTaskManager", "downloadComplete, taskId: ".concat(taskId));
        PaintingTaskResource resource = (PaintingTaskResource) PaintingTaskCache.paintingTaskMap.get(taskId);
        if (resource == null) {
            return;
        }
        String resourceId = resource.id;
        LogUtils.d("PaintingTaskResource", "handleTaskResourceDownloadResult, id: " + resourceId);
        // Progress moves to 90 before the id is validated, so it is set even when the error path
        // below is taken.
        resource.setProgress(90);
        boolean empty = TextUtils.isEmpty(resourceId);
        MutableLiveData liveData = resource.liveData;
        if (empty) {
            // postValue is used because LiveData accepts it from any thread. The invalid id is
            // also reported as an exception, and no load is started.
            liveData.postValue(Analytics.error(null, "Invalid data"));
            CrashReporter.report(new RuntimeException("handleTaskResourceDownloadResult invalid data: id is empty"));
            return;
        }
        // An active job held by the resource is cancelled so it does not keep running alongside
        // the load started below.
        Job job = resource.job;
        if (job != null && job.isActive()) {
            job.cancel(null);
        }
        // Success is posted before the task load runs. TaskLoadCallable then runs on the io
        // scheduler and TaskLoadObserver receives its result on the main thread.
        liveData.postValue(Analytics.success(null));
        TaskLoadCallable callable = new TaskLoadCallable(resource);
        Single single = Single.fromCallable(callable).subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        single.observeOn(scheduler).subscribe(new TaskLoadObserver(resource));
    }

    /** Records a task whose enter ad was shown, so that the once-only rule skips it next time. */
    public static void addShownEnterAdTask(Context context, String taskId) {
        // An id already in the set leaves it unchanged, but the set is still written back.
        HashSet set = getStringSetPref(context, "prefTaskIdSetShownEnterAd");
        set.add(taskId);
        putStringSetPref(context, "prefTaskIdSetShownEnterAd", set);
    }

    /**
     * The whole set replaces whatever was stored under the key; callers that want to add must
     * read, change and write back, as addShownEnterAdTask does.
     */
    public static void putStringSetPref(Context context, String key, Set value) {
        Strings.checkNotNullParameter(context, "context");
        Strings.checkNotNullParameter(value, "value");
        if (Build.VERSION.SDK_INT < 26) {
            SharedPreferences preferences = getDefaultPrefs();
            preferences.edit().putStringSet(key, value).commit();
            return;
        }
        getMiscPrefs(context).edit().putStringSet(key, value).apply();
    }

    public static void putStringSetPrefDefault(String key, Set value) {
        Strings.checkNotNullParameter(key, "key");
        if (Build.VERSION.SDK_INT < 26) {
            SharedPreferences preferences = getDefaultPrefs();
            preferences.edit().putStringSet(key, value).commit();
            return;
        }
        getDefaultPrefs().edit().putStringSet(key, value).apply();
    }

    /**
     * Get-or-create keyed by badgeId, like the other LiveData getters. These repositories are
     * among the sources findPaintingTaskBrief scans.
     */
    public static MutableLiveData getBadgeLiveData(String badgeId) {
        Strings.checkNotNullParameter(badgeId, "badgeId");
        LinkedHashMap linkedHashMap = PaintingTaskCache.badgeLiveDataMap;
        BadgeRepository repository = (BadgeRepository) linkedHashMap.get(badgeId);
        if (repository != null) {
            return repository.liveData;
        }
        BadgeRepository newRepository = new BadgeRepository(badgeId);
        linkedHashMap.put(badgeId, newRepository);
        return newRepository.liveData;
    }

    public static void unregisterPrefsListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        Strings.checkNotNullParameter(context, "context");
        Strings.checkNotNullParameter(listener, "listener");
        getMiscPrefs(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Repositories created here fill eventLiveDataMap, which findPaintingTaskBrief scans after the
     * puzzle-event map.
     */
    public static MutableLiveData getEventLiveData(String key) {
        Strings.checkNotNullParameter(key, "key");
        LinkedHashMap linkedHashMap = PaintingTaskCache.eventLiveDataMap;
        BadgeEventRepository repository = (BadgeEventRepository) linkedHashMap.get(key);
        if (repository != null) {
            return repository.liveData;
        }
        BadgeEventRepository newRepository = new BadgeEventRepository(key);
        linkedHashMap.put(key, newRepository);
        return newRepository.liveData;
    }

    /**
     * The file name embeds apiKey, so each key gets its own private store. Unlike getMiscPrefs,
     * the given context is used as is.
     */
    public static SharedPreferences getBrowserSignInPrefs(Context context, String apiKey) {
        return context.getSharedPreferences(String.format("com.google.firebase.auth.internal.browserSignInSessionStore.%s", apiKey), 0);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        Strings.checkNotNullParameter(context, "context");
        return getMiscPrefs(context).getBoolean(key, defValue);
    }

    /**
     * All keys are removed through one editor and written with a single apply. An empty
     * preferences object still applies, with no change.
     */
    public static void clearPrefs(SharedPreferences prefs) {
        SharedPreferences.Editor edit = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            edit.remove(key);
        }
        edit.apply();
    }

    public static boolean getBooleanPrefDefault(String key, boolean defValue) {
        Strings.checkNotNullParameter(key, "key");
        return getDefaultPrefs().getBoolean(key, defValue);
    }

    /**
     * Each CardEventRepository created here adds its resList to the search done by
     * findPaintingTaskBrief.
     */
    public static MutableLiveData getCardEventLiveData(String key) {
        Strings.checkNotNullParameter(key, "key");
        LinkedHashMap linkedHashMap = PaintingTaskCache.cardEventLiveDataMap;
        CardEventRepository repository = (CardEventRepository) linkedHashMap.get(key);
        if (repository != null) {
            return repository.liveData;
        }
        CardEventRepository newRepository = new CardEventRepository(key);
        linkedHashMap.put(key, newRepository);
        return newRepository.liveData;
    }

    /**
     * Arguments come as context, default, key; getIntPrefZero passes 0 as the default.
     */
    public static int getIntPref(Context context, int defValue, String key) {
        Strings.checkNotNullParameter(context, "context");
        Strings.checkNotNullParameter(key, "key");
        return getMiscPrefs(context).getInt(key, defValue);
    }

    public static int getIntPrefZero(Context context, String key) {
        Strings.checkNotNullParameter(context, "context");
        Strings.checkNotNullParameter(key, "key");
        return getIntPref(context, 0, key);
    }

    public static BriefListRepository getBadgeState() {
        return PaintingTaskCache.badgeState$delegate.getValue();
    }

    public static BriefListRepository getAltListState() {
        return PaintingTaskCache.altList$delegate.getValue();
    }

    public static SearchRepository getSearchCacheState() {
        return PaintingTaskCache.searchCacheState$delegate.getValue();
    }

    public static BriefListRepository getMainListState() {
        return PaintingTaskCache.mainList$delegate.getValue();
    }

    public static BriefListRepository getExtraListState() {
        return PaintingTaskCache.extraList$delegate.getValue();
    }

    /**
     * A missing key reads as 0.
     */
    public static long getLongPref(Context context, String key) {
        Strings.checkNotNullParameter(context, "context");
        return getMiscPrefs(context).getLong(key, 0L);
    }

    /**
     * The map is keyed by moduleKey alone and moduleId is used only on creation. A second call
     * with the same key but another id returns the first repository, still bound to the first id.
     */
    public static MutableLiveData getModuleLiveData(int moduleId, String moduleKey) {
        Strings.checkNotNullParameter(moduleKey, "moduleKey");
        LinkedHashMap linkedHashMap = PaintingTaskCache.moduleLiveDataMap;
        ModuleRepository repository = (ModuleRepository) linkedHashMap.get(moduleKey);
        if (repository != null) {
            return repository.liveData;
        }
        ModuleRepository newRepository = new ModuleRepository(moduleKey, moduleId);
        linkedHashMap.put(moduleKey, newRepository);
        return newRepository.liveData;
    }

    public static NewsRepository getNewsState() {
        return PaintingTaskCache.newsState$delegate.getValue();
    }

    /**
     * A cached resource is reloaded on every call here and its existing LiveData returned. On a
     * miss the brief is looked up first, possibly null, and a new resource is cached under the id.
     */
    public static MutableLiveData getPaintingTaskLiveData(Application appContext, String id) {
        Strings.checkNotNullParameter(appContext, "appContext");
        Strings.checkNotNullParameter(id, "id");
        LinkedHashMap linkedHashMap = PaintingTaskCache.paintingTaskMap;
        PaintingTaskResource resource = (PaintingTaskResource) linkedHashMap.get(id);
        LogUtils.d("PaintingTaskManager",
                "getPaintingTask, cacheTaskResource: " + resource + "  | " + (String) null);
        MutableLiveData liveData;
        if (resource != null) {
            liveData = resource.liveData;
            resource.reload();
        } else {
            PaintingTaskBrief paintingTaskBrief = findPaintingTaskBrief(id);
            PaintingTaskResource newResource = new PaintingTaskResource(appContext, id, paintingTaskBrief);
            linkedHashMap.put(id, newResource);
            liveData = newResource.liveData;
        }
        return liveData;
    }

    // Looks the brief up in every cached task source, in a fixed order.
    public static PaintingTaskBrief findPaintingTaskBrief(String id) {
        // The cached resource's own brief wins when present. After that come news items, the daily
        // module, badge-daily items, both search caches, the main list, each keyed repository map
        // and finally the hot and latest lists; the first id match is returned.
        Strings.checkNotNullParameter(id, "id");
        LinkedHashMap linkedHashMap = PaintingTaskCache.paintingTaskMap;
        PaintingTaskResource resource = (PaintingTaskResource) linkedHashMap.get(id);
        if ((resource != null ? resource.brief : null) != null) {
            PaintingTaskResource cachedResource = (PaintingTaskResource) linkedHashMap.get(id);
            return cachedResource != null ? cachedResource.brief : null;
        }
        // The flag is a Boolean, so the null check fails loudly if it was never set rather than
        // unboxing null.
        Boolean enableNewsModule = RemoteFeatureFlags.enableNewsModule;
        Strings.checkNotNullExpressionValue(enableNewsModule, "enableNewsModule");
        if (enableNewsModule) {
            LoadStateResult newsResource = getNewsState().liveData.getValue();
            List newsList = newsResource != null ? (List) newsResource.data : null;
            if (newsList != null) {
                for (Object item : newsList) {
                    NewsInfo newsInfo = (NewsInfo) item;
                    PaintingTaskBrief newsBrief = newsInfo.getPaintingTaskBrief();
                    String newsBriefId = newsBrief != null ? newsBrief.getId() : null;
                    // A news item without a brief compares as "". If that matches, the brief read
                    // below is null and the break ends the news scan without a result, so the
                    // search goes on to the daily module.
                    if (newsBriefId == null) {
                        newsBriefId = "";
                    }
                    if (Strings.equals(newsBriefId, id)) {
                        PaintingTaskBrief paintingTaskBrief = newsInfo.getPaintingTaskBrief();
                        if (paintingTaskBrief != null) {
                            return paintingTaskBrief;
                        }
                        break;
                    }
                }
            }
        }
        // Only the module registered under the daily key is checked here, and only when its
        // LiveData currently holds a paged list.
        ModuleRepository dailyModule = (ModuleRepository) PaintingTaskCache.moduleLiveDataMap.get(ModuleKeys.dailyModuleKey.getValue());
        LiveData moduleData;
        LoadStateResult moduleResource;
        if (dailyModule != null && (moduleData = dailyModule.liveData) != null) {
            moduleResource = (LoadStateResult) moduleData.getValue();
        } else {
            moduleResource = null;
        }
        if ((moduleResource != null ? (PagedList) moduleResource.data : null) != null) {
            for (PaintingTaskBrief brief : (PagedList<PaintingTaskBrief>) moduleResource.data) {
                if (Strings.equals(brief.getId(), id)) {
                    return brief;
                }
            }
        }
        Boolean enableBadgeDailyModule = RemoteFeatureFlags.enableBadgeDailyModule;
        Strings.checkNotNullExpressionValue(enableBadgeDailyModule, "enableBadgeDailyModule");
        if (enableBadgeDailyModule) {
            LoadStateResult badgeDailyResource = PaintingTaskCache.badgeDailyState.getValue().liveData.getValue();
            PagedList badgeDailyList = badgeDailyResource != null ? (PagedList) badgeDailyResource.data : null;
            if (badgeDailyList != null) {
                for (Object item : badgeDailyList) {
                    PaintingTaskBrief brief = (PaintingTaskBrief) item;
                    String briefId = brief != null ? brief.getId() : null;
                    if (briefId == null) {
                        briefId = "";
                    }
                    if (Strings.equals(briefId, id)) {
                        if (brief != null) {
                            return brief;
                        }
                        break;
                    }
                }
            }
        }
        // Unlike the main, hot and latest lists, both search caches are reached through their
        // getters with no isInitialized check. In each, search results are checked before
        // recommendations.
        LoadStateResult searchResource = (LoadStateResult) getSearchCache().liveData.getValue();
        if ((searchResource != null ? (SearchResult) searchResource.data : null) != null) {
            SearchResult result = (SearchResult) searchResource.data;
            for (PaintingTaskBrief brief : result.getSearchList()) {
                if (Strings.equals(brief.getId(), id)) {
                    return brief;
                }
            }
            for (PaintingTaskBrief brief : result.getRecList()) {
                if (Strings.equals(brief.getId(), id)) {
                    return brief;
                }
            }
        }
        LoadStateResult searchStateResource = (LoadStateResult) getSearchCacheState().liveData.getValue();
        if ((searchStateResource != null ? (SearchResult) searchStateResource.data : null) != null) {
            SearchResult result = (SearchResult) searchStateResource.data;
            for (PaintingTaskBrief brief : result.getSearchList()) {
                if (Strings.equals(brief.getId(), id)) {
                    return brief;
                }
            }
            for (PaintingTaskBrief brief : result.getRecList()) {
                if (Strings.equals(brief.getId(), id)) {
                    return brief;
                }
            }
        }
        // Only the main list's full list is searched, and only when the main list has already been
        // created.
        if (PaintingTaskCache.mainList$delegate.isInitialized()) {
            LoadStateResult mainListResource = (LoadStateResult) getMainListState().liveData.getValue();
            if (mainListResource != null) {
                PaintingTaskBriefList briefList = (PaintingTaskBriefList) mainListResource.data;
                if (briefList != null) {
                    List<PaintingTaskBrief> fullList = briefList.getFullList();
                    if (fullList != null) {
                        for (PaintingTaskBrief brief : fullList) {
                            if (Strings.equals(brief.getId(), id)) {
                                return brief;
                            }
                        }
                    }
                }
            }
        }
        // The map-based sources follow, each in the order its keys were first requested: task
        // lists, card events, puzzle events, badge events, badges, every module including the
        // daily one again, recommendations and similar results.
        for (Map.Entry entry : (Set<Map.Entry>) PaintingTaskCache.taskListMap.entrySet()) {
            LoadStateResult taskListResource = ((TaskListRepository) entry.getValue()).liveData.getValue();
            if (taskListResource != null) {
                Iterable taskList = (PagedList) taskListResource.data;
                if (taskList != null) {
                    for (PaintingTaskBrief brief : (Iterable<PaintingTaskBrief>) taskList) {
                        if (Strings.equals(brief.getId(), id)) {
                            return brief;
                        }
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) PaintingTaskCache.cardEventLiveDataMap.entrySet()) {
            LoadStateResult cardEventResource = (LoadStateResult) ((CardEventRepository) entry.getValue()).liveData.getValue();
            if (cardEventResource != null) {
                CardEventInfo cardEventInfo = (CardEventInfo) cardEventResource.data;
                if (cardEventInfo != null) {
                    List<PaintingTaskBrief> resList = cardEventInfo.getResList();
                    if (resList != null) {
                        for (PaintingTaskBrief brief : resList) {
                            if (Strings.equals(brief.getId(), id)) {
                                return brief;
                            }
                        }
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) PaintingTaskCache.textLiveDataMap.entrySet()) {
            LoadStateResult puzzleResource = (LoadStateResult) ((PuzzleEventRepository) entry.getValue()).liveData.getValue();
            if (puzzleResource != null) {
                PuzzleEventInfo puzzleEventInfo = (PuzzleEventInfo) puzzleResource.data;
                if (puzzleEventInfo != null) {
                    List<PaintingTaskBrief> resList = puzzleEventInfo.getResList();
                    if (resList != null) {
                        for (PaintingTaskBrief brief : resList) {
                            if (Strings.equals(brief.getId(), id)) {
                                return brief;
                            }
                        }
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) PaintingTaskCache.eventLiveDataMap.entrySet()) {
            LoadStateResult badgeEventResource = (LoadStateResult) ((BadgeEventRepository) entry.getValue()).liveData.getValue();
            if (badgeEventResource != null) {
                BadgeEventInfo badgeEventInfo = (BadgeEventInfo) badgeEventResource.data;
                if (badgeEventInfo != null) {
                    List<PaintingTaskBrief> resList = badgeEventInfo.getResList();
                    if (resList != null) {
                        for (PaintingTaskBrief brief : resList) {
                            if (Strings.equals(brief.getId(), id)) {
                                return brief;
                            }
                        }
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) PaintingTaskCache.badgeLiveDataMap.entrySet()) {
            LoadStateResult badgeResource = (LoadStateResult) ((BadgeRepository) entry.getValue()).liveData.getValue();
            if (badgeResource != null) {
                Badge badge = (Badge) badgeResource.data;
                if (badge != null) {
                    List<PaintingTaskBrief> resList = badge.getResList();
                    if (resList != null) {
                        for (PaintingTaskBrief brief : resList) {
                            if (Strings.equals(brief.getId(), id)) {
                                return brief;
                            }
                        }
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) PaintingTaskCache.moduleLiveDataMap.entrySet()) {
            LoadStateResult moduleEntryResource = ((ModuleRepository) entry.getValue()).liveData.getValue();
            if (moduleEntryResource != null) {
                Iterable moduleList = (PagedList) moduleEntryResource.data;
                if (moduleList != null) {
                    for (PaintingTaskBrief brief : (Iterable<PaintingTaskBrief>) moduleList) {
                        if (Strings.equals(brief.getId(), id)) {
                            return brief;
                        }
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) PaintingTaskCache.recTaskMap.entrySet()) {
            LoadStateResult recResource = (LoadStateResult) ((RecTaskRepository) entry.getValue()).liveData.getValue();
            if (recResource != null) {
                RecTaskBriefList recTaskBriefList = (RecTaskBriefList) recResource.data;
                if (recTaskBriefList != null) {
                    List<PaintingTaskBrief> fullList = recTaskBriefList.getFullList();
                    if (fullList != null) {
                        for (PaintingTaskBrief brief : fullList) {
                            if (Strings.equals(brief.getId(), id)) {
                                return brief;
                            }
                        }
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) PaintingTaskCache.idLiveDataMap.entrySet()) {
            LoadStateResult similarResource = (LoadStateResult) ((SimilarRepository) entry.getValue()).liveData.getValue();
            if (similarResource != null) {
                SimilarResource similar = (SimilarResource) similarResource.data;
                if (similar != null) {
                    List<PaintingTaskBrief> resultList = similar.getResultList();
                    if (resultList != null) {
                        for (PaintingTaskBrief brief : resultList) {
                            if (Strings.equals(brief.getId(), id)) {
                                return brief;
                            }
                        }
                    }
                }
            }
        }
        // The hot and latest lists are used only when their state is SUCCESS, while the earlier
        // sources accept whatever data their LiveData holds.
        boolean hotListInitialized = PaintingTaskCache.hotList$delegate.isInitialized();
        LoadState success = LoadState.SUCCESS;
        if (hotListInitialized) {
            LoadStateResult hotResource = (LoadStateResult) getHotList().loadState.getValue();
            if (hotResource != null && hotResource.state == success) {
                Iterable hotList = (PagedList) hotResource.data;
                if (hotList != null) {
                    for (PaintingTaskBrief brief : (Iterable<PaintingTaskBrief>) hotList) {
                        if (Strings.equals(brief.getId(), id)) {
                            return brief;
                        }
                    }
                }
            }
        }
        if (PaintingTaskCache.latestList$delegate.isInitialized()) {
            LoadStateResult latestResource = (LoadStateResult) getLatestList().loadState.getValue();
            if (latestResource != null && latestResource.state == success) {
                Iterable latestList = (PagedList) latestResource.data;
                if (latestList != null) {
                    for (PaintingTaskBrief brief : (Iterable<PaintingTaskBrief>) latestList) {
                        if (Strings.equals(brief.getId(), id)) {
                            return brief;
                        }
                    }
                }
            }
        }
        // Reached when no source holds the id. getPaintingTaskLiveData and getPaintingTaskProgress
        // pass this null into the new PaintingTaskResource.
        return null;
    }

    /**
     * The three flags and from only take effect when the repository is first created. A later call
     * with the same key returns the existing LiveData whatever flags it passes.
     */
    public static MutableLiveData getTaskListLiveData(String taskListKey, boolean fallbackToSearchAll, boolean preloadNetworkState, boolean searchAll, String from) {
        Strings.checkNotNullParameter(taskListKey, "taskListKey");
        Strings.checkNotNullParameter(from, "from");
        LinkedHashMap linkedHashMap = PaintingTaskCache.taskListMap;
        TaskListRepository repository = (TaskListRepository) linkedHashMap.get(taskListKey);
        if (repository != null) {
            return repository.liveData;
        }
        TaskListRepository newRepository = new TaskListRepository(taskListKey, fallbackToSearchAll, preloadNetworkState, searchAll, from);
        linkedHashMap.put(taskListKey, newRepository);
        return newRepository.liveData;
    }

    /**
     * Uses all flags false and an empty from.
     */
    public static MutableLiveData getDefaultTaskListLiveData(String taskListKey) {
        return getTaskListLiveData(taskListKey, false, false, false, "");
    }

    /**
     * Bit 8 of flags selects a reload, so flags 8 or 9 reload a cached resource and 0 or 7 do not.
     * A newly created resource is never reloaded here. The progress LiveData is returned rather
     * than the task LiveData.
     */
    public static MutableLiveData getPaintingTaskProgress(Application appContext, String id, int flags) {
        int reload = (flags & 8) != 0 ? 1 : 0;
        Strings.checkNotNullParameter(appContext, "appContext");
        Strings.checkNotNullParameter(id, "id");
        LinkedHashMap linkedHashMap = PaintingTaskCache.paintingTaskMap;
        PaintingTaskResource resource = (PaintingTaskResource) linkedHashMap.get(id);
        LogUtils.d("PaintingTaskManager", "getPaintingTaskProgress, cacheTaskResource: " + resource);
        if (resource != null) {
            if (reload != 0) {
                resource.reload();
            }
            return resource.progressLiveData;
        } else {
            PaintingTaskBrief paintingTaskBrief = findPaintingTaskBrief(id);
            PaintingTaskResource newResource = new PaintingTaskResource(appContext, id, paintingTaskBrief);
            linkedHashMap.put(id, newResource);
            return newResource.progressLiveData;
        }
    }

    /**
     * Adds a resource only when the id is absent, so an existing resource and its brief are never
     * replaced. The stored brief becomes the first source findPaintingTaskBrief checks for that
     * id.
     */
    public void cacheTask(Application application, PaintingTaskBrief taskBrief) {
        Strings.checkNotNullParameter(taskBrief, "taskBrief");
        String id = taskBrief.getId();
        LinkedHashMap linkedHashMap = PaintingTaskCache.paintingTaskMap;
        if (linkedHashMap.get(id) == null) {
            linkedHashMap.put(id, new PaintingTaskResource(application, id, taskBrief));
        }
    }

    /**
     * Every name gets the same no-op logger, so anything logged through this factory is discarded.
     */
    @Override
    public Logger getLogger(String name) {
        return NOPLogger.NOP_LOGGER;
    }

    /**
     * The value must be a Throwable or the cast throws ClassCastException. Exceptions.propagate
     * rethrows runtime exceptions and errors as they are and wraps checked ones in a
     * RuntimeException, so any error routed here ends up thrown.
     */
    @Override
    public void accept(Object value) {
        throw Exceptions.propagate((Throwable) value);
    }

    /**
     * Both payload classes share one ValueEncoder. The configurator must also be an
     * EncoderRegistry, or the cast throws.
     */
    @Override
    public void configure(EncoderConfig configurator) {
        ValueEncoder encoder = ValueEncoder.INSTANCE;
        EncoderRegistry registry = (EncoderRegistry) configurator;
        registry.registerEncoder(EventPayload.class, encoder);
        registry.registerEncoder(BatchPayload.class, encoder);
    }

    /**
     * Component creation is delegated to Registrar's component factory with the given container.
     */
    @Override
    public Object create(ComponentLookup container) {
        return Registrar._lambda$getComponents$0$Registrar(container);
    }

    // Luhn checksum over the whitespace-free text of 12 to 19 digits.
    public boolean isLuhnValid(TextView textView) {
        boolean crashing = CrashGuard.isCrashing(this);
        boolean inRange = false;
        if (crashing) {
            return false;
        }
        // Any throw, including one from reading the text, is recorded against this instance and
        // the method returns false.
        try {
            String text = ViewTextReader.getText(textView);
            // Every whitespace character is removed first, so "4111 1111 1111 1111" becomes 16
            // digits before the length test.
            String paddedText = new Regex("\\s").replace(text, "");
            int length = paddedText.length();
            // The range test runs on the stripped text: 12 through 19 characters pass, so a
            // 20-digit run or an 11-digit one is rejected without summing.
            if (12 <= length) {
                if (length < 20) {
                    inRange = true;
                }
            }
            if (!inRange) {
                return false;
            }
            // Reversing lets the loop start at the rightmost digit, so every second digit from the
            // right is doubled, beginning with the second.
            StringBuilder reversed = new StringBuilder(paddedText).reverse();
            int reversedLength = reversed.length();
            int doubleNext = 0;
            int sum = 0;
            // For "4111111111111111" reversed, the eight undoubled ones give 8, the seven doubled
            // ones give 14 and the doubled 4 gives 8, for a total of 30.
            for (int index = 0; index < reversedLength; index++) {
                char charAt = reversed.charAt(index);
                if (Character.isDigit(charAt)) {
                    int digit = Character.digit((int) charAt, 10);
                    if (digit >= 0) {
                        if (doubleNext != 0) {
                            digit *= 2;
                            // Subtracting 9 from a two-digit doubled value is what digit % 10 + 1
                            // does: 8 doubles to 16 and becomes 7, and 9 doubles to 18 and becomes
                            // 9.
                            if (digit > 9) {
                                digit = (digit % 10) + 1;
                            }
                        }
                        sum += digit;
                        doubleNext = doubleNext == 0 ? 1 : 0;
                    } else {
                        throw new IllegalArgumentException("Char " + charAt + " is not a decimal digit");
                    }
                } else {
                    // Any non-digit left after whitespace removal, such as a dash, fails the check
                    // at once.
                    return false;
                }
            }
            // A sum that is a multiple of 10 passes, so the total of 30 above is accepted, while a
            // total of 31 would not be.
            if (sum % 10 == 0) {
                return true;
            }
        } catch (Throwable th) {
            CrashGuard.handle(this, th);
        }
        return false;
    }
}
