/*
 * Drives the LoginClient activity under Robolectric. Each test starts Host, builds a fresh
 * activity, fills in or taps its views, and then reads toasts, alert dialogs, saved preferences
 * and the next started intent. The preference store from App.getPre carries login state between
 * the screen and the tests, in both directions. Failure cases wait through Host.settle until the
 * failure dialog appears. The keypad tests set focus by hand before pressing grid keys.
 */
package com.melrolix.fjmobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.belveza.fjmobile.util.App;
import com.belveza.fjmobile.util.SharePreferenceUtil;
import com.melrolix.fjmobile.Host;
import com.melrolix.fjmobile.ui.fjmobile2.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginClientTest {

	/**
	 * Message of the failure dialog; the wrong-password test and the no-server test both wait for
	 * it, so both failure paths share this one dialog text.
	 */
	private static final String FAILED = "登录失败 可以尝试重新登录！";

	/**
	 * Runs before every test so Host is started; noServerAnswerShowsFailureDialog stops the
	 * backend and starts Host again in its finally block, so later tests find it running.
	 */
	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	/**
	 * setup() takes the activity through create, start and resume, so its views exist and saved
	 * fields are filled when this returns.
	 */
	private LoginClient open() {
		return Robolectric.buildActivity(LoginClient.class).setup().get();
	}

	/**
	 * Sets both fields and clicks the login button; the input checks, and any request they let
	 * through, all start from this click.
	 */
	private void login(LoginClient login, String phone, String password) {
		((EditText) login.findViewById(R.id.username)).setText(phone);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.mLogin).performClick();
	}

	/**
	 * Gives null while no alert dialog has been shown, so the settle conditions built on it keep
	 * returning false instead of throwing.
	 */
	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	@Test
	public void eachInputRuleHasItsToastAndNoLogin() {
		LoginClient login = open();
		// Each row holds phone, password and the expected toast: ten digits fail the length check,
		// eleven characters with a letter fail the content check, a five-character password fails
		// length, and a six-character one with a letter fails content.
		Object[][] cases = { { "1380000000", "123456", R.string.usernamelengtherror },
				{ "1380000000a", "123456", R.string.usernamecontenterror },
				{ "13800000000", "12345", R.string.passwordlengtherror },
				{ "13800000000", "12345a", R.string.passwordcontenterror } };
		for (Object[] c : cases) {
			login(login, (String) c[0], (String) c[1]);
			assertEquals(login.getString((Integer) c[2]), ShadowToast.getTextOfLatestToast());
		}
		// No dialog at all shows that none of the four inputs got past the checks to the request
		// stage.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void seededAccountSavesLoginAndOpensMain() {
		LoginClient login = open();
		// Clicking the label ticks auto-login, which also ticks remember-password, so both flags
		// are saved as true below.
		login.findViewById(R.id.autologintext).performClick();
		login(login, "13800000000", "123456");
		// A successful login starts the main screen by this action and stores the token the server
		// issued under desmobile.
		assertEquals("com.melrolix.fjmobile.ui.test.testMain", Host.nextStarted().getAction());
		SharePreferenceUtil saved = App.getPre();
		assertFalse(saved.getString("desmobile").isEmpty());
		assertEquals("13800000000", saved.getString("phone"));
		assertEquals("123456", saved.getString("password"));
		assertTrue(saved.getBoolean("autologin"));
		assertTrue(saved.getBoolean("rememberPassword"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndFailureDialog() {
		login(open(), "13800000000", "000000");
		// The server's error text is shown as a toast, and the failure dialog follows; settle
		// returns false if the dialog never appears, which fails the assert.
		assertTrue(Host.settle(() -> FAILED.equals(dialogMessage())));
		assertEquals("手机号码或服务密码错误", ShadowToast.getTextOfLatestToast());
		// desmobile still reads as empty, so no token was stored for the failed login.
		assertEquals("", App.getPre().getString("desmobile"));
	}

	@Test
	public void noServerAnswerShowsFailureDialog() throws Exception {
		Host.stopBackend();
		try {
			login(open(), "13800000000", "123456");
			assertTrue(Host.settle(() -> FAILED.equals(dialogMessage())));
			// With no server reply there is no server message, so no toast is shown, only the
			// dialog.
			assertNull(ShadowToast.getTextOfLatestToast());
		} finally {
			Host.start();
		}
	}

	@Test
	public void rememberedLoginFillsTheFields() {
		// Written before open() because the fields are filled from these keys while the activity
		// is set up.
		SharePreferenceUtil saved = App.getPre();
		saved.putBoolean("rememberPassword", true);
		saved.putString("phone", "13800000000");
		saved.putString("password", "123456");
		LoginClient login = open();
		assertEquals("13800000000", ((EditText) login.findViewById(R.id.username)).getText().toString());
		assertEquals("123456", ((EditText) login.findViewById(R.id.password)).getText().toString());
		assertTrue(((CheckBox) login.findViewById(R.id.rememberpassword)).isChecked());
	}

	@Test
	public void autoLoginImpliesRememberPassword() {
		LoginClient login = open();
		CheckBox auto = (CheckBox) login.findViewById(R.id.autologin);
		CheckBox remember = (CheckBox) login.findViewById(R.id.rememberpassword);
		// Ticking auto-login ticks remember-password with it; clicking the remember label unticks
		// that box and auto-login too, because auto-login needs a remembered password.
		auto.setChecked(true);
		assertTrue(remember.isChecked());
		login.findViewById(R.id.rememberpasswordtext).performClick();
		assertFalse(remember.isChecked());
		assertFalse(auto.isChecked());
	}

	@Test
	public void forgetShowsItsToastAndCancelOrBackAsksToExit() {
		LoginClient login = open();
		login.findViewById(R.id.forget).performClick();
		assertEquals("尊敬的用户，忘记了密码请联系10086", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.cancel).performClick();
		assertEquals("确定要退出吗?", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Clears the record of the first dialog, so the next check sees only the dialog that the
		// back key opens.
		ShadowAlertDialog.reset();
		// onKeyDown returns true for back, so the key is used to ask about exiting rather than
		// passed on to close the screen.
		assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("确定要退出吗?", dialogMessage());
	}

	/** Robolectric's window does not track focus, so the test tells it, as a real window would. */
	private static void focus(LoginClient login, EditText field) {
		shadowOf(login).setCurrentFocus(field);
		// Clearing first makes requestFocus a real focus change even when the field already held
		// focus.
		field.clearFocus();
		field.requestFocus();
	}

	/**
	 * Returns the button view inside the dialer grid cell at position. As traced in these tests, 0
	 * types 1, 4 types 5, 10 types 0, and 11 deletes the character before the cursor.
	 */
	private static View key(LoginClient login, int position) {
		GridView grid = (GridView) login.findViewById(R.id.dialer_gridview);
		return grid.getChildAt(position).findViewById(R.id.dialer_button);
	}

	@Test
	public void keypadTypesIntoTheFocusedFieldAndBackDeletes() {
		LoginClient login = open();
		EditText username = (EditText) login.findViewById(R.id.username);
		EditText password = (EditText) login.findViewById(R.id.password);
		focus(login, username);
		key(login, 0).performClick();
		key(login, 4).performClick();
		key(login, 10).performClick();
		assertEquals("150", username.getText().toString());
		// With the cursor after "15", back deletes the 5 rather than the last 0, because deletion
		// works at the selection; "150" becomes "10".
		username.setSelection(2);
		key(login, 11).performClick();
		assertEquals("10", username.getText().toString());
		focus(login, password);
		// Pressing 8 and then 9 leaves "9", so one of these two keys types nothing. The username
		// keeps "10" because only the focused field receives keys.
		key(login, 8).performClick();
		key(login, 9).performClick();
		assertEquals("9", password.getText().toString());
		assertEquals("10", username.getText().toString());
	}

	@Test
	public void longPressOnBackDeletesUntilReleased() {
		LoginClient login = open();
		EditText username = (EditText) login.findViewById(R.id.username);
		focus(login, username);
		username.setText("13800000000");
		username.setSelection(11);
		View back = key(login, 11);
		// A long click starts repeated deletes run by the main looper. Idling 120 ms of clock runs
		// some of them but not all, so between 1 and 10 characters remain.
		back.performLongClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
		int left = username.length();
		assertTrue(left < 11 && left > 0);
		long now = SystemClock.uptimeMillis();
		// Lifting the finger stops the repeats: a further 500 ms of idle time must leave the
		// length unchanged.
		back.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(left, username.length());
	}
}
