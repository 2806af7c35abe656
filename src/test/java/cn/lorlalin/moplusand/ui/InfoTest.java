package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My space, then editing my profile with a new head photo. */
public class InfoTest extends AppTestBase {

	@Test
	public void editMyProfile() throws Exception {
		WndFaceWall wall = login();
		wall.findViewById(R.id.TitleText).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.myGridView)).performItemClick(null, 4, 4);
		WndMySpace space = open(nextStarted());
		TextView info = space.findViewById(R.id.space_info);
		await(() -> info.getText().length() > 0);
		System.out.println("my info: " + info.getText());
		space.findViewById(R.id.space_btn0).performClick();
		WndInfo edit = open(nextStarted());

		((EditText) edit.findViewById(R.id.editmyname)).setText("Carol");
		edit.findViewById(R.id.sexwoman).performClick();
		edit.findViewById(R.id.intermanwoman).performClick();
		edit.findViewById(R.id.editmyage).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(1995, 4, 7);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "1995-05-07".contentEquals(((TextView) edit.findViewById(R.id.editmyage)).getText()));
		((EditText) edit.findViewById(R.id.introSelfEdit)).setText("hi there");

		edit.findViewById(R.id.BtnSave).performClick();
		assertEquals(edit.getString(R.string.modifyinfo_nohead_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		edit.findViewById(R.id.BtnAlbum).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff996633);
		try (FileOutputStream o = new FileOutputStream(edit.mCurrentPhotoFile)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, null);
		edit.findViewById(R.id.BtnSave).performClick();
		await(() -> edit.isFinishing());
		assertEquals(edit.getString(R.string.modifyinfo_message_ok), ShadowToast.getTextOfLatestToast());

		info.getText();
		System.out.println("profile: " + LogicUserManagerImpl.getSingleton().getMyProfile().getNickname() + " "
				+ LogicUserManagerImpl.getSingleton().getMyProfile().getBphotoId() + " " + LogicUserManagerImpl.getSingleton().getMyProfile().getBirthday());
		WndMySpace again = open(new Intent(space, WndMySpace.class));
		System.out.println("space again: " + ((TextView) again.findViewById(R.id.space_name)).getText() + " / " + ((TextView) again.findViewById(R.id.space_info)).getText()
				+ " / " + ((TextView) again.findViewById(R.id.space_intro)).getText() + " head " + ((android.widget.ImageView) again.findViewById(R.id.space_head)).getDrawable());
	}
}
