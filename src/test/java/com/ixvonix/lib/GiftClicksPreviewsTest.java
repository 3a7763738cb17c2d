/*
 * Runs against a PuzzleEventActivity built for task t1, set up and idled before each test. It
 * covers the constellation gift dialog's three buttons, the logging order of the click wrappers on
 * ListNoDataView and PlayMusicButtonView, the Glide options that the preview loaders pick, and
 * AppViewModel's lazy values. Glide requests are read back from the custom view target tag, and
 * request and field open their private fields by reflection.
 */
package com.ixvonix.lib;

import static com.ixvonix.lib.ContentTestSupport.await;
import static com.ixvonix.lib.MainScreenTestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.coloring.book.paint.by.number.R;
import com.norsalix.art.activity.GalleryActivity;
import com.norsalix.art.activity.PuzzleEventActivity;
import com.norsalix.art.model.ConstellationInfo;
import com.norsalix.art.view.ListNoDataView;
import com.norsalix.art.view.PlayMusicButtonView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The constellation gift dialog, the click wrapper's kinds, the preview loader and the app view model. */
@RunWith(RobolectricTestRunner.class)
public class GiftClicksPreviewsTest {
    private PuzzleEventActivity activity;

    @Before
    public void setUp() {
        ShadowLog.clear();
        // The t1 extra matches the tasks/t1/preview.png path that the preview test expects.
        activity = Robolectric.buildActivity(PuzzleEventActivity.class, new Intent().putExtra("task_id", "t1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGiftDialogRecordsItselfAndItsButtonsShareDownloadAndClose() {
        assertFalse(ConstellationInfo.Companion.getConstellationInfo().isFinishDialogShown());
        FragmentManager fm = activity.getSupportFragmentManager();
        ConstellationFinishDialog dialog = new ConstellationFinishDialog();
        dialog.show(fm, "gift");
        // Executing the pending transactions makes the dialog show now, so its views and the shown
        // flag can be checked at once.
        fm.executePendingTransactions();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Share", dialog.tvShare.getText().toString());
        assertTrue(ConstellationInfo.Companion.getConstellationInfo().isFinishDialogShown());
        assertTrue(logged("GachaEvent_GetGiftDialog_show"));

        dialog.tvShare.performClick();
        // Share starts a chooser, and the text sits in the inner intent carried as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.constellation_gift_share_text), send.getStringExtra(Intent.EXTRA_TEXT));

        dialog.tvDownload.performClick();
        // Download writes constellation_gift.png into the app's external Pictures folder; a
        // non-zero length shows the image was written, and the toast names the same path.
        File saved = new File(activity.getExternalFilesDir("Pictures"), "constellation_gift.png");
        assertTrue(saved.length() > 0);
        assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());

        dialog.ivClose.performClick();
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("gift"));
    }

    @Test
    public void theGalleryBannerBuysRemoveAdsThenLogsItsClick() throws Exception {
        ContentTestSupport.setUp();
        // launchedPurchases is shared across tests, so it is emptied before the banner click to
        // leave exactly one purchase.
        BillingClient.launchedPurchases().clear();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        gallery.findViewById(R.id.tv_gallery_banner).performClick();
        await(() -> true);
        assertEquals(List.of("6.99_remove_ads"), BillingClient.launchedPurchases());
        assertTrue(logged("Gallery_Banner_onClick type=noads"));
    }

    @Test
    public void eachKindRunsItsListenerFirstAndOnlyARetryThatReturnsIsLogged() {
        List<Boolean> loggedBefore = new ArrayList<>();
        ListNoDataView noData = new ListNoDataView(activity, null);
        // The listener notes whether the click was already logged when it ran; false shows that
        // the listener runs before the logging.
        noData.setOnRetryClickListener(v -> loggedBefore.add(logged("Nodata_TryAgainButton_onClick")));
        noData.retry.performClick();
        assertEquals(List.of(false), loggedBefore);
        assertTrue(logged("Nodata_TryAgainButton_onClick"));

        ShadowLog.clear();
        // A listener that throws skips the logging altogether, so only a click whose listener
        // returns normally is logged.
        noData.setOnRetryClickListener(v -> {
            throw new IllegalStateException("retry failed");
        });
        try {
            noData.retry.performClick();
        } catch (IllegalStateException expected) {
            // the wrapped listener's failure reaches the caller
        }
        assertFalse(logged("Nodata_TryAgainButton_onClick"));

        // The music button runs its listener too, appending true, yet writes nothing under the
        // Analytics tag.
        PlayMusicButtonView music = new PlayMusicButtonView(activity, null);
        music.setOnClickListener(v -> loggedBefore.add(true));
        music.performClick();
        assertEquals(List.of(false, true), loggedBefore);
        assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());
    }

    @Test
    public void thePuzzleEventLoadsItsSavedPreviewSquareAtTheLaidOutWidthPastTheCaches() throws Exception {
        AppCompatImageView preview = (AppCompatImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        BaseRequestOptions<?> options = request(preview);
        // The expected size is the laid-out width capped at 512 for both sides, and the width must
        // be non-zero for the check to mean anything.
        int width = Math.min(preview.getWidth(), 512);
        assertTrue(width > 0);
        assertEquals(new File(activity.getFilesDir(), "tasks/t1/preview.png").getPath(), field(preview.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag), "model"));
        assertEquals(width, options.getOverrideWidth());
        assertEquals(width, options.getOverrideHeight());
        // The event preview bypasses both the memory cache and the disk cache, unlike the previews
        // in the next test.
        assertFalse(options.isMemoryCacheable());
        assertSame(DiskCacheStrategy.NONE, options.getDiskCacheStrategy());
        assertTrue(options.getTransformations().get(Bitmap.class) instanceof PreviewTransformation);
    }

    @Test
    public void previewsAreCappedAt512TallerFor1CachedUnlessSkippedAndNotLoadedIntoAFinishedScreen() throws Exception {
        AppCompatImageView wide = new AppCompatImageView(activity);
        AppCompatImageView narrow = new AppCompatImageView(activity);
        activity.addContentView(wide, new ViewGroup.LayoutParams(800, 100));
        activity.addContentView(narrow, new ViewGroup.LayoutParams(300, 100));
        shadowOf(Looper.getMainLooper()).idle();
        // The second argument decides the shape, 0 giving a square and 1 a taller box, and the
        // last false leaves caching on.
        ImagePreviewHelper.show(wide, 0, "a.png", false);
        ImagePreviewHelper.show(narrow, 1, "b.png", false);
        shadowOf(Looper.getMainLooper()).idle();
        BaseRequestOptions<?> capped = request(wide);
        // Wide is 800 px, so with 0 it gets 512 by 512, while the 300 px narrow view with 1 keeps
        // its width and gets 533 in height.
        assertEquals(512, capped.getOverrideWidth());
        assertEquals(512, capped.getOverrideHeight());
        assertTrue(capped.isMemoryCacheable());
        assertSame(DiskCacheStrategy.AUTOMATIC, capped.getDiskCacheStrategy());
        assertEquals(300, request(narrow).getOverrideWidth());
        assertEquals(533, request(narrow).getOverrideHeight());

        AppCompatImageView unmeasured = new AppCompatImageView(activity);
        // Run directly on a view that was never laid out, the loader with 1 still asks for a
        // height of 910.
        new PreviewImageLoader(unmeasured, 1, "c.png", false, 0).run();
        assertEquals(910, request(unmeasured).getOverrideHeight());

        // Once the activity is finishing, neither loader sets a Glide target on the view, whether
        // its last argument is 0 or 1.
        activity.finish();
        AppCompatImageView late = new AppCompatImageView(activity);
        new PreviewImageLoader(late, 0, "d.png", false, 0).run();
        new PreviewImageLoader(late, 0, "d.png", false, 1).run();
        assertNull(late.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void theAppViewModelsStoresAreTheAppsPrefsAndDatabaseMadeOnFirstUse() {
        // Neither lazy value exists before first use; reading each one then gives the same default
        // prefs and database instances that the rest of the app uses.
        AppViewModel model = new ViewModelProvider(activity).get(AppViewModel.class);
        assertFalse(model.firstLazy.isInitialized() || model.secondLazy.isInitialized());
        assertSame(PaintingTaskManager.getDefaultPrefs(), model.firstLazy.getValue());
        assertSame(AppDatabaseHolder.instance.getDatabase(), model.secondLazy.getValue());
    }

    /** The options of the Glide request that the view holds. */
    private static BaseRequestOptions<?> request(View view) throws Exception {
        return (BaseRequestOptions<?>) field(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag), "requestOptions");
    }

    /**
     * getDeclaredField looks only at the runtime class's own fields, not inherited ones, and
     * setAccessible lets private ones be read.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
