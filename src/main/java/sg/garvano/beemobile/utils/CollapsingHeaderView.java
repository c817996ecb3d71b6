/*
 * Header view whose first child must be a ConstraintLayout holding the title and subtitle
 * TextViews as its first two children. onFinishInflate picks them up, so setTitles works only
 * after inflation.
 */
package sg.garvano.beemobile.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CollapsingHeaderView extends LinearLayout {
    TextView titleView;
    TextView subtitleView;


    public CollapsingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null or empty text hides the view; other text is set but visibility is left as it was, so a
     * view hidden earlier stays hidden.
     */
    private void setTextOrHide(TextView textView, String content) {
        if (content == null || content.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(content);
        }
    }

    public void setTitles(String title, String description) {
        setTextOrHide(titleView, title);
        setTextOrHide(subtitleView, description);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ConstraintLayout child = (ConstraintLayout) getChildAt(0);
        titleView = (TextView) child.getChildAt(0);
        subtitleView = (TextView) child.getChildAt(1);

    }
}
