/*
 * Sits between a RecyclerView and its rows: onInterceptTouchEvent feeds each touch that lands on a
 * row into a GestureDetector, which reports a completed tap by returning true from onSingleTapUp.
 * Long presses reach onLongPress from the detector's own timer. Both paths find the row under the
 * touch point and pass its adapter position to the MainActivity.ClickListener.
 */
package gr.valrorio.sxoleioraptou;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a RecyclerView row into ClickListener.onClick and a long press into onLongClick,
 * each with the row's adapter position. It takes the tap that it reports, so RecyclerView hands it
 * to no further listener.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;
    private final MainActivity.ClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final MainActivity.ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report true on a tap's finger-up, which is the
                // moment onInterceptTouchEvent calls onClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A press over empty space between or after the rows reports nothing.
                if (child != null) {
                    // getChildAdapterPosition gives RecyclerView.NO_POSITION, -1, for a row that
                    // is being removed, so a listener can receive -1.
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Touches outside any row never reach the detector; returning true on the tap's finger-up
        // intercepts that event, so the row's own views do not get it.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
