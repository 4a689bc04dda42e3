/*
 * An activity that only calls super.onCreate: it sets no content view and does nothing on click.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.os.Bundle;
import android.view.View;

import com.zendanix.fingame_android.activity.BaseActivity;

public class CourseVideoRecordActivity extends BaseActivity {
    private final String statusMessageKey = "com.jmolsmobile.statusmessage";
    private final String advancedSettingsKey = "com.jmolsmobile.advancedsettings";
    private final String outputFileNameKey = "com.jmolsmobile.outputfilename";
    /**
     * Entries are in the same order as resolutionAt and qualityAt in
     * CourseRecordWayChoiceActivity.
     */
    private final String[] resolutionNames = new String[]{"1080p", "720p", "480p"};
    private final String[] qualityNames = new String[]{"high", "medium", "low"};
    private String statusText = null;
    private String tempOutput = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }
}
