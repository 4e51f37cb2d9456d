package com.rentetro.sub.reward.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The reward video page's root view; it remembers where it was last touched.
 */
public class RewardVideoView extends FrameLayout {
    private final PointF clickInfo = new PointF();

    public RewardVideoView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        clickInfo.set(event.getX(), event.getY());
        return super.dispatchTouchEvent(event);
    }

    public PointF getClickInfo() {
        return new PointF(clickInfo.x, clickInfo.y);
    }
}
