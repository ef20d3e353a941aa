/*
 * Builds one-button message dialogs on a shared layout. Both showInformDialog overloads fall
 * through to showInformImgDialog with no image and no close listener. Every control's click goes
 * through closing, which runs the caller's listener and then dismisses the dialog.
 */
package com.tnkfactory.ad.cpp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import res.LayoutResources;
import res.ViewResources;

/**
 * Message dialogs with one button; an empty or null button text shows 확인. The button runs its
 * listener, if any, and closes the dialog.
 */
public class DialogHelper {

	public static Dialog showInformDialog(Context context, String message, String buttonText, boolean cancelable) {
		return showInformDialog(context, message, buttonText, cancelable, null);
	}

	public static Dialog showInformDialog(Context context, String message, String buttonText, boolean cancelable, View.OnClickListener listener) {
		return showInformImgDialog(context, null, message, buttonText, cancelable, listener, null);
	}

	/**
	 * With an image above the message; the close control runs onClose, if any, and closes the
	 * dialog.
	 */
	public static Dialog showInformImgDialog(Context context, Bitmap image, String message, String buttonText, boolean cancelable,
			View.OnClickListener onButton, View.OnClickListener onClose) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(LayoutResources.com_tnk_cpp_dialog_inform);
		// With cancelable false, back and outside touches don't close the dialog, which leaves the
		// button or the close control as the way out.
		dialog.setCancelable(cancelable);
		// The image and the close control are made visible only when an image is given; otherwise
		// they keep the layout's own visibility.
		if (image != null) {
			ImageView imageView = dialog.findViewById(ViewResources.dialog_image);
			imageView.setImageBitmap(image);
			imageView.setVisibility(View.VISIBLE);
			dialog.findViewById(ViewResources.dialog_close).setVisibility(View.VISIBLE);
		}
		((TextView) dialog.findViewById(ViewResources.dialog_message)).setText(message);
		Button button = dialog.findViewById(ViewResources.dialog_button);
		button.setText(TextUtils.isEmpty(buttonText) ? "확인" : buttonText);
		button.setOnClickListener(closing(dialog, onButton));
		dialog.findViewById(ViewResources.dialog_close).setOnClickListener(closing(dialog, onClose));
		// Shown before it is returned, so callers get a dialog already on screen that they can
		// dismiss themselves.
		dialog.show();
		return dialog;
	}

	/**
	 * The caller's listener runs before dismiss, so it sees the dialog still showing; a null
	 * listener just closes the dialog.
	 */
	private static View.OnClickListener closing(final Dialog dialog, final View.OnClickListener listener) {
		return v -> {
			if (listener != null) {
				listener.onClick(v);
			}
			dialog.dismiss();
		};
	}
}
