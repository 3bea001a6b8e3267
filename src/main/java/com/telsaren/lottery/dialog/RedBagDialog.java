/*
 * Shows a dialog fragment for one envelope identified by hbId and tid, built from arguments that
 * newInstance packs and onCreateView reads back. The initial code from the arguments goes through
 * setView before the view is returned, and setView is called again with the server's code after
 * the user taps ivTurnOn. That tap spins the button while getHB asks the host BaseActivity's
 * service for the envelope. A parse or network failure stops the spin and shows a toast.
 */
package com.telsaren.lottery.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.RedEnvelopeDetailActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.My3dAnimation;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.tools.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RedBagDialog extends DialogFragment implements View.OnClickListener{
	
	private ImageView ivIcon,ivTurnOn,ivCancel;
	private TextView tvName;
	private TextView tvContent;
	private TextView tvChaKan;
	private String ivUrl;
	private String name;
	private String hbId;
	private String tid;
	private int errorCode;
	private String errorString;
	
	/**
	 * Keeps every value in the argument bundle, which the framework restores when it re-creates
	 * the fragment; the keys must match those read in onCreateView.
	 */
	public static RedBagDialog newInstance(String ivUrl,String name,String hbId,String tid, int errorCode,String errorString){
		RedBagDialog dialog = new RedBagDialog();
		Bundle bundle = new Bundle();
		bundle.putString("ivUrl", ivUrl);
		bundle.putString("name", name);
		bundle.putString("hbId", hbId);
		bundle.putString("tid", tid);
		bundle.putInt("errorCode", errorCode);
		bundle.putString("errorString", errorString);
		dialog.setArguments(bundle);
		return dialog;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs here because a window feature must be requested before the dialog's content is set;
		// the transparent background lets the layout's own drawing replace the default dialog
		// frame.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		Bundle arg = getArguments();
		ivUrl = arg.getString("ivUrl");
		name = arg.getString("name");
		hbId = arg.getString("hbId");
		tid = arg.getString("tid");
		errorCode = arg.getInt("errorCode");
		errorString = arg.getString("errorString");
		View view = inflater.inflate(R.layout.dialog_redbag, container, false);
		ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
		ivTurnOn = (ImageView) view.findViewById(R.id.ivTurnOn);
		ivCancel = (ImageView) view.findViewById(R.id.ivCancel);
		tvName = (TextView) view.findViewById(R.id.tvName);
		tvContent = (TextView) view.findViewById(R.id.tvContent);
		tvChaKan = (TextView) view.findViewById(R.id.tvChaKan);
		ivTurnOn.setOnClickListener(this);
		ivCancel.setOnClickListener(this);
		tvChaKan.setOnClickListener(this);
		setView(errorCode, errorString);
		return view;
	}

	/**
	 * Code 12000 opens RedEnvelopeDetailActivity with hbId and closes the dialog. Codes 12001 and
	 * 12003 hide ivTurnOn and show the message with tvChaKan. Code 12007 shows the message as a
	 * toast and closes. Any other code leaves the views as they are.
	 */
	public void setView(int errorCode, String errorString) {
		switch (errorCode) {
		case 12000:
			startActivity(new Intent(getActivity(),RedEnvelopeDetailActivity.class).putExtra("hbId", hbId));
			dismiss();
			break;
		case 12001:
		case 12003:
			ivTurnOn.setVisibility(View.GONE);
			tvContent.setText(errorString);
			tvChaKan.setVisibility(View.VISIBLE);
			break;
		case 12007:
			ToastManager.showShortToast(getActivity(), errorString);
			dismiss();
			break;
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ImageFetcher fetcher = new ImageFetcher(getActivity(), 0);
		fetcher.setImageSize(ivIcon.getWidth(), ivIcon.getHeight());
		fetcher.loadImage(ivUrl, ivIcon);
		tvName.setText(name);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Swaps the button image and starts the spin before the request goes out; a failed reply
		// clears the spin.
		case R.id.ivTurnOn:
			ivTurnOn.setBackgroundResource(R.drawable.hbwenhao);
			startAnim(ivTurnOn);
			getHB(hbId,tid);
			break;
		case R.id.ivCancel:
			dismiss();
			break;
		case R.id.tvChaKan:
			startActivity(new Intent(getActivity(),RedEnvelopeDetailActivity.class).putExtra("hbId", hbId));
			dismiss();
			break;
		}
	}
	
	/**
	 * The host activity must be a BaseActivity, because getActivity() is cast directly; the
	 * request carries the current user name and the action "get".
	 */
	public void getHB(String hbId,String tid) {
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int requestType, int requestCode, int responseCode, Object obj) {
				System.out.println(obj.toString());
				try {
					JSONObject json = new JSONObject(obj.toString());
					// A missing errorCode or errorString makes get or getString throw
					// JSONException, which leads to onGetHBFailed; a well-formed reply goes
					// through setView just like the initial code.
					int errorCode = (int) json.get("errorCode");
					String errorString = json.getString("errorString");
					setView(errorCode, errorString);
				} catch (JSONException e) {
					e.printStackTrace();
					onGetHBFailed();
				}
			}
			@Override
			public void handleError(int requestType, int requestCode,int responseCode, Object obj) {
				System.out.println(obj.toString());
				onGetHBFailed();
			}
		};
		String userName = ((BaseActivity)getActivity()).getApp().getUserInfo().getUserName();
		((BaseActivity)getActivity()).getService().doCheckHB(handler, hbId, "get", userName, tid);
	}
	
	/**
	 * The null check covers a reply that arrives after the fragment has left its activity.
	 */
	private void onGetHBFailed() {
		ivTurnOn.clearAnimation();
		if (getActivity() != null) {
			ToastManager.showShortToast(getActivity(), "领取红包失败，请稍后重试");
		}
	}
	
	/**
	 * The pivot is the view's centre, so a 120×120 button turns about (60, 60); each 500 ms cycle
	 * runs at a constant rate and repeats until clearAnimation is called.
	 */
	public void startAnim(View v) {
		float centerX = v.getWidth() / 2.0f;
		float centerY = v.getHeight() / 2.0f;
		My3dAnimation anim = new My3dAnimation(1, 360f, 0f, centerX, centerY, 0f);
		anim.setDuration(500);
		anim.setInterpolator(new LinearInterpolator());
		anim.setFillAfter(true);
		anim.setRepeatCount(Animation.INFINITE);
		v.startAnimation(anim);
	}
	
}
