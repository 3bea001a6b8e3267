package com.telsaren.newlottery.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;

import com.telsaren.lottery.R;
import com.telsaren.lottery.sendredpacket.CompleteDialog;

/**
 * Builds the app's common dialogs. The createDialog forms and the show* forms show the dialog
 * themselves; createOnlyShowMessageDialog leaves showing to the caller.
 */
public class DialogUtil {

	public interface onClickListenerOk {
		void onClick();
	}

	/** One-button notice. */
	public static AlertDialog createDialog(Context context, String title, String message, String button) {
		return createDialog(context, -1, title, message, button, null, null, null);
	}

	/** One-button notice whose button runs listener. */
	public static AlertDialog createDialog(Context context, String title, String message, String button,
			DialogInterface.OnClickListener listener) {
		return createDialog(context, -1, title, message, button, null, listener, null);
	}

	/** One-button notice with an icon (-1 or 0: none) whose button runs listener. */
	public static AlertDialog createDialog(Context context, int iconId, String title, String message, String button,
			DialogInterface.OnClickListener listener) {
		return createDialog(context, iconId, title, message, button, null, listener, null);
	}

	/**
	 * Two-button dialog; a button whose text is null is left out. iconId -1 or 0 means no icon. A
	 * null listener only closes the dialog.
	 */
	public static AlertDialog createDialog(Context context, int iconId, String title, String message,
			String positive, String negative, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
		if (iconId > 0) {
			builder.setIcon(iconId);
		}
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (positive != null) {
			builder.setPositiveButton(positive, positiveListener);
		}
		if (negative != null) {
			builder.setNegativeButton(negative, negativeListener);
		}
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	/** A message with one button that closes it; the caller shows it. */
	public static Dialog createOnlyShowMessageDialog(Context context, String title, String message, String button) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(button, null).create();
	}

	public static ProgressDialog showProgressDialog(Context context, String title, String message,
			DialogInterface.OnCancelListener cancelListener) {
		return ProgressDialog.show(context, title, message, true, cancelListener != null, cancelListener);
	}

	/**
	 * Confirm / cancel dialog with coloured button texts; only confirm calls the listener.
	 */
	public static AlertDialog showButtonDouble(Context context, String title, String message, boolean cancelable,
			String okColor, String cancelColor, final onClickListenerOk listener) {
		AlertDialog dialog = createDialog(context, -1, title, message, "确定", "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onClick();
						}
					}
				}, null);
		dialog.setCancelable(cancelable);
		setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), okColor);
		setButtonColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), cancelColor);
		return dialog;
	}

	private static void setButtonColor(Button button, String color) {
		if (button != null && !TextUtils.isEmpty(color)) {
			button.setTextColor(Color.parseColor(color));
		}
	}

	/** The two-button "complete" dialog; the caller sets its listener. */
	public static CompleteDialog showDoubleDialog(Context context, String ok, String cancel, String content) {
		CompleteDialog dialog = new CompleteDialog(context, R.style.MySelectPhotoDialogStyleBottom);
		dialog.setText_cancle(cancel);
		dialog.setText_ok(ok);
		dialog.setText_content(content);
		dialog.show();
		return dialog;
	}

	/** A message with one button that only closes it. */
	public static AlertDialog showOnlyDialog(Context context, String title, String button, String message) {
		return createDialog(context, -1, title, message, button, null, null, null);
	}
}
