/*
 * Downloads XML into app-private files and reads it back in three shapes. parse looks for a cached
 * plist file, fetches it through copyStream only when it is missing or empty, and then runs a SAX
 * pass with ParserXmlHandler to build a DictDataBean. parseXML reads android.xml with DOM and
 * groups the items of one page by group name. getNoticeXml turns the string elements of a notice
 * file into a map from name to content. Each method catches its own exceptions, so failures come
 * back as null, false, or maps filled only up to the failure.
 */
package com.melrolix.fjmobile.server.parser;

import android.content.Context;
import android.util.Log;

import com.melrolix.fjmobile.common.APNUtil;
import com.melrolix.fjmobile.common.DataBean;
import com.belveza.fjmobile.util.LogUtil;
import com.belveza.fjmobile.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

public class Parser {

	private static String TAG = "Parser";
	/**
	 * Both timeouts are in milliseconds, so 35000 allows up to 35 seconds to connect and 35
	 * seconds for each read.
	 */
	private static int httpConnectionTimeout = 35000;
	private static int socketTimeout = 35000;

	/**
	 * 解析plist文件
	 * 
	 * @param context
	 * @param url
	 * @param fileName
	 * @return
	 */
	public static DictDataBean parse(Context context, String url,
			String fileName) {
		DictDataBean datas = null;
		try {
			// This matches the file that openFileInput reads below only while the package name is
			// com.melrolix.fjmobile.ui.
			File file = new File("/data/data/com.melrolix.fjmobile.ui/files/",
					fileName);
			// A zero-length file counts as missing, so a download that left an empty file is
			// retried, while a non-empty cached file is reused without being refreshed.
			if (!file.exists() || file.length() == 0) {
				copyStream(context, url, fileName);
			}
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			ParserXmlHandler userhandler = new ParserXmlHandler();
			reader.setContentHandler(userhandler);
			// The result of copyStream is not checked; if no file exists at this point,
			// openFileInput throws and parse returns null.
			InputStreamReader f = new InputStreamReader(
					context.openFileInput(fileName), "UTF-8");
			InputSource is = new InputSource(f);
			try {
				// Closing the reader in finally releases the file handle even when the parse
				// throws.
				reader.parse(is);
			} finally {
				f.close();
			}
			// datas stays null when any step above throws, so callers must handle a null result.
			datas = userhandler.getDatabean();
		} catch (Exception e) {
			Log.e("sinova", "plist file parser error!");
		}
		return datas;
	}

	/**
	 * 网络xml文件下载并存储到内部存储
	 * 
	 * @param context
	 * @param url
	 * @param fileName
	 * @return
	 */
	public static Boolean copyStream(Context context, String url,
			String fileName) {
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			LogUtil.debug("Test", "Parser start");
			LogUtil.debug("Test", "上传的url = " + url);
			LogUtil.debug("Test", "网络数据存储的文件名fileName = " + fileName);
			// Opening the output before the request truncates any existing copy, so a failed
			// request leaves an empty file that parse will fetch again.
			fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);

			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					httpConnectionTimeout);
			// Set the default socket timeout (SO_TIMEOUT)
			HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
			DefaultHttpClient client = new DefaultHttpClient(httpParameters);

			
			client.getParams().setParameter("http.socket.timeout",
					socketTimeout);
			
			APNUtil.setProxy(context, client);
			HttpGet get =new HttpGet(url);
			client.execute(get);
			
			HttpResponse response = client.execute(get);
			
			// Only a 200 response is written to the file; any other status skips the copy and
			// still returns true, leaving the file empty.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				
				BufferedInputStream br = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				// read returns -1 at the end of the stream and may fill fewer than 1024 bytes, for
				// example on the last chunk, so only len bytes are written each time.
				while ((len = br.read(buffer)) != -1) {
					
					fos.write(buffer, 0, len);
				}
				fos.flush();
				br.close();
				is.close();
			}

			fos.close();
			return true;

		} catch (Exception e) {
			Log.e(TAG, "网络数据复制失败,URL:" + url);
			e.printStackTrace();
			
			try {
				Logger.init(context);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Logger.log(e.toString());
			
		} finally {
			// 出错时也关闭文件和响应流
			try {
				// On the success path fos has already been closed, and closing a FileOutputStream
				// a second time has no effect.
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only after an exception, because the success path returns true inside the try.
		return false;
	}

	/**
	 * Reads android.xml from internal storage and, for the first page element whose key attribute
	 * equals appkey, returns a map from each group's name to that group's items as DataBean
	 * objects in document order; if no page matches, the map is empty.
	 */
	public static LinkedHashMap<String, ArrayList<DataBean>> parseXML(
			Context context, String appkey) {

		LinkedHashMap<String, ArrayList<DataBean>> datas = new LinkedHashMap<String, ArrayList<DataBean>>();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			
			builder = factory.newDocumentBuilder();
			InputStream in = context.openFileInput("android.xml");
			Document document;
			try {
				document = builder.parse(in);
			} finally {
				in.close();
			}

			Element root = document.getDocumentElement();
			NodeList pages = root.getElementsByTagName("page");

			for (int j = 0; j < pages.getLength(); j++) {
				Element page = (Element) pages.item(j);
				String pageid = page.getAttribute("key");
				// A null appkey throws NullPointerException here, and the generic catch below then
				// returns the empty map.
				if (appkey.equals(pageid)) {
					// getElementsByTagName searches all descendants, not only direct children, so
					// nested group and item elements are collected as well.
					NodeList groups = page.getElementsByTagName("group");
					for (int i = 0; i < groups.getLength(); i++) {
						ArrayList<DataBean> databeans = new ArrayList<DataBean>();
						Element group = (Element) groups.item(i);
						String title = group.getAttribute("name");
						NodeList items = group.getElementsByTagName("item");
						for (int k = 0; k < items.getLength(); k++) {
							Element item = (Element) items.item(k);
							String name = item.getAttribute("name");
							String url = item.getAttribute("url");
							String icon = item.getAttribute("icon");
							String idxvalue = item.getAttribute("idx");
							// idx must be an integer string, for example "3" gives 3; a missing
							// attribute reads as "", parseInt throws, and the catch returns only
							// the groups added before that item.
							int idx = Integer.parseInt(idxvalue);
							DataBean databean = new DataBean(name, url, icon,
									idx);
							databeans.add(databean);
						}
						// A repeated group name replaces the earlier list but keeps the first
						// group's position in the LinkedHashMap.
						datas.put(title, databeans);
					}
					return datas;
				}
			}
		} catch (SAXParseException e) {
			Log.e(TAG,
					"Can't parse the document.Document format is incorrect or the request has been redirect.");
			e.printStackTrace();
			// A malformed document yields null, while any other failure returns the map as built
			// up to that point.
			datas = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;

	}

	/**
	 * 读取更新通知，该文件位于应用内部存储
	 * @param context
	 * @param document
	 * @return hashMap型 存储通知名称，以及对应的通知内容
	 */
	public static HashMap<String, String> getNoticeXml(Context context,
			String document) {
		HashMap<String, String> data = new HashMap<String, String>();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
			InputStream in = context.openFileInput(document);
			Document doc;
			try {
				doc = builder.parse(in);
			} finally {
				in.close();
			}
			Element element = doc.getDocumentElement();
			NodeList notice = element.getElementsByTagName("string");

			for (int i = 0; i < notice.getLength(); i++) {
				Element node = (Element) notice.item(i);
				String name = node.getAttribute("name");
				String content = node.getAttribute("content");
				data.put(name, content);
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, and it returns whatever entries were added before the
		// failure.
		return data;
	}
}
