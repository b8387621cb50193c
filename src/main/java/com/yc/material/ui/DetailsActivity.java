/*
 * Plays one video from the VideoEntity passed in the intent extra "data" and offers download and
 * set-as-wallpaper actions. The video loops and is scaled to cover the screen. Both actions pass a
 * storage permission check first. The wallpaper action goes through save() while savePath is still
 * empty, then hands the file to VideoWallPaperService. save() stores the file through
 * OkhttpManager, copies it into the public Movies folder and asks the media scanner to index the
 * copy. isDownload decides whether a download tap does anything, and savePath decides whether the
 * wallpaper action downloads first.
 */
package com.yc.material.ui;

import android.Manifest;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.MyLog;
import com.yc.basis.utils.PermissionUtils;
import com.yc.basis.utils.Toaster;
import com.yc.material.R;
import com.yc.material.entity.VideoEntity;
import com.yc.material.service.VideoWallPaperService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DetailsActivity extends BasisBaseActivity {
    private VideoView videoView;
    /**
     * Download button; setDownload() swaps its text and top icon between the downloaded and
     * not-downloaded states.
     */
    private TextView xz;
    /**
     * Absolute path of the file written by save(). It stays null until a download in this screen
     * succeeds, even when initData() finds an earlier copy on disk, so setBz() then still
     * downloads first.
     */
    private String savePath;
    private VideoEntity entity;
    /**
     * Set by initData() when the file already exists and by save() on success; once true, download
     * taps return at once.
     */
    private boolean isDownload = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_details);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setTextBlack(false);
        videoView = findViewById(R.id.video_details);
        xz = findViewById(R.id.tv_details_xz);
        xz.setOnClickListener(this);
        findViewById(R.id.tv_details_bz).setOnClickListener(this);
        // The entity must be present under "data", because initData() reads its name and url
        // without a null check.
        entity = (VideoEntity) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initData() {
        // The local name is the entity name plus ".mp4", the same name save() gives the
        // downloader, so a file from an earlier download is found here.
        String name = entity.name + ".mp4";
        //判断是否下载
        if (new File(File10Util.getFilePath("video", name)).exists()) {
            isDownload = true;
            setDownload();
        }
        // Playback streams from entity.url even when a local copy exists.
        videoView.setVideoPath(entity.url);
        videoView.requestFocus();
        // The loader stays up until the player is prepared or reports an error.
        showLoadLayout();
        // Resizing waits until the player knows the video's dimensions; playback starts only after
        // that.
        videoView.setOnPreparedListener(mp -> {
            changeVideoSize(mp);
            videoView.start();
            removeLoadLayout();
        });
        // Restarting on completion makes the video loop without end.
        videoView.setOnCompletionListener(mp -> videoView.start());

        // Returning false lets VideoView go on with its own default error handling after the toast
        // and loader removal.
        videoView.setOnErrorListener((mp, what, extra) -> {
            Toaster.toast("视频播放错误");
            removeLoadLayout();
            return false;
        });
        titleLayout.setTitleText(entity.name);
    }

    /**
     * 动态调整控件的大小，显示内容充满屏幕
     *
     * @param mp
     */
    private void changeVideoSize(MediaPlayer mp) {
        // Scales by the larger of the two screen/video ratios so the video covers the whole
        // screen, and the overflow is cropped around the centre. For example, a 1080x2340 screen
        // and a 1920x1080 video give heightRatio≈2.167 and widthRatio=0.5625, so the view becomes
        // 4160x2340.
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        //获取屏幕的宽高
        int width = DeviceUtils.getScreenWidth();
        int height = DeviceUtils.getScreenHeight();
        double controlHeight;
        double controlWidth;
        //根据视频的宽高和此时屏幕的宽高的比例，进行对比，设置视频宽高的放大比例是屏幕的高度还是宽度
        double heightRatio = height * 1.0 / videoHeight;
        double widthRatio = width * 1.0 / videoWidth;
        double scale = Math.max(heightRatio, widthRatio);
        //获取videoView的宽高，根据父布局进行设置
        ViewGroup.LayoutParams videoLayoutParams = videoView.getLayoutParams();
        // When both ratios are equal the height branch is taken, which gives the same size as the
        // width branch would.
        if (scale == heightRatio) {
            //说明在放大比例时，要放大屏幕的height的值
            controlHeight = videoHeight * heightRatio;
            controlWidth = videoWidth * heightRatio;
        } else {
            //说明在放大比例时，要放大屏幕的width的值
            controlHeight = videoHeight * widthRatio;
            controlWidth = videoWidth * widthRatio;
        }
        ((FrameLayout.LayoutParams) videoLayoutParams).gravity = Gravity.CENTER;
        // Casting to int truncates, so a computed 1079.9 becomes 1079 pixels.
        videoLayoutParams.width = (int) controlWidth;
        videoLayoutParams.height = (int) controlHeight;
        videoView.setLayoutParams(videoLayoutParams);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped only while the video is playing, and any exception from stopping is
        // swallowed so destruction carries on.
        if (videoView.isPlaying()) {
            videoView.pause();
            try {
                videoView.stopPlayback();
                videoView.suspend();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Downloads entity.url into the "video" folder under the name used by initData(), showing the
     * loader meanwhile. It reports the outcome to listener and removes the loader on both
     * outcomes.
     */
    private void save(BaseHttpListener listener) {
        showLoadLayout();
        OkhttpManager.getInstance().downFile(entity.url, "video", entity.name + ".mp4", new BaseDownloadCallBack() {
            @Override
            public void progress(int downloadProgress) {
            }

            @Override
            public void success(String filepath) {
                // The gallery copy is started before the state updates below; a failure there is
                // only logged and does not change what listener receives.
                videoSaveToNotifyGalleryToRefreshWhenVersionGreaterQ(new File(filepath), new BaseDownloadCallBack() {
                    @Override
                    public void success(String filepath) {
                        // The scanner client is built before the connection exists, so its
                        // callbacks reach the connection through the field instead of a local
                        // variable.
                        connection = new MediaScannerConnection(DetailsActivity.this, new MediaScannerConnection.MediaScannerConnectionClient() {

                            @Override
                            public void onMediaScannerConnected() {
                                if(connection.isConnected()){
                                    connection.scanFile(filepath, "video/mp4");
                                    MyLog.i("保存到相册成功   " + filepath);
                                }
                            }
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                // The connection is released once the scanner reports the scan
                                // back.
                                connection.disconnect();
                                MyLog.e("保存到相册失败   ");
                            }
                        });
                        connection.connect();
                    }

                    @Override
                    public void progress(int downloadProgress) {
                    }

                    @Override
                    public void failed() {
                        MyLog.e("保存到相册失败   ");
                    }
                });
                // savePath must be set before listener.success runs, because setBz()'s listener
                // passes savePath to the wallpaper service.
                savePath = filepath;
                isDownload = true;
                listener.success("");
                setDownload();
                removeLoadLayout();
            }

            @Override
            public void failed() {
                listener.error("");
                removeLoadLayout();
            }
        });
    }

    /**
     * Most recent media scanner connection; each successful save replaces it.
     */
    MediaScannerConnection connection;
    /**
     * Copies file under the same name into the Movies directory of external storage, creating the
     * directory when absent. The open output stream, the input stream, its available() byte count
     * and the target path are handed to back.successBack. If opening a stream throws, the input
     * stream is closed and back.failed() is called.
     */
    public void videoSaveToNotifyGalleryToRefreshWhenVersionGreaterQ(File file, BaseDownloadCallBack back) {
        String filePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_MOVIES;
        File dir = new File(filePath);
        if (!dir.exists()) {//保存视频的路径 可以自己设置
            dir.mkdirs();
        }
        File savevideo = new File(filePath + "/" + file.getName());
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            if (back != null) {
                back.successBack(new FileOutputStream(savevideo), is, is.available(), savevideo.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (is != null) is.close();
            } catch (Exception ignored) {
            }
            if (back != null) {
                back.failed();
            }
        }
    }

    private void setDownload() {
        if (isDownload) {
            xz.setText("已下载");
            DrawableUtil.drawableTop(xz, R.drawable.xiazai_l);
        } else {
            xz.setText("下载");
            DrawableUtil.drawableTop(xz, R.drawable.xiazai_b);
        }
    }

    /**
     * Sets the video as wallpaper, downloading it first when savePath is empty. In that case the
     * service starts only from the download's success callback, and a failed download shows a
     * toast instead. Exceptions from the service call are caught and shown as a toast.
     */
    private void setBz() {
        if (DataUtils.isEmpty(savePath)) {
            save(new BaseHttpListener() {
                @Override
                public void success(Object t) {
                    try {
                        VideoWallPaperService.startWallPaper(DetailsActivity.this, savePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toaster.toast("设置壁纸失败");
                    }
                }

                @Override
                public void error(String error) {
                    Toaster.toast("下载失败");
                }
            });
        } else {
            try {
                VideoWallPaperService.startWallPaper(DetailsActivity.this, savePath);
            } catch (Exception e) {
                e.printStackTrace();
                Toaster.toast("设置壁纸失败");
            }
        }
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_details_bz:
                // Both buttons go ahead only when PermissionUtils.isPermission returns true for
                // read and write storage, with request code 11010 for both.
                if (PermissionUtils.isPermission(DetailsActivity.this, "该操作需要存储权限，用于下载图片保存到本地图片", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 11010)) {
                    setBz();
                }
                break;
            case R.id.tv_details_xz:
                // A video already marked as downloaded makes the tap do nothing.
                if (isDownload) {
                    return;
                }
                if (PermissionUtils.isPermission(DetailsActivity.this, "该操作需要存储权限，用于下载图片保存到本地图片", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 11010)) {
                    if (DataUtils.isEmpty(savePath)) {
                        save(new BaseHttpListener() {
                            @Override
                            public void success(Object t) {
                                Toaster.toast("下载成功");
                            }

                            @Override
                            public void error(String error) {
                                Toaster.toast("下载失败");
                            }
                        });
                    } else {
                        Toaster.toast("下载成功");
                    }
                }
                break;
        }
    }
}
