package com.zendanix.fingame_android.model.crfa;

import java.io.Serializable;

/**
 * 上传callback内容
 */

public class CallbackBodyModel implements Serializable{

    //上传凭证
    public String ticket;

    //上传到oss之后的文件存储名字
    public String newFileName;

    //原始文件名字
    public String originalFileName;

    //上传场景 默认 1 上传课程附件
    public int usedIn = 1;

    //视频暂时用不到,音频使用 {audioDuration}
    public String fileSize = "${size}";

    //文件上传结束
    public String uuid = "0";




}
