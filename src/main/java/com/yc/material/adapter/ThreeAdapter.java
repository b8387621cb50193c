/*
 * Binds entries made of an image and a text value, each with copy, download and share buttons.
 * Copy puts the text on the clipboard. Download and share go through save, which first asks for
 * storage permission and then reuses a local photo or downloads it. A fresh download is also added
 * to the photo album. The public fragment field is not set by the constructor, and save uses it
 * for the activity and the loading layout.
 */
package com.yc.material.adapter;

import android.Manifest;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.PermissionUtils;
import com.yc.basis.utils.Toaster;
import com.yc.material.R;
import com.yc.material.entity.DataEntity;

import java.io.File;
import java.util.List;

public class ThreeAdapter extends CommonRecyclerAdapter<DataEntity> {
    /**
     * Must be assigned by the owner before any download or share button is tapped; save
     * dereferences it straight away.
     */
    public BaseFragment fragment;
    public ThreeAdapter(Context context, List<DataEntity> data) {
        super(context, data, R.layout.fragment_three_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, DataEntity item, int position) {
        ImageView ivOneDataIcon = holder.getView(R.id.iv_one_data_icon);
        TextView tvOneDataValue = holder.getView(R.id.tv_one_data_value);
        // Image corners are rounded with radius 5.
        GlideUtil.filletPhoto(item.photo,ivOneDataIcon,5);
        tvOneDataValue.setText(item.value);

        holder.getView(R.id.tv_one_data_fz).setOnClickListener(v -> {
            Toaster.toast("复制成功");
            DataUtils.copy(item.value);
        });
        holder.getView(R.id.tv_one_data_ct).setOnClickListener(v -> {
            save(item,false);
        });
        holder.getView(R.id.tv_one_data_fx).setOnClickListener(v -> {
            save(item,true);
        });
    }

    private void save(DataEntity item,boolean isSharing) {
        // If isPermission returns false, save stops here. Nothing in this adapter resumes the
        // action once permission is granted, so the user has to tap again. The request uses code
        // 11010.
        if (!PermissionUtils.isPermission(fragment.getActivity(),
                "该操作需要存储权限，用于下载图片保存到本地图片",
                new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 11010))
            return;

        // The file name comes from the photo URL plus ".jpg", so entries sharing a URL share one
        // local file.
        String name = OkhttpManager.getNameFromUrl(item.photo)+".jpg";
        File file = new File(File10Util.getFilePath("photo",name));
        // An existing file skips both the download and the album save; only fresh downloads are
        // added to the album.
        if (file.exists()){
            if (isSharing){
                SystemShareUtils.shareFile(file.getAbsolutePath());
                DataUtils.copy(item.value);
                Toaster.toast("文字已复制");
            }else {
                Toaster.toast("已下载");
            }
            return;
        }
        fragment.showLoadLayout();
        OkhttpManager.getInstance()
                .downFile(item.photo,
                        "photo",
                        name, new BaseDownloadCallBack() {
                            @Override
                            public void success(String path) {
                                // The album save uses the path from the callback, while sharing
                                // below uses the path computed before the download.
                                File10Util.savePhotoAlbum(path);
                                // Sharing also copies the entry's text and says so, matching the
                                // already-downloaded branch above.
                                if (isSharing){
                                    SystemShareUtils.shareFile(file.getAbsolutePath());
                                    DataUtils.copy(item.value);
                                    Toaster.toast("文字已复制");
                                }else {
                                    Toaster.toast("已下载");
                                }
                                fragment.removeLoadLayout();
                            }

                            @Override
                            public void failed() {
                                // The failure message depends on the mode, and the loading layout
                                // is removed in both the success and failure callbacks.
                                if (isSharing)
                                    Toaster.toast("分享失败");
                                else
                                    Toaster.toast("下载失败");
                                fragment.removeLoadLayout();
                            }

                            @Override
                            public void progress(int progress) {

                            }

                        });
    }
}
