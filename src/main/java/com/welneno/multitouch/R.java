package com.welneno.multitouch;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int light_theme_bg_color=0x7f050000;
        public static final int light_theme_text_color=0x7f050001;
    }
    public static final class drawable {
        public static final int base=0x7f020000;
        public static final int base_highlighted=0x7f020001;
        public static final int base_selected=0x7f020002;
        public static final int basebutton=0x7f020003;
        public static final int congratscreen=0x7f020004;
        public static final int edittext=0x7f020005;
        public static final int enemy=0x7f020006;
        public static final int enemy_dragged=0x7f020007;
        public static final int explosion=0x7f020008;
        public static final int gift0=0x7f020009;
        public static final int gift1=0x7f02000a;
        public static final int gift2=0x7f02000b;
        public static final int gift3=0x7f02000c;
        public static final int gift4=0x7f02000d;
        public static final int gift5=0x7f02000e;
        public static final int gift6=0x7f02000f;
        public static final int gift7=0x7f020010;
        public static final int grass=0x7f020011;
        public static final int ic_launcher=0x7f020012;
        public static final int loosepic=0x7f020013;
        public static final int poisondrop_kicsi=0x7f020014;
        public static final int star=0x7f020015;
        public static final int startbutton=0x7f020016;
        public static final int startbutton_highlighted=0x7f020017;
        public static final int startbutton_selected=0x7f020018;
        public static final int startscreen=0x7f020019;
        public static final int victim=0x7f02001a;
        public static final int winpic=0x7f02001b;
    }
    public static final class id {
        public static final int Button01=0x7f070007;
        public static final int SCROLLER_ID=0x7f07000f;
        public static final int backbutton=0x7f070010;
        public static final int backtomenubutton=0x7f070005;
        public static final int buttoncontainer=0x7f070024;
        public static final int cancel=0x7f07000e;
        public static final int confirm=0x7f07000d;
        public static final int container7=0x7f07001c;
        public static final int cover=0x7f070023;
        public static final int dialoginfotext=0x7f070006;
        public static final int easybutton=0x7f07002e;
        public static final int gotomenubutton=0x7f070026;
        public static final int hardbutton=0x7f070030;
        public static final int hr=0x7f070033;
        public static final int imageView1=0x7f070012;
        public static final int imageView2=0x7f070014;
        public static final int imageView3=0x7f070015;
        public static final int imageView4=0x7f070016;
        public static final int imageView5=0x7f070018;
        public static final int imageView6=0x7f07001a;
        public static final int imageView7=0x7f07001d;
        public static final int imageView8=0x7f07001f;
        public static final int impossiblebutton=0x7f070031;
        public static final int loosePicture=0x7f070021;
        public static final int looseTextView1=0x7f070002;
        public static final int looseTextView2=0x7f070017;
        public static final int mediumbutton=0x7f07002f;
        public static final int mview=0x7f070022;
        public static final int orientation=0x7f070034;
        public static final int playagainbutton=0x7f070004;
        public static final int quitbutton=0x7f07002b;
        public static final int quitcancel=0x7f07002d;
        public static final int quitconfirm=0x7f07002c;
        public static final int radioGroup1=0x7f070035;
        public static final int radio_landscape=0x7f070037;
        public static final int radio_portrait=0x7f070036;
        public static final int resumebutton=0x7f070025;
        public static final int rulesbutton=0x7f070028;
        public static final int rulestext=0x7f070011;
        public static final int settings_titletext=0x7f070032;
        public static final int settingsbutton=0x7f07002a;
        public static final int startbutton=0x7f070027;
        public static final int text1=0x7f070008;
        public static final int text2=0x7f070009;
        public static final int text3=0x7f07000a;
        public static final int textView1=0x7f070013;
        public static final int textView3=0x7f070003;
        public static final int textView5=0x7f070019;
        public static final int textView6=0x7f07001b;
        public static final int textView7=0x7f07001e;
        public static final int textView8=0x7f070020;
        public static final int textViewCongrat=0x7f070000;
        public static final int titletext=0x7f07000c;
        public static final int toplist=0x7f07000b;
        public static final int toplistbutton=0x7f070029;
        public static final int winPicture=0x7f070001;
    }
    public static final class layout {
        public static final int congratulation=0x7f030000;
        public static final int dialoginfo=0x7f030001;
        public static final int dialoglist=0x7f030002;
        public static final int enternamedialog=0x7f030003;
        public static final int gamerules=0x7f030004;
        public static final int loose=0x7f030005;
        public static final int main=0x7f030006;
        public static final int mainmenu=0x7f030007;
        public static final int quitdialog=0x7f030008;
        public static final int selectlevel=0x7f030009;
        public static final int settings=0x7f03000a;
        public static final int startscreen=0x7f03000b;
        public static final int toplist_row=0x7f03000c;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int button_back=0x7f04001e;
        public static final int button_cancel=0x7f04001d;
        public static final int button_confirm=0x7f04001f;
        public static final int congrat_playagain=0x7f040015;
        public static final int congrat_textview1=0x7f04000e;
        public static final int congrat_textview2=0x7f04000f;
        public static final int congrat_textview3=0x7f040010;
        public static final int congrat_textview4=0x7f040011;
        public static final int congrat_textview5=0x7f040012;
        public static final int congrat_textview7=0x7f040013;
        public static final int congrat_textview8=0x7f040014;
        public static final int congratmenu_backtomenu=0x7f04000d;
        public static final int enter_name_dialog_title=0x7f040020;
        public static final int gamerules=0x7f040025;
        public static final int gamerules_back=0x7f04000b;
        public static final int gift0text=0x7f040026;
        public static final int gift1text=0x7f040027;
        public static final int gift2text=0x7f040028;
        public static final int gift3text=0x7f040029;
        public static final int gift4text=0x7f04002a;
        public static final int gift5text=0x7f04002b;
        public static final int gift6text=0x7f04002c;
        public static final int gift7text=0x7f04002d;
        public static final int hello=0x7f040000;
        public static final int loose_textview1=0x7f04002e;
        public static final int loose_textview2=0x7f04002f;
        public static final int mainmenu_quit=0x7f040006;
        public static final int mainmenu_rules=0x7f040003;
        public static final int mainmenu_settings=0x7f040005;
        public static final int mainmenu_start=0x7f040002;
        public static final int mainmenu_toplist=0x7f040004;
        public static final int no_toplist=0x7f040024;
        public static final int quit_dialog_title=0x7f040021;
        public static final int quit_text=0x7f040022;
        public static final int resume_continue=0x7f04000c;
        public static final int selectlevel_easy=0x7f040007;
        public static final int selectlevel_hard=0x7f040009;
        public static final int selectlevel_impossible=0x7f04000a;
        public static final int selectlevel_medium=0x7f040008;
        public static final int settings_landscape=0x7f04001c;
        public static final int settings_orientation=0x7f04001a;
        public static final int settings_playername=0x7f040019;
        public static final int settings_portrait=0x7f04001b;
        public static final int toplist_header=0x7f040023;
        public static final int toplist_name=0x7f040016;
        public static final int toplist_points=0x7f040017;
        public static final int toplist_time=0x7f040018;
    }
    public static final class style {
        public static final int LightTheme=0x7f060000;
    }
}
