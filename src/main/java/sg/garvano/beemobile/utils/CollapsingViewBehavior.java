/*
 * Moves and restyles a CollapsingHeaderView as a sibling AppBarLayout scrolls inside a
 * CoordinatorLayout. The constructor loads pixel margins and the theme's action bar height. Each
 * app bar change yields a collapse fraction that sets the header's position, its first child's
 * left margin, its visibility and its background.
 */
package sg.garvano.beemobile.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import sg.garvano.beemobile.R;

public class CollapsingViewBehavior extends CoordinatorLayout.Behavior<CollapsingHeaderView> {

    private final String tag = CollapsingViewBehavior.class.getSimpleName();
    private boolean headerHidden;
    private Context context;

    private int endMarginLeft;
    private int startMarginLeft;

    private int startMarginBottom;
    private int marginRight;

    private int actionBarSize;


    public CollapsingViewBehavior(Context context, AttributeSet attrs) {
        this.context = context;
        initMargins();
        actionBarSize = getActionBarHeight();
    }

    /**
     * Each margin is read only while still zero, which is the case on the constructor's call.
     */
    private void initMargins() {
        if (startMarginLeft == 0)
            startMarginLeft = context.getResources()
                    .getDimensionPixelOffset(R.dimen.header_view_start_margin_left);
        if (endMarginLeft == 0)
            endMarginLeft = context.getResources()
                    .getDimensionPixelOffset(R.dimen.header_view_end_margin_left);
        if (startMarginBottom == 0)
            startMarginBottom = context.getResources()
                    .getDimensionPixelOffset(R.dimen.header_view_start_margin_bottom);
        if (marginRight == 0)
            marginRight = context.getResources()
                    .getDimensionPixelOffset(R.dimen.header_view_end_margin_right);
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels; returns 0 when the theme does not
     * define it.
     */
    public int getActionBarHeight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, CollapsingHeaderView child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, CollapsingHeaderView child, View dependency) {
        int maxScroll = ((AppBarLayout) dependency).getTotalScrollRange();

        // Fraction of the range scrolled: 0 when expanded and 1 when fully collapsed; for example,
        // a range of 300 and a y of -150 give 0.5.
        float percentage = Math.abs(dependency.getY()) / maxScroll;

        // With app bar height 400, y -150, header 100, action bar 56 and fraction 0.5: 400 - 150 -
        // 100 - (56 - 100) * 0.5 / 2 - 0.5 = 160.5.
        float childPosition = dependency.getHeight() + dependency.getY() - child.getHeight() -
                (actionBarSize - child.getHeight()) * percentage / 2 - (1.0f - percentage);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getChildAt(0).getLayoutParams();
        // The left margin grows from startMarginLeft to startMarginLeft + endMarginLeft; 16 and 40
        // at 0.5 give 36.
        lp.leftMargin = (int) (endMarginLeft * percentage) + startMarginLeft;
        lp.rightMargin = marginRight;
        child.getChildAt(0).setLayoutParams(lp);


        child.setY(childPosition);
        // Before Lollipop the header is hidden once its position reaches zero or less;
        // headerHidden keeps visibility from being set on every change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (headerHidden && childPosition > 0) {
                child.setVisibility(View.VISIBLE);
                headerHidden = false;
            } else if (!headerHidden && childPosition <= 0) {
                child.setVisibility(View.GONE);
                headerHidden = true;
            }
        }

        // Hidden only at full collapse; the tinted background shows only when fully expanded.
        if (percentage == 1.0f)
            child.setVisibility(View.GONE);
        else
            child.setVisibility(View.VISIBLE);

        if (percentage > 0.0f)
            child.setBackgroundColor(Color.TRANSPARENT);
        else
            child.setBackgroundColor(Color.parseColor("#80000000"));

        // print log cat
        Log.d(tag, "************************");
        Log.d(tag, "childPosition: " + childPosition);
        Log.d(tag, "maxScroll: " + maxScroll);
        Log.d(tag, "percentage: " + percentage);
        Log.d(tag, "lp.leftMargin: " + lp.leftMargin);
        Log.d(tag, "lp.rightMargin: " + lp.rightMargin);
        Log.d(tag, "mStartMarginLeft: " + startMarginLeft);
        Log.d(tag, "mEndMarginLeft: " + endMarginLeft);
        Log.d(tag, "mStartMarginBottom: " + startMarginBottom);
        Log.d(tag, "mMarginRight: " + marginRight);

        // Returning true tells the CoordinatorLayout that the header's position changed.
        return true;
    }
}
