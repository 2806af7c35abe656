/*
 * Full-screen viewer for one user's photo album: a gallery fed by ImageAdapter shows the photos,
 * with a "current/total" title, a rank badge and a three-item menu bar whose actions depend on
 * whether the album belongs to the logged-in user. Intent extras give the user ID, the photo to
 * open on and the user name, and init selects that photo. onResume registers WndPhotoShowCallBack
 * with LogicCoreSingleton and asks for the photo list; onPause registers null instead. The
 * callback methods then update the adapter list, menus and toasts as list, image, rank, delete and
 * head-change results arrive. The shared index nIndex ties the adapter list to the list stored in
 * LogicAlbumImpl, and memory data is freed through LogicFileUtilsImpl when the user leaves.
 */
package cn.lorlalin.moplusand.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.message.ChargeConsumeResp;
import cn.lorlalin.moplusand.common.message.PhotoListResp;
import cn.lorlalin.moplusand.common.message.PhotoRankResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.iteminfo.PhotoInfo;
import cn.lorlalin.moplusand.logic.LogicAlbumImpl;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicLoginImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;

import java.util.List;

/**
 * Acts as its own gallery selection listener, so every swipe moves nIndex, trims loaded bitmaps
 * and refreshes the title and menu state.
 */
public class WndPhotoShow extends WndBaseActivity implements AdapterView.OnItemSelectedListener {
    
    private MyGalleryView gallery;
    /**
     * Menu item tagged 0; WndSetRankCount redraws its image with the current photo's rank count.
     */
    private ImageView mMenuRank = null;
    /**
     * Menu item tagged 1: set-as-head for the owner's album, view-details otherwise; disabled
     * while the owner's head photo is shown.
     */
    private ImageView mMenuDetail = null;
    /**
     * Menu item tagged 2: delete for the owner's album, save to SD card otherwise; enabled and
     * disabled together with mMenuDetail.
     */
    private ImageView mMenuSaveImg = null;
    /**
     * Album owner from the UserID extra; compared with the logged-in ID to pick menu behaviour,
     * and used to drop list replies for other users.
     */
    private int m_nUserID = 0;
    private String m_UserName = null;
    /**
     * Photo to open on, from the ImageID extra; replaced by the new head photo in
     * albumSetOtherToHead.
     */
    private int nPhotoID = 0;
    /**
     * Position of the shown photo. The code indexes both the adapter list and LogicAlbumImpl's
     * stored list with it, in menu actions, dialogs and callbacks.
     */
    private int nIndex = 0;
    /**
     * Shared result holder handed to LogicAlbumImpl calls; WndGetPhotoList reads it back to decide
     * whether the returned list is usable.
     */
    private ResultBody mRes = new ResultBody();
    private ImageAdapter myAdapter = null;
    /**
     * Created in onCreate or onResume and cleared in onPause, so the logic core holds no callback
     * into a paused screen.
     */
    private WndPhotoShowCallBack uiCallBack = null;
    private LinearLayout bottom = null;
    private RelativeLayout titleLayout = null;
    /**
     * Progress dialog shown while a head change is pending; albumSetOtherToHead dismisses it.
     */
    private ProgressDialog ProDialog = null;
    /**
     * Set true only after a head-change reply; onStop then frees memory data. onCreate and
     * onResume reset it.
     */
    private boolean isfreephotoList = false;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uiphotoshow);
		
		WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
        WndSetTitleButtonProperty(R.drawable.all_photo, View.VISIBLE, R.id.RightButton);
        ((ImageButton)this.findViewById(R.id.LeftButton)).setOnClickListener(new BackButtonListener());
        ((ImageButton)this.findViewById(R.id.RightButton)).setOnClickListener(new RightButtonListener());

        isfreephotoList = false;
        
        gallery = (MyGalleryView) findViewById(R.id.gallery);
        // The adapter starts with a null list, so the gallery shows one default-image placeholder
        // until a list arrives.
        myAdapter = new ImageAdapter(this);
        
        gallery.setAdapter(myAdapter);
        titleLayout = (RelativeLayout) findViewById(R.id.mytitle);
        
        bottom = (LinearLayout) findViewById(R.id.photoshow_menu);

        // init builds the menu bar and may select a photo, so it runs after the gallery and
        // layouts are bound.
        init(getIntent().getExtras());
        

        // A tap selects that photo, updates the counter and menu state, and toggles the title and
        // menu bars; showing them also refreshes the rank badge.
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
            {
                // The placeholder shown before the list has come stands for no photo.
                if(myAdapter.m_photoList == null)
                    return;
                nIndex = position;
                myAdapter.m_photoList.get(position).getBphotoid();
                WndSetTitleTextByStr(String.valueOf(nIndex+1)+"/"+String.valueOf(myAdapter.getCount()), R.id.TitleText);
                
                // Own album with the head photo under the finger: set-head and delete are
                // disabled.
                if(LogicLoginImpl.getSingleton().getMyUserID() == m_nUserID && LogicAlbumImpl.getSingleton().LogicAlbumIsHeadImg(myAdapter.m_photoList.get(position).getPhotoid()) )
                {
                    mMenuDetail.setEnabled(false);
                    mMenuSaveImg.setEnabled(false);
                }
                else
                {
                    mMenuDetail.setEnabled(true);
                    mMenuSaveImg.setEnabled(true);
                }
                if(titleLayout.getVisibility() == View.GONE)
                {
                    titleLayout.setVisibility(View.VISIBLE);
                    //隐藏的menu也要显示
                    bottom.setVisibility(View.VISIBLE);
                    WndSetRankCount(myAdapter.m_photoList.get(nIndex).getRank());
                    
                }
                else
                {
                    titleLayout.setVisibility(View.GONE);
                    //隐藏的menu也要隐藏
                    bottom.setVisibility(View.GONE);
                }
            }
        });
        // Hides the bars after any horizontal movement between press and release. Both X values
        // are truncated to int first: down at 10.7 and up at 10.2 both give 10, so a difference of
        // 0 leaves the bars shown.
        gallery.setOnTouchListener(new View.OnTouchListener() {
            private float nLastX=0;
            public boolean onTouch(View v, MotionEvent event) {
               
                switch(event.getAction())
                {
                case MotionEvent.ACTION_DOWN:
                   nLastX = event.getX();
                    break;
                    case MotionEvent.ACTION_UP:

                    int nNewX = (int) event.getX();
                    if(Math.abs(nNewX - (int)nLastX)>0) {  
                        if(bottom != null && titleLayout != null && bottom.getVisibility() == View.VISIBLE) {
                            titleLayout.setVisibility(View.GONE);
                            bottom.setVisibility(View.GONE);
                        }
                      
                       
                    }
                    break;
                    
                 default:
                    break;
                }
               // Not consuming the event lets the gallery still scroll and report item clicks.
               return false;
            }
       });
        
       gallery.setOnItemSelectedListener(this);
       
       uiCallBack = new WndPhotoShowCallBack();
	}
    
    /**
     * Reads UserID, ImageID and UserName, builds the menu bar with images chosen by ownership,
     * and, when LogicAlbumImpl already holds a list, selects the requested photo and sets the
     * title. Runs from onCreate and onNewIntent.
     */
    void init(Bundle saveInstanceState)
    {
        m_nUserID = saveInstanceState.getInt("UserID");
        nPhotoID = saveInstanceState.getInt("ImageID");
        m_UserName = saveInstanceState.getString("UserName");
        
        MenuClickListener mOptionClick = new MenuClickListener();
        int nMyUserID = LogicLoginImpl.getSingleton().getMyUserID();
        
        mMenuRank = (ImageView)this.WndSetMenbarContent(R.drawable.rank_bg, R.id.menuitem0, View.VISIBLE);
        // Tags are the switch keys read in MenuClickListener.onClick.
        mMenuRank.setTag(0);
        mMenuDetail = (ImageView)this.WndSetMenbarContent((nMyUserID == m_nUserID) ? R.drawable.set_hearder_bg : R.drawable.see_detail_bg, R.id.menuitem1, View.VISIBLE);
        mMenuDetail.setTag(1);
        mMenuSaveImg = (ImageView)this.WndSetMenbarContent((nMyUserID == m_nUserID) ? R.drawable.del_picture_bg : R.drawable.savepicture_bg, R.id.menuitem2, View.VISIBLE);
        mMenuSaveImg.setTag(2);
        // The fourth slot is hidden; the bar uses three items.
        this.WndSetMenbarContent(0, R.id.menuitem3, View.GONE);
        
        mMenuRank.setOnClickListener(mOptionClick);
        mMenuDetail.setOnClickListener(mOptionClick);
        mMenuSaveImg.setOnClickListener(mOptionClick);
        
        if(LogicAlbumImpl.getSingleton().getPhotolistresp() != null) {
            List<PhotoInfo> list = LogicAlbumImpl.getSingleton().getPhotolistresp().getPhotoList();
          
            // The last photo with a matching ID wins; with no match nIndex keeps its previous
            // value, 0 on a fresh screen.
            for(int i=0;i<list.size();i++){
                
                if(list.get(i).getPhotoid() == nPhotoID) {
                    nIndex = i;
                }
                
            }
            
            gallery.setSelection(nIndex);
            WndSetTitleTextByStr(String.valueOf(nIndex+1)+"/"+list.size(), R.id.TitleText);
        }
        
    }
    
    /**
     * Reuses this screen for a new photo: extras are re-read and the menu rebuilt, and the
     * following onResume requests the list again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent.getExtras());
    }
    
    /**
     * The callback is registered before the list request so replies from the logic core reach this
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(uiCallBack == null)
        {
            uiCallBack = new WndPhotoShowCallBack();
        }
        LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
        si.setLogicCallback(uiCallBack);
        isfreephotoList = false;
        // Uses nPhotoID, the photo opened on or last set as head, not the photo at nIndex.
        if( LogicLoginImpl.getSingleton().getMyUserID() == m_nUserID && LogicAlbumImpl.getSingleton().LogicAlbumIsHeadImg(nPhotoID))
        {
            mMenuDetail.setEnabled(false);
            mMenuSaveImg.setEnabled(false);
        }
        else
        {
            mMenuDetail.setEnabled(true);
            mMenuSaveImg.setEnabled(true);
        }
        
        this.WndGetPhotoList();
    }
    
    /**
     * Frees memory data only when a head change happened during this visit.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        if( isfreephotoList ) {
            LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(1, m_nUserID, false);
        }
    }
	
    /**
     * Registering null detaches this screen, so results arriving while paused are not handled
     * here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        
        uiCallBack = null;
        LogicCoreSingleton si = LogicCoreSingleton.getSingleton();
        si.setLogicCallback(uiCallBack);
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(1, m_nUserID, false);
    }
    /**
     * Shown when a new user acts on their own album: OK opens WndMySpace and closes this screen,
     * cancel only dismisses.
     */
    private void showNewUserDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(this.getResources().getString(R.string.writeinfo));
        dialog.setTitle(this.getResources().getString(R.string.hint));
        dialog.setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(WndPhotoShow.this, WndMySpace.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.setNeutralButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();

    }
    
    /**
     * Result 1 shows the success toast; any other value shows the failure toast.
     */
    private void showHeadModifyDialog(int result)
    {
        if( result ==1) {
            Toast.makeText(this,R.string.setheader_success, Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(this,R.string.setheader_failed, Toast.LENGTH_LONG).show();
        }
    }
	
    /**
     * Takes the photo ID at nIndex from LogicAlbumImpl's list, finds the adapter entry with that
     * ID and, if it has no full bitmap, asks LogicAlbumImpl for the image. A returned bitmap is
     * stored and the gallery redrawn; a null return leaves the entry empty until albumPhotoImg
     * delivers it.
     */
    private void WndGetPhotoImg()
    {
        int m_nImageID = LogicAlbumImpl.getSingleton().getPhotolistresp().getPhotoList().get(nIndex).getPhotoid();
        for(int i =0;i<myAdapter.m_photoList.size();i++)
        {
            if(myAdapter.m_photoList.get(i).getPhotoid() == m_nImageID && myAdapter.m_photoList.get(i).getPhotoBitmap() == null)
            {
                Bitmap bt = LogicAlbumImpl.getSingleton().LogicAlbumGetPhotoImg(mRes, m_nUserID, m_nImageID);
                if(bt != null)
                {
                    myAdapter.m_photoList.get(i).setPhotoBitmap(bt);
                    myAdapter.notifyDataSetChanged();
                }
                // The rank badge is refreshed only when an entry needed loading.
                WndSetRankCount(myAdapter.m_photoList.get(nIndex).getRank());
            }
        }
        
    }
    /**
     * Requests the photo list of m_nUserID with 0 as last argument. Only when mRes reports 1 does
     * the returned list replace the adapter's, the current image load and the title and badge
     * update; other results change nothing here.
     */
    private void WndGetPhotoList() {
        
        PhotoListResp resp = LogicAlbumImpl.getSingleton().LogicAlbumGetPhotoList(mRes,m_nUserID,0);
        
        if(mRes.getResult() == 1) {
            
            myAdapter.m_photoList = resp.getPhotoList();
            this.WndGetPhotoImg();
            if(myAdapter.m_photoList != null) {
                WndSetTitleTextByStr(String.valueOf(nIndex+1)+"/"+myAdapter.m_photoList.size(), R.id.TitleText);
                WndSetRankCount(myAdapter.m_photoList.get(nIndex).getRank());
            }
        }
        
    }
    
    /**
     * Draws the count onto the rank_normal icon through ImageUtil. Counts above 100 read "100+":
     * 101 gives "100+", while 100 stays "100".
     */
    private void WndSetRankCount(int nCount) {
        Bitmap icon = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.rank_normal)).getBitmap();
        String text = nCount > 100 ? "100+" : String.valueOf(nCount);
        mMenuRank.setImageBitmap( ImageUtil.generatorContactCountIcon(icon, text) );
    }
    
    /**
     * OK deletes the photo at nIndex of LogicAlbumImpl's list; the outcome is handled in
     * albumPhotoDelete.
     */
    public void showdelDialog() {
        
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(this.getResources().getString(R.string.delImg));
        dialog.setTitle(this.getResources().getString(R.string.hint));
        dialog.setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                int m_nImageID = LogicAlbumImpl.getSingleton().getPhotolistresp().getPhotoList().get(nIndex).getPhotoid();
                LogicAlbumImpl.getSingleton().LogicAlbumDelPhoto(mRes, m_nImageID);
        
            }
        });
        dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
        
    }
    
    /**
     * Confirmation with caller-given texts. The positive button stores and shows ProDialog before
     * asking LogicAlbumImpl to make m_nImgID the head photo, since albumSetOtherToHead dismisses
     * ProDialog when the reply comes.
     */
    protected void dialogsetHeadInfo(String message, String bltn, String brtn, final int m_nImgID)
    {
        
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(message);
        dialog.setPositiveButton(bltn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ProDialog = onCreateDialogByResId(WndPhotoShow.this, R.string.modifyhead_uping);
                ProDialog.show();
                LogicAlbumImpl.getSingleton().LogicAlbumSetOtherImgToHead(mRes, m_nImgID);
                
            }
        });
        dialog.setNeutralButton(brtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
        
    }
    
    /**
     * Runs on each selection before nIndex moves. At position 0 the window is -1..1, so no entry
     * lies left of it.
     */
    private void releaseBitmap_ex(int position)
    {
        int left = position - 1;
        int right = position + 1;
        if (myAdapter.m_photoList != null)
        {
            for (int i = 0; i < myAdapter.m_photoList.size(); i++)
            {
                Bitmap delBitmap = myAdapter.m_photoList.get(i).getPhotoBitmap();
                // Only the selected photo and its direct neighbours stay loaded. For position 5
                // the window is 4..6, and every other entry has its photo bitmap set to null.
                // Inside the window, a missing photo bitmap is reloaded from the file cache.
                if (i < left || i > right)
                {
                    myAdapter.m_photoList.get(i).setPhotoBitmap(null);
                }
                else
                {
                   if(delBitmap == null) 
                    {
                        int resid = myAdapter.m_photoList.get(i).getPhotoid();
                        // The reload goes through the file cache; a null result leaves the entry
                        // empty, and getView then falls back to the bphoto image or the default
                        // image.
                        delBitmap = LogicFileUtilsImpl.getSingleton().getResourcePathImg(resid);
                        myAdapter.m_photoList.get(i).setPhotoBitmap(delBitmap);
                    }
                }
            }
        }
    }
    
    /**
     * On every selection change, including swipes: trims bitmaps to the window around position,
     * moves nIndex, updates the counter, loads the full image and sets menu enablement. The final
     * redraw shows the trimmed set.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
            releaseBitmap_ex(position);
            if(myAdapter.m_photoList != null) {
                nIndex = position;
                WndSetTitleTextByStr(String.valueOf(nIndex+1)+"/"+myAdapter.m_photoList.size(), R.id.TitleText);
                this.WndGetPhotoImg();
                
                if( LogicLoginImpl.getSingleton().getMyUserID() == m_nUserID && LogicAlbumImpl.getSingleton().LogicAlbumIsHeadImg(myAdapter.m_photoList.get(position).getPhotoid()))
                {
                    mMenuSaveImg.setEnabled(false);
                    mMenuDetail.setEnabled(false);
                }
                else
                {
                    mMenuSaveImg.setEnabled(true);
                    mMenuDetail.setEnabled(true);
                }
                
            }
            myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }

    
    /**
     * Dispatches menu clicks by view tag: 0 rank, 1 head or details, 2 delete or save.
     */
    class MenuClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            
             int tag = (Integer)v.getTag();
            // Before the list has come there is no photo to act on.
            if(myAdapter.m_photoList == null)
                return;
            int nMyUserID = LogicLoginImpl.getSingleton().getMyUserID();
            // The photo ID comes from LogicAlbumImpl's stored list at nIndex, not from the adapter
            // list.
            int m_nImageID = LogicAlbumImpl.getSingleton().getPhotolistresp().getPhotoList().get(nIndex).getPhotoid();
            
             // A new user on their own album is sent to fill in their profile, and no menu action
             // runs.
             if(LogicUserManagerImpl.getSingleton().UserMangerIsNewUser() && nMyUserID == m_nUserID) {
                 showNewUserDialog();
                 return;
             }
             switch(tag)
             {
             case 0:
                 // The rank reply updates the badge in albumPhotoRank.
                 LogicAlbumImpl.getSingleton().LogicAlbumRankPhoto(mRes, m_nImageID, 0);
                 break;
             case 1:
                 // 设置头像或查看详情
                 if( nMyUserID == m_nUserID )
                 { 
                     dialogsetHeadInfo(WndPhotoShow.this.getResources().getString(R.string.setheadcontent), 
                             WndPhotoShow.this.getResources().getString(R.string.setheadyesbutton), 
                             WndPhotoShow.this.getResources().getString(R.string.cancel), m_nImageID);
                 }
                 else
                 {
                     // For another user's album, continues only when the shown entry has a name.
                     if(myAdapter.m_photoList != null && myAdapter.m_photoList.get(nIndex).getName() != null) {
                         
                         // Memory data is freed here because this screen finishes right after.
                         LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(1, m_nUserID, false);
                         Intent intent = new Intent();
                         // In this branch the logged-in ID differs from the owner, so WndSpace is
                         // the target.
                         intent.setClass(WndPhotoShow.this, m_nUserID ==LogicLoginImpl.getSingleton().getMyUserID()? WndMySpace.class : WndSpace.class);
                         // CLEAR_TOP brings an existing space screen forward and drops screens
                         // above it; the extras carry only the user ID, with name and image null.
                         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                         Bundle bundle = new Bundle();
                         bundle.putInt("UserID", m_nUserID);
                         bundle.putString("UserName", null);
                         bundle.putParcelable("Image", null);
                         intent.putExtras(bundle);
                         startActivity(intent);
                         WndPhotoShow.this.finish();
                         
                     }
                 }
                 break;       
             case 2:
                 if(nMyUserID == m_nUserID) {
                     showdelDialog();
                 }
                 else
                 {
                     showSavePicTipDialog();
                 }
                 
                 break;
             default: 
                 break;
                
             }
        }
    }
    /**
     * Fills the saveimg_start text with LogicLoginImpl.getSavePoint. On confirm, saves the photo
     * at nIndex to the SD card using its own ResultBody, not mRes.
     */
    public void showSavePicTipDialog() {

        String strSavePicTip = String.format(this.getResources().getString(R.string.saveimg_start),LogicLoginImpl.getSingleton().getSavePoint());
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        
        dialog.setMessage(strSavePicTip);
        dialog.setTitle(this.getResources().getString(R.string.hint));
        dialog.setPositiveButton(this.getResources().getString(R.string.saveimgbutton), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                int m_nImageID = LogicAlbumImpl.getSingleton().getPhotolistresp().getPhotoList().get(nIndex).getPhotoid();
                ResultBody body = new ResultBody();
                LogicFileUtilsImpl.getSingleton().saveImgtoSDCard(body, m_nImageID);
                // Result 9 opens the top-up prompt, 8 shows the no-space toast and 0 the
                // network-failure toast; any other value shows nothing.
                if(body.getResult() == 9)
                {
                    showSavePicDialog();
                }
                else if(body.getResult() == 8)
                {
                    Toast toast = Toast.makeText(WndPhotoShow.this, WndPhotoShow.this.getResources().getText(R.string.saveimg_nospace).toString() , Toast.LENGTH_SHORT);
                    toast.show();
                    
                }
                else if(body.getResult() == 0)
                {
                    Toast toast = Toast.makeText(WndPhotoShow.this, WndPhotoShow.this.getResources().getText(R.string.saveimg_netfail).toString(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
        dialog.setNeutralButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }
    /**
     * Top-up prompt: OK opens WndPrePaid without closing this screen.
     */
    public void showSavePicDialog() {
        
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(this.getResources().getString(R.string.saveimg_nopoint));
        dialog.setTitle(this.getResources().getString(R.string.hint));
        dialog.setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //提醒充点
                Intent intent = new Intent();
                intent.setClass(WndPhotoShow.this, WndPrePaid.class);
                startActivity(intent);
            }
        });
        dialog.setNeutralButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();

    }
    
    /**
     * Serves gallery items from m_photoList, which the activity and its callbacks assign directly;
     * position is used as both item and ID.
     */
    public class ImageAdapter extends BaseAdapter{
        private Context mContext;
        private LayoutInflater mInflater;
        private List<PhotoInfo> m_photoList = null;
        public ImageAdapter(Context c) {
            mContext = c;
            mInflater = LayoutInflater.from(c);
        }

        public int getCount() {
            // A null list reports one item so the gallery can show the default-image placeholder.
            return m_photoList != null ? m_photoList.size() : 1;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled view's ImageView through its tag. Image choice runs in order: full
         * photo, then bphoto image, then defaultimg. A missing full photo is first tried from the
         * file cache by photo ID; only if that returns null is the bphoto image loaded by bphoto
         * ID.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
           
            View galleryItem = null;
            ImageView i = null;
            
            if(convertView == null) {
                galleryItem = mInflater.inflate(R.layout.grid_item, null);
                i = (ImageView) galleryItem.findViewById(R.id.ItemImage);
                galleryItem.setTag(i);
                
            } else {
                i =  (ImageView)convertView.getTag();
            }
            
            if(m_photoList != null && m_photoList.get(position).getPhotoBitmap() ==null) {
                Bitmap bp = LogicFileUtilsImpl.getSingleton().getResourcePathImg(m_photoList.get(position).getPhotoid());
                if(bp != null) {
                    m_photoList.get(position).setPhotoBitmap(bp);
                } else {
                    Bitmap bp1 = LogicFileUtilsImpl.getSingleton().getResourcePathImg(m_photoList.get(position).getBphotoid());
                    if(bp1 != null) {
                        m_photoList.get(position).setBphotoBitmap(bp1);
                    }
                }
            }
            
            if(m_photoList != null && m_photoList.get(position).getPhotoBitmap() !=null) {
                i.setImageBitmap(m_photoList.get(position).getPhotoBitmap());
            } else if(m_photoList != null && m_photoList.get(position).getBphotoBitmap() !=null) {
                i.setImageBitmap(m_photoList.get(position).getBphotoBitmap());
            } else {
                i.setImageResource(R.drawable.defaultimg);
            }
            
            i.setAdjustViewBounds(true);
            // Each item is sized to fill the gallery.
            i.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            return i;
            
        }
    }
    
    /**
     * Opens WndAlbumView for the same user with UserID and UserName; this screen is not finished.
     */
    class RightButtonListener implements View.OnClickListener {

        public void onClick(View v) {
            
            Intent intent = new Intent();
            intent.setClass(WndPhotoShow.this, WndAlbumView.class);
            Bundle b = new Bundle();
            b.putInt("UserID", m_nUserID);
            b.putString("UserName", m_UserName);
            intent.putExtras(b);
            WndPhotoShow.this.startActivity(intent);
           
        }
        
    }
    
    
    /**
     * Frees memory data before finishing; onDestroy frees it again.
     */
    class BackButtonListener implements View.OnClickListener {

        public void onClick(View v) {
            LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(1, m_nUserID, false);
            WndPhotoShow.this.finish();
        }
        
    }
    /**
     * Receives logic-core results while this screen is registered and turns them into adapter,
     * menu and toast updates.
     */
    class WndPhotoShowCallBack extends DefaultImplLogicCore {

        @Override
        public void loginOfflineReconnect(int result) {
            super.loginOfflineReconnect(result);
            showRetry(WndPhotoShow.this);
        }

        @Override
        public void ChargeConsume(int result, ChargeConsumeResp resp) {
            // Result 1 stores the new point value on the user's profile, 0 shows the
            // network-failure toast, and other values are ignored.
            if(result == 1)
            {
                LogicUserManagerImpl.getSingleton().getMyProfile().setPoint(resp.getPointValue());
            }
            else if(result == 0)
            {
                Toast toast = Toast.makeText(WndPhotoShow.this, WndPhotoShow.this.getResources().getText(R.string.saveimg_netfail).toString(), Toast.LENGTH_SHORT);
                toast.show();
            }
        }

        @Override
        public void albumPhotoRank(int result, PhotoRankResp resp) {

            // Ignores rank replies for any photo other than the one at nIndex.
            if(resp.getPhotoid() != LogicAlbumImpl.getSingleton().getPhotolistresp().getPhotoList().get(nIndex).getPhotoid()) {
                return;
            }
            
            if(result == 1) {
                WndSetRankCount(myAdapter.m_photoList.get(nIndex).getRank());
            }
        }

        @Override
        public void albumGetPhotoList(int result, PhotoListResp resp) {
            
            // Lists for another user are not applied here.
            if(resp.getUserId() != m_nUserID) {
                return;
            }
            
            // The list is assigned whatever the result; selection, title and image loading follow
            // only for result 1.
            myAdapter.m_photoList = resp.getPhotoList();
            
            if(myAdapter.m_photoList != null && result == 1)
            {
                
                // Selection is recomputed from nPhotoID against LogicAlbumImpl's stored list, the
                // same search as in init.
                List<PhotoInfo> list = LogicAlbumImpl.getSingleton().getPhotolistresp().getPhotoList();
                
                for(int i=0;i<list.size();i++){
                    
                    if(list.get(i).getPhotoid() == nPhotoID) {
                        nIndex = i;
                    }
                    
                }
                
                gallery.setSelection(nIndex);
                WndSetTitleTextByStr(String.valueOf(nIndex+1)+"/"+myAdapter.m_photoList.size(), R.id.TitleText);
                WndGetPhotoImg();
            }
        }

        /**
         * Stores an arriving image in the matching entry only when that entry has no bphoto
         * bitmap. Result 5 for the photo at nIndex redraws the gallery and the rank badge.
         */
        @Override
        public void albumPhotoImg(int result, int nPhotoID, Bitmap bitmap) {
            
            if(myAdapter.m_photoList != null)
            {
                for(int i =0;i<myAdapter.m_photoList.size();i++)
                {
                    PhotoInfo info = myAdapter.m_photoList.get(i);
                    if(info.getPhotoid() == nPhotoID)
                    {
                        if(info.getBphotoBitmap() == null)
                        {
                            if(bitmap !=null )   {
                                
                                info.setPhotoBitmap(bitmap);
                            } 
                        }else {
                            bitmap = null;
                        }
                        
                    }
                }
                
                int m_nImageID = LogicAlbumImpl.getSingleton().getPhotolistresp().getPhotoList().get(nIndex).getPhotoid();
                if(result == 5 && nPhotoID == m_nImageID ) {
                    myAdapter.notifyDataSetChanged();
                    WndSetRankCount(myAdapter.m_photoList.get(nIndex).getRank());
                }
            }
            
        }

        @Override
        public void albumPhotoDelete(int result) {
            // On success nIndex steps back when it has passed the end: with 3 photos left and
            // nIndex 3, 3+1 > 3, so nIndex becomes 2.
            if(result == 1) {
                Toast.makeText(WndPhotoShow.this, "删除成功", Toast.LENGTH_SHORT).show();
                
                if(nIndex+1 > myAdapter.m_photoList.size()) {
                    nIndex--;
                }
                
                int m_nImageID = LogicAlbumImpl.getSingleton().getPhotolistresp().getPhotoList().get(nIndex).getPhotoid();
                // Only the head check is made here, because delete is offered only on the owner's
                // album.
                if(LogicAlbumImpl.getSingleton().LogicAlbumIsHeadImg(m_nImageID))
                {
                    mMenuSaveImg.setEnabled(false);
                    mMenuDetail.setEnabled(false);
                }
                else
                {
                    mMenuSaveImg.setEnabled(true);
                    mMenuDetail.setEnabled(true);
                }
                
                WndSetTitleTextByStr(String.valueOf(nIndex+1)+"/"+myAdapter.m_photoList.size(), R.id.TitleText);
            } else {
                Toast.makeText(WndPhotoShow.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
            // Redraws in both outcomes so the gallery matches the adapter list.
            myAdapter.notifyDataSetChanged();
        }
        @Override
        public void albumSetOtherToHead(int result, int nImgID)
        {
            // Remembers the new head photo so the head check in onResume uses it.
            nPhotoID = nImgID;
            if(result == 1)
            {
                ProDialog.dismiss();
            }
            else 
            {
                ProDialog.dismiss();
            }
            showHeadModifyDialog(result);
            
            if(LogicAlbumImpl.getSingleton().LogicAlbumIsHeadImg(nPhotoID))
            {
                mMenuSaveImg.setEnabled(false);
                mMenuDetail.setEnabled(false);
            }
            else
            {
                mMenuSaveImg.setEnabled(true);
                mMenuDetail.setEnabled(true);
            }
            // Makes onStop free memory data after this head change.
            isfreephotoList = true;
            
        }
        
    }
}
