/*
 * Maps a remote image URL to a local cache file and reads, checks or deletes that file.
 * getSdcardOrLocalPath picks the SD card folder when external storage is mounted, otherwise the
 * app data folder, and creates it. getLocalFile appends the URL's base name and lower-cased
 * extension, and getLocalBitmap decodes that file only if it exists. The static file, fileName and
 * saveloadPhotoPath fields are overwritten by every call and hold only the last value.
 */
package com.belveza.fjmobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
  * @Description:文件操作的工具类
 */
public class FileUtil {
 
  private static String fileName=null;
  private static  String saveloadPhotoPath=null;
  private static File file=null;

  /**
    * @Title: getLocalBitmap
    * @Description: 得到本地图片资源
    */
  public static Bitmap  getLocalBitmap(String url){
    
     Bitmap img = null;
       
     if(url!=null){
      String localFileUrl=getLocalFile(url);       
      if(isExistFile(localFileUrl)){
      //将指定位置图片读取到bitmap对象中
      img = BitmapFactory.decodeFile(localFileUrl);
      }
     }
     return img;
 }
  
  /**
    * @Title: getLocalFile
    * @Description: 得到本地文件路径
    */
  public static  String getLocalFile(String url){
    String localFileUrl=null;
    if(url!=null){
       // For example, a URL ending in /pics/banner.PNG gives banner.png, placed under whichever
       // root getSdcardOrLocalPath returns.
       fileName=HttpCommunicator.getFileName(url)+"."+HttpCommunicator.getFileFormat(url);
       localFileUrl=getSdcardOrLocalPath()+fileName;
    }
    
    return localFileUrl;
  }
  
  /**
     * @Title: getSdcardOrLocalPath
     * @Description: 得到优先存储路径
     */
   public static  String getSdcardOrLocalPath(){
     
     // This is the same check as isHasSdcard. The directory is created here as a side effect, so
     // callers can write into it straight away.
     boolean isHasSdcard=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
     if(isHasSdcard){//如果有就优先存在SDCARD
          saveloadPhotoPath = ConstantUtil.SDCARD_FILEPATH;
          }else{
          saveloadPhotoPath = ConstantUtil.SYSTEM_FILEPATH;
          }
   
    if(saveloadPhotoPath!=null){
    file=new File(saveloadPhotoPath); /*文件  */   
    if(!file.exists()){    /*文件夹是否存在  */ 
      file.mkdirs();      /*创建文件夹 */ 
     }
    }
   
     return saveloadPhotoPath;
  }
   
   /**
     * @Title: deleteFile
     * @Description: 删除url对应的本地文件
     */
    public static void  deleteFile(String url){
      if(url!=null){
        file=new File(getLocalFile(url)); /*文件  */
        if(file.exists()){   
          file.delete();
        }
      }

    }
    
    
    /**
      * @Title: delFiles
      * @Description: 删除指定路径
      */
     public static void  delFiles(String path){
       if(path!=null){
          file=new File(path); /*文件  */
          if(file.exists()){
               try {     
                 // Runs an external rm -r so that a whole directory tree is removed; if the
                 // process cannot be started, the error is only printed.
                 Runtime.getRuntime().exec(new String[] { "rm", "-r", path });     
               }catch(IOException e){     
                 e.printStackTrace();
                 }
         } 
       }   
     }
   
  /**
    * @Title: isExistFile
    * @Description: 判断文件是否存在
    */
  public static boolean isExistFile(String filePath){
    if(filePath!=null){
      file=new File(filePath);
    }
    return file.exists();
  }
  
  /**
     * @Title: isHasSdcard
     * @Description: 是否有SD
     */
   public static boolean isHasSdcard(){
     return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   
   }
 
}
