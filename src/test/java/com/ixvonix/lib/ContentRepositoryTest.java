/*
 * Robolectric checks of the content repositories after ContentTestSupport.setUp. Each one must end
 * its LiveData in a LoadStateResult of SUCCESS with the expected data, or of ERROR when the server
 * is down or answers with nothing. Results are reduced to comma-joined id strings, so one
 * table-driven loop can compare many repositories. Further tests cover the side caches the
 * repositories fill, the blocked list, the shared event-item result, the country config, the value
 * map store, and the library list posting only when it changed.
 */
package com.ixvonix.lib;

import static com.ixvonix.lib.ContentTestSupport.await;
import static com.ixvonix.lib.ContentTestSupport.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.norsalix.art.banner.BannerInfo;
import com.norsalix.art.model.Badge;
import com.norsalix.art.model.BadgeEventInfo;
import com.norsalix.art.model.BadgeList;
import com.norsalix.art.model.CardEventInfo;
import com.norsalix.art.model.EventAllItemList;
import com.norsalix.art.model.EventItem;
import com.norsalix.art.model.EventItemList;
import com.norsalix.art.model.NewsInfo;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PaintingTaskBriefList;
import com.norsalix.art.model.PuzzleEventInfo;
import com.norsalix.art.model.RecTaskBriefList;
import com.norsalix.art.model.SearchResult;
import com.norsalix.art.model.ServerData;
import com.norsalix.art.model.SimilarResource;
import com.norsalix.art.model.ThemeInfo;
import com.norsalix.art.request.CountryConfigResponse;
import com.norsalix.art.request.ResultData;
import com.norsalix.art.tasklist.LibraryTaskData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Function;
import java.util.stream.Collectors;

import io.reactivex.functions.Consumer;
import retrofit2.Response;

/** Each repository asks the content server and ends in SUCCESS with its data, or ERROR. */
@RunWith(RobolectricTestRunner.class)
public class ContentRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Keeps list order, so the expected strings also check ordering.
     */
    private static String ids(List<PaintingTaskBrief> list) {
        return list.stream().map(PaintingTaskBrief::getId).collect(Collectors.joining(","));
    }

    private static String items(List<EventItem> list) {
        return list.stream().map(item -> item.id).collect(Collectors.joining(","));
    }

    /** Each row: what it is, the LiveData its repository fills, and what the data shows. */
    private static Object[] row(String name, Callable<LiveData<?>> liveData, Function<Object, String> shown, String expected) {
        // Typed as Object[] so rows with different data types share one loop. The Callable defers
        // building each repository until its row is checked.
        return new Object[] {name, liveData, shown, expected};
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachRepositoryEndsInSuccessWithTheServersData() throws Exception {
        ContentTestSupport.setUp();
        // Made outside its row, so the row's lambda can start a search on it before returning its
        // LiveData.
        SearchRepository search = new SearchRepository();
        // Some expected values: the badge list joins each badge's ids and puts | between badges.
        // Server time is compared in seconds and passes within a minute of now. Events split into
        // card and theme lists. The library row reads titles in German.
        List<Object[]> rows = Arrays.asList(
                row("badge list", () -> new BadgeListRepository().liveData,
                        data -> ((BadgeList) data).badgeList.stream().map(badge -> ids(badge.getResList())).collect(Collectors.joining("|")),
                        "d1,d2,d3,d4|d5,d6,d7,d8"),
                row("badge", () -> PaintingTaskManager.getBadgeLiveData("summer"), data -> ids(((Badge) data).getResList()), "d5,d6,d7,d8"),
                row("all events", () -> new EventListRepository().liveData, data -> items(((EventAllItemList) data).eventItemList),
                        "ev_card,ev_puzzle,ev_badge,ev_old"),
                row("card and theme events", () -> new EventRepository().liveData,
                        data -> items(((EventItemList) data).cardEventItemList) + "|" + items(((EventItemList) data).themeEventItemList),
                        "ev_card,ev_old|ev_puzzle,ev_badge"),
                row("card event", () -> PaintingTaskManager.getCardEventLiveData("ev_card"), data -> ids(((CardEventInfo) data).getResList()), "d9,d10,d11"),
                row("puzzle event", () -> PaintingTaskManager.getTextLiveData("ev_puzzle"), data -> ids(((PuzzleEventInfo) data).getResList()), "d12,d13,d14,d15"),
                row("badge event", () -> PaintingTaskManager.getEventLiveData("ev_badge"), data -> ids(((BadgeEventInfo) data).getResList()), "d16,d17,d18"),
                row("news (the task-list kind)", () -> new NewsRepository().liveData,
                        data -> ((List<NewsInfo>) data).stream().map(news -> news.getPaintingTaskBrief().getId()).collect(Collectors.joining(",")),
                        "d21,d22,d23"),
                row("server data", () -> new ServerRepository().serverData,
                        data -> String.valueOf(Math.abs(((ServerData) data).serverTime - System.currentTimeMillis() / 1000) < 60), "true"),
                row("similar", () -> PaintingTaskManager.getIdLiveData(5), data -> ids(((SimilarResource) data).getResultList()), "d6,d7,d8,d9,d10,d11"),
                row("theme", () -> new ThemeRepository().liveData, data -> ((ThemeInfo) data).name + " " + ids(((ThemeInfo) data).resList),
                        "Ocean m1,m2,m3,m4,m5"),
                row("brief list", () -> new BriefListRepository("alt").liveData, data -> ids(((PaintingTaskBriefList) data).getFullList()),
                        "a1,a2,a3,a4,a5,a6"),
                row("rec tasks", () -> RecTaskRepository.getLiveData("s5"), data -> ids(((RecTaskBriefList) data).getFullList()), "s6,s7,s8,s9"),
                row("daily list", () -> new DailyTaskResource().dailyList, data -> String.valueOf(((List<?>) data).size()), "120"),
                row("module (paged)", () -> PaintingTaskManager.getModuleLiveData(1, "badge"), data -> ids((List<PaintingTaskBrief>) data),
                        "ba1,ba2,ba3,ba4,ba5,ba6,ba7,ba8"),
                row("badge daily (paged)", () -> new BadgeDailyRepository().liveData, data -> ids((List<PaintingTaskBrief>) data),
                        "bd1,bd2,bd3,bd4,bd5,bd6,bd7"),
                row("gifs", () -> new GifRepository().liveData,
                        data -> ((List<String>) data).stream().map(url -> url.substring(url.lastIndexOf('/') + 1)).collect(Collectors.joining(",")),
                        "1.gif,2.gif,3.gif"),
                row("banners by rank", () -> new BannerRepository().liveData,
                        data -> ((List<BannerInfo>) data).stream().map(banner -> banner.id).collect(Collectors.joining(",")),
                        "new_pictures,spring_sale,halloween"),
                row("library", () -> new LibraryTaskListResource().taskList,
                        data -> ((List<LibraryTaskData>) data).stream().map(list -> list.getKey() + " " + list.getTitle("de")).collect(Collectors.joining(",")),
                        "library_bonus Extra,daily Daily"),
                row("search, keywords kept", () -> {
                    // The search runs inside the Callable, so it starts only when its row is
                    // reached.
                    search.search("flower");
                    return search.liveData;
                }, data -> ((SearchResult) data).getKeywords() + " " + ((SearchResult) data).getSearchList().size() + " " + ids(((SearchResult) data).getRecList()),
                        "flower 10 h1,h2,h3,h4"));
        for (Object[] row : rows) {
            // Each row's Callable is called here, so its repository's request starts only now;
            // result gives the LoadStateResult checked below.
            LoadStateResult<?> result = result(((Callable<LiveData<?>>) row[1]).call());
            // The row name is the assertion message, naming the repository that failed.
            assertEquals((String) row[0], LoadState.SUCCESS, result.state);
            assertEquals((String) row[0], row[3], ((Function<Object, String>) row[2]).apply(result.data));
        }
        // the lookup sees the keyed repositories' data
        for (String id : new String[] {"d7", "d10", "d13", "d17", "s8", "ba2"}) {
            assertEquals(id, PaintingTaskManager.findPaintingTaskBrief(id).getId());
        }
    }

    @Test
    public void failedRequestsEndInErrorWithTheMessageOrTheFallback() throws Exception {
        ContentTestSupport.setUp();
        // serverDown follows setUp, so every request below fails to connect.
        ContentTestSupport.serverDown();
        SearchRepository search = new SearchRepository();
        // The search starts first, so its LiveData is checked along with the rest.
        search.search("cat");
        List<LiveData<?>> errors = Arrays.asList(new BadgeListRepository().liveData, new BadgeRepository("spring").liveData,
                new EventListRepository().liveData, new EventRepository().liveData, new NewsRepository().liveData,
                new SimilarRepository(3).liveData, new ThemeRepository().liveData, new BriefListRepository("main").liveData,
                RecTaskRepository.getLiveData("d1"), new DailyTaskResource().dailyList, new BadgeEventRepository("ev_badge").liveData,
                new CardEventRepository("ev_card").liveData, new PuzzleEventRepository("ev_puzzle").liveData, search.liveData);
        for (LiveData<?> liveData : errors) {
            LoadStateResult<?> result = result(liveData);
            assertEquals(LoadState.ERROR, result.state);
            // The message doubles as the assertion text, so a mismatch shows what came back.
            assertTrue(result.message, result.message.contains("Failed to connect"));
        }
        // Even in error, the search result keeps its keywords.
        assertEquals("cat", ((SearchResult) search.liveData.getValue().data).getKeywords());
        // the banners fall back to an empty list; the text to the default one
        assertEquals(0, ((List<?>) result(new BannerRepository().liveData).data).size());
        TextInfoRepository text = new TextInfoRepository("welcome");
        // The text is a plain value, not a LoadStateResult, so the test waits until it is set.
        await(() -> text.text.getValue() != null);
        assertEquals("Have fun painting!", text.text.getValue());
    }

    @Test
    public void nullResponsesAndUnknownKeys() throws Exception {
        ContentTestSupport.setUp();
        // search: blank keywords are refused (a null body), no match gives null data: both errors keeping the keywords
        SearchRepository search = new SearchRepository();
        search.search(" ");
        assertEquals("Null request response", result(search.liveData).message);
        // Cleared so the first search's error is not read as the second search's outcome.
        search.liveData.setValue(null);
        search.search("zebra");
        assertEquals("No data available", result(search.liveData).message);
        assertEquals("zebra", ((SearchResult) search.liveData.getValue().data).getKeywords());
        // an unknown badge or card is an error; an unknown puzzle leaves its data unset
        assertEquals("Null request response", result(PaintingTaskManager.getBadgeLiveData("winter")).message);
        // A card error uses its own message, unlike the badge's null-body one.
        assertEquals("data is null", result(PaintingTaskManager.getCardEventLiveData("nope")).message);
        PuzzleEventRepository puzzle = new PuzzleEventRepository("nope");
        TextInfoRepository text = new TextInfoRepository("nope");
        // Awaiting the text also gives the earlier puzzle request time to finish before its null
        // is checked.
        await(() -> text.text.getValue() != null);
        assertEquals("Have fun painting!", text.text.getValue());
        assertNull(puzzle.liveData.getValue());
        // A known key gets the server's text; an unknown key, or a server out of reach, gets the
        // default.
        assertEquals("Welcome back!", awaitText(new TextInfoRepository("welcome")));
    }

    private static String awaitText(TextInfoRepository repository) throws InterruptedException {
        // Waits until the text is set, then returns it.
        await(() -> repository.text.getValue() != null);
        return repository.text.getValue();
    }

    @Test
    public void recentEventsLoadTheirOwnRepositories() throws Exception {
        ContentTestSupport.setUp();
        // Loading the event list alone registers a repository for each recent event in the three
        // cache maps, keyed by event id.
        result(new EventListRepository().liveData);
        // started 2, 10 and 20 days ago: loaded; 45 days ago: not
        assertEquals(Set.of("ev_card"), PaintingTaskCache.cardEventLiveDataMap.keySet());
        assertEquals(Set.of("ev_puzzle"), PaintingTaskCache.textLiveDataMap.keySet());
        assertEquals(Set.of("ev_badge"), PaintingTaskCache.eventLiveDataMap.keySet());
        // The registered card event also reaches SUCCESS through getCardEventLiveData.
        assertEquals(LoadState.SUCCESS, result(PaintingTaskManager.getCardEventLiveData("ev_card")).state);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void blockedListEventItemSupportSearchCountryAndValues() throws Exception {
        ContentTestSupport.setUp();
        // Cleared first, so the wait below is for the refresh rather than for leftover entries.
        TaskResUtils.blockedResList.clear();
        TaskResUtils.refreshBlockedList(app);
        await(() -> !TaskResUtils.blockedResList.isEmpty());
        assertEquals(Arrays.asList("d119", "d120"), TaskResUtils.blockedResList);
        // The same ids are saved to prefBlockedResSet.
        assertEquals(Set.of("d119", "d120"), PaintingTaskManager.getStringSetPref(app, "prefBlockedResSet"));
        // an empty list changes nothing
        ResultData<Object> empty = new ResultData<>();
        // Gson's fromJson parses leniently, so the unquoted key is accepted.
        empty.data = new Gson().fromJson("{blockedList: []}", com.norsalix.art.model.BlockedRes.class);
        // Fed straight to the dispatcher, with no network in between. The two earlier ids stay in
        // both the list and the prefs.
        new CallbackDispatcher(app, 0).onResponse(null, Response.success(empty));
        await(() -> true);
        assertEquals(2, TaskResUtils.blockedResList.size());
        assertEquals(2, PaintingTaskManager.getStringSetPref(app, "prefBlockedResSet").size());

        EventItemRepository events = new EventItemRepository();
        events.refreshEventItem("ev_puzzle");
        await(() -> events.result.getValue() != null);
        // events.result holds a LoadStateResult after refreshEventItem but a Boolean after
        // refreshSupportSearch, so each check reads the type it expects.
        assertEquals("puzzle", ((EventItem) ((LoadStateResult<?>) events.result.getValue()).data).type);
        events.refreshSupportSearch("cat");
        await(() -> Boolean.TRUE.equals(events.result.getValue()));
        // cat is supported and zebra is not.
        events.refreshSupportSearch("zebra");
        await(() -> Boolean.FALSE.equals(events.result.getValue()));
        // a body with no data: the item is left as it was, and the search finds nothing
        events.result.setValue(null);
        new CallbackDispatcher(events, 4).onResponse(null, Response.success(new ResultData<>()));
        assertNull(events.result.getValue());
        // This dispatch posts false even though the body has no data.
        new CallbackDispatcher(events, 5).onResponse(null, Response.success(new ResultData<>()));
        await(() -> Boolean.FALSE.equals(events.result.getValue()));

        List<Object> country = new ArrayList<>();
        // The Consumer cast selects the one-argument subscribe; the server's reply gives region 3.
        ApiHolder.fetchCountryConfig().subscribe((Consumer<Object>) country::add);
        await(() -> !country.isEmpty());
        assertEquals(3, ((CountryConfigResponse) country.get(0)).region);

        ValueMapStore store = new ValueMapStore();
        store.values.put("gone", 1);
        // refresh replaces the whole map: the stale "gone" entry goes, and only the two server
        // values remain, with hint_price at 30.
        store.refresh();
        await(() -> !store.values.containsKey("gone"));
        assertEquals(30, (int) store.values.get("hint_price"));
        assertEquals(2, store.values.size());
        // The subscription is kept in disposable.
        assertNotNull(store.disposable);
        // a server out of reach ends the Single in its error
        ContentTestSupport.serverDown();
        // The error handler adds the throwable to the same list, so a size of 2 marks the failure.
        ApiHolder.fetchCountryConfig().subscribe(country::add, country::add);
        await(() -> country.size() == 2);
        assertTrue(country.get(1) instanceof java.io.IOException);
    }

    @Test
    public void theLibraryListPostsOnlyWhenItChanged() throws Exception {
        ContentTestSupport.setUp();
        // Reset first, since the flag is static and other tests may have set it.
        HomeController.libraryChanged = false;
        LibraryTaskListResource library = new LibraryTaskListResource();
        List<Object> posts = new ArrayList<>();
        ((MutableLiveData<LoadStateResult>) library.taskList).observeForever(posts::add);
        // The first post is the initial load; observeForever needs no lifecycle owner.
        await(() -> posts.size() == 1);
        assertTrue(HomeController.libraryChanged);
        HomeController.libraryChanged = false;
        // A refresh with unchanged server data must not post.
        library.refresh();
        // A fixed sleep is used because a post that never comes gives nothing to wait for; the
        // flag stays false too.
        Thread.sleep(300);
        await(() -> true);
        assertEquals(1, posts.size());
        assertFalse(HomeController.libraryChanged);
    }
}
