/*
 * Forwards media-scanner start, finish and scan-file broadcasts as empty messages with codes 1, 2
 * and 3 to the Handler given at construction. That handler must be non-null and handle those
 * codes, and the work then runs on the handler's thread.
 */
package cn.lorlalin.moplusand.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

// 扫描手机图片或视频
public class MediaActionReceiver extends BroadcastReceiver {
    private static final int SCAN_MEDIA_START = 1;
    private static final int SCAN_MEDIA_FINISH = 2;
    private static final int SCAN_MEDIA_FILE = 3;
    private Handler mHandler = null;

    public MediaActionReceiver(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)) {
            mHandler.sendEmptyMessage(SCAN_MEDIA_START);
        }
        if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
            mHandler.sendEmptyMessage(SCAN_MEDIA_FINISH);
        }
        if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(action)) {
            mHandler.sendEmptyMessage(SCAN_MEDIA_FILE);
        }
    }

}
