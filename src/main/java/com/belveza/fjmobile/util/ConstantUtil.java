/*
 * Fixed values: the two storage roots that FileUtil.getSdcardOrLocalPath picks between, coupon
 * category keys, and the int codes that tag each kind of request. The codes are plain ints
 * compared by value, so each one must stay unique.
 */
package com.belveza.fjmobile.util;

public class ConstantUtil {
  //文件保存的系统路径
  public static final String SYSTEM_FILEPATH = "/data/data/com.melrolix.fjmobile.app/";
  //文件保存的存储卡路径
  public static final String SDCARD_FILEPATH = "/sdcard/fjmobile/";  
  /**
   * HOT, MYSELF and NEAR hold strings that differ from their field names, so match on the values,
   * not the names.
   */
  public static final String COUPON = "coupon";
  public static final String HOT = "hot_coupon";
  public static final String MYSELF = "my_coupon";
  public static final String NEAR = "near_coupon";
  
  public static final String COUPON_URL="http://203.0.113.10:8080/asiacoupons/mypath/newcou.action";
  //手机系统号码
  public static final String MOBILE_SYS="0010003500";
  
  //用户id 测试使用
  public static final String  USERID_CESHI="0010003500460011301645342";
  /**
   * Request type codes. No constant here takes 1, 2, 3 or 14, and 6 is declared further down, so
   * check the whole list before picking a new number.
   */
  public static final int SEARCH_COUPON_TYPE = 0;
  public static final int DOWNLOAD_COUPON_TYPE = 4;
  public static final int USE_COUPON_TYPE = 5;  
  public static final int VERSION_CONTROL_TYPE = 7;
  public static final int LOCATION_QUERY_TYPE = 8;  
  public static final int LONGON_TYPE = 9;
  public static final int SYNCHRO_COUPON_TYPE=10;
  public static final int BILLBOARD_QUERY_TYPE=11;
  public static final int NEAR_COUPON_TYPE=12;
  public static final int HOT_COUPON_TYPE=13;
  //查询优惠券类别id
  public static final int QUERY_COUPON_TYPE=15;
  //建议反馈
  public static final int SUGGESTION_FEEDBACK_TYPE=16;
  //查询省市信息
  public static final int QUERY_PROVINCECITY_TYPE=17;
  //查询省信息
  public static final int QUERY_PROVINCE_TYPE=18;
  //查询市信息
  public static final int QUERY_CITY_TYPE=19;
  public static final int QUERY_ALL_COMPANY_COUPON=20;  //查询所有商家优惠信息
  
  public static final int Home_Advertising_Type = 21;  //首页广告
  
  public static final int Business_Query_Type = 22; //商家查询  
  
  public static final int Business_Chain_Query = 23; //商家查询 
  
  public static final int Post_a_Comment_Type = 24; //提交评论
  
  //评论列表查询接口
  public static final int Comments_List_Type = 25;
  
  public static final int  Company_Details_Enquiries=6;
  
  //查询脱机优惠券列表接口
  public static final int OFFLINE_COUPON=26;
}
