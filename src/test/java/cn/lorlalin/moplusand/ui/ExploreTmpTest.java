package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExploreTmpTest extends AppTestBase {

	static void dump(View v, String ind) {
		if (v.getVisibility() != View.VISIBLE) return;
		String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
		if (v instanceof ImageView) t += " img=" + (((ImageView) v).getDrawable() != null);
		System.out.println(ind + v.getClass().getSimpleName() + (v.getId() > 0 ? " id=" + v.getResources().getResourceEntryName(v.getId()) : "") + t + (v.isEnabled() ? "" : " DISABLED"));
		if (v instanceof ViewGroup && !(v instanceof AdapterView && ((AdapterView<?>) v).getChildCount() > 12))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}

	static void screen(android.app.Activity a) {
		System.out.println("=== " + a.getClass().getSimpleName());
		a.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		a.getWindow().getDecorView().layout(0, 0, 480, 800);
		dump(a.getWindow().getDecorView(), "");
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void explore() throws Exception {
		WndFaceWall wall = login();
		Peer peer = new Peer("peer");
		peer.addPhoto(Peer.jpeg(0xff00ff00));
		WndSpace space = peer.visit(wall);
		await(() -> true);
		screen(space);
		space.findViewById(R.id.space_btn5).performClick();
		WndAlbumView album = open(nextStarted());
		GridView grid = (GridView) album.findViewById(R.id.myGridView);
		await(() -> grid.getAdapter().getCount() == 2);
		Thread.sleep(500); await(() -> true);
		screen(album);
		grid.performItemClick(null, 0, 0);
		WndPhotoShow show = open(nextStarted());
		Thread.sleep(500); await(() -> true);
		screen(show);
		show.findViewById(R.id.menuitem0).performClick();
		Thread.sleep(500); await(() -> true);
		screen(show);
		show.findViewById(R.id.menuitem2).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		System.out.println("DIALOG " + shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Thread.sleep(500); await(() -> true);
		screen(show);
		System.out.println("POINTS " + LogicUserManagerImpl.getSingleton().getMyProfile().getUserProfile().getPoint());
		// gifts
		space.findViewById(R.id.space_btn4).performClick();
		WndGiftList gifts = open(nextStarted());
		Thread.sleep(1000); await(() -> true);
		screen(gifts);
		space.findViewById(R.id.space_btn6).performClick();
		WndEventList ev = open(nextStarted());
		Thread.sleep(1000); await(() -> true);
		screen(ev);
	}
}
