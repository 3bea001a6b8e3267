/*
 * Binds a list of MyFellowInfo records to list rows in one of two modes, chosen by the type string
 * (MY_GUANZHU or MY_FANS) that BBSGuanZhuContentActivity passes with the list through
 * setContentData. getView inflates or reuses a row and hands its ViewHolder to setView, which
 * fills the texts, avatar and button background and attaches two click listeners. The row button
 * sends a request through the hosting BaseActivity's service: doGuanZhu in MY_FANS mode,
 * deleteFenSi otherwise. Their TransactionHandler callbacks edit dataList in place and refresh the
 * list. A click on the row itself opens BbsPersonInfoActivity for a result that the hosting
 * activity handles.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.data.MyFellowInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.app.TransactionHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

class BBSGuanZhuAdapter extends BaseAdapter {
	/**
	 * Rows render in MY_GUANZHU mode until setContentData supplies another type.
	 */
	private String type = BBSGuanZhuContentActivity.MY_GUANZHU;
	private BaseActivity mContext;
	/**
	 * setContentData stores the caller's reference, not a copy, so rows removed here also vanish
	 * from the activity's list.
	 */
	List<MyFellowInfo> dataList;

	/**
	 * Leaves mContext and dataList null, so getCount throws until setContentData runs, and getView
	 * still needs mContext.
	 */
	public BBSGuanZhuAdapter() {
	}

	public BBSGuanZhuAdapter(BaseActivity mContext) {
		this.mContext = mContext;
		dataList = new ArrayList<MyFellowInfo>();
	}

	public void setContentData(List<MyFellowInfo> dataList, String type) {
		this.dataList = dataList;
		this.type = type;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only once per inflated row and kept in the row's tag for
		// reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_bbs_myguanzhu, null);
			holder = new ViewHolder();
			holder.photoView = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.user_photo_iv);
			holder.userName = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_user_name);
			holder.followFenSi = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_follow_fensi);
			holder.new_icon = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.new_icon);
			holder.cancelGuanZhu = (Button) convertView
					.findViewById(com.telsaren.lottery.R.id.btn_cancel_guanzhu);
			// Kept so setView can attach the whole-row click listener.
			holder.rootView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so anything setView sets must be set on every
		// path, or a reused row keeps the old row's state.
		setView(position, holder, this);
		return convertView;
	}

	private void setView(final int position, final ViewHolder holder,
			BBSGuanZhuAdapter adapter) {
		final MyFellowInfo info = dataList.get(position);
		holder.followFenSi.setText(info.getFollowFenSi());
		if (type.equals(BBSGuanZhuContentActivity.MY_GUANZHU)) {
			Integer newSch = null;
			Integer newArticle = null;
			// The counts arrive as strings. Integer.valueOf throws on null or non-numeric text,
			// and that case is counted as 0. For example, "3" and "abc" give 3 + 0 = 3, so the
			// marker is shown.
			try {
				newSch = Integer.valueOf(info.getNewSch());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				newArticle = Integer.valueOf(info.getNewArticle());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (newSch == null) {
				newSch = Integer.valueOf(0);
			}
			if (newArticle == null) {
				newArticle = Integer.valueOf(0);
			}
			// show the "new" marker when there are unread schemes or articles
			if (newSch + newArticle > 0) {
				holder.new_icon.setVisibility(View.VISIBLE);
			} else {
				holder.new_icon.setVisibility(View.GONE);
			}
			holder.cancelGuanZhu
					.setBackgroundResource(R.drawable.bbs_guanzhu_cancel);
			holder.userName.setText(info.getFollowUserName());
		} else {
			// A mutualFollow of exactly "1" picks the cancel background and any other value picks
			// the other one. The value must not be null, since equals is called on it.
			if (info.getMutualFollow().equals("1")) {
				holder.cancelGuanZhu
						.setBackgroundResource(R.drawable.bbs_guanzhu_cancel);
			} else {
				holder.cancelGuanZhu
						.setBackgroundResource(R.drawable.bbs_person_guanzhu);
			}
			holder.userName.setText(info.getFansUserName());
		}

		// The listener is replaced on every bind, so a recycled button always acts on the position
		// and info of its current row.
		holder.cancelGuanZhu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In MY_FANS mode, "1" sends "delFel" and anything else sends "addfellow". Every
				// other type deletes through deleteFenSi.
				if (type.equals(BBSGuanZhuContentActivity.MY_FANS)) {
					if (info.getMutualFollow().equals("1")) {
						doGuanZhu("delFel", v, position);
					} else {
						doGuanZhu("addfellow", v, position);
					}
				} else {
					deleteFenSi(dataList.get(position), position);
				}

			}
		});

		// Picasso shows the placeholder until the avatar loads. A new into() on a recycled
		// ImageView takes over that view from the earlier request.
		Picasso.with(mContext).load(info.getFollowUrl())
				.placeholder(R.drawable.bbs_default_user_photo)
				.into(holder.photoView);

		holder.rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type.equals(BBSGuanZhuContentActivity.MY_GUANZHU)) {
					JumpToPersonInfo(dataList.get(position).getFollowUserName());
				} else {
					JumpToPersonInfo(dataList.get(position).getFansUserName());
				}
			}
		});

	}

	/**
	 * GUANZHU_ITEM_REQUESTCODE lets BBSGuanZhuContentActivity.onActivityResult recognise the
	 * return and clear or drop the matching row.
	 */
	protected void JumpToPersonInfo(String userName) {
		Intent intent = new Intent();
		intent.setClass(mContext, BbsPersonInfoActivity.class);
		intent.putExtra("userName", userName);
		mContext.startActivityForResult(intent,
				BBSGuanZhuContentActivity.GUANZHU_ITEM_REQUESTCODE);
	}

	/**
	 * Sends "delFel" for the row's follow user name, acting as the user stored under
	 * "last_login_mblno". When not logged in, nothing is sent and no dialog appears.
	 */
	private void deleteFenSi(final MyFellowInfo info, final int position) {
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleError(int transactionCode, int bizCode,
					int stateCode, Object result) {
				mContext.dismissProgressDialog();
			}

			@Override
			public void handleMessage(int transactionCode, int bizCode,
					int stateCode, Object result) {
				// Only stateCode 0 removes the row. The index is the one captured when the row was
				// bound, so it assumes the list has not shifted since.
				if (stateCode == 0) {
					dataList.remove(position);
					BBSGuanZhuAdapter.this.notifyDataSetChanged();
				}
				mContext.dismissProgressDialog();
			}

		};

		if (mContext.getApp().getHasLogin()) {
			mContext.showProgressDialog();
			String loginuser = PreferencesSaver.getStringAttr(mContext,
					"last_login_mblno");
			mContext.getService().doGuanZhuOtherPeople(handler, loginuser,
					info.getFollowUserName(), "delFel");
		}

	}

	/**
	 * Acts as the user in the hosting activity's "userName" extra, on the row's fans user name.
	 * Success requires the result's string form to be exactly "1".
	 */
	private void doGuanZhu(final String actionType, final View view,
			final int position) {

		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int transactionCode, int bizCode,
					int stateCode, Object result) {
				mContext.dismissProgressDialog();
				if ("1".equals(result.toString())) {
					final MyFellowInfo info = dataList.get(position);
					if ("addfellow".equals(actionType)) {
						ToastManager.showShortToast(mContext, "关注成功！");
						// The clicked button is restyled at once. notifyDataSetChanged then
						// rebinds from the updated mutualFollow, so both agree, and the next click
						// sends the opposite action.
						view.setBackgroundResource(R.drawable.bbs_guanzhu_cancel);
						info.setMutualFollow("1");

					} else if ("delFel".equals(actionType)) {
						ToastManager.showShortToast(mContext, "取消关注成功！");
						view.setBackgroundResource(R.drawable.bbs_person_guanzhu);
						info.setMutualFollow("0");
					}
					// Writes back the same object already at that index.
					dataList.set(position, info);
					BBSGuanZhuAdapter.this.notifyDataSetChanged();
				} else {
					ToastManager.showShortToast(mContext, "操作失败！");
				}

			}

			@Override
			public void handleError(int transactionCode, int bizCode,
					int stateCode, Object result) {
				mContext.dismissProgressDialog();
			}

		};

		if (mContext.getApp().getHasLogin()) {
			String username = mContext.getIntent().getStringExtra("userName");
			mContext.showProgressDialog();
			mContext.getService().doGuanZhuOtherPeople(handler, username,
					dataList.get(position).getFansUserName(), actionType);
		}
	}

	/**
	 * Caches one row's child views. It is stored as that row's tag in getView.
	 */
	class ViewHolder {
		ImageView photoView;
		TextView userName;
		TextView followFenSi;
		ImageView new_icon;
		Button cancelGuanZhu;
		View rootView;
	}

}
