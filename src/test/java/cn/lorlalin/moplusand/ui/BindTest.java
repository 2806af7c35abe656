package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BindTest extends AppTestBase {

	@Test
	public void bindPhone() throws Exception {
		WndFaceWall wall = login();
		wall.findViewById(R.id.TitleText).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((GridView) d.findViewById(R.id.myGridView)).performItemClick(null, 7, 7);
		Intent i = nextStarted();
		System.out.println("STARTED " + i);
	}
}
