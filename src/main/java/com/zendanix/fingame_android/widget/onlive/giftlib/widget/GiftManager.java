package com.zendanix.fingame_android.widget.onlive.giftlib.widget;

import android.content.Context;

import java.util.LinkedList;

/**
 * Shows the live room's gifts on its banners: a gift whose key a banner already shows adds to its
 * count; otherwise a free banner takes it; with none free it waits its turn.
 */
public class GiftManager {
    private final Context context;
    private GiftFrameLayout[] frames = new GiftFrameLayout[0];
    private final LinkedList<GiftMessageModel> waiting = new LinkedList<>();

    public GiftManager(Context context) {
        this.context = context;
    }

    public void init(GiftFrameLayout... frames) {
        this.frames = frames;
        for (GiftFrameLayout frame : frames) {
            frame.manager = this;
        }
    }

    public void addGiftMessage(GiftMessageModel gift) {
        for (GiftFrameLayout frame : frames) {
            if (gift.giftKey.equals(frame.giftKey)) {
                frame.addCount(gift.giftCount);
                return;
            }
        }
        for (GiftFrameLayout frame : frames) {
            if (!frame.isShowing()) {
                frame.show(gift);
                return;
            }
        }
        waiting.add(gift);
    }

    /**
     * Gives the freed banner the waiting gifts until one stays on it.
     */
    void onFrameFree(GiftFrameLayout frame) {
        while (!frame.isShowing() && !waiting.isEmpty()) {
            addGiftMessage(waiting.poll());
        }
    }
}
