/*
 * Binds the five-step progress views from a view that is already inflated, with no inflation or
 * tag of its own. Step 1 has only a dot and a label; steps 2 to 5 each also get a line, which
 * makes 14 fields in total.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

/**
 * Steps of a logistics progress bar: a dot and a label per step, and the line leading
 * to each step after the first.
 */
public final class LogisticsRowHolder {
	public YkView stepDot1;
	public YkTextView stepLabel1;
	public YkView stepLine2;
	public YkView stepDot2;
	public YkTextView stepLabel2;
	public YkView stepLine3;
	public YkView stepDot3;
	public YkTextView stepLabel3;
	public YkView stepLine4;
	public YkView stepDot4;
	public YkTextView stepLabel4;
	public YkView stepLine5;
	public YkView stepDot5;
	public YkTextView stepLabel5;

	/**
	 * Every lookup runs on v itself, so any step whose ids v lacks keeps null fields, and callers
	 * must check for this before using them.
	 */
	public void bind(View v) {
		stepDot1 = (YkView)v.findViewById(R.id.step_dot1);

		stepLabel1 = (YkTextView)v.findViewById(R.id.step_label1);

		stepLine2 = (YkView)v.findViewById(R.id.step_line2);

		stepDot2 = (YkView)v.findViewById(R.id.step_dot2);

		stepLabel2 = (YkTextView)v.findViewById(R.id.step_label2);

		stepLine3 = (YkView)v.findViewById(R.id.step_line3);

		stepDot3 = (YkView)v.findViewById(R.id.step_dot3);

		stepLabel3 = (YkTextView)v.findViewById(R.id.step_label3);

		stepLine4 = (YkView)v.findViewById(R.id.step_line4);

		stepDot4 = (YkView)v.findViewById(R.id.step_dot4);

		stepLabel4 = (YkTextView)v.findViewById(R.id.step_label4);

		stepLine5 = (YkView)v.findViewById(R.id.step_line5);

		stepDot5 = (YkView)v.findViewById(R.id.step_dot5);

		stepLabel5 = (YkTextView)v.findViewById(R.id.step_label5);

	}
	
}
