/*
 * Implements each of the three window callback methods with an empty body, so calling any of them
 * does nothing.
 */
package cn.lorlalin.moplusand.ui.callback;

import android.content.DialogInterface;

public class WndCallBackImpl implements IWndCallBack {

	@Override
	public void selectTarget(DialogInterface dialog, int id, int etype) {
	}

	@Override
	public void editTarget(DialogInterface dialog, int id, int etype,
			String strOut) {
	}

	@Override
	public void switchUi(int flag, int nUserID, int PhotoID, String name) {
	}
}
