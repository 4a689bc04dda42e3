/*
 * Lays out history course posters at full screen width minus a margin, at a fixed 850:1280 aspect
 * ratio. Tapping a poster opens the course video screen for it. The screen size is read once in
 * the constructor and reused for every bound row, so all posters in the list share one size.
 */
package com.zendanix.fingame_android.adapter.live;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.live.LiveHistoryCoverModel;
import com.zendanix.fingame_android.util.DensityUtil;
import com.zendanix.fingame_android.util.ImageLoader;
import com.jtech.a.e;
import com.jtech.view.h;

public class LiveHistoryCoverAdapter extends e<LiveHistoryCoverModel> {

    private int screenWidth;
    private int screenHeight;

    public LiveHistoryCoverAdapter(Activity context) {
        super(context);
        // Reads the default display's pixel size when the adapter is constructed. A later change
        // in screen size is not picked up by this adapter instance.
        screenWidth = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        screenHeight = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.layout_live_history_cover_list_item, parent, false);
    }

    @Override
    public void a(h holder, LiveHistoryCoverModel item, int position) {
        LiveHistoryCoverModel cover = (LiveHistoryCoverModel) c(position);
        ImageView iv_cover = (ImageView) holder.c(R.id.iv_cover);

        ViewGroup.LayoutParams layoutParams = iv_cover.getLayoutParams();
        // The width is the screen width minus 20dp, and the height scales it by 1280/850 with
        // integer division. For example, a 1080px screen where 20dp is 60px gives a width of 1020
        // and a height of 1020*1280/850 = 1536.
        layoutParams.width = screenWidth - DensityUtil.dpToPx(f(), 20.0F);
        layoutParams.height = (screenWidth - DensityUtil.dpToPx(f(), 20.0F)) * 1280 / 850;
        iv_cover.setLayoutParams(layoutParams);

        ImageLoader.loadImage(f(), cover.posterUrl,
                R.drawable.default_park, iv_cover);

        // Each bind sets a new listener capturing the current cover, so a recycled view opens the
        // course it now shows.
        iv_cover.setOnClickListener(new LiveHistoryCoverClickListener(this, cover));
    }
}
