package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.common.message.iteminfo.AccessInfo;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import weibo4android.Weibo;

/** A new album photo of a Weibo-bound user is posted with its picture, as WndAlbumView hands it to ShareImgToWeibo. */
@RunWith(RobolectricTestRunner.class)
public class ShareImgToWeiboTest {

	@AfterClass
	public static void tearDown() {
		StubServer.stop();
	}

	@Test
	public void newAlbumPhotoIsShared() throws Exception {
		WndSettting settings = WeiboBindTest.bind(WeiboBindTest.loginNewUser());
		AccessInfo info = (AccessInfo) LogicFileUtilsImpl.getSingleton().LogicFile_Readweibo();
		Weibo weibo = new Weibo();
		weibo.setToken(info.getAccessToken(), info.getAccessSecret());
		int posted = weibo.getUserDetail(info.getUserID()).getStatusesCount();

		Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff3366cc);
		int photoId = LogicFileUtilsImpl.getSingleton().CompressBitmap(picture);
		settings.shareImgToWeibo(settings, LogicFileUtilsImpl.getSingleton().getResourcePathVoice(photoId), photoId, info.getUserID());
		// statuses/upload.json takes no status without its picture
		WeiboBindTest.await(() -> {
			try {
				return weibo.getUserDetail(info.getUserID()).getStatusesCount() == posted + 1;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}
}
