/*
 * Edits my profile and checks the result both in my space and on the server. My space is built
 * with a controller kept as back, so it can be paused while WndInfo runs and resumed afterwards,
 * as a real return would. The edit changes name, gender, interest, birthday, intro and head photo,
 * then saves. A separate peer fetches my profile to read what was stored. A last visit with an
 * unsaved change checks that leaving asks to save.
 */
package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.LogicLoginImpl;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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
		// A controller is kept here, unlike open, so the test can pause and resume this screen
		// itself.
		ActivityController<WndMySpace> back = Robolectric.buildActivity(WndMySpace.class, nextStarted()).setup();
		WndMySpace space = back.get();
		TextView info = space.findViewById(R.id.space_info);
		// Waiting for the info text makes sure my profile has loaded before the edit screen opens.
		await(() -> info.getText().length() > 0);
		space.findViewById(R.id.space_btn0).performClick();
		back.pause();
		WndInfo edit = open(nextStarted());

		((EditText) edit.findViewById(R.id.editmyname)).setText("Carol");
		edit.findViewById(R.id.sexwoman).performClick();
		edit.findViewById(R.id.intermanwoman).performClick();
		edit.findViewById(R.id.editmyage).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so (1995, 4, 7) is 7 May 1995, shown as 1995-05-07 and
		// stored as 19950507.
		date.updateDate(1995, 4, 7);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "1995-05-07".contentEquals(((TextView) edit.findViewById(R.id.editmyage)).getText()));
		((EditText) edit.findViewById(R.id.introSelfEdit)).setText("hi there");
		edit.findViewById(R.id.BtnAlbum).performClick();
		// The album button starts an activity for a result; the captured intent is answered below.
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff996633);
		// A 40 by 30 JPEG is written to the file the screen holds in mCurrentPhotoFile before the
		// OK result arrives, so that file has a picture in it.
		try (FileOutputStream o = new FileOutputStream(edit.mCurrentPhotoFile)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, null);
		edit.findViewById(R.id.BtnSave).performClick();
		// Saving runs asynchronously, and the screen finishes once it succeeds.
		await(() -> edit.isFinishing());
		assertEquals(edit.getString(R.string.modifyinfo_message_ok), ShadowToast.getTextOfLatestToast());

		// Resuming my space is expected to refresh it: new name, new intro, and a head bitmap 40
		// wide, the width of the picture written above.
		back.resume();
		ImageView head = space.findViewById(R.id.space_head);
		await(() -> "Carol".contentEquals(((TextView) space.findViewById(R.id.space_name)).getText())
				&& "hi there".contentEquals(((TextView) space.findViewById(R.id.space_intro)).getText())
				&& head.getDrawable() instanceof BitmapDrawable d && d.getBitmap().getWidth() == 40);
		Peer peer = new Peer("Dan");
		// Another user's view of my profile from the server: gender 0 from the woman button,
		// interest 2 from intermanwoman, a photo id other than 0, and the birthday as 19950507.
		String p = peer.call(peer.req("user-profile", "userid='" + LogicLoginImpl.getSingleton().getMyUserID() + "'") + "</user-profile>", "user-profile");
		peer.close();
		assertTrue(p, p.contains("<nickname>Carol</nickname><gender>0</gender>") && !p.contains("<photoid>0<")
				&& p.contains("<birthday>19950507</birthday>") && p.contains("<interest>2</interest>"));

		space.findViewById(R.id.space_btn0).performClick();
		WndInfo again = open(nextStarted());
		((EditText) again.findViewById(R.id.editmyname)).setText("Caro");
		again.findViewById(R.id.LeftButton).performClick(); // back with an unsaved edit: asked to save
		// The screen stays open because it shows the modify_saveinfo question instead of leaving.
		assertFalse(again.isFinishing());
		assertEquals(again.getString(R.string.modify_saveinfo), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
