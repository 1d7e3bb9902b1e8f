/*
 * A Button that stands for one key. It sizes itself from the default background image in assets,
 * and uses a pressed-state background only when the pressed image differs. Pressing sends a
 * key-down with the key's code to the WebView. On release the key-up is sent only if
 * ZZServerConfig.haveSpendScore or isActiveFinish is positive, or if the device is online and
 * isActiveOpen is not positive. In the other cases it opens OUtil.openZZOfferActivity when online,
 * or shows a toast when offline. FloatKeyGroup sets px and py when it adds the key's window.
 */
package com.zalratec.book.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.android.common.android.util.AndroidUtil;
import com.android.common.android.util.DimensionUtil;
import com.garsaro.config.ZZServerConfig;
import com.garsaro.o.OUtil;

/**
 * 每个Key
 * 
 */
public class KeyBoardView extends Button {

	private final String tag = KeyBoardView.class.getSimpleName();

	private int px;
	private int py;

	private Activity activity;

	public int toolBarHeight = 0;

	private Drawable drawable;
	private StateListDrawable stateListDrawable;

	private int keyCode;

	private Runnable downRunnable;
	private Runnable upRunnable;

	public KeyBoardView(Activity activity, final WebView webView, KeyBoard keyBoard) {
		super(webView.getContext());
		this.activity = activity;

		// Both image names are needed. If either is null, the key keeps the default Button size
		// and background.
		if (keyBoard.getBgDefault() != null && keyBoard.getBgPress() != null) {
			Bitmap bitmap = DrawableUtil.getBitmapFromAssets(getContext(), keyBoard.getBgDefault());
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// The bitmap's pixel size goes through dip2px, so the image size is treated as dp. The
			// bitmap is recycled right away because only its size is needed; the background
			// drawables are loaded separately.
			width = DimensionUtil.dip2px(getContext(), width);
			height = DimensionUtil.dip2px(getContext(), height);

			setWidth(width);
			setHeight(height);

			bitmap.recycle();

			if (keyBoard.getBgDefault().equals(keyBoard.getBgPress())) {
				// 不需要选中效果
				drawable = DrawableUtil.getDrawableFromAssets(getContext(), keyBoard.getBgDefault());
				setBackgroundDrawable(drawable);
			} else {
				stateListDrawable = DrawableUtil.getStateListDrawable(getContext(), keyBoard.getBgDefault(), keyBoard.getBgPress());
				setBackgroundDrawable(stateListDrawable);
			}
		}

		// Both runnables read this field, so every event carries the code the key was built with.
		keyCode = keyBoard.getKeyCode();

		downRunnable = new Runnable() {

			@Override
			public void run() {
				webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
			}
		};

		upRunnable = new Runnable() {

			@Override
			public void run() {
				webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
			}
		};

	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Once the gate fails, the event is consumed and no key-up is sent, although the key-down
		// went out on ACTION_DOWN.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			if (ZZServerConfig.haveSpendScore > 0 || ZZServerConfig.isActiveFinish > 0) {
				// 已消费积分或已激活
				upRunnable.run();
				return super.onTouchEvent(e);
			}
			if (AndroidUtil.isConnectInternet(getContext())) {
				if (ZZServerConfig.isActiveOpen > 0) {
					OUtil.openZZOfferActivity(activity);
				} else {
					upRunnable.run();
					return super.onTouchEvent(e);
				}
			} else {
				Toast toast = Toast.makeText(activity.getApplicationContext(), "请检查网络是否正常？联网获取数据之后才能离线使用.", Toast.LENGTH_SHORT);
				toast.show();
			}
			return true;
		} else if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downRunnable.run();
		}
		return super.onTouchEvent(e);
	}

	/**
	 * Clearing the callbacks lets the backgrounds stop referring to this view after it is removed.
	 */
	public void destroy() {
		if (drawable != null) {
			drawable.setCallback(null);
		}
		if (stateListDrawable != null) {
			stateListDrawable.setCallback(null);
		}
	}

	public int getPx() {
		return px;
	}

	public void setPx(int px) {
		this.px = px;
	}

	public int getPy() {
		return py;
	}

	public void setPy(int py) {
		this.py = py;
	}
}
