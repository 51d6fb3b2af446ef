/*
 * Modal loading dialog with a transparent, untitled window: the constructor inflates a layout
 * holding a progress bar and a text view and adds it as content, then show or show(String) sets
 * the text and makes the bar visible. The bar is hidden again when the window detaches.
 */
package com.torvobex.transportcompany.driverconsole.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvobex.transportcompany.driverconsole.R;

/**
 * Transparent Progress dialog for showing to the user
 */
public class TransparentProgressDialog extends Dialog {

	private ProgressBar progressBar1;
	private TextView txt_pregress;

	public TransparentProgressDialog(Context context) {
		super(context);
		// requestWindowFeature has to run before any content is added, which is why it comes
		// before setingWindow.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setingWindow(context);
	}

	private void setingWindow(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.trasperant_progress_dialog, null);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		try {
			txt_pregress = view.findViewById(R.id.txt_progress_text);
			progressBar1 = view.findViewById(R.id.progressBar1);
			// Back presses and outside touches do not close the dialog; the caller has to dismiss
			// it.
			setCancelable(false);
			addContentView(view, lParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works before show as well, because the views are bound in the constructor.
	 */
	public void setText(String msg) {
		txt_pregress.setText(msg);
	}

	@Override
	public void show() {
		super.show();
		// Overwrites any text set earlier with setText; use show(String) to keep a custom message.
		txt_pregress.setText("Loading");
		progressBar1.setVisibility(View.VISIBLE);
	}

	public void show(String msg) {
		super.show();
		txt_pregress.setText(msg);
		progressBar1.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		progressBar1.setVisibility(View.GONE);
	}
}
