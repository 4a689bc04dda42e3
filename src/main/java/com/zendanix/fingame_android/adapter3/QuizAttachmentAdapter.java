/*
 * Binds quiz attachment rows by loading each contentUrl as a bitmap through Glide into an
 * AttachmentImageTarget. It remembers one target per row holder, so a rebind can cancel the old
 * load.
 */
package com.zendanix.fingame_android.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.quiz.QuizAttachmentModel;
import com.jtech.a.e;
import com.jtech.view.h;

import java.util.Map;
import java.util.WeakHashMap;

public class QuizAttachmentAdapter extends e<QuizAttachmentModel> {

    /**
     * Weak keys let entries vanish once a holder is no longer referenced elsewhere.
     */
    private final Map<h, AttachmentImageTarget> imageTargets = new WeakHashMap<h, AttachmentImageTarget>();

    public QuizAttachmentAdapter(Activity context) {
        super(context);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.list_item_quiz_attachment, parent, false);
    }

    @Override
    public void a(final h itemView, QuizAttachmentModel data, int position) {
        String compressimgUrl = data.contentUrl;

        AttachmentImageTarget previousTarget = imageTargets.get(itemView);
        if (previousTarget != null) {
            // Clearing the old target first stops an earlier, slower load from landing in a row
            // that now shows a different attachment.
            Glide.clear(previousTarget);
        }
        AttachmentImageTarget imageTarget = new AttachmentImageTarget(this, itemView);
        imageTargets.put(itemView, imageTarget);
        Glide.with(f())
                .load(compressimgUrl)
                .asBitmap()
                .into(imageTarget);
    }
}
