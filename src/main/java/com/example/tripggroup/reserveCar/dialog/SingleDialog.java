package com.example.tripggroup.reserveCar.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tripggroup1.R;

/**
 * 
 * 
 * 单按钮弹出窗
 */
public class SingleDialog extends BaseDialogFragment {

	private TextView text, canel;

	private Context content;
	private String txtTitle;
	private String leftTxt;

	/**
	 * No-argument constructor the system uses to re-create the fragment. After that, the context
	 * and the listener stay null; title and button text come back from the arguments.
	 */
	public SingleDialog() {
	}

	@SuppressLint("ValidFragment")
	public SingleDialog(Context context, String txtTitle, String leftTxt) {
		this.content = context;
		this.txtTitle = txtTitle;
		this.leftTxt = leftTxt;
		Bundle args = new Bundle();
		args.putString("txtTitle", txtTitle);
		args.putString("leftTxt", leftTxt);
		setArguments(args);
	}

	private OneSubmitListener oneSubmitListener;

	public interface OneSubmitListener {
		void setSubmitListener(String type);
	}

	public void setOneSubmitListener(OneSubmitListener oneSubmitListener) {
		this.oneSubmitListener = oneSubmitListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.dialog_one_button, container, false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here because getView() is only set once onCreateView has returned.
		initView();
	}

	private void initView() {
		canel = (TextView) getView().findViewById(R.id.canel);
		// Uses the library's R class, so the layout must hold a view with that library's text id.
		text = (TextView) getView().findViewById(com.yyydjk.library.R.id.text);
		if (getArguments() != null) {
			txtTitle = getArguments().getString("txtTitle");
			leftTxt = getArguments().getString("leftTxt");
		}
		text.setText(txtTitle);
		canel.setText(leftTxt);

		canel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A dialog rebuilt by the system has no listener; a tap then only closes it.
				if (oneSubmitListener == null) {
					dismiss();
					return;
				}
				oneSubmitListener.setSubmitListener("canel");

			}
		});
		// Reports goBack once per back key press, on key up, when a listener is set.
		// Returning false leaves the key to the dialog.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP && oneSubmitListener != null) {
					oneSubmitListener.setSubmitListener("goBack");
				}
				return false;
			}
		});
	}
}
