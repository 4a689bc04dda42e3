package com.tencent.rtmp;

/**
 * 缓存帧数据回调
 */
public interface FrameCallback {
    /**
     * 缓存帧数据回调
     * @param datas 视频数据
     * @param width 视频宽
     * @param height 视频高
     */
    void onFrame(byte[] datas, int width, int height);
}
