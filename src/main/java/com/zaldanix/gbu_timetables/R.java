package com.zaldanix.gbu_timetables;

public final class R {

    public static final class array {
        public static int theme_entries = 2130903040;
        public static int theme_values = 2130903041;

        private array() {
        }
    }

    public static final class color {
        public static int ACCENT_COLOR = 2131099648;
        public static int DARK_PRIMARY_COLOR = 2131099649;
        public static int DIVIDER_COLOR = 2131099650;
        public static int Green = 2131099651;
        public static int LIGHT_PRIMARY_COLOR = 2131099652;
        public static int PRIMARY_COLOR = 2131099653;
        public static int PRIMARY_TEXT = 2131099654;
        public static int SECONDARY_TEXT = 2131099655;
        public static int TEXT_ICONS = 2131099656;
        public static int TIMETABLE_ROW_TRANSPARENT = 2131099657;
        public static int black = 2131099691;
        public static int charcoal = 2131099706;
        public static int dark_primary_color = 2131099718;
        public static int dark_primary_variant_color = 2131099719;
        public static int dark_secondary_color = 2131099720;
        public static int dark_secondary_variant_color = 2131099721;
        public static int dark_text_color = 2131099722;
        public static int greyy = 2131099769;
        public static int ic_launcher_background = 2131099772;
        public static int light_primary_color = 2131099773;
        public static int light_primary_variant_color = 2131099774;
        public static int light_secondary_color = 2131099775;
        public static int light_secondary_variant_color = 2131099776;
        public static int light_text_color = 2131099777;
        public static int platinum = 2131100434;
        public static int primaryColor = 2131100436;
        public static int secondaryColor = 2131100447;
        public static int white = 2131100462;

        private color() {
        }
    }

    public static final class dimen {
        public static int spacing_between_items = 2131166746;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int baseline_circle_notifications_24 = 2131230844;
        public static int circular_progress = 2131230853;
        public static int divider = 2131230878;
        public static int dot_selected = 2131230879;
        public static int dot_selector = 2131230880;
        public static int dot_unselected = 2131230881;
        public static int gbu_logo = 2131230882;
        public static int group = 2131230885;
        public static int home = 2131230886;
        public static int ic_launcher_background = 2131230898;
        public static int ic_launcher_foreground = 2131230899;
        public static int icon_back_ = 2131230908;
        public static int icon_fee = 2131230909;
        public static int icon_fee_darkk = 2131230910;
        public static int icon_gbu_web = 2131230911;
        public static int icon_gbu_web_dark = 2131230912;
        public static int icon_group_dark = 2131230913;
        public static int icon_hostel = 2131230914;
        public static int icon_hostel_dark = 2131230915;
        public static int icon_timetable = 2131230916;
        public static int icon_timetable_dark = 2131230917;
        public static int icons8_back_48 = 2131230918;
        public static int icons_arrow_down = 2131230919;
        public static int icons_back32 = 2131230920;
        public static int icons_email = 2131230921;
        public static int icons_favorite_heart_black = 2131230922;
        public static int icons_favorite_heart_white = 2131230923;
        public static int icons_favorites_black = 2131230924;
        public static int icons_favorites_white = 2131230925;
        public static int icons_home = 2131230926;
        public static int icons_instagram_ = 2131230927;
        public static int icons_linkedin_ = 2131230928;
        public static int icons_refresh = 2131230929;
        public static int icons_refresh_white = 2131230930;
        public static int icons_settings = 2131230931;
        public static int icons_teacher = 2131230932;
        public static int icons_university = 2131230933;
        public static int icons_university_1 = 2131230934;
        public static int icons_whatsapp = 2131230935;
        public static int icons_youtube = 2131230936;
        public static int person = 2131231010;
        public static int ss = 2131231012;
        public static int tab_indicator_ring = 2131231013;
        public static int tab_indicator_ring_night = 2131231014;
        public static int varun1copy = 2131231018;
        public static int varun2 = 2131231019;
        public static int varun3 = 2131231020;
        public static int varun4 = 2131231021;
        public static int varun5 = 2131231022;

        private drawable() {
        }
    }

    public static final class id {
        public static int Ritik_Textview = 2131296263;
        public static int SOB = 2131296268;
        public static int SOE = 2131296269;
        public static int SOHSS = 2131296270;
        public static int SOICT = 2131296271;
        public static int SOLJG = 2131296272;
        public static int SOM = 2131296273;
        public static int SOVSAS = 2131296274;
        public static int awasthiSir_textview = 2131296355;
        public static int bannerImage = 2131296356;
        public static int cell_title_view = 2131296373;
        public static int content_text_faculty_name = 2131296400;
        public static int content_text_group = 2131296401;
        public static int content_text_program_name = 2131296402;
        public static int content_text_section_name = 2131296403;
        public static int content_text_sub_code = 2131296404;
        public static int content_text_sub_name = 2131296405;
        public static int dateTextView = 2131296417;
        public static int drawerLayout = 2131296446;
        public static int email_icon = 2131296456;
        public static int expandable_layout = 2131296465;
        public static int facultyDepartmentTextView = 2131296467;
        public static int facultyNameTextView = 2131296468;
        public static int facultySchoolTextView = 2131296469;
        public static int faculty_listview = 2131296470;
        public static int faculty_menu_item = 2131296471;
        public static int faculty_search = 2131296472;
        public static int favorite_menu_item = 2131296474;
        public static int favourite = 2131296475;
        public static int favourite_recyclerView = 2131296476;
        public static int folding_classRoom = 2131296489;
        public static int folding_sub_code = 2131296490;
        public static int folding_textEndTime = 2131296491;
        public static int folding_textStartTime = 2131296492;
        public static int folding_text_section_name = 2131296493;
        public static int fragmentContainer = 2131296495;
        public static int fragment_container = 2131296496;
        public static int gbu_logo = 2131296500;
        public static int gbu_name = 2131296501;
        public static int home_menu_item = 2131296521;
        public static int icon_faculty = 2131296525;
        public static int icon_fee = 2131296526;
        public static int icon_gbu = 2131296528;
        public static int icon_home = 2131296530;
        public static int imageSlider = 2131296536;
        public static int linear_Layout = 2131296558;
        public static int linkedin_icon = 2131296559;
        public static int main = 2131296565;
        public static int menu_about = 2131296591;
        public static int menu_item1 = 2131296592;
        public static int menu_item2 = 2131296593;
        public static int menu_item_setting = 2131296594;
        public static int menu_refresh = 2131296595;
        public static int navigationView = 2131296630;
        public static int notices = 2131296646;
        public static int parentLayout = 2131296673;
        public static int pdfDepart = 2131296680;
        public static int pdfImageView = 2131296681;
        public static int pdftextView = 2131296682;
        public static int photoView = 2131296685;
        public static int progressBar = 2131296694;
        public static int quote_card = 2131296697;
        public static int quote_cardview = 2131296698;
        public static int quote_text = 2131296699;
        public static int quote_text_writer = 2131296700;
        public static int recyclerView = 2131296704;
        public static int sameer_textview = 2131296715;
        public static int settings = 2131296741;
        public static int shlok_text = 2131296744;
        public static int sliderImage = 2131296753;
        public static int som_listview = 2131296758;
        public static int source_Code = 2131296759;
        public static int tabLayout = 2131296786;
        public static int tabLayout_Faculty = 2131296787;
        public static int tabLayout_Section = 2131296788;
        public static int tabText = 2131296790;
        public static int tab_dot = 2131296791;
        public static int textView1 = 2131296812;
        public static int textView2 = 2131296813;
        public static int textViewFavoriteItem = 2131296814;
        public static int thanks_textview = 2131296824;
        public static int toolbar_Faculty = 2131296830;
        public static int toolbar_Section = 2131296831;
        public static int toolbar_notice = 2131296832;
        public static int toolbar_toolbar = 2131296833;
        public static int varun_Textview = 2131296853;
        public static int viewPager2_Faculty = 2131296855;
        public static int viewPager2_Section = 2131296856;
        public static int whatsapp_icon = 2131296866;
        public static int youtube_icon = 2131296877;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about = 2131492892;
        public static int activity_faculty_timetable = 2131492893;
        public static int activity_main = 2131492894;
        public static int activity_notice = 2131492895;
        public static int activity_section = 2131492896;
        public static int custom_list_item = 2131492898;
        public static int custom_tab_layout = 2131492899;
        public static int expandable_faculty_layout = 2131492917;
        public static int expandable_faculty_layout_smeer = 2131492918;
        public static int expandable_layout = 2131492919;
        public static int faculty_list_item = 2131492920;
        public static int fragment_description_main = 2131492921;
        public static int fragment_description_sameer = 2131492922;
        public static int fragment_description_varun = 2131492923;
        public static int fragment_faculty = 2131492924;
        public static int fragment_faculty_timetable = 2131492925;
        public static int fragment_favourite = 2131492926;
        public static int fragment_h_o_m_e = 2131492927;
        public static int fragment_school = 2131492928;
        public static int fragment_timetable2 = 2131492929;
        public static int header_layout = 2131492930;
        public static int item_favorite = 2131492934;
        public static int item_image_slider = 2131492935;
        public static int item_pdf = 2131492936;
        public static int settings_activity = 2131493014;
        public static int tab_dot = 2131493018;

        private layout() {
        }
    }

    public static final class menu {
        public static int navigation_item = 2131623936;
        public static int three_dots_menu = 2131623937;
        public static int three_dots_menu_mainactivity = 2131623938;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static int App_description = 2131886080;
        public static int app_name = 2131886109;
        public static int attachment_summary_off = 2131886111;
        public static int attachment_summary_on = 2131886112;
        public static int attachment_title = 2131886113;
        public static int build_number_01 = 2131886120;
        public static int close_nav = 2131886133;
        public static int developed_by_sameer_kumar = 2131886156;
        public static int developed_under_the_guidance_of = 2131886157;
        public static int dr_amit_k_awasthi = 2131886158;
        public static int gbu_logo = 2131886167;
        public static int gbu_timetables = 2131886168;
        public static int gcm_defaultSenderId = 2131886169;
        public static int google_api_key = 2131886170;
        public static int google_app_id = 2131886171;
        public static int google_crash_reporting_api_key = 2131886172;
        public static int google_storage_bucket = 2131886173;
        public static int hello_blank_fragment = 2131886174;
        public static int messages_header = 2131886218;
        public static int my_msg = 2131886281;
        public static int open_nav = 2131886287;
        public static int project_id = 2131886294;
        public static int reply_title = 2131886297;
        public static int sameer_s_pic = 2131886298;
        public static int signature_title = 2131886306;
        public static int sync_header = 2131886310;
        public static int sync_title = 2131886311;
        public static int title_activity_settings = 2131886314;
        public static int varun_garg = 2131886317;
        public static int version_2024_00_01 = 2131886318;

        private string() {
        }
    }

    public static final class style {
        public static int Amber_Theme = 2131951618;
        public static int AppTheme = 2131951628;
        public static int AppTheme_MenuItemStyle = 2131951629;
        public static int Base_Theme_GBUTimetables = 2131951708;
        public static int Blue_Theme = 2131951908;
        public static int Dark_Theme = 2131951912;
        public static int Orange_Theme = 2131951936;
        public static int Pink_Theme = 2131951937;
        public static int Teal_Theme = 2131952062;
        public static int TopRoundedCardShape = 2131952403;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int file_paths = 2132082690;
        public static int root_preferences = 2132082691;

        private xml() {
        }
    }

    private R() {
    }
}
