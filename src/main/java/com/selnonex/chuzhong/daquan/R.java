package com.selnonex.chuzhong.daquan;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int aa_background_solid_light_holo=0x7f020000;
        public static final int aa_bottom_button_like_icon_normal=0x7f020001;
        public static final int bar=0x7f020002;
        public static final int bg=0x7f020003;
        public static final int ic_action_search=0x7f020004;
        public static final int ic_clear_normal=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int list_bg=0x7f020007;
        public static final int open_bg=0x7f020008;
        public static final int textfield_default=0x7f020009;
    }
    public static final class id {
        public static final int LinearLayout002=0x7f060011;
        public static final int adsMogoView=0x7f060003;
        public static final int button_baidu=0x7f060007;
        public static final int button_search=0x7f060006;
        public static final int editText1=0x7f060005;
        public static final int imageButton1=0x7f060001;
        public static final int linearLayout2=0x7f060009;
        public static final int linearLayout3=0x7f06000a;
        public static final int linearLayout4=0x7f06000c;
        public static final int listView1=0x7f06000b;
        public static final int relativeLayout001=0x7f06000f;
        public static final int relativeLayout1=0x7f060000;
        public static final int relativeLayout2=0x7f060004;
        public static final int relativeLayout3=0x7f060008;
        public static final int relativeLayout4=0x7f060013;
        public static final int sv111=0x7f060010;
        public static final int textView1=0x7f060002;
        public static final int textView2=0x7f06000d;
        public static final int textView22=0x7f06000e;
        public static final int textView3=0x7f060012;
        public static final int textView4=0x7f060014;
        public static final int webview1=0x7f060015;
    }
    public static final class layout {
        public static final int lay_opening=0x7f030000;
        public static final int mainact=0x7f030001;
        public static final int search_list=0x7f030002;
        public static final int search_list_zi=0x7f030003;
        public static final int showtxt=0x7f030004;
        public static final int webs=0x7f030005;
    }
    public static final class raw {
        public static final int chuzhongzw=0x7f040000;
    }
    public static final class string {
        public static final int app_mgid=0x7f050001;
        public static final int app_name=0x7f050000;
    }
}
