/*
 * Describes one form row: its holder, row id, label, hint and input type. All five are set once in
 * the constructor and the fields are final.
 */
package com.selneria.yuikemall.activity;

import android.widget.TextView;

import com.selneria.Holder;

/**
 * One input row of the withdraw form: the holder that receives the row's text view, the row id,
 * its label and hint, and the input type of the field.
 */
public class FormField {
	/**
	 * The reference is final, but anything the Holder itself contains can still change.
	 */
	public final Holder<TextView> holder;
	public final int id;
	public final String label;
	public final String hint;
	public final int inputType;

	public FormField(Holder<TextView> holder, int id, String label, String hint, int inputType) {
		this.holder = holder;
		this.id = id;
		this.label = label;
		this.hint = hint;
		this.inputType = inputType;
	}
}
