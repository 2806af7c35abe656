/*
 * Grid adapter over a fixed table of eight emoticons, where a position serves as both the item and
 * its id. It creates or reuses image cells and leaves filling each cell to the subclass's
 * WndSetDate. The subclass can use getItemTextID and getItemImgName to map a position to its
 * string resource and image file name.
 */
package cn.lorlalin.moplusand.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Emoticon table: item i is the text R.string.smiley_i and the image assets/smiley/smiley_i.png.
 */
public abstract class MoctionAdapter extends BaseAdapter {
	private Context myContent;
	private int[] arrTextId = {
		R.string.smiley_0, R.string.smiley_1, R.string.smiley_2, R.string.smiley_3,
		R.string.smiley_4, R.string.smiley_5, R.string.smiley_6, R.string.smiley_7
		};

	public MoctionAdapter(Context c) {
		myContent = c;
	}

	public abstract void WndSetDate(int position, View imageView);

	public int getItemTextID(int position) {
		// Positions outside 0 to 7 throw ArrayIndexOutOfBoundsException.
		return arrTextId[position];
	}

	public String getItemImgName(int position) {
		return "smiley_" + position + ".png";
	}

	@Override
	public int getCount() {
		return arrTextId.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(myContent);
			// The 50x50 size is set only on newly created cells; recycled cells keep it.
			imageView.setLayoutParams(new GridView.LayoutParams(50, 50));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		} else {
			imageView = (ImageView) convertView;
		}
		WndSetDate(position, imageView);
		return imageView;
	}
}
