package com.fendelin.hebrewcalendar2;

public final class R {

    public static final class font {
        public static int assistant_bold=0x7f090000;
        public static int assistant_light=0x7f090001;
        public static int assistant_regular=0x7f090002;
        public static int assistant_semibold=0x7f090003;
        public static int heebo_black=0x7f090004;
        public static int heebo_bold=0x7f090005;
        public static int rubik=0x7f090006;
        public static int rubik_medium=0x7f090007;
        private font() {}
    }
    public static final class id {
        public static int Assistant_Bold=0x7f0a0001;
        public static int Assistant_Regular=0x7f0a0002;
        public static int Assistant_SemiBold=0x7f0a0003;
        public static int SmallBase=0x7f0a000f;
        public static int action_back=0x7f0a0039;
        public static int action_filter=0x7f0a0044;
        public static int action_search=0x7f0a004b;
        public static int addWrap=0x7f0a0051;
        public static int add_cal_btn=0x7f0a0052;
        public static int add_event_btn=0x7f0a0053;
        public static int add_notification=0x7f0a0054;
        public static int add_notification_text=0x7f0a0055;
        public static int add_ona_benonit=0x7f0a0056;
        public static int add_ona_benonit_wrap=0x7f0a0057;
        public static int add_to_calendar=0x7f0a0058;
        public static int add_to_whatsapp=0x7f0a0059;
        public static int add_veset=0x7f0a005a;
        public static int add_veset_haflaga=0x7f0a005b;
        public static int add_veset_haflaga_wrap=0x7f0a005c;
        public static int add_veset_hahodesh=0x7f0a005d;
        public static int add_veset_hahodesh_wrap=0x7f0a005e;
        public static int add_veset_wrap=0x7f0a005f;
        public static int add_yahrzeit=0x7f0a0060;
        public static int after_bracha=0x7f0a0064;
        public static int after_sunset_checkbox=0x7f0a0065;
        public static int agenda_button=0x7f0a0066;
        public static int agenda_header=0x7f0a0067;
        public static int agenda_recycler=0x7f0a0068;
        public static int agenda_root=0x7f0a0069;
        public static int alert_time_chevron=0x7f0a006b;
        public static int allDay=0x7f0a006e;
        public static int app_icon=0x7f0a0076;
        public static int app_name=0x7f0a0077;
        public static int arrow=0x7f0a0079;
        public static int askrabbi_answer_root=0x7f0a007b;
        public static int askrabbi_attribution=0x7f0a007c;
        public static int askrabbi_empty=0x7f0a007d;
        public static int askrabbi_empty_body=0x7f0a007e;
        public static int askrabbi_empty_title=0x7f0a007f;
        public static int askrabbi_form_root=0x7f0a0080;
        public static int askrabbi_pending_badge=0x7f0a0081;
        public static int askrabbi_pending_date=0x7f0a0082;
        public static int askrabbi_pending_delete=0x7f0a0083;
        public static int askrabbi_pending_edit=0x7f0a0084;
        public static int askrabbi_pending_section=0x7f0a0085;
        public static int askrabbi_pending_subject=0x7f0a0086;
        public static int askrabbi_root=0x7f0a0087;
        public static int askrabbi_row=0x7f0a0088;
        public static int askrabbi_row_date=0x7f0a0089;
        public static int askrabbi_row_divider=0x7f0a008a;
        public static int askrabbi_row_dot=0x7f0a008b;
        public static int askrabbi_row_rabbi=0x7f0a008c;
        public static int askrabbi_row_subject=0x7f0a008d;
        public static int askrabbi_skeleton=0x7f0a008e;
        public static int askrabbi_status_scrim=0x7f0a008f;
        public static int background=0x7f0a009a;
        public static int badge_container=0x7f0a009b;
        public static int badge_yearly=0x7f0a009c;
        public static int banner_container=0x7f0a009d;
        public static int bar_mitzvah_birthday_big=0x7f0a009e;
        public static int bar_mitzvah_birthday_block=0x7f0a009f;
        public static int bar_mitzvah_birthday_small=0x7f0a00a0;
        public static int bar_mitzvah_birthday_title=0x7f0a00a1;
        public static int bell=0x7f0a00a6;
        public static int birth_date_container=0x7f0a00a9;
        public static int birth_date_text=0x7f0a00aa;
        public static int birthday_block=0x7f0a00ab;
        public static int blank=0x7f0a00ac;
        public static int blank2=0x7f0a00ad;
        public static int blocks_container=0x7f0a00af;
        public static int bookmark=0x7f0a00b2;
        public static int bottom_banner_wrapper=0x7f0a00b4;
        public static int bottom_navigation=0x7f0a00b5;
        public static int bottom_sheet_root=0x7f0a00b6;
        public static int bottom_tasks=0x7f0a00b7;
        public static int bottom_web_controller=0x7f0a00b8;
        public static int broadcaster=0x7f0a00bd;
        public static int btn_approve=0x7f0a00c7;
        public static int btn_ask_question=0x7f0a00c8;
        public static int btn_buy_now=0x7f0a00c9;
        public static int btn_cancel=0x7f0a00ca;
        public static int btn_close=0x7f0a00cb;
        public static int btn_intro_info=0x7f0a00cc;
        public static int btn_maybe_later=0x7f0a00cd;
        public static int btn_send_question=0x7f0a00ce;
        public static int btn_skip=0x7f0a00cf;
        public static int btn_text=0x7f0a00d0;
        public static int button_gregorian_to_hebrew=0x7f0a00d2;
        public static int button_hebrew_to_gregorian=0x7f0a00d3;
        public static int buy_now=0x7f0a00d4;
        public static int buy_now_text=0x7f0a00d5;
        public static int cal2_accent=0x7f0a00d7;
        public static int cal2_agenda=0x7f0a00d8;
        public static int cal2_arrow=0x7f0a00d9;
        public static int cal2_grid=0x7f0a00da;
        public static int cal2_icon=0x7f0a00db;
        public static int cal2_intro_body=0x7f0a00dc;
        public static int cal2_intro_card=0x7f0a00dd;
        public static int cal2_intro_close=0x7f0a00de;
        public static int cal2_intro_settings=0x7f0a00df;
        public static int cal2_intro_title=0x7f0a00e0;
        public static int cal2_subtitle=0x7f0a00e1;
        public static int cal2_time=0x7f0a00e2;
        public static int cal2_title=0x7f0a00e3;
        public static int calculate=0x7f0a00e4;
        public static int calendar=0x7f0a00e5;
        public static int calendarButton=0x7f0a00e6;
        public static int calendar_current_date=0x7f0a00e7;
        public static int calendar_menu=0x7f0a00e8;
        public static int cameras_list=0x7f0a00ea;
        public static int cancel=0x7f0a00eb;
        public static int cancel_button=0x7f0a00ed;
        public static int candle_chrome=0x7f0a00ee;
        public static int candle_close=0x7f0a00ef;
        public static int candle_lights=0x7f0a00f0;
        public static int candle_root=0x7f0a00f1;
        public static int candle_share=0x7f0a00f2;
        public static int candle_web_host=0x7f0a00f3;
        public static int candle_webview=0x7f0a00f4;
        public static int cardView=0x7f0a00f5;
        public static int cd_add_memory=0x7f0a00f7;
        public static int cd_back=0x7f0a00f8;
        public static int cd_date=0x7f0a00f9;
        public static int cd_error=0x7f0a00fa;
        public static int cd_eternal=0x7f0a00fb;
        public static int cd_flame=0x7f0a00fc;
        public static int cd_light=0x7f0a00fd;
        public static int cd_memories=0x7f0a00fe;
        public static int cd_name=0x7f0a00ff;
        public static int cd_participants=0x7f0a0100;
        public static int cd_progress=0x7f0a0101;
        public static int cd_scroll=0x7f0a0102;
        public static int cd_share=0x7f0a0103;
        public static int cd_status=0x7f0a0104;
        public static int cd_title=0x7f0a0105;
        public static int cell=0x7f0a0106;
        public static int cell_bottom=0x7f0a0107;
        public static int cell_dot=0x7f0a0108;
        public static int cell_greg=0x7f0a0109;
        public static int cell_heb=0x7f0a010a;
        public static int cell_moon=0x7f0a010b;
        public static int cell_root=0x7f0a010c;
        public static int centerAnchor=0x7f0a010e;
        public static int chevronDate=0x7f0a0118;
        public static int chipDate=0x7f0a0119;
        public static int chipHeb=0x7f0a011a;
        public static int chipSunset=0x7f0a011b;
        public static int chipType=0x7f0a011c;
        public static int chipYears=0x7f0a011d;
        public static int chipYiz=0x7f0a011e;
        public static int chipsFlex=0x7f0a011f;
        public static int chok_card=0x7f0a0120;
        public static int chok_container=0x7f0a0121;
        public static int chok_days=0x7f0a0122;
        public static int chok_days_scroll=0x7f0a0123;
        public static int chok_hero=0x7f0a0124;
        public static int chok_hero_cta=0x7f0a0125;
        public static int chok_hero_eyebrow=0x7f0a0126;
        public static int chok_hero_meta=0x7f0a0127;
        public static int chok_hero_name=0x7f0a0128;
        public static int chok_list=0x7f0a0129;
        public static int chok_page_pill=0x7f0a012a;
        public static int chok_pdf=0x7f0a012b;
        public static int chok_pills=0x7f0a012c;
        public static int chok_pills_scroll=0x7f0a012d;
        public static int chok_reader_container=0x7f0a012e;
        public static int chok_reader_error=0x7f0a012f;
        public static int chok_reader_error_text=0x7f0a0130;
        public static int chok_reader_loading=0x7f0a0131;
        public static int chok_reader_progress=0x7f0a0132;
        public static int chok_reader_retry=0x7f0a0133;
        public static int chok_row_badge=0x7f0a0134;
        public static int chok_row_book=0x7f0a0135;
        public static int chok_row_index=0x7f0a0136;
        public static int chok_row_tile=0x7f0a0137;
        public static int chok_row_title=0x7f0a0138;
        public static int chok_search=0x7f0a0139;
        public static int chok_search_clear=0x7f0a013a;
        public static int chok_state=0x7f0a013b;
        public static int chok_state_action=0x7f0a013c;
        public static int chok_state_message=0x7f0a013d;
        public static int chok_state_progress=0x7f0a013e;
        public static int chok_state_title=0x7f0a013f;
        public static int city_count=0x7f0a0143;
        public static int city_name=0x7f0a0144;
        public static int click_to_read=0x7f0a0146;
        public static int closest_shabbat=0x7f0a014b;
        public static int color=0x7f0a014d;
        public static int compass_1=0x7f0a0150;
        public static int container=0x7f0a0155;
        public static int content=0x7f0a0156;
        public static int content_overlay_background=0x7f0a0159;
        public static int convertHeb=0x7f0a015c;
        public static int crown_icon=0x7f0a0164;
        public static int current_date=0x7f0a0166;
        public static int cw_actions=0x7f0a016a;
        public static int cw_back=0x7f0a016b;
        public static int cw_empty=0x7f0a016c;
        public static int cw_plus=0x7f0a016d;
        public static int cw_progress=0x7f0a016e;
        public static int cw_recycler=0x7f0a016f;
        public static int cw_refresh=0x7f0a0170;
        public static int cw_search=0x7f0a0171;
        public static int cw_share=0x7f0a0172;
        public static int cw_stat_burning_num=0x7f0a0173;
        public static int cw_stat_today_num=0x7f0a0174;
        public static int cw_stat_year_num=0x7f0a0175;
        public static int daf_shvoui=0x7f0a0176;
        public static int daf_yomi=0x7f0a0177;
        public static int daily_calendar=0x7f0a0178;
        public static int daily_torah_root=0x7f0a0179;
        public static int date=0x7f0a017c;
        public static int date_button=0x7f0a017d;
        public static int date_ona_benonit=0x7f0a017e;
        public static int date_picker=0x7f0a017f;
        public static int date_picker_container=0x7f0a0181;
        public static int date_veset=0x7f0a0182;
        public static int date_veset_haflaga=0x7f0a0183;
        public static int date_veset_hahodesh=0x7f0a0184;
        public static int date_yahrzeit=0x7f0a0185;
        public static int day=0x7f0a0186;
        public static int dayOfMonth=0x7f0a0187;
        public static int day_col=0x7f0a0188;
        public static int day_night_ona_benonit=0x7f0a0189;
        public static int day_night_veset_haflaga=0x7f0a018a;
        public static int day_night_veset_hahodesh=0x7f0a018b;
        public static int day_number=0x7f0a018c;
        public static int day_of_month=0x7f0a018d;
        public static int day_of_week=0x7f0a018e;
        public static int degrees=0x7f0a0193;
        public static int description=0x7f0a0196;
        public static int designer=0x7f0a019c;
        public static int details=0x7f0a019d;
        public static int details_list=0x7f0a019e;
        public static int developed_with=0x7f0a019f;
        public static int dialg_text=0x7f0a01a0;
        public static int dialog_cancel=0x7f0a01a2;
        public static int dialog_cancel_btn=0x7f0a01a3;
        public static int dialog_ok=0x7f0a01a4;
        public static int dialog_yes_btn=0x7f0a01a5;
        public static int divider=0x7f0a01ae;
        public static int divider1=0x7f0a01af;
        public static int divider2=0x7f0a01b0;
        public static int divider3=0x7f0a01b1;
        public static int dm_chrome=0x7f0a01b2;
        public static int dm_header=0x7f0a01b3;
        public static int dm_header_rule=0x7f0a01b4;
        public static int dm_hero_card=0x7f0a01b5;
        public static int dm_hero_cta=0x7f0a01b6;
        public static int dm_hero_detail=0x7f0a01b7;
        public static int dm_hero_kicker=0x7f0a01b8;
        public static int dm_hero_title=0x7f0a01b9;
        public static int dm_issue_card=0x7f0a01ba;
        public static int dm_issue_date=0x7f0a01bb;
        public static int dm_issue_edition=0x7f0a01bc;
        public static int dm_issue_meta_row=0x7f0a01bd;
        public static int dm_issue_title=0x7f0a01be;
        public static int dm_issue_week_chip=0x7f0a01bf;
        public static int dm_list=0x7f0a01c0;
        public static int dm_offline_notice=0x7f0a01c1;
        public static int dm_outline_button=0x7f0a01c2;
        public static int dm_outline_list=0x7f0a01c3;
        public static int dm_outline_page=0x7f0a01c4;
        public static int dm_outline_title=0x7f0a01c5;
        public static int dm_page_label=0x7f0a01c6;
        public static int dm_pdf=0x7f0a01c7;
        public static int dm_reader_error=0x7f0a01c8;
        public static int dm_reader_error_body=0x7f0a01c9;
        public static int dm_reader_header=0x7f0a01ca;
        public static int dm_reader_loading=0x7f0a01cb;
        public static int dm_reader_loading_title=0x7f0a01cc;
        public static int dm_reader_progress=0x7f0a01cd;
        public static int dm_reader_retry=0x7f0a01ce;
        public static int dm_reader_root=0x7f0a01cf;
        public static int dm_reader_rule=0x7f0a01d0;
        public static int dm_root=0x7f0a01d1;
        public static int dm_scrubber=0x7f0a01d2;
        public static int dm_search=0x7f0a01d3;
        public static int dm_search_box=0x7f0a01d4;
        public static int dm_search_clear=0x7f0a01d5;
        public static int dm_state=0x7f0a01d6;
        public static int dm_state_body=0x7f0a01d7;
        public static int dm_state_icon=0x7f0a01d8;
        public static int dm_state_retry=0x7f0a01d9;
        public static int dm_state_spinner=0x7f0a01da;
        public static int dm_state_title=0x7f0a01db;
        public static int dm_year_title=0x7f0a01dc;
        public static int done=0x7f0a01dd;
        public static int done_button=0x7f0a01de;
        public static int edit_text=0x7f0a01ee;
        public static int edt_author=0x7f0a01f0;
        public static int edt_question=0x7f0a01f1;
        public static int edt_subject=0x7f0a01f2;
        public static int empty_state=0x7f0a01f5;
        public static int empty_view=0x7f0a01f6;
        public static int enabled=0x7f0a01f7;
        public static int endTime=0x7f0a01f9;
        public static int end_event_spinner=0x7f0a01fb;
        public static int et_custom_message=0x7f0a0201;
        public static int et_title=0x7f0a0202;
        public static int ev_accent_bar=0x7f0a0203;
        public static int ev_age=0x7f0a0204;
        public static int ev_back_button=0x7f0a0205;
        public static int ev_btn_export=0x7f0a0206;
        public static int ev_btn_restore=0x7f0a0207;
        public static int ev_candle_pill=0x7f0a0208;
        public static int ev_card=0x7f0a0209;
        public static int ev_card_anniversary=0x7f0a020a;
        public static int ev_card_birthday=0x7f0a020b;
        public static int ev_card_yahrzeit=0x7f0a020c;
        public static int ev_chevron=0x7f0a020d;
        public static int ev_date=0x7f0a020e;
        public static int ev_empty_icon=0x7f0a020f;
        public static int ev_empty_message=0x7f0a0210;
        public static int ev_family_button=0x7f0a0211;
        public static int ev_header=0x7f0a0212;
        public static int ev_header_pill=0x7f0a0213;
        public static int ev_hebrew=0x7f0a0214;
        public static int ev_icon=0x7f0a0215;
        public static int ev_name=0x7f0a0216;
        public static int ev_qa_icon_yahrzeit=0x7f0a0217;
        public static int ev_section_count=0x7f0a0218;
        public static int ev_section_icon=0x7f0a0219;
        public static int ev_section_title=0x7f0a021a;
        public static int event_card=0x7f0a021b;
        public static int event_icon=0x7f0a021c;
        public static int event_meta=0x7f0a021d;
        public static int event_name=0x7f0a021e;
        public static int event_next=0x7f0a021f;
        public static int event_subtitle=0x7f0a0220;
        public static int event_title=0x7f0a0221;
        public static int events_text=0x7f0a0222;
        public static int events_time=0x7f0a0223;
        public static int expandable_root=0x7f0a0226;
        public static int fab_add=0x7f0a0228;
        public static int first=0x7f0a022e;
        public static int first_bracha=0x7f0a022f;
        public static int first_bracha_text=0x7f0a0230;
        public static int fragment_container=0x7f0a023d;
        public static int game_title=0x7f0a0241;
        public static int gem_breakdown=0x7f0a0242;
        public static int gem_breakdown_card=0x7f0a0243;
        public static int gem_breakdown_title=0x7f0a0244;
        public static int gem_clear=0x7f0a0245;
        public static int gem_empty=0x7f0a0246;
        public static int gem_hero=0x7f0a0247;
        public static int gem_letters_count=0x7f0a0248;
        public static int gem_methods=0x7f0a0249;
        public static int gem_share=0x7f0a024a;
        public static int generic_title=0x7f0a024b;
        public static int gregorianDateText=0x7f0a0253;
        public static int gregorian_birth_date=0x7f0a0254;
        public static int gregorian_day_of_month=0x7f0a0255;
        public static int gregorian_month_year=0x7f0a0256;
        public static int gregorian_parasha=0x7f0a0257;
        public static int gregorian_result_container=0x7f0a0258;
        public static int groupCard=0x7f0a0259;
        public static int groupChevron=0x7f0a025a;
        public static int groupCount=0x7f0a025b;
        public static int groupIcon=0x7f0a025c;
        public static int group_name=0x7f0a025e;
        public static int group_role=0x7f0a025f;
        public static int guideline_header=0x7f0a0263;
        public static int haftara=0x7f0a0264;
        public static int halacha_card=0x7f0a0265;
        public static int halacha_count=0x7f0a0266;
        public static int halacha_lines=0x7f0a0267;
        public static int halacha_yomit=0x7f0a0268;
        public static int harambam=0x7f0a0269;
        public static int hc_status_scrim=0x7f0a026b;
        public static int hc_web_error=0x7f0a026c;
        public static int hc_web_error_message=0x7f0a026d;
        public static int hc_web_error_retry=0x7f0a026e;
        public static int hc_web_error_title=0x7f0a026f;
        public static int hc_web_loading=0x7f0a0270;
        public static int hc_web_progress=0x7f0a0271;
        public static int header=0x7f0a0272;
        public static int header_back=0x7f0a0273;
        public static int header_bar=0x7f0a0274;
        public static int header_gold_rule=0x7f0a0275;
        public static int header_menu=0x7f0a0276;
        public static int header_save=0x7f0a0277;
        public static int header_text=0x7f0a0278;
        public static int header_title=0x7f0a0279;
        public static int header_today_button=0x7f0a027a;
        public static int heading=0x7f0a027b;
        public static int hebcal_chrome=0x7f0a027c;
        public static int hebcal_close=0x7f0a027d;
        public static int hebcal_root=0x7f0a027e;
        public static int hebcal_title=0x7f0a027f;
        public static int hebcal_web_host=0x7f0a0280;
        public static int hebcal_webview=0x7f0a0281;
        public static int hebgreg_root=0x7f0a0282;
        public static int hebrewDate=0x7f0a0283;
        public static int hebrewDateText=0x7f0a0284;
        public static int hebrew_date=0x7f0a0285;
        public static int hebrew_day=0x7f0a0286;
        public static int hebrew_day_only=0x7f0a0287;
        public static int hebrew_format_hint=0x7f0a0288;
        public static int hebrew_full_date=0x7f0a0289;
        public static int hebrew_month=0x7f0a028a;
        public static int hebrew_month_only=0x7f0a028b;
        public static int hebrew_parasha_only=0x7f0a028c;
        public static int hebrew_split_card_container=0x7f0a028d;
        public static int hebrew_year=0x7f0a028e;
        public static int hebrew_year_only=0x7f0a028f;
        public static int hero_daily=0x7f0a0290;
        public static int hero_date=0x7f0a0291;
        public static int hero_greg=0x7f0a0292;
        public static int hero_heb=0x7f0a0293;
        public static int hero_parsha=0x7f0a0294;
        public static int hero_sticky=0x7f0a0295;
        public static int hero_tahanun=0x7f0a0296;
        public static int hero_tahanun_icon=0x7f0a0297;
        public static int hero_tahanun_label=0x7f0a0298;
        public static int hero_title=0x7f0a0299;
        public static int hero_zmanim=0x7f0a029a;
        public static int hero_zmanim_icon=0x7f0a029b;
        public static int holiday_actions=0x7f0a029f;
        public static int holidaysRecyclerView=0x7f0a02a0;
        public static int holidays_button=0x7f0a02a1;
        public static int holy_day_name=0x7f0a02a2;
        public static int icon=0x7f0a02aa;
        public static int iconChip=0x7f0a02ab;
        public static int iconType=0x7f0a02ac;
        public static int icon_background=0x7f0a02ad;
        public static int icon_container=0x7f0a02ae;
        public static int icon_frame=0x7f0a02af;
        public static int image=0x7f0a02b5;
        public static int image_compass=0x7f0a02b6;
        public static int img_group_chevron=0x7f0a02b7;
        public static int imgv_avatar=0x7f0a02b8;
        public static int imgv_button_back=0x7f0a02b9;

        public static int imgv_button_forward = 0x7f0a02ba;

        public static int imgv_button_open_browser = 0x7f0a02bb;

        public static int imgv_button_reload = 0x7f0a02bc;

        public static int imgv_calendar_button = 0x7f0a02bd;

        public static int imgv_fireworks = 0x7f0a02be;

        public static int imgv_map_select = 0x7f0a02bf;

        public static int imgv_share = 0x7f0a02c0;

        public static int info = 0x7f0a02c5;

        public static int info_subscription = 0x7f0a02c6;

        public static int instructions = 0x7f0a02c7;

        public static int intro_done_title = 0x7f0a02c8;

        public static int intro_flipper = 0x7f0a02c9;

        public static int intro_greg_date = 0x7f0a02ca;

        public static int intro_heb_date = 0x7f0a02cb;

        public static int intro_logo = 0x7f0a02cc;

        public static int intro_perm_title = 0x7f0a02cd;

        public static int intro_point_1 = 0x7f0a02ce;

        public static int intro_point_2 = 0x7f0a02cf;

        public static int intro_point_3 = 0x7f0a02d0;

        public static int intro_points = 0x7f0a02d1;

        public static int intro_progress = 0x7f0a02d2;

        public static int intro_rule = 0x7f0a02d3;

        public static int item_arrow = 0x7f0a02d8;

        public static int item_icon = 0x7f0a02d9;

        public static int item_title = 0x7f0a02da;

        public static int ivIntroIcon = 0x7f0a02dc;

        public static int kotel_row_check = 0x7f0a02e0;

        public static int kotel_row_desc = 0x7f0a02e1;

        public static int kotel_row_title = 0x7f0a02e2;

        public static int kv_key = 0x7f0a02e3;

        public static int kv_value = 0x7f0a02e4;

        public static int label = 0x7f0a02e5;

        public static int label_list_sample_rfab = 0x7f0a02e6;

        public static int label_list_sample_rfal = 0x7f0a02e7;

        public static int law_of_menstruation = 0x7f0a02ea;

        public static int layout = 0x7f0a02eb;

        public static int layoutAlertTime = 0x7f0a02ec;

        public static int layoutChoices = 0x7f0a02ed;

        public static int layoutChooseCalendar = 0x7f0a02ee;

        public static int layoutChooseDate = 0x7f0a02ef;

        public static int layoutChooseType = 0x7f0a02f0;

        public static int layoutHebrewDates = 0x7f0a02f1;

        public static int layoutHours = 0x7f0a02f2;

        public static int layoutNotificationState = 0x7f0a02f3;

        public static int layoutNotificationsCenter = 0x7f0a02f4;

        public static int layoutNumberYears = 0x7f0a02f5;

        public static int layoutRepeat = 0x7f0a02f6;

        public static int layoutSefariaItems = 0x7f0a02f7;

        public static int layoutSunset = 0x7f0a02f8;

        public static int layout_compass = 0x7f0a02f9;

        public static int layout_sefaria = 0x7f0a02fa;

        public static int layout_zmanim = 0x7f0a02fb;

        public static int leap_year = 0x7f0a02fc;

        public static int left_button_container = 0x7f0a02ff;

        public static int left_margin = 0x7f0a0300;

        public static int left_text = 0x7f0a0301;

        public static int letter_char = 0x7f0a0308;

        public static int letter_value = 0x7f0a0309;

        public static int light_pill = 0x7f0a030b;

        public static int light_pill_label = 0x7f0a030c;

        public static int linearLayout = 0x7f0a0310;

        public static int link_learn_more = 0x7f0a0311;

        public static int link_text = 0x7f0a0312;

        public static int list = 0x7f0a0313;

        public static int listEvents = 0x7f0a0314;

        public static int listGroups = 0x7f0a0315;

        public static int listMembers = 0x7f0a0316;

        public static int listPrayers = 0x7f0a0318;

        public static int listProperties = 0x7f0a0319;

        public static int list_container = 0x7f0a031a;

        public static int list_zmanim = 0x7f0a031c;

        public static int liveBottom = 0x7f0a031d;

        public static int liveCommunity = 0x7f0a031e;

        public static int liveDot = 0x7f0a031f;

        public static int loading_progress_bar = 0x7f0a0320;

        public static int location = 0x7f0a0322;

        public static int location_banner = 0x7f0a0323;

        public static int location_date = 0x7f0a0324;

        public static int lottie_animation = 0x7f0a0327;

        public static int main = 0x7f0a032b;

        public static int manage_row = 0x7f0a032c;

        public static int map_button = 0x7f0a032e;

        public static int map_button_legacy = 0x7f0a032f;

        public static int map_button_with_pois = 0x7f0a0330;

        public static int map_button_with_style = 0x7f0a0331;

        public static int media_control = 0x7f0a034d;

        public static int member_icon = 0x7f0a034e;

        public static int member_name = 0x7f0a034f;

        public static int member_pill = 0x7f0a0350;

        public static int member_role = 0x7f0a0351;

        public static int members_row = 0x7f0a0352;

        public static int members_row_label = 0x7f0a0353;

        public static int menu_bottom_margin = 0x7f0a0355;

        public static int menu_container = 0x7f0a0356;

        public static int menu_top_margin = 0x7f0a0357;

        public static int message_card = 0x7f0a0359;

        public static int message_content = 0x7f0a035a;

        public static int message_date = 0x7f0a035b;

        public static int message_icon = 0x7f0a035c;

        public static int message_location = 0x7f0a035d;

        public static int message_title = 0x7f0a035e;

        public static int method_name = 0x7f0a035f;

        public static int method_value = 0x7f0a0360;

        public static int mishna = 0x7f0a0363;

        public static int molad_about = 0x7f0a0364;

        public static int molad_back = 0x7f0a0365;

        public static int molad_common_value = 0x7f0a0366;

        public static int molad_month_title = 0x7f0a0367;

        public static int molad_moon = 0x7f0a0368;

        public static int molad_old_value = 0x7f0a0369;

        public static int molad_prayer_hachodesh = 0x7f0a036a;

        public static int molad_prayer_levana = 0x7f0a036b;

        public static int molad_root = 0x7f0a036c;

        public static int molad_times_card = 0x7f0a036d;

        public static int month = 0x7f0a036e;

        public static int month_year = 0x7f0a0375;

        public static int more = 0x7f0a0376;

        public static int name = 0x7f0a0393;

        public static int name_input = 0x7f0a0394;

        public static int name_sub = 0x7f0a0395;

        public static int name_to_calculate = 0x7f0a0396;

        public static int nested_scroll_view_web_prayers = 0x7f0a03a1;

        public static int nightfall_time = 0x7f0a03a5;

        public static int no_events = 0x7f0a03a8;

        public static int not_now = 0x7f0a03ac;

        public static int notification_state = 0x7f0a03b0;

        public static int nowCard = 0x7f0a03b1;

        public static int nowDeadline = 0x7f0a03b2;

        public static int nowIcon = 0x7f0a03b3;

        public static int nowTitle = 0x7f0a03b4;

        public static int np_day = 0x7f0a03b6;

        public static int np_month = 0x7f0a03b7;

        public static int np_year = 0x7f0a03b8;

        public static int num_clear = 0x7f0a03b9;

        public static int numerology_chain = 0x7f0a03ba;

        public static int numerology_chain_card = 0x7f0a03bb;

        public static int numerology_chain_title = 0x7f0a03bc;

        public static int numerology_empty = 0x7f0a03bd;

        public static int numerology_hero = 0x7f0a03be;

        public static int numerology_master = 0x7f0a03bf;

        public static int numerology_number = 0x7f0a03c0;

        public static int numerology_reading = 0x7f0a03c1;

        public static int numerology_share = 0x7f0a03c2;

        public static int ok_button = 0x7f0a03c7;

        public static int overlay_background = 0x7f0a03df;

        public static int pager = 0x7f0a03e2;

        public static int parasha = 0x7f0a03e4;

        public static int parasha_hashavua = 0x7f0a03e5;

        public static int parasha_hashavua_big = 0x7f0a03e6;

        public static int parasha_hashavua_block = 0x7f0a03e7;

        public static int parasha_hero = 0x7f0a03e8;

        public static int parasha_hero_cta = 0x7f0a03e9;

        public static int parasha_hero_eyebrow = 0x7f0a03ea;

        public static int parasha_hero_meta = 0x7f0a03eb;

        public static int parasha_hero_name = 0x7f0a03ec;

        public static int parasha_row = 0x7f0a03ed;

        public static int parasha_row_badge = 0x7f0a03ee;

        public static int parasha_row_bar = 0x7f0a03ef;

        public static int parasha_row_chev = 0x7f0a03f0;

        public static int parasha_row_icon = 0x7f0a03f1;

        public static int parasha_row_idx = 0x7f0a03f2;

        public static int parasha_row_name = 0x7f0a03f3;

        public static int parasha_row_tile = 0x7f0a03f4;

        public static int parasha_section_count = 0x7f0a03f5;

        public static int parasha_section_name = 0x7f0a03f6;

        public static int parasha_title = 0x7f0a03f7;

        public static int pasuk = 0x7f0a03fd;

        public static int pb = 0x7f0a0400;

        public static int pb_load_calendar = 0x7f0a0401;

        public static int pb_load_web_page = 0x7f0a0402;

        public static int perm_action = 0x7f0a0405;

        public static int perm_body = 0x7f0a0406;

        public static int perm_icon = 0x7f0a0407;

        public static int perm_root = 0x7f0a0408;

        public static int perm_title = 0x7f0a0409;

        public static int permission_button = 0x7f0a040a;

        public static int permission_state = 0x7f0a040b;

        public static int place_action_call = 0x7f0a040d;

        public static int place_action_navigate = 0x7f0a040e;

        public static int place_address = 0x7f0a040f;

        public static int place_card = 0x7f0a0410;

        public static int place_distance = 0x7f0a0411;

        public static int place_meta_row = 0x7f0a0412;

        public static int place_name = 0x7f0a0413;

        public static int place_nusach = 0x7f0a0414;

        public static int places_chips = 0x7f0a0428;

        public static int places_chips_scroll = 0x7f0a0429;

        public static int places_container = 0x7f0a042a;

        public static int places_list = 0x7f0a042b;

        public static int places_location_hint = 0x7f0a042c;

        public static int places_search = 0x7f0a042d;

        public static int places_search_icon = 0x7f0a042e;

        public static int plan_monthly = 0x7f0a042f;

        public static int plan_yearly = 0x7f0a0430;

        public static int plans_progress = 0x7f0a0431;

        public static int plans_retry = 0x7f0a0432;

        public static int plans_status = 0x7f0a0433;

        public static int plans_status_text = 0x7f0a0434;

        public static int please_note = 0x7f0a0436;

        public static int plus_button = 0x7f0a0437;

        public static int point = 0x7f0a0438;

        public static int prayersSupportStrip = 0x7f0a043c;

        public static int pro_badge = 0x7f0a0441;

        public static int progress = 0x7f0a0442;

        public static int progressBar = 0x7f0a0443;

        public static int progress_bar_question = 0x7f0a0444;

        public static int pub_date = 0x7f0a0448;

        public static int quickAccessContainer = 0x7f0a0449;

        public static int quickAccessScrollView = 0x7f0a044a;

        public static int quickAccessTitle = 0x7f0a044b;

        public static int quickAccessView = 0x7f0a044c;

        public static int rabbiAriFabContainer = 0x7f0a044d;

        public static int rabbiAriImage = 0x7f0a044e;

        public static int radio_after = 0x7f0a0450;

        public static int radio_before = 0x7f0a0451;

        public static int rambam_yomi_3 = 0x7f0a0452;

        public static int readButton = 0x7f0a0454;

        public static int recycler = 0x7f0a0456;

        public static int remind_me = 0x7f0a0458;

        public static int reminder_title = 0x7f0a0459;

        public static int repeat_chevron = 0x7f0a045a;

        public static int result = 0x7f0a045d;

        public static int results = 0x7f0a045f;

        public static int retry_button = 0x7f0a0461;

        public static int right_button_container = 0x7f0a046b;

        public static int right_margin = 0x7f0a046d;

        public static int right_text = 0x7f0a046f;

        public static int root = 0x7f0a0470;

        public static int root_layout = 0x7f0a0471;

        public static int roshChodesh = 0x7f0a0472;

        public static int row_calendar = 0x7f0a0475;

        public static int row_date = 0x7f0a0476;

        public static int row_location = 0x7f0a0479;

        public static int row_notification = 0x7f0a047a;

        public static int row_notifications = 0x7f0a047b;

        public static int row_time = 0x7f0a047d;

        public static int rv_rabi_questions = 0x7f0a0480;

        public static int rv_rabi_questions_pending = 0x7f0a0481;

        public static int sample_textview = 0x7f0a0482;

        public static int saturday = 0x7f0a0484;

        public static int save_button = 0x7f0a0485;

        public static int school_vacation = 0x7f0a048a;

        public static int scroll_container = 0x7f0a0490;

        public static int scroll_features = 0x7f0a0491;

        public static int search = 0x7f0a0494;

        public static int search_box = 0x7f0a0497;

        public static int search_button = 0x7f0a0498;

        public static int search_clear = 0x7f0a0499;

        public static int search_field = 0x7f0a049c;

        public static int search_rabbi_questions = 0x7f0a04a1;

        public static int second = 0x7f0a04a5;

        public static int second_bracha = 0x7f0a04a6;

        public static int second_bracha_text = 0x7f0a04a7;

        public static int sectionTitle = 0x7f0a04a8;

        public static int sefaria_close = 0x7f0a04ab;

        public static int sefaria_date = 0x7f0a04ac;

        public static int select_menu = 0x7f0a04ae;

        public static int select_menu_container = 0x7f0a04af;

        public static int selected_mode = 0x7f0a04b1;

        public static int send_feedback = 0x7f0a04b3;

        public static int set_date = 0x7f0a04b4;

        public static int set_date_chevron = 0x7f0a04b5;

        public static int settings_container = 0x7f0a04b6;

        public static int share_btn = 0x7f0a04b7;

        public static int sheet_actions = 0x7f0a04ba;

        public static int sheet_call = 0x7f0a04bb;

        public static int sheet_name = 0x7f0a04bc;

        public static int sheet_navigate = 0x7f0a04bd;

        public static int sheet_nusach = 0x7f0a04be;

        public static int sheet_privacy_note = 0x7f0a04bf;

        public static int sheet_rows = 0x7f0a04c0;

        public static int sheet_share = 0x7f0a04c1;

        public static int shkia = 0x7f0a04c2;

        public static int show_name = 0x7f0a04c7;

        public static int show_time = 0x7f0a04c8;

        public static int simple_header = 0x7f0a04c9;

        public static int spinnerDays = 0x7f0a04db;

        public static int spinner_container = 0x7f0a04dc;

        public static int startTime = 0x7f0a04ea;

        public static int state_button = 0x7f0a04ee;

        public static int status_bar_spacer = 0x7f0a04f2;

        public static int sticky_badge = 0x7f0a04f3;

        public static int subTitle = 0x7f0a04f7;

        public static int sunrise_time = 0x7f0a04fa;

        public static int sunset_group = 0x7f0a04fb;

        public static int sunset_label = 0x7f0a04fc;

        public static int supportStripSubtitle = 0x7f0a04fe;

        public static int supportStripTitle = 0x7f0a04ff;

        public static int swipe_refresh = 0x7f0a0500;

        public static int switch_eve = 0x7f0a0502;

        public static int switch_repeat = 0x7f0a0503;

        public static int tanakh = 0x7f0a0514;

        public static int task_arrow = 0x7f0a0515;

        public static int task_icon = 0x7f0a0516;

        public static int task_title = 0x7f0a0517;

        public static int tasksSymbol = 0x7f0a0518;

        public static int tasks_list = 0x7f0a0519;

        public static int tehillim_back = 0x7f0a051a;

        public static int tehillim_banner = 0x7f0a051b;

        public static int tehillim_done = 0x7f0a051c;

        public static int tehillim_root = 0x7f0a051d;

        public static int tehillim_spinner = 0x7f0a051e;

        public static int tehillim_status_scrim = 0x7f0a051f;

        public static int tehillim_web = 0x7f0a0520;

        public static int tehillim_web_holder = 0x7f0a0521;

        public static int text = 0x7f0a0523;

        public static int third = 0x7f0a0533;

        public static int tile_count = 0x7f0a0534;

        public static int tile_eternal_chip = 0x7f0a0535;

        public static int tile_eyebrow = 0x7f0a0536;

        public static int tile_flame = 0x7f0a0537;

        public static int tile_memory = 0x7f0a0538;

        public static int tile_name = 0x7f0a0539;

        public static int tile_root = 0x7f0a053a;

        public static int tile_time = 0x7f0a053b;

        public static int time = 0x7f0a053c;

        public static int time_unit_line = 0x7f0a053d;

        public static int timer = 0x7f0a053e;

        public static int title = 0x7f0a053f;

        public static int titleText = 0x7f0a0541;

        public static int title_yahrzeit = 0x7f0a0543;

        public static int today = 0x7f0a0544;

        public static int today_button = 0x7f0a0545;

        public static int toggle_group = 0x7f0a0547;

        public static int toolbar = 0x7f0a0548;

        public static int topLine = 0x7f0a054a;

        public static int torah_portion = 0x7f0a054d;

        public static int torah_portion_big = 0x7f0a054e;

        public static int torah_portion_block = 0x7f0a054f;

        public static int torah_portion_small = 0x7f0a0550;

        public static int total_times = 0x7f0a0551;

        public static int turn_on_off = 0x7f0a055e;

        public static int tvBottomHolidayName = 0x7f0a055f;

        public static int tvIntroBody = 0x7f0a0560;

        public static int tvIntroTitle = 0x7f0a0561;

        public static int tv_add_cal = 0x7f0a0562;

        public static int tv_answer = 0x7f0a0563;

        public static int tv_answer_date = 0x7f0a0564;

        public static int tv_answer_label = 0x7f0a0565;

        public static int tv_ask_rabi = 0x7f0a0566;

        public static int tv_ask_rabi_count = 0x7f0a0567;

        public static int tv_ask_rabi_pending = 0x7f0a0568;

        public static int tv_author_counter = 0x7f0a0569;

        public static int tv_author_label = 0x7f0a056a;

        public static int tv_before_after = 0x7f0a056b;

        public static int tv_calendar_value = 0x7f0a056c;

        public static int tv_cancel = 0x7f0a056d;

        public static int tv_chip = 0x7f0a056e;

        public static int tv_date = 0x7f0a056f;

        public static int tv_date_value = 0x7f0a0570;

        public static int tv_delete = 0x7f0a0572;

        public static int tv_eve_state = 0x7f0a0573;

        public static int tv_footer = 0x7f0a0574;

        public static int tv_group_count = 0x7f0a0575;

        public static int tv_group_title = 0x7f0a0576;

        public static int tv_hamazon_ashkenaz = 0x7f0a0577;

        public static int tv_hamazon_hamizrach = 0x7f0a0578;

        public static int tv_hamazon_sefard = 0x7f0a0579;

        public static int tv_header = 0x7f0a057a;

        public static int tv_left = 0x7f0a057b;

        public static int tv_monthly_price = 0x7f0a057c;

        public static int tv_monthly_title = 0x7f0a057d;

        public static int tv_ok_with_ads = 0x7f0a057e;

        public static int tv_question = 0x7f0a057f;

        public static int tv_question_counter = 0x7f0a0580;

        public static int tv_question_label = 0x7f0a0581;

        public static int tv_rabi_name = 0x7f0a0582;

        public static int tv_repeat_state = 0x7f0a0583;

        public static int tv_right = 0x7f0a0584;

        public static int tv_sub = 0x7f0a0585;

        public static int tv_subject = 0x7f0a0586;

        public static int tv_subject_counter = 0x7f0a0587;

        public static int tv_subject_label = 0x7f0a0588;

        public static int tv_support_description = 0x7f0a0589;

        public static int tv_support_title = 0x7f0a058a;

        public static int tv_support_you = 0x7f0a058b;

        public static int tv_time_value = 0x7f0a058c;

        public static int tv_title = 0x7f0a058d;

        public static int tv_yearly_price = 0x7f0a058e;

        public static int tv_yearly_sub = 0x7f0a058f;

        public static int tv_yearly_title = 0x7f0a0590;

        public static int type_spinner = 0x7f0a0591;

        public static int tzais = 0x7f0a0592;

        public static int unread_indicator = 0x7f0a0596;

        public static int until_date_text = 0x7f0a0597;

        public static int until_line = 0x7f0a0598;

        public static int up_count = 0x7f0a059a;

        public static int up_sub = 0x7f0a059b;

        public static int up_title = 0x7f0a059c;

        public static int up_unit = 0x7f0a059d;

        public static int value = 0x7f0a059f;

        public static int valueChooseCalendar = 0x7f0a05a0;

        public static int valueChooseDate = 0x7f0a05a1;

        public static int valueHebrewDates = 0x7f0a05a2;

        public static int valueNumberYears = 0x7f0a05a3;

        public static int valueRepeat = 0x7f0a05a4;

        public static int valueSelectType = 0x7f0a05a5;

        public static int valueSunset = 0x7f0a05a6;

        public static int valueYizkorDates = 0x7f0a05a7;

        public static int version_card = 0x7f0a05a8;

        public static int version_name = 0x7f0a05a9;

        public static int video = 0x7f0a05ac;

        public static int view_flipper = 0x7f0a05ad;

        public static int volume_seek_bar = 0x7f0a05b8;

        public static int w_candle = 0x7f0a05b9;

        public static int w_countdown = 0x7f0a05ba;

        public static int w_day = 0x7f0a05bb;

        public static int w_extra = 0x7f0a05bc;

        public static int w_ic1 = 0x7f0a05bd;

        public static int w_ic2 = 0x7f0a05be;

        public static int w_ic3 = 0x7f0a05bf;

        public static int w_ic4 = 0x7f0a05c0;

        public static int w_monthyear = 0x7f0a05c1;

        public static int w_omer = 0x7f0a05c2;

        public static int w_parasha = 0x7f0a05c3;

        public static int w_row_candle = 0x7f0a05c4;

        public static int w_row_extra = 0x7f0a05c5;

        public static int w_row_omer = 0x7f0a05c6;

        public static int w_row_parasha = 0x7f0a05c7;

        public static int w_subline = 0x7f0a05c8;

        public static int w_tic1 = 0x7f0a05c9;

        public static int w_tic2 = 0x7f0a05ca;

        public static int w_tic3 = 0x7f0a05cb;

        public static int w_tic4 = 0x7f0a05cc;

        public static int w_tic5 = 0x7f0a05cd;

        public static int w_tic6 = 0x7f0a05ce;

        public static int w_trow1 = 0x7f0a05cf;

        public static int w_trow2 = 0x7f0a05d0;

        public static int w_trow3 = 0x7f0a05d1;

        public static int w_trow4 = 0x7f0a05d2;

        public static int w_trow5 = 0x7f0a05d3;

        public static int w_trow6 = 0x7f0a05d4;

        public static int w_ttxt1 = 0x7f0a05d5;

        public static int w_ttxt2 = 0x7f0a05d6;

        public static int w_ttxt3 = 0x7f0a05d7;

        public static int w_ttxt4 = 0x7f0a05d8;

        public static int w_ttxt5 = 0x7f0a05d9;

        public static int w_ttxt6 = 0x7f0a05da;

        public static int w_weekday = 0x7f0a05db;

        public static int web_host = 0x7f0a05dc;

        public static int webview = 0x7f0a05dd;

        public static int week_range = 0x7f0a05de;

        public static int whatsapp = 0x7f0a05e0;

        public static int wikipedia = 0x7f0a05e2;

        public static int world_zmanim = 0x7f0a05e6;

        public static int year = 0x7f0a05ed;

        public static int zman_icon_chip = 0x7f0a05ef;

        public static int zman_name = 0x7f0a05f0;

        public static int zman_reiya = 0x7f0a05f1;

        public static int zman_value = 0x7f0a05f2;

        public static int zmanim_count = 0x7f0a05f3;

        public static int zmanim_date = 0x7f0a05f4;

        public static int zmanim_title = 0x7f0a05f5;

        public static int zodiac = 0x7f0a05f6;

        public static int zodiac_container = 0x7f0a05f7;

        public static int zriha = 0x7f0a05f8;
        private id() {}
    }
    public static final class integer {

        public static int arrow_scale_x           = 0x7f0b0003;
        public static int cal2_grid_pct_sw320     = 0x7f0b0005;
        public static int cal2_grid_pct_sw360     = 0x7f0b0006;
        public static int cal2_grid_pct_sw393     = 0x7f0b0007;
        public static int cal2_grid_pct_sw411     = 0x7f0b0008;
        public static int cal2_grid_pct_sw440     = 0x7f0b0009;
        public static int cal2_grid_pct_sw600     = 0x7f0b000a;
        private integer() {}
    }
    public static final class layout {

        public static int activity_add_event                  = 0x7f0d001c;
        public static int activity_add_family_event           = 0x7f0d001d;
        public static int activity_add_reminder               = 0x7f0d001e;
        public static int activity_add_reminder_v2            = 0x7f0d001f;
        public static int activity_add_zman_alert             = 0x7f0d0020;
        public static int activity_ask_the_rabbi              = 0x7f0d0021;
        public static int activity_bar_mitzvah                = 0x7f0d0022;
        public static int activity_calendar_agenda            = 0x7f0d0023;
        public static int activity_candle_detail              = 0x7f0d0024;
        public static int activity_candle_wall                = 0x7f0d0025;
        public static int activity_candle_webview             = 0x7f0d0026;
        public static int activity_chok_list                  = 0x7f0d0027;
        public static int activity_chok_reader                = 0x7f0d0028;
        public static int activity_community_web                 = 0x7f0d0029;
        public static int activity_compass2                 = 0x7f0d002a;
        public static int activity_daily_torah              = 0x7f0d002b;
        public static int activity_dialog_box               = 0x7f0d002c;
        public static int activity_dvar_malchus             = 0x7f0d002d;
        public static int activity_dvar_malchus_reader      = 0x7f0d002e;
        public static int activity_edit_text_dialog         = 0x7f0d002f;
        public static int activity_event_manager            = 0x7f0d0030;
        public static int activity_expandable_list          = 0x7f0d0031;
        public static int activity_family_calendars         = 0x7f0d0032;
        public static int activity_family_group_detail      = 0x7f0d0033;
        public static int activity_family_members              = 0x7f0d0034;
        public static int activity_hamotzi                  = 0x7f0d0035;
        public static int activity_hebcal_web               = 0x7f0d0036;
        public static int activity_hebrew_gregorian         = 0x7f0d0037;
        public static int activity_holidays                  = 0x7f0d0038;
        public static int activity_inbox_list                = 0x7f0d0039;

        public static int activity_list                      = 0x7f0d003a;
        public static int activity_list_event_results      = 0x7f0d003b;
        public static int activity_list_new          = 0x7f0d003c;

        public static int activity_live_kotel          = 0x7f0d003d;
        public static int activity_main          = 0x7f0d003e;
        public static int activity_message_detail          = 0x7f0d003f;
        public static int activity_molad_v2          = 0x7f0d0040;

        public static int activity_my                  = 0x7f0d0041;


        public static int activity_place_details          = 0x7f0d0042;
        public static int activity_place_sheet          = 0x7f0d0043;
        public static int activity_places_list          = 0x7f0d0044;
        public static int activity_prayers_web                  = 0x7f0d0045;
        public static int activity_rabi_ask_question            = 0x7f0d0046;
        public static int activity_rabi_question_answer         = 0x7f0d0047;
        public static int activity_radio                        = 0x7f0d0048;
        public static int activity_reminders_list_v2                        = 0x7f0d0049;
        public static int activity_repeat_window                        = 0x7f0d004a;
        public static int activity_search_categories_list       = 0x7f0d004b;
        public static int activity_search_list                  = 0x7f0d004c;
        public static int activity_select_alert_days = 0x7f0d004d;
        public static int activity_select_list      = 0x7f0d004e;
        public static int activity_splash                 = 0x7f0d004f;
        public static int activity_stickers               = 0x7f0d0050;
        public static int activity_support                 = 0x7f0d0051;
        public static int activity_tahara                 = 0x7f0d0052;
        public static int activity_tahara_result          = 0x7f0d0053;
        public static int activity_tehillim_reader                 = 0x7f0d0054;
        public static int activity_vacation_details       = 0x7f0d0055;
        public static int activity_yahrzeits              = 0x7f0d0056;

        public static int agenda_hero_v2                 = 0x7f0d0058;
        public static int agenda_row_v2                 = 0x7f0d0059;
        public static int agenda_upcoming_v2                 = 0x7f0d005a;
        public static int askrabbi_row_pending            = 0x7f0d005b;
        public static int askrabbi_row_question           = 0x7f0d005c;
        public static int askrabbi_skeleton_row           = 0x7f0d005d;

        public static int brachot_guide_dialog = 0x7f0d005e;
        public static int brachot_guide_item = 0x7f0d005f;


        public static int calendar_cell_v2 = 0x7f0d0062;
        public static int calendar_column = 0x7f0d0063;
        public static int chok_row_hero                = 0x7f0d0064;
        public static int chok_row_parsha                = 0x7f0d0065;
        public static int daily_torah_item                = 0x7f0d0069;

        public static int dialog_app_subscription_layout                = 0x7f0d0079;
        public static int dialog_birkat_hamazon_layout                = 0x7f0d007a;
        public static int dialog_hebrew_date_picker                = 0x7f0d007b;
        public static int dialog_hebrewdate_picker                = 0x7f0d007c;
        public static int dialog_layout                = 0x7f0d007d;

        public static int dm_row_credit = 0x7f0d007e;
        public static int dm_row_hero = 0x7f0d007f;
        public static int dm_row_issue = 0x7f0d0080;
        public static int dm_row_outline = 0x7f0d0081;
        public static int dm_row_year = 0x7f0d0082;
        public static int dm_sheet_outline = 0x7f0d0083;
        public static int fragment_calendar                = 0x7f0d0085;
        public static int fragment_calendar_v2                 = 0x7f0d0086;
        public static int fragment_date_convert                = 0x7f0d0087;
        public static int fragment_kaka                = 0x7f0d0088;
        public static int fragment_list                = 0x7f0d0089;
        public static int fragment_prayers             = 0x7f0d008a;
        public static int fragment_sldier = 0x7f0d008b;
        public static int fragment_weekly_repeat       = 0x7f0d008c;
        public static int fragment_zmaney_hayom                = 0x7f0d008d;
        public static int gematria_activity            = 0x7f0d008e;
        public static int general_list_row                = 0x7f0d008f;
        public static int general_list_row_card                = 0x7f0d0090;
        public static int header_date_convert                = 0x7f0d0091;
        public static int hiloula_list_row             = 0x7f0d0092;
        public static int holyday_list_row             = 0x7f0d0093;


        public static int intro_layout             = 0x7f0d0099;
        public static int item_agenda_event = 0x7f0d009a;
        public static int item_agenda_week_header = 0x7f0d009b;
        public static int item_center_group_v2 = 0x7f0d009c;
        public static int item_center_header_v2 = 0x7f0d009d;
        public static int item_ev_actions = 0x7f0d009e;
        public static int item_ev_empty = 0x7f0d009f;
        public static int item_ev_event = 0x7f0d00a0;
        public static int item_ev_section_header = 0x7f0d00a1;
        public static int item_halacha_menu = 0x7f0d00a2;
        public static int item_holiday_simple = 0x7f0d00a3;
        public static int item_prayer = 0x7f0d00a4;
        public static int item_reminder_v2 = 0x7f0d00a5;
        public static int item_siddur_now_card = 0x7f0d00a6;
        public static int item_siddur_section_header = 0x7f0d00a7;
        public static int item_sidur_chips = 0x7f0d00a8;
        public static int item_sidur_group = 0x7f0d00a9;
        public static int item_wall_stats_header = 0x7f0d00aa;
        public static int item_wall_tile = 0x7f0d00ab;
        public static int item_zmanim = 0x7f0d00ac;
        public static int item_zmanim_menu = 0x7f0d00ad;
        public static int kotel_camera_row                = 0x7f0d00ae;
        public static int layout_add_place             = 0x7f0d00af;
        public static int layout_add_zmanim_alert             = 0x7f0d00b0;
        public static int layout_ask_the_rabi             = 0x7f0d00b1;
        public static int layout_checkbox             = 0x7f0d00b2;
        public static int layout_convert             = 0x7f0d00b3;
        public static int layout_header             = 0x7f0d00b4;
        public static int layout_header_recurring_event             = 0x7f0d00b5;
        public static int layout_header_result_event             = 0x7f0d00b6;
        public static int layout_hebrewdate_picker             = 0x7f0d00b7;
        public static int layout_hiloula_options             = 0x7f0d00b8;
        public static int layout_info_add_place             = 0x7f0d00b9;
        public static int layout_invite_friends             = 0x7f0d00ba;
        public static int layout_item_family_event             = 0x7f0d00bb;
        public static int layout_item_family_group             = 0x7f0d00bc;
        public static int layout_item_family_member             = 0x7f0d00bd;
        public static int layout_item_option             = 0x7f0d00be;
        public static int layout_item_reccuring_event             = 0x7f0d00bf;
        public static int layout_item_result_event             = 0x7f0d00c0;
        public static int layout_item_sefaria             = 0x7f0d00c1;
        public static int layout_more_header             = 0x7f0d00c2;
        public static int layout_pdf_viewer             = 0x7f0d00c3;
        public static int layout_place_property             = 0x7f0d00c4;
        public static int layout_purchase_bottom_sheet = 0x7f0d00c5;

        public static int layout_purchase_subscription             = 0x7f0d00c6;
        public static int layout_quick_access             = 0x7f0d00c7;

        public static int layout_set_date             = 0x7f0d00c8;
        public static int layout_stickers_package                = 0x7f0d00c9;
        public static int layout_subscription_info             = 0x7f0d00ca;
        public static int layout_zmaney_hayom_header                = 0x7f0d00cb;
        public static int lecture_row             = 0x7f0d00cc;
        public static int list_item_support        = 0x7f0d00d4;
        public static int location_picker_activity        = 0x7f0d00d5;

        public static int message_item        = 0x7f0d00ef;
        public static int message_item_modern        = 0x7f0d00f0;
        public static int message_list_item        = 0x7f0d00f1;
        public static int news_list_item        = 0x7f0d0112;
        public static int numerology_activity            = 0x7f0d0122;
        public static int parasha_hero                   = 0x7f0d0124;
        public static int parasha_row                    = 0x7f0d0125;
        public static int parasha_section               = 0x7f0d0126;
        public static int prayer_list_row               = 0x7f0d012f;
        public static int preference_back_header = 0x7f0d0131;
        public static int preference_category_material = 0x7f0d0133;
        public static int preference_category_simple = 0x7f0d0134;
        public static int preference_item_simple = 0x7f0d013a;
        public static int preference_row_v2 = 0x7f0d013e;
        public static int reminder_list_row             = 0x7f0d0144;
        public static int row_gematria_letter = 0x7f0d0148;
        public static int row_gematria_method = 0x7f0d0149;
        public static int row_icon_item = 0x7f0d014a;
        public static int row_intro_permission = 0x7f0d014b;
        public static int row_place_card = 0x7f0d014c;
        public static int row_place_city = 0x7f0d014d;
        public static int row_place_sheet_kv = 0x7f0d014e;
        public static int settings_activity        = 0x7f0d0153;
        public static int tasks_list_row        = 0x7f0d0156;
        public static int title_side_zmanim        = 0x7f0d0157;
        public static int view_hc_web_host        = 0x7f0d0158;
        public static int view_permission_notification_dialog        = 0x7f0d0159;

        public static int view_todays_halacha        = 0x7f0d015a;

        public static int widget_layout        = 0x7f0d015b;
        public static int widget_layout_big        = 0x7f0d015c;
        public static int widget_layout_big_tall        = 0x7f0d015d;
        public static int widget_layout_small        = 0x7f0d015e;
        private layout() {}
    }
    public static final class menu {

        public static int menu_jewish_holidays        = 0x7f0f0001;
        public static int settings_menu        = 0x7f0f0002;
        private menu() {}
    }
    public static final class mipmap {

        public static int ic_launcher             = 0x7f100000;
        public static int ic_launcher_round       = 0x7f100001;
        private mipmap() {}
    }
    public static final class plurals {

        public static int title_activity_sticker_packs_list = 0x7f110001;
        private plurals() {}
    }
    public static final class raw {

        public static int greetings             = 0x7f120004;
        public static int hiloulot             = 0x7f120005;
        public static int lectures             = 0x7f120006;
        public static int map_style_retro             = 0x7f120007;
        public static int mikvahs             = 0x7f120008;
        public static int policy             = 0x7f12000a;
        public static int prayers             = 0x7f12000b;
        public static int sidur             = 0x7f12000c;
        public static int siduurs             = 0x7f12000d;
        public static int synagogues             = 0x7f12000e;
        public static int vacations             = 0x7f12000f;
        public static int wave_anim             = 0x7f120010;
        private raw() {}
    }
    public static final class string {

        public static int Add                                               = 0x7f130000;
        public static int Assistant_Bold                                    = 0x7f130001;
        public static int Assistant_Regular                                 = 0x7f130002;
        public static int Assistant_SemiBold                                = 0x7f130003;
        public static int Calculate                                         = 0x7f130004;
        public static int Cannot_be_calculated                              = 0x7f130005;
        public static int Daily_Torah_Study                                 = 0x7f130006;
        public static int Day_between_sunrise_and_sunset                    = 0x7f130007;
        public static int Error                                             = 0x7f130008;
        public static int Evidence_time                                     = 0x7f130009;
        public static int Evidence_time_is                                  = 0x7f13000a;
        public static int Evidence_time_sould_be_defined                    = 0x7f13000b;
        public static int Heebo_Black                                       = 0x7f13000c;
        public static int Heebo_Bold                                        = 0x7f13000d;
        public static int Laws_of_Menstruation                              = 0x7f13000e;
        public static int Night_between_sunset_and_sunrise                  = 0x7f13000f;
        public static int No_days_difference_defined                        = 0x7f130010;
        public static int Ona_Benonit                                       = 0x7f130011;
        public static int Pick_a_number                                     = 0x7f130012;
        public static int Resluts                                           = 0x7f130013;
        public static int Rubik_Medium                                      = 0x7f130014;
        public static int Rubik_Regular                                     = 0x7f130015;
        public static int Taharas_HaMishpacha                               = 0x7f130016;
        public static int Taharas_HaMishpacha_calculator                    = 0x7f130017;
        public static int The_day_before_and_night                          = 0x7f130018;
        public static int The_difference_in_days                            = 0x7f130019;
        public static int Veset_Hachodesh                                   = 0x7f13001a;
        public static int Veset_haflaga                                     = 0x7f13001b;
        public static int acces_calendar_content                            = 0x7f130037;
        public static int acces_your_calendar                               = 0x7f130038;
        public static int account_for_sync_summary                          = 0x7f130039;
        public static int account_for_sync_title                            = 0x7f13003a;
        public static int accounts                                          = 0x7f13003b;
        public static int action_settings                                   = 0x7f13003c;
        public static int ad_label                                          = 0x7f13003d;
        public static int add_account_body                                  = 0x7f13003e;
        public static int add_account_open                                  = 0x7f13003f;
        public static int add_account_summary                               = 0x7f130040;
        public static int add_account_title                                 = 0x7f130041;
        public static int add_all_confirm_message                           = 0x7f130042;
        public static int add_all_partial_message                           = 0x7f130043;
        public static int add_all_success_message                           = 0x7f130044;
        public static int add_all_to_calendar                               = 0x7f130045;
        public static int add_button_content_description                    = 0x7f130046;
        public static int add_event                                         = 0x7f130047;
        public static int add_mikva                                         = 0x7f130048;
        public static int add_notification                                  = 0x7f130049;
        public static int add_pack_fail_prompt_update_play_link             = 0x7f13004a;
        public static int add_pack_fail_prompt_update_whatsapp              = 0x7f13004b;
        public static int add_reminder                                      = 0x7f13004c;
        public static int add_synaggogue                                    = 0x7f13004d;
        public static int add_synagogue_info                                = 0x7f13004e;
        public static int add_synagogue_success                             = 0x7f13004f;
        public static int add_to_calendar                                   = 0x7f130050;
        public static int add_to_whatsapp                                   = 0x7f130051;
        public static int address                                           = 0x7f130052;
        public static int ads_free_key                                      = 0x7f130053;
        public static int ads_free_price                                    = 0x7f130054;
        public static int ads_free_product_id                               = 0x7f130055;
        public static int after_bracha                                      = 0x7f130056;
        public static int after_sunset                                      = 0x7f130057;
        public static int agenda_all_day                                    = 0x7f130058;
        public static int agenda_allow                                      = 0x7f130059;
        public static int agenda_no_events                                  = 0x7f13005a;
        public static int agenda_open_settings                              = 0x7f13005b;
        public static int agenda_permission_message                         = 0x7f13005c;
        public static int agenda_permission_title                           = 0x7f13005d;
        public static int agenda_range_all                                  = 0x7f13005e;
        public static int agenda_range_extended                             = 0x7f13005f;
        public static int agenda_range_recent                               = 0x7f130060;
        public static int agenda_range_title                                = 0x7f130061;
        public static int agenda_search_hint                                = 0x7f130062;
        public static int agenda_title                                      = 0x7f130063;
        public static int al_haetz                                          = 0x7f130064;
        public static int al_hagafen                                        = 0x7f130065;
        public static int al_hamichyah                                      = 0x7f130066;
        public static int alert_time                                        = 0x7f130067;
        public static int alerts_reminders                                  = 0x7f130068;
        public static int all                                               = 0x7f130069;
        public static int all_day                                           = 0x7f13006a;
        public static int allow                                             = 0x7f13006b;
        public static int allow_geo_location_access                         = 0x7f13006c;
        public static int alos120                                           = 0x7f13006d;
        public static int alos72                                            = 0x7f13006e;
        public static int ana_bekoach                                       = 0x7f13006f;
        public static int anniversaries                                     = 0x7f130071;
        public static int anniversary                                       = 0x7f130072;
        public static int answer                                            = 0x7f130073;
        public static int app_language                                      = 0x7f130074;
        public static int app_lovin_interstitial_id                         = 0x7f130075;
        public static int app_name                                          = 0x7f130076;
        public static int app_name_small                                    = 0x7f130077;
        public static int app_share_text                                    = 0x7f130078;
        public static int application_founder                               = 0x7f13007a;
        public static int approve                                           = 0x7f13007b;
        public static int arranged_guide                                    = 0x7f13007c;
        public static int ask_question                                      = 0x7f13007d;
        public static int ask_rabbi_ari_ai                                  = 0x7f13007e;
        public static int ask_the_rabbi                                     = 0x7f13007f;
        public static int askrabbi_answer_label                             = 0x7f130080;
        public static int askrabbi_answer_screen_title                      = 0x7f130081;
        public static int askrabbi_answered_by                              = 0x7f130082;
        public static int askrabbi_avatar_desc                              = 0x7f130083;
        public static int askrabbi_counter                                  = 0x7f130084;
        public static int askrabbi_cta_ask                                  = 0x7f130085;
        public static int askrabbi_delete                                   = 0x7f130086;
        public static int askrabbi_delete_failed                            = 0x7f130087;
        public static int askrabbi_deleted                                  = 0x7f130088;
        public static int askrabbi_edit                                     = 0x7f130089;
        public static int askrabbi_empty_body                               = 0x7f13008a;
        public static int askrabbi_empty_search_body                        = 0x7f13008b;
        public static int askrabbi_empty_search_title                       = 0x7f13008c;
        public static int askrabbi_empty_title                              = 0x7f13008d;
        public static int askrabbi_field_required                           = 0x7f13008e;
        public static int askrabbi_my_question                              = 0x7f13008f;
        public static int askrabbi_pending_badge                            = 0x7f130090;
        public static int askrabbi_question_count                           = 0x7f130091;
        public static int askrabbi_question_label                           = 0x7f130092;
        public static int askrabbi_recent_answers                           = 0x7f130093;
        public static int askrabbi_search_hint                              = 0x7f130094;
        public static int askrabbi_send_question                            = 0x7f130095;
        public static int askrabbi_sent_on                                  = 0x7f130096;
        public static int askrabbi_submit_note                              = 0x7f130097;
        public static int askrabbi_submitted                                = 0x7f130098;
        public static int askrabbi_system_author                            = 0x7f130099;
        public static int askrabbi_undo                                     = 0x7f13009a;
        public static int author                                            = 0x7f13009b;
        public static int back                                              = 0x7f13009c;
        public static int badge_new                                         = 0x7f13009d;
        public static int bain_hasmashos_rabainu_tam                        = 0x7f13009e;
        public static int balanit                                           = 0x7f13009f;
        public static int bar_mitzva_calculator                             = 0x7f1300a0;
        public static int bar_mitzvah                                       = 0x7f1300a1;
        public static int bar_mitzvah_note                                  = 0x7f1300a2;
        public static int bat_mizvah_12                                     = 0x7f1300a3;
        public static int beer_sheva                                        = 0x7f1300a4;
        public static int before                                            = 0x7f1300a5;
        public static int before_after_sunset                               = 0x7f1300a6;
        public static int before_sunset                                     = 0x7f1300a7;
        public static int berachot                                          = 0x7f1300a8;
        public static int birchot_hashachar                                 = 0x7f1300a9;
        public static int birkas_borai_nefashos                             = 0x7f1300aa;
        public static int birkas_hamazon                                    = 0x7f1300ab;
        public static int birkas_hamazon_ashkenaz                           = 0x7f1300ac;
        public static int birkas_hamazon_edot_hamizrach                     = 0x7f1300ad;
        public static int birkas_hamazon_spain                              = 0x7f1300ae;
        public static int birkat_hamazon                                    = 0x7f1300af;
        public static int birth_date                                        = 0x7f1300b0;
        public static int birthday                                          = 0x7f1300b1;
        public static int birthday_bar_mitzvah                              = 0x7f1300b2;
        public static int birthdays                                         = 0x7f1300b3;
        public static int blessing_of_the_trees                             = 0x7f1300b4;
        public static int borei_nefashot                                    = 0x7f1300b5;
        public static int born_after_sunset                                 = 0x7f1300b6;
        public static int born_outside_israel                               = 0x7f1300b7;

        public static int bracha_achrona = 0x7f1300c3;
        public static int bracha_main_shalosh = 0x7f1300c4;
        public static int bracha_main_shalosh_ashkenaz = 0x7f1300c5;
        public static int bracha_main_shalosh_edot_hamizrach = 0x7f1300c6;
        public static int bracha_main_shalosh_spain = 0x7f1300c7;

        public static int brachot_hanehenin = 0x7f1300c8;
        public static int btn_allow_calendar = 0x7f1300c9;
        public static int btn_allow_notifications = 0x7f1300ca;
        public static int btn_finish = 0x7f1300cb;

        public static int btn_use_location = 0x7f1300cc;
        public static int buy_now                                           = 0x7f1300cd;
        public static int buy_now_price                                     = 0x7f1300ce;
        public static int cal2_all_day = 0x7f1300cf;
        public static int cal2_events = 0x7f1300d0;
        public static int cal2_items = 0x7f1300d1;
        public static int cal2_next_holiday = 0x7f1300d2;
        public static int cal2_parasha_label = 0x7f1300d3;
        public static int cal2_today = 0x7f1300d4;
        public static int cal2_upcoming = 0x7f1300d5;
        public static int calculate                                         = 0x7f1300d6;
        public static int calendar_button_description                       = 0x7f1300d7;
        public static int camera                                            = 0x7f1300df;
        public static int cancel                                            = 0x7f1300e0;
        public static int candle_add_memory                                 = 0x7f1300e1;
        public static int candle_add_memory_msg                             = 0x7f1300e2;
        public static int candle_add_memory_title                           = 0x7f1300e3;
        public static int candle_anonymous                                  = 0x7f1300e4;
        public static int candle_be_first                                   = 0x7f1300e5;
        public static int candle_cancel                                     = 0x7f1300e6;
        public static int candle_continue                                   = 0x7f1300e7;
        public static int candle_create_error_body                          = 0x7f1300e8;
        public static int candle_detail_fallback_title                      = 0x7f1300e9;
        public static int candle_error_close                                = 0x7f1300ea;
        public static int candle_error_title                                = 0x7f1300eb;
        public static int candle_eternal_chip                               = 0x7f1300ec;
        public static int candle_eternal_eyebrow                            = 0x7f1300ed;
        public static int candle_eternal_not_allowed                        = 0x7f1300ee;
        public static int shacharit_nusach_edot_hamizrach = 2131952918;
        public static int shacharit_spain = 2131952919;
        public static int share_and_support = 2131952920;
        public static int share_by_app = 2131952921;
        public static int share_link = 2131952922;
        public static int share_via = 2131952923;
        public static int share_whatsapp = 2131952924;
        public static int share_with_your_friends = 2131952925;
        public static int shehakol = 2131952926;
        public static int shema_yisrael = 2131952927;
        public static int shma_al_amita = 2131952928;
        public static int shmirat_halashon = 2131952929;
        public static int shmni_atseret = 2131952930;
        public static int shnayim_mikra = 2131952931;
        public static int siddur_live_badge = 2131952932;
        public static int siddur_section_prayers = 2131952933;
        public static int siddur_section_study = 2131952934;
        public static int siddur_section_today = 2131952935;
        public static int sidur = 2131952938;
        public static int sivan_rahav_meir = 2131952939;
        public static int skip = 2131952940;
        public static int skip_in_seconds = 2131952941;
        public static int sof_zman_kidosh_lavana = 2131952942;
        public static int sof_zman_shma_gra = 2131952943;
        public static int sof_zman_shma_mga = 2131952944;
        public static int sof_zman_tfila = 2131952945;
        public static int something_wrong = 2131952946;
        public static int songs_for_shabbat = 2131952947;
        public static int squared_banned_id = 2131952948;
        public static int sticker_packs = 2131952950;
        public static int street_name = 2131952951;
        public static int street_number = 2131952952;
        public static int subject = 2131952953;
        public static int subscription_restoration = 2131952954;
        public static int subscription_restoration_summary = 2131952955;
        public static int successfully_delete_event = 2131952956;
        public static int successfully_deleted_reminder = 2131952957;
        public static int successfully_saved_event = 2131952958;
        public static int sunday_short_name = 2131952960;
        public static int sunset = 2131952961;
        public static int switch_off = 2131952962;
        public static int switch_on = 2131952963;
        public static int synagogue_added = 2131952964;
        public static int synagogue_name = 2131952965;
        public static int synagogues = 2131952966;
        public static int synagogues_and_mikvas = 2131952967;
        public static int tab_bar_calendar = 2131952968;
        public static int tab_bar_convertor = 2131952969;
        public static int tab_bar_more = 2131952970;
        public static int tab_bar_siddur = 2131952971;
        public static int tab_bar_zmanim = 2131952972;
        public static int tachanum_url = 2131952973;
        public static int tahara_info = 2131952974;
        public static int tahara_info_short = 2131952975;
        public static int tanakh_929 = 2131952976;
        public static int tariag_mizvot = 2131952977;
        public static int tefilat_haderech = 2131952978;
        public static int tehilim_site = 2131952979;
        public static int tehillim_all_taken = 2131952980;
        public static int tehillim_back = 2131952981;
        public static int tehillim_book_completed = 2131952982;
        public static int tehillim_book_title = 2131952983;
        public static int tehillim_chapter = 2131952984;
        public static int tehillim_claim_chapter = 2131952985;
        public static int tehillim_claim_opening = 2131952986;
        public static int tehillim_create_cancel = 2131952987;
        public static int tehillim_create_cta = 2131952988;
        public static int tehillim_create_for_whom = 2131952989;
        public static int tehillim_create_goal_1 = 2131952990;
        public static int tehillim_create_goal_3 = 2131952991;
        public static int tehillim_create_goal_7 = 2131952992;
        public static int tehillim_create_goal_label = 2131952993;
        public static int tehillim_create_name_empty = 2131952994;
        public static int tehillim_create_name_label = 2131952995;
        public static int tehillim_create_name_ph_general = 2131952996;
        public static int tehillim_create_name_ph_hatslacha = 2131952997;
        public static int tehillim_create_name_ph_hodaya = 2131952998;
        public static int tehillim_create_name_ph_neshama = 2131952999;
        public static int tehillim_create_name_ph_refuah = 2131953000;
        public static int tehillim_create_name_ph_shidduch = 2131953001;
        public static int tehillim_create_private_hint = 2131953002;
        public static int tehillim_create_public_hint = 2131953003;
        public static int tehillim_create_public_label = 2131953004;
        public static int tehillim_create_title = 2131953005;
        public static int tehillim_cycle_complete = 2131953006;
        public static int tehillim_dedication_general = 2131953007;
        public static int tehillim_dedication_hatslacha = 2131953008;
        public static int tehillim_dedication_hodaya = 2131953009;
        public static int tehillim_dedication_neshama = 2131953010;
        public static int tehillim_dedication_refuah = 2131953011;
        public static int tehillim_dedication_shidduch = 2131953012;
        public static int tehillim_error_generic = 2131953013;
        public static int tehillim_error_load = 2131953014;
        public static int tehillim_eyebrow_general = 2131953015;
        public static int tehillim_eyebrow_hatslacha = 2131953016;
        public static int tehillim_eyebrow_hodaya = 2131953017;
        public static int tehillim_eyebrow_neshama = 2131953018;
        public static int tehillim_eyebrow_refuah = 2131953019;
        public static int tehillim_eyebrow_shidduch = 2131953020;
        public static int tehillim_i_finished_reading = 2131953021;
        public static int tehillim_live_reading_now = 2131953022;
        public static int tehillim_live_reading_now_here = 2131953023;
        public static int tehillim_participants_fmt = 2131953024;
        public static int tehillim_reading_together_for = 2131953025;
        public static int tehillim_share_text = 2131953026;
        public static int tehillim_share_with_others = 2131953027;
        public static int tehillim_stat_active = 2131953028;
        public static int tehillim_stat_completed = 2131953029;
        public static int tehillim_stat_readers = 2131953030;
        public static int tehillim_stats_line = 2131953031;
        public static int tehillim_wall_empty = 2131953032;
        public static int tehillim_wall_header = 2131953033;
        public static int tehillim_wall_title = 2131953034;
        public static int tehillim_with_community = 2131953035;
        public static int tel_aviv = 2131953036;
        public static int terms_of_use = 2131953037;
        public static int thanks = 2131953038;
        public static int thanks_content = 2131953039;
        public static int the_brachot_guide = 2131953040;
        public static int the_seven_blessings = 2131953041;
        public static int thursday_short_name = 2131953042;
        public static int times = 2131953043;
        public static int title_activity_sticker_pack_details_multiple_pack = 2131953044;
        public static int title_activity_sticker_pack_info = 2131953045;
        public static int title_required = 2131953046;
        public static int title_tzeis_hakochavim = 2131953047;
        public static int to_add_to_calendar = 2131953048;
        public static int today = 2131953049;
        public static int today_in_judaism = 2131953050;
        public static int today_zmanim = 2131953051;
        public static int tools = 2131953052;
        public static int torah_blessings = 2131953053;
        public static int torah_potion = 2131953054;
        public static int trial_reassure_fmt = 2131953055;
        public static int tuesday_short_name = 2131953056;
        public static int type_a_short_subject = 2131953057;
        public static int type_your_full_name = 2131953058;
        public static int tzais = 2131953059;
        public static int tzais_geonim = 2131953060;
        public static int unavailable_service = 2131953061;
        public static int unit_kilometers = 2131953062;
        public static int unit_meters = 2131953063;
        public static int until = 2131953064;
        public static int update_required = 2131953065;
        public static int user_location = 2131953066;
        public static int v2_intro_action = 2131953067;
        public static int v2_intro_body = 2131953068;
        public static int v2_intro_title = 2131953069;
        public static int vacations = 2131953072;
        public static int vacations_more_fragment = 2131953073;
        public static int view_webpage = 2131953074;
        public static int wait_for_information = 2131953075;
        public static int website = 2131953077;
        public static int wednesday_short_name = 2131953078;
        public static int weeks = 2131953079;
        public static int whatsapp_community = 2131953080;
        public static int when_last_menstruation_period_start = 2131953081;
        public static int wikipedia_button_description = 2131953082;
        public static int women = 2131953083;
        public static int worldwide_zmanim = 2131953084;
        public static int worsen_5_minutes = 2131953085;
        public static int write_a_question = 2131953086;
        public static int yahrtzeis_candle_short = 2131953087;
        public static int yahrtzeis_intro = 2131953088;
        public static int yahrtzeis_intro_long = 2131953089;
        public static int yahrtzeis_intro_short = 2131953090;
        public static int yahrtzeit = 2131953091;
        public static int yahrtzeits = 2131953092;
        public static int yahrzeits_birthdays = 2131953093;
        public static int year = 2131953094;
        public static int years = 2131953095;
        public static int yes = 2131953096;
        public static int yes_tahanun_widget = 2131953097;
        public static int yeshiva_site = 2131953098;
        public static int yizkor = 2131953099;
        public static int yom_kippur = 2131953100;
        public static int yom_tov = 2131953101;
        public static int zman_custom_message_help = 2131953102;
        public static int zman_custom_message_hint = 2131953103;
        public static int zman_custom_message_label = 2131953104;
        public static int zmanei_shabbat = 2131953105;
        public static int zmaney_hayom = 2131953106;
        public static int zmanim_location = 2131953107;
        public static int zmanim_message_reset = 2131953108;
        public static int zmanim_section_title = 2131953109;
        public static int zoar = 2131953110;
        public static int zohar_weekly = 2131953111;
        private string() {}
    }
    public static final class style {
        public static int AppTheme = 2132017163;
        public static int AppTheme_MainActivity = 2132017164;
        public static int AppTheme_NoTitle = 2132017165;
        public static int CandleModalTheme = 2132017462;
        public static int CustomAlertDialog = 2132017466;
        public static int CustomCompoundButton_Switch = 2132017469;
        public static int CustomWidget_MaterialComponents_CompoundButton_Switch = 2132017471;
        public static int InboxTheme = 2132017472;
        public static int Material = 2132017473;
        public static int Material_DayNight = 2132017474;
        public static int MyPreferencesTheme = 2132017512;
        public static int RoundedPermissionDialog = 2132017564;
        public static int SettingsTheme = 2132017582;
        public static int SupportActionButton = 2132017720;
        public static int SupportCardStyle = 2132017721;
        public static int SupportDivider = 2132017722;
        public static int SupportListItem = 2132017723;
        public static int SupportSubtitleText = 2132017724;
        public static int SupportTitleText = 2132017725;
        public static int SwitchCompatTheme = 2132017726;
        public static int Theme_Splash = 2132018075;
        public static int Theme_Wteapptheme4_Transparent = 2132018079;
        public static int ToolbarTheme = 2132018241;
        public static int TranslucentDecor = 2132018242;
        public static int TranslucentDecor1 = 2132018243;
        public static int Transparent = 2132018244;
        public static int VersionBadgeText = 2132018245;
        public static int askrabbi_circle_avatar = 2132018750;
        public static int rounded_corner = 2132018752;
        private style() {}
    }
    public static final class styleable {
        public static int CircleButton_cb_color = 0;
        public static int CircleButton_cb_pressedRingWidth = 1;
        public static int ConfirmHeader_header_background = 0;
        public static int ConfirmHeader_header_cancel_text = 1;
        public static int ConfirmHeader_header_done_text = 2;
        public static int ConfirmHeader_header_text_color = 3;
        public static int ConfirmHeader_header_title = 4;
        public static int CustomFontTextView_fontName = 0;
        public static int[] CircleButton = {2130968777, 2130968778};
        public static int[] ConfirmHeader = {2130969249, 2130969250, 2130969251, 2130969252, 2130969253};
        public static int[] CustomFontTextView = {2130969213};
        private styleable() {}
    }
    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148226;
        public static int file_paths = 2132148227;
        public static int ga_ad_services_config = 2132148228;
        public static int preferences = 2132148236;
        public static int preferences_modern = 2132148237;
        public static int widget = 2132148238;
        public static int widget_big = 2132148239;
        public static int widget_small = 2132148240;
        private xml() {}
    }
}
