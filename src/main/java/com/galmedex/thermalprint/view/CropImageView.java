/*
 * Draws a stroked frame over an image and lets the user reshape it by touch. setCropRect sets both
 * the frame and the bounds it must stay within. onTouchEvent picks the drag mode on down and turns
 * each move into a delta, and drag clamps that delta so the frame never leaves the bounds and no
 * side shrinks below MIN_SIZE.
 */
package com.galmedex.thermalprint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galmedex.thermalprint.R;

/**
 * 裁剪框：拖动角调整大小，拖动框内移动，始终保持在图片范围内
 */
public class CropImageView extends View {
    private static final float TOUCH_RADIUS = 48;
    /**
     * At 96, two corners of a frame at minimum size are exactly two touch radii apart, so their
     * touch circles only just meet.
     */
    private static final float MIN_SIZE = 2 * TOUCH_RADIUS;

    private final Paint mFramePaint = new Paint();
    private final RectF mCropRect = new RectF();
    private final RectF mBounds = new RectF();
    /**
     * The corner being dragged: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left; 4 moves
     * the frame; -1 is no drag.
     */
    private int mDragMode = -1;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(4);
    }

    /**
     * Sets the frame, and the area (the image's shown area) it is kept within.
     */
    public void setCropRect(RectF rect) {
        mBounds.set(rect);
        mCropRect.set(rect);
        invalidate();
    }

    /**
     * @return the frame in view coordinates
     */
    public RectF getCropRect() {
        return new RectF(mCropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(mCropRect, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Any action other than down or move, such as up, cancel or a second pointer, ends the
        // drag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragMode = findDragMode(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                drag(x - mLastX, y - mLastY);
                break;
            default:
                mDragMode = -1;
                break;
        }
        // The position is saved after every event, so each move delta is measured from the
        // previous event, not from the down.
        mLastX = x;
        mLastY = y;
        return true;
    }

    private int findDragMode(float x, float y) {
        float[][] corners = {{mCropRect.left, mCropRect.top}, {mCropRect.right, mCropRect.top},
                {mCropRect.right, mCropRect.bottom}, {mCropRect.left, mCropRect.bottom}};
        // Corners are checked before the inside test, so a touch near a corner resizes even inside
        // the frame, and a touch just outside the frame but within 48 of a corner still grabs that
        // corner.
        for (int i = 0; i < corners.length; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= TOUCH_RADIUS) {
                return i;
            }
        }
        return mCropRect.contains(x, y) ? 4 : -1;
    }

    private void drag(float dx, float dy) {
        RectF r = mCropRect;
        if (mDragMode == 4) {
            // The delta is clamped to the room on each side: with bounds 0 to 500 and the frame at
            // 100 to 300, a dx of 250 becomes 200, which leaves the right edge at 500.
            dx = Math.max(mBounds.left - r.left, Math.min(dx, mBounds.right - r.right));
            dy = Math.max(mBounds.top - r.top, Math.min(dy, mBounds.bottom - r.bottom));
            r.offset(dx, dy);
        } else if (mDragMode >= 0) {
            if (mDragMode == 0 || mDragMode == 3) {
                // The left edge is clamped to the bounds and to MIN_SIZE from the right edge: with
                // right at 300, a dx that would put left at 350 stops it at 204.
                r.left = Math.max(mBounds.left, Math.min(r.left + dx, r.right - MIN_SIZE));
            } else {
                r.right = Math.min(mBounds.right, Math.max(r.right + dx, r.left + MIN_SIZE));
            }
            if (mDragMode == 0 || mDragMode == 1) {
                r.top = Math.max(mBounds.top, Math.min(r.top + dy, r.bottom - MIN_SIZE));
            } else {
                r.bottom = Math.min(mBounds.bottom, Math.max(r.bottom + dy, r.top + MIN_SIZE));
            }
        }
        invalidate();
    }
}
