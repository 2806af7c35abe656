/*
 * Base list adapter whose row count comes from the list given to SetListDate; with no list set,
 * the row count is zero. It inflates an event_item row only when no view is recycled and caches
 * its child views in a WndContactList.ViewHolder stored as the row's tag. Each position and its
 * holder then go to the subclass's WndSetDate.
 */
package cn.lorlalin.moplusand.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.ui.WndContactList.ViewHolder;

import java.util.List;

/**
 * List rows of layout event_item; subclasses fill the holder in WndSetDate.
 */
public abstract class MyAdapter extends BaseAdapter {
	private List<?> mDate = null;
	private LayoutInflater mInflater;

	public MyAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void SetListDate(List<?> date) {
		// Only the reference is stored; notifyDataSetChanged is still needed for the list to
		// redraw.
		mDate = date;
	}

	public LayoutInflater getmInflater() {
		return mInflater;
	}

	public abstract void WndSetDate(int position, ViewHolder holder);

	public int getCount() {
		return mDate == null ? 0 : mDate.size();
	}

	public Object getItem(int position) {
		// Items and ids are not exposed: getItem always returns null and getItemId always returns
		// 0.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.event_item, null);
			holder.UserImage = (ImageView) convertView.findViewById(R.id.UserImage);
			holder.eventtilte = (TextView) convertView.findViewById(R.id.eventtilte);
			holder.eventimage = (ImageView) convertView.findViewById(R.id.eventimage);
			holder.eventcontent = (TextView) convertView.findViewById(R.id.eventcontent);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.timer = (TextView) convertView.findViewById(R.id.timer);
			// The tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WndSetDate(position, holder);
		return convertView;
	}
}
