/*
 * A GridView that can report touches landing on no item to an optional listener. With no listener
 * set, onTouchEvent behaves as GridView's own. With one set, a disabled grid skips GridView
 * entirely. A touch outside every item is still handed to GridView, but the listener's return
 * value decides whether the event counts as consumed.
 */
package com.cn.lanronix.jia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {
    
    public interface OnTouchInvalidPositionListener {
        /**
         * 当触屏位置处于MyGridView无效区域
         * 
         * @param event 触屏类型,如ACTION_DOWN,ACTION_MOVE,ACTION_UP
         * @return 若当前touch事件要被消费掉,返回true,否则返回false
         */
        boolean onTouchInvalidPosition(int event);
    }
    
    public MyGridView(Context context) {
        this(context, null);
    }
    
    public MyGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Null means plain GridView behaviour; the setter also accepts null to return to it.
     */
    private OnTouchInvalidPositionListener mTouchInvalidPosListener;
    
    /**
     * 设置GridView无效触摸位置监听器
     */
    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null == mTouchInvalidPosListener) {
            return super.onTouchEvent(event);
        }
        
        if (!isEnabled()) {
            // A disabled view that is clickable still consumes the touch
            // events, it just doesn't respond to them.
            return isClickable() || isLongClickable();
        }
        
        // pointToPosition maps the truncated touch coordinates to an adapter position, or to
        // INVALID_POSITION when the point is over no child, such as a gap between cells or the
        // empty space below the last row.
        int motionPosition = pointToPosition((int)event.getX(), (int)event.getY());
        
        if (motionPosition == INVALID_POSITION) {
            // GridView still processes the event, for scrolling and touch state, but its result is
            // dropped. The listener receives only the masked action, for example ACTION_UP, and
            // not the coordinates.
            super.onTouchEvent(event);
            return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
        }
        
        return super.onTouchEvent(event);
    }
    
}
