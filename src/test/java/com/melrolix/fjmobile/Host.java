/*
 * Test support shared by the Robolectric tests. start launches the backend on port 8090 once per
 * JVM and clears the app's static state on every call. serve and stopBackend swap or halt the
 * server, and settle and nextStarted run the main looper while background threads work.
 */
package com.melrolix.fjmobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.belveza.fjmobile.util.App;
import com.melrolix.fjmobile.base.HomeBaseActivity;
import com.melrolix.fjmobile.entity.InfoDetailEntity;
import com.melrolix.fjmobile.ui.InfoDetailClient;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/**
 * The Android host's part for tests and the launcher: the backend stand-in, the looper, and the
 * app's static state, which Robolectric keeps from one test to the next.
 */
public final class Host {

	private static HttpServer server;

	public static void start() throws Exception {
		// server is static, so only the first start in a JVM launches it; later calls reuse the
		// running one.
		if (server == null) {
			try {
				server = Backend.start(8090, new File("stubs/backend"));
			} catch (BindException e) {
				// already serving in this JVM
			}
		}
		// Clearing these on each start makes every test begin with no preferences object, no
		// detail entity, no home activity and the info-page flag off.
		App.preferences = null;
		ReflectionHelpers.setStaticField(InfoDetailEntity.class, "instance", null);
		HomeBaseActivity.homeBaseActivity = null;
		InfoDetailClient.isInfoPage = false;
		// On SDK 35 an ActivityGroup's LocalActivityManager needs the sandbox activity flag off.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// The fake flags replace the static source that Flags reads.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Serves another folder in the stand-in's place. */
	public static void serve(File folder) throws Exception {
		stopBackend();
		server = Backend.start(8090, folder);
	}

	public static void stopBackend() {
		// Needs a server held in the field; two calls in a row throw, since server is null after
		// the first.
		server.stop(0);
		server = null;
	}

	/** Runs the main looper while background work goes on, until done holds or 15 s pass. */
	public static boolean settle(BooleanSupplier done) {
		// The deadline is 15,000 ms of wall time; each round idles the looper, tests done and
		// sleeps 20 ms, so about 750 rounds at most.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// idle runs what is queued on the main looper, such as callbacks posted by background
			// threads, so done can see their effects.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait and reports failure.
				return false;
			}
		}
		return false;
	}

	/** Waits for the next activity the app starts. */
	public static Intent nextStarted() {
		final Intent[] next = new Intent[1];
		// A one-slot array holds the intent because the lambda cannot assign a local variable;
		// null comes back if nothing starts within 15 s.
		settle(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}
}
