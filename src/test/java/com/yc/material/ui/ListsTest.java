/*
 * Checks that each content tab's first category lists what the stub server returns, and that the
 * sound list loads more when it reaches its end. loaded(page, n) waits for n rows. The counts are
 * the server's sizes: 10 for a first page, 14 once the sound category's next page is added, and 4
 * for the text category at index 1. The text tab's category strip and ViewPager must keep the same
 * index in both directions. The category at index 3 is empty.
 */
package com.yc.material.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yc.material.AppTest;
import com.yc.material.R;
import com.yc.material.adapter.OneTypeAdapter;
import com.yc.material.ui.fragment.OneFragment;
import com.yc.material.ui.fragment.OnePageFragment;
import com.yc.material.ui.fragment.ThreeFragment;
import com.yc.material.ui.fragment.ThreePageFragment;
import com.yc.material.ui.fragment.TwoFragment;
import com.yc.material.ui.fragment.TwoPageFragment;

import org.junit.Test;

/**
 * The three content tabs list what the stub server has for each category.
 */
public class ListsTest extends AppTest {

    @Test
    public void textTabListsItsCategory() {
        ThreeFragment three = tab(startApp(), R.id.tv_main_three, ThreeFragment.class);
        RecyclerView list = loaded(page(three, ThreePageFragment.class), 10);
        assertEquals("励志语录01", text(list, 0, R.id.tv_one_data_value));
    }

    @Test
    public void videoTabListsItsCategoryInTwoColumns() {
        TwoFragment two = tab(startApp(), R.id.tv_main_two, TwoFragment.class);
        RecyclerView list = loaded(page(two, TwoPageFragment.class), 10);
        assertEquals("城市风光01", text(list, 0, R.id.tv_two_item_name));
        // Video items are laid out two per row.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void soundTabLoadsTheNextPageAtTheListEndAndKeepsItOnFailure() {
        OneFragment one = tab(startApp(), R.id.tv_main_one, OneFragment.class);
        OnePageFragment page = page(one, OnePageFragment.class);
        RecyclerView list = loaded(page, 10);
        assertEquals("轻松背景乐01", text(list, 0, R.id.tv_one_data_item_name));
        // Scrolling far past the end triggers the next page, which brings the list to 14 rows.
        list.scrollBy(0, 100000);
        loaded(page, 14);
        assertEquals("轻松背景乐14", text(list, 13, R.id.tv_one_data_item_name));

        // Points the app at port 1 on the loopback address, so the refresh below fails. The 14
        // rows already shown must stay, with neither the empty view nor basis_load left in the
        // page.
        System.setProperty("app.host", "http://127.0.0.1:1");
        page.autoRefresh();
        awaitToast("获取音效数据错误");
        assertEquals(14, list.getAdapter().getItemCount());
        assertFalse(findText(page.getView(), "暂无数据"));
        assertNull(page.getView().findViewById(R.id.basis_load));
    }

    @Test
    public void stripAndPagerFollowEachOtherAndAnEmptyCategoryShowsTheEmptyView() {
        ThreeFragment three = tab(startApp(), R.id.tv_main_three, ThreeFragment.class);
        ViewPager pager = three.getView().findViewById(R.id.vp_three);
        RecyclerView strip = three.getView().findViewById(R.id.rlv_three_type);
        // Moving the pager must move the strip's selected index.
        pager.setCurrentItem(3);
        idle();
        assertEquals(3, ((OneTypeAdapter) strip.getAdapter()).index);

        // Tapping a strip item must move the pager, the reverse direction.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, ((OneTypeAdapter) strip.getAdapter()).index);
        loaded(page(three, ThreePageFragment.class), 4);

        // Category 3 returns nothing, so its page ends with 暂无数据 and an empty adapter.
        pager.setCurrentItem(3);
        ThreePageFragment empty = page(three, ThreePageFragment.class);
        await(() -> findText(empty.getView(), "暂无数据"));
        assertEquals(0, list(empty).getAdapter().getItemCount());
    }
}
