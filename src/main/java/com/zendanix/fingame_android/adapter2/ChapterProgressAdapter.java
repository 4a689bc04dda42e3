/*
 * Binds chapter progress rows from item_chapter_progress, showing each chapter's name and brief
 * plus two done/total counters, one for courses and one for cases.
 */
package com.zendanix.fingame_android.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.jtech.a.e;
import com.jtech.view.h;

public class ChapterProgressAdapter extends e<ChapterModel> {

    public ChapterProgressAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_chapter_progress, parent, false);
    }

    @Override
    public int b(int index) {
        return index == 0 ? 0 : 1;
    }

    @Override
    public void a(h view, final ChapterModel chapter, int position) {
        view.a(R.id.textview_item_crfa_unit_name, chapter.name);
        view.a(R.id.tv_desc, chapter.brief);
        int total_test = chapter.totalCaseCnt;
        int total_course = chapter.totalCourseCnt;
        int did_test = chapter.userCaseCnt;
        int did_course = chapter.userCourseCnt;
        // Each counter is built as done + "/" + total, so a chapter with 2 of 5 courses and 1 of 4
        // cases shows "2/5" and "1/4", and a chapter with nothing yet shows "0/0".
        view.a(R.id.tv_course, did_course + "/" + total_course);
        view.a(R.id.tv_exercise, did_test + "/" + total_test);
    }
}
