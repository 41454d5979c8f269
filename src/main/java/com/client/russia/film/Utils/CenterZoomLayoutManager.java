/*
 * Gives a horizontal list a zoom effect: after each horizontal scroll, every visible child is
 * rescaled by its distance from the list's center. A child at the center is enlarged, and one at
 * distance d0 or more is shrunk to the minimum size, with a straight-line ramp in between.
 */
package com.client.russia.film.Utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterZoomLayoutManager extends LinearLayoutManager {
    private final float shrinkAmount = 0.1f;
    /**
     * Sets d0 to just under half the width, so children near either edge already reach the minimum
     * scale.
     */
    private final float scaleRangeFactor = 0.99f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // In vertical orientation this consumes no horizontal scroll and rescales nothing.
        if (getOrientation() == HORIZONTAL) {
            // Children are measured after super has moved them, so the scale matches their new
            // positions.
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            float mid = getWidth() / 2.0f;
            // Worked example: width 1000 gives mid 500 and d0 495; a child centered at 500 gets
            // 1.05, and one centered at 5 or 995 gets 0.9.
            float d0 = scaleRangeFactor * mid;

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
                // Clamping to d0 keeps the scale from falling below 1 - shrinkAmount for children
                // far from the center.
                float d1 = Math.min(d0, Math.abs(mid - childMid));
                // Scale goes from 1.05 at the center down to (1 - shrinkAmount) at distance d0
                float scale = 1.05f + ((1.0f - shrinkAmount) - 1.05f) * ((d1 - 0) / (d0 - 0));
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            
            return scrolled;
        } else {
            return 0;
        }
    }
}
