package com.zendanix.fingame_android.activity.crfa_course;

import android.os.Environment;

/**
 * Where the app keeps the files it records (the MP3 recorder writes under ROOT_DIR + "/mp3/").
 */
class AppConfig {

    static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fingame";
}
