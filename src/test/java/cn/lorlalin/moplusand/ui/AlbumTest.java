package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AlbumTest extends AppTestBase {

	@Test
	public void addPhotoToMyAlbum() throws Exception {
		WndFaceWall wall = login();
		wall.findViewById(R.id.TitleText).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		GridView g = (GridView) d.findViewById(R.id.myGridView);
		g.performItemClick(null, 4, 4);
		WndMySpace space = open(nextStarted());
		space.findViewById(R.id.space_btn1).performClick();
		WndAlbumView album = open(nextStarted());
		GridView grid = (GridView) album.findViewById(R.id.myGridView);
		await(() -> grid.getAdapter().getCount() == 1);
		System.out.println("TITLE " + ((TextView) album.findViewById(R.id.TitleText)).getText());
		grid.performItemClick(null, 0, 0);
		album.selectImgorCamera(1);
		Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
		System.out.println("PICK " + pick);
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff336699);
		try (FileOutputStream o = new FileOutputStream(album.mCurrentPhotoFile)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
		shadowOf(album).receiveResult(pick, Activity.RESULT_OK, null);
		await(() -> grid.getAdapter().getCount() == 2);
		System.out.println("TITLE " + ((TextView) album.findViewById(R.id.TitleText)).getText());
	}
}
