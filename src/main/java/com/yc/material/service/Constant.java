package com.yc.material.service;

/**
 * Keys and codes for the video-setting broadcast.
 */
public class Constant {
    
    /**
     * param: 广播
     */
    public static final String BROADCAST_SET_VIDEO_PARAM = "broadcast_set_video_param";
    /**
     * param: 根据此参数判断
     */
    public static final String ACTION = "action";
    /**
     * param: 设置视频
     */
    public static final int ACTION_SET_VIDEO = 0x101;
    /**
     * param: 设置静音
     */
    public static final int ACTION_VOICE_SILENCE = 0x102;
    /**
     * param: 设置响声
     */
    public static final int ACTION_VOICE_NORMAL = 0x103;
    /**
     * param: 视频路径
     */
    public static final String VIDEO_PATH = "action_video_path";
    
}
