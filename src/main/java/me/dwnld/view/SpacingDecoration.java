package me.dwnld.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that adds spacing around the items of a RecyclerView.
 */


public class SpacingDecoration  extends RecyclerView.ItemDecoration{

    private final int spacing;
    private final boolean bottom;
    private final boolean right;
    private final boolean top;
    private final boolean left;

    /**
     *Adds a new decoration to the recycler view
     *
     * @param spacing the spacing between the provided views
     * @param left Uses the spacing size on the left if true, otherwise no spacing.
     * @param top Uses the spacing size on the top if true, otherwise no spacing.
     * @param right Uses the spacing size on the right if true, otherwise no spacing.
     * @param bottom Uses the spacing size on the bottom if true, otherwise no spacing.
     */
    public SpacingDecoration(final int spacing, final boolean left, final boolean top, final boolean right, final boolean bottom) {
        this.spacing = spacing;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     *Adds a new decoration to the recycler view
     *
     * @param spacing the spacing between the provided views
     */
    public SpacingDecoration(final int spacing) {
        this.spacing = spacing;
        // With this constructor, spacing is added on all four sides, so adjacent items are
        // separated by twice the spacing.
        this.left = this.top = this.right= this.bottom =  true;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // The super call clears outRect, so sides whose flag is false get no offset.
        super.getItemOffsets(outRect, view, parent, state);

        // For example, spacing 8 with only bottom set gives an 8 pixel gap below each item and
        // none elsewhere.
        if (bottom) {
            outRect.bottom = spacing;
        }
        if (top) {
            outRect.top = spacing;
        }
        if (left) {
            outRect.left = spacing;
        }
        if (right) {
            outRect.right = spacing;
        }
    }
}
