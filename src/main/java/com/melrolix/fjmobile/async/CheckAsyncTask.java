/*
 * Checks for a newer app version, then either offers the update or hands off to configuration
 * loading. doInBackground copies a version plist into private storage, parses it with PlistHandler
 * and compares its VersionCode with the installed versionName. onPostExecute then reads the
 * resulting CheckVersionResult on the UI thread. Every outcome except the download path starts
 * FileAsyncTask with the configpath string, so this task is the first link of a startup chain.
 */
package com.melrolix.fjmobile.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.melrolix.fjmobile.common.CheckVersionResult;
import com.melrolix.fjmobile.server.parser.Parser;
import com.melrolix.fjmobile.server.parser.PlistHandler;
import com.melrolix.fjmobile.ui.fjmobile2.R;

import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 版本检测异步线程
 */
public class CheckAsyncTask extends
		AsyncTask<String, Integer, CheckVersionResult> {
	
	private String TAG = "CheckAsyncTask";
	private Activity context;
	
	private String desmobile;
	
	public CheckAsyncTask(Activity context,String desmobile) {
		this.context = context;
		this.desmobile = desmobile; 
	}

	@Override
	protected CheckVersionResult doInBackground(String... params) {
		
		
		// The copy's return value is ignored; if version.plist is missing afterwards,
		// openFileInput throws and the generic catch yields a no-update result.
		Parser.copyStream(context, context.getString(R.string.checkversion), "version.plist");
		
		try{
			//开始解析version.plist文件
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
		
			PlistHandler handler = new PlistHandler();
			reader.setContentHandler(handler);
			InputStream in = context.openFileInput("version.plist");
			try {
				reader.parse(new InputSource(in));
			} finally {
				in.close();
			}
			//解析plist得出结果
			Map<String,String> versionMap = handler.getMapResult();
			//获得当前版本code
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
			
			String currentVersion = pinfo.versionName;
			String newVersion = versionMap.get("VersionCode");
			String apkurl = versionMap.get("ApkURL");
			
			if(  newVersion != null && currentVersion != null ){

				// Versions compare as floats, so "1.10" becomes 1.1 and is not newer than "1.9"; a
				// value like "1.2.3" throws NumberFormatException, which the catch below turns
				// into no update.
				if(Float.parseFloat(newVersion) > Float.parseFloat(currentVersion)){
					return new CheckVersionResult(true,currentVersion,newVersion,apkurl);
				}
			}
		}catch(SAXException e){
			Log.e(TAG,"Can't parse the document.Document format is incorrect or the request has been redirect.");
			
		}catch(Exception e){
			Log.w(TAG,"The version code check error!");
		}
		
		// Any failure, or a server version that is not greater, ends here; the empty strings are
		// never displayed because isHasNew is false.
		return new CheckVersionResult(false,"","","");
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(final CheckVersionResult result) {
		//需要更新
		if(result.isHasNew()){
			
			final Dialog dialog = new AlertDialog.Builder(context)
			.setTitle("系统更新提示")
			.setMessage("当前版本"+result.getCurrentVersion()+",最新版本"+result.getNewVersion()+",请升级到最新版本!")
			.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					download(result.getApkUrl());
				}
			})
			.setNegativeButton("暂不更新",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					// Declining continues the same chain as the no-update branch, passing
					// configpath as FileAsyncTask's params[0].
					new FileAsyncTask(context,desmobile).execute(context.getString(R.string.configpath));
				}
			}).create();
			
			dialog.show();
		}else{//不需要更新
			new FileAsyncTask(context,desmobile).execute(context.getString(R.string.configpath));
		}
		
		super.onPostExecute(result);
	}

	private void download(String apkUrl){
		
		Intent intent = new Intent();
	    intent.setAction(Intent.ACTION_VIEW);
	    Uri content_uri_browsers ;
	    if(!TextUtils.isEmpty(apkUrl)&&apkUrl.contains("http")){
	    	// Html.fromHtml turns entities such as &amp; back into characters before the URL is
	    	// parsed; an empty URL, or one without "http", falls back to the wostore string.
	    	content_uri_browsers = Uri.parse(Html.fromHtml(apkUrl).toString());
	    }else{
	    	content_uri_browsers = Uri.parse(context.getString(R.string.wostore));
	    }
	    intent.setData(content_uri_browsers);
	    // Targets the stock browser first; if it is absent, clearing the component lets any
	    // ACTION_VIEW handler open the URL, and an exception from that second start is not caught.
	    intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
	    try {
	    	context.startActivity(intent);
	    } catch (ActivityNotFoundException e) {
	    	// 没有自带浏览器时交给默认浏览器打开
	    	intent.setComponent(null);
	    	context.startActivity(intent);
	    }
	    
	    // The activity closes after the hand-off, so the configuration chain is not started on
	    // this path.
	    context.finish();
	}
	
}
