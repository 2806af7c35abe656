/*
 * Pops up a three-column grid menu over the current screen and turns each tap into starting
 * another activity. The grid takes its icons from MainHome.ImageAdapter, and the item listener
 * maps positions 0 to 8 to target screens, dismissing the dialog before each start. The album and
 * settings entries need a loaded profile and send new users to WndMySpace instead. The album and
 * personal-space entries pass the user's id and nickname as extras. Tapping the arrow image or the
 * dialog background also dismisses it.
 */
package cn.lorlalin.moplusand.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;

/**
 * A 3x3 grid menu; grid positions 0-8 open screens in the same order as MainHome.ImageAdapter's items.
 */
public class MainDialog extends AlertDialog {
    /**
     * Context stored by all three constructors and used both to build the adapter and to start
     * every target activity; the intents carry no FLAG_ACTIVITY_NEW_TASK, so it is expected to be
     * an Activity.
     */
    private Context myContent;

    protected MainDialog(Context context) {
        super(context);
        myContent = context;
    }

    /**
     * cancelable and cancelListener are passed on to AlertDialog; with cancelable false the back
     * key does not close the menu.
     */
    public MainDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        myContent = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.maindialog_view);

        findViewById(R.id.main_dialog_view).setBackgroundResource(R.drawable.mian_dialog_bg);
        GridView gridview = (GridView) findViewById(R.id.myGridView);
        // With three columns, positions 0-2, 3-5 and 6-8 form the three rows.
        gridview.setNumColumns(3);

        MainHome.ImageAdapter mAdapter = new MainHome.ImageAdapter(myContent);
        gridview.setAdapter(mAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Positions outside 0-8 match no case and do nothing; every handled case dismisses
                // the dialog before doing anything else.
                switch (position) {
                    case 0:
                        //跳转到照片墙
                        dismiss();
                        Intent mIntent = new Intent();
                        mIntent.setClass(myContent, WndFaceWall.class);
                        myContent.startActivity(mIntent);
                        break;
                    case 1:
                        //跳转到好友列表
                        dismiss();
                        Intent mIntent1 = new Intent();
                        mIntent1.setClass(myContent, WndMyFriendList.class);
                        myContent.startActivity(mIntent1);
                        break;
                    case 2:
                        //跳转到聊天
                        dismiss();
                        Intent mIntent2 = new Intent();
                        mIntent2.setClass(myContent, WndContactList.class);
                        myContent.startActivity(mIntent2);
                        break;
                    case 3:
                        //跳转到相册主页
                        dismiss();
                        // Without a profile the dialog still closes, but no screen opens.
                        if (LogicUserManagerImpl.getSingleton().getMyProfile() != null) {
                            Intent mIntent3 = new Intent();
                            Class<?> class_ = null;
                            // New users go to WndMySpace instead of the album; for example, a new
                            // user tapping position 3 lands on WndMySpace with their own UserID
                            // and UserName.
                            boolean newuser = LogicUserManagerImpl.getSingleton().UserMangerIsNewUser();
                            if (newuser) {
                                class_ = WndMySpace.class;
                            } else {
                                class_ = WndAlbumView.class;
                            }
                            mIntent3.setClass(myContent, class_);

                            Bundle bundle = new Bundle();
                            // Both extras come from the profile the check above found non-null;
                            // getUserProfile() is assumed to be non-null too.
                            bundle.putInt("UserID", LogicUserManagerImpl.getSingleton().getMyProfile().getUserProfile().getId());
                            bundle.putString("UserName", LogicUserManagerImpl.getSingleton().getMyProfile().getUserProfile().getNickname());
                            mIntent3.putExtras(bundle);
                            myContent.startActivity(mIntent3);
                        }
                        break;
                    case 4:
                        //跳转到个人空间
                        dismiss();
                        if (LogicUserManagerImpl.getSingleton().getMyProfile() != null) {
                            Intent UserIntent = new Intent();
                            UserIntent.setClass(myContent, WndMySpace.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("UserID", LogicUserManagerImpl.getSingleton().getMyProfile().getUserProfile().getId());
                            bundle.putString("UserName", LogicUserManagerImpl.getSingleton().getMyProfile().getUserProfile().getNickname());
                            // WndMySpace shows the stored head photo itself; a full-size photo in
                            // the extras can pass the binder's transaction limit.
                            bundle.putParcelable("Image", null);
                            UserIntent.putExtras(bundle);
                            myContent.startActivity(UserIntent);
                        }
                        break;
                    case 5:
                        //跳转到粉丝列表
                        dismiss();
                        Intent mIntent4 = new Intent();
                        mIntent4.setClass(myContent, WndMyFans.class);
                        myContent.startActivity(mIntent4);
                        break;
                    case 6:
                        //跳转到充值
                        dismiss();
                        Intent mIntent5 = new Intent();
                        mIntent5.setClass(myContent, WndPrePaid.class);
                        myContent.startActivity(mIntent5);
                        break;
                    case 7:
                        //跳转到设置主页
                        dismiss();
                        // Same profile gate and new-user redirect as position 3, but no UserID or
                        // UserName extras are attached here.
                        if (LogicUserManagerImpl.getSingleton().getMyProfile() != null) {
                            Intent mIntent6 = new Intent();
                            Class<?> class_ = null;
                            boolean newuser = LogicUserManagerImpl.getSingleton().UserMangerIsNewUser();
                            if (newuser) {
                                class_ = WndMySpace.class;
                            } else {
                                class_ = WndSettting.class;
                            }
                            mIntent6.setClass(myContent, class_);
                            myContent.startActivity(mIntent6);
                        }
                        break;
                    case 8:
                        //跳转到帮助
                        dismiss();
                        Intent mIntent7 = new Intent();
                        mIntent7.setClass(myContent, WndHelp.class);
                        myContent.startActivity(mIntent7);
                        break;
                }
            }

        });

        // The arrow image acts as a close button.
        ImageView arrowImg = (ImageView) findViewById(R.id.notice_image);
        arrowImg.setImageResource(R.drawable.title_up_arrow);
        arrowImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        // The background has both this click listener and the touch listener below, and both close
        // the dialog.
        findViewById(R.id.main_dialog_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.main_dialog_view).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses when a touch ends on the background; returning false leaves the event
                // unconsumed, so the click listener above can still handle it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Constructor taking a theme resource id; like the others, it keeps context in myContent.
     */
    public MainDialog(Context context, int theme) {
        super(context, theme);
        myContent = context;
    }
}
