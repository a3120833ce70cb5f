/*
 * Shows a login screen whose phone number and password fields are filled from an on-screen
 * twelve-key grid instead of the system keyboard. onCreate looks up the views and reads the window
 * height and density that size every key image. It then builds the grid through initDialerButton
 * and DialerButtonAdapter, and wires the checkboxes, the exit dialog and the submit checks. Focus
 * changes keep currentFocusView pointing at the field the keypad edits. The isBack and isLongPress
 * flags are shared between the delete key's touch listener and its long-click handler to start and
 * stop repeated deletion, and valid input is handed to LoginAsyncTask.
 */
package com.melrolix.fjmobile.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolix.fjmobile.async.LoginAsyncTask;
import com.melrolix.fjmobile.base.BaseActivity;
import com.melrolix.fjmobile.ui.component.DialerSearchEditTextInputMethod;
import com.melrolix.fjmobile.ui.fjmobile2.R;
import com.belveza.fjmobile.util.ImageZoomUtil;
import com.belveza.fjmobile.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginClient extends BaseActivity implements View.OnFocusChangeListener {
	/**
	 * 模拟键盘
	 */
	private static final String KEYBOARD_BUTTON_FIELD_ID = "KEYBOARD_BUTTON_FIELD_ID";
	private static final String KEYBOARD_BUTTON_FIELD_TEXT = "KEYBOARD_BUTTON_FIELD_TEXT";
	private static final int KEYBOARD_BUTTON_ID_1 = 1;
	private static final int KEYBOARD_BUTTON_ID_2_ABC = 2;
	private static final int KEYBOARD_BUTTON_ID_3_DEF = 3;
	private static final int KEYBOARD_BUTTON_ID_4_GHI = 4;
	private static final int KEYBOARD_BUTTON_ID_5_JKL = 5;
	private static final int KEYBOARD_BUTTON_ID_6_MNO = 6;
	private static final int KEYBOARD_BUTTON_ID_7_PQRS = 7;
	private static final int KEYBOARD_BUTTON_ID_8_TUV = 8;
	private static final int KEYBOARD_BUTTON_ID_9_WXYZ = 9;
	private static final int KEYBOARD_BUTTON_ID_blank = 10;
	private static final int KEYBOARD_BUTTON_ID_0 = 11;
	private static final int KEYBOARD_BUTTON_ID_back = 12;
	private static final String KEYBOARD_BUTTON_TEXT_1 = "1";
	private static final String KEYBOARD_BUTTON_TEXT_2_ABC = "2ABC";
	private static final String KEYBOARD_BUTTON_TEXT_3_DEF = "3DEF";
	private static final String KEYBOARD_BUTTON_TEXT_4_GHI = "4GHI";
	private static final String KEYBOARD_BUTTON_TEXT_5_JKL = "5JKL";
	private static final String KEYBOARD_BUTTON_TEXT_6_MNO = "6MNO";
	private static final String KEYBOARD_BUTTON_TEXT_7_PQRS = "7PQRS";
	private static final String KEYBOARD_BUTTON_TEXT_8_TUV = "8TUV";
	private static final String KEYBOARD_BUTTON_TEXT_9_WXYZ = "9WXYZ";
	private static final String KEYBOARD_BUTTON_TEXT_blank = "";
	private static final String KEYBOARD_BUTTON_TEXT_0 = "0";
	private static final String KEYBOARD_BUTTON_TEXT_back = "";

	/**
	 * Maps each key id to its label; a tap inserts the label's first character, and the two empty
	 * labels belong to the blank and delete keys, which insert nothing.
	 */
	private static final HashMap<Integer, String> buttonInfosMapping = new HashMap<Integer, String>();

	static {
		buttonInfosMapping.put(KEYBOARD_BUTTON_ID_1, KEYBOARD_BUTTON_TEXT_1);
		buttonInfosMapping.put(KEYBOARD_BUTTON_ID_2_ABC,
				KEYBOARD_BUTTON_TEXT_2_ABC);
		buttonInfosMapping.put(KEYBOARD_BUTTON_ID_3_DEF,
				KEYBOARD_BUTTON_TEXT_3_DEF);
		buttonInfosMapping.put(KEYBOARD_BUTTON_ID_4_GHI,
				KEYBOARD_BUTTON_TEXT_4_GHI);
		buttonInfosMapping.put(KEYBOARD_BUTTON_ID_5_JKL,
				KEYBOARD_BUTTON_TEXT_5_JKL);
		buttonInfosMapping.put(KEYBOARD_BUTTON_ID_6_MNO,
				KEYBOARD_BUTTON_TEXT_6_MNO);
		buttonInfosMapping.put(KEYBOARD_BUTTON_ID_7_PQRS,
				KEYBOARD_BUTTON_TEXT_7_PQRS);
		buttonInfosMapping.put(KEYBOARD_BUTTON_ID_8_TUV,
				KEYBOARD_BUTTON_TEXT_8_TUV);
		buttonInfosMapping.put(KEYBOARD_BUTTON_ID_9_WXYZ,
				KEYBOARD_BUTTON_TEXT_9_WXYZ);
		buttonInfosMapping.put(KEYBOARD_BUTTON_ID_blank,
				KEYBOARD_BUTTON_TEXT_blank);
		buttonInfosMapping.put(KEYBOARD_BUTTON_ID_0, KEYBOARD_BUTTON_TEXT_0);
		buttonInfosMapping.put(KEYBOARD_BUTTON_ID_back,
				KEYBOARD_BUTTON_TEXT_back);
	}

	private EditText username;

	private EditText password;

	private CheckBox autologin;

	private CheckBox rememberPassword;

	private TextView autologinText;

	private TextView rememberPasswordText;

	private Button forget;

	private Button submit;

	private Button cancel;

	/**
	 * The field the keypad edits; keys do nothing unless this is the username or password view.
	 */
	private View currentFocusView;

	private GridView dialerGridView;

	/**
	 * 按钮高度占窗口高度的比例
	 */
	private float heightRatio = 0.095F;

	/**
	 * Cleared when a long press on the delete key is released or cancelled; the repeating delete
	 * handler stops once it sees false.
	 */
	private boolean isBack = true;

	/**
	 * Set by the delete key's long-click handler so the touch listener knows a release should end
	 * the repetition.
	 */
	private boolean isLongPress = false;

	/**
	 * @see com.melrolix.fjmobile.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 设置布局
		setContentView(R.layout.login);
		super.onCreate(savedInstanceState);
		LogUtil.debug("Test", "LoginClient is onCreate()!");
		this.username = (EditText) findViewById(R.id.username);
		this.password = (EditText) findViewById(R.id.password);
		this.username.setOnFocusChangeListener(this);
		this.password.setOnFocusChangeListener(this);
		new DialerSearchEditTextInputMethod();
		this.forget = (Button) findViewById(R.id.forget);
		this.submit = (Button) findViewById(R.id.mLogin);
		this.cancel = (Button) findViewById(R.id.cancel);
		this.dialerGridView = (GridView) findViewById(R.id.dialer_gridview);
		// Parsed platform level; it is 0 if the version string is not a number, which takes the
		// older branch below.
		int sdkVersion = this.getSDKVersionNumber();

		// 获取窗口高度
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			this.windowHeight = dm.heightPixels;
			this.density = dm.density;
		} else {
			this.windowHeight = this.getResources().getDisplayMetrics().heightPixels;
			this.density = this.getResources().getDisplayMetrics().density;
		}
		this.initDialerButton();
		// Initial edit target; onFocusChange keeps it current afterwards.
		this.currentFocusView = this.getCurrentFocus();
		this.autologin = (CheckBox) findViewById(R.id.autologin);
		this.rememberPassword = (CheckBox) findViewById(R.id.rememberpassword);
		this.autologinText = (TextView) findViewById(R.id.autologintext);
		this.rememberPasswordText = (TextView) findViewById(R.id.rememberpasswordtext);
		this.forget.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(LoginClient.this, "尊敬的用户，忘记了密码请联系10086", Toast.LENGTH_LONG)
						.show();
			}
		});
		// Cancel asks for confirmation; confirming finishes the activity and kills the process,
		// the same exit the back key offers in onKeyDown.
		this.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						LoginClient.this);
				builder.setMessage("确定要退出吗?");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								LoginClient.this.finish();
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.create().show();
			}
		});
		// 判断是否记住密码
		if (isRememberPassword) {
			this.username.setText(this.preference.getString("phone"));
			this.password.setText(preference.getString("password"));
			this.rememberPassword.setChecked(true);
		}
		// Auto-login implies remembering the password, so checking it also checks
		// rememberPassword; the listener below clears auto-login when remembering is turned off.
		this.autologin
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							rememberPassword.setChecked(true);
						}
					}
				});
		this.rememberPassword
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!isChecked) {
							autologin.setChecked(false);
						}
					}
				});
		// The labels toggle their boxes, and setChecked also fires the listeners above, so the
		// same coupling holds when the text is tapped.
		this.autologinText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				autologin.setChecked(!autologin.isChecked());
				if (autologin.isChecked()) {
					rememberPassword.setChecked(true);
				}
			}
		});
		this.rememberPasswordText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rememberPassword.setChecked(!rememberPassword.isChecked());
				if (!rememberPassword.isChecked()) {
					autologin.setChecked(false);
				}
			}
		});
		this.submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String usernameStr = LoginClient.this.username.getText()
						.toString();
				String passwordStr = LoginClient.this.password.getText()
						.toString();
				// Matches any non-digit, so find() succeeding means the string is not all digits.
				String regEx = "[^0-9]";
				Pattern p = Pattern.compile(regEx);
				// Checks run in order and only the first failure is shown: username exactly 11
				// characters, then all digits, then password exactly 6 characters, then all
				// digits. For example "1234567890a" passes the length test but fails the digit
				// test. Only input passing all four reaches LoginAsyncTask, which gets both
				// checkbox states and the loginPath string resource as its argument.
				if (usernameStr == null || "".equals(usernameStr)
						|| usernameStr.length() != 11) {
					Toast.makeText(
							LoginClient.this,
							LoginClient.this
									.getString(R.string.usernamelengtherror),
							Toast.LENGTH_SHORT).show();
				} else if (p.matcher(usernameStr).find()) {
					Toast.makeText(
							LoginClient.this,
							LoginClient.this
									.getString(R.string.usernamecontenterror),
							Toast.LENGTH_SHORT).show();
				} else if (passwordStr == null || "".equals(passwordStr)
						|| passwordStr.length() != 6) {
					Toast.makeText(
							LoginClient.this,
							LoginClient.this
									.getString(R.string.passwordlengtherror),
							Toast.LENGTH_SHORT).show();
				} else if (p.matcher(passwordStr).find()) {
					Toast.makeText(
							LoginClient.this,
							LoginClient.this
									.getString(R.string.passwordcontenterror),
							Toast.LENGTH_SHORT).show();
				} else {
					// 登陆
					new LoginAsyncTask(LoginClient.this, usernameStr,
							passwordStr, LoginClient.this.autologin.isChecked(),
							LoginClient.this.rememberPassword.isChecked())
							.execute(new String[] { LoginClient.this
									.getString(R.string.loginPath) });
				}
			}
		});

	}

	/**
	 * Turns buttonInfosMapping into one map per key holding its id as a string and its label, the
	 * row shape DialerButtonAdapter reads back with Integer.parseInt; grid order follows the key
	 * set's iteration order.
	 */
	private void initDialerButton() {
		Set<Integer> infoMappingKeySet = buttonInfosMapping
				.keySet();
		ArrayList<HashMap<String, String>> buttonInfos = new ArrayList<HashMap<String, String>>();
		for (Integer i : infoMappingKeySet) {
			HashMap<String, String> buttonInfo = new HashMap<String, String>();
			buttonInfo.put(KEYBOARD_BUTTON_FIELD_ID, String.valueOf(i));
			buttonInfo.put(KEYBOARD_BUTTON_FIELD_TEXT,
					buttonInfosMapping.get(i));
			buttonInfos.add(buttonInfo);
		}
		this.dialerGridView.setAdapter(new DialerButtonAdapter(this,
				buttonInfos));
	}

	/**
	 * 拨号盘按钮适配器
	 */
	class DialerButtonAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		/**
		 * One map per key, as built by initDialerButton.
		 */
		private ArrayList<HashMap<String, String>> items;

		private Context context;

		public DialerButtonAdapter(Context context,
				ArrayList<HashMap<String, String>> items) {
			this.context = context;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
		}

		/**
		 * @see android.widget.Adapter#getCount()
		 */
		public int getCount() {
			return this.items.size();
		}

		/**
		 * @see android.widget.Adapter#getItem(int)
		 */
		public Object getItem(int position) {
			return this.items.get(position);
		}

		/**
		 * @see android.widget.Adapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// A key is built and wired only when convertView is null; a recycled view is returned
			// as it is, with the image and listeners it already has.
			final HashMap<String, String> item = (HashMap<String, String>) this
					.getItem(position);
			LinearLayout layout = null;
			if (convertView == null) {
				layout = (LinearLayout) this.inflater.inflate(
						R.layout.dialer_item, null);
				final ImageButton button = (ImageButton) layout
						.findViewById(R.id.dialer_button);
				final int id = Integer.parseInt(item
						.get(KEYBOARD_BUTTON_FIELD_ID));
				final String buttonText = item
						.get(KEYBOARD_BUTTON_FIELD_TEXT);
				// Every key shares a background scaled to windowHeight * heightRatio, roughly 76
				// pixels on an 800-pixel window; the touch listener restores this same drawable on
				// release.
				final BitmapDrawable background = ImageZoomUtil
						.getVerticalZoomedImage(this.context,
								R.drawable.dialer_button_bg, false,
								(int) (LoginClient.this.windowHeight * LoginClient.this.heightRatio),
								LoginClient.this.density);
				button.setBackgroundDrawable(background);

				// Digit images are found by offset from dailer_key1, so id 5 uses dailer_key1 + 4;
				// this relies on the nine images having consecutive resource ids. Ids 10 to 12 are
				// handled by the switch below.
				if (id >= KEYBOARD_BUTTON_ID_1
						&& id <= KEYBOARD_BUTTON_ID_9_WXYZ) {
					BitmapDrawable numberDrawable = ImageZoomUtil
							.getVerticalZoomedImage(this.context,
									R.drawable.dailer_key1 + (id - 1), true,
									(int) (LoginClient.this.windowHeight * LoginClient.this.heightRatio),
									LoginClient.this.density);
					button.setImageDrawable(numberDrawable);
				}
				switch (id) {
				case KEYBOARD_BUTTON_ID_0: {
					BitmapDrawable key0 = ImageZoomUtil.getVerticalZoomedImage(
							this.context, R.drawable.dailer_key0, true,
							(int) (LoginClient.this.windowHeight * LoginClient.this.heightRatio),
							LoginClient.this.density);
					button.setImageDrawable(key0);
					break;
				}
				// The delete icon uses a ratio 0.02 smaller, about 60 pixels on an 800-pixel
				// window, so it sits smaller inside its key.
				case KEYBOARD_BUTTON_ID_back: {
					BitmapDrawable backIcon = ImageZoomUtil
							.getVerticalZoomedImage(
									this.context,
									R.drawable.dailer_back,
									true,
									(int) (LoginClient.this.windowHeight * (LoginClient.this.heightRatio - 0.02)),
									LoginClient.this.density);
					button.setImageDrawable(backIcon);
					break;
				}
				default: {
					break;
				}
				}

				// Returning false from onTouch lets the click and long-click listeners still
				// receive the events.
				button.setOnTouchListener(new View.OnTouchListener() {
					/**
					 * 点击状态背景
					 */
					BitmapDrawable pressBackground = ImageZoomUtil
							.getVerticalZoomedImage(DialerButtonAdapter.this.context,
									R.drawable.dialer_button_onpress_bg, false,
									(int) (LoginClient.this.windowHeight * LoginClient.this.heightRatio),
									LoginClient.this.density);

					/**
					 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
					 *      android.view.MotionEvent)
					 */
					public boolean onTouch(View v, MotionEvent event) {
						// A press shows the pressed background.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundDrawable(this.pressBackground);
						} else if (event.getAction() == MotionEvent.ACTION_UP
								|| event.getAction() == MotionEvent.ACTION_CANCEL) {
							v.setBackgroundDrawable(background);
							// Only a release or cancel that follows a long press on back stops the repeat;
							// isLongPress is reset so a later short release leaves isBack alone.
							if (id == KEYBOARD_BUTTON_ID_back
									&& LoginClient.this.isLongPress) {
								LoginClient.this.isBack = false;
								LoginClient.this.isLongPress = false;
							}
						}
						return false;
					}
				});
				// A tap edits the focused field at the caret: a digit key inserts the first
				// character of its label ("2ABC" inserts "2"), the delete key removes the
				// character before the caret unless the caret is at 0, and the blank key does
				// nothing.
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (LoginClient.this.currentFocusView == username
								|| LoginClient.this.currentFocusView == password) {
							EditText numberView = (EditText) LoginClient.this.currentFocusView;
							int startIndex = numberView.getSelectionStart();
							switch (id) {
							case KEYBOARD_BUTTON_ID_blank: {
								break;
							}
							case KEYBOARD_BUTTON_ID_back: {
								if (startIndex > 0) {
									numberView.getText().delete(startIndex - 1,
											startIndex);
								}
								break;
							}
							default: {
								numberView.getText().insert(startIndex,
										buttonText.substring(0, 1));
								break;
							}
							}
						}
					}
				});
				// Only the delete key acts on a long press; for other keys, or with no field
				// focused, it returns false.
				button.setOnLongClickListener(new View.OnLongClickListener() {
					public boolean onLongClick(View v) {
						if (LoginClient.this.currentFocusView == username
								|| LoginClient.this.currentFocusView == password) {
							final EditText numberView = (EditText) LoginClient.this.currentFocusView;
							switch (id) {
							case KEYBOARD_BUTTON_ID_back: {
								LoginClient.this.isLongPress = true;
								// 长按退格时连续删除，直到松开
								Handler backHandler = new Handler() {
									// Each message deletes one character before the caret and
									// schedules the next in 50 ms, about 20 characters a second
									// while isBack stays true; the chain stops when the caret
									// reaches 0 or the touch listener clears isBack.
									public void handleMessage(Message msg) {
										if (LoginClient.this.isBack) {
											int startIndex = numberView
													.getSelectionStart();
											if (startIndex > 0) {
												numberView.getText().delete(
														startIndex - 1,
														startIndex);
												sendEmptyMessageDelayed(1, 50);
											}
										}
										super.handleMessage(msg);
									}
								};
								// isBack must be reset before the first message, since an earlier
								// long press left it false.
								LoginClient.this.isBack = true;
								backHandler.sendEmptyMessage(1);
								// Consumed, so the release does not also click and delete once more.
								return true;
							}
							default: {
								break;
							}
							}
						}
						return false;
					}
				});
			} else {
				layout = (LinearLayout) convertView;
			}
			return layout;
		}
	}

	/**
	 * 按键事件
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event opens the exit dialog and is consumed; repeats and all other
		// keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定要退出吗?");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							LoginClient.this.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.create().show();
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View,
	 *      boolean)
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		// Uses getCurrentFocus rather than v, so the stored view is whatever holds focus after the
		// change, whether v gained or lost it.
		this.currentFocusView = this.getCurrentFocus();
	}

	/**
	 * 获取SDK版本
	 */
	public int getSDKVersionNumber() {
		// Stays 0 when Build.VERSION.SDK is not a number.
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return sdkVersion;
	}
}
