/*
 * A floating Button that the user can drag. It sends a key-down for keyCode when touched and a
 * key-up when released, and it moves its window while the finger moves. It moves itself by
 * changing the LayoutParams it was given and passing them to WindowManager.updateViewLayout, so it
 * must already have been added with those same params.
 */
package com.zalratec.book.activity;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

public class KeyButton extends Button {

	private final String tag = KeyButton.class.getSimpleName();

	private WindowManager.LayoutParams params;
	private WindowManager wm;

	public int toolBarHeight = 0;

	public KeyButton(final WebView webView, WindowManager.LayoutParams params, int toolBarHeight, final int keyCode) {
		super(webView.getContext());
		this.params = params;
		wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		this.toolBarHeight = toolBarHeight;

		downRunnable = new Runnable() {

			@Override
			public void run() {
				Log.d(tag, "downRunnable----------keyCode=" + keyCode);
				webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
			}
		};

		upRunnable = new Runnable() {

			@Override
			public void run() {
				Log.d(tag, "upRunnable----------keyCode=" + keyCode);
				webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
			}
		};

	}

	private float startX;
	private float startY;

	private float dx;
	private float dy;
	private float ux;
	private float uy;

	private Runnable downRunnable;
	private Runnable upRunnable;

	private float x;
	private float y;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		x = event.getRawX();
		y = event.getRawY();
		Log.d(tag, "------X: " + x + "------Y:" + y);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.d(tag, "------action_down");
			// startX and startY hold where the finger landed inside the view. They are reset to 0
			// after release.
			startX = event.getX();
			startY = event.getY();
			dx = event.getRawX();
			dy = event.getRawY();
			downRunnable.run();
			break;
		case MotionEvent.ACTION_UP:
			Log.d(tag, "------action_up");
			updatePosition(event);
			ux = event.getRawX();
			uy = event.getRawY();
			checkClick();
			startX = startY = 0.0f;
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d(tag, "------action_move");
			updatePosition(event);
			break;
		default:
			break;
		}
		return true;
	}

	// The key-down went out on touch, so the key is released whether it was tapped or dragged
	private void checkClick() {
		upRunnable.run();
	}

	/**
	 * Moves only when the finger has gone more than 2 px from its landing point on either axis.
	 * The window is set so that the landing point stays under the finger: landing at 10,5 inside
	 * the view with the finger at raw 200,300 gives params 190,295.
	 */
	private void updatePosition(MotionEvent e) {
		float ex = e.getX();
		float ey = e.getY();
		if (Math.abs(ex - startX) > 2 || Math.abs(ey - startY) > 2) {
			params.x = (int) (x - startX);
			params.y = (int) (y - startY);
			wm.updateViewLayout(this, params);
		}
	}

}
