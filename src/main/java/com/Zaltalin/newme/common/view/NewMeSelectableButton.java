/*
 * Builds, in code, a horizontal row holding an icon and then a label, vertically centred. Two
 * setters write straight into those child views. Both constructors run the same init, so a button
 * created from XML and one created in code get the same children.
 */
package com.Zaltalin.newme.common.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Button made of an icon and a label side by side, both set from code. It is clickable and takes
 * the selected state like any view.
 */
public class NewMeSelectableButton extends LinearLayout {

    private ImageView iconView;
    private TextView labelView;

    public NewMeSelectableButton(Context context) {
        super(context);
        init(context);
    }

    public NewMeSelectableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setFocusable(true);

        // Added first, so the icon sits at the start side of the row.
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        labelView = new TextView(context);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 8 dp converted to pixels and truncated by the cast: at density 1.5 the margin is 12 px,
        // at 2.0 it is 16 px.
        labelParams.setMarginStart((int) (8 * getResources().getDisplayMetrics().density));
        addView(labelView, labelParams);
    }

    public void setText(CharSequence text) {
        labelView.setText(text);
    }

    public void setImageResource(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }
}
