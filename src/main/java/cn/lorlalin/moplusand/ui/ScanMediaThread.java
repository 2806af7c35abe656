/*
 * Polls MediaStore's external image table on its own thread for a row whose display name equals
 * the given file's name, sleeping the interval before each of up to count queries. It reports to
 * the given handler with code 4 as soon as a row is found, and with code 5 when every query comes
 * back empty.
 */
package cn.lorlalin.moplusand.ui;

import android.content.ContentResolver;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;

public class ScanMediaThread extends Thread {
    private int scanCount = 5;
    private int interval = 50;
    private static final int SCAN_MEDIA_FILE_FINISH_INT = 4;
    private static final int SCAN_MEDIA_FILE_FAIL_INT = 5;
    private ContextWrapper mWapter = null;
    private Handler mHandler = null;
    private File mCurrentPhotoFile = null;

    public ScanMediaThread(int count, int sleepTime, File file,
            ContextWrapper wapter, Handler handler) {
        scanCount = count;
        interval = sleepTime;
        mHandler = handler;
        mWapter = wapter;
        mCurrentPhotoFile = file;
        this.setName(System.currentTimeMillis() + "_ScanMediaThread");
    }

    @Override
    public void run() {
        if (mWapter != null) {
            try {
                Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver cr = mWapter.getContentResolver();
                Cursor cursor = null;
                int i = 0;
                // Example: count 40 and interval 300 ms allow about 12 seconds before the
                // not-found message.
                for (; i < scanCount; i++) {
                    Thread.sleep(interval);
                    cursor = cr.query(imgUri, null, MediaStore.Images.Media.DISPLAY_NAME + "='"
                            + mCurrentPhotoFile.getName() + "'", null, null);
                    if (cursor != null) {
                        int nCount = cursor.getCount();
                        // The cursor is closed before its count is checked, so it is released
                        // whether or not a row was found.
                        cursor.close();
                        if (nCount > 0) {
                            // 找到了
                            mHandler.sendEmptyMessage(SCAN_MEDIA_FILE_FINISH_INT);
                            break;
                        }
                    }
                }
                // A null mWapter ends the thread without sending either message; an exception sends
                // the not-found message.
                if (i == scanCount) {
                    // 发送消息，没找到
                    mHandler.sendEmptyMessage(SCAN_MEDIA_FILE_FAIL_INT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(SCAN_MEDIA_FILE_FAIL_INT);
            }
        }
    }
}
