/*
 * Drives album screens from login against the in-process stub server. Screens are chained by
 * taking each started intent with nextStarted and building it with open. pick answers the image
 * chooser by writing a JPEG into the screen's temp file and returning RESULT_OK. addPhoto taps the
 * add tile and the dialog's first item before picking. saved counts the files in DCIM/Camera, and
 * confirm presses the positive button of the latest dialog and runs the main looper.
 */
package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.message.iteminfo.AccessInfo;
import cn.lorlalin.moplusand.logic.LogicAlbumImpl;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Albums: adding to mine (shared to a bound Weibo) and managing it in the viewer; saving another user's photo for points. */
public class AlbumTest extends AppTestBase {

	/** Gives the picture as the gallery or camera would, in the temp file CameraImpl names. */
	static void pick(CameraImpl screen, int color) throws Exception {
		// The screen must already have asked for a result; this takes that pending request so the
		// reply matches it.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The picture is written to the file before the result arrives, because the result carries
		// no data and the screen reads the file.
		try (FileOutputStream o = new FileOutputStream(screen.mCurrentPhotoFile)) {
			o.write(Peer.jpeg(color));
		}
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, null);
	}

	/** The add tile, then a picture from the gallery. */
	static void addPhoto(WndAlbumView album) throws Exception {
		((GridView) album.findViewById(R.id.myGridView)).performItemClick(null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		pick(album, 0xff3366cc);
	}

	static int saved() {
		String[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").list();
		// A missing DCIM/Camera folder gives null from list(), which is counted as 0 saved files.
		return files == null ? 0 : files.length;
	}

	static void confirm() throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the positive button posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addToMyAlbumThenSetHeadAndDelete() throws Exception {
		WndFaceWall wall = login();
		wall.findViewById(R.id.TitleText).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.myGridView)).performItemClick(null, 4, 4);
		WndMySpace space = open(nextStarted());
		space.findViewById(R.id.space_btn0).performClick();
		// The profile screen gets a name and a head photo and is saved; the test waits for it to
		// finish before the album opens.
		WndInfo info = open(nextStarted());
		((EditText) info.findViewById(R.id.editmyname)).setText("Ann");
		info.findViewById(R.id.BtnAlbum).performClick();
		pick(info, 0xff996633);
		info.findViewById(R.id.BtnSave).performClick();
		await(info::isFinishing);

		space.findViewById(R.id.space_btn1).performClick();
		WndAlbumView album = open(nextStarted());
		GridView grid = album.findViewById(R.id.myGridView);
		await(() -> grid.getCount() == 2); // the add tile and the head photo
		addPhoto(album);
		await(() -> grid.getCount() == 3);
		// The title counts only photos, so a grid of 3 (with the add tile) shows 2.
		assertEquals("我的相册（2）", ((TextView) album.findViewById(R.id.TitleText)).getText().toString());

		grid.performItemClick(null, 1, 1); // the newest photo
		WndPhotoShow show = open(nextStarted());
		TextView title = show.findViewById(R.id.TitleText);
		// The viewer title is position/total, here the first of 2 photos.
		assertEquals("1/2", title.getText().toString());
		// The current head id is kept so the wait below can see it change.
		int head = LogicUserManagerImpl.getSingleton().getMyProfile().getPhotoId();
		show.findViewById(R.id.menuitem1).performClick();
		confirm();
		await(() -> show.getString(R.string.setheader_success).equals(ShadowToast.getTextOfLatestToast()));
		// The profile's photo id changes once the server has accepted the new head.
		await(() -> LogicUserManagerImpl.getSingleton().getMyProfile().getPhotoId() != head);
		assertFalse(show.findViewById(R.id.menuitem2).isEnabled()); // the head cannot be deleted

		((MyGalleryView) show.findViewById(R.id.gallery)).setSelection(1); // swipe to the old head
		await(() -> show.findViewById(R.id.menuitem2).isEnabled());
		show.findViewById(R.id.menuitem2).performClick();
		confirm();
		// After deletion one photo is left, so the title becomes "1/1".
		await(() -> "1/1".equals(title.getText().toString()));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveAnotherUsersPhotoForPoints() throws Exception {
		WndFaceWall wall = login();
		Peer peer = new Peer("Bob");
		// The point balance is noted before saving so the 5-point charge can be checked.
		int points = LogicUserManagerImpl.getSingleton().getMyProfile().getPoint();
		WndSpace space = peer.visit(wall);
		// Button 5 in the peer's space opens his album, which holds one photo.
		space.findViewById(R.id.space_btn5).performClick();
		WndAlbumView album = open(nextStarted());
		GridView grid = album.findViewById(R.id.myGridView);
		await(() -> grid.getCount() == 1);
		grid.performItemClick(null, 0, 0);
		WndPhotoShow show = open(nextStarted());
		show.findViewById(R.id.menuitem0).performClick();
		// Menu item 0 is followed by the first photo's rank reaching 1 in the album logic's photo
		// list.
		await(() -> LogicAlbumImpl.getSingleton().getPhotolistresp().getPhotoList().get(0).getRank() == 1);

		int saved = saved();
		show.findViewById(R.id.menuitem2).performClick();
		confirm();
		// Saving the peer's photo costs 5 points and adds exactly one file to DCIM/Camera.
		await(() -> LogicUserManagerImpl.getSingleton().getMyProfile().getPoint() == points - 5);
		assertEquals(saved + 1, saved());
		peer.close();
	}

	@Test
	public void viewerTappedBeforeItsListCame() throws Exception {
		WndFaceWall wall = login();
		Peer peer = new Peer("Bob");
		// opened as from his event, and tapped before the looper has run the reply to its list request
		WndPhotoShow show = Robolectric.buildActivity(WndPhotoShow.class, new Intent(wall, WndPhotoShow.class)
				.putExtra("UserID", peer.id).putExtra("UserName", "Bob")).create().start().resume().get();
		((MyGalleryView) show.findViewById(R.id.gallery)).performItemClick(null, 0, 0);
		show.findViewById(R.id.menuitem0).performClick();
		// The viewer still reaches "1/1" once the list reply is handled after the early taps.
		await(() -> "1/1".equals(((TextView) show.findViewById(R.id.TitleText)).getText().toString()));
		peer.close();
	}

	@Test
	public void newPhotoOfWeiboUserIsShared() throws Exception {
		// A new user is logged in and bound to Weibo; the statuses list returned for the access
		// info is watched for new posts.
		WndSettting settings = WeiboBindTest.bind(WeiboBindTest.loginNewUser());
		AccessInfo info = (AccessInfo) LogicFileUtilsImpl.getSingleton().LogicFile_Readweibo();
		List<String> statuses = WeiboBindTest.statuses(info);
		int posted = statuses.size();
		// The album is opened directly for the logged-in user's own id.
		WndAlbumView album = open(new Intent(settings, WndAlbumView.class).putExtra("UserID", LogicLoginImpl.getSingleton().getMyUserID()));
		await(() -> ((GridView) album.findViewById(R.id.myGridView)).getCount() == 1);
		addPhoto(album); // the first photo: the list held nothing to pick it from
		await(() -> statuses.size() == posted + 1);
		// The new status starts with the shareimg_weibo text formatted with my user id, the Weibo
		// user id and an empty third argument.
		assertTrue(statuses.get(posted), statuses.get(posted).startsWith(
				String.format(settings.getString(R.string.shareimg_weibo), LogicLoginImpl.getSingleton().getMyUserID(), info.getUserID(), "")));
	}
}
