package com.fendelin.hebrewcalendar2;

public final class R {

    public static final class id {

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
}
