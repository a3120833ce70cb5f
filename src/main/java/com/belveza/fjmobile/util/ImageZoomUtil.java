/*
 * Scales a drawable resource to a target size in dp along one axis, optionally keeping its aspect
 * ratio, and returns a BitmapDrawable. It also decodes an image file at reduced resolution for
 * thumbnails. Both public scalers compute the scale factors and hand off to zoomImage, which
 * applies them through a Matrix.
 */
package com.belveza.fjmobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

public class ImageZoomUtil {
  
  /**
     * @Title: getVerticalZoomedImage
     * @Description: 垂直方向
     */
    public static  BitmapDrawable getVerticalZoomedImage(Context context,int LocalImg,boolean isZoomWidth,int verticalDp,float density){

      float scaleWidth=1; 
      float scaleHeight=1;
      
      Bitmap originalImg = BitmapFactory.decodeResource(context.getResources(), LocalImg);

      int oriWidth =originalImg.getWidth();  
      int oriHeight = originalImg.getHeight();   

      // The factor is target pixels over source pixels: verticalDp 100 at density 1.5 on a 300 px
      // tall image gives 0.5. Width stays at 1 unless isZoomWidth copies the same factor to keep
      // the proportions.
      scaleHeight=(verticalDp*density)/oriHeight; 
      if(isZoomWidth){
        scaleWidth=scaleHeight; 
      }
      return zoomImage(originalImg, oriWidth, oriHeight, scaleWidth, scaleHeight);
    }

    
    /**
      * @Title: getHorizontalZoomedImage  
      * @Description:   水平方向
      */
     public static  BitmapDrawable getHorizontalZoomedImage(Context context,int LocalImg,boolean isZoomHeight,int horizontalDp,float density){

       float scaleWidth=1; 
       float scaleHeight=1;
       
       Bitmap originalImg = BitmapFactory.decodeResource(context.getResources(), LocalImg);

       int oriWidth =originalImg.getWidth();   
       int oriHeight = originalImg.getHeight();   

       // Mirrors the vertical case using width: 200 dp at density 2 on an 800 px wide image gives
       // 0.5.
       scaleWidth=(horizontalDp*density)/oriWidth; 
       if(isZoomHeight){
         scaleHeight=scaleWidth; 
       }
       return zoomImage(originalImg, oriWidth, oriHeight, scaleWidth, scaleHeight);
     }


    /**
      * @Title: zoomImage
      * @Description: 缩放图片
      */
    private static BitmapDrawable zoomImage(Bitmap originalImg,int oriWidth,int oriHeight,float scaleWidth,float scaleHeight) {
      Matrix matrix = new Matrix();       
      matrix.postScale(scaleWidth, scaleHeight); 
      // 得到新的图片      
      Bitmap newBitmap = Bitmap.createBitmap(originalImg, 0, 0, oriWidth, oriHeight, matrix, true);
      BitmapDrawable  newBDrawable = new BitmapDrawable(newBitmap);   
      return  newBDrawable;
    }  

    /**
     * @Title: getThumbnailImage
     * @Description: 压制图片
     */
   public static Bitmap getThumbnailImage(String srcPath) {

          BitmapFactory.Options opts = new BitmapFactory.Options();
          // The first pass reads only the image size into opts.outHeight, without allocating
          // pixels.
          opts.inJustDecodeBounds = true;
          BitmapFactory.decodeFile(srcPath,opts);
          // 这里一定要将其设置回false，因为之前我们将其设置成了true
          opts.inJustDecodeBounds = false;
          // 按高度计算缩放比例，be=1表示不缩放
          int be = (int) (opts.outHeight/100.0f);
          // Aims for roughly 100 px of height: outHeight 450 gives 4, and any height under 100
          // gives 0, which is raised to 1 so the image is decoded at full size.
          if (be <= 0) 
            be = 1;
          
          opts.inSampleSize = be;// 设置缩放比例
          // 重新读入图片
         Bitmap bitmap = BitmapFactory.decodeFile(srcPath,opts);
    
          return bitmap;

    } 
}
