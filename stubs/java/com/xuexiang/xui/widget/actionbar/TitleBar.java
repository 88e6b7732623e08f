// Stand-in for XUI's TitleBar (com.xuexiang.xui, not served by any registry here): a back control,
// a title and actions on the right.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmedex.thermalprint.R;
import com.xuexiang.xui.utils.DensityUtils;

public class TitleBar extends LinearLayout {
    private final TextView mLeftText;
    private final TextView mCenterText;
    private final LinearLayout mRightLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.colorPrimary, null));
        setMinimumHeight(DensityUtils.dp2px(48));
        int padding = DensityUtils.dp2px(12);
        mLeftText = new TextView(context);
        mLeftText.setText("< Back");
        mLeftText.setTextColor(Color.WHITE);
        mLeftText.setPadding(padding, padding, padding, padding);
        addView(mLeftText);
        mCenterText = new TextView(context);
        mCenterText.setTextColor(Color.WHITE);
        mCenterText.setTextSize(18);
        addView(mCenterText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightLayout = new LinearLayout(context);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRightLayout);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mCenterText.setText(a.getString(R.styleable.TitleBar_tb_titleText));
        a.recycle();
    }

    public TitleBar setTitle(CharSequence title) {
        mCenterText.setText(title);
        return this;
    }

    public TitleBar setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
        return this;
    }

    /**
     * An Action that is neither a TextAction nor an ImageAction fails here with a
     * ClassCastException, unlike XUI, whose Action interface supplies its own text and drawable.
     */
    public View addAction(Action action) {
        View view;
        if (action instanceof TextAction) {
            TextView text = new TextView(getContext());
            text.setText(((TextAction) action).mText);
            text.setTextColor(Color.WHITE);
            view = text;
        } else {
            ImageView image = new ImageView(getContext());
            image.setImageResource(((ImageAction) action).mDrawable);
            view = image;
        }
        view.setPadding(DensityUtils.dp2px(12), 0, action.rightPadding(), 0);
        view.setOnClickListener(action::performAction);
        mRightLayout.addView(view);
        return view;
    }

    public interface Action {
        void performAction(View view);

        default int rightPadding() {
            return DensityUtils.dp2px(12);
        }
    }

    public abstract static class ImageAction implements Action {
        final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }
    }

    public abstract static class TextAction implements Action {
        final String mText;

        public TextAction(String text) {
            mText = text;
        }
    }
}
