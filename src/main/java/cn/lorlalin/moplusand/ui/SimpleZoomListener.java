/*
 * Touch listener that turns finger drags into pan changes on a ZoomState, then calls
 * notifyObservers so views such as ImageZoomView redraw.
 */
package cn.lorlalin.moplusand.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag pans the ZoomState.
 */
public class SimpleZoomListener implements View.OnTouchListener {
	public enum ControlType {
		PAN
	}

	private ControlType mControlType = ControlType.PAN;
	private ZoomState mState;
	private float mX;
	private float mY;

	public void setZoomState(ZoomState state) {
		mState = state;
	}

	public void setControlType(ControlType controlType) {
		mControlType = controlType;
	}

	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mX = x;
			mY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement becomes a fraction of the view size divided by zoom: at zoom 2, a drag
			// across the full width shifts pan by 0.5. Pan is decreased so the image follows the
			// finger.
			float dx = (x - mX) / v.getWidth();
			float dy = (y - mY) / v.getHeight();
			mState.setPanX(mState.getPanX() - dx / mState.getZoom());
			mState.setPanY(mState.getPanY() - dy / mState.getZoom());
			mState.notifyObservers();
			mX = x;
			mY = y;
			break;
		}
		return true;
	}
}
