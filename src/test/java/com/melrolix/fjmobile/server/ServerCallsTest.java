/*
 * Robolectric tests for server calls against the local backend: Parser.parse turning a served
 * plist into named arrays of dicts, Parser.getNoticeXml reading a saved notice file, and
 * UserServers login and aotoLogin exchanging a token. setUp calls Host.start before every test, so
 * static app state is fresh and the server is up.
 */
package com.melrolix.fjmobile.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melrolix.fjmobile.Host;
import com.melrolix.fjmobile.server.parser.DictDataBean;
import com.melrolix.fjmobile.server.parser.Parser;
import com.melrolix.fjmobile.ui.fjmobile2.R;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Host.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void parseGivesNamedArraysOfDictsInOrder() throws Exception {
		DictDataBean bean = Parser.parse(app, "http://127.0.0.1:8090/menu.plist", "menu.plist");
		// The expected order is the plist's own, huafei then yewu, so keys must come out in
		// insertion order.
		assertEquals(Arrays.asList("huafei", "yewu"), Arrays.asList(bean.getDicts().keySet().toArray()));
		DictDataBean.DictData first = bean.getArray("huafei").getDict(0);
		// Dict keys keep their plist order too, name then url.
		assertEquals(Arrays.asList("name", "url"), Arrays.asList(first.getMap().keySet().toArray()));
		assertEquals("实时话费", first.get("name"));
		assertEquals("http://127.0.0.1:8090/detail.html?id=shishi", first.get("url"));
		assertEquals("历史账单", bean.getArray("huafei").getDict(1).get("name"));
		assertEquals(1, bean.getArray("yewu").getDicts().size());
		// Writing the bean to an object stream checks that it and its nested arrays and dicts can
		// be serialized; it throws otherwise.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(bean);
	}

	@Test
	public void parseOfAMissingPlistGivesNull() {
		// A plist the server does not have gives null rather than an empty bean.
		assertNull(Parser.parse(app, "http://127.0.0.1:8090/none.plist", "none.plist"));
	}

	@Test
	public void noticesMapEachNameToItsLastContent() throws Exception {
		// Before the file exists the result is empty, not null.
		assertTrue(Parser.getNoticeXml(app, "notice.xml").isEmpty());
		// Mode 0 is Context.MODE_PRIVATE.
		FileOutputStream out = app.openFileOutput("notice.xml", 0);
		// update appears twice, so its later content 新版本 must win, while holiday keeps its only
		// value.
		out.write(("<notices><string name=\"update\" content=\"旧\" /><string name=\"holiday\" content=\"节日\" />"
				+ "<string name=\"update\" content=\"新版本\" /></notices>").getBytes("UTF-8"));
		out.close();
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("update", "新版本");
		expected.put("holiday", "节日");
		assertEquals(expected, Parser.getNoticeXml(app, "notice.xml"));
	}

	@Test
	public void autoLoginAnswersForAnIssuedTokenElseAnErrorOrNothing() throws Throwable {
		String login = app.getString(R.string.loginPath);
		String auto = "http://127.0.0.1:8090/autologin";
		// A fresh login issues the token used by the calls below.
		String token = UserServers.login(app, "13800000000", "123456", login);
		assertEquals(token, UserServers.aotoLogin(app, token, login, auto));
		// An unknown token gets an answer that starts with error.
		assertTrue(UserServers.aotoLogin(app, "bogus", login, auto).startsWith("error"));
		// An address the server does not serve gives an empty string.
		assertEquals("", UserServers.aotoLogin(app, token, login, "http://127.0.0.1:8090/none"));
		// With the server stopped the call also gives an empty string; finally restarts it so
		// later tests find it running.
		Host.stopBackend();
		try {
			assertEquals("", UserServers.aotoLogin(app, token, login, auto));
		} finally {
			Host.start();
		}
	}
}
