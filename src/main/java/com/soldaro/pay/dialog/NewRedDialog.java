/*
 * Shows a dialog fragment for opening a red envelope, set up from the id, name and result code
 * passed to newInstance. onCreateView reads those arguments back and wires the three clickable
 * views. It then calls setView, which turns a result code into a layout change, a detail screen, a
 * toast or a dismissal. Tapping the open image spins it and, one second later, tells the shared
 * static listener that the open succeeded. getHB asks the host activity's service to check an
 * envelope and passes the reply's code back into the same setView.
 */
package com.soldaro.pay.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.RedEnvelopeDetailActivity;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.My3dAnimation;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRedDialog extends DialogFragment implements View.OnClickListener {
	private TextView tvName;
	private TextView tvContent;
	private TextView tvChaKan;
	private ImageView ivTurnOn;
	private ImageView ivCancel;
	private String ivUrl;
	private String name;
	private String hbId;
	private String tid;
	private int errorCode;
	private String errorString;
	/**
	 * This listener is static, so one listener is shared by every instance and stays set until it
	 * is replaced.
	 */
	private static OnDialogListener dialogListener;

	public interface OnDialogListener {
		public void onSuccess();
		public void onFail();
	}

	public static void setOnDialogListener(OnDialogListener listener) {
		dialogListener = listener;
	}

	/**
	 * The values go into the arguments Bundle rather than fields so that they survive when the
	 * system re-creates the fragment.
	 */
	public static NewRedDialog newInstance(String ivUrl, String name,
			String hbId, String tid, int errorCode, String errorString) {
		NewRedDialog frag = new NewRedDialog();
		Bundle args = new Bundle();
		args.putString("ivUrl", ivUrl);
		args.putString("name", name);
		args.putString("hbId", hbId);
		args.putString("tid", tid);
		args.putInt("errorCode", errorCode);
		args.putString("errorString", errorString);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			ivUrl = args.getString("ivUrl");
			name = args.getString("name");
			hbId = args.getString("hbId");
			tid = args.getString("tid");
			errorCode = args.getInt("errorCode");
			errorString = args.getString("errorString");
		}
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable with color 0 is fully transparent, so only the inflated layout is
		// visible around the dialog.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View view = inflater.inflate(R.layout.dialog_redbagnew, container,
				false);
		ivTurnOn = (ImageView) view.findViewById(com.telsaren.lottery.R.id.ivTurnOn);
		ivCancel = (ImageView) view.findViewById(com.telsaren.lottery.R.id.ivCancel);
		tvName = (TextView) view.findViewById(com.telsaren.lottery.R.id.tvName);
		tvContent = (TextView) view.findViewById(com.telsaren.lottery.R.id.tvContent);
		tvChaKan = (TextView) view.findViewById(com.telsaren.lottery.R.id.tvChaKan);

		ivTurnOn.setOnClickListener(this);
		ivCancel.setOnClickListener(this);
		tvChaKan.setOnClickListener(this);
		// The initial code from the arguments is applied as soon as the views exist, so a code
		// such as 12000 can open the detail screen and close this dialog before it is ever seen.
		setView(errorCode, errorString);
		return view;
	}

	/**
	 * Each handled code has its own result. 12000 opens the detail screen for hbId and dismisses.
	 * 12001 and 12003 hide the open image and show the message with the view button. 12007 only
	 * shows a toast and dismisses. Any other code leaves the layout unchanged.
	 */
	public void setView(int errorCode, String errorString) {
		switch (errorCode) {
		case 12000:
			Intent intent = new Intent(getActivity(),
					RedEnvelopeDetailActivity.class);
			intent.putExtra("hbId", hbId);
			startActivity(intent);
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
		new ImageFetcher(getActivity(), 0);
		tvName.setText(name);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.ivTurnOn:
			// The image changes first and then spins, and the listener's onSuccess is posted 1000
			// ms later on the main thread's Handler.
			ivTurnOn.setBackgroundResource(R.drawable.hbwenhao);
			startAnim(ivTurnOn);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dialogListener.onSuccess();
				}
			}, 1000);
			break;
		case com.telsaren.lottery.R.id.ivCancel:
			dismiss();
			break;
		case com.telsaren.lottery.R.id.tvChaKan:
			Intent intent = new Intent(
					getActivity(),
					RedEnvelopeDetailActivity.class);
			intent.putExtra("hbId", hbId);
			startActivity(intent);
			dismiss();
			break;
		}
	}

	/**
	 * Both the reply and the request go through the host activity, which must be a BaseActivity.
	 * The reply's errorCode and errorString drive setView just as the arguments do. A parse
	 * failure reports onFail when a listener is set.
	 */
	public void getHB(String hbId, String tid) {
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int transactionId, int currentStatus,
					int nextStatus, Object result) {
				System.out.println(result.toString());
				JSONObject jo;
				try {
					jo = new JSONObject(result.toString());
					int errorCode = (Integer) jo.get("errorCode");
					String errorString = jo.getString("errorString");
					setView(errorCode, errorString);
				} catch (JSONException e) {
					e.printStackTrace();
					if (dialogListener != null) {
						dialogListener.onFail();
					}
				}
			}

			@Override
			public void handleError(int transactionId, int currentStatus,
					int nextStatus, Object data) {
				System.out.println(data.toString());
				// On a transport error the endless spin is stopped first, then onFail is reported
				// and the dialog is closed.
				ivTurnOn.clearAnimation();
				if (dialogListener != null) {
					dialogListener.onFail();
				}
				dismiss();
			}
		};
		String userName = ((BaseActivity) getActivity()).getApp()
				.getUserInfo().getUserName();
		((BaseActivity) getActivity()).getService().doCheckHB(handler, hbId,
				"get", userName, tid);
	}

	public void startAnim(View view) {
		// The pivot is the view's centre, taken from its current size, so the view must already be
		// laid out.
		final float centerX = view.getWidth() / 2.0f;
		final float centerY = view.getHeight() / 2.0f;
		My3dAnimation rotation = new My3dAnimation(1,
				360, 0, centerX, centerY, 0);
		rotation.setDuration(500);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.setFillAfter(true);
		// A repeat count of -1 is Animation.INFINITE, so the spin runs until clearAnimation is
		// called; setFillAfter keeps the last frame.
		rotation.setRepeatCount(-1);
		view.startAnimation(rotation);
	}
}
