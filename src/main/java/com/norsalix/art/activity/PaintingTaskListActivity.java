/*
 * The launcher screen of the task lists. onCreate takes its view models, reads the privacy flag
 * and starts the ad loaders. It then routes every LiveData and async reply to a
 * PaintingTaskListCallback with its own id, which calls back into the public methods and fields
 * here. Tabs are fragments in fl_content that are shown or hidden by key rather than replaced.
 * onResume reloads the repository each time the screen comes back.
 */
package com.norsalix.art.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.coloring.book.paint.by.number.R;
import com.ixvonix.lib.AdLoaders;
import com.ixvonix.lib.AdTicketViewModel;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BillingViewModel;
import com.ixvonix.lib.ConsentRegion;
import com.ixvonix.lib.DateFormatter;
import com.ixvonix.lib.HintRewardViewModel;
import com.ixvonix.lib.LiveDataObserver;
import com.ixvonix.lib.MyWorksFragment;
import com.ixvonix.lib.PaintingTaskListCallback;
import com.ixvonix.lib.PaintingTaskListViewModel;
import com.ixvonix.lib.PaintingTaskManager;
import com.ixvonix.lib.SyncStatusReporter;
import com.ixvonix.lib.TabInfo;
import com.ixvonix.lib.TaskRepository;
import com.norsalix.art.model.CollectDialogViewModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * The task list, the app's launcher: its tabs (Daily, My Works) over the hint count and the VIP
 * mark. Each of its callbacks is a PaintingTaskListCallback with the id of what it handles.
 */
public class PaintingTaskListActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the activity's ViewModelProvider. The view models outlive a
     * configuration change, and these fields are refilled after one.
     */
    public HintRewardViewModel hintRewardViewModel;
    /**
     * A boxed Boolean: updateHintState unboxes it, so setting it to null would throw there.
     */
    public Boolean unlimitedHint = false;
    public boolean isSubscribed;
    public BillingViewModel mBillingViewModel;
    public AdTicketViewModel adTicketViewModel;
    public PaintingTaskListViewModel paintingTaskListViewModel;
    public CollectDialogViewModel collectDialogViewModel;
    /**
     * An AtomicBoolean, so a single compareAndSet can claim the attribution start once.
     */
    public final AtomicBoolean attributionStarted = new AtomicBoolean();
    /** Set once the privacy policy was agreed to. */
    public boolean privacyDialogSuppressed;
    public final Set<String> trackedKeys = new HashSet<>();
    /**
     * The key of the selected tab. It stays null until the first selectTab, so applyTabInfoList
     * falls back to the first tab.
     */
    private String currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_painting_task_list);
        ViewModelProvider provider = new ViewModelProvider(this);
        hintRewardViewModel = provider.get(HintRewardViewModel.class);
        mBillingViewModel = provider.get(BillingViewModel.class);
        adTicketViewModel = provider.get(AdTicketViewModel.class);
        paintingTaskListViewModel = provider.get(PaintingTaskListViewModel.class);
        collectDialogViewModel = provider.get(CollectDialogViewModel.class);
        // Read before any callback is wired, so the handlers see the stored agreement.
        privacyDialogSuppressed = PaintingTaskManager.getBooleanPref(this, "prefPrivacyPolicyAgreed", false);
        AdLoaders.init(this);
        // Each observe pairs a LiveData with the callback id that handles its values.
        observe(hintRewardViewModel.unlimitedHint, 1);
        observe(mBillingViewModel.subscribed, 2);
        observe(mBillingViewModel.removeAds, 3);
        observe(paintingTaskListViewModel.tabInfoList, 6);
        observe(paintingTaskListViewModel.trackedKeys, 7);
        // The repository's updates are observed twice, under ids 4 and 11, so each emission
        // reaches both handlers.
        observe(TaskRepository.getInstance().updates, 4);
        observe(TaskRepository.getInstance().updates, 11);
        // The consent region lookup replies through callback id 5.
        ConsentRegion.request(new PaintingTaskListCallback(this, 5));
        // A deep link in the launching intent goes to callback id 10 as a string right away; a
        // plain launch has no data and skips this.
        Uri link = getIntent().getData();
        if (link != null) {
            new PaintingTaskListCallback(this, 10).invoke(link.toString());
        }
        SyncStatusReporter.syncNow(this, this::getString);
        findViewById(R.id.tv_gallery).setOnClickListener(v -> startActivity(new Intent(this, GalleryActivity.class)));
    }

    /** After a cloud sync, the task lists load again. */
    public void refreshAfterSync() {
        PaintingTaskManager.refreshTaskLists();
        PaintingTaskManager.refreshAllCaches();
    }

    /**
     * LiveDataObserver kind 0 forwards each value to the callback. Because the observer is bound
     * to this activity's lifecycle, it stops when the activity is destroyed.
     */
    private void observe(LiveData<?> source, int id) {
        source.observe(this, new LiveDataObserver(0, new PaintingTaskListCallback(this, id)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first one after onCreate.
        TaskRepository.getInstance().reload();
    }

    public void updateHintState() {
        TextView hints = findViewById(R.id.tv_hint_count);
        // Unlimited hints win over the stored count.
        hints.setText(unlimitedHint ? getString(R.string.hints_unlimited)
                : getString(R.string.hints_count, PaintingTaskManager.getIntPrefZero(this, "prefHintCount")));
    }

    public void updateSubscriptionState() {
        findViewById(R.id.tv_vip).setVisibility(isSubscribed ? View.VISIBLE : View.GONE);
    }

    /** The tab bar gives way while the list scrolls down and returns when it scrolls up. */
    public void handleScroll(float dx, float dy) {
        // A dy of zero leaves the bar as it is: dy 12 hides it and dy -5 shows it again. dx is not
        // used.
        if (dy != 0) {
            findViewById(R.id.ll_tabs).setVisibility(dy > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows a daily quest hint, at most once a day for its key. */
    public static void showDailyQuestHint(int drawableRes, PaintingTaskListActivity activity, String prefKey) {
        // The day is formatted and compared with the value stored under the key. A second call on
        // the same day returns before touching the view.
        String today = DateFormatter.format(System.currentTimeMillis(), 2);
        if (today.equals(PaintingTaskManager.getStringPref(activity, prefKey))) {
            return;
        }
        // The day is stored before the hint is shown, so a hint that is never tapped still counts
        // for today.
        PaintingTaskManager.putStringPref(activity, prefKey, today);
        ImageView hint = activity.findViewById(R.id.iv_daily_quest_hint);
        hint.setImageResource(drawableRes);
        hint.setVisibility(View.VISIBLE);
        // Tapping hides it; only a call on a later day shows it again.
        hint.setOnClickListener(v -> v.setVisibility(View.GONE));
    }

    /** Keeps the install's referrer. */
    public static void handleReferrer(PaintingTaskListActivity activity, String referrer) {
        // Stored in prefs and also logged as an analytics event.
        PaintingTaskManager.putStringPref(activity, "prefReferrer", referrer);
        Analytics.logEvent("referrer", referrer, "Install_Referrer");
    }

    /** Builds the tab bar from the list and shows the current tab (the first when it is gone). */
    public static void applyTabInfoList(PaintingTaskListActivity activity, List<TabInfo> tabs) {
        LinearLayout bar = activity.findViewById(R.id.ll_tabs);
        // The bar is rebuilt from scratch for each list, so tabs that are gone disappear.
        bar.removeAllViews();
        // With tabs [daily, works] and currentTab works, works is shown. If works drops out of the
        // new list, daily is shown. An empty list selects nothing.
        TabInfo shown = tabs.isEmpty() ? null : tabs.get(0);
        for (TabInfo tab : tabs) {
            TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tab, bar, false);
            view.setText(tab.titleRes);
            view.setTag(tab.key);
            // Each click listener captures its own TabInfo.
            view.setOnClickListener(v -> activity.selectTab(tab));
            bar.addView(view);
            if (tab.key.equals(activity.currentTab)) {
                shown = tab;
            }
        }
        if (shown != null) {
            activity.selectTab(shown);
        }
    }

    private void selectTab(TabInfo tab) {
        currentTab = tab.key;
        LinearLayout bar = findViewById(R.id.ll_tabs);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Selection follows the tags set in applyTabInfoList, so the tab views must carry the
            // tab keys.
            bar.getChildAt(i).setSelected(tab.key.equals(bar.getChildAt(i).getTag()));
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            // Only fragments in fl_content are hidden. A fragment outside any container has id 0
            // and is left alone.
            if (!tab.key.equals(fragment.getTag()) && fragment.getId() == R.id.fl_content) {
                transaction.hide(fragment);
            }
        }
        // The tab key doubles as the fragment tag. An existing fragment is shown again with its
        // state; a missing one is created and added once.
        Fragment fragment = manager.findFragmentByTag(tab.key);
        if (fragment == null) {
            fragment = tab.createFragment();
            // The callback hides the bar while highlight is true, keeping its space, and shows it
            // again otherwise.
            if (fragment instanceof MyWorksFragment) {
                ((MyWorksFragment) fragment).dismissCallback = highlight -> {
                    bar.setVisibility(highlight ? View.INVISIBLE : View.VISIBLE);
                    return Unit.INSTANCE;
                };
            }
            transaction.add(R.id.fl_content, fragment, tab.key);
        } else {
            transaction.show(fragment);
        }
        // commit is asynchronous, so the fragments change on a later main-thread pass. Committing
        // after the activity has saved its state throws IllegalStateException.
        transaction.commit();
    }
}
