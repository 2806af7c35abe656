package cn.lorlalin.moplusand.ui.callback;

import android.content.DialogInterface;

/**
 * Callbacks that dialogs and screens use to report a selection, an edited text or a requested
 * screen switch.
 */
public interface IWndCallBack {
	public void selectTarget(DialogInterface dialog, int id, int etype);

	public void editTarget(DialogInterface dialog, int id, int etype,
			String strOut);

	/**
	 * 界面跳转
	 * 
	 * @param flag
	 *            功能标志
	 * @param nUserID
	 *            参数 ，朋友UserID
	 * @param PhotoID
	 *            参数
	 * @param name
	 *            参数
	 */
	public void switchUi(int flag, int nUserID, int PhotoID, String name);
}
