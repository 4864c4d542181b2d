/*
 * Checks the home search screen. Opened from the home tab's search bar, it takes the hot word as
 * its keyword and lists its hits, and the keyboard's search action searches again with the box
 * text. A blank box is rejected with a toast, a search with no hits shows a toast on both search
 * and refresh, and the search button finishes the screen when the box is empty. With the box
 * cleared, a refresh lists all news, which pages 10 at a time up to 22.
 */
package com.dalrerio.educationtv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.activity.HomeSearchActivity;
import com.dalrerio.educationtv.ui.activity.MainActivity;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home search. */
public class HomeSearchTest extends HomeTestCase {

    @Test
    public void searchOpensWithTheHotWordAndSearchesAgainFromTheBox() {
        MainActivity main = home();
        main.findViewById(R.id.layout_search).performClick();
        HomeSearchActivity search = next(main, HomeSearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        // The box is filled from the hot word passed in as the keyword extra, and the first search
        // for it finds exactly one hit.
        assertEquals("开学典礼", box.getText().toString());
        SwipeRefreshRecyclerView list = list(search);
        waitFor(() -> count(list) == 1);
        assertTrue(texts(item(list.getRecyclerView(), 0)).contains("开学典礼"));

        box.setText("典礼");
        // The search action on the box runs a new search with the box text, and 典礼 matches two
        // news items.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(list) == 2);
        assertTrue(texts(item(list.getRecyclerView(), 1)).contains("毕业典礼"));
    }

    @Test
    public void emptyBoxAndSearchWithoutHits() {
        HomeSearchActivity search = openSearch();
        SwipeRefreshRecyclerView list = list(search);
        EditText box = search.findViewById(R.id.et_search);
        // A box holding only a space counts as empty, and its toast shows at once, so the
        // assertion needs no wait.
        box.setText(" ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        box.setText("没有这条新闻");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The toast follows the server's empty answer, so it is awaited rather than read at once.
        waitForToast("抱歉，没有找到您想要的内容");
        assertEquals(0, count(list));
        // Resetting the toasts makes the next wait pass only on a toast raised by the refresh.
        ShadowToast.reset();
        pull(list);
        waitForToast("抱歉，没有找到您想要的内容");
        assertFalse("spinner stopped", refreshing(list));

        // With the box empty, the search button finishes the screen instead of searching.
        box.setText("");
        search.findViewById(R.id.tv_search).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void refreshWithTheBoxClearedListsAllNewsPageByPage() {
        HomeSearchActivity search = openSearch();
        SwipeRefreshRecyclerView list = list(search);
        // The clear button empties the box, so the refresh lists all news in pages of 10: first
        // 10, then 20, then the last 2 for 22.
        search.findViewById(R.id.iv_clear).performClick();
        pull(list);
        waitFor(() -> count(list) == 10);
        push(list);
        waitFor(() -> count(list) == 20);
        push(list);
        waitFor(() -> count(list) == 22);
        push(list);
        assertTrue("paging ended", texts(list).contains("没有更多了"));
        assertEquals(22, count(list));
    }

    /** The search as the home tab opens it, with its first results shown. */
    private static HomeSearchActivity openSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class).putExtra("keyword", "开学典礼");
        HomeSearchActivity search = start(HomeSearchActivity.class, intent);
        // Waits for the single hit of 开学典礼, so each test starts from a loaded list.
        waitFor(() -> count(list(search)) == 1);
        return search;
    }
}
