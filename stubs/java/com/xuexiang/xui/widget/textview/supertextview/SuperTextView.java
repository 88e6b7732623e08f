// Stand-in for XUI's SuperTextView (com.xuexiang.xui, not served by any registry here): a row with
// a label on the left (sLeftTextString) and a value on the right.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmedex.thermalprint.R;

public class SuperTextView extends LinearLayout {
    private final TextView mRightText;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView leftText = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftText.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        a.recycle();
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightText = new TextView(context);
        addView(mRightText);
    }

    public SuperTextView setRightString(CharSequence rightString) {
        mRightText.setText(rightString);
        return this;
    }
}
