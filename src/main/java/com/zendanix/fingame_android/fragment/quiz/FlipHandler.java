/*
 * Drives FlipCardFragment's automatic repeat flips from the delayed message 1 that flipCards
 * posts. Each such message raises flipCount and, up to a count of 2, shows both faces and flips
 * again, which posts the next message. Message 2 only shows the front card.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FlipHandler extends Handler {

    final FlipCardFragment outer;

    FlipHandler(FlipCardFragment fragment) {
        outer = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            outer.flipCount++;
            if (outer.flipCount > 2) {
                return;
            }
            outer.frontCard.setVisibility(View.VISIBLE);
            outer.backCard.setVisibility(View.VISIBLE);
            outer.flipCards(outer.flipCard);
        } else if (msg.what == 2) {
            outer.frontCard.setVisibility(View.VISIBLE);
        }
    }
}
