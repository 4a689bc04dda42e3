/*
 * Builds chapter list rows from ChapterModel items: the inflate override supplies
 * item_chapter_list for each row, and the bind override fills in the cover, name and brief. Only
 * position 0 shows a header, and its close button gets a CloseClickListener that ends the screen.
 * Each row's album area gets its own ChapterClickListener carrying that row's chapter. That
 * listener opens a cover screen chosen by the chapter's special flag.
 */
package com.zendanix.fingame_android.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.zendanix.fingame_android.model.crfa.LabelModel;
import com.zendanix.fingame_android.util.ImageLoader;
import com.jtech.a.e;
import com.jtech.view.h;

import java.util.ArrayList;
import java.util.List;

public class ChapterAdapter extends e<ChapterModel> {

    private boolean selectable = false;
    private boolean editMode = false;
    private List<LabelModel> labels = new ArrayList<>();

    public ChapterAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_chapter_list, parent, false);
    }

    @Override
    public int b(int index) {
        // Returns 0 for the first index and 1 for all others, the same split the bind method uses
        // for the header.
        return index == 0 ? 0 : 1;
    }

    @Override
    public void a(h view, final ChapterModel chapter, int position) {
        // the header with the close button is only shown on the first item
        LinearLayout cat_tagview_container = (LinearLayout) view.c(R.id.linearlayout_item_course_list_top);
        if (position == 0) {
            cat_tagview_container.setVisibility(View.VISIBLE);
            ((ImageView) view.c(R.id.iv_header_close)).setOnClickListener(new CloseClickListener(this));
        }
        else {
            // The else branch hides the header again, so a row view first bound at position 0 and
            // later bound elsewhere does not keep it.
            cat_tagview_container.setVisibility(View.GONE);
        }

        ImageView iv_icon = (ImageView) view.c(R.id.iv_icon);
        ImageLoader.loadImage(f(),
                chapter.coverImg,
                R.drawable.default_library,
                iv_icon
        );

        view.a(R.id.textview_item_course_list_title, chapter.name);
        view.a(R.id.tv_brief, chapter.brief);

        ((LinearLayout) view.c(R.id.linearlayout_item_course_list_album)).setOnClickListener(new ChapterClickListener(this, chapter));
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

}
