/*
 * Custom view that paints one bitmap fitted to its bounds, then multiplied by a shared ZoomState's
 * zoom and offset by its pan values. It registers itself as an observer of that state. Any
 * notification, such as the one SimpleZoomListener sends after a drag, calls update, which
 * invalidates the view and triggers a repaint.
 */
package cn.lorlalin.moplusand.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * Draws a bitmap scaled and panned by a ZoomState; redraws when the state notifies.
 */
public class ImageZoomView extends View implements Observer {
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final RectF mRectDst = new RectF();
	private Bitmap mBitmap;
	private ZoomState mState;

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}

	public void setZoomState(ZoomState state) {
		if (mState != null) {
			// Detaching from the old state stops it from invalidating this view after it has been
			// replaced.
			mState.deleteObserver(this);
		}
		mState = state;
		mState.addObserver(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null || mBitmap.isRecycled() || mState == null) {
			return;
		}
		int vw = getWidth();
		int vh = getHeight();
		// The base factor fits the whole bitmap into the view; zoom then multiplies it.
		float scale = Math.min((float) vw / mBitmap.getWidth(), (float) vh / mBitmap.getHeight()) * mState.getZoom();
		float w = mBitmap.getWidth() * scale;
		float h = mBitmap.getHeight() * scale;
		// Pan is a fraction of the drawn size measured from the view centre. panX 0.5 centres the
		// image horizontally; panX 0 puts its left edge at the centre.
		float left = vw / 2f - mState.getPanX() * w;
		float top = vh / 2f - mState.getPanY() * h;
		mRectDst.set(left, top, left + w, top + h);
		canvas.drawBitmap(mBitmap, null, mRectDst, mPaint);
	}

	public void update(Observable observable, Object data) {
		invalidate();
	}
}
