/*
 * Performs the optional automatic login, then fetches the configuration file and picks the next
 * screen. doInBackground logs in with the stored phone and password when the autologin preference
 * is set, keeps the reply in desmobileResult, and copies a configuration source into android.xml.
 * onPostExecute reads that field after the background step finishes. The Boolean copy result plays
 * no part in routing: only autologin and desmobileResult choose the next screen, and every branch
 * finishes the Activity.
 */
package com.melrolix.fjmobile.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.melrolix.fjmobile.server.UserServers;
import com.melrolix.fjmobile.server.parser.Parser;
import com.melrolix.fjmobile.ui.LoginClient;
import com.melrolix.fjmobile.ui.fjmobile2.R;
import com.belveza.fjmobile.util.App;
import com.belveza.fjmobile.util.LogUtil;
import com.belveza.fjmobile.util.SharePreferenceUtil;

/**
 * 自动登录并加载配置文件 异步线程
 */
public class FileAsyncTask extends AsyncTask<String, Integer, Boolean> {
	
	private String TAG = "FileAsyncTask";
	private Activity context;
	private String desmobile;
	private SharePreferenceUtil preference;
	/**
	 * Null until a login attempt returns; it stays null when autologin is off or login throws, and
	 * both methods treat that like a failed login.
	 */
	String desmobileResult;
	
	public FileAsyncTask(Activity context,String desMobile) {
		this.context = context;
		this.desmobile = desMobile;
	}
	
	
	@Override
	protected Boolean doInBackground(String... params) {
		
		 preference = App.getPre();
		 boolean autologin = preference.getBoolean("autologin");  
		 if(autologin){   //需要自动登录
			
			String username = preference.getString("phone");
		    String password = preference.getString("password");
			
		    try {
		    	
		    	// Any Throwable, including network errors, is printed and swallowed so the config
		    	// copy below still runs.
		    	desmobileResult = UserServers.login(context, username, password, context.getString(R.string.loginPath));
		    	
		    	LogUtil.debug("Test", "登录请求成功      desmobileResult不应该为空！！！！   desmobileResult = "+desmobileResult);
		   
	        } catch (Throwable e) {

	            e.printStackTrace();

	        }	
		  }
		    
		    Boolean b;
		    
		    // Failure copies from the caller's params[0] and success from configpath; when started
		    // by CheckAsyncTask, params[0] is configpath too, so both branches read the same
		    // source.
		    if(TextUtils.isEmpty(desmobileResult)||desmobileResult.startsWith("error")){  //未登录成功，使用传入的配置地址
		    
		    	LogUtil.debug("Test", "null is desmobileResult = "+desmobileResult);
			    
			    LogUtil.debug("Test", "null is desmobileResult and params[0] = "+params[0]);
			    
			    b= Parser.copyStream(context, params[0], "android.xml");
			    
		    }else{   	
		    	
		    	LogUtil.debug("Test", "非空的desmobileResult = "+desmobileResult); 
				  		       
				b= Parser.copyStream(context, context.getString(R.string.configpath), "android.xml");
		    }
				
		return b;
	}
	  
	  
		@Override
		protected void onPostExecute(Boolean result) {
			
			SharePreferenceUtil preference = App.getPre();
			
			// autologin is read again rather than kept from the background step, so it reflects
			// the preference at completion time.
			boolean autologin = preference.getBoolean("autologin"); 
			
			LogUtil.debug("Test", "是否为自动登录 autologin = "+autologin);
			
			if(autologin){   //开启自动登录
				// Null, empty and "error"-prefixed replies all count as failure; the else-if
				// condition is the exact complement, so one of the two branches always runs when
				// autologin is on.
				if(desmobileResult==null||TextUtils.isEmpty(desmobileResult)||desmobileResult.startsWith("error")){ //登陆出错
					
					LogUtil.debug("Test", "自动登录出错而导致的失败！！！！");

					Toast.makeText(context, context.getString(R.string.auto_login_error), Toast.LENGTH_LONG).show();
			
					Intent intent = new Intent(context,LoginClient.class);
					context.startActivity(intent);
					context.finish();	
  
				}else if(!desmobileResult.startsWith("error") && !TextUtils.isEmpty(desmobileResult)){  //登陆成功并登陆到mainactivity		
		
		
					// Stores the reply under desmobile, the same key LoginAsyncTask writes after a
					// manual login.
					preference.putString("desmobile", desmobileResult);
			
					CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
					cookieSyncManager.sync();
					
					CookieManager cookieMa = CookieManager.getInstance();//去除webview中的cookie值
					if( cookieMa != null) {  
							cookieMa.removeSessionCookie();  
					}  
					
					LogUtil.debug("Test", "自动登录成功！！！！");
			
					Intent intent = new Intent("com.melrolix.fjmobile.ui.test.testMain");
					intent.putExtra("from", "start");
		    		context.startActivity(intent);
					context.finish();	
				}

			}else{			//非自动登录
			 
				LogUtil.debug("Test", "非自动登录！！！！");
				
				Intent intent = new Intent("com.melrolix.fjmobile.ui.loginclient");
	    		intent.putExtra("from", "start");
	    		context.startActivity(intent);  
	    		
	    		context.finish();
		 }
			
		super.onPostExecute(result);
		
	}
		@Override
		protected void onProgressUpdate(Integer... values) {
			Log.i(TAG, values[0]+"");
			super.onProgressUpdate(values);
		}
	
		/**
		 * Offers the wireless settings screen when the network is down. Cancelling finishes the
		 * Activity; confirming starts settings with request code 0, so the Activity's
		 * onActivityResult receives the return.
		 */
		public void netDisConnected(){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("当前网络未连接，进入网络设置?");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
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
}
