/*
 * Shows a countdown by substituting the remaining time, formatted by DateUtil, for a placeholder
 * in a text template. setTextTimer stores the template and times, writes the first text, and
 * starts a daemon Timer only when time remains and the template contains the placeholder. Each
 * handleMessage call rebuilds the text from the clock, optionally colouring and resizing digits,
 * and stops the timer once time runs out. Detaching stops the timer, and attaching restarts it if
 * it had been running.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.selneria.CountdownListener;
import com.selneria.DragGridHandler;
import com.selneria.yuikemall.util.DateUtil;

import java.util.Timer;

public class YkTextViewHB  extends YkTextView implements CountdownListener {

	public YkTextViewHB(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public YkTextViewHB(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YkTextViewHB(Context context) {
		super(context);
	}	
	
	private String textTemplate = null;
	private String placeholderText = null;
	private long startMillis = 0;
	private long offsetMillis = 0;
	private long endMillis = 0;

	private Timer countdownTimer = null;
	private TimerCallback countdownCallback = null;
	private boolean resumeOnAttach = false;
	private boolean showDays = false;

    final Handler tickHandler = new DragGridHandler(this);
    
    private Integer highlightColor = null;
    private Float highlightScale = null;
    
    /**
     * Applies from the next tick; the text written by setTextTimer itself has no spans.
     */
    public void setTextStyleHB(int color, float scale) {
    	this.highlightColor = color;
    	this.highlightScale = scale;
    }
    
	@Override
	public void handleMessage(DragGridHandler handler, Message msg) {
		updateCountdownText();
    }
    
	@Override
	protected void onDetachedFromWindow() {
		// stopTimer clears resumeOnAttach, so the running state is captured before it and restored
		// after it.
		boolean running = countdownTimer != null;
		stopTimer();
		resumeOnAttach = running;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (resumeOnAttach) {
			startTimer();
		}
	}

	private void updateCountdownText() {
		// Remaining time is endMillis minus the clock shifted by offsetMillis - startMillis: start
		// 1000, offset 1500 and end 10000 at clock 2000 leave 7500 ms.
		long remaining = endMillis - (System.currentTimeMillis() + offsetMillis - startMillis);
        
		String duration = DateUtil.formatDurationCompact(remaining, showDays);
		if (textTemplate != null && placeholderText != null) {
			String text = textTemplate.replace(placeholderText, duration);
			if (highlightColor == null && highlightScale == null) {
				setText(text);
			}
			else {
				SpannableStringBuilder ssb=new SpannableStringBuilder();
				ssb.append(text);
				// Every digit in the final text is styled, template digits included; scale 1.5 at
				// a 30 px size gives 45 px digits.
				for (int x=0; x<text.length(); x++) {
					char c = text.charAt(x);
					if (c>='0' && c<='9') {
						if (highlightColor != null) {
							ForegroundColorSpan fcs = new ForegroundColorSpan(highlightColor);
							ssb.setSpan(fcs,x,x+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						if (highlightScale != null && highlightScale > 0) {
							AbsoluteSizeSpan ass = new AbsoluteSizeSpan(Math.round(this.getTextSize() * highlightScale));
							ssb.setSpan(ass, x, x + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
				setText(ssb);
			}
		}

        // The callback fires only here, from a tick; setTextTimer called with time already expired
        // just stops the timer.
        if (remaining <= 0) {
        	stopTimer();
			if (countdownCallback != null) {
				countdownCallback.onComplete();
			}
        }
    }

	public void setTextTimer(String textTemplate,
			String placeholderText, long startMillis,
			long offsetMillis, long endMillis,
			TimerCallback countdownCallback) {
        setTextTimer(textTemplate, placeholderText, startMillis, offsetMillis, endMillis, countdownCallback, false);
	}
	
	public void setTextTimer(String textTemplate,
			String placeholderText, long startMillis,
			long offsetMillis, long endMillis,
			TimerCallback countdownCallback, boolean showDays) {
		// A non-positive offset becomes startMillis, so the shift cancels out and endMillis is
		// compared directly with the clock.
		if (offsetMillis <= 0) {
			offsetMillis = startMillis;
		}
		this.textTemplate = textTemplate;
		this.placeholderText = placeholderText;
		this.startMillis = startMillis;
		this.offsetMillis = offsetMillis;
		this.endMillis = endMillis;
		this.countdownCallback = countdownCallback;
		this.showDays = showDays;
		
		long remaining = endMillis - (System.currentTimeMillis() + offsetMillis - startMillis);
		String duration = DateUtil.formatDurationCompact(remaining, showDays);
		
		if (textTemplate != null && placeholderText != null) {
			String text = textTemplate.replace(placeholderText, duration);
			setText(text);
		}
		
        if (remaining > 0 && endMillis > 0) {
            if (!TextUtils.isEmpty(textTemplate) && !TextUtils.isEmpty(placeholderText) && textTemplate.contains(placeholderText)) {
            	startTimer();
            }
            else {
            	stopTimer();
            }
		}
		else {
        	stopTimer();
		}
	}
	
	public void startTimer() {
		stopTimer();
		// The first run comes after 5 ms and then every second; the daemon flag keeps the timer
		// thread from holding the process open.
		countdownTimer = new Timer(YkTextViewHB.class.getSimpleName() + "-Timer", true);
		countdownTimer.schedule(new TextViewHeartbeatTask(this), 5, 1000);
	}
	
	public void stopTimer() {
		resumeOnAttach = false;
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
}
