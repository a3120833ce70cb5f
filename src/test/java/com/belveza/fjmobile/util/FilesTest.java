/*
 * Robolectric tests for file, picture and URL helpers. They cover saving a picture from the local
 * backend to the folder chosen by the external storage state, reading and deleting it, and saving
 * from a server that sends no length. They also check how a URL splits into file name and format,
 * and the sizes ImageZoomUtil gives.
 */
package com.belveza.fjmobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.melrolix.fjmobile.Host;
import com.melrolix.fjmobile.ui.fjmobile2.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void savedPictureFollowsItsLocalPathUntilDeleted() throws Exception {
		// Starts the backend on port 8090 and resets static app state, so the URLs below resolve.
		Host.start();
		String url = "http://127.0.0.1:8090/icon1.png";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With storage mounted, the local file is SDCARD_FILEPATH plus the URL's file name,
		// icon1.png.
		assertEquals(ConstantUtil.SDCARD_FILEPATH + "icon1.png", FileUtil.getLocalFile(url));
		// Storage is then marked removed, so the rest of the test uses SYSTEM_FILEPATH.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		String local = FileUtil.getLocalFile(url);
		assertEquals(ConstantUtil.SYSTEM_FILEPATH + "icon1.png", local);
		try {
			HttpCommunicator.saveUrlPicture(FileUtil.getSdcardOrLocalPath(), url);
			assertTrue(FileUtil.isExistFile(local));
			// No file with the .sp suffix may be left beside the picture after saving.
			assertFalse(new File(local + ".sp").exists());
			// icon1.png is 32 pixels on each side; the saved copy is checked for height and a
			// fresh download for width.
			assertEquals(32, FileUtil.getLocalBitmap(url).getHeight());
			assertEquals(32, HttpCommunicator.getBitmap(url).getWidth());
			// deleteFile takes the URL, not the path, and maps it to the same local file.
			FileUtil.deleteFile(url);
			assertFalse(FileUtil.isExistFile(local));
			assertNull(FileUtil.getLocalBitmap(url));

			// a server that gives no length: the picture read to its end is kept
			HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			chunked.createContext("/", exchange -> {
				// A length of 0 makes the JDK server send a chunked body with no Content-Length
				// header.
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write(Files.readAllBytes(Paths.get("stubs/backend/data/icon2.png")));
				exchange.close();
			});
			chunked.start();
			// The server was bound to port 0, so the system chose a free port, which is read back
			// here.
			String unsized = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/icon2.png";
			try {
				HttpCommunicator.saveUrlPicture(FileUtil.getSdcardOrLocalPath(), unsized);
				assertEquals(32, FileUtil.getLocalBitmap(unsized).getHeight());
			} finally {
				chunked.stop(0);
				// The saved file is deleted even when the assertion above fails.
				FileUtil.deleteFile(unsized);
			}
		} finally {
			// the app's paths are absolute: take away the empty folders it made on this machine
			for (String made : new String[] { ConstantUtil.SDCARD_FILEPATH, ConstantUtil.SYSTEM_FILEPATH }) {
				// Walks up from each path deleting folders; File.delete removes only an empty
				// folder, so the walk stops at the first folder still holding something, and never
				// touches the root, whose parent is null.
				for (File dir = new File(made); dir.getParentFile() != null && dir.delete(); dir = dir.getParentFile()) {
				}
			}
		}
	}

	@Test
	public void fileNameAndFormatComeFromTheUrl() {
		// The name is the last segment without its extension; the format is the extension in lower
		// case, so PNG gives png.
		assertEquals("pic", HttpCommunicator.getFileName("http://127.0.0.1:8090/a/pic.PNG"));
		assertEquals("png", HttpCommunicator.getFileFormat("http://127.0.0.1:8090/a/pic.PNG"));
		// A bare name such as pic gives null for both.
		assertNull(HttpCommunicator.getFileName("pic"));
		assertNull(HttpCommunicator.getFileFormat("pic"));
	}

	@Test
	public void zoomsGiveTheAskedSizeAndThumbnailsSampleDown() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// 48 times 1.5 is 72, the height in both vertical cases; the boolean decides whether the
		// width is also 72 or stays 24.
		assertSize(24, 72, ImageZoomUtil.getVerticalZoomedImage(app, R.drawable.dailer_key1, false, 48, 1.5f).getBitmap());
		assertSize(72, 72, ImageZoomUtil.getVerticalZoomedImage(app, R.drawable.dailer_key1, true, 48, 1.5f).getBitmap());
		// Horizontally the width is 24 times 1 in both cases; the boolean changes the height from
		// 40 to 20.
		assertSize(24, 40, ImageZoomUtil.getHorizontalZoomedImage(app, R.drawable.listbg, false, 24, 1f).getBitmap());
		assertSize(24, 20, ImageZoomUtil.getHorizontalZoomedImage(app, R.drawable.listbg, true, 24, 1f).getBitmap());
		File tall = temp.newFile("tall.png");
		FileOutputStream out = new FileOutputStream(tall);
		Bitmap.createBitmap(30, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// A 30 x 300 picture comes back as 10 x 100, a third of each side, so the thumbnail keeps
		// its aspect ratio.
		assertSize(10, 100, ImageZoomUtil.getThumbnailImage(tall.getPath()));
	}

	private static void assertSize(int width, int height, Bitmap bitmap) {
		assertEquals(width, bitmap.getWidth());
		assertEquals(height, bitmap.getHeight());
	}
}
