/*
 * Tests of PaintingTaskPager, the paged lists served by the content server: loading, the refresh
 * flags and failure.
 */
package com.ixvonix.lib;

import static com.ixvonix.lib.ContentTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.paging.PagedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The hot and latest lists of users' works. */
@RunWith(RobolectricTestRunner.class)
public class PaintingTaskPagerTest {
    private static LoadStateResult<?> result(PaintingTaskPager pager) {
        return (LoadStateResult<?>) pager.loadState.getValue();
    }

    @Test
    public void loadsThenRefreshesOnlyWithBitZero() throws Exception {
        ContentTestSupport.setUp();
        PaintingTaskPager hot = PaintingTaskManager.getHotList();
        // getHotList returns one shared pager; it loads itself, posting LOADING and then SUCCESS.
        assertSame(hot, PaintingTaskManager.getHotList());
        List<LoadState> states = new ArrayList<>();
        hot.loadState.observeForever(value -> states.add(((LoadStateResult<?>) value).state));
        await(() -> states.contains(LoadState.SUCCESS));
        assertEquals(Arrays.asList(LoadState.LOADING, LoadState.SUCCESS), states);
        PagedList<?> list = (PagedList<?>) result(hot).data;
        // The first page holds 50 works: h50 is present, h51 is not, and an empty id matches
        // nothing.
        assertEquals(50, list.size());
        assertTrue(hot.containsId("h50"));
        assertFalse(hot.containsId("h51"));
        assertFalse(hot.containsId(""));

        // Flags 2 lack bit 0, so the list object is kept; flags 1 reload it into a new list.
        PaintingTaskPager.refresh(hot, 2);
        await(() -> true);
        assertSame(list, result(hot).data);
        // a reload posts LOADING and then SUCCESS with a new list (the two posts may merge into one)
        PaintingTaskPager.refresh(hot, 1);
        await(() -> result(hot).state == LoadState.SUCCESS && result(hot).data != list);

        PaintingTaskPager latest = PaintingTaskManager.getLatestList();
        await(() -> result(latest) != null && result(latest).state == LoadState.SUCCESS);
        assertTrue(latest.containsId("l1"));
    }

    @Test
    public void aFailedLoadIsAnError() throws Exception {
        // every request answered "not found"
        System.setProperty(ApiHolder.BASE_URL_PROPERTY, ContentTestSupport.setUp().baseUrl() + "gone/");
        PaintingTaskPager pager = new PaintingTaskPager(1);
        await(() -> result(pager) != null && result(pager).state != LoadState.LOADING);
        assertNull(result(pager).data);
        assertEquals(LoadState.ERROR, result(pager).state);
        assertEquals("filterUgc: list is empty", result(pager).message);
    }
}
