/*
 * Checks the bottom tab bar: at start the first tab is selected, and tapping the fourth tab shows
 * its page at ViewPager index 3 and moves the selection there. assertTab walks all five tabs,
 * checking each one's text color and top icon against the selected index. It also checks that each
 * label fits its bar height.
 */
package com.yc.material.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.yc.material.AppTest;
import com.yc.material.R;
import com.yc.material.ui.fragment.FourFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics give real drawable sizes and line heights, which the fit check in assertTab
 * measures.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTest {

    /**
     * TABS, ICONS_N and ICONS_Y are parallel arrays in bar order: index i gives a tab, its
     * unselected icon and its selected icon.
     */
    private static final int[] TABS = {R.id.tv_main_three, R.id.tv_main_two, R.id.tv_main_one, R.id.tv_main_four, R.id.tv_main_five};
    private static final int[] ICONS_N = {R.drawable.tuwe, R.drawable.shipin, R.drawable.yinxiao, R.drawable.wejie, R.drawable.wode};
    private static final int[] ICONS_Y = {R.drawable.tuwe_s, R.drawable.shipin_s, R.drawable.yinxiao_s, R.drawable.wejie_s, R.drawable.wode_s};

    @Test
    public void tabTapShowsItsPageAndDrawsOnlyItSelected() {
        MainActivity main = startApp();
        assertTab(main, 0);
        FourFragment four = tab(main, R.id.tv_main_four, FourFragment.class);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(four.getView().isShown());
        assertTab(main, 3);
    }

    private static void assertTab(MainActivity main, int selected) {
        int main_color = main.getResources().getColor(R.color.main_color);
        for (int i = 0; i < TABS.length; i++) {
            TextView tab = main.findViewById(TABS[i]);
            assertTrue(tab.isShown());
            // Index 1 of getCompoundDrawables() is the top drawable.
            int icon = shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId();
            // The icon and the whole label fit in the bar.
            int need = tab.getCompoundDrawables()[1].getIntrinsicHeight() + tab.getLineHeight() + tab.getPaddingTop() + tab.getPaddingBottom();
            // For example, a 24 px icon, a 20 px line and 4 px padding top and bottom need 52 px.
            // A shorter tab fails, with both numbers in the message.
            assertTrue(need + " > " + tab.getHeight(), need <= tab.getHeight());
            if (i == selected) {
                assertEquals(main_color, tab.getCurrentTextColor());
                assertEquals(ICONS_Y[i], icon);
            } else {
                assertNotEquals(main_color, tab.getCurrentTextColor());
                assertEquals(ICONS_N[i], icon);
            }
        }
    }
}
