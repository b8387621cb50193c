/*
 * Binds audio entries to list rows and routes each row's play, download and share buttons. Play
 * hands the entry URL to one static player, and download and share both go through save. save
 * reuses a local copy named after the entry if there is one, and otherwise downloads it while the
 * owning fragment shows its loading layout. For items past index 2, download and share first
 * require login and then VIP, unless the build reports Huawei. Outside code sets isDelete and
 * fills selects; this adapter only reads them when binding.
 */
package com.yc.material.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.BuildConfigUtils;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.MediaPlayerUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.material.R;
import com.yc.material.dialog.LoginDialog;
import com.yc.material.entity.AudioEntity;
import com.yc.material.ui.VipActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds audio rows. In delete mode each row shows a selector whose state mirrors membership in
 * selects. Tapping the row's buttons plays, downloads or shares the audio.
 */
public class OneAdapter extends CommonRecyclerAdapter<AudioEntity> {

    /**
     * convert reads this only while binding, so a caller that flips it must refresh the adapter
     * before the selectors appear or hide.
     */
    public boolean isDelete=false;
    /**
     * Checked with contains, so whether a row looks selected depends on AudioEntity equality:
     * object identity unless equals is overridden.
     */
    public List<AudioEntity> selects =new ArrayList<>();
    /**
     * Supplies the loading layout that save shows before a download and removes in both callbacks.
     */
    private BaseFragment fragment;
    public OneAdapter(Context context, BaseFragment fragment, List<AudioEntity> data) {
        super(context,data,R.layout.fragment_one_data_item);
        this.fragment=fragment;
        // player is static, so only the first adapter creates the player and every later instance
        // reuses it. play and pause on one adapter act on audio started from another.
        if (player==null)player=new MediaPlayerUtils();
    }

    private static MediaPlayerUtils player;
    public void play(String path){
        player.initUrl(path);
    }
    public void pause(){
        player.pause();
    }

    @Override
    public void convert(RecyclerViewHolder holder, AudioEntity item, int position) {
        TextView tvOneDataItemName = holder.getView(R.id.tv_one_data_item_name);
        ImageView ivOneDataItemSelect = holder.getView(R.id.iv_one_data_item_select);
        ImageView ivOneDataItemIcon = holder.getView(R.id.iv_one_data_item_icon);
        ImageView ivOneDataItemBf = holder.getView(R.id.iv_one_data_item_bf);
        ImageView ivOneDataItemXz = holder.getView(R.id.iv_one_data_item_xz);
        ImageView ivOneDataItemFx = holder.getView(R.id.iv_one_data_item_fx);

        tvOneDataItemName.setText(item.name);
        if (isDelete){
            ivOneDataItemSelect.setVisibility(View.VISIBLE);
            // Selection is re-read from selects on every bind, so recycled rows show the right state.
            ivOneDataItemSelect.setSelected(selects.contains(item));
        }else {
            ivOneDataItemSelect.setVisibility(View.GONE);
        }


        // After starting playback, the whole list is rebound rather than just this row.
        ivOneDataItemBf.setOnClickListener(v -> {
            play(item.url);
            notifyDataSetChanged();
        });

        // only the first three items are free; the rest need login and VIP
        ivOneDataItemXz.setOnClickListener(v -> {

            // position is captured when the row is bound, so the gate uses that index. For
            // example, position 3 with no login opens the login dialog, while positions 0 to 2 go
            // straight to save. Login is checked before VIP, so a logged-out user never sees the
            // VIP dialog first.
            if (position>2&&!SPUtils.isLogin()){
                LoginDialog.login(mContext);
                return;
            }

            // On Huawei builds this check is skipped, so a logged-in user there reaches save for
            // every position.
            if (position>2&&!SPUtils.isVip()&&!BuildConfigUtils.isHuaWei()) {
                CommonDialog dialog = new CommonDialog(mContext);
                dialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
                dialog.setOk("开通VIP");
                dialog.setBaseDialogListener(new BaseDialogListener() {
                    @Override
                    public void ok(Object o) {
                        mContext.startActivity(new Intent(mContext, VipActivity.class));
                    }
                });
                dialog.myShow();
                return;
            }

            save(item,false);
        });
        // Share uses the same two gates as download and then calls save with isSharing set.
        ivOneDataItemFx.setOnClickListener(v -> {

            if (position>2&&!SPUtils.isLogin()){
                LoginDialog.login(mContext);
                return;
            }

            if (position>2&&!SPUtils.isVip()&&!BuildConfigUtils.isHuaWei()){
                CommonDialog dialog=new CommonDialog(mContext);
                dialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
                dialog.setOk("开通VIP");
                dialog.setBaseDialogListener(new BaseDialogListener() {
                    @Override
                    public void ok(Object o) {
                        mContext.startActivity(new Intent(mContext,VipActivity.class));
                    }
                });
                dialog.myShow();
                return;
            }

           save(item,true);
        });
    }

    /**
     * The file name is item.name plus ".mp3", so an entry named "rain" maps to audio/rain.mp3. Two
     * entries with the same name resolve to one file, and the second reuses the first one's
     * download.
     */
    private void save(AudioEntity item,boolean isSharing) {
        String name =  item.name+".mp3";
        File file = new File(File10Util.getFilePath("audio",name));
        if (file.exists()){
            if (isSharing){
                SystemShareUtils.shareFile(file.getAbsolutePath());
            }else {
                Toaster.toast("已下载");
            }
            return;
        }
        // The loading layout appears only on the download path; the already-downloaded branch
        // above returns without it.
        fragment.showLoadLayout();
        OkhttpManager.getInstance()
                .downFile(item.url,
                "audio",
                        name, new BaseDownloadCallBack() {
                    @Override
                    public void success(String path) {
                        if (isSharing){
                            // Shares the path computed before the download, not the path passed to
                            // the callback.
                            SystemShareUtils.shareFile(file.getAbsolutePath());
                        }else {
                            Toaster.toast("已下载");
                        }
                        fragment.removeLoadLayout();
                    }

                    @Override
                    public void failed() {
                        if (isSharing)
                            Toaster.toast("分享失败");
                        else
                            Toaster.toast("下载失败");
                        // Both the success and failure callbacks remove the loading layout, so it
                        // never stays after a finished request.
                        fragment.removeLoadLayout();
                    }

                    @Override
                    public void progress(int progress) {

                    }

                });
    }


}
