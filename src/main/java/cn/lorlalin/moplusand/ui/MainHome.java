/*
 * Shows the home screen as a three-column grid of nine icons, each opening another screen, plus a
 * chat button and a hidden bottom menu. The camera icon starts a multi-step flow. The camera app
 * writes temp.jpg, and onActivityResult registers the media-scan receiver and asks the media
 * scanner to index the file. The handler then starts a polling thread, and once MediaStore lists
 * the file, galleryPhoto launches a crop. The cropped result is compressed and handed to the album
 * logic, whose later answer arrives through WndPhotoCallback, which is installed on the logic
 * singleton only between onResume and onPause.
 */
package cn.lorlalin.moplusand.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.logic.LogicAlbumImpl;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;

import java.io.File;

/********************************
 * 功能说明:主界面，选择进入不同功能
 ********************************/
public class MainHome extends WndBaseActivity {
    /**
     * Screen width divided by the three columns, set in onCreate; ImageAdapter computes its own
     * copy from the display metrics.
     */
    private int m_nColWidth;
    String TAG = "lvtest";
    /**
     * Request code for the crop activity started by galleryPhoto; its result is uploaded to the
     * album.
     */
    private static final int PIC_REQUEST_CODE_WITH_DATA = 1;
    /**
     * Request code for the camera capture started from grid position 3.
     */
    private static final int PIC_REQUEST_CODE_SELECT_CAMERA = 2;
    /**
     * One progress dialog shared by the scan, crop and upload steps; each step creates it only
     * when it is null and sets it back to null after dismissing, so at most one is shown.
     */
    private ProgressDialog delLoadingDialog = null;
    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    private static final File PHOTO_DIR = new File(Environment
            .getExternalStorageDirectory()
            + "/DCIM/Camera");
    /**
     * Always PHOTO_DIR/temp.jpg once set; the scan thread, galleryPhoto and the crop result all
     * read it, so they rely on grid position 3 having run first.
     */
    private File mCurrentPhotoFile;
    private RelativeLayout mBottomMenu = null;
    private ImageView mNoticeBtn;
    private TextView mNoticeText = null;
    /**
     * Static, so it is shared across instances; it is recreated in each onCreate and registered
     * only after a camera result.
     */
    private static MediaActionReceiver actionReceiver = null;

    /**
     * Message codes for mHandler: 1 to 3 come from the broadcast receiver, and 4 and 5 come from
     * the scan thread.
     */
    private static final int SCAN_MEDIA_START = 1;
    private static final int SCAN_MEDIA_FINISH = 2;
    private static final int SCAN_MEDIA_FILE = 3;
    private static final int SCAN_MEDIA_FILE_FINISH_INT = 4;
    private static final int SCAN_MEDIA_FILE_FAIL_INT = 5;

    /**
     * Null while the screen is paused; see onResume and onPause.
     */
    private WndPhotoCallback uiLogicCallback = null;
    private ImageButton rightButton = null;

    // 处理扫描图片过程中的各个消息
    public Handler mHandler = new Handler() {
        // The handler is created with the activity on the main thread, so messages sent from
        // ScanMediaThread are handled on the UI thread and may show dialogs and start activities.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case SCAN_MEDIA_START:
                Log.i(TAG, "sccan media started");
                // A dialog already shown by onActivityResult is kept rather than replaced.
                if (delLoadingDialog == null) {
                    delLoadingDialog = onCreateDialogByResId(MainHome.this,
                            R.string.app_name);
                    delLoadingDialog.show();
                }
                break;
            case SCAN_MEDIA_FINISH:
                galleryPhoto();
                break;
            case SCAN_MEDIA_FILE: {
                if (delLoadingDialog == null) {
                    delLoadingDialog = onCreateDialogByResId(MainHome.this,
                            R.string.app_name);
                    delLoadingDialog.show();
                }
                // Polls MediaStore up to 40 times, sleeping 300 ms before each query, so the photo
                // has about 12 seconds to be indexed. Within MainHome this name refers to the
                // nested class, not the top-level one in the package.
                ScanMediaThread sthread = new ScanMediaThread(MainHome.this,
                        40, 300);
                sthread.start();
            }
                break;
            // The scan thread found the photo; galleryPhoto starts the crop and then tears down
            // the dialog and receiver.
            case SCAN_MEDIA_FILE_FINISH_INT:
                galleryPhoto();
                break;
            // Nothing was found, so the dialog is closed and listening stops; unregisterReceiver
            // throws if the receiver is not registered, so that error is ignored.
            case SCAN_MEDIA_FILE_FAIL_INT:
                if (delLoadingDialog != null && delLoadingDialog.isShowing()) {
                    delLoadingDialog.dismiss();
                    delLoadingDialog = null;
                }
                try {
                    unregisterReceiver(actionReceiver);
                } catch (Exception ex) {
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content layout and the custom title bar; this must run before any findViewById
        // below.
        WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.main,
                R.layout.mainhometitle);
        Bitmap bgImg = ImageUtil.readBitMap(this, R.drawable.wnd_bg);
        // 添加背景图片
        findViewById(R.id.mainview).setBackgroundDrawable(
                new BitmapDrawable(bgImg));

        GridView gridview = (GridView) findViewById(R.id.myGridView);
        rightButton = (ImageButton) findViewById(R.id.RightButton);
        rightButton.setBackgroundResource(R.drawable.chat);

        // Example: a 720-pixel-wide screen gives 240-pixel columns.
        int nColNum = 3;
        m_nColWidth = getWindowManager().getDefaultDisplay().getWidth()
                / nColNum;
        gridview.setNumColumns(nColNum);
        gridview.setAdapter(new ImageAdapter(this));

        rightButton.setOnClickListener(new ChatBtnListener());

        // 初始化扫描手机图片广播的拦截
        actionReceiver = new MediaActionReceiver();
        // 初始化
        mBottomMenu = (RelativeLayout) findViewById(R.id.main_menu);
        // The bottom menu starts hidden; when it is shown, a tap opens the push event list.
        mBottomMenu.setVisibility(View.GONE);
        mBottomMenu.setBackgroundResource(R.drawable.menubar_bg);
        // Alpha 150 of 255 makes the menu background partly transparent.
        mBottomMenu.getBackground().setAlpha(150);
        mBottomMenu.setOnClickListener(new pushEventListClickListener());

        mNoticeBtn = (ImageView) findViewById(R.id.notice_image);
        mNoticeBtn.setImageResource(R.drawable.new_notice);
        mNoticeText = (TextView) findViewById(R.id.notice_text);
        mNoticeText.setText(R.string.mypush_title);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                    int position, long id) {
                // Positions follow the order of the icons in ImageAdapter.myImageIds.
                switch (position) {
                case 0:
                    Intent intent = new Intent();
                    intent.setClass(MainHome.this, WndFaceWall.class);
                    MainHome.this.startActivity(intent);
                    // Only this entry and the chat button finish the home screen after starting
                    // the next one.
                    MainHome.this.finish();
                    break;
                case 1: {
                    Intent intent1 = new Intent();
                    intent1.setClass(MainHome.this, WndMyFriendList.class);
                    MainHome.this.startActivity(intent1);
                }
                    break;

                case 2: {
                    Intent intent2 = new Intent();
                    intent2.setClass(MainHome.this, WndContactList.class);
                    MainHome.this.startActivity(intent2);
                }
                    break;
                case 3:
                    // mkdirs creates any missing parent folders and does nothing if the folder
                    // already exists.
                    PHOTO_DIR.mkdirs();// 创建照片的存储目录
                    // 删除旧的照片
                    if (mCurrentPhotoFile != null
                            && mCurrentPhotoFile.exists()) {
                        mCurrentPhotoFile.delete();
                    }
                    // The name is fixed, so every capture reuses temp.jpg and the MediaStore
                    // lookups match on that name.
                    mCurrentPhotoFile = new File(PHOTO_DIR, "temp.jpg");
                    Intent cIntent = getTakePickIntent(mCurrentPhotoFile);
                    // The camera writes to the file given in EXTRA_OUTPUT; the result is handled
                    // under PIC_REQUEST_CODE_SELECT_CAMERA in onActivityResult.
                    startActivityForResult(
                            cIntent,
                            PIC_REQUEST_CODE_SELECT_CAMERA);
                    break;
                case 4:
                    // Without a loaded profile, the tap does nothing.
                    if (LogicUserManagerImpl.getSingleton().getMyProfile() != null) {
                        Intent intent4 = new Intent();
                        intent4.setClass(MainHome.this, WndMySpace.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("UserID", LogicUserManagerImpl
                                .getSingleton().getMyProfile().getUserProfile()
                                .getId());
                        bundle.putString("UserName", LogicUserManagerImpl
                                .getSingleton().getMyProfile().getUserProfile()
                                .getNickname());
                        // WndMySpace shows the stored head photo itself; a full-size photo in
                        // the extras can pass the binder's transaction limit.
                        bundle.putParcelable("Image", null);
                        intent4.putExtras(bundle);
                        MainHome.this.startActivity(intent4);
                    }
                    break;
                case 5:
                    Intent intent5 = new Intent();
                    intent5.setClass(MainHome.this, WndMyFans.class);
                    MainHome.this.startActivity(intent5);
                    break;
                case 6:
                    Intent intent6 = new Intent();
                    intent6.setClass(MainHome.this, WndPrePaid.class);
                    MainHome.this.startActivity(intent6);
                    break;
                case 7:
                    Intent intent7 = new Intent();
                    intent7.setClass(MainHome.this, WndSettting.class);
                    MainHome.this.startActivity(intent7);
                    break;
                case 8:
                    Intent intent8 = new Intent();
                    intent8.setClass(MainHome.this, WndHelp.class);
                    MainHome.this.startActivity(intent8);
                    break;
                default:
                    // Any other position only shows its index.
                    Toast.makeText(MainHome.this, "" + position,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        });
        // onResume, which runs right after onCreate, reuses this instance and installs it on the
        // logic singleton.
        uiLogicCallback = new WndPhotoCallback();

    }

    // 扫描手机图片或视频
    public class MediaActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Turns each media-scanner broadcast into a message for mHandler, so the work happens
            // on the UI thread; the three actions are checked independently.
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

    /**
     * Runs the MediaStore polling off the UI thread. It reads the outer activity's content
     * resolver and mCurrentPhotoFile, and uses the passed context only to check that it is not
     * null.
     */
    public class ScanMediaThread extends Thread {
        private int scanCount = 5;
        private int interval = 50;
        private Context cx = null;

        public ScanMediaThread(Context context, int count, int sleepTime) {
            scanCount = count;
            interval = sleepTime;
            cx = context;
            // The start time in the name tells threads apart in logs and thread dumps.
            this.setName(System.currentTimeMillis() + "_ScanMediaThread");
        }

        @Override
        public void run() {
            Log.i(TAG, "scan thread start");
            if (cx != null) {
                try {
                    Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver cr = getContentResolver();
                    Cursor cursor = null;
                    int i = 0;
                    // i is declared outside the loop so that, once the loop ends, i equal to
                    // scanCount means every query came back without a match.
                    for (; i < scanCount; i++) {
                        Thread.sleep(interval);
                        // Matches rows whose display name equals the captured file's name, such as
                        // temp.jpg.
                        cursor = cr.query(imgUri, null, MediaStore.Images.Media.DISPLAY_NAME
                                + "='" + mCurrentPhotoFile.getName() + "'",
                                null, null);
                        System.out.print("cursor=" + cursor);
                        Log.i(TAG, "scan thread " + i);
                        if (cursor != null) {
                            // Example: with count 40 and interval 300 ms, a match on the fifth
                            // query sends the finish message after about 1.5 seconds.
                            if (cursor.getCount() > 0) {
                                // 找到了
                                cursor.close();
                                mHandler.sendEmptyMessage(SCAN_MEDIA_FILE_FINISH_INT);
                                break;
                            }
                            cursor.close();
                        }
                    }
                    if (i == scanCount) {
                        Log.i(TAG, "send fail ");
                        // 发送消息，没找到
                        mHandler.sendEmptyMessage(SCAN_MEDIA_FILE_FAIL_INT);
                    }
                } catch (Exception e) {
                    // Exceptions, including an interrupted sleep, are only printed here; no
                    // message is sent to mHandler.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        if (uiLogicCallback == null) {
            uiLogicCallback = new WndPhotoCallback();
        }

        // Routes logic-core results to this screen while it is visible; onPause removes the
        // callback again.
        LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
        si.setLogicCallback(uiLogicCallback);
        // Refreshes the chat button image; WndSetChatCountNum returns the drawable resource id to
        // use.
        rightButton.setBackgroundResource(WndSetChatCountNum());

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing both the field and the singleton's callback stops album and push results from
        // updating this screen while it is paused; onResume then builds a new callback.
        uiLogicCallback = null;
        LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
        si.setLogicCallback(uiLogicCallback);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The receiver is registered only after a camera result and may already have been
            // unregistered by galleryPhoto or the fail message, so the exception for an
            // unregistered receiver is caught.
            unregisterReceiver(actionReceiver);
        } catch (Exception ex) {
            Log.e(TAG, "actionReceiver not registed");
        }
    }

    /**
     * Receives results from the logic core singleton; any method not overridden keeps the behavior
     * of DefaultImplLogicCore.
     */
    class WndPhotoCallback extends DefaultImplLogicCore {

        @Override
        public void albumPhotoImg(int result, int nPhotoID, Bitmap bitmap) {

        }

        @Override
        public void albumPhotoAdd(int result) {
            // Closes the upload dialog that onActivityResult leaves open when the upload did not
            // fail at once.
            if (MainHome.this.delLoadingDialog != null
                    && MainHome.this.delLoadingDialog.isShowing()) {
                MainHome.this.delLoadingDialog.dismiss();
                MainHome.this.delLoadingDialog = null;
            }
            // Result 0 means failure and 1 means success; any other value only closes the dialog.
            if (result == 0) {
                Toast.makeText(MainHome.this, R.string.modifyinfo_message_fail,
                        Toast.LENGTH_SHORT).show();
            } else if (result == 1) {
                // 修改信息成功
                Toast.makeText(MainHome.this, R.string.modifyinfo_message_ok,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void pushMessage(int result, int nCount) {

            // Refreshes the chat button background whenever a push message arrives.
            rightButton.setBackgroundResource(WndSetChatCountNum());
        }

        @Override
        public void loginOfflineReconnect(int result) {
            super.loginOfflineReconnect(result);
            // showRetry gets this activity as its context.
            showRetry(MainHome.this);
        }

        @Override
        public void PushNoticeMessage(int result) {
            // Only result 1 refreshes the chat button.
            if (result == 1) {
                rightButton.setBackgroundResource(WndSetChatCountNum());
            }
        }

    }

    /**
     * Supplies the nine grid icons; the grid position serves as both the item and its id.
     */
    public static class ImageAdapter extends BaseAdapter {
        private Context myContent;
        private int m_nColWidth;
        private int[] myImageIds = { R.drawable.main1, R.drawable.main2,
                R.drawable.main3, R.drawable.main4, R.drawable.main5,
                R.drawable.main6, R.drawable.main7, R.drawable.main8,
                R.drawable.main9 };

        public ImageAdapter(Context c) {
            myContent = c;
            // Uses a third of the full screen width, matching the three columns set in onCreate.
            m_nColWidth = c.getResources().getDisplayMetrics().widthPixels / 3;
        }

        @Override
        public int getCount() {
            return myImageIds.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View converView, ViewGroup parant) {
            ImageView imageView;
            // Builds a new view only when the grid has none to recycle; a recycled view keeps its
            // size, padding and background and only gets a new image.
            if (converView == null) {
                imageView = new ImageView(myContent);
                imageView.setBackgroundResource(R.drawable.selector);
                // Example: a 240-pixel column gives a 236 by 270 cell, 4 pixels narrower than the
                // column and 90/80 of its width tall.
                imageView.setLayoutParams(new GridView.LayoutParams(
                        m_nColWidth - 4, m_nColWidth * 90 / 80));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(8, 8, 8, 8);
            } else {
                imageView = (ImageView) converView;
            }
            imageView.setImageResource(myImageIds[position]);
            return imageView;
        }
    }

    /**
     * Opens the contact list and closes the home screen.
     */
    class ChatBtnListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {

            Intent intent = new Intent();
            intent.setClass(MainHome.this, WndContactList.class);
            MainHome.this.startActivity(intent);
            MainHome.this.finish();
        }

    }

    /**
     * Handles taps on the bottom menu, which onCreate hides.
     */
    class pushEventListClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent();
            intent.setClass(MainHome.this, WndPushEventList.class);
            MainHome.this.startActivity(intent);
        }
    }

    /**
     * Looks up the captured photo in MediaStore by file name, passes its path and the screen size
     * to ImageUtil.compressImg, and starts the crop activity for it. It then closes the dialog and
     * unregisters the scan receiver. If the query itself throws, it returns at once and leaves
     * both as they are.
     */
    private void galleryPhoto() {
        try {
            Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver cr = getContentResolver();
            Cursor cursor = null;
            try {
                cursor = cr.query(imgUri, null, MediaStore.Images.Media.DISPLAY_NAME + "='"
                        + mCurrentPhotoFile.getName() + "'", null, null);
            } catch (Exception ex) {
                return;
            }
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    // With several rows of the same name, the last row is used; its column 0 is
                    // read as the row id and appended to the content Uri.
                    cursor.moveToLast();
                    long id = cursor.getLong(0);
                    Uri uri = ContentUris.withAppendedId(imgUri, id);

                    int nWidth = getWindowManager().getDefaultDisplay()
                            .getWidth();
                    String filePath = getAbsoluteImagePath(uri);
                    ImageUtil.compressImg(filePath, getWindowManager()
                            .getDefaultDisplay().getWidth(),
                            getWindowManager().getDefaultDisplay().getHeight());
                    // getCropImageIntent may return null; then no crop starts, but the dialog and
                    // receiver are still torn down below.
                    Intent intent = getCropImageIntent(uri, nWidth);
                    if (intent != null) {
                        startActivityForResult(intent,
                                PIC_REQUEST_CODE_WITH_DATA);
                    }
                }
                cursor.close();
            }
            if (delLoadingDialog != null && delLoadingDialog.isShowing()) {
                delLoadingDialog.dismiss();
                delLoadingDialog = null;
            }
            try {
                unregisterReceiver(actionReceiver);
            } catch (Exception ex) {
                Log.e(TAG, "actionReceiver not registed");
            }
        } catch (Exception ex) {
            Log.e(TAG, "", ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or crop returns here before any dialog or receiver is set up.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case PIC_REQUEST_CODE_WITH_DATA:
            // The photo is read from mCurrentPhotoFile scaled to the screen size; the bitmap in
            // the result's data extra is used only if that gives null.
            Bitmap photo = ImageUtil.scalePicture(mCurrentPhotoFile.getAbsolutePath(),
                    getWindowManager().getDefaultDisplay().getWidth(),
                    getWindowManager().getDefaultDisplay().getHeight());
            if (null == photo && data != null) {
                photo = (Bitmap) data.getParcelableExtra("data");
            }
            if (null == photo) {
                break;
            }
            // CompressBitmap stores the bitmap and returns a resource id, which is turned back
            // into a file path for the album upload; the bitmap is recycled afterwards and must
            // not be used again.
            int nResourceid = LogicFileUtilsImpl.getSingleton().CompressBitmap(
                    photo);
            photo.recycle();
            String PathFileName = LogicFileUtilsImpl.getSingleton()
                    .getResourcePathVoice(nResourceid);
            ResultBody body = new ResultBody();
            // The call fills in body; result 0 means it failed at once, otherwise the dialog stays
            // until WndPhotoCallback.albumPhotoAdd reports the outcome.
            LogicAlbumImpl.getSingleton()
                    .LogicAlbumAddPhoto(body, PathFileName);
            if (delLoadingDialog == null) {
                delLoadingDialog = onCreateDialogByResId(this,
                        R.string.picture_uping);
                delLoadingDialog.show();
            }
            if (body.getResult() == 0) {
                delLoadingDialog.dismiss();
                delLoadingDialog = null;
                Toast.makeText(MainHome.this, R.string.modifyinfo_message_fail,
                        Toast.LENGTH_SHORT).show();
            }
            break;
        case PIC_REQUEST_CODE_SELECT_CAMERA:
            try {
                Uri fileUri = Uri.fromFile(mCurrentPhotoFile);
                Uri imgUri = null;
                // With EXTRA_OUTPUT set, the camera may return null data; when it returns a Uri
                // instead, the file it points to is moved onto temp.jpg so the later lookups find
                // it.
                if (data != null) {
                    imgUri = data.getData();
                }
                if (imgUri != null) {
                    final String newPath = getAbsoluteImagePath(imgUri);

                    File file = new File(newPath);

                    file.renameTo(mCurrentPhotoFile);
                }
                if (delLoadingDialog == null) {
                    delLoadingDialog = onCreateDialogByResId(this,
                            R.string.app_name);
                    delLoadingDialog.show();
                }
                try {
                    IntentFilter intentFilter = new IntentFilter(
                            Intent.ACTION_MEDIA_SCANNER_STARTED);
                    intentFilter
                            .addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
                    // With a data scheme, the filter matches only intents carrying a file Uri,
                    // such as the scan request sent below.
                    intentFilter.addDataScheme("file");
                    intentFilter
                            .addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // Registered just before the broadcast, so the receiver sees the scan-file
                    // intent that broadcast produces.
                    registerReceiver(actionReceiver, intentFilter);// 注册
                } catch (RuntimeException ex) {
                    Toast.makeText(this,
                            "拍照成功预览：" + ex.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                // This broadcast asks the media scanner to index the file and, through the
                // receiver registered above, also starts the polling thread.
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            } catch (Exception e) {
                Log.e(TAG, "Cannot crop image:", e);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Builds a capture intent that tells the camera to write the full image to f instead of
     * returning it in the result.
     */
    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }
}
