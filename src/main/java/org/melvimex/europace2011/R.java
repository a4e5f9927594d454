package org.melvimex.europace2011;

public final class R
{
	public static final class attr
	{
	}
	public static final class drawable
	{
		public static final int appicon = 0x7f020000;
		public static final int artboard_10_2bfb2c343b = 0x7f020001;
		public static final int artboard_46_077a39dddb = 0x7f020002;
		public static final int background = 0x7f020003;
		public static final int bot_briefcase_bdd656f6a1 = 0x7f020004;
		public static final int bot_briefcase_selected_2f68cf6981 = 0x7f020005;
		public static final int bot_floorplan_bc73f44efd = 0x7f020006;
		public static final int bot_floorplan_selected_0a62d0fe40 = 0x7f020007;
		public static final int bot_help_793c57e447 = 0x7f020008;
		public static final int bot_help_selected_bf3d2deb25 = 0x7f020009;
		public static final int bot_home_bdb7f77fd2 = 0x7f02000a;
		public static final int bot_home_selected_dd44aa9d9b = 0x7f02000b;
		public static final int bot_myprogramme_4d41248520 = 0x7f02000c;
		public static final int bot_myprogramme_selected_4da99c32c0 = 0x7f02000d;
		public static final int bot_search_77ac12c6bf = 0x7f02000e;
		public static final int bot_search_selected_156c3a4184 = 0x7f02000f;
		public static final int bot_topics_768a3b7486 = 0x7f020010;
		public static final int bot_topics_selected_9366edd182 = 0x7f020011;
		public static final int europacebanner_854a067849 = 0x7f020012;
		public static final int facebook_icon = 0x7f020013;
		public static final int facebook_login = 0x7f020014;
		public static final int facebook_login_down = 0x7f020015;
		public static final int facebook_login_wide = 0x7f020016;
		public static final int facebook_login_wide_down = 0x7f020017;
		public static final int facebook_logout = 0x7f020018;
		public static final int facebook_logout_down = 0x7f020019;
		public static final int icon_cc35d4b8e7 = 0x7f02001a;
		public static final int logo_europace_5d0c649a82 = 0x7f02001b;
		public static final int main_days_06c7885568 = 0x7f02001c;
		public static final int main_days_png_a_4c3aaedd79 = 0x7f02001d;
		public static final int main_generalinfo_cbe9610157 = 0x7f02001e;
		public static final int main_industry_4bab37a075 = 0x7f02001f;
		public static final int main_myprogramme_0ee72e26b0 = 0x7f020020;
		public static final int main_sessiontypes_a4dc1177a5 = 0x7f020021;
		public static final int main_topics_1a63958e84 = 0x7f020022;
		public static final int mappointer_22f9fb38ff = 0x7f020023;
		public static final int mappointeripad_b964871279 = 0x7f020024;
		public static final int small_add_d702c0e341 = 0x7f020025;
		public static final int small_add_section_cbd54b6afd = 0x7f020026;
		public static final int small_arrow_300cac9f7d = 0x7f020027;
		public static final int small_attachment_ed86806914 = 0x7f020028;
		public static final int small_attachment_section_9984a5f4cb = 0x7f020029;
		public static final int small_day_70dc491690 = 0x7f02002a;
		public static final int small_day_section_a8c5e17553 = 0x7f02002b;
		public static final int small_edit_c7cc4d9c99 = 0x7f02002c;
		public static final int small_exhibitor_41480825f1 = 0x7f02002d;
		public static final int small_exhibitor_section_5ca7964382 = 0x7f02002e;
		public static final int small_info_5f0ccd8294 = 0x7f02002f;
		public static final int small_info_section_f80f8f004f = 0x7f020030;
		public static final int small_institution_289fb4257f = 0x7f020031;
		public static final int small_institution_section_995cec6efc = 0x7f020032;
		public static final int small_isfavorite_b4a5dec007 = 0x7f020033;
		public static final int small_isnotfavorite_6461f47094 = 0x7f020034;
		public static final int small_map_07ca7a7f52 = 0x7f020035;
		public static final int small_note_d4e84ad295 = 0x7f020036;
		public static final int small_note_section_813c051326 = 0x7f020037;
		public static final int small_person_e4f51bf744 = 0x7f020038;
		public static final int small_person_section_a9d9bd6614 = 0x7f020039;
		public static final int small_place_9319ce1a08 = 0x7f02003a;
		public static final int small_place_section_9f330a7b5c = 0x7f02003b;
		public static final int small_presentation_2d732527fb = 0x7f02003c;
		public static final int small_presentation_section_2c4d0f9c36 = 0x7f02003d;
		public static final int small_remove_92e0471a72 = 0x7f02003e;
		public static final int small_remove_section_c526b6307f = 0x7f02003f;
		public static final int small_session_ae07d4ca0a = 0x7f020040;
		public static final int small_session_section_10c671f55c = 0x7f020041;
		public static final int small_share_section_1e87a2d10f = 0x7f020042;
		public static final int small_shareviaemail_14cbf601c1 = 0x7f020043;
		public static final int small_shareviafacebook_75fae4f73f = 0x7f020044;
		public static final int small_shareviatwitter_d3ab39b696 = 0x7f020045;
		public static final int small_sponsor_80a5f95e0c = 0x7f020046;
		public static final int small_sponsor_section_7e164401c9 = 0x7f020047;
		public static final int small_tag_7a9234727b = 0x7f020048;
		public static final int small_tag_section_1678cbb3f8 = 0x7f020049;
		public static final int small_time_156396e4d1 = 0x7f02004a;
		public static final int small_time_section_3bc5ca9140 = 0x7f02004b;
		public static final int small_topic_91b5332e9e = 0x7f02004c;
		public static final int small_topic_section_69fea6c15e = 0x7f02004d;
		public static final int small_type_63a3eff1d3 = 0x7f02004e;
		public static final int small_type_section_aa59cbabea = 0x7f02004f;
		public static final int small_web_1eddadb4ba = 0x7f020050;
		public static final int small_web_section_ee59bc31dd = 0x7f020051;
		public static final int top_1_c7efc2b0a4 = 0x7f020052;
		public static final int top_2_ea3d2a6575 = 0x7f020053;
		public static final int top_3_0fccd8cee0 = 0x7f020054;
		public static final int top_4_4c1ad812f7 = 0x7f020055;
		public static final int top_5_5ce725cebc = 0x7f020056;
		public static final int top_isfavorite_fdaec7bd8c = 0x7f020057;
		public static final int top_isnotfavorite_34e6d9dbdb = 0x7f020058;
		public static final int top_minus_8eb02fa7d5 = 0x7f020059;
		public static final int top_plus_18ed26050d = 0x7f02005a;
	}
	public static final class layout
	{
		public static final int titanium_tabgroup = 0x7f030000;
	}
	public static final class style
	{
		public static final int Theme_Titanium = 0x7f040000;
	}
}
