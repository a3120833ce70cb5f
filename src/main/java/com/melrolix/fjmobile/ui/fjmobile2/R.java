package com.melrolix.fjmobile.ui.fjmobile2;

public final class R {
    public static final class anim {
        public static final int loading_move=0x7f040000;
        public static final int push_left_in=0x7f040001;
        public static final int push_left_out=0x7f040002;
        public static final int push_right_in=0x7f040003;
        public static final int push_right_out=0x7f040004;
        public static final int rotate_indefinitely=0x7f040005;
        public static final int slide_in_right=0x7f040006;
        public static final int slide_out_right=0x7f040007;
        public static final int toast_enter=0x7f040008;
        public static final int toast_exit=0x7f040009;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050001;
        public static final int blue=0x7f050005;
        public static final int blue_selected=0x7f050004;
        public static final int listdivider=0x7f050000;
        public static final int red=0x7f050003;
        public static final int white=0x7f050002;
    }
    public static final class drawable {
        public static final int back_ground=0x7f020000;
        public static final int background=0x7f020001;
        public static final int backgroundlight=0x7f020002;
        public static final int body_background=0x7f020003;
        public static final int btn_background=0x7f020004;
        public static final int business=0x7f020005;
        public static final int business_select=0x7f020006;
        public static final int calls_select=0x7f020007;
        public static final int chong_zhi_jiao_fei=0x7f020008;
        public static final int cutline=0x7f020009;
        public static final int dailer_back=0x7f02000a;
        public static final int dailer_item=0x7f02000b;
        public static final int dailer_key0=0x7f02000c;
        public static final int dailer_key1=0x7f02000d;
        public static final int dailer_key2=0x7f02000e;
        public static final int dailer_key3=0x7f02000f;
        public static final int dailer_key4=0x7f020010;
        public static final int dailer_key5=0x7f020011;
        public static final int dailer_key6=0x7f020012;
        public static final int dailer_key7=0x7f020013;
        public static final int dailer_key8=0x7f020014;
        public static final int dailer_key9=0x7f020015;
        public static final int dialer_button_bg=0x7f020016;
        public static final int dialer_button_onpress_bg=0x7f020017;
        public static final int divider=0x7f020018;
        public static final int fillbutton=0x7f020019;
        public static final int foot_bottom=0x7f02001a;
        public static final int formbg=0x7f02001b;
        public static final int forword=0x7f02001c;
        public static final int goto2=0x7f02001d;
        public static final int header_background=0x7f02001e;
        public static final int home=0x7f02001f;
        public static final int home_select=0x7f020020;
        public static final int homebackground=0x7f020021;
        public static final int hua_fei=0x7f020022;
        public static final int hua_fei_zhang_dan=0x7f020023;
        public static final int huafei_select=0x7f020024;
        public static final int icon=0x7f020025;
        public static final int info_detail_back_ground=0x7f020026;
        public static final int infodetial_title=0x7f020027;
        public static final int itemempty=0x7f020028;
        public static final int ji_fen_mzhi=0x7f020029;
        public static final int line=0x7f02002a;
        public static final int listbg=0x7f02002b;
        public static final int listbg1=0x7f02002c;
        public static final int listbg2=0x7f02002d;
        public static final int listbg3=0x7f02002e;
        public static final int liu_liang_cha_xun=0x7f02002f;
        public static final int login_img=0x7f020030;
        public static final int loginformbg=0x7f020031;
        public static final int logo_header=0x7f020032;
        public static final int logout=0x7f020033;
        public static final int min_xin_xi=0x7f020034;
        public static final int page_indicator=0x7f020035;
        public static final int page_indicator_focused=0x7f020036;
        public static final int person=0x7f020037;
        public static final int person_select=0x7f020038;
        public static final int scroll=0x7f020039;
        public static final int scroll_select=0x7f02003a;
        public static final int scroll_selected=0x7f02003b;
        public static final int select=0x7f02003c;
        public static final int setting=0x7f02003d;
        public static final int tao_can_cha_xun=0x7f02003e;
        public static final int taocan=0x7f02003f;
        public static final int taocan_select=0x7f020040;
        public static final int titlebackground=0x7f020041;
        public static final int titlelogo3=0x7f020042;
        public static final int titlelogoempty=0x7f020043;
        public static final int unselect=0x7f020044;
        public static final int welcome=0x7f020045;
        public static final int welcomebackground=0x7f020046;
        public static final int yi_kai=0x7f020047;
        public static final int you_hui=0x7f020048;
        public static final int youhui_select=0x7f020049;
        public static final int yu_e_cha_xun=0x7f02004a;
    }
    public static final class id {
        public static final int ItemImage=0x7f080014;
        public static final int ItemTitle=0x7f080013;
        public static final int RelativeLayout01=0x7f080012;
        public static final int autologin=0x7f080017;
        public static final int autologintext=0x7f080018;
        public static final int back=0x7f08002e;
        public static final int bar=0x7f080020;
        public static final int business=0x7f080026;
        public static final int calls=0x7f080025;
        public static final int cancel=0x7f08001d;
        public static final int clientProgressBar=0x7f080021;
        public static final int dialer_button=0x7f080002;
        public static final int dialer_gridview=0x7f08001e;
        public static final int forget=0x7f08001c;
        public static final int gridview1=0x7f080010;
        public static final int home=0x7f080024;
        public static final int homeAd=0x7f08000e;
        public static final int homelayout=0x7f08000b;
        public static final int homepageBody=0x7f080005;
        public static final int homepageLinearLayout=0x7f080003;
        public static final int imageView1=0x7f080007;
        public static final int infoDetailWebView=0x7f080011;
        public static final int linearLayout1=0x7f080009;
        public static final int linearLayout2=0x7f08000d;
        public static final int linearLayout3=0x7f08002d;
        public static final int linearLayout4=0x7f08002c;
        public static final int linearLayout5=0x7f080023;
        public static final int listView1=0x7f080001;
        public static final int listViewtest=0x7f08002a;
        public static final int logout=0x7f08002f;
        public static final int mLogin=0x7f08001b;
        public static final int mViewGroup=0x7f080022;
        public static final int mainWebView=0x7f080006;
        public static final int mine=0x7f080029;
        public static final int ops=0x7f08000c;
        public static final int password=0x7f080016;
        public static final int rememberpassword=0x7f080019;
        public static final int rememberpasswordtext=0x7f08001a;
        public static final int scrollView=0x7f080004;
        public static final int space=0x7f08001f;
        public static final int taocan=0x7f080027;
        public static final int textView1=0x7f080008;
        public static final int textViewHeader=0x7f08000a;
        public static final int title=0x7f080000;
        public static final int username=0x7f080015;
        public static final int warning=0x7f08000f;
        public static final int welcome1=0x7f08002b;
        public static final int youhui=0x7f080028;
    }
    public static final class layout {
        public static final int baselistview=0x7f030000;
        public static final int dialer_item=0x7f030001;
        public static final int fill=0x7f030002;
        public static final int forget=0x7f030003;
        public static final int geshihua=0x7f030004;
        public static final int griditem=0x7f030005;
        public static final int handle=0x7f030006;
        public static final int header=0x7f030007;
        public static final int home=0x7f030008;
        public static final int infodetail=0x7f030009;
        public static final int list_item=0x7f03000a;
        public static final int login=0x7f03000b;
        public static final int main=0x7f03000c;
        public static final int more=0x7f03000d;
        public static final int query=0x7f03000e;
        public static final int test_main=0x7f03000f;
        public static final int testgridview=0x7f030010;
        public static final int testlistview=0x7f030011;
        public static final int top=0x7f030012;
    }
    public static final class string {

        public static final int aboutlabel=0x7f070013;
        public static final int app_name=0x7f070000;

        public static final int auto_login_error=0x7f070020;
        public static final int autologin=0x7f07001a;
        public static final int back=0x7f070005;
        public static final int cancel=0x7f070003;
        public static final int checkversion=0x7f070010;
        public static final int configpath=0x7f07000d;
        public static final int copyright1=0x7f070014;

        public static final int copyright2=0x7f070016;
        public static final int copyright3=0x7f070017;
        public static final int copyright4=0x7f070018;
        public static final int forget=0x7f070002;
        public static final int handleButton=0x7f070008;
        public static final int homeButton=0x7f070006;
        public static final int homepageTop=0x7f070001;
        public static final int loading=0x7f07000c;
        public static final int loginPath=0x7f07000e;
        public static final int loginlable=0x7f070012;
        public static final int logo_side_label=0x7f070019;
        public static final int logout=0x7f070004;
        public static final int moreButton=0x7f07000a;
        public static final int passwordcontenterror=0x7f07001f;
        public static final int passwordlengtherror=0x7f07001e;
        public static final int queryButton=0x7f070007;
        public static final int rememberpassword=0x7f07001b;
        public static final int resetpw=0x7f07000f;
        public static final int serviceButton=0x7f070009;
        public static final int usernamecontenterror=0x7f07001d;
        public static final int usernamelengtherror=0x7f07001c;
        public static final int version=0x7f070015;
        public static final int wait=0x7f07000b;
        public static final int wostore=0x7f070011;
    }
    public static final class style {
        public static final int mybuttonbar=0x7f060000;
    }
}
