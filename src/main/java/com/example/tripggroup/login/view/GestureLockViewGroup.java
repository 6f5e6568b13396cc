/*
 * Custom 3x3 pattern lock: the constructor creates nine GestureLockView children, onMeasure sizes
 * them into a square and onLayout places them in a grid. Touch events feed selectAt, which records
 * each cell id (1 to 9) the finger enters and extends a Path through the cell centres. On finger
 * up, finishGesture either stores the pattern as the new answer or compares it with the stored
 * one, then colours the cells through showResult and reports to the listener. mChoose, mPath and
 * the paint colour are shared by the touch handling and dispatchDraw, and reset clears them at the
 * start of each gesture.
 */
package com.example.tripggroup.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码九宫格：3x3 个 GestureLockView，跟踪手指连线。
 * 尚无答案（或 isFirstSet(true)）时，一次绘制（至少四个点）成为答案并回调 onFirstSetPattern；
 * 有答案时每次绘制与答案比较并回调 onGestureEvent。
 */
public class GestureLockViewGroup extends ViewGroup {

    private static final int COUNT = 3;
    /**
     * Shorter patterns are rejected only while a new answer is being set; a check against an
     * existing answer just compares the lists.
     */
    private static final int MIN_POINTS = 4;
    private static final int COLOR_NO_FINGER_INNER = 0xFF939090;
    private static final int COLOR_NO_FINGER_OUTTER = 0xFFC8C8C8;
    private static final int COLOR_FINGER_ON = 0xFF378FC9;
    private static final int COLOR_WRONG = 0xFFCB5738;

    private GestureLockView[] mGestureLockViews;
    private int mCellSize;
    private int mGap;
    private List<Integer> mChoose = new ArrayList<Integer>();
    private List<Integer> mAnswer;
    private boolean mFirstSet;
    private boolean mShowPath = true;
    private boolean mTracking;
    /**
     * Remaining wrong attempts; each mismatch lowers it and nothing here raises it again, so once
     * it reaches zero every later mismatch calls onUnmatchedExceedBoundary again.
     */
    private int mTryTimes = 5;
    private Paint mPaint;
    private Path mPath;
    private int mLastPathX;
    private int mLastPathY;
    private int mTargetX;
    private int mTargetY;
    private OnGestureLockViewListener mOnGestureLockViewListener;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPath = new Path();
        mGestureLockViews = new GestureLockView[COUNT * COUNT];
        for (int i = 0; i < mGestureLockViews.length; i++) {
            mGestureLockViews[i] = new GestureLockView(context, COLOR_NO_FINGER_INNER,
                    COLOR_NO_FINGER_OUTTER, COLOR_FINGER_ON, COLOR_FINGER_ON);
            addView(mGestureLockViews[i]);
        }
        // Clears the will-not-draw flag that ViewGroup sets by default, so the view's own drawing
        // pass runs.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With an unspecified or zero height (as inside a scrolling parent) the width alone sets
        // the side; otherwise the smaller dimension does, keeping the grid square.
        int side = (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0)
                ? width : Math.min(width, height);
        // 每格边长与间距之比为 4:1，共 COUNT 格、COUNT + 1 个间距
        mCellSize = side * 4 / (5 * COUNT + 1);
        // E.g. side 480: mCellSize = 480*4/16 = 120 and mGap = 30, and 3*120 + 4*30 = 480 exactly;
        // integer division can leave a few pixels unused for other sides.
        mGap = mCellSize / 4;
        int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
        for (GestureLockView view : mGestureLockViews) {
            view.measure(cellSpec, cellSpec);
        }
        // Line width is 8% of a cell but at least 2 px; 120 px cells give 9.6 px.
        mPaint.setStrokeWidth(Math.max(2, mCellSize * 0.08f));
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < mGestureLockViews.length; i++) {
            // Column is i % 3 and row is i / 3; with 120 px cells and 30 px gaps, index 4 (id 5,
            // the centre) lands at left 30 + 150 = 180 and top 180.
            int left = mGap + (i % COUNT) * (mCellSize + mGap);
            int top = mGap + (i / COUNT) * (mCellSize + mGap);
            mGestureLockViews[i].layout(left, top, left + mCellSize, top + mCellSize);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts a fresh gesture, clearing the previous result's colours,
                // arrows and path.
                reset();
                mTracking = true;
                selectAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTracking) {
                    selectAt(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTracking) {
                    selectAt(x, y);
                    mTracking = false;
                    finishGesture();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                reset();
                break;
            default:
                break;
        }
        // Redraws on every event so the trailing line follows the finger; returning true keeps the
        // view receiving the rest of the gesture.
        invalidate();
        return true;
    }

    /**
     * 手指经过某个圆时选中它（每个圆只选一次）
     */
    private void selectAt(int x, int y) {
        mTargetX = x;
        mTargetY = y;
        // The hit area is the cell shrunk by 15% on each side, so brushing a cell's edge does not
        // select it; with 120 px cells the inset is 18 px.
        int padding = (int) (mCellSize * 0.15);
        for (int i = 0; i < mGestureLockViews.length; i++) {
            GestureLockView child = mGestureLockViews[i];
            int id = i + 1;
            if (x >= child.getLeft() + padding && x <= child.getRight() - padding
                    && y >= child.getTop() + padding && y <= child.getBottom() - padding
                    && !mChoose.contains(id)) {
                mChoose.add(id);
                child.setMode(GestureLockView.Mode.STATUS_FINGER_ON, mShowPath);
                mLastPathX = (child.getLeft() + child.getRight()) / 2;
                mLastPathY = (child.getTop() + child.getBottom()) / 2;
                // The first selected cell starts the path; each later one adds a straight segment
                // from the previous centre.
                if (mChoose.size() == 1) {
                    mPath.moveTo(mLastPathX, mLastPathY);
                } else {
                    mPath.lineTo(mLastPathX, mLastPathY);
                }
                if (mOnGestureLockViewListener != null) {
                    mOnGestureLockViewListener.onBlockSelected(id);
                }
                // Stops at the first hit, so one event selects at most one cell; a fast move whose
                // sampled points skip over a cell leaves that cell unselected.
                break;
            }
        }
    }

    /**
     * 手指抬起：设置新密码，或与已有密码比较
     */
    private void finishGesture() {
        // Pins the trailing line's end to the last cell centre; mTracking is already false here,
        // so dispatchDraw no longer draws that line.
        mTargetX = mLastPathX;
        mTargetY = mLastPathY;
        if (mChoose.isEmpty()) {
            return;
        }
        boolean matched;
        // An explicit first-set request or a missing or empty answer puts the view in set mode; a
        // pattern of four or more cells becomes the answer as a copy (mChoose is cleared on the
        // next touch) and ends set mode, while a shorter one leaves set mode on for the next try.
        if (mFirstSet || mAnswer == null || mAnswer.isEmpty()) {
            matched = mChoose.size() >= MIN_POINTS;
            if (matched) {
                mAnswer = new ArrayList<Integer>(mChoose);
                mFirstSet = false;
            }
            showResult(matched);
            if (mOnGestureLockViewListener != null) {
                mOnGestureLockViewListener.onFirstSetPattern(matched);
            }
            return;
        }
        // List.equals compares ids in order, so 1-2-3-6 does not match 6-3-2-1.
        matched = mAnswer.equals(mChoose);
        showResult(matched);
        if (!matched) {
            mTryTimes--;
        }
        if (mOnGestureLockViewListener != null) {
            // The listener gets a copy because mChoose is cleared on the next touch.
            mOnGestureLockViewListener.onGestureEvent(matched, new ArrayList<Integer>(mChoose));
            if (mTryTimes <= 0) {
                mOnGestureLockViewListener.onUnmatchedExceedBoundary();
            }
        }
    }

    /**
     * 抬起后的样式：正确为蓝色、错误为红色，并画出指向下一个点的箭头
     */
    private void showResult(boolean right) {
        int color = right ? COLOR_FINGER_ON : COLOR_WRONG;
        mPaint.setColor(color);
        for (int i = 0; i < mChoose.size(); i++) {
            GestureLockView view = mGestureLockViews[mChoose.get(i) - 1];
            view.setViewColor(color);
            if (i + 1 < mChoose.size()) {
                GestureLockView next = mGestureLockViews[mChoose.get(i + 1) - 1];
                double dx = next.getLeft() - view.getLeft();
                double dy = next.getTop() - view.getTop();
                // The arrow angle is the direction to the next cell in degrees, from atan2 of the
                // left and top offsets, plus 90: a next cell directly to the right gives 0 + 90 =
                // 90, one directly below gives 90 + 90 = 180.
                view.setArrowDegree((int) Math.toDegrees(Math.atan2(dy, dx)) + 90);
            }
            view.setMode(GestureLockView.Mode.STATUS_FINGER_UP, mShowPath);
        }
    }

    private void reset() {
        mChoose.clear();
        mPath.reset();
        mPaint.setColor(COLOR_FINGER_ON);
        for (GestureLockView view : mGestureLockViews) {
            // Resets the arrow angle to -1, which showResult leaves in place for the last selected
            // cell since that cell has no next one.
            view.setArrowDegree(-1);
            view.setMode(GestureLockView.Mode.STATUS_NO_FINGER, mShowPath);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The path is drawn over the children only when showing it is on; while a finger is down a
        // line also runs from the last centre to the finger.
        if (mShowPath && !mChoose.isEmpty()) {
            canvas.drawPath(mPath, mPaint);
            if (mTracking) {
                canvas.drawLine(mLastPathX, mLastPathY, mTargetX, mTargetY, mPaint);
            }
        }
    }

    /**
     * 设置密码（选中点的顺序）
     */
    public void setAnswer(List<Integer> answer) {
        // Copies the list so later changes by the caller do not alter the stored answer; null puts
        // the view back in set mode for the next gesture.
        this.mAnswer = answer == null ? null : new ArrayList<Integer>(answer);
    }

    /**
     * 是否显示轨迹
     */
    public void setShowPath(boolean showPath) {
        this.mShowPath = showPath;
        invalidate();
    }

    /**
     * true 时下一次绘制作为新密码
     */
    public void isFirstSet(boolean isFirst) {
        this.mFirstSet = isFirst;
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.mOnGestureLockViewListener = listener;
    }

    public interface OnGestureLockViewListener {
        /**
         * 选中一个点
         */
        void onBlockSelected(int cId);

        /**
         * 绘制完成，是否与密码一致
         */
        void onGestureEvent(boolean matched, List<Integer> mChoose);

        /**
         * 错误次数用尽
         */
        void onUnmatchedExceedBoundary();

        /**
         * 设置密码时的第一次绘制：true 已记录（待再次确认），false 点数不足
         */
        void onFirstSetPattern(boolean isFirstSet);
    }
}
