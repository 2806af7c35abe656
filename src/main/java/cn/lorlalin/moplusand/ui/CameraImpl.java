/*
 * Activity base that gets a photo into the fixed temporary file DCIM/Camera/IMG_TMP.jpg, either
 * from a chooser or from the camera, then finds it in MediaStore, compresses it to the screen size
 * and opens a crop with request code 1. selectImgorCamera starts the pick or capture. mHandler
 * then drives a media scan: a start message shows a progress dialog, a scan message starts
 * ScanMediaThread on the current file, both finish codes call galleryPhoto, and the fail code
 * closes the dialog and unregisters the static actionReceiver. context must be set before a dialog
 * or lookup runs, because both read it through getContext().
 */
package cn.lorlalin.moplusand.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.lorlalin.moplusand.common.message.DataAndFormat;

import java.io.File;

public class CameraImpl extends WndBaseActivity{
    public Context                         context;
	public File                            mCurrentPhotoFile;
	public static MediaActionReceiver      actionReceiver;
	public AlertDialog                     mLoadingDialog         = null;
	/**
	 * Static, so every instance shares one directory, built from the external storage root.
	 */
	public static File                     PHOTO_DIR              = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	private  DataAndFormat                Albumdataformat = null;
	
	protected void selectImgorCamera(final int type){
        PHOTO_DIR.mkdirs();// 创建照片的存储目录
        // The same name IMG_TMP.jpg is reused on each call, so any previous copy is deleted first.
        if (mCurrentPhotoFile != null && mCurrentPhotoFile.exists()) {
            mCurrentPhotoFile.delete();
        }
        mCurrentPhotoFile = new File(PHOTO_DIR, "IMG_TMP.jpg");
        // type 1 opens a chooser whose output Uri is the temp file, and any other value takes a
        // picture. type is also the request code, so the result tells which path ran.
        if (type == 1) {
            int nWidth = getWindowManager().getDefaultDisplay().getWidth(); // 此宽度只是估计，实际裁剪的大小以返回的图片大小为准
            startActivityForResult(Intent.createChooser(getPhotoPickIntent(nWidth, Uri.fromFile(mCurrentPhotoFile)),"选择图片"),type);
        } else {
            Intent cIntent = MainHome.getTakePickIntent(mCurrentPhotoFile);
            startActivityForResult(cIntent, type);
        }
    }
	
	/**
     * 创建照片处理进度对话框
     */
    public AlertDialog createModifiedDialog() {
        // Built on getContext(), so setContext must have been called first.
        AlertDialog processDilaog = new AlertDialog.Builder(getContext()).create();

        RelativeLayout myLayout = (RelativeLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.roundprogress, null);

        processDilaog.setTitle(null);
        processDilaog.setView(myLayout,40, 40, 40, 40);
        processDilaog.show();
        
        return processDilaog;
    }
    public void galleryPhoto(){
        try {          
          Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
          ContentResolver cr = getContext().getContentResolver();
          // Matches rows by display name IMG_TMP.jpg. Since the name is reused, several rows can
          // match, and moveToLast picks the last one.
          Cursor cursor = cr.query(imgUri, null, MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[] { mCurrentPhotoFile.getName() }, null);  
          
             if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                // Column 0 of the full-projection row is read as the id used to build the image's
                // content Uri.
                long id = cursor.getLong(0);  
                Uri uri = ContentUris.withAppendedId(imgUri, id);  
                int nWidth = getWindowManager().getDefaultDisplay().getWidth(); 
                String filePath = getAbsoluteImagePath(uri);
                // The file is compressed against the screen width and height before the crop
                // intent is built from the same Uri.
                ImageUtil.compressImg(filePath,
                        getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
                Intent intent = getCropImageIntent(uri, nWidth);
                if (intent != null) {
                    startActivityForResult(intent, 1);
                }
             }
             if (cursor != null) {
                cursor.close();
             }
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // This runs whether or not a row matched. Any exception in the method is caught and
            // ignored.
            unregisterReceiver(actionReceiver);
        } catch (Exception e) { 
        }
    }
    public Context getContext() {
		return context;
	}
   public void setContext(Context context) {
		this.context = context;
	}

	public DataAndFormat getAlbumdataformat() {
		return Albumdataformat;
	}

	public void setAlbumdataformat(DataAndFormat albumdataformat) {
		Albumdataformat = albumdataformat;
	}
	
	/**
	 * With no Looper argument, the handler is bound to the thread that creates the activity.
	 */
	public Handler mHandler = new Handler() {
        private final static int SCAN_MEDIA_START           = 1;
        private final static int SCAN_MEDIA_FINISH          = 2;
        private final static int SCAN_MEDIA_FILE            = 3;
        private final static int SCAN_MEDIA_FILE_FINISH_INT = 4;
        private final static int SCAN_MEDIA_FILE_FAIL_INT   = 5;
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);               
            switch (msg.what) {
                case SCAN_MEDIA_START:
                    mLoadingDialog = createModifiedDialog();
                    break;
                case SCAN_MEDIA_FILE: {
                    // Covers a scan message that arrives without an earlier start message.
                    if (mLoadingDialog == null) {
                        mLoadingDialog = createModifiedDialog();
                    }
                    
                    // The context is cast to ContextWrapper, and a context of another type would
                    // throw here.
                    ContextWrapper wapter = (ContextWrapper)CameraImpl.this.context;
                    // The thread receives the current photo file, the context and this handler.
                    ScanMediaThread sthread = new ScanMediaThread(40, 300, mCurrentPhotoFile, wapter, mHandler);
                    sthread.start();
                    }
                    break;
                case SCAN_MEDIA_FINISH:
                    galleryPhoto();
                    break;
                case SCAN_MEDIA_FILE_FINISH_INT:
                	galleryPhoto();
                    break;
                case SCAN_MEDIA_FILE_FAIL_INT:
    	            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
    	                mLoadingDialog.dismiss();
    	            }        
    	            // Android throws if the receiver is not registered, so the unregister call is
    	            // guarded.
    	            try {
    					unregisterReceiver(actionReceiver);
    				} catch (Exception e) {
    					
    				}
    	           break;
            }
        }
    };
}
