/*
 * Checks the files tab, which lists local audio, photos and videos from the app's folders under
 * three sub-tabs of FourFragment's ViewPager. Tests write one-byte files with put(), then start
 * the app so the pages list them. The shared select button puts a page into select mode labelled
 * 删除, and a second tap deletes the ticked files. The cancel button leaves select mode. This button
 * state belongs to the page being shown and must follow it when taps or swipes change the page.
 */
package com.yc.material.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yc.basis.ui.PhotoLookActivity;
import com.yc.basis.utils.File10Util;
import com.yc.material.AppTest;
import com.yc.material.R;
import com.yc.material.entity.VideoEntity;
import com.yc.material.ui.DetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件: the local audio, photo and video folders.
 */
public class FilesTest extends AppTest {

    /**
     * Set by startFiles(); every helper below reads it, so startFiles() must run first.
     */
    private FourFragment four;

    /**
     * Writes one byte so the file exists with content before the app lists the folder.
     */
    private static File put(String dir, String name) throws IOException {
        File file = new File(File10Util.getFilePath(dir, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        return file;
    }

    /**
     * Taps a sub-tab button and returns that page's list; every page keeps its list under
     * rlv_four_page.
     */
    private <T extends Fragment> RecyclerView open(int tab, Class<T> page) {
        tap(four.getView().findViewById(tab));
        return page(four, page).getView().findViewById(R.id.rlv_four_page);
    }

    private TextView button(int id) {
        return four.getView().findViewById(id);
    }

    private void startFiles() {
        four = tab(startApp(), R.id.tv_main_four, FourFragment.class);
    }

    @Test
    public void listsEachFolderAndOpensWhatIsTapped() throws Exception {
        File sound = put("audio", "雨声.mp3");
        put("photo", "a.jpg");
        put("photo", "b.jpg");
        File video = put("video", "海.mp4");
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        startFiles();
        int main = four.getResources().getColor(R.color.main_color);
        // 音效 opens drawn as the current sub-tab.
        assertEquals(main, button(R.id.tv_four_yx).getCurrentTextColor());
        // Index 3 of getCompoundDrawables() is the bottom drawable, which the current sub-tab
        // carries.
        assertTrue(button(R.id.tv_four_yx).getCompoundDrawables()[3] != null);
        assertFalse(main == button(R.id.tv_four_tp).getCurrentTextColor());
        RecyclerView audio = page(four, AudioFragment.class).getView().findViewById(R.id.rlv_four_page);
        assertEquals("雨声", text(audio, 0, R.id.tv_one_data_item_name));
        tap(row(audio, 0, R.id.iv_one_data_item_bf));
        assertEquals(DataSource.toDataSource(sound.getAbsolutePath()), played.get(0));

        RecyclerView photos = open(R.id.tv_four_tp, PhotoFragment.class);
        assertEquals(main, button(R.id.tv_four_tp).getCurrentTextColor());
        assertFalse(main == button(R.id.tv_four_yx).getCurrentTextColor());
        // Photos lie in a 4-column grid; a.jpg and b.jpg make two items.
        assertEquals(4, ((GridLayoutManager) photos.getLayoutManager()).getSpanCount());
        assertEquals(2, photos.getAdapter().getItemCount());
        // Tapping the second photo must open the viewer with both photo paths, starting at index
        // 1.
        tap(photos.findViewHolderForAdapterPosition(1).itemView);
        Intent look = started();
        PhotoLookActivity viewer = Robolectric.buildActivity(PhotoLookActivity.class, look).setup().get();
        assertEquals(2, viewer.getIntent().getStringArrayListExtra("photos").size());
        assertEquals(1, ((ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getCurrentItem());

        RecyclerView videos = open(R.id.tv_four_sp, VideoFragment.class);
        tap(videos.findViewHolderForAdapterPosition(0).itemView);
        Intent details = started();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The VideoEntity handed to DetailsActivity carries the local absolute path as its url.
        assertEquals(video.getAbsolutePath(), ((VideoEntity) details.getSerializableExtra("data")).url);
    }

    @Test
    public void deleteRemovesExactlyTheTickedFilesOnEachPage() throws Exception {
        // Two files per folder, one inner array per folder, in the order of tabs and pages below.
        File[][] files = {
                {put("audio", "1.mp3"), put("audio", "2.mp3")},
                {put("photo", "1.jpg"), put("photo", "2.jpg")},
                {put("video", "1.mp4"), put("video", "2.mp4")}};
        startFiles();
        int[] tabs = {R.id.tv_four_yx, R.id.tv_four_tp, R.id.tv_four_sp};
        Class<?>[] pages = {AudioFragment.class, PhotoFragment.class, VideoFragment.class};
        for (int i = 0; i < 3; i++) {
            // Unchecked cast: every entry of pages is a Fragment subclass, as open() requires.
            RecyclerView list = open(tabs[i], (Class<Fragment>) pages[i]);
            tap(button(R.id.tv_four_select));
            assertEquals("删除", button(R.id.tv_four_select).getText().toString());
            assertEquals(View.VISIBLE, button(R.id.tv_four_cancel).getVisibility());
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            // Photo rows are ticked through their select icon, audio and video rows by tapping the
            // whole row.
            tap(i == 1 ? row.findViewById(R.id.iv_four_item_select) : row);
            tap(button(R.id.tv_four_select));
            assertEquals("选择", button(R.id.tv_four_select).getText().toString());
            assertEquals(1, list.getAdapter().getItemCount());
            // Exactly one file of the pair remains, whichever one the first row showed.
            assertTrue(files[i][0].exists() != files[i][1].exists());
        }
    }

    @Test
    public void aSwipedToPageTakesTheTabAndTheActions() throws Exception {
        File sound = put("audio", "1.mp3");
        File photo = put("photo", "1.jpg");
        startFiles();
        ((ViewPager) four.getView().findViewById(R.id.vp_four)).setCurrentItem(1);
        // Swiping to the photo page, without tapping its button, must still move the highlight and
        // the select and delete actions onto it.
        idle();
        RecyclerView photos = page(four, PhotoFragment.class).getView().findViewById(R.id.rlv_four_page);
        assertEquals(four.getResources().getColor(R.color.main_color), button(R.id.tv_four_tp).getCurrentTextColor());
        tap(button(R.id.tv_four_select));
        tap(row(photos, 0, R.id.iv_four_item_select));
        tap(button(R.id.tv_four_select));
        assertFalse(photo.exists());
        // The audio file on the page not shown is untouched.
        assertTrue(sound.exists());
    }

    @Test
    public void cancelDeletesNothingAndTheButtonFollowsThePageShown() throws Exception {
        File sound = put("audio", "1.mp3");
        startFiles();
        RecyclerView list = open(R.id.tv_four_yx, AudioFragment.class);
        tap(button(R.id.tv_four_select));
        // Ticks the audio row; its select icon turning selected confirms it.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(row(list, 0, R.id.iv_one_data_item_select).isSelected());

        // The photo page shows its own 选择 state, and returning restores the audio page's 删除 state.
        open(R.id.tv_four_tp, PhotoFragment.class);
        assertEquals("选择", button(R.id.tv_four_select).getText().toString());
        open(R.id.tv_four_yx, AudioFragment.class);
        assertEquals("删除", button(R.id.tv_four_select).getText().toString());

        // Cancel leaves select mode, hides the row's select icon and deletes nothing.
        tap(button(R.id.tv_four_cancel));
        assertEquals("选择", button(R.id.tv_four_select).getText().toString());
        assertEquals(View.GONE, button(R.id.tv_four_cancel).getVisibility());
        assertEquals(View.GONE, row(list, 0, R.id.iv_one_data_item_select).getVisibility());
        assertTrue(sound.exists());
    }
}
