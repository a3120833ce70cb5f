/*
 * Banner that rotates one full-size ImageView per home-page ad, animating each change with
 * push_left_in and push_left_out. setHomeAdList builds the children, each with its own click
 * listener and an image fetched through AsyncImageLoader, then starts automatic flipping. With a
 * null or empty list it shows eight bundled drawables instead. onAnimationEnd advances
 * currentIndex with wrap-around after each flip.
 */
package com.melrolix.fjmobile.view.viewflipper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.melrolix.fjmobile.common.DataBean;
import com.melrolix.fjmobile.ui.fjmobile2.R;
import com.melrolix.fjmobile.ui.test.AsyncImageLoader;

import java.util.ArrayList;

public class MyViewFlipper extends ViewFlipper implements Animation.AnimationListener {

	private static final String TAG = "MyViewFlipper";

	private Animation animation_left_in, animation_left_out;
	private AsyncImageLoader imageLoader = null;
	private Context context;
	private int currentIndex = 0;
	private int count = 1;
	private Drawable dra;//单个drawable
	private AsyncImageLoader asyncImageloader;
	 int[] location = new int[2];
	public MyViewFlipper(Context context) {
		super(context);
		init();
	}

	public MyViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		
		imageLoader = new AsyncImageLoader();
		
		asyncImageloader = new AsyncImageLoader();
		
		context = getContext();
		animation_left_in = AnimationUtils.loadAnimation(context,
				R.anim.push_left_in);
		animation_left_out = AnimationUtils.loadAnimation(context,
				R.anim.push_left_out);
		// Only the incoming animation has the listener, so onAnimationEnd fires once per flip
		// rather than twice.
		animation_left_in.setAnimationListener(this);
		setInAnimation(animation_left_in);
		setOutAnimation(animation_left_out);

	}

	/**
	  * @Title: setHomeAdList
	  * @Description: 设置首页广告列表，列表为空时显示默认图片
	  */
	public void setHomeAdList(ArrayList<DataBean> ads) {
		
		if (ads != null) {
			for (DataBean dataBean : ads) {
				
				dataBean.toString();
				
			}
		}
		
		if (ads != null && ads.size() > 0) {
			// count is taken from the ad list and drives the wrap-around in onAnimationEnd.
			count = ads.size();
			 ImageView imgView = null;	
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			for (int i = 0; i < count; i++) {
				imgView = new ImageView(context);	
				 imgView.setLayoutParams(params);	
				 // Each view gets its own listener bound to its ad, so a tap opens that ad's link.
				 imgView.setOnClickListener(new ViewFlipperListener(context, ads.get(i)));				
				// The image arrives asynchronously; the view is added before it loads and stays
				// empty until then.
				setViewImage(imgView, ads.get(i).getIcon());
				addView(imgView);
				// A flip interval of 3000 ms switches to the next ad every three seconds.
				this.setFlipInterval(3000);
						this.startFlipping();
			}
		} else {
			int[] image = new int[] {	R.drawable.yu_e_cha_xun, 
					R.drawable.hua_fei, R.drawable.chong_zhi_jiao_fei,
					R.drawable.liu_liang_cha_xun, R.drawable.yi_kai,
					R.drawable.tao_can_cha_xun, R.drawable.min_xin_xi, 
					R.drawable.ji_fen_mzhi };
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			for (int i = 0; i < image.length; i++) {
				ImageView imageView = new ImageView(context);	
				 imageView.setLayoutParams(params);	
				imageView.setImageResource(image[i]);
		addView(imageView);
	        this.startFlipping();
			}
		}
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {

		// Wraps around: with count 3 the index goes 0, 1, 2, 0.
		currentIndex = (++currentIndex % count);
		Log.d(TAG, "current = " + currentIndex);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
	
	public void setViewImage(final ImageView v, String url) { 		
	    asyncImageloader.loadDrawable(url, new AsyncImageLoader.ImageCallback() { 		   
	        public void imageLoaded(Drawable imageDrawable, String imageUrl) { 		      
	        	// Ignores a null or zero-width result, so the view keeps whatever it showed
	        	// before.
	        	if (  imageDrawable != null &&  imageDrawable.getIntrinsicWidth() > 0 ) {
	            v.setImageDrawable(imageDrawable);		        	
	        	}
	        } 		
	    })	; 
	    
	    
	}

}
