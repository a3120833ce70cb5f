/*
 * Runs a manual login in the background and routes the UI from the reply. The constructor captures
 * the credentials and checkbox states, and onPreExecute shows a blocking progress dialog.
 * doInBackground calls UserServers.login with the URL in params[0]. onPostExecute then dismisses
 * the dialog and either reports failure or saves the session and credentials and opens the main
 * screen. The saved autologin, phone and password are the values FileAsyncTask reads for automatic
 * login.
 */
package com.melrolix.fjmobile.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.melrolix.fjmobile.server.UserServers;
import com.belveza.fjmobile.util.App;
import com.belveza.fjmobile.util.LogUtil;
import com.belveza.fjmobile.util.SharePreferenceUtil;

public class LoginAsyncTask extends AsyncTask<String,Integer,String> {
	
	private String TAG = "LoginAsyncTask";
	
	private Activity context;
	
	private String username;
	private String password;
	
	private boolean autologin;
	private boolean rememberPassword;
	private ProgressDialog loading;
	
	public LoginAsyncTask(Activity context,String username,String password,boolean autologin,boolean rememberPassword) {
		this.context = context;		
		this.username = username;
		this.password = password;
		
		// Both flags are only persisted on success; they do not change how this login runs.
		this.autologin = autologin;
		this.rememberPassword = rememberPassword;
	}

	@Override
	protected String doInBackground(String... params) {
		 try {
			
			Log.i(TAG, "响应成功");	
			 
			LogUtil.debug("Test", "登录响应成功 ！！！！");	
			
			//three requests
			for(int i=0 ;i<=2; i++){
			     
				String result = UserServers.login(context, username, password, params[0]);
				
				if(result != null && !TextUtils.isEmpty(result) ){    

		        	return result;
				}

			}
				return "";
				
		 	} catch (Throwable e) {
				
			 	LogUtil.debug("Test", "登录响应失败！！！！");	
		        Log.e(TAG, "登录失败");
		        return "";
		 	}
     }

	@Override
	protected void onPreExecute() {
		// No title, indeterminate and not cancelable, so the user waits until onPostExecute
		// dismisses it.
		loading = ProgressDialog.show(context, null,
                "正在登录，请稍候",
                true, false);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		 
		try{
			Log.d(TAG, result);
			// doInBackground never returns null, so the empty string stands for all attempts
			// exhausted or an exception thrown.
			if(result==null||TextUtils.isEmpty(result)){
				loading.dismiss();
				loginfailed();
				
			}else if(result.startsWith("error")){
									
				loading.dismiss();
				// Drops the five-character "error" prefix, so "errorBad password" is shown as "Bad
				// password".
				Toast.makeText(context, result.substring(5), Toast.LENGTH_LONG).show();
				loginfailed();
				
			}else if(!result.startsWith("error") && !TextUtils.isEmpty(result)){  //登陆成功并登陆到mainactivity		
				
				SharePreferenceUtil preference = App.getPre();
				
				/**
				 * 保存登录信息
				 */
				preference.putString("desmobile", result);	
				// The checkbox states and plain credentials are written together so FileAsyncTask
				// can log in with them on the next start.
				preference.putBoolean("autologin", autologin);
				preference.putBoolean("rememberPassword", rememberPassword);
				
				preference.putString("phone", username);
				preference.putString("password", password);
	
				
				CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
				cookieSyncManager.sync();
				
				CookieManager cookieMa = CookieManager.getInstance();//去除webview中的cookie值
				if( cookieMa != null) {  
					cookieMa.removeSessionCookie();  
				}  
			  
				LogUtil.debug("Test", "登录成功则删除掉webview的cookie信息，登录成功！！！！！！");
				
				Intent intent = new Intent("com.melrolix.fjmobile.ui.test.testMain");
				intent.putExtra("from", "start");
	    		loading.dismiss();
	    		context.startActivity(intent);
	    		context.finish();
			}		
		 }catch(Exception e ){
			 
		 }

		super.onPostExecute(result);
		
	}

	
	protected void netDisConnected(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("当前网络未连接，进入网络设置?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
					context.startActivityForResult(intent, 0);
				}
           });
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					context.finish();
				}
           });
		builder.create().show();
	
	}
	/**
	 * Only informs the user; confirming dismisses the dialog and leaves the current screen open
	 * for another attempt.
	 */
	private void loginfailed(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("登录失败 可以尝试重新登录！");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
        });
		builder.create().show();
				
	}
}
