package radio.djclub;

/** 
 * La classe automatique Android qui relie les differentes ressources
* R est l'indexation qui tient tous les elements du programme, textes, fonds, images, layouts...
 */
public final class R {
	
    public static final class attr {
    }
    public static final class color {
        public static final int now_color=0x7f040001;
        public static final int stats_color=0x7f040002;
        public static final int text_next_color=0x7f040003;
        public static final int titre_color=0x7f040000;
        public static final int white=0x7f040004;
    }
    public static final class dimen {
        public static final int alignleft=0x7f050011;
        public static final int image_height=0x7f050008;
        public static final int image_width=0x7f050007;
        public static final int layout_height_pub=0x7f05000b;
        public static final int layout_margin_buttom_pub=0x7f05000c;
        public static final int listMsg_height=0x7f050010;
        public static final int margin_buttom_now=0x7f050005;
        public static final int margin_buttom_titre=0x7f050002;
        public static final int next_height=0x7f05000f;
        public static final int padding=0x7f050012;
        public static final int paddingTextNext=0x7f050013;
        public static final int padding_now=0x7f050004;
        public static final int padding_text_next=0x7f05000e;
        public static final int padding_titre=0x7f050001;
        public static final int relative_layout1_padding=0x7f050006;
        public static final int relative_layout_margin_buttom=0x7f05000a;
        public static final int sizeNowPlaying=0x7f050014;
        public static final int size_now=0x7f050003;
        public static final int size_text_next=0x7f05000d;
        public static final int size_titre=0x7f050000;
        public static final int stats_size=0x7f050009;
    }
    public static final class drawable {
        public static final int close=0x7f020000;
        public static final int custom_progress_bar_horizontal=0x7f020001;
        public static final int custom_seek_bar=0x7f020002;
        public static final int custom_thumb_state_default=0x7f020003;
        public static final int custom_thumb_state_pressed=0x7f020004;
        public static final int custom_thumb_state_selected=0x7f020005;
        public static final int facebook_icon=0x7f020006;
        public static final int fond=0x7f020007;
        public static final int fond1=0x7f020008;
        public static final int fond2=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int ic_menu_accueil=0x7f02000b;
        public static final int ic_menu_exit=0x7f02000c;
        public static final int ic_menu_globe=0x7f02000d;
        public static final int ic_menu_infos=0x7f02000e;
        public static final int imf=0x7f02000f;
        public static final int login=0x7f020010;
        public static final int login_button=0x7f020011;
        public static final int login_down=0x7f020012;
        public static final int logohome=0x7f020013;
        public static final int logotop=0x7f020014;
        public static final int logout=0x7f020015;
        public static final int logout_button=0x7f020016;
        public static final int logout_down=0x7f020017;
        public static final int notif=0x7f020018;
        public static final int ombre1=0x7f020019;
        public static final int ombre2=0x7f02001a;
        public static final int ombre3=0x7f02001b;
        public static final int ombre4=0x7f02001c;
        public static final int pause=0x7f02001d;
        public static final int play=0x7f02001e;
        public static final int resolution=0x7f02001f;
        public static final int seek_bar_thumb=0x7f020020;
        public static final int statutplay=0x7f020021;
        public static final int wait=0x7f020022;
        
    }
    public static final class id {
        public static final int acheter=0x7f080007;
        public static final int aucunPt=0x7f08001b;
        public static final int control_play=0x7f080026;
        public static final int date=0x7f080019;
        public static final int fermer=0x7f08000d;
        public static final int image=0x7f080023;
        public static final int imageView1=0x7f080014;
        public static final int imageView2=0x7f08001d;
        public static final int imageView3=0x7f080021;
        public static final int imageView4=0x7f080031;
        public static final int imageView5=0x7f08002b;
        public static final int imageView6=0x7f08002a;
        public static final int layoutMessage=0x7f08002d;
        public static final int layoutmsg=0x7f080004;
        public static final int linear1=0x7f080000;
        public static final int linearLayout1=0x7f08000a;
        public static final int linearLayout2=0x7f080024;
        public static final int linearLayout3=0x7f08001e;
        public static final int linearLayout4=0x7f08002c;
        public static final int linearLayout5=0x7f080032;
        public static final int liner1=0x7f080011;
        public static final int loading=0x7f080027;
        public static final int login=0x7f080002;
        public static final int message=0x7f080009;
        public static final int messageSender=0x7f080008;
        public static final int msg=0x7f080030;
        public static final int msgAcheter=0x7f080006;
        public static final int msgConn=0x7f080016;
        public static final int name=0x7f08002f;
        public static final int nbrPoint=0x7f08001a;
        public static final int nbrPoints=0x7f080005;
        public static final int next=0x7f080029;
        public static final int nexttrac=0x7f080028;
        public static final int nom=0x7f080018;
        public static final int nomPlay=0x7f08001f;
        public static final int now=0x7f080020;
        public static final int photo=0x7f08000f;
        public static final int photouser=0x7f08002e;
        public static final int post=0x7f08000e;
        public static final int poster=0x7f08000b;
        public static final int progressBar1=0x7f080017;
        public static final int pub=0x7f080035;
        public static final int relative1=0x7f080013;
        public static final int relativeLayout1=0x7f080022;
        public static final int relativeLayout2=0x7f080025;
        public static final int scrollView1=0x7f080001;
        public static final int seekBar1=0x7f080034;
        public static final int t1a=0x7f080012;
        public static final int textView2=0x7f080015;
        public static final int textView3=0x7f080010;
        public static final int titre=0x7f08001c;
        public static final int txt=0x7f080003;
        public static final int volume=0x7f080033;
        public static final int webView1=0x7f08000c;
        
    }
    public static final class layout {
        public static final int formulemessage=0x7f030000;
        public static final int infos=0x7f030001;
        public static final int listmessages=0x7f030002;
        public static final int logginface=0x7f030003;
        public static final int main=0x7f030004;
        public static final int modele_message=0x7f030005;
        public static final int pointinfos=0x7f030006;
        public static final int radio=0x7f030007;
        
        
    }
    public static final class string {
        public static final int LienHelp=0x7f070020;
        public static final int Volume=0x7f07001c;
        public static final int annuler=0x7f07000e;
        public static final int app_name=0x7f070000;
        public static final int aucun_message=0x7f070023;
        public static final int button_acheter=0x7f070013;
        public static final int button_non_market=0x7f070008;
        public static final int button_oui_market=0x7f070007;
        public static final int button_rappel_market=0x7f070009;
        public static final int chanson=0x7f07001a;
        public static final int chanson_next=0x7f07001b;
        public static final int jsonNext=0x7f070025;
        public static final int jsonNow=0x7f070024;
        public static final int langue=0x7f07000a;
        public static final int loading=0x7f07001e;
        public static final int market_texte_user=0x7f070006;
        public static final int messageAcheter_de_points=0x7f070017;
        public static final int messageAlertConn=0x7f070014;
        public static final int messageSender=0x7f07000c;
        public static final int message_send=0x7f070011;
        public static final int nameSender=0x7f07000b;
        public static final int nom_send_message=0x7f07000f;
        public static final int points=0x7f070021;
        public static final int post=0x7f070022;
        public static final int poster=0x7f07000d;
        public static final int textButtonAcheter=0x7f070016;
        public static final int textButtonAlertConn=0x7f070015;
        public static final int textMenuPoint=0x7f070012;
        public static final int text_buttom_post=0x7f070019;
        public static final int text_connect_face=0x7f070026;
        public static final int text_menu_chat=0x7f070018;
        public static final int texte_button_fermer=0x7f070005;
        public static final int texte_menu_accueil=0x7f070002;
        public static final int texte_menu_info=0x7f070003;
        public static final int texte_menu_quitter=0x7f070004;
        public static final int titre=0x7f070001;
        public static final int titre_send_message=0x7f07001d;
        public static final int urlStationRadio=0x7f070010;
        public static final int version=0x7f07001f;
    }
    public static final class style {
        public static final int CustomProgressBar=0x7f060006;
        public static final int CustomSeekBar=0x7f060005;
        public static final int cust_dialog=0x7f060007;
        public static final int dialog_title_style=0x7f060008;
        public static final int style_buttom_play=0x7f060002;
        public static final int style_image=0x7f060001;
        public static final int style_next=0x7f060004;
        public static final int style_pub=0x7f060003;
        public static final int style_titre=0x7f060000;
    }
    

}
