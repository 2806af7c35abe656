/*
 * Shared base for the app's screens. WndSetStyle has to run before the other title helpers,
 * because it sets the content view that their findViewById lookups search. The logic layer
 * supplies the unread count and handles re-login. Image picking and cropping are built as intent
 * extras for another activity to fulfil.
 */
package cn.lorlalin.moplusand.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.LogicChatImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;

/**
 * Base of all windows: custom title, title and menu-bar buttons, chat badge and shared dialogs.
 */
public class WndBaseActivity extends Activity {
	public static boolean isMileStone = false;
	private AlertDialog mRetryDialog = null;

	public void WndSetStyle(int feature, int layoutResID, int titleResID) {
		// requestWindowFeature has to come before setContentView, and the custom title layout can
		// only be set after both, hence this fixed order.
		requestWindowFeature(feature);
		setContentView(layoutResID);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titleResID);
	}

	public void WndSetTitleText(int resId, int viewId) {
		((TextView) findViewById(viewId)).setText(resId);
	}

	public void WndSetTitleTextByStr(String text, int viewId) {
		((TextView) findViewById(viewId)).setText(text);
	}

	public void WndSetTitleButtonProperty(int resId, int visibility, int viewId) {
		View button = findViewById(viewId);
		button.setBackgroundResource(resId);
		button.setVisibility(visibility);
	}

	public View WndSetMenbarContent(int resId, int viewId, int visibility) {
		View item = findViewById(viewId);
		if (resId != 0) {
			// A resId of 0 leaves the current background as it is and changes only the visibility.
			item.setBackgroundResource(resId);
		}
		item.setVisibility(visibility);
		return item;
	}

	/**
	 * Chat button image: chat_unread while notices or chat messages are unread.
	 */
	public int WndSetChatCountNum() {
		// Returns a drawable id instead of applying it, so callers pass the result to
		// WndSetTitleButtonProperty.
		return LogicChatImpl.getSingleton().logicGetTotalUnReadNum() > 0 ? R.drawable.chat_unread : R.drawable.chat;
	}

	public MainDialog ShowMainHomeDialog(Activity activity) {
		MainDialog dialog = new MainDialog(activity, R.style.dialog2);
		dialog.show();
		return dialog;
	}

	/**
	 * Offline: one retry dialog at a time; its button logs in again.
	 */
	public void showRetry(Activity activity) {
		// mRetryDialog is an instance field, so each screen only checks the dialog that it created
		// itself.
		if (mRetryDialog != null && mRetryDialog.isShowing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getResources().getString(R.string.service_disconnect));
		builder.setTitle(activity.getResources().getString(R.string.service_hint));
		builder.setNeutralButton(activity.getResources().getString(R.string.retry),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						LogicLoginImpl.getSingleton().logicStartLogin(1);
					}
				});
		mRetryDialog = builder.create();
		mRetryDialog.show();
	}

	public ProgressDialog onCreateDialogByResId(Context context, int resId) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(resId));
		// Returned without being shown; the caller decides when to show and dismiss it.
		dialog.setIndeterminate(true);
		return dialog;
	}

	public String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// Resolves the uri to a file path through the DATA column. Returns null when the query
		// fails or finds no row, and closes the cursor in both the found and empty cases.
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		String path = null;
		if (cursor.moveToFirst()) {
			path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		}
		cursor.close();
		return path;
	}

	/**
	 * Crops the image in place (output over the same uri), with the bitmap as "data" fallback.
	 */
	public Intent getCropImageIntent(Uri photoUri, int nWidth) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		putCropExtras(intent, nWidth, photoUri);
		return intent;
	}

	public Intent getPhotoPickIntent(int nWidth, Uri output) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		putCropExtras(intent, nWidth, output);
		return intent;
	}

	private void putCropExtras(Intent intent, int nWidth, Uri output) {
		intent.putExtra("crop", "true");
		// A 1:1 aspect with equal outputX and outputY asks for a square crop of nWidth x nWidth.
		// EXTRA_OUTPUT and return-data ask for the result both as a file at the given uri and as a
		// bitmap extra.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", nWidth);
		intent.putExtra("outputY", nWidth);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("return-data", true);
	}

	public void shareImgToWeibo(Context context, String imgPath, int photoId, String weiboUserId) {
		ShareImgToWeibo share = new ShareImgToWeibo(context);
		share.SetImgFilePathAndId(imgPath, photoId, weiboUserId);
		// The share runs on a new plain thread, so this returns at once and gives the caller no
		// result.
		new Thread(share).start();
	}
}
