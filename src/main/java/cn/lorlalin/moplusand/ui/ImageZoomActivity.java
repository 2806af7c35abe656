/*
 * Shows one chat image full-screen with pan and zoom, fetching it first when the launching intent
 * asks for that. onCreate wires the title buttons and shares one ZoomState between the touch
 * listener, the zoom buttons and the zoom view. It then either requests a download and shows a
 * placeholder with a progress bar, or loads the bitmap at once through initstate. A
 * DownLoadImgCallBack registered with the logic core later updates the progress bar, and calls
 * initstate when events for the same resource id arrive. onDestroy recycles the loaded bitmap and
 * detaches the listener and observers.
 */
package cn.lorlalin.moplusand.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ZoomControls;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.MultyFileDownloadReq;
import cn.lorlalin.moplusand.common.message.PushSendMessageResp;
import cn.lorlalin.moplusand.logic.LogicChatImpl;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;

/*查看大图*/

public class ImageZoomActivity extends WndBaseActivity {

    private ImageZoomView mZoomView;
    private SimpleZoomListener mZoomListener;
    private ImageView mLoadDef = null;
    private ProgressBar mLoadProgress = null;
    private ZoomControls zoomCtrl = null;
    /**
     * Stays null until initstate loads it; the save button checks it, and onDestroy recycles it.
     */
    private Bitmap image;
    /**
     * One instance is handed to both mZoomListener and mZoomView, so touch panning and the zoom
     * buttons edit the same pan and zoom values the view is given.
     */
    private ZoomState mZoomState;
    /**
     * Resource id from the "PhotoID" extra; the callbacks compare incoming ids against it so that
     * events for other images are ignored.
     */
    private int nResourceId;
    private DownLoadImgCallBack uiCallBack = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view);
        WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
        WndSetTitleButtonProperty(R.drawable.saveimg_btn, View.VISIBLE, R.id.RightButton);
        ImageButton ButtonL = (ImageButton) findViewById(R.id.LeftButton);
        ButtonL.setOnClickListener(new BackButtonListener());
        ImageButton ButtonR = (ImageButton) findViewById(R.id.RightButton);
        ButtonR.setOnClickListener(new SaveButtonListener());
        WndSetTitleText(R.string.app_name, R.id.TitleText);

        // The launching intent must carry extras; a missing "LoadStatus" reads as false, which
        // skips the download and loads the image locally.
        Bundle bundle = getIntent().getExtras();
        nResourceId = bundle.getInt("PhotoID");
        Boolean bDownload = bundle.getBoolean("LoadStatus");

        // ZoomState保存缩放状态
        mZoomState = new ZoomState();
        // SimpleZoomListener实现Zooming和Panning功能
        mZoomListener = new SimpleZoomListener();
        mZoomListener.setZoomState(mZoomState);
        mZoomListener.setControlType(SimpleZoomListener.ControlType.PAN);

        // mZoomView是自定义的显示大图的View
        mZoomView = (ImageZoomView) findViewById(R.id.pic);
        mZoomView.setZoomState(mZoomState);
        // image is still null here, so the view starts empty until initstate supplies the bitmap.
        mZoomView.setImage(image);
        mZoomView.setOnTouchListener(mZoomListener);

        mLoadDef = (ImageView) findViewById(R.id.load_image);
        mLoadProgress = (ProgressBar) findViewById(R.id.down_pb);
        // Starts centred (pan 0.5, 0.5) at zoom 1.
        resetZoomState();

        zoomCtrl = (ZoomControls) findViewById(R.id.zoomctrl);
        zoomCtrl.setOnZoomInClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom-in has no upper limit: 1.0 becomes 1.25, then 1.5, and so on.
                float num = mZoomState.getZoom() + 0.25f;
                mZoomState.setZoom(num);
                mZoomState.notifyObservers();
            }

        });
        zoomCtrl.setOnZoomOutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap subtracts 0.25, so 1.0 becomes 0.75; it stops at 0.25, so the image
                // never shrinks to nothing.
                float z = Math.max(mZoomState.getZoom() - 0.25f, 0.25f);
                mZoomState.setZoom(z);
                mZoomState.notifyObservers();
            }

        });

        // Download path: the zoom view and buttons stay hidden behind a default image and a
        // progress bar until a callback for nResourceId calls initstate.
        if(bDownload) {
            mZoomView.setVisibility(View.GONE);
            zoomCtrl.setVisibility(View.GONE);
            mLoadDef.setVisibility(View.VISIBLE);
            mLoadDef.setImageResource(R.drawable.defaultimg);
            mLoadProgress.setVisibility(View.VISIBLE);
            LogicChatImpl.getSingleton().DownLoadLargeImage(nResourceId, Constants.MSG_TARGET_DOWNLOADFILE_CHATORIGINALIMG);
        } else
            initstate();

        uiCallBack = new DownLoadImgCallBack();
        LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
        // Progress and completion events for the download requested above arrive through this
        // callback object.
        si.setLogicCallback(uiCallBack);
    }

    //初始化显示大图状态
    private void initstate() {
        // Called from onCreate and from the callbacks; it reloads the bitmap each time and swaps
        // the placeholder views for the zoom view.
        image = LoadImage(nResourceId);
        mZoomView.setImage(image);
        mZoomView.setVisibility(View.VISIBLE);
        zoomCtrl.setVisibility(View.VISIBLE);

        mLoadDef.setVisibility(View.GONE);
        mLoadProgress.setVisibility(View.GONE);
    }

    //Drawable转换为Bitmap
    public Bitmap drawableToBitmap(Drawable drawable) {	
        // Throws ClassCastException unless drawable is a BitmapDrawable, and returns the
        // drawable's own bitmap rather than a copy.
        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        return bitmap;
    }

    // 重置缩放状态：居中显示，原始大小
    private void resetZoomState() {
        mZoomState.setPanX(0.5f);
        mZoomState.setPanY(0.5f);
        mZoomState.setZoom(1f);
        mZoomState.notifyObservers();
    }

    @Override		
    protected void onDestroy() {
        super.onDestroy(); 
        // Recycling frees the bitmap's pixel memory and it must not be drawn afterwards, so the
        // touch listener and the ZoomState observers are detached as well.
        if (image != null) {
            image.recycle();
        }
        mZoomView.setOnTouchListener(null);
        mZoomState.deleteObservers();
    }

    private Bitmap LoadImage(int nResourceId) {
        return LogicFileUtilsImpl.getSingleton().getResourcePathImg(nResourceId);
    }

    class BackButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View arg0) {
            finish();
        }
    }

    // 实现逻辑层的回调方法
    class DownLoadImgCallBack extends DefaultImplLogicCore {
        public int LogicChatPushSendMessage(PushSendMessageResp resp){
            // Only a message for the displayed resource triggers initstate; the return value is
            // always 0.
            if(resp.getResourceId() == nResourceId) {
                initstate();
            }
            return 0;
        }

        @Override
        public void readPercentCallback(int msgId, String percent, Object objPram) {
            // objPram must be a MultyFileDownloadReq with at least one file, and percent must be
            // an integer string; for example "42" sets the bar to 42.
            MultyFileDownloadReq req = (MultyFileDownloadReq)objPram;
            if(req.getFilesReqList().get(0).getResourceId() == nResourceId && msgId == Constants.MSG_TARGET_DOWNLOADFILE_CHATORIGINALIMG) {
                mLoadProgress.setProgress(Integer.parseInt(percent));
            }
        }

        @Override
        public void downLoadChatLargeImgeCallback(int nErrorCode, int nResourceid){
            // Only the resource id is compared; nErrorCode is not read before the image is shown.
            if(nResourceid == nResourceId)
                initstate();
        }

    }

    class SaveButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View arg0) {
            // Nothing is saved until a bitmap has been loaded, and a 0 result from
            // saveImgToSdCardNoPaid counts as success.
            if(null != image){
                if(LogicFileUtilsImpl.getSingleton().saveImgToSdCardNoPaid(nResourceId) == 0) {
                    // The path in the toast is built here from the external storage directory,
                    // "/DCIM/Camera/", getTime() and ".jpg".
                    String DesDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
                    String Url = DesDir + LogicFileUtilsImpl.getSingleton().getTime()+".jpg";

                    Toast.makeText(ImageZoomActivity.this, "图片已经保存至"+Url, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
