/*
 * Binds MyFellowInfo rows in one of two modes chosen by type: followed users (MY_GUANZHU, the
 * default) or fans (MY_FANS). getView recycles rows through ViewHolder, and setView fills in the
 * name, photo, new icon and button drawable for the current mode, then attaches the button and row
 * click handlers. A button click sends a request through the hosting BaseActivity's service, and
 * the reply handler patches dataList before redrawing. A row click opens BbsPersonInfoActivity for
 * a result under GUANZHU_ITEM_REQUESTCODE so the host can update the list.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.data.MyFellowInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

class BBSGuanZhuAdapter extends BaseAdapter {

	private BaseActivity mContext;
	private String type = BBSGuanZhuContentActivity.MY_GUANZHU;

	List<MyFellowInfo> dataList;

	/**
	 * Leaves mContext and dataList null, so a list must be supplied through setContentData before
	 * getCount runs.
	 */
	public BBSGuanZhuAdapter() {
	}

	public BBSGuanZhuAdapter(BaseActivity mcontext) {
		this.mContext = mcontext;
		this.dataList = new ArrayList<MyFellowInfo>();
	}

	/**
	 * Keeps the caller's list itself, not a copy. Later changes the caller makes appear after
	 * notifyDataSetChanged, and removals made here change the caller's list.
	 */
	public void setContentData(List<MyFellowInfo> inputInfoList, String type) {
		this.dataList = inputInfoList;
		this.type = type;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflates a row only when no recycled view is given; a recycled row reuses the ViewHolder
		// in its tag. For that reason setView resets the button drawable and the name in both
		// modes.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_bbs_myguanzhu, null);
			holder = new ViewHolder();
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.user_photo_iv);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.followFenSi = (TextView) convertView
					.findViewById(R.id.tv_follow_fensi);
			holder.new_icon = (ImageView) convertView
					.findViewById(R.id.new_icon);
			holder.cancelGuanZhu = (Button) convertView
					.findViewById(R.id.btn_cancel_guanzhu);
			holder.rootView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setView(position, holder, this);
		return convertView;
	}

	private void setView(final int position, ViewHolder holder,
			BBSGuanZhuAdapter adapter) {
		final MyFellowInfo info = dataList.get(position);

		holder.followFenSi.setText(info.getFollowFenSi());

		// Example: newSch "2" and newArticle "x" give 2 + 0 = 2, so the new icon shows; two
		// unparsable counts give 0 and hide it.
		if (type.equals(BBSGuanZhuContentActivity.MY_GUANZHU)) {
			Integer newArticle = null;
			Integer newSch = null;
			// Missing or non-numeric counts become 0.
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
				newSch = 0;
			}
			if (newArticle == null) {
				newArticle = 0;
			}
			if (newSch + newArticle > 0) {
				holder.new_icon.setVisibility(View.VISIBLE);
			} else {
				holder.new_icon.setVisibility(View.GONE);
			}
			holder.cancelGuanZhu.setBackgroundResource(R.drawable.bbs_guanzhu_cancel);
			holder.userName.setText(info.getFollowUserName());
		} else {
			if (info.getMutualFollow().equals("1")) {
				holder.cancelGuanZhu.setBackgroundResource(R.drawable.bbs_guanzhu_cancel);
			} else {
				holder.cancelGuanZhu.setBackgroundResource(R.drawable.bbs_person_guanzhu);
				
			}
			holder.userName.setText(info.getFansUserName());
		}

		// Listeners are set on every bind so they capture this row's position and info, replacing
		// those from the row's earlier use. In fans mode the button toggles the follow according
		// to mutualFollow; in the other mode it removes the followed user.
		holder.cancelGuanZhu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(type.equals(BBSGuanZhuContentActivity.MY_FANS)) {
					if (info.getMutualFollow().equals("1")) {
						doGuanZhu("delFel",
								v, position);
					} else {
						doGuanZhu("addfellow", v,
								position);
					}
				}else {
					deleteFenSi(dataList.get(position), position);
				}
				
			}
		});
		Picasso.with(mContext).load(info.getFollowUrl())
				.placeholder(R.drawable.bbs_default_user_photo)
				.into(holder.photoView);// 网络加载图片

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
	 * Started for a result so BBSGuanZhuContentActivity.onActivityResult can clear this user's
	 * counts or remove the row on return.
	 */
	protected void JumpToPersonInfo(String userName) {
		Intent intent = new Intent();
		intent.setClass(mContext, BbsPersonInfoActivity.class);
		intent.putExtra("userName", userName);
		mContext.startActivityForResult(intent, BBSGuanZhuContentActivity.GUANZHU_ITEM_REQUESTCODE);
	}

	/**
	 * Does nothing when not logged in. Sends delFel for the row's followUserName on behalf of the
	 * name saved under last_login_mblno. On a zero error code it removes the row at the position
	 * captured when the request was sent. The progress dialog is dismissed on both the reply path
	 * and the error path.
	 */
	private void deleteFenSi(MyFellowInfo p, final int position) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int arg1, int error, Object obj) {
				if (error == 0) {
					dataList.remove(position);
					notifyDataSetChanged();
				}
				mContext.dismissProgressDialog();

			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object obj) {
				mContext.dismissProgressDialog();
			}
		};
		if (mContext.getApp().getHasLogin()) {
			mContext.showProgressDialog();
			String loginName = PreferencesSaver.getStringAttr(mContext,
					"last_login_mblno");
			mContext.getService().doGuanZhuOtherPeople(handler, loginName,
					p.getFollowUserName(), "delFel");
		}
	}

	/**
	 * Acts only when logged in, using the hosting activity's userName intent extra as the acting
	 * user and the row's fan as the target. A reply of "1" sets mutualFollow to "1" after
	 * addfellow or "0" after delFel and switches the button drawable to match, so the next bind
	 * shows the same state. Any other reply only shows a toast.
	 */
	private void doGuanZhu(final String actionType, final View view,
			final int position) {
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int what, int arg1, int arg2, Object obj) {
				mContext.dismissProgressDialog();
				if (("1").equals(obj.toString())) {
					MyFellowInfo info = dataList.get(position);
					if ("addfellow"
							.equals(actionType)) {
						ToastManager.showShortToast(mContext, "关注成功！");
						view.setBackgroundResource(R.drawable.bbs_guanzhu_cancel);
						info.setMutualFollow("1");
					} else if ("delFel"
							.equals(actionType)) {
						ToastManager.showShortToast(mContext, "取消关注成功！");
						view.setBackgroundResource(R.drawable.bbs_person_guanzhu);
						info.setMutualFollow("0");
					}
					// info is the same object already in the list; notifyDataSetChanged makes
					// every row redraw from the updated data.
					dataList.set(position, info);
					notifyDataSetChanged();
				} else {
					ToastManager.showShortToast(mContext, "操作失败！");
				}
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object obj) {
				mContext.dismissProgressDialog();
			}
		};
		if (mContext.getApp().getHasLogin()) {
			String userName = mContext.getIntent().getStringExtra(
					"userName");
			mContext.showProgressDialog();
			mContext.getService().doGuanZhuOtherPeople(handler, userName,
					dataList.get(position).getFansUserName(), actionType);
		}
	}

	class ViewHolder {
		View rootView;
		ImageView photoView;
		TextView userName, followFenSi;
		ImageView new_icon;
		Button cancelGuanZhu;
	}
}
