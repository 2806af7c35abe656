package cn.lorlalin.moplusand.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog of the common chat phrases, shown with its own theme.
 */
public class DefTalkDialog extends Dialog {
	public DefTalkDialog(Context context, int theme) {
		super(context, theme);
	}
}
