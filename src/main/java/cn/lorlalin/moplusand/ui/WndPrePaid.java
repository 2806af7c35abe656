/*
 * Lists the charge packages that the pay logic returns and buys one after the user confirms it.
 * onResume registers a PrePaidCallback with LogicCoreSingleton and asks for the list only while
 * mCostList is still null. The list arrives in ChargeInfoList, which fills mCostList and the
 * ListView in the same order. A purchase goes through LogicPayChargeCost, and its outcome comes
 * back in ChargeCost, which updates the point text. onPause sets the core's callback to null.
 */
package cn.lorlalin.moplusand.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.ChargeCostResp;
import cn.lorlalin.moplusand.common.message.ChargeInfoListResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.iteminfo.CostInfo;
import cn.lorlalin.moplusand.logic.LogicPayImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;

import java.util.List;

/********************************
 * 功能说明:U币充值，取充值套餐列表并购买
 ********************************/
public class WndPrePaid extends WndBaseActivity {
	/**
	 * Set only by ChargeInfoList; while it is null, each onResume asks for the list again.
	 */
	private List<CostInfo> mCostList = null;
	private ListView mListView = null;
	private ProgressBar mProBar = null;
	private TextView mDescText = null;
	/**
	 * One ResultBody is reused by every request here and is read right after each call: 0 means
	 * the request failed at once, and for the list 4 keeps the progress bar up.
	 */
	private ResultBody mRes = null;
	/**
	 * Kept in a field because onPause nulls it, and onResume must build a new one before
	 * registering.
	 */
	private PrePaidCallback uiLogicCallback = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WndSetStyle(Window.FEATURE_CUSTOM_TITLE, R.layout.prepaid, R.layout.mytitle);
		WndSetTitleText(R.string.prepaid_title, R.id.TitleText);
		WndSetTitleButtonProperty(R.drawable.back, View.VISIBLE, R.id.LeftButton);
		WndSetTitleButtonProperty(R.drawable.back, View.INVISIBLE, R.id.RightButton);
		((ImageButton) findViewById(R.id.LeftButton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRes = new ResultBody();
		mListView = (ListView) findViewById(R.id.prepaid_list);
		mProBar = (ProgressBar) findViewById(R.id.prepaid_progress);
		mDescText = (TextView) findViewById(R.id.prepaid_desc);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The adapter strings are built from mCostList in index order, so a clicked
				// position is also the index of its CostInfo.
				final CostInfo cost = mCostList.get(position);
				new AlertDialog.Builder(WndPrePaid.this).setTitle(R.string.hint)
						.setMessage(String.format(getString(R.string.prepaid_buy), cost.getDesc()))
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The real outcome arrives later in ChargeCost; only a result of 0
								// here is reported at once.
								LogicPayImpl.getSingleton().LogicPayChargeCost(mRes, cost.getCostid(),
										Constants.CHARGECOST_TYPE_BYLISTID);
								if (mRes.getResult() == 0)
									Toast.makeText(WndPrePaid.this, R.string.prepaid_fail, Toast.LENGTH_SHORT).show();
							}
						}).setNegativeButton(R.string.cancel, null).show();
			}
		});
		uiLogicCallback = new PrePaidCallback();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (uiLogicCallback == null)
			uiLogicCallback = new PrePaidCallback();
		LogicCoreSingleton.getSingleton().setLogicCallback(uiLogicCallback);
		UserProfileResp my = LogicUserManagerImpl.getSingleton().getMyProfile();
		// Until my profile has been loaded, the point text is left as the layout has it.
		if (my != null)
			WndSetPoint(my.getUserProfile().getPoint());
		if (mCostList == null) {
			LogicPayImpl.getSingleton().LogicPayGetChargeList(mRes);
			// With a result of 4 the bar stays visible until ChargeInfoList hides it; with any
			// other result it is hidden now.
			mProBar.setVisibility(mRes.getResult() == 4 ? View.VISIBLE : View.GONE);
			if (mRes.getResult() == 0)
				mDescText.setText(R.string.prepaid_failed);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiLogicCallback = null;
		LogicCoreSingleton.getSingleton().setLogicCallback(uiLogicCallback);
	}

	private void WndSetPoint(int nPoint) {
		((TextView) findViewById(R.id.prepaid_point)).setText(String.format(getString(R.string.prepaid_point), nPoint));
	}

	class PrePaidCallback extends DefaultImplLogicCore {
		@Override
		public void ChargeInfoList(int result, ChargeInfoListResp resp) {
			// Hidden on both outcomes, since the wait is over either way.
			mProBar.setVisibility(View.GONE);
			// Only result 1 with a response counts as success; anything else keeps mCostList null,
			// so the next onResume asks again.
			if (result != 1 || resp == null) {
				mDescText.setText(R.string.prepaid_failed);
				return;
			}
			mCostList = resp.getCostInfoList();
			mDescText.setText(resp.getChargeDesc());
			// With three CostInfo entries this gives three strings, and items[i] describes
			// mCostList.get(i).
			String[] items = new String[mCostList.size()];
			for (int i = 0; i < items.length; i++) {
				CostInfo cost = mCostList.get(i);
				items[i] = String.format(getString(R.string.prepaid_item), cost.getDesc(), cost.getCostvalue(),
						cost.getPointvalue());
			}
			mListView.setAdapter(new ArrayAdapter<String>(WndPrePaid.this, android.R.layout.simple_list_item_1, items));
		}

		@Override
		public void ChargeCost(int result, ChargeCostResp resp) {
			if (result == 1 && resp != null) {
				// The new balance is taken from the reply's destPointValue, not added up on the
				// client.
				WndSetPoint(resp.getDestPointValue());
				Toast.makeText(WndPrePaid.this, String.format(getString(R.string.prepaid_ok), resp.getDestPointValue()),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(WndPrePaid.this, R.string.prepaid_fail, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void loginOfflineReconnect(int result) {
			super.loginOfflineReconnect(result);
			showRetry(WndPrePaid.this);
		}
	}
}
