package com.example.tripggroup.approval.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty methods, so a caller overrides only what it needs.
 */
public class SimpeTextWather implements TextWatcher {

	/**
	 * All three callbacks do nothing, so an override of just afterTextChanged is enough.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
