package com.zendanix.fingame_android.model.crfa;

import java.io.Serializable;

/**
 * accessKeyId: 密钥ID
 accessKeySecret: 密钥内容
 expiration: 过期时间的ISO字符串
 bucket: 上传bucket名称
 baseDir: 上传根目录
 securityToken: OSS security token
 callbackUrl: 回调服务器地址
 */

public class GetOssSTSConfigModel implements Serializable{


        public String accessKeyId;
        public String accessKeySecret;
        /**
         * An ISO time string; request a new config once it passes.
         */
        public String expiration;
        public String bucket;
        public String baseDir;
        public String securityToken;
        public String callbackUrl;


}
