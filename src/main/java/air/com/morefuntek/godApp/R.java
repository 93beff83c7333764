package air.com.morefuntek.godApp;

public final class R {
	public final class attr {
	}
	public final class color {
		public static final int dcn_charge_line = 0x7f05000c;
		public static final int dcn_hint = 0x7f050003;
		public static final int dcn_info_bg = 0x7f050006;
		public static final int dcn_info_button = 0x7f050009;
		public static final int dcn_info_line = 0x7f05000b;
		public static final int dcn_info_text = 0x7f050008;
		public static final int dcn_info_title_text = 0x7f050007;
		public static final int dcn_info_title_text_choosed = 0x7f05000a;
		public static final int dcn_login_line = 0x7f050005;
		public static final int dcn_text_status = 0x7f050004;
		public static final int dcn_title_button_choosed = 0x7f050000;
		public static final int dcn_title_button_tag = 0x7f050002;
		public static final int dcn_title_button_unchoosed = 0x7f050001;
		public static final int dcn_transparent = 0x7f05000d;
		public static final int opaque_blue = 0x7f05000e;
	}
	public final class drawable {
		public static final int air_72px_mobile_eula = 0x7f020000;
		public static final int dcn_anwser = 0x7f020001;
		public static final int dcn_back = 0x7f020002;
		public static final int dcn_back_choosed = 0x7f020003;
		public static final int dcn_bg_dialog = 0x7f020004;
		/** 绿色背景 */
		public static final int dcn_button_green = 0x7f020005;
		public static final int dcn_button_green_choosed = 0x7f020006;
		public static final int dcn_dj_logo = 0x7f020007;
		public static final int dcn_edit = 0x7f020008;
		public static final int dcn_edit_down = 0x7f020009;
		public static final int dcn_edit_up = 0x7f02000a;
		public static final int dcn_error_icon = 0x7f02000b;
		public static final int dcn_get_back_choosed = 0x7f02000c;
		public static final int dcn_get_back_unchoosed = 0x7f02000d;
		public static final int dcn_hide_user = 0x7f02000e;
		public static final int dcn_icon_bg = 0x7f02000f;
		public static final int dcn_icon_default = 0x7f020010;
		public static final int dcn_icon_freedback = 0x7f020011;
		public static final int dcn_icon_go = 0x7f020012;
		public static final int dcn_icon_item_11 = 0x7f020013;
		public static final int dcn_icon_item_12 = 0x7f020014;
		public static final int dcn_icon_item_21 = 0x7f020015;
		public static final int dcn_icon_item_22 = 0x7f020016;
		public static final int dcn_icon_item_31 = 0x7f020017;
		public static final int dcn_icon_item_32 = 0x7f020018;
		public static final int dcn_icon_progress = 0x7f020019;
		public static final int dcn_icon_user = 0x7f02001a;
		public static final int dcn_info_bg = 0x7f02001b;
		public static final int dcn_info_title_line = 0x7f02001c;
		public static final int dcn_line_listview = 0x7f02001d;
		public static final int dcn_login_button_blue = 0x7f02001e;
		public static final int dcn_login_button_blue_choosed = 0x7f02001f;
		/** 蓝灰色背景 */
		public static final int dcn_login_button_lh = 0x7f020020;
		public static final int dcn_login_button_lh_choosed = 0x7f020021;
		/** 橙色背景 */
		public static final int dcn_login_button_orange = 0x7f020022;
		public static final int dcn_login_button_orange_choosed = 0x7f020023;
		public static final int dcn_login_checkbox = 0x7f020024;
		public static final int dcn_login_checkbox_choosed = 0x7f020025;
		public static final int dcn_login_group = 0x7f020026;
		public static final int dcn_login_title_bg = 0x7f020027;
		public static final int dcn_login_title_button = 0x7f020028;
		public static final int dcn_login_title_tag = 0x7f020029;
		public static final int dcn_logind = 0x7f02002a;
		public static final int dcn_logind_bg = 0x7f02002b;
		public static final int dcn_logo = 0x7f02002c;
		public static final int dcn_money = 0x7f02002d;
		public static final int dcn_msg_bg = 0x7f02002e;
		public static final int dcn_open_user = 0x7f02002f;
		public static final int dcn_password = 0x7f020030;
		public static final int dcn_phone = 0x7f020031;
		public static final int dcn_progress = 0x7f020032;
		public static final int dcn_proving = 0x7f020033;
		public static final int dcn_proving_phone = 0x7f020034;
		public static final int dcn_proving_phone_choosed = 0x7f020035;
		public static final int dcn_proving_phone_invisible = 0x7f020036;
		public static final int dcn_question = 0x7f020037;
		public static final int dcn_select_back = 0x7f020038;
		public static final int dcn_select_button_green = 0x7f020039;
		public static final int dcn_select_login_button_blue = 0x7f02003a;
		public static final int dcn_select_login_button_lh = 0x7f02003b;
		public static final int dcn_select_login_button_orange = 0x7f02003c;
		public static final int dcn_select_login_button_proving = 0x7f02003d;
		public static final int dcn_select_login_user_item = 0x7f02003e;
		/** 没有亮星 */
		public static final int dcn_star_0 = 0x7f02003f;
		/** 1颗亮星*/
		public static final int dcn_star_1 = 0x7f020040;
		/** 2颗亮星 */
		public static final int dcn_star_2 = 0x7f020041;
		/** 3颗亮星 */
		public static final int dcn_star_3 = 0x7f020042;
		/** 4颗亮星 */
		public static final int dcn_star_4 = 0x7f020043;
		/** 5颗亮星 */
		public static final int dcn_star_5 = 0x7f020044;
		public static final int dcn_title_game = 0x7f020045;
		public static final int dcn_title_game_choosed = 0x7f020046;
		public static final int dcn_title_line = 0x7f020047;
		public static final int dcn_title_line_2 = 0x7f020048;
		public static final int dcn_title_line_choosed = 0x7f020049;
		public static final int dcn_title_main = 0x7f02004a;
		public static final int dcn_title_main_choosed = 0x7f02004b;
		public static final int dcn_title_more = 0x7f02004c;
		public static final int dcn_title_more_choosed = 0x7f02004d;
		public static final int dcn_title_msg = 0x7f02004e;
		public static final int dcn_title_msg_choosed = 0x7f02004f;
		public static final int dcn_transparent = 0x7f020050;
		public static final int dcn_user = 0x7f020051;
		public static final int dcn_user_delete = 0x7f020052;
		public static final int dcn_user_item_bg = 0x7f020053;
		public static final int dcn_user_item_choosed_bg = 0x7f020054;
		public static final int ic_launcher = 0x7f020055;
		public static final int icon = 0x7f020056;
		public static final int mp_warning_32x32_n = 0x7f020057;
	}
	public final class id {
		public static final int CertificateDetails = 0x7f080012;
		public static final int Footer = 0x7f080011;
		public static final int Header = 0x7f08000b;
		public static final int Line1 = 0x7f080010;
		public static final int Line2 = 0x7f080013;
		public static final int ROW1 = 0x7f08000c;
		public static final int ROW2 = 0x7f08000e;
		public static final int ServerName = 0x7f08000f;
		public static final int TrustQuestion = 0x7f080014;
		public static final int WarningImage = 0x7f08000d;
		public static final int button_cancel = 0x7f08000a;
		public static final int button_ok = 0x7f080009;
		public static final int empty = 0x7f080008;
		public static final int file_save_button = 0x7f080005;
		public static final int file_save_label = 0x7f080004;
		public static final int file_save_name = 0x7f080006;
		public static final int file_save_panel = 0x7f080003;
		public static final int filecheck = 0x7f080002;
		public static final int filename = 0x7f080000;
		public static final int filepath = 0x7f080001;
		public static final int list = 0x7f080007;
	}
	public final class layout {
		public static final int dcn_layout_progress = 0x7f030000;
		public static final int expandable_chooser_row = 0x7f030001;
		public static final int expandable_multiple_chooser_row = 0x7f030002;
		public static final int main = 0x7f030003;
		public static final int multiple_file_selection_panel = 0x7f030004;
		public static final int ssl_certificate_warning = 0x7f030005;
	}
	public final class raw {
		public static final int debugger = 0x7f040000;
		public static final int debuginfo = 0x7f040001;
		public static final int mms_cfg = 0x7f040002;
		public static final int module = 0x7f040003;
		public static final int rgba8888 = 0x7f040004;
		public static final int ss_cfg = 0x7f040005;
		public static final int ss_sgn = 0x7f040006;
	}
	public final class string {
		public static final int IDA_APP_DEBUGGER_TIMEOUT_INFO = 0x7f07001d;
		public static final int IDA_APP_UNABLE_LISTEN_ERROR = 0x7f07001b;
		public static final int IDA_APP_WAITING_DEBUGGER_TITLE = 0x7f07001a;
		public static final int IDA_APP_WAITING_DEBUGGER_WARNING = 0x7f07001c;
		public static final int IDA_CERTIFICATE_DETAILS = 0x7f070019;
		public static final int IDA_CURL_INTERFACE_ALLSESS = 0x7f070013;
		public static final int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE = 0x7f070018;
		public static final int IDA_CURL_INTERFACE_CNAME_MSG = 0x7f070016;
		public static final int IDA_CURL_INTERFACE_NOSESS = 0x7f070010;
		public static final int IDA_CURL_INTERFACE_OK = 0x7f070011;
		public static final int IDA_CURL_INTERFACE_SERVER = 0x7f070014;
		public static final int IDA_CURL_INTERFACE_THISSESS = 0x7f07000f;
		public static final int IDA_CURL_INTERFACE_TRUSTSER = 0x7f070015;
		public static final int IDA_CURL_INTERFACE_UNVERSER_2 = 0x7f070012;
		public static final int IDA_CURL_INTERFACE_VIEW_CERT = 0x7f070017;
		public static final int IDA_CURL_SSL_SECURITY_WARNING = 0x7f07000e;
		public static final int app_name = 0x7f070000;
		public static final int app_version = 0x7f07001e;
		public static final int audio_files = 0x7f070002;
		public static final int button_cancel = 0x7f070007;
		public static final int button_continue = 0x7f070008;
		public static final int button_exit = 0x7f070020;
		public static final int button_install = 0x7f07001f;
		public static final int button_no = 0x7f07000d;
		public static final int button_ok = 0x7f070006;
		public static final int button_yes = 0x7f07000c;
		public static final int empty_file_list = 0x7f070005;
		public static final int file_download = 0x7f07000a;
		public static final int file_save_as = 0x7f070009;
		public static final int file_upload = 0x7f07000b;
		public static final int flash_browser_plugin = 0x7f070001;
		public static final int image_files = 0x7f070003;
		public static final int text_install_runtime = 0x7f070023;
		public static final int text_runtime_on_external_storage = 0x7f070024;
		public static final int text_runtime_required = 0x7f070022;
		public static final int title_adobe_air = 0x7f070021;
		public static final int video_files = 0x7f070004;
	}
	public final class style {
        public static final int AppBaseTheme = 0x7f060004;

        public static final int AppTheme = 0x7f060005;

		public static final int Theme_NoShadow = 0x7f060006;

        public static final int dcn_Activity_Transparent = 0x7f060003;

        public static final int dcn_dialog_login = 0x7f060000;

        public static final int dcn_dialog_waiting = 0x7f060001;

		public static final int dcn_progress_loading = 0x7f060002;

	}

}
