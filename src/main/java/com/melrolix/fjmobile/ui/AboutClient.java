package com.melrolix.fjmobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melrolix.fjmobile.base.HomeBaseActivity;
import com.melrolix.fjmobile.ui.fjmobile2.R;

public class AboutClient extends HomeBaseActivity {
	
	private TextView copy;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        copy = (TextView) findViewById(R.id.copy);

		// Html.fromHtml turns the &copy; entity into the symbol before the text reaches the
		// TextView.
		copy.setText(Html.fromHtml("Copyright <font size='20'>&copy;</font> 1999-2011"));
		
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	boolean consumed = false;
    	
    	// Back starts MoreClient, finishes this screen and reports the key as consumed, so default
    	// back handling does not also run. Every other key goes to the superclass.
    	if(keyCode == KeyEvent.KEYCODE_BACK){    		
    		Intent it = new Intent(AboutClient.this,MoreClient.class);
			this.startActivity(it);
			AboutClient.this.finish();
			consumed = true;
    	}else{
    		consumed = super.onKeyDown(keyCode, event);
    	}
    	
    	return consumed;
    	
    }
}
