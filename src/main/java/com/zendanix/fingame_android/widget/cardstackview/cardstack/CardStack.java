package com.zendanix.fingame_android.widget.cardstackview.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

/**
 * A stack of cards: the adapter's views from the current index on, each inside a card inflated
 * from the content resource, at most visibleCardNum at a time, each lower card shifted by
 * stackMargin. Discarding slides the top card out to one side and moves the stack on by one; with
 * swiping on, a drag of over a quarter of the width discards too. A click on the top card goes to the
 * click listener.
 */
public class CardStack extends FrameLayout {
    private static final long DISCARD_MS = 200;
    private int contentResource;
    private ArrayAdapter<?> adapter;
    private int visibleCardNum = 4;
    private int stackMargin;
    private boolean canSwipe = true;
    private View.OnClickListener clickListener;
    private int currIndex;
    private float downX;

    public CardStack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentResource(int contentResource) {
        this.contentResource = contentResource;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        this.adapter = adapter;
        reset(true);
    }

    public void setVisibleCardNum(int visibleCardNum) {
        this.visibleCardNum = visibleCardNum;
    }

    public void setStackMargin(int stackMargin) {
        this.stackMargin = stackMargin;
    }

    public int getCurrIndex() {
        return currIndex;
    }

    public void discardLeft() {
        discard(-1);
    }

    public void discardRight() {
        discard(1);
    }

    /**
     * Lays the cards out again, from the first card when toFirst is set.
     */
    public void reset(boolean toFirst) {
        if (toFirst) {
            currIndex = 0;
        }
        layoutCards();
    }

    private void discard(int direction) {
        if (adapter == null || currIndex >= adapter.getCount()) {
            return;
        }
        currIndex++;
        View top = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        if (top == null) {
            layoutCards();
            return;
        }
        top.animate().translationX(direction * (float) getWidth()).alpha(0).setDuration(DISCARD_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        layoutCards();
                    }
                });
    }

    /**
     * The bottom card is added first, so the card at currIndex lies on top.
     */
    private void layoutCards() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int end = Math.min(currIndex + visibleCardNum, adapter.getCount());
        for (int position = end - 1; position >= currIndex; position--) {
            ViewGroup card = (ViewGroup) LayoutInflater.from(getContext()).inflate(contentResource, this, false);
            card.addView(adapter.getView(position, null, card));
            card.setTranslationY((position - currIndex) * stackMargin);
            if (position == currIndex) {
                card.setOnClickListener(clickListener);
            }
            addView(card);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return canSwipe && event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > getWidth() / 4f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 4f) {
                discard(dx < 0 ? -1 : 1);
            }
        }
        return true;
    }
}
