package com.dalderex.fourphotophonedialer.TextImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A strip beside a RecyclerView: dragging its handle scrolls the list to the same share of its
 * rows and shows, in a bubble, the text the adapter gives for the row reached. Scrolling the list
 * moves the handle along.
 */
public class RecyclerViewFastScroller extends LinearLayout {

    public interface BubbleTextGetter {
        String getTextToShowInBubble(int pos);
    }

    private TextView bubble;
    private View handle;
    private RecyclerView recyclerView;

    public RecyclerViewFastScroller(Context context) {
        super(context);
        init();
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Unclipped so the bubble and handle can be drawn past their own bounds.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setClipChildren(false);
    }

    @Override
    public void setVisibility(int visibility) {
        boolean wasGone = getVisibility() == GONE;
        super.setVisibility(visibility);
        // The list shows this view from inside its own layout pass, where a new layout request
        // can be dropped; asking again once that pass is over gets it measured.
        if (wasGone && visibility != GONE)
            post(this::requestLayout);
    }

    /**
     * Must be called first. Until handle is set, touches pass on and scroll events are ignored.
     */
    public void setViewsToUse(int layoutResId, int bubbleResId, int handleResId) {
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
        bubble = (TextView) findViewById(bubbleResId);
        bubble.setVisibility(INVISIBLE);
        handle = findViewById(handleResId);
    }

    /**
     * The list's layout manager must be a LinearLayoutManager, because scrollListTo casts to it.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // While the handle is dragged it leads the list, not the other way round.
                if (handle == null || handle.isSelected())
                    return;
                int offset = rv.computeVerticalScrollOffset();
                // range is how far the list can scroll; 0 or less means everything fits and the
                // handle stays at the top. Example: offset 500 of range 1000 in a 400 px strip
                // gives y 200.
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                setHandlePosition(range <= 0 ? 0f : getHeight() * (float) offset / range);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handle == null)
            return super.onTouchEvent(event);
        switch (event.getAction()) {
            // No break: a down on the handle falls through to MOVE, so the list jumps at once.
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the handle's column starts a drag.
                if (event.getX() < handle.getX())
                    return false;
                handle.setSelected(true);
                bubble.setVisibility(VISIBLE);
            case MotionEvent.ACTION_MOVE:
                setHandlePosition(event.getY());
                scrollListTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle.setSelected(false);
                bubble.setVisibility(INVISIBLE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void scrollListTo(float y) {
        if (recyclerView == null || recyclerView.getAdapter() == null)
            return;
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount == 0)
            return;
        // The share of the strip is clamped to 0..1. Example: 10 items, y 350 of 400 gives 0.875
        // and position 8. y at the bottom gives 10, capped to 9.
        float proportion = getHeight() <= 0 ? 0f : Math.max(0f, Math.min(1f, y / getHeight()));
        int position = Math.min(itemCount - 1, (int) (proportion * itemCount));
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        if (recyclerView.getAdapter() instanceof BubbleTextGetter)
            bubble.setText(((BubbleTextGetter) recyclerView.getAdapter()).getTextToShowInBubble(position));
    }

    private void setHandlePosition(float y) {
        int handleHeight = handle.getHeight();
        // Handle centred on the finger, bubble bottom at the finger, both kept inside the strip.
        handle.setY(Math.max(0, Math.min(getHeight() - handleHeight, y - handleHeight / 2f)));
        int bubbleHeight = bubble.getHeight();
        bubble.setY(Math.max(0, Math.min(getHeight() - bubbleHeight, y - bubbleHeight)));
    }
}
