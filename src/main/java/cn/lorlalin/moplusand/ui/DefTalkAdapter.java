/*
 * Feeds a list view with preset chat lines. While no template list has been set, it shows three
 * built-in string resources, and after setDate it shows each template's content. setDate only
 * swaps the list, so a view already showing it updates only after notifyDataSetChanged.
 */
package cn.lorlalin.moplusand.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatTemplet;

import java.util.List;

public class DefTalkAdapter extends BaseAdapter {
	private Context myContent;
	/**
	 * The three fallback lines, used only while pDate is null.
	 */
	private int[] arrTalkId = {
		R.string.auto_talk1,
		R.string.auto_talk2,
		R.string.auto_talk3
		};
	List<ChatTemplet> pDate;
	public DefTalkAdapter(Context c){
		myContent = c;
	}
	public void setDate(List<ChatTemplet> data){
		pDate = data;
	}
	@Override
	public int getCount() {
		// A null list gives 3 rows, but an empty non-null list gives 0 rows, not the defaults.
		return pDate == null ? arrTalkId.length : pDate.size();
	}

	@Override
	public Object getItem(int position) {
		return pDate == null ? myContent.getString(arrTalkId[position]) : pDate.get(position).getContent();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView showText;
		// Only new views are styled, while recycled ones keep their style and just get new text.
		if (convertView == null) {
			showText = new TextView(myContent);
			showText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			showText.setTextColor(myContent.getResources().getColor(R.color.white));
			showText.setPadding(2, 2, 2, 2);
			showText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			showText.setMinHeight(45);
		} else {
			showText = (TextView) convertView;
		}
		// Position 3 is the size of arrTalkId, so only positions 0 to 2 use the built-in strings.
		if( pDate == null && position < 3){
			showText.setText(arrTalkId[position]);
		}
		else{
			showText.setText(pDate.get(position).getContent());
		}
		return showText;
	}
}
