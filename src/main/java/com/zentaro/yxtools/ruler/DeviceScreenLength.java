/*
 * Maps the device's exact Build.MODEL string to a fixed screen-length value and classifies the
 * device as a tablet or not. For one model the Build.DEVICE codename also decides the value. The
 * constructor runs one long if/else-if chain once and stores its result. getScreenLength hands
 * that stored value back, with -1 meaning no branch matched. isTablet first checks two fixed model
 * lists that force true or false, then compares the stored length with 160, and only for unmatched
 * models falls back to the screen-size class of the Context's configuration. The Context is used
 * only by that fallback and by telephony reads for three models during construction.
 */
package com.zentaro.yxtools.ruler;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Each instance does its whole lookup once, in the constructor, and afterwards only answers
 * queries from the stored fields. Nothing is recomputed or reset, so a different result needs a
 * new instance. Because the class is final, no subclass can override the lookup or the tablet
 * decision.
 */
public final class DeviceScreenLength {
	/**
	 * Captured from Build.MODEL when the instance is created and never reassigned, so the
	 * constructor chain and both lists in isTablet test the very same string. Every test calls
	 * String.equals on this field, so a match is exact and case-sensitive. A reported model with
	 * different letter case, an added vendor prefix or an extra suffix matches nothing and ends in
	 * the -1 result.
	 */
	private final String deviceModel = Build.MODEL;
	/**
	 * Kept for two uses only: the screen-size class read in isTablet's fallback path, and the
	 * telephony lookups done for three models during construction. It is not null-checked. A null
	 * context works for every other model until isTablet reaches its fallback path, where
	 * dereferencing it throws NullPointerException.
	 */
	private Context context;
	/**
	 * Set exactly once by the constructor chain, because every branch, including the final else,
	 * assigns it. Known models get a positive value between 61.0 and 409.5. An unmatched model
	 * gets -1, which isTablet reads as unknown through its screenLength <= 0 test.
	 */
	private float screenLength;
	
	/**
	 * Runs a single if/else-if chain over the model string. Java stops at the first branch whose
	 * condition holds, so the order of the branches decides the result for any string that
	 * satisfies more than one condition. Many groups share a value with other groups, so the same
	 * number is assigned in many separate branches. Apart from the telephony reads for GT-N7100,
	 * GT-N7000 and GT-N7000B, the constructor has no side effects beyond setting its fields.
	 */
	public DeviceScreenLength(Context context) {
		this.context = context;
		
		// The comparisons call equals on deviceModel, so the lookup relies on Build.MODEL being
		// non-null. Trace for SM-T670: the very first test matches, screenLength becomes 409.5,
		// the largest value in the table, and no later test runs. isTablet then returns true,
		// because 409.5 > 160 and the model is in neither override list.
		if(deviceModel.equals("SM-T670")) {
			this.screenLength = 409.5f;
		} else if(deviceModel.equals("ASUS Tablet P1801-T")) {
			// A single exact model string maps to 408.8, just below the first branch. It has no
			// entry in either isTablet list, so the > 160 test classes it as a tablet.
			this.screenLength = 408.8f;
		} else if(deviceModel.equals("SM-P900") ||
				deviceModel.equals("SM-P905") || deviceModel.equals("SM-P905M") ||
				deviceModel.equals("SM-T900")) {
			// Four model strings share 262.5. Each regional suffix needs its own equals test. A
			// string such as SM-P905 followed by any letter not listed here would not match and
			// would fall through to later branches or to -1.
			this.screenLength = 262.5f;
		} else if(deviceModel.equals("SM-T800") ||
				deviceModel.equals("SM-T805") ||
				deviceModel.equals("SM-T520")) {
			// Trace for SM-T520: the SM-T670, ASUS and SM-P900 groups all fail, this group
			// matches, and screenLength becomes 225.5. isTablet finds SM-T520 in neither list and
			// returns true, since 225.5 > 160.
			this.screenLength = 225.5f;
		} else if(deviceModel.equals("Nexus 10")) {
			// Nexus 10 gets 216.8, a value that several following groups assign again in their own
			// branches. The string is not in either isTablet list, so it is reported as a tablet
			// through the threshold.
			this.screenLength = 216.8f;
		} else if(deviceModel.equals("SM-P600") || deviceModel.equals("SM-P601") || deviceModel.equals("SM-P602") ||
				deviceModel.equals("SM-P605") || deviceModel.equals("SM-P605M") || deviceModel.equals("SM-P605S") ||
				deviceModel.equals("SM-P605V")) {
			// Seven SM-P60x strings, including the S and V suffixed forms, share 216.8. None of
			// them appears in isTablet's lists, so each is reported as a tablet.
			this.screenLength = 216.8f;
		} else if(deviceModel.equals("SO-05G") ||
				deviceModel.equals("SGP771") ||
				deviceModel.equals("AT10PE-A") || deviceModel.equals("F-02F") ||
				deviceModel.equals("Lenovo YT3-X90X")) {
			// Mixed group at 216.8. For Lenovo YT3-X90X the stored length still reads 216.8, but
			// isTablet returns false because that string is in its second list, which is checked
			// before the threshold. The other four strings here are reported as tablets.
			this.screenLength = 216.8f;
		} else if(deviceModel.equals("SM-T580") || deviceModel.equals("SM-T585") ||
				deviceModel.equals("SM-P585") || deviceModel.equals("SM-P585N0")) {
			// This group splits in isTablet. SM-T580 and SM-T585 store 216.8 and pass the > 160
			// test. SM-P585 and SM-P585N0 store the same length but are caught first by the false
			// list, so they are not reported as tablets.
			this.screenLength = 216.8f;
		} else if(deviceModel.equals("SO-03E") ||
				deviceModel.equals("SGP311") || deviceModel.equals("SGP312") || deviceModel.equals("SGP321") ||
				deviceModel.equals("SGP511")) {
			// Five strings with 216.8. Their tablet result comes from the threshold alone, since
			// none of them is listed in isTablet.
			this.screenLength = 216.8f;
		} else if(deviceModel.equals("ASUS Transformer Pad TF700T") ||
				deviceModel.equals("P01T_1") || deviceModel.equals("A701") ||
				deviceModel.equals("MediaPad 10 FHD")) {
			// P01T_1 is the only string in this group that is in isTablet's false list. It alone
			// among these four gets false despite the shared 216.8.
			this.screenLength = 216.8f;
		} else if(deviceModel.equals("Xoom") ||deviceModel.equals("MZ505") || deviceModel.equals("MZ601") || deviceModel.equals("MZ602") ||
				deviceModel.equals("MZ603") || deviceModel.equals("MZ604") || deviceModel.equals("MZ605") || deviceModel.equals("MZ606") ||
				deviceModel.equals("MZ617") || deviceModel.equals("MZ607") || deviceModel.equals("MZ608") || deviceModel.equals("MZ609") ||
				deviceModel.equals("MZ616") || deviceModel.equals("XOOM 2")) {
			// This group of fourteen strings gets 216.9, a tenth above the neighbouring 216.8
			// groups. The MZ-numbered strings are not in numeric order, which has no effect
			// because only membership in the || chain counts.
			this.screenLength = 216.9f;
		} else if(deviceModel.equals("SHW-M480S") || deviceModel.equals("SHW-M480K") || deviceModel.equals("SHW-M480W")) {
			// Three SHW-M480 variants share 216.8. With no list entry, each is classed as a tablet
			// by the threshold.
			this.screenLength = 216.8f;
		} else if(deviceModel.equals("SHV-E230S") || deviceModel.equals("SHV-E230K") || deviceModel.equals("GT-N8000") ||
				deviceModel.equals("GT-N8005") || deviceModel.equals("GT-N8010") || deviceModel.equals("GT-N8013") ||
				deviceModel.equals("GT-N8020") || deviceModel.equals("SCH-I925")) {
			// This group gets 216.6 and mixes SHV-E230, GT-N80xx and SCH-I925 strings. Trace for
			// GT-N8013: no earlier branch names it, so this branch assigns 216.6 and isTablet
			// returns true.
			this.screenLength = 216.6f;
		} else if(deviceModel.equals("SHW-M380K") || deviceModel.equals("SHW-M380W") || deviceModel.equals("SCH-I905") ||
				deviceModel.equals("GT-P7500") || deviceModel.equals("GT-P7500M") || deviceModel.equals("GT-P7500R") ||
				deviceModel.equals("GT-P7501") || deviceModel.equals("GT-P7510") || deviceModel.equals("GT-P7511") ||
				deviceModel.equals("SC-01D")) {
			// Ten strings at 216.8, with the SC-01D string tested alongside the GT-P75xx and
			// SHW-M380 ones.
			this.screenLength = 216.8f;
		} else if(deviceModel.equals("GT-P5100") || deviceModel.equals("GT-P5110") || deviceModel.equals("GT-P5113") ||
				deviceModel.equals("SGH-T779") || deviceModel.equals("SCH-I915") ||
				deviceModel.equals("SAMSUNG-SGH-I497") || deviceModel.equals("SGH-I497") ||
				deviceModel.equals("GT-P5210") || deviceModel.equals("GT-P5200") || deviceModel.equals("GT-P5220") ||
				deviceModel.equals("SM-T530") || deviceModel.equals("SM-T530NN") || deviceModel.equals("SM-T530NU") ||
				deviceModel.equals("SM-T531") || deviceModel.equals("SM-T535")) {
			// SAMSUNG-SGH-I497 and SGH-I497 are both tested because equals compares the whole
			// string, so a device reporting the prefixed form would not match the bare one. All
			// fifteen strings in this group get 216.8.
			this.screenLength = 216.8f;
		} else if(deviceModel.equals("LG-V700n") || deviceModel.equals("VK700") || deviceModel.equals("LG-V930")) {
			// The three strings here get 215.5. LG-V930 is in isTablet's false list and is not
			// reported as a tablet. LG-V700n and VK700 pass the > 160 test.
			this.screenLength = 215.5f;
		} else if(deviceModel.equals("Transformer TF101") || deviceModel.equals("Transformer TF101G") ||
				deviceModel.equals("Transformer Prime TF201") || deviceModel.equals("ASUS Transformer Pad TF300T") ||
				deviceModel.equals("ASUS Transformer Pad TF300TG")) {
			// Five Transformer strings share 215.5, the same value as the previous group. None is
			// listed in isTablet, so all five are tablets by threshold.
			this.screenLength = 215.5f;
		} else if(deviceModel.equals("HTC PG09410") || deviceModel.equals("A500") || deviceModel.equals("A501") ||
				deviceModel.equals("A511") || deviceModel.equals("A200") || deviceModel.equals("A211") ||
				deviceModel.equals("ARCHOS 101G9") || deviceModel.equals("LIFETAB_P9514") || deviceModel.equals("F-01D") ||
				deviceModel.equals("AT100") || deviceModel.equals("AT200") || deviceModel.equals("AT300") ||
				deviceModel.equals("SmartTab10") || deviceModel.equals("SmartTabII10") ||
				deviceModel.equals("MediaPad T2 10.0 Pro") || deviceModel.equals("MediaPad 10 LINK") ||
				deviceModel.equals("Lenovo B8000-F") || deviceModel.equals("Novo 10 Hero QuadCore")) {
			// Eighteen strings share 210.7. MediaPad T2 10.0 Pro is the exception in isTablet: it
			// is in the false list and returns false, while the other seventeen pass the > 160
			// test.
			this.screenLength = 210.7f;
		} else if(deviceModel.equals("SM-T810") || deviceModel.equals("SM-T813") || deviceModel.equals("SM-T815") ||
				deviceModel.equals("SM-T815N0") || deviceModel.equals("SM-T815Y") || deviceModel.equals("SM-T820")) {
			// All six strings here are in isTablet's false list. Although they store 196.5, well
			// above 160, isTablet returns false for each of them, while getScreenLength still
			// returns 196.5.
			this.screenLength = 196.5f;
		} else if(deviceModel.equals("ASUS_P00I")) {
			// ASUS_P00I also stores 196.5 but is named in isTablet's false list, so it is not
			// reported as a tablet.
			this.screenLength = 196.5f;
		} else if(deviceModel.equals("SM-T550") || deviceModel.equals("SM-P550") ||
				deviceModel.equals("SM-T555") || deviceModel.equals("SM-P555") || deviceModel.equals("SM-P555S")) {
			// These five strings store the same 196.5 as the two branches above. None of them is
			// in either isTablet list, so here the threshold applies and each returns true.
			this.screenLength = 196.5f;
		} else if(deviceModel.equals("SM-T560") || deviceModel.equals("SM-T560NU") ||
				deviceModel.equals("SM-T561") || deviceModel.equals("SM-T567V")) {
			// SM-T560 and SM-T560NU get 206.5 and pass the threshold. SM-T561 and SM-T567V get the
			// same value but hit isTablet's false list first and return false.
			this.screenLength = 206.5f;
		} else if(deviceModel.equals("Sony Tablet S") || deviceModel.equals("SGPT12")) {
			// Two strings share 202.0. Being unlisted and above 160, both are classed as tablets.
			this.screenLength = 202.0f;
		} else if(deviceModel.equals("BNTV600") || deviceModel.equals("BN NookHD+")) {
			// Two strings share 193.0. The plus sign in BN NookHD+ is part of the exact string
			// compared.
			this.screenLength = 193.0f;
		} else if(deviceModel.equals("KFAPWA") || deviceModel.equals("KFAPWI") || deviceModel.equals("KFJWA") || deviceModel.equals("KFJWI")) {
			// Four KF-prefixed strings share 191.0, which is above 160, so isTablet reports each
			// as a tablet.
			this.screenLength = 191.0f;
		} else if(deviceModel.equals("Nexus 9")) {
			// Nexus 9 stores 180.0, but isTablet's false list names it, so it returns false before
			// the length is compared.
			this.screenLength = 180.0f;
		} else if(deviceModel.equals("SHV-E140S") || deviceModel.equals("SHV-E140K") || deviceModel.equals("SHV-E140L") ||
				deviceModel.equals("GT-P7300") || deviceModel.equals("GT-P7310") || deviceModel.equals("SAMSUNG-SGH-I957")) {
			// Six strings, including the vendor-prefixed SAMSUNG-SGH-I957, share 192.0. As none is
			// listed in isTablet, each is a tablet by threshold.
			this.screenLength = 192.0f;
		} else if(deviceModel.equals("SM-T320") ||
				deviceModel.equals("SM-T325") || deviceModel.equals("SM-T700") ||
				deviceModel.equals("SM-T705") || deviceModel.equals("SM-T705M") || deviceModel.equals("SM-T705Y") ||
				deviceModel.equals("SC-03G")) {
			// All seven of these strings appear in isTablet's false list, so the stored 180.3
			// never reaches the threshold test for them.
			this.screenLength = 180.3f;
		} else if(deviceModel.equals("LG-V500") || deviceModel.equals("VK810 4G")) {
			// LG-V500 is in the false list and returns false from isTablet. VK810 4G stores the
			// same 178.0, is not listed, and returns true. The space and the 4G suffix in VK810 4G
			// are part of the exact string.
			this.screenLength = 178.0f;
		} else if(deviceModel.equals("AST21")) {
			// AST21 alone gets 172.0. Being unlisted, it is classed as a tablet.
			this.screenLength = 172.0f;
		} else if(deviceModel.equals("GT-N5100") || deviceModel.equals("GT-N5105") ||
				deviceModel.equals("GT-N5110") || deviceModel.equals("GT-N5120") || deviceModel.equals("SHW-M500W")) {
			// All five strings here store 172.0, and all five are in isTablet's false list.
			this.screenLength = 172.0f;
		} else if(deviceModel.equals("SM-T310") ||
				deviceModel.equals("SM-T311") || deviceModel.equals("SM-T315") ||
				deviceModel.equals("SM-T330") || deviceModel.equals("SM-T330NU") || deviceModel.equals("SM-T331") ||
				deviceModel.equals("SM-T335") || deviceModel.equals("SM-T337V") || deviceModel.equals("SM-T360") ||
				deviceModel.equals("SM-T365") || deviceModel.equals("SM-T377T")) {
			// Eleven strings at 172.0 with split outcomes. SM-T310 through SM-T337V, eight
			// strings, are in isTablet's false list. SM-T360, SM-T365 and SM-T377T are not, so
			// they pass the > 160 test.
			this.screenLength = 172.0f;
		} else if(deviceModel.equals("SM-T710") ||
				deviceModel.equals("SM-T715") || deviceModel.equals("SM-T715N0") || deviceModel.equals("SM-T719") ||
				deviceModel.equals("SM-T350") ||
				deviceModel.equals("SM-T355") || deviceModel.equals("SM-T355C") || deviceModel.equals("SM-T355Y") ||
				deviceModel.equals("SM-P350") || deviceModel.equals("SM-P355")) {
			// Ten strings get 163.0. The four SM-T71x strings are in isTablet's false list and
			// return false. SM-T350, SM-T355, SM-T355C, SM-T355Y, SM-P350 and SM-P355 are not
			// listed, and since 163.0 > 160 they return true.
			this.screenLength = 163.0f;
		} else if(deviceModel.equals("P01MA")) {
			// P01MA shares the 163.0 value but is in isTablet's false list, so it returns false.
			this.screenLength = 163.0f;
		} else if(deviceModel.equals("LG-V480")) {
			// LG-V480 stores 172.0 and, with no list entry, returns true from isTablet.
			this.screenLength = 172.0f;
		} else if(deviceModel.equals("ARCHOS 80G9")) {
			// ARCHOS 80G9 alone gets 173.0. It is classed as a tablet by threshold.
			this.screenLength = 173.0f;
		} else if(deviceModel.equals("HP Slate 8 Pro") || deviceModel.equals("LIFETAB_S786X")) {
			// 160.5 is the smallest stored value that still passes isTablet's strict > 160 test,
			// so HP Slate 8 Pro returns true by threshold. LIFETAB_S786X returns true earlier,
			// from isTablet's first list.
			this.screenLength = 160.5f;
		} else if(deviceModel.equals("SHV-E150S") || deviceModel.equals("GT-P6800") ||
				deviceModel.equals("SC-01E")) {
			// This group gets 165.0. GT-P6800 and SC-01E are in isTablet's false list. SHV-E150S
			// is not, so it returns true.
			this.screenLength = 165.0f;
		} else if(deviceModel.equals("Nexus 7") &&
				(Build.DEVICE.equals("flo") || Build.DEVICE.equals("deb"))) {
			// This branch and the second Nexus 7 branch further down are the only tests that also
			// read Build.DEVICE, because the MODEL string alone is the same in both. MODEL Nexus 7
			// with DEVICE flo or deb gives 151.1. Any DEVICE value other than the four tested
			// codenames matches no branch and ends at -1, leaving isTablet to decide by
			// screen-size class. At 151.1, isTablet returns false.
			this.screenLength = 151.1f;
		} else if(deviceModel.equals("SH-08E") || deviceModel.equals("SH-06F") ||
				deviceModel.equals("KFTHWA") || deviceModel.equals("KFTHWI")) {
			// Four strings share 151.1, the same value as the first Nexus 7 case. That is below
			// 160, so isTablet returns false for them.
			this.screenLength = 151.1f;
		} else if(deviceModel.equals("SM-T230") ||
				deviceModel.equals("SM-T230NU") || deviceModel.equals("SM-T230NT") || deviceModel.equals("SM-T231") ||
				deviceModel.equals("SM-T235") || deviceModel.equals("SM-T237P") || deviceModel.equals("SM-T239M") ||
				deviceModel.equals("SM-T280") || deviceModel.equals("SM-T285YD")) {
			// Nine SM-T2xx strings share 150.7, below the tablet threshold, so none of them is
			// reported as a tablet.
			this.screenLength = 150.7f;
		} else if(deviceModel.equals("Nexus 7") &&
				(Build.DEVICE.equals("grouper") || Build.DEVICE.equals("tilapia"))) {
			// This second Nexus 7 case is reached only if the flo/deb test above failed, and it
			// needs DEVICE grouper or tilapia. The branches in between test other model strings,
			// so they cannot catch a Nexus 7 first.
			this.screenLength = 150.7f;
		} else if(deviceModel.equals("KFTT") || deviceModel.equals("KFSOWI") ||
				deviceModel.equals("KFASWI")) {
			// Three KF strings get 150.4, and the next group repeats that value.
			this.screenLength = 150.4f;
		} else if(deviceModel.equals("LG-V400") || deviceModel.equals("LG-V410") ||
				deviceModel.equals("LGUK410") || deviceModel.equals("TegraNote-P1640") ||
				deviceModel.equals("HP Slate 7 Voice Tab") ||
				deviceModel.equals("N-08D") || deviceModel.equals("N-06D") ||
				deviceModel.equals("ME173X") || deviceModel.equals("ME371MG") ||
				deviceModel.equals("ASUS MeMO Pad 7") || deviceModel.equals("SHT21")) {
			// Eleven strings at 150.4. isTablet returns false for all of them, since none is
			// listed and 150.4 is not above 160.
			this.screenLength = 150.4f;
		} else if(deviceModel.equals("SM-T255S")) {
			// SM-T255S alone gets 145.0.
			this.screenLength = 145.0f;
		} else if(deviceModel.equals("SHW-M430W") || deviceModel.equals("GT-P6200") ||
				deviceModel.equals("GT-P6200L") || deviceModel.equals("GT-P6201") || deviceModel.equals("GT-P6210") ||
				deviceModel.equals("SC-02D") ||
				deviceModel.equals("GT-P3100") || deviceModel.equals("GT-P3100B") || deviceModel.equals("GT-P3110") ||
				deviceModel.equals("GT-P3113") || deviceModel.equals("SCH-i705") ||
				deviceModel.equals("SM-T210") || deviceModel.equals("SM-T210R") || deviceModel.equals("SM-T2105") ||
				deviceModel.equals("SM-T110") || deviceModel.equals("SM-T111") || deviceModel.equals("SM-T111M") ||
				deviceModel.equals("SM-T113") || deviceModel.equals("SM-T113NU") || deviceModel.equals("SM-T116") ||
				deviceModel.equals("SM-T116BU") || deviceModel.equals("SM-T116NU") || deviceModel.equals("SM-T211") ||
				deviceModel.equals("SM-T211M") || deviceModel.equals("SM-T215") || deviceModel.equals("SM-T217S") ||
				deviceModel.equals("SM-T217T") || deviceModel.equals("SAMSUNG-SM-T217A")) {
			// Twenty-eight strings share 153.5, which is under 160, so most of them are not
			// tablets by threshold. GT-P6200 and GT-P6210 differ: isTablet's first list returns
			// true for them before the length is checked. GT-P6200L and GT-P6201, in this same
			// group, return false. SCH-i705 is written with a lowercase i and matches only that
			// exact spelling.
			this.screenLength = 153.5f;
		} else if(deviceModel.equals("KFOT") || deviceModel.equals("HP Slate 7") ||
				deviceModel.equals("Novo7 Aurora") || deviceModel.equals("GT-7240") ||
				deviceModel.equals("A100") || deviceModel.equals("A101") ||
				deviceModel.equals("SmartPad7503G")) {
			// Seven strings at 153.5. A100 and A101 are in isTablet's first list and return true.
			// KFOT, HP Slate 7 and the other three fall below the threshold and return false.
			this.screenLength = 153.5f;
		} else if(deviceModel.equals("C6802") || deviceModel.equals("C6833") ||
				deviceModel.equals("SOL24")) {
			// Every value stored from this branch to the end of the chain is below 140, so none
			// passes isTablet's > 160 test. No string from here on is in isTablet's false list,
			// and only VS890 4G is in its true list. This group of three strings gets 134.5.
			this.screenLength = 134.5f;
		} else if(deviceModel.equals("SHV-E310S") || deviceModel.equals("SHV-E310K") ||
				deviceModel.equals("SHV-E310L") || deviceModel.equals("GT-I9200") || deviceModel.equals("GT-I9205") ||
				deviceModel.equals("SCH-R960") || deviceModel.equals("SGH-M819N") || deviceModel.equals("SAMSUNG-SGH-I527")) {
			// 139.2, the largest value in the rest of the chain, goes to eight strings, including
			// the prefixed SAMSUNG-SGH-I527.
			this.screenLength = 139.2f;
		} else if(deviceModel.equals("SM-N950N") || deviceModel.equals("SM-N950C") ||
				deviceModel.equals("SM-N950F") || deviceModel.equals("SM-N950G") ||
				deviceModel.equals("SM-N950P") || deviceModel.equals("SM-N9500") || deviceModel.equals("SM-N9508") ||
				deviceModel.equals("SAMSUNG-SM-N950A") || deviceModel.equals("SM-N950R4") || deviceModel.equals("SM-N950T") ||
				deviceModel.equals("SM-N950U") || deviceModel.equals("SM-N950V")) {
			// Twelve SM-N950 strings, one of them with the SAMSUNG- prefix, share 136.0. Each
			// regional suffix is a separate exact string.
			this.screenLength = 136.0f;
		} else if(deviceModel.equals("SM-G955N") ||
				deviceModel.equals("SAMSUNG-SM-G955A") || deviceModel.equals("SM-G955F") ||
				deviceModel.equals("SM-G955I") || deviceModel.equals("SM-G955T") || deviceModel.equals("SM-G955U") ||
				deviceModel.equals("SM-G955V") || deviceModel.equals("SM-G955P") || deviceModel.equals("SM-G955W") ||
				deviceModel.equals("SM-G955X") || deviceModel.equals("SM-G9550")) {
			// Eleven SM-G955 strings share 134.0. A model string with a suffix not listed here
			// falls through to later branches or to -1.
			this.screenLength = 134.0f;
		} else if(deviceModel.equals("SM-G9550")) {
			this.screenLength = 128.0f;
		} else if(deviceModel.equals("SM-A9000") ||
				deviceModel.equals("SM-A910F") || deviceModel.equals("SM-C9000") ||
				deviceModel.equals("SM-G750F") || deviceModel.equals("SM-G750H")) {
			// 124.2 goes to five strings mixing SM-A9000, SM-A910F, SM-C9000 and SM-G750F/H. The
			// same value is assigned again by two groups below.
			this.screenLength = 124.2f;
		} else if(deviceModel.equals("Nexus 6")) {
			// Nexus 6 alone gets 124.0, two tenths below the groups around it.
			this.screenLength = 124.0f;
		} else if(deviceModel.equals("LG-F340K") || deviceModel.equals("LGL23") ||
				deviceModel.equals("LG-LS995") || deviceModel.equals("LG-D950") ||
				deviceModel.equals("LG-D955") || deviceModel.equals("LG-D956") || deviceModel.equals("LG-D959")) {
			// Seven LG strings share 124.2, the same value as the SM-A9000 group above.
			this.screenLength = 124.2f;
		} else if(deviceModel.equals("E5533") ||
				deviceModel.equals("D5303") || deviceModel.equals("D5306") || deviceModel.equals("D5322")) {
			this.screenLength = 124.2f;
		} else if(deviceModel.equals("KFARWI")) {
			// KFARWI alone gets 129.2.
			this.screenLength = 129.2f;
		} else if(deviceModel.equals("LG-F350S") ||
				deviceModel.equals("LG-F350K") || deviceModel.equals("LG-F350L") ||
				deviceModel.equals("LG-D837") || deviceModel.equals("LG-D838")) {
			// Five LG-F350 and LG-D83x strings share 124.4.
			this.screenLength = 124.4f;
		} else if(deviceModel.equals("HTC6600LVW") ||
				deviceModel.equals("HTC One max") || deviceModel.equals("HTC_One_max")) {
			// HTC One max and HTC_One_max are both tested because spaces and underscores are
			// compared literally. All three strings get 129.5.
			this.screenLength = 129.5f;
		} else if(deviceModel.equals("SM-G950N") ||
				deviceModel.equals("SAMSUNG-SM-G950A") || deviceModel.equals("SM-G950F") ||
				deviceModel.equals("SM-G950I") || deviceModel.equals("SM-G950T") || deviceModel.equals("SM-G950U") ||
				deviceModel.equals("SM-G950V") || deviceModel.equals("SM-G950P") || deviceModel.equals("SM-G950W8") ||
				deviceModel.equals("SM-G950W") || deviceModel.equals("SM-G950X") || deviceModel.equals("SM-G9500")) {
			// Twelve SM-G950 strings share 123.2. SM-G950W8 and SM-G950W are separate entries,
			// because equals does not match by prefix.
			this.screenLength = 123.2f;
		} else if(deviceModel.equals("GT-I9150") ||
				deviceModel.equals("GT-I9152") || deviceModel.equals("GT-I9158") || deviceModel.equals("GT-I9158V") ||
				deviceModel.equals("SCH-P709E") || deviceModel.equals("YP-GP1")) {
			// Six strings get 128.0.
			this.screenLength = 128.0f;
		} else if(deviceModel.equals("SM-N930S") ||
				deviceModel.equals("SM-N930F") || deviceModel.equals("SM-N935S") || deviceModel.equals("SM-N935K")) {
			// Four SM-N930 and SM-N935 strings get 125.5, the same value the following SM-N920
			// group assigns.
			this.screenLength = 125.5f;
		} else if(deviceModel.equals("SM-N920S") ||
				deviceModel.equals("SM-N920K") || deviceModel.equals("SM-N920L") || deviceModel.equals("SM-N920C") ||
				deviceModel.equals("SM-N920G") || deviceModel.equals("SM-N920I") || deviceModel.equals("SM-N920P") ||
				deviceModel.equals("SM-N9200") || deviceModel.equals("SM-N9208") || deviceModel.equals("SAMSUNG-SM-N920A") ||
				deviceModel.equals("SM-N920R4") || deviceModel.equals("SM-N920T") || deviceModel.equals("SM-N920V")) {
			this.screenLength = 125.5f;
		} else if(deviceModel.equals("SM-N910S") ||
				deviceModel.equals("SM-N910K") || deviceModel.equals("SM-N910L") || deviceModel.equals("SAMSUNG-SM-N910A") ||
				deviceModel.equals("SM-N910T") || deviceModel.equals("SM-N910J") || deviceModel.equals("SM-N910D") ||
				deviceModel.equals("SM-N910C") || deviceModel.equals("SM-N910F") || deviceModel.equals("SM-N910G") ||
				deviceModel.equals("SM-N910H") || deviceModel.equals("SM-N910P") || deviceModel.equals("SM-N910R4") ||
				deviceModel.equals("SM-N910U") || deviceModel.equals("SM-N910V") || deviceModel.equals("SM-N910W8") ||
				deviceModel.equals("SM-N9100") || deviceModel.equals("SM-N9109W") ||
				deviceModel.equals("SM-N916S") || deviceModel.equals("SM-N916K") || deviceModel.equals("SM-N916L")) {
			// Twenty-one SM-N910 and SM-N916 strings share 125.4, including the SAMSUNG-prefixed
			// SM-N910A form.
			this.screenLength = 125.4f;
		} else if(deviceModel.equals("SM-G928S") ||
				deviceModel.equals("SM-G928F") || deviceModel.equals("SAMSUNG-SM-G928A") ||
				deviceModel.equals("SM-G928V") || deviceModel.equals("SM-G928C") || deviceModel.equals("SM-G928G") ||
				deviceModel.equals("SM-G928T") || deviceModel.equals("SM-G9280") || deviceModel.equals("SM-G9287")) {
			// Nine SM-G928 strings share 125.4, the same as the previous group.
			this.screenLength = 125.4f;
		} else if(deviceModel.equals("LGM-G600L")) {
			this.screenLength = 121.0f;
		} else if(deviceModel.equals("Nexus 6P")) {
			// Nexus 6P alone gets 117.5, a value the next two branches assign as well.
			this.screenLength = 117.5f;
		} else if(deviceModel.equals("LG-F600S") ||
				deviceModel.equals("LG-F600K") || deviceModel.equals("LG-F600L") ||
				deviceModel.equals("VS990") || deviceModel.equals("LG-H900") || deviceModel.equals("LG-H960") ||
				deviceModel.equals("LG-H961N") || deviceModel.equals("LG-F800S") ||
				deviceModel.equals("VS995") || deviceModel.equals("LG-LS997") || deviceModel.equals("LG-H990")) {
			this.screenLength = 117.5f;
		} else if(deviceModel.equals("XT1575")) {
			this.screenLength = 117.5f;
		} else if(deviceModel.equals("SM-N900") ||
				deviceModel.equals("SM-N900S") || deviceModel.equals("SM-N900K") || deviceModel.equals("SM-N900L") ||
				deviceModel.equals("SM-N900U") || deviceModel.equals("SC-01F") || deviceModel.equals("SCL22") ||
				deviceModel.equals("SAMSUNG-SM-N900A") || deviceModel.equals("SM-N900V") || deviceModel.equals("SM-N900T") ||
				deviceModel.equals("SM-N900P") || deviceModel.equals("SM-N900W8") || deviceModel.equals("GT-N9000") ||
				deviceModel.equals("SM-N9000Q") || deviceModel.equals("SM-N9002") || deviceModel.equals("SM-N9005") ||
				deviceModel.equals("SM-N9006") || deviceModel.equals("SM-N9007") || deviceModel.equals("SM-N9008") ||
				deviceModel.equals("SM-N9009V") || deviceModel.equals("SM-G910S")) {
			// Twenty-one strings share 125.8. They mix the SM-N900 family with SC-01F, SCL22,
			// GT-N9000 and SM-G910S.
			this.screenLength = 125.8f;
		} else if(deviceModel.equals("SM-A800F") ||
				deviceModel.equals("SM-A800IZ") || deviceModel.equals("SM-A800S") || deviceModel.equals("SCV32") ||
				deviceModel.equals("SM-A810S") ||
				deviceModel.equals("SM-A720F") ||
				deviceModel.equals("SM-C7000")) {
			// Seven SM-A8xx, SM-A720F and SM-C7000 strings also get 125.8.
			this.screenLength = 125.8f;
		} else if(deviceModel.equals("LG-H630") ||
				deviceModel.equals("LG-H630D") || deviceModel.equals("LG-H540") || deviceModel.equals("LG-H542") ||
				deviceModel.equals("LGMS550") ||
				deviceModel.equals("LG-K520") ||
				deviceModel.equals("LG-LS777") || deviceModel.equals("LGMS631") ||
				deviceModel.equals("LGLS770")) {
			// Nine LG strings, written with and without the hyphen after LG as each reports it,
			// share 117.0.
			this.screenLength = 117.0f;
		} else if(deviceModel.equals("ZP950") ||
				deviceModel.equals("S510") ||
				deviceModel.equals("LG-D631")) {
			this.screenLength = 127.5f;
		} else if(deviceModel.equals("SM-J200BT") ||
				deviceModel.equals("SM-J200G") || deviceModel.equals("SM-J200GU") || deviceModel.equals("SM-J200H") ||
				deviceModel.equals("SM-J200M")
				) {
			this.screenLength = 125.8f;
		} else if(deviceModel.equals("SM-N915S") ||
				deviceModel.equals("SM-N915K") || deviceModel.equals("SAMSUNG-SM-N915A") || deviceModel.equals("SM-N915A") ||
				deviceModel.equals("SM-N915F") || deviceModel.equals("SM-N915T") || deviceModel.equals("SM-N915V") ||
				deviceModel.equals("SM-N915G") || deviceModel.equals("SM-N915FY") || deviceModel.equals("SM-N915R4") ||
				deviceModel.equals("SM-N915W8") ||
				deviceModel.equals("SC-01G") || deviceModel.equals("SCL24")) {
			// SAMSUNG-SM-N915A and SM-N915A are both listed so that either reported form matches.
			// All thirteen strings get 120.2.
			this.screenLength = 120.2f;
		} else if(deviceModel.equals("IM-A880S") ||
				deviceModel.equals("IM-A900S") || deviceModel.equals("IM-A900K") || deviceModel.equals("IM-A900L")) {
			this.screenLength = 122.8f;
		} else if(deviceModel.equals("SM-G935S") ||
				deviceModel.equals("SM-G935K") || deviceModel.equals("SAMSUNG-SM-G935A") ||
				deviceModel.equals("SM-G935F") || deviceModel.equals("SM-G935FD") || deviceModel.equals("SM-G935I") ||
				deviceModel.equals("SM-G935P") || deviceModel.equals("SM-G935T") || deviceModel.equals("SM-G935V") ||
				deviceModel.equals("SM-G935W8") || deviceModel.equals("SM-G9350")) {
			// Eleven SM-G935 strings share 122.0.
			this.screenLength = 122.0f;
		} else if(deviceModel.equals("LG-F500S") ||
				deviceModel.equals("LG-F500K") || deviceModel.equals("LG-F500L") ||
				deviceModel.equals("LG-H810") || deviceModel.equals("LG-H811") || deviceModel.equals("LG-H812") ||
				deviceModel.equals("LG-H815") || deviceModel.equals("LG-H815TR") || deviceModel.equals("LG-H818") ||
				deviceModel.equals("VS986") ||
				deviceModel.equals("LGLS991")) {
			// The LG-F500 and LG-H81x strings get 113.0. The three groups that follow, plus Pixel
			// XL, assign the same value.
			this.screenLength = 113.0f;
		} else if(deviceModel.equals("LG-F400S") ||
				deviceModel.equals("LG-F400K") || deviceModel.equals("LG-F400L") || deviceModel.equals("LG-D855") ||
				deviceModel.equals("LG-D851") || deviceModel.equals("LG-D850") || deviceModel.equals("LG-D856") ||
				deviceModel.equals("LG-D858HK") ||
				deviceModel.equals("VS985 4G") || deviceModel.equals("LGLS990") || deviceModel.equals("LGUS990") ||
				deviceModel.equals("LG-D852")) {
			this.screenLength = 113.0f;
		} else if(deviceModel.equals("LG-F460S") ||
				deviceModel.equals("LG-F460K") || deviceModel.equals("LG-F460L") || deviceModel.equals("LGL24") ||
				deviceModel.equals("LGV31")) {
			this.screenLength = 113.0f;
		} else if(deviceModel.equals("Pixel XL")) {
			this.screenLength = 113.0f;
		} else if(deviceModel.equals("XT1585") ||
				deviceModel.equals("XT1650")) {
			// XT1585 and XT1650 get 120.0.
			this.screenLength = 120.0f;
		} else if(deviceModel.equals("SM-A700S") ||
				deviceModel.equals("SM-A700K") || deviceModel.equals("SM-A700F") || deviceModel.equals("SM-A700FD") ||
				deviceModel.equals("SM-A700H") || deviceModel.equals("SM-A7000") ||
				deviceModel.equals("SM-A710S") || deviceModel.equals("SM-A710L") || deviceModel.equals("SM-A710F") ||
				deviceModel.equals("SM-A710M") ||
				deviceModel.equals("SM-G610L") || deviceModel.equals("SM-G610F") || deviceModel.equals("SM-G6100")) {
			// Thirteen SM-A700, SM-A710 and SM-G610 strings share 121.3.
			this.screenLength = 121.3f;
		} else if(deviceModel.equals("LG-F240S") ||
				deviceModel.equals("LG-F240K") || deviceModel.equals("LG-F240L") || deviceModel.equals("L-04E") ||
				deviceModel.equals("LG-E980") || deviceModel.equals("LG-E986") ||
				deviceModel.equals("LG-E988") || deviceModel.equals("LG-F310LR")) {
			this.screenLength = 121.0f;
		} else if(deviceModel.equals("LG-F510L") ||
				deviceModel.equals("LG-H955")) {
			this.screenLength = 113.0f;
		} else if(deviceModel.equals("XT1635-02") ||
				deviceModel.equals("Moto Z2 Play")) {
			this.screenLength = 120.0f;
		} else if(deviceModel.equals("XT1562") ||
				deviceModel.equals("XT1563") || deviceModel.equals("XT1565") || deviceModel.equals("Moto G (4)") ||
				deviceModel.equals("Moto G (4) Plus")) {
			// Five strings get 112.0. The Moto G (4) entries include the parentheses and space
			// exactly as compared.
			this.screenLength = 112.0f;
		} else if(deviceModel.equals("E5306") ||
				deviceModel.equals("E5333") || deviceModel.equals("E6853") || deviceModel.equals("E6883") ||
				deviceModel.equals("SO-03H")) {
			this.screenLength = 112.0f;
		} else if(deviceModel.equals("HTC Desire 830 dual sim")) {
			this.screenLength = 112.0f;
		} else if(deviceModel.equals("SH-01G") || deviceModel.equals("SH-03G")) {
			this.screenLength = 112.0f;
		} else if(deviceModel.equals("A0001")) {
			this.screenLength = 112.0f;
		} else if(deviceModel.equals("Redmi Note 3") || deviceModel.equals("Redmi Note 4")) {
			// Redmi Note 3 and Redmi Note 4 get 120.0 here, because the chain stops at the first
			// match.
			this.screenLength = 120.0f;
		} else if(deviceModel.equals("Redmi Note 3") || deviceModel.equals("Redmi Note 4")) {
			this.screenLength = 112.0f;
		} else if(deviceModel.equals("SHV-E250S") ||
				deviceModel.equals("SHV-E250K") || deviceModel.equals("SHV-E250L") ||
				deviceModel.equals("GT-N7100") || deviceModel.equals("GT-N7102") ||
				deviceModel.equals("GT-N7105") || deviceModel.equals("GT-N7108") || deviceModel.equals("GT-N7108D") ||
				deviceModel.equals("SCH-N719") ||
				deviceModel.equals("GT-N7105T") || deviceModel.equals("SC-02E") || deviceModel.equals("SAMSUNG-SGH-I317") ||
				deviceModel.equals("GT-I7105") || deviceModel.equals("SGH-I317M") || deviceModel.equals("SGH-T889") ||
				deviceModel.equals("SGH-T889V") || deviceModel.equals("SCH-I605") || deviceModel.equals("SCH-R950") ||
				deviceModel.equals("SPH-L900") ||
				deviceModel.equals("SM-N750") || deviceModel.equals("SM-N750S") || deviceModel.equals("SM-N750L") ||
				deviceModel.equals("SM-N7500Q") || deviceModel.equals("SM-N7502") || deviceModel.equals("SM-N7505") ||
				deviceModel.equals("SM-N7507") || deviceModel.equals("SM-N7508V")) {
			// Twenty-seven strings share 122.8, mixing the SHV-E250, GT-N710x, SM-N750x and
			// several carrier-prefixed forms.
			this.screenLength = 122.8f;
			// For GT-N7100 only, the constructor dereferences context here and casts the system
			// service to TelephonyManager, discarding the returned code. Constructing with a null
			// context therefore throws NullPointerException for this model, while other models in
			// the group are unaffected.
			if(deviceModel.equals("GT-N7100")) {
				// The network country is read, but it does not change the length
				((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
			}
		} else if(deviceModel.equals("SM-E700F") ||
				deviceModel.equals("SM-E700H") || deviceModel.equals("SM-E700M") ||
				deviceModel.equals("SM-E7000") ||
				deviceModel.equals("SM-J700K") || deviceModel.equals("SM-J700F") || deviceModel.equals("SM-J700H") ||
				deviceModel.equals("SM-J700M") || deviceModel.equals("SM-J700T") || deviceModel.equals("SM-J700T1") ||
				deviceModel.equals("SM-J701F") || deviceModel.equals("SM-J710K") || deviceModel.equals("SM-J710F") ||
				deviceModel.equals("SM-J710FN") || deviceModel.equals("SM-J710GN") || deviceModel.equals("SM-J710MN") ||
				deviceModel.equals("SM-J727V") || deviceModel.equals("SM-J730F") || deviceModel.equals("SM-J730K") ||
				deviceModel.equals("SM-G600FY")) {
			// Twenty SM-E700, SM-J70x, SM-J710, SM-J72x, SM-J73x and SM-G600FY strings share
			// 121.6.
			this.screenLength = 121.6f;
		} else if(deviceModel.equals("LGLS885") ||
				deviceModel.equals("LG-X180g") || deviceModel.equals("LG-K240") ||
				deviceModel.equals("LG-M320")) {
			this.screenLength = 113.0f;
		} else if(deviceModel.equals("HTC Desire 816") ||
				deviceModel.equals("HTC Desire 816G dual sim") || deviceModel.equals("HTC Desire 816 dual sim") ||
				deviceModel.equals("HTC_D816W")
				|| deviceModel.equals("HTC Desire 820") || deviceModel.equals("HTC Desire 820 dual sim")) {
			// HTC_D816W is compared with underscores, while the other five HTC strings use spaces.
			// All six get 113.0.
			this.screenLength = 113.0f;
		} else if(deviceModel.equals("D2502") ||
				deviceModel.equals("D2533")) {
			this.screenLength = 113.0f;
		} else if(deviceModel.equals("LG-D680") ||
				deviceModel.equals("LG-D681") || deviceModel.equals("LG-D682TR") || deviceModel.equals("LG-D685") ||
				deviceModel.equals("LG-D686") || deviceModel.equals("LG-D690")) {
			// The LG-D68x strings here get 121.0.
			this.screenLength = 121.0f;
		} else if(deviceModel.equals("LG-D690") ||
				deviceModel.equals("LG-D690n") || deviceModel.equals("LG-D693") || deviceModel.equals("LG-D693n") ||
				deviceModel.equals("LG-D693TR")) {
			this.screenLength = 113.0f;
		} else if(deviceModel.equals("XT1580")) {
			// XT1580 alone gets 110.0, as do the two strings in the next branch.
			this.screenLength = 110.0f;
		} else if(deviceModel.equals("F-02H") ||
				deviceModel.equals("SH-04F")) {
			this.screenLength = 110.0f;
		} else if(deviceModel.equals("LG-F700S") ||
				deviceModel.equals("LG-F700L") ||
				deviceModel.equals("LG-H820") || deviceModel.equals("LG-H831") || deviceModel.equals("LG-H840") ||
				deviceModel.equals("LG-H850") || deviceModel.equals("LG-H860") ||
				deviceModel.equals("LGLS992") || deviceModel.equals("LGUS992")) {
			// Nine LG-F700, LG-H8xx and LGLS992/LGUS992 strings share 109.2.
			this.screenLength = 109.2f;
		} else if(deviceModel.equals("IM-A910S") ||
				deviceModel.equals("IM-A910K") || deviceModel.equals("IM-A910L")) {
			// Three IM-A910 strings get 117.1.
			this.screenLength = 117.1f;
		} else if(deviceModel.equals("SH-01H") ||
				deviceModel.equals("SH-04H")) {
			this.screenLength = 109.2f;
		} else if(deviceModel.equals("SHV-E160S") ||
				deviceModel.equals("SHV-E160K") || deviceModel.equals("SHV-E160L") ||
				deviceModel.equals("GT-N7000") || deviceModel.equals("GT-N7000B") || deviceModel.equals("GT-N7005") ||
				deviceModel.equals("GT-I9220") || deviceModel.equals("GT-I9228") || deviceModel.equals("SCH-I889") ||
				deviceModel.equals("SC-05D") || deviceModel.equals("SAMSUNG-SGH-I717") || deviceModel.equals("SGH-I717D") ||
				deviceModel.equals("SGH-I717M") ||
				deviceModel.equals("SGH-I717R")) {
			// Thirteen strings share 114.0, including SAMSUNG-SGH-I717 next to three unprefixed
			// SGH-I717 variants.
			this.screenLength = 114.0f;
			// Like the GT-N7100 case, GT-N7000 and GT-N7000B make the constructor use context for
			// a telephony lookup whose result is not stored. For these two strings, constructing
			// with a null context throws NullPointerException.
			if(deviceModel.equals("GT-N7000") || deviceModel.equals("GT-N7000B")) {
				// The network country is read, but it does not change the length
				((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
			}
		} else if(deviceModel.equals("LG-K420") ||
				deviceModel.equals("LG-K428") || deviceModel.equals("LG-K430") || deviceModel.equals("LGMS428") ||
				deviceModel.equals("LG-F670K") ||
				deviceModel.equals("LG-M250") || deviceModel.equals("LGMP260") || deviceModel.equals("LGLS755") ||
				deviceModel.equals("LG-K210") || deviceModel.equals("LG-K220")) {
			// Ten LG strings share 109.2.
			this.screenLength = 109.2f;
		} else if(deviceModel.equals("D5102") ||
				deviceModel.equals("D5103") || deviceModel.equals("D5106")) {
			this.screenLength = 109.2f;
		} else if(deviceModel.equals("SM-G710K") ||
				deviceModel.equals("SM-G710L") || deviceModel.equals("SM-G710") ||
				deviceModel.equals("SM-G7102") || deviceModel.equals("SM-G7102T") || deviceModel.equals("SM-G7105") ||
				deviceModel.equals("SM-G7105L") || deviceModel.equals("SM-G7106")) {
			// Eight SM-G710 strings get 116.2, a tenth above the SM-G720 group that follows with
			// 116.1.
			this.screenLength = 116.2f;
		} else if(deviceModel.equals("SM-G720AX") ||
				deviceModel.equals("SM-G720N0") || deviceModel.equals("SM-G7202")) {
			this.screenLength = 116.1f;
		} else if(deviceModel.equals("SM-A510S") ||
				deviceModel.equals("SM-A510F") || deviceModel.equals("SM-A510M") || deviceModel.equals("SM-A510Y") ||
				deviceModel.equals("SM-A5100") ||
				deviceModel.equals("SM-A520S") || deviceModel.equals("SM-A520F") ||
				deviceModel.equals("SM-A520W") || deviceModel.equals("SM-A520X") ||
				deviceModel.equals("SM-C5000")) {
			// Ten SM-A510, SM-A520 and SM-C5000 strings share 114.8.
			this.screenLength = 114.8f;
		} else if(deviceModel.equals("LG-F410S") ||
				deviceModel.equals("LG-F320S") || deviceModel.equals("LG-F320K") || deviceModel.equals("LG-F320L") ||
				deviceModel.equals("LG-D800") || deviceModel.equals("LG-D801") || deviceModel.equals("LG-D802") ||
				deviceModel.equals("LG-D802TR") || deviceModel.equals("LG-D803") || deviceModel.equals("LG-D805") ||
				deviceModel.equals("LG-D806") || deviceModel.equals("LG-DS1203") || deviceModel.equals("L-01F") ||
				deviceModel.equals("LGL22C") || deviceModel.equals("LG-LS980") || deviceModel.equals("VS980 4G") ||
				deviceModel.equals("LG VS980") || deviceModel.equals("LG-H735") || deviceModel.equals("LG-H736") ||
				deviceModel.equals("LG-K580")) {
			// Twenty LG strings share 107.7. LG VS980 and VS980 4G are separate exact entries.
			this.screenLength = 107.7f;
		} else if(deviceModel.equals("Nexus 5X")) {
			this.screenLength = 107.7f;
		} else if(deviceModel.equals("D6502") ||
				deviceModel.equals("D6503") || deviceModel.equals("D6543") ||
				deviceModel.equals("SO-03F") ||
				deviceModel.equals("SO-01G") ||
				deviceModel.equals("SOL26") ||
				deviceModel.equals("401SO") ||
				deviceModel.equals("D6603") || deviceModel.equals("D6616") || deviceModel.equals("D6633") ||
				deviceModel.equals("D6653") || deviceModel.equals("D6708") ||
				deviceModel.equals("E6533") || deviceModel.equals("E6553") ||
				deviceModel.equals("SO-03G") ||
				deviceModel.equals("SOV31") ||
				deviceModel.equals("SO-01H") ||
				deviceModel.equals("SOV32") ||
				deviceModel.equals("501SO") ||
				deviceModel.equals("E6603") || deviceModel.equals("E6633") ||
				deviceModel.equals("E6653") || deviceModel.equals("E6683") ||
				deviceModel.equals("SO-01J") || deviceModel.equals("SO-03J") ||
				deviceModel.equals("SO-01K")) {
			// Twenty-eight strings share 107.5. Several more groups below also assign 107.5.
			this.screenLength = 107.5f;
		} else if(deviceModel.equals("XT1225") ||
				deviceModel.equals("XT1093") || deviceModel.equals("XT1094") || deviceModel.equals("XT1095") ||
				deviceModel.equals("XT1096") || deviceModel.equals("XT1097") || deviceModel.equals("XT1098")) {
			this.screenLength = 107.5f;
		} else if(deviceModel.equals("Moto G (5) Plus")) {
			this.screenLength = 107.5f;
		} else if(deviceModel.equals("F-02G") ||
				deviceModel.equals("F-04G") ||
				deviceModel.equals("F-06E") ||
				deviceModel.equals("SHL25") ||
				deviceModel.equals("SBM302SH") || deviceModel.equals("304SH") ||
				deviceModel.equals("402SH") ||
				deviceModel.equals("403SH") ||
				deviceModel.equals("IM-100K")) {
			this.screenLength = 107.5f;
		} else if(deviceModel.equals("HTC6545LVW") || deviceModel.equals("HTC 2PS6200")) {
			// Two HTC strings get 114.5, well above the 107.5 groups on either side.
			this.screenLength = 114.5f;
		} else if(deviceModel.equals("HTC Desire Eye") || deviceModel.equals("HTC Desire EYE")) {
			// HTC Desire Eye and HTC Desire EYE are both needed because equals is case-sensitive.
			// Both get 107.5.
			this.screenLength = 107.5f;
		} else if(deviceModel.equals("SM-J510L") ||
				deviceModel.equals("SM-J510F") || deviceModel.equals("SM-J510FN") || deviceModel.equals("SM-J510GN") ||
				deviceModel.equals("SM-J5108") ||
				deviceModel.equals("SM-J530S") || deviceModel.equals("SM-J530F")) {
			// Seven SM-J510 and SM-J530 strings get 115.0.
			this.screenLength = 115.0f;
		} else if(deviceModel.equals("LG-F300S") ||
				deviceModel.equals("LG-F300K") || deviceModel.equals("LG-F300L")) {
			// Three LG-F300 strings get 104.7.
			this.screenLength = 104.7f;
		} else if(deviceModel.equals("SM-G930S") ||
				deviceModel.equals("SM-G930K") || deviceModel.equals("SM-G930L") || deviceModel.equals("SAMSUNG-SM-G930A") ||
				deviceModel.equals("SM-G930F") || deviceModel.equals("SM-G930I") || deviceModel.equals("SM-G930T") ||
				deviceModel.equals("SM-G930T1") || deviceModel.equals("SM-G930U") || deviceModel.equals("SM-G930V") ||
				deviceModel.equals("SM-G930P") || deviceModel.equals("SM-G930W8") || deviceModel.equals("SM-G9308") ||
				deviceModel.equals("SAMSUNG-SM-G891A")) {
			// Fourteen SM-G930 strings, plus SAMSUNG-SM-G891A, share 112.7.
			this.screenLength = 112.7f;
		} else if(deviceModel.equals("SM-G920S") ||
				deviceModel.equals("SM-G920K") || deviceModel.equals("SM-G920L") || deviceModel.equals("SM-G920") ||
				deviceModel.equals("SC-05G") || deviceModel.equals("SAMSUNG-SM-G920A") ||
				deviceModel.equals("SM-G920F") || deviceModel.equals("SM-G920I") || deviceModel.equals("SM-G920M") ||
				deviceModel.equals("SM-G920R4") || deviceModel.equals("SM-G920T") || deviceModel.equals("SM-G920T1") ||
				deviceModel.equals("SM-G920V") || deviceModel.equals("SM-G920P") || deviceModel.equals("SM-G920W8") ||
				deviceModel.equals("SM-G9200") || deviceModel.equals("SM-G9208") || deviceModel.equals("SAMSUNG-SM-G890A")) {
			// Eighteen SM-G920 strings, with SC-05G and SAMSUNG-SM-G890A, share 112.7 like the
			// previous group.
			this.screenLength = 112.7f;
		} else if(deviceModel.equals("SM-G925S") ||
				deviceModel.equals("SM-G925K") || deviceModel.equals("SC-04G") || deviceModel.equals("SCV31") ||
				deviceModel.equals("SAMSUNG-SM-G925A") ||
				deviceModel.equals("SM-G925F") || deviceModel.equals("SM-G925I") || deviceModel.equals("SM-G925P") ||
				deviceModel.equals("SM-G925R") || deviceModel.equals("SM-G925T") || deviceModel.equals("SM-G925V") ||
				deviceModel.equals("SM-G925W8") || deviceModel.equals("SM-G9250")) {
			// Thirteen SM-G925 strings, with SC-04G and SCV31, also get 112.7.
			this.screenLength = 112.7f;
		} else if(deviceModel.equals("SM-G906S") ||
				deviceModel.equals("SM-G906K") || deviceModel.equals("SM-G906L")) {
			// Three SM-G906 strings get 112.5.
			this.screenLength = 112.5f;
		} else if(deviceModel.equals("SM-G900S") ||
				deviceModel.equals("SM-G900K") || deviceModel.equals("SM-G900L") || deviceModel.equals("SC-04F") ||
				deviceModel.equals("SCL23") ||
				deviceModel.equals("SM-G900") || deviceModel.equals("SAMSUNG-SM-G900A") ||
				deviceModel.equals("SM-G900F") || deviceModel.equals("SM-G900FD") || deviceModel.equals("SM-G900FQ") ||
				deviceModel.equals("SM-G900H") || deviceModel.equals("SM-G900I") || deviceModel.equals("SM-G900M") ||
				deviceModel.equals("SM-G900MD") || deviceModel.equals("SM-G900P") || deviceModel.equals("SM-G900R4") ||
				deviceModel.equals("SM-G900R6") || deviceModel.equals("SM-G900V") || deviceModel.equals("SM-G900T") ||
				deviceModel.equals("SM-G900T1") || deviceModel.equals("SM-G900T3") || deviceModel.equals("SM-G900W8") ||
				deviceModel.equals("SM-G900X") || deviceModel.equals("SM-G9008V") || deviceModel.equals("SM-G9009W") ||
				deviceModel.equals("SC-02G") || deviceModel.equals("SAMSUNG-SM-G870A") ||
				deviceModel.equals("SM-G870W") ||
				deviceModel.equals("SM-G860P") ||
				deviceModel.equals("SM-G901F") ||
				deviceModel.equals("SM-G903F") || deviceModel.equals("SM-G903M") || deviceModel.equals("SM-G903W") ||
				deviceModel.equals("SM-G9006V")) {
			// The SM-G900 family and related strings share 112.9. This group holds the most
			// strings in this part of the chain.
			this.screenLength = 112.9f;
		} else if(deviceModel.equals("SHV-E300S") ||
				deviceModel.equals("SHV-E300K") || deviceModel.equals("SHV-E300L") ||
				deviceModel.equals("SC-04E") ||
				deviceModel.equals("GT-I9500") || deviceModel.equals("GT-I9502") || deviceModel.equals("GT-I9505") ||
				deviceModel.equals("GT-I9506") || deviceModel.equals("GT-I9507") || deviceModel.equals("GT-I9507V") ||
				deviceModel.equals("GT-I9508V") || deviceModel.equals("SCH-I545") || deviceModel.equals("SCH-I545L") ||
				deviceModel.equals("SCH-I545PP") || deviceModel.equals("SAMSUNG-SGH-I337") ||
				deviceModel.equals("SAMSUNG-SGH-I537") || deviceModel.equals("SPH-L720") ||
				deviceModel.equals("SPH-L720T") ||
				deviceModel.equals("SGH-M919") || deviceModel.equals("SGH-M919N") || deviceModel.equals("SGH-M919V") ||
				deviceModel.equals("SCH-R970") || deviceModel.equals("SCH-R970C") || deviceModel.equals("SCH-R970X") ||
				deviceModel.equals("SM-S975L") ||
				deviceModel.equals("SGH-I337") || deviceModel.equals("SGH-I337M") ||
				deviceModel.equals("SHV-E470S") ||
				deviceModel.equals("GT-I9295") ||
				deviceModel.equals("SHV-E330S") || deviceModel.equals("SHV-E330K") || deviceModel.equals("SHV-E330L") ||
				deviceModel.equals("SC-02F") ||
				deviceModel.equals("GT-I9515") ||
				deviceModel.equals("GT-I9515L")) {
			// The SHV-E300, GT-I950x, SCH-I545 and related carrier strings share 110.3.
			this.screenLength = 110.3f;
		} else if(deviceModel.equals("Nexus 5")) {
			// Nexus 5 gets 102.4, and Pixel and Pixel 2 in the next branch get the same value.
			this.screenLength = 102.4f;
		} else if(deviceModel.equals("Pixel") || deviceModel.equals("Pixel 2")) {
			this.screenLength = 102.4f;
		} else if(deviceModel.equals("Moto G (5)")) {
			// Moto G (5) gets 110.5, while Moto G (5) Plus got 107.5 in an earlier branch. The
			// Plus suffix makes them distinct exact strings.
			this.screenLength = 110.5f;
		} else if(deviceModel.equals("C6902") ||
				deviceModel.equals("C6903") || deviceModel.equals("C6906") ||
				deviceModel.equals("SO-01F") ||
				deviceModel.equals("SOL23") ||
				deviceModel.equals("SOL22") ||
				deviceModel.equals("C6502") || deviceModel.equals("C6503") || deviceModel.equals("C6506") ||
				deviceModel.equals("SOL25") ||
				deviceModel.equals("C6916") ||
				deviceModel.equals("C6943") ||
				deviceModel.equals("D6563") ||
				deviceModel.equals("SO-04H") ||
				deviceModel.equals("E5603") || deviceModel.equals("E5643")) {
			// Fifteen strings share 102.9. The next two groups, apart from P-02E, also assign
			// 102.9.
			this.screenLength = 102.9f;
		} else if(deviceModel.equals("C6602") ||
				deviceModel.equals("C6603") ||
				deviceModel.equals("SO-02E") ||
				deviceModel.equals("C6606")) {
			this.screenLength = 102.9f;
		} else if(deviceModel.equals("P-02E")) {
			// P-02E alone gets 110.9.
			this.screenLength = 110.9f;
		} else if(deviceModel.equals("Archos 50 Diamond") ||
				deviceModel.equals("MI 3") || deviceModel.equals("MI 3W") || deviceModel.equals("MI 4W") ||
				deviceModel.equals("Mi 4i")) {
			// Five strings get 110.5. MI 3, MI 3W and MI 4W use uppercase MI, while Mi 4i uses
			// mixed case, each as compared.
			this.screenLength = 110.5f;
		} else if(deviceModel.equals("SBM206SH") ||
				deviceModel.equals("SH-01F") || deviceModel.equals("SHV32") ||
				deviceModel.equals("F-02E") || deviceModel.equals("F-01F") || deviceModel.equals("F-05F") ||
				deviceModel.equals("202F") || deviceModel.equals("301F") || deviceModel.equals("FJL22") ||
				deviceModel.equals("KYL22") || deviceModel.equals("KYV32") || deviceModel.equals("KYV31")) {
			this.screenLength = 102.9f;
		} else if(deviceModel.equals("HTC One A9") ||
				deviceModel.equals("HTL21") ||
				deviceModel.equals("HTC Butterfly") || deviceModel.equals("HTC Butterfly S") || deviceModel.equals("HTC Desire 616 dual sim") ||
				deviceModel.equals("HTC Desire 620") || deviceModel.equals("HTC Desire 620G dual sim")) {
			// Seven HTC strings get 111.0, and the next HTC group assigns the same value.
			this.screenLength = 111.0f;
		} else if(deviceModel.equals("HTC One M9") || deviceModel.equals("HTC_0PJA10") || deviceModel.equals("HTL23") ||
				deviceModel.equals("HTC6525LVW") ||
				deviceModel.equals("HTC One_M8") || deviceModel.equals("HTC One_M8 dual sim") || deviceModel.equals("HTC One_M8 Eye") ||
				deviceModel.equals("HTC_0PCV2") || deviceModel.equals("HTC_0P6B")) {
			this.screenLength = 111.0f;
		} else if(deviceModel.equals("SM-A500S") ||
				deviceModel.equals("SM-A500L") ||
				deviceModel.equals("SM-A500F") || deviceModel.equals("SM-A500FQ") || deviceModel.equals("SM-A500FU") ||
				deviceModel.equals("SM-A500G") || deviceModel.equals("SM-A500H") || deviceModel.equals("SM-A500M") ||
				deviceModel.equals("SM-A500W") || deviceModel.equals("SM-A500Y") || deviceModel.equals("SM-A5000")) {
			// Eleven SM-A500 strings share 110.1.
			this.screenLength = 110.1f;
		} else if(deviceModel.equals("SM-E500F") ||
				deviceModel.equals("SM-E500H") || deviceModel.equals("SM-E500M") ||
				deviceModel.equals("SAMSUNG-SM-J320A") ||
				deviceModel.equals("SM-J210F") ||
				deviceModel.equals("SM-J3119S") ||
				deviceModel.equals("SM-J320F") || deviceModel.equals("SM-J320FN") || deviceModel.equals("SM-J320H") ||
				deviceModel.equals("SM-J320M") || deviceModel.equals("SM-J320P") || deviceModel.equals("SM-J320V") ||
				deviceModel.equals("SM-J320W8") ||
				deviceModel.equals("SAMSUNG-SM-J327A") || deviceModel.equals("SM-J327P") || deviceModel.equals("SM-J327T") ||
				deviceModel.equals("SM-J330G") ||
				deviceModel.equals("SM-J500N0") || deviceModel.equals("SM-J500F") || deviceModel.equals("SM-J500FN") ||
				deviceModel.equals("SM-J500G") || deviceModel.equals("SM-J500H") || deviceModel.equals("SM-J500M") ||
				deviceModel.equals("SM-J5008") ||
				deviceModel.equals("SM-E5000") || deviceModel.equals("SM-G550FY") || deviceModel.equals("SM-G550T1") ||
				deviceModel.equals("SM-G550T2") || deviceModel.equals("SM-G550T2") ||
				deviceModel.equals("SM-G570F")) {
			// SM-E5xx, SM-J2xx, SM-J3xx, SM-J500, SM-G550 and SM-G570F strings share 110.1, the
			// same value as the SM-A500 group.
			this.screenLength = 110.1f;
		} else if(deviceModel.equals("LG-F470S") ||
				deviceModel.equals("LG-F470K") || deviceModel.equals("LG-F470L") || deviceModel.equals("LG-D722") ||
				deviceModel.equals("LG-D722AR") || deviceModel.equals("LG-D723") || deviceModel.equals("LG-H500") ||
				deviceModel.equals("LG-H502") || deviceModel.equals("LG-H520") || deviceModel.equals("LG-H522") ||
				deviceModel.equals("LG-H525n") ||
				deviceModel.equals("LG-F570S") || deviceModel.equals("LGLS751") ||
				deviceModel.equals("LG-F620S") ||
				deviceModel.equals("LG-K200") || deviceModel.equals("LG-K350") ||
				deviceModel.equals("LG-F740L") ||
				deviceModel.equals("LG-K500") ||
				deviceModel.equals("LG-K373") ||
				deviceModel.equals("LGUS215") ||
				deviceModel.equals("LG-M200") || deviceModel.equals("LG-M210") || deviceModel.equals("LGMS210")) {
			// Twenty-three LG strings share 102.6.
			this.screenLength = 102.6f;
		} else if(deviceModel.equals("IM-A840S") ||
				deviceModel.equals("IM-A840SP") ||
				deviceModel.equals("IM-A870S") || deviceModel.equals("IM-A870K") || deviceModel.equals("IM-A870L") ||
				deviceModel.equals("IM-A870")) {
			// 102.8 is assigned to all six strings first and then narrowed by the test below.
			this.screenLength = 102.8f;
			// All strings except IM-A840S and IM-A840SP are lowered to 102.7. Trace: IM-A870K
			// first gets 102.8, is not an A840 string, and ends at 102.7, while IM-A840S keeps
			// 102.8.
			if(!deviceModel.equals("IM-A840S") && !deviceModel.equals("IM-A840SP")) {
				this.screenLength = 102.7f;
			}
		} else if(deviceModel.equals("XT1063") ||
				deviceModel.equals("XT1064") || deviceModel.equals("XT1068") || deviceModel.equals("XT1069") ||
				deviceModel.equals("XT1072") || deviceModel.equals("XT1078") || deviceModel.equals("XT1079") ||
				deviceModel.equals("MotoG3") || deviceModel.equals("MotoG3-TE") || deviceModel.equals("Moto G Play") ||
				deviceModel.equals("XT1700") || deviceModel.equals("XT1706") || deviceModel.equals("Moto E (4)")) {
			// Thirteen Motorola-numbered strings, including MotoG3-TE, Moto G Play and Moto E (4),
			// share 103.2.
			this.screenLength = 103.2f;
		} else if(deviceModel.equals("P-07D")) {
			this.screenLength = 103.1f;
		} else if(deviceModel.equals("E2363") ||
				deviceModel.equals("E2303") || deviceModel.equals("E2306") || deviceModel.equals("E2333") ||
				deviceModel.equals("E2104") || deviceModel.equals("E2115") || deviceModel.equals("C2304") ||
				deviceModel.equals("C2305")) {
			// Eight E2xxx and C230x strings get 103.1, as do P-07D above and the next two groups.
			this.screenLength = 103.1f;
		} else if(deviceModel.equals("Redmi 3S") || deviceModel.equals("Redmi 3")) {
			// Redmi 3S and Redmi 3 get 110.5.
			this.screenLength = 110.5f;
		} else if(deviceModel.equals("ALE-L21") ||
				deviceModel.equals("ALE-L23")) {
			this.screenLength = 103.1f;
		} else if(deviceModel.equals("PadFone Infinity") ||
				deviceModel.equals("ASUS PadFone X") ||
				deviceModel.equals("305SH") || deviceModel.equals("306SH") || deviceModel.equals("SH-04G") ||
				deviceModel.equals("F-01H") || deviceModel.equals("F-05J") ||
				deviceModel.equals("XT1080") ||
				deviceModel.equals("Aquaris U Plus") ||
				deviceModel.equals("N9515") ||
				deviceModel.equals("Lenovo P780") || deviceModel.equals("Lenovo P780_ROW")) {
			// Eleven strings share 103.1. Lenovo P780 and Lenovo P780_ROW are distinct exact
			// entries.
			this.screenLength = 103.1f;
		} else if(deviceModel.equals("LG-F200S") ||
				deviceModel.equals("LG-F200K") || deviceModel.equals("LG-F200L")) {
			// Three LG-F200 strings get 101.4.
			this.screenLength = 101.4f;
		} else if(deviceModel.equals("LG-F100S") || deviceModel.equals("LG-F100L") || deviceModel.equals("VS950 4G") ||
				deviceModel.equals("L-06D") || deviceModel.equals("LG-P895")) {
			// Five strings get 101.3.
			this.screenLength = 101.3f;
		} else if(deviceModel.equals("SM-S920L") ||
				deviceModel.equals("SM-G530BT") ||
				deviceModel.equals("SM-G530F") || deviceModel.equals("SM-G530W") ||
				deviceModel.equals("SAMSUNG-SM-G530A") || deviceModel.equals("SAMSUNG-SM-G530AZ") ||
				deviceModel.equals("SM-G530FZ") || deviceModel.equals("SM-G530H") || deviceModel.equals("SM-G530M") ||
				deviceModel.equals("SM-G530MU") || deviceModel.equals("SM-G530R4") || deviceModel.equals("SM-G530R7") ||
				deviceModel.equals("SM-G530T") || deviceModel.equals("SM-G530T1") || deviceModel.equals("SM-G530Y") ||
				deviceModel.equals("SM-G5306W") || deviceModel.equals("SM-G5308W") ||
				deviceModel.equals("SM-G531BT") ||
				deviceModel.equals("SM-G531F") || deviceModel.equals("SM-G531H") || deviceModel.equals("SM-G531M") ||
				deviceModel.equals("SM-G532F") || deviceModel.equals("SM-G532G") || deviceModel.equals("SM-G532M") ||
				deviceModel.equals("SM-G532MT")) {
			// Twenty-four SM-G53x strings, including two SAMSUNG-prefixed forms, share 110.1.
			this.screenLength = 110.1f;
		} else if(deviceModel.equals("HTC D516w") || deviceModel.equals("HTC Desire 516 dual sim") ||
				deviceModel.equals("HTC Desire 700 dual sim")) {
			this.screenLength = 110.1f;
		} else if(deviceModel.equals("C6740")) {
			this.screenLength = 110.1f;
		} else if(deviceModel.equals("SHV-E270S") ||
				deviceModel.equals("SHV-E270K") || deviceModel.equals("SHV-E270L") ||
				deviceModel.equals("SHV-E275S") || deviceModel.equals("SHV-E275K") ||
				deviceModel.equals("GT-I9080L") ||
				deviceModel.equals("GT-I9082") || deviceModel.equals("GT-I9082L") || deviceModel.equals("GT-I9082i") ||
				deviceModel.equals("GT-I9118") ||
				deviceModel.equals("GT-I9060") ||
				deviceModel.equals("GT-I9060C") || deviceModel.equals("GT-I9060I") || deviceModel.equals("GT-I9060L") ||
				deviceModel.equals("GT-I9060M") || deviceModel.equals("GT-I9063T") ||
				deviceModel.equals("SCH-I879")) {
			// Sixteen SHV-E27x and GT-I90xx strings, plus SCH-I879, share 109.4.
			this.screenLength = 109.4f;
		} else if(deviceModel.equals("LG-D331") ||
				deviceModel.equals("LG-D335") || deviceModel.equals("LG-D337") ||
				deviceModel.equals("LG-X165g") || deviceModel.equals("LG-X170g") || deviceModel.equals("LGMS330") ||
				deviceModel.equals("LG-K330") ||
				deviceModel.equals("LG-M150") || deviceModel.equals("LG-M153") ||
				deviceModel.equals("LG-D380") ||
				deviceModel.equals("LG-D385") ||
				deviceModel.equals("LG-D373") ||
				deviceModel.equals("LG-D370")) {
			// Thirteen LG-D3xx, LG-X1xx and LG-M15x strings share 109.2.
			this.screenLength = 109.2f;
		} else if(deviceModel.equals("Nokia_XL")) {
			// Nokia_XL alone gets 108.0.
			this.screenLength = 108.0f;
		} else if(deviceModel.equals("SBM203SH") ||
				deviceModel.equals("SH-02E") || deviceModel.equals("SHL22")) {
			this.screenLength = 101.3f;
		} else if(deviceModel.equals("SHL23") ||
				deviceModel.equals("SH-06E")) {
			// Two strings get 99.5.
			this.screenLength = 99.5f;
		} else if(deviceModel.equals("SHW-M440S") ||
				deviceModel.equals("SC-06D") ||
				deviceModel.equals("GT-I9300") || deviceModel.equals("GT-I9300T") || deviceModel.equals("GT-I9300I") ||
				deviceModel.equals("SCH-I535") ||
				deviceModel.equals("SAMSUNG-SGH-I747") || deviceModel.equals("SGH-I747M") ||
				deviceModel.equals("SGH-T999") || deviceModel.equals("SGH-T999L") || deviceModel.equals("SGH-T999N") ||
				deviceModel.equals("SGH-T999V") ||
				deviceModel.equals("SPH-L710") || deviceModel.equals("SPH-L710T") ||
				deviceModel.equals("SCH-R530") || deviceModel.equals("SCH-R530C") || deviceModel.equals("SCH-R530M") ||
				deviceModel.equals("SCH-R530U") || deviceModel.equals("SCH-R530X") ||
				deviceModel.equals("SCH-S968C") ||
				deviceModel.equals("SCH-L710") || deviceModel.equals("SC-03E") ||
				deviceModel.equals("GT-I9301I") || deviceModel.equals("GT-I9301Q")) {
			// Twenty-four strings share 106.2, and the next group assigns the same value.
			this.screenLength = 106.2f;
		} else if(deviceModel.equals("SHV-E210S") ||
				deviceModel.equals("SHV-E210K") || deviceModel.equals("SHV-E210L") ||
				deviceModel.equals("GT-I9305") || deviceModel.equals("GT-I9305T") ||
				deviceModel.equals("SCL21") ||
				deviceModel.equals("SM-C111") || deviceModel.equals("SM-C115")) {
			this.screenLength = 106.2f;
		} else if(deviceModel.equals("D2303") ||
				deviceModel.equals("D2305") || deviceModel.equals("D2306") || deviceModel.equals("D2302") ||
				deviceModel.equals("D2403") || deviceModel.equals("D2406")) {
			// Six D2xxx strings get 98.7.
			this.screenLength = 98.7f;
		} else if(deviceModel.equals("HTC One") ||
				deviceModel.equals("One") ||
				deviceModel.equals("HTCONE") || deviceModel.equals("HTC One 801e") || deviceModel.equals("HTC_PN071") ||
				deviceModel.equals("HTC6500LVW") || deviceModel.equals("HTC One dual sim") ||
				deviceModel.equals("HTL22")) {
			// Eight strings get 103.0. One of them is the bare string One, which matches only a
			// device reporting exactly that.
			this.screenLength = 103.0f;
		} else if(deviceModel.equals("P-03E")) {
			this.screenLength = 103.6f;
		} else if(deviceModel.equals("SH-02H") || deviceModel.equals("SHV33")) {
			// SH-02H and SHV33 get 96.0.
			this.screenLength = 96.0f;
		} else if(deviceModel.equals("SM-G850S") ||
				deviceModel.equals("SM-G850K") || deviceModel.equals("SM-G850F") || deviceModel.equals("SM-G850FQ") ||
				deviceModel.equals("SM-G850M") || deviceModel.equals("SM-G850W") || deviceModel.equals("SM-G850Y") ||
				deviceModel.equals("SAMSUNG-SM-G850A") ||
				deviceModel.equals("SM-A310N0") ||
				deviceModel.equals("SM-A310F") ||
				deviceModel.equals("SM-A320FL")) {
			// Eleven SM-G850, SM-A310 and SM-A320FL strings share 105.0.
			this.screenLength = 105.0f;
		} else if(deviceModel.equals("LG-F180S") ||
				deviceModel.equals("LG-F180K") || deviceModel.equals("LG-F180L") || deviceModel.equals("L-01E") ||
				deviceModel.equals("LGL21") || deviceModel.equals("LG-E970") ||
				deviceModel.equals("LG-E973") || deviceModel.equals("LG-E975") || deviceModel.equals("LG-E976") ||
				deviceModel.equals("LG-E977") || deviceModel.equals("LG-E987") || deviceModel.equals("LG-LS970")) {
			// Twelve LG strings share 101.8.
			this.screenLength = 101.8f;
		} else if(deviceModel.equals("Nexus 4")) {
			// Nexus 4 alone gets 95.0.
			this.screenLength = 95.0f;
		} else if(deviceModel.equals("LG-F160S") ||
				deviceModel.equals("LG-F160K") || deviceModel.equals("LG-F160LV") ||
				deviceModel.equals("VS930 4G") || deviceModel.equals("LG-F260S") ||
				deviceModel.equals("LG-P880") || deviceModel.equals("LG-LG870") ||
				deviceModel.equals("LG-AS780") || deviceModel.equals("LG-D605")) {
			// Nine LG strings share 103.6.
			this.screenLength = 103.6f;
		} else if(deviceModel.equals("LG-F540L") ||
				deviceModel.equals("LG-H422") || deviceModel.equals("LG-H440") || deviceModel.equals("LG-H440AR") ||
				deviceModel.equals("LG-H440n") || deviceModel.equals("LG-H443")) {
			// Six LG-F540L and LG-H4xx strings get 96.0.
			this.screenLength = 96.0f;
		} else if(deviceModel.equals("HTC One X") ||
				deviceModel.equals("HTC One XL") ||
				deviceModel.equals("HTC One X+") ||
				deviceModel.equals("EVO") ||
				deviceModel.equals("HTC331ZLVW") || deviceModel.equals("HTC331ZLVWPP")) {
			// 103.0 is assigned to all six strings first, and the test below lowers it for two of
			// them.
			this.screenLength = 103.0f;
			// Only the two HTC331ZLVW strings are changed. Trace: HTC One X keeps 103.0, while
			// HTC331ZLVWPP first gets 103.0 and then 97.0.
			if(deviceModel.equals("HTC331ZLVW") || deviceModel.equals("HTC331ZLVWPP")) {
				this.screenLength = 97.0f;
			}
		} else if(deviceModel.equals("XT925") ||
				deviceModel.equals("DROID RAZR HD") ||
				deviceModel.equals("RAZR HD") ||
				deviceModel.equals("XT1049") || deviceModel.equals("XT1052") || deviceModel.equals("XT1053") ||
				deviceModel.equals("XT1055") || deviceModel.equals("XT1056") || deviceModel.equals("XT1058") ||
				deviceModel.equals("XT1060")) {
			// Ten strings, including DROID RAZR HD and RAZR HD as separate entries, share 95.0.
			this.screenLength = 95.0f;
		} else if(deviceModel.equals("SD4930UR")) {
			this.screenLength = 103.3f;
		} else if(deviceModel.equals("SBM106SH") ||
				deviceModel.equals("SH-09D") || deviceModel.equals("SHL21")) {
			// Three strings get 95.8.
			this.screenLength = 95.8f;
		} else if(deviceModel.equals("PadFone 2") ||
				deviceModel.equals("HUAWEI P6-U06") ||
				deviceModel.equals("302HW") ||
				deviceModel.equals("SBM106SH") ||
				deviceModel.equals("SH-09D") ||
				deviceModel.equals("SHL21") ||
				deviceModel.equals("201F") ||
				deviceModel.equals("F-04E") ||
				deviceModel.equals("EM01F") ||
				deviceModel.equals("N-04E") ||
				deviceModel.equals("N-06E") ||
				deviceModel.equals("KYY22") ||
				deviceModel.equals("KYL21") || deviceModel.equals("WX10K")) {
			// 95.8 is the default for this fourteen-string group, and the next test overrides it
			// for two entries.
			this.screenLength = 95.8f;
			// Trace: KYY22 first gets 95.8 and then 103.3, PadFone 2 likewise ends at 103.3, and
			// the other twelve strings keep 95.8.
			if(deviceModel.equals("PadFone 2") || deviceModel.equals("KYY22")) {
				this.screenLength = 103.3f;
			}
		} else if(deviceModel.equals("SM-J200F")) {
			this.screenLength = 101.8f;
		} else if(deviceModel.equals("LG-P760") ||
				deviceModel.equals("LG-P765") || deviceModel.equals("LG-P768") ||
				deviceModel.equals("LG-P778") || deviceModel.equals("LG-D700") ||
				deviceModel.equals("LG-D405") || deviceModel.equals("LG-D410") || deviceModel.equals("LG-D415") ||
				deviceModel.equals("LGLS740") || deviceModel.equals("VS876") ||
				deviceModel.equals("LG-D610AR") || deviceModel.equals("LG-D618") || deviceModel.equals("LG-D620") ||
				deviceModel.equals("LG-D625")) {
			// Fourteen LG strings share 101.8, the same value SM-J200F gets just above.
			this.screenLength = 101.8f;
		} else if(deviceModel.equals("E2003") ||
				deviceModel.equals("E2006")) {
			this.screenLength = 96.0f;
		} else if(deviceModel.equals("HTC Desire 526GPLUS dual sim") ||
				deviceModel.equals("HTC Desire 510") ||
				deviceModel.equals("0PCV1")) {
			// Three HTC strings get 96.0, like E2003 and E2006 before them.
			this.screenLength = 96.0f;
		} else if(deviceModel.equals("SHV-E120S") ||
				deviceModel.equals("SHV-E120K") || deviceModel.equals("SHV-E120L") ||
				deviceModel.equals("SGH-I757M") ||
				deviceModel.equals("ISW11SC") ||
				deviceModel.equals("SHV-E220S") ||
				deviceModel.equals("GT-I9260") ||
				deviceModel.equals("GT-i9268")) {
			// Eight strings get 103.0. GT-i9268 has a lowercase i and matches only that spelling.
			this.screenLength = 103.0f;
		} else if(deviceModel.equals("Galaxy Nexus")) {
			// Galaxy Nexus alone gets 96.5.
			this.screenLength = 96.5f;
		} else if(deviceModel.equals("ALCATEL ONE TOUCH 6030A")) {
			this.screenLength = 103.0f;
		} else if(deviceModel.equals("SHV-E500S") ||
				deviceModel.equals("GT-I8550E") || deviceModel.equals("GT-I8550L") ||
				deviceModel.equals("SCH-I869") ||
				deviceModel.equals("GT-I8552") || deviceModel.equals("GT-I8552B") || deviceModel.equals("GT-I8558")) {
			// Seven strings get 101.4, and the next group repeats it.
			this.screenLength = 101.4f;
		} else if(deviceModel.equals("SHW-M570S") ||
				deviceModel.equals("GT-I8580")) {
			this.screenLength = 101.4f;
		} else if(deviceModel.equals("XT1254")) {
			this.screenLength = 102.0f;
		} else if(deviceModel.equals("LT28i") ||
				deviceModel.equals("LT28h") || deviceModel.equals("LT28at")) {
			this.screenLength = 102.0f;
		} else if(deviceModel.equals("SO-04D") ||
				deviceModel.equals("SO-04E") || deviceModel.equals("SO-04G") ||
				deviceModel.equals("LT29i") ||
				deviceModel.equals("LT30a") ||
				deviceModel.equals("LT30at") || deviceModel.equals("LT30p") ||
				deviceModel.equals("C5502") || deviceModel.equals("C5503") ||
				deviceModel.equals("C5302") || deviceModel.equals("C5303") ||
				deviceModel.equals("C5306")) {
			// Thirteen strings share 94.6, as does the D58xx and E58xx group that follows.
			this.screenLength = 94.6f;
		} else if(deviceModel.equals("D5803") ||
				deviceModel.equals("D5833") ||
				deviceModel.equals("SO-02G") ||
				deviceModel.equals("E5803") || deviceModel.equals("E5823") ||
				deviceModel.equals("SO-02H") || deviceModel.equals("SO-02J")) {
			this.screenLength = 94.6f;
		} else if(deviceModel.equals("F-10D") ||
				deviceModel.equals("ISW13F") ||
				deviceModel.equals("ASUS_T00F") ||
				deviceModel.equals("HM 1SW")) {
			// Four strings get 111.0, well above the values on either side in the chain.
			this.screenLength = 111.0f;
		} else if(deviceModel.equals("ISW16SH") ||
				deviceModel.equals("P-06D")) {
			this.screenLength = 102.0f;
		} else if(deviceModel.equals("SH-02F") ||
				deviceModel.equals("SBM303SH") || deviceModel.equals("SHL24") ||
				deviceModel.equals("SHV31")) {
			// Four strings get 93.7.
			this.screenLength = 93.7f;
		} else if(deviceModel.equals("SM-G800F") ||
				deviceModel.equals("SAMSUNG-SM-G800A") ||
				deviceModel.equals("SM-G800H") || deviceModel.equals("SM-G800HQ") || deviceModel.equals("SM-G800M") ||
				deviceModel.equals("SM-G800Y")) {
			// Six SM-G800 strings get 98.5. This value is assigned again by seven later groups.
			this.screenLength = 98.5f;
		} else if(deviceModel.equals("LG-SU640") ||
				deviceModel.equals("LG-LU6200") ||
				deviceModel.equals("L-01D") ||
				deviceModel.equals("VS920 4G") ||
				deviceModel.equals("LG-P930") ||
				deviceModel.equals("L-02E") ||
				deviceModel.equals("L-05E") ||
				deviceModel.equals("402LG")) {
			this.screenLength = 98.5f;
		} else if(deviceModel.equals("MB886") ||
				deviceModel.equals("XT1008") || deviceModel.equals("XT1028") || deviceModel.equals("XT1031") ||
				deviceModel.equals("XT1032") || deviceModel.equals("XT1033") || deviceModel.equals("XT1034") ||
				deviceModel.equals("XT1039") || deviceModel.equals("XT1040") || deviceModel.equals("XT1042") ||
				deviceModel.equals("XT1045") || deviceModel.equals("XT1526")) {
			// Twelve strings share 92.4.
			this.screenLength = 92.4f;
		} else if(deviceModel.equals("SH-01D") ||
				deviceModel.equals("SBM102SH") ||
				deviceModel.equals("SBM104SH") ||
				deviceModel.equals("SH-06DNERV") ||
				deviceModel.equals("SH-06D") ||
				deviceModel.equals("SH-10D") ||
				deviceModel.equals("SH-04E") ||
				deviceModel.equals("SBM200SH")) {
			this.screenLength = 98.5f;
		} else if(deviceModel.equals("KYY24")) {
			this.screenLength = 98.5f;
		} else if(deviceModel.equals("SM-G3812") ||
				deviceModel.equals("SM-G3812B") || deviceModel.equals("SM-G3815") ||
				deviceModel.equals("SM-G386T") || deviceModel.equals("SM-G386W") || deviceModel.equals("SM-G386T1") ||
				deviceModel.equals("SM-G386F") ||
				deviceModel.equals("SM-A300F") || deviceModel.equals("SM-A300FU") ||
				deviceModel.equals("SM-A300M")) {
			this.screenLength = 98.5f;
		} else if(deviceModel.equals("LG-P769") ||
				deviceModel.equals("LGMS769") ||
				deviceModel.equals("LG-D500") ||
				deviceModel.equals("LGMS500") ||
				deviceModel.equals("LG-D505") ||
				deviceModel.equals("LG-MS870")) {
			this.screenLength = 98.5f;
		} else if(deviceModel.equals("XT1506") ||
				deviceModel.equals("XT1527") ||
				deviceModel.equals("XT1528") ||
				deviceModel.equals("MotoE2") ||
				deviceModel.equals("MotoE2(4G-LTE)")) {
			// Five strings get 92.3. MotoE2(4G-LTE) includes the parentheses and hyphen as part of
			// the exact string.
			this.screenLength = 92.3f;
		} else if(deviceModel.equals("HTC PH39100") ||
				deviceModel.equals("HTC Desire") ||
				deviceModel.equals("HTC Desire 600 dual sim") ||
				deviceModel.equals("HTC Desire 600c dual sim") ||
				deviceModel.equals("HTC Desire 601 dual sim") ||
				deviceModel.equals("HTC Desire 601") ||
				deviceModel.equals("HTC Desire 610") ||
				deviceModel.equals("HTC One mini 2")) {
			this.screenLength = 98.5f;
		} else if(deviceModel.equals("C6725") ||
				deviceModel.equals("302KC") ||
				deviceModel.equals("KYL23") ||
				deviceModel.equals("V370") ||
				deviceModel.equals("XOLO_A800") ||
				deviceModel.equals("XOLO A700")) {
			// Six strings get 98.4, as do the next three groups.
			this.screenLength = 98.4f;
		} else if(deviceModel.equals("LGMS345") ||
				deviceModel.equals("LG-H320") || deviceModel.equals("LG-H324") || deviceModel.equals("LG-H326") ||
				deviceModel.equals("LG-H340n") || deviceModel.equals("LG-H342") || deviceModel.equals("LG-H343") ||
				deviceModel.equals("LG-H345") ||
				deviceModel.equals("LGLS665") || deviceModel.equals("LGL44VL") ||
				deviceModel.equals("VS425PP") ||
				deviceModel.equals("LGLS450") ||
				deviceModel.equals("LG-K130")) {
			this.screenLength = 98.4f;
		} else if(deviceModel.equals("Lenovo A760") ||
				deviceModel.equals("HTC Desire 310") ||
				deviceModel.equals("HTC Desire 310 dual sim") ||
				deviceModel.equals("HTC Desire 320") ||
				deviceModel.equals("Android One")) {
			this.screenLength = 98.4f;
		} else if(deviceModel.equals("D2202") ||
				deviceModel.equals("D2203") || deviceModel.equals("D2212") || deviceModel.equals("D2243")) {
			this.screenLength = 98.4f;
		} else if(deviceModel.equals("SAMSUNG-SGH-I997") ||
				deviceModel.equals("SAMSUNG-SGH-I997R") || deviceModel.equals("SGH-I997") ||
				deviceModel.equals("SCH-R760") || deviceModel.equals("SCH-R760X") ||
				deviceModel.equals("SGH-T989") || deviceModel.equals("SAMSUNG-SGH-T989") || deviceModel.equals("SGH-T989D") ||
				deviceModel.equals("SHV-E110S") ||
				deviceModel.equals("SAMSUNG-SGH-I727") || deviceModel.equals("SGH-I727R") ||
				deviceModel.equals("SAMSUNG-SGH-I437") || deviceModel.equals("SAMSUNG-SGH-I437P") || deviceModel.equals("SAMSUNG-SGH-I437Z") ||
				deviceModel.equals("SC-03D") ||
				deviceModel.equals("GT-I9210") || deviceModel.equals("GT-I9210T")) {
			// Sixteen strings share 98.3. SAMSUNG-SGH-T989 and SGH-T989 are listed separately.
			this.screenLength = 98.3f;
		} else if(deviceModel.equals("SM-G355H") ||
				deviceModel.equals("SM-G355HN") || deviceModel.equals("SM-G355M") ||
				deviceModel.equals("SM-G360BT") ||
				deviceModel.equals("SM-G360F") || deviceModel.equals("SM-G360G") || deviceModel.equals("SM-G360GY") ||
				deviceModel.equals("SM-G360H") || deviceModel.equals("SM-G360HU") || deviceModel.equals("SM-G360M") ||
				deviceModel.equals("SM-G360P") || deviceModel.equals("SM-G360T1") || deviceModel.equals("SM-G360V") ||
				deviceModel.equals("SM-G361F") || deviceModel.equals("SM-G361H") || deviceModel.equals("SM-G361HU") ||
				deviceModel.equals("SM-G388F") ||
				deviceModel.equals("SM-G389F") ||
				deviceModel.equals("SM-S820L") ||
				deviceModel.equals("SC-01H") ||
				deviceModel.equals("GT-I8730") || deviceModel.equals("GT-I8730T")) {
			// Twenty-two strings share 98.3, mixing the SM-G355, SM-G36x, SM-G38x and GT-I8730
			// families.
			this.screenLength = 98.3f;
		} else if(deviceModel.equals("SAMSUNG-SM-J120AZ") ||
				deviceModel.equals("SM-J120F") || deviceModel.equals("SM-J120FN") || deviceModel.equals("SM-J120G") ||
				deviceModel.equals("SM-J120H") || deviceModel.equals("SM-J120M") ||
				deviceModel.equals("SM-S120W") || deviceModel.equals("SM-S120VL")) {
			this.screenLength = 98.3f;
		} else if(deviceModel.equals("LGLS620") ||
				deviceModel.equals("LGL41C") ||
				deviceModel.equals("LG-VS450PP") ||
				deviceModel.equals("LG-F370K") ||
				deviceModel.equals("LG-D315") ||
				deviceModel.equals("LGMS323") ||
				deviceModel.equals("LG-D320") || deviceModel.equals("LG-D321") || deviceModel.equals("LG-D325") ||
				deviceModel.equals("LG-D329") || deviceModel.equals("LG-D340f8")) {
			this.screenLength = 98.5f;
		} else if(deviceModel.equals("LG-D290") ||
				deviceModel.equals("LG-D295") || deviceModel.equals("LGLS660") ||
				deviceModel.equals("LGLS676") || deviceModel.equals("LGMS395") ||
				deviceModel.equals("LG-D390n")) {
			// Six LG strings get 92.0.
			this.screenLength = 92.0f;
		} else if(deviceModel.equals("SO-03D") ||
				deviceModel.equals("IS12S") ||
				deviceModel.equals("LT25i") ||
				deviceModel.equals("SO-01E") ||
				deviceModel.equals("SOL21") ||
				deviceModel.equals("SO-02F") ||
				deviceModel.equals("D5503") ||
				deviceModel.equals("SO-04F") ||
				deviceModel.equals("LT26i") || deviceModel.equals("LT26w") || deviceModel.equals("LT26ii")) {
			// Eleven strings share 95.0, and four more groups below assign it too.
			this.screenLength = 95.0f;
		} else if(deviceModel.equals("D5788")) {
			// D5788 alone gets 89.0.
			this.screenLength = 89.0f;
		} else if(deviceModel.equals("ADR6425") ||
				deviceModel.equals("ADR6425LVW") ||
				deviceModel.equals("HTC One mini") ||
				deviceModel.equals("HTC Sensation") ||
				deviceModel.equals("HTC Sensation Z710e") || deviceModel.equals("HTC-Z710a") || deviceModel.equals("HTC Sensation Z710a") ||
				deviceModel.equals("HTC Sensation 4G") ||
				deviceModel.equals("HTC Pyramid") ||
				deviceModel.equals("HTC Sensation XE with Beats Audio") || deviceModel.equals("HTC Sensation XE with Beats Audio Z715e") ||
				deviceModel.equals("HTC_X515E") || deviceModel.equals("HTC EVO 3D X515m") ||
				deviceModel.equals("PG86100") ||
				deviceModel.equals("HTCEVOV4G") ||
				deviceModel.equals("HTC_Amaze_4G") || deviceModel.equals("HTC Amaze 4G") ||
				deviceModel.equals("HTC One S") || deviceModel.equals("HTC Ruby")) {
			// Eighteen HTC-related strings share 95.0. HTC-Z710a uses a hyphen, while HTC
			// Sensation Z710a uses spaces.
			this.screenLength = 95.0f;
		} else if(deviceModel.equals("SH-07E") ||
				deviceModel.equals("ISW11F") ||
				deviceModel.equals("FJL21") ||
				deviceModel.equals("N-05D") ||
				deviceModel.equals("N-04D") ||
				deviceModel.equals("202K") ||
				deviceModel.equals("C6750") ||
				deviceModel.equals("T-01D")) {
			this.screenLength = 95.0f;
		} else if(deviceModel.equals("SHV-E370K") ||
				deviceModel.equals("GT-I9190") || deviceModel.equals("GT-I9192") || deviceModel.equals("GT-I9192I") ||
				deviceModel.equals("GT-I9195") || deviceModel.equals("GT-I9195I") || deviceModel.equals("GT-I9195L") ||
				deviceModel.equals("GT-I9195T") ||
				deviceModel.equals("SGH-I257M") ||
				deviceModel.equals("SCH-I435") ||
				deviceModel.equals("SPH-L520") ||
				deviceModel.equals("SAMSUNG-SGH-I257") ||
				deviceModel.equals("GT-I9197") ||
				deviceModel.equals("SHV-E170S") || deviceModel.equals("SHV-E170K") || deviceModel.equals("SHV-E170L") ||
				deviceModel.equals("SM-A300H")) {
			// 94.5 is assigned to the whole group of seventeen strings first, and the test below
			// raises it for three of them.
			this.screenLength = 94.5f;
			// Trace: SHV-E170K gets 94.5 and then 95.0, while GT-I9195 keeps 94.5.
			if(deviceModel.equals("SHV-E170S") || deviceModel.equals("SHV-E170K") || deviceModel.equals("SHV-E170L")) {
				this.screenLength = 95.0f;
			}
		} else if(deviceModel.equals("SM-C101") ||
				deviceModel.equals("SM-C105") || deviceModel.equals("SM-C105K") || deviceModel.equals("SM-C105S") ||
				deviceModel.equals("SAMSUNG-SM-C105A")) {
			this.screenLength = 94.7f;
		} else if(deviceModel.equals("LG-P870") ||
				deviceModel.equals("LG-P875") ||
				deviceModel.equals("VS870 4G") ||
				deviceModel.equals("PantechP8010")) {
			this.screenLength = 95.0f;
		} else if(deviceModel.equals("XT1030") ||
				deviceModel.equals("DROID X2") ||
				deviceModel.equals("DROID BIONIC") ||
				deviceModel.equals("MB855") ||
				deviceModel.equals("ISW11M") ||
				deviceModel.equals("Motorola Electrify") ||
				deviceModel.equals("MB865") ||
				deviceModel.equals("Milestone X2") ||
				deviceModel.equals("DROID RAZR") || deviceModel.equals("Droid Razr") ||
				deviceModel.equals("XT910") || deviceModel.equals("XT910S") || deviceModel.equals("XT910K") ||
				deviceModel.equals("XT885") ||
				deviceModel.equals("XT890") ||
				deviceModel.equals("XT897") ||
				deviceModel.equals("XT901") ||
				deviceModel.equals("XT907") ||
				deviceModel.equals("XT917") ||
				deviceModel.equals("XT626")) {
			// Twenty strings share 95.0. DROID RAZR and Droid Razr are both needed because equals
			// is case-sensitive.
			this.screenLength = 95.0f;
		} else if(deviceModel.equals("XT1019") ||
				deviceModel.equals("XT1021") || deviceModel.equals("XT1022") || deviceModel.equals("XT1023") ||
				deviceModel.equals("XT1025") ||
				deviceModel.equals("Moto E") ||
				deviceModel.equals("XT881")) {
			// Seven strings get 89.0.
			this.screenLength = 89.0f;
		} else if(deviceModel.equals("201HW") ||
				deviceModel.equals("N-05E") ||
				deviceModel.equals("P-04D") ||
				deviceModel.equals("XT830C")) {
			this.screenLength = 95.0f;
		} else if(deviceModel.equals("C2104") ||
				deviceModel.equals("C2105")) {
			// C2104 and C2105 get 91.0.
			this.screenLength = 91.0f;
		} else if(deviceModel.equals("SHW-M250S") ||
				deviceModel.equals("SHW-M250K") || deviceModel.equals("SHW-M250L") ||
				deviceModel.equals("SC-02C") ||
				deviceModel.equals("GT-I9100") || deviceModel.equals("GT-I9100M") || deviceModel.equals("GT-I9100T") ||
				deviceModel.equals("GT-I9100G") ||
				deviceModel.equals("GT-I9100P") ||
				deviceModel.equals("GT-I9103") ||
				deviceModel.equals("GT-I9108") ||
				deviceModel.equals("SPH-D710") || deviceModel.equals("SPH-D710BST") || deviceModel.equals("SPH-D710VMUB") ||
				deviceModel.equals("SAMSUNG-SGH-I927") || deviceModel.equals("SAMSUNG-SGH-I927R") || deviceModel.equals("SGH-I927") ||
				deviceModel.equals("SAMSUNG-SGH-I777") || deviceModel.equals("SGH-I777") ||
				deviceModel.equals("SGH-S959G") ||
				deviceModel.equals("SGHS959G") ||
				deviceModel.equals("SGH-I777") ||
				deviceModel.equals("SCH-I510")) {
			// The SHW-M250, GT-I910x, SPH-D710 and SGH-I777/I927 strings share 93.2. SGH-S959G and
			// SGHS959G differ only by a hyphen.
			this.screenLength = 93.2f;
		} else if(deviceModel.equals("GT-I9105") ||
				deviceModel.equals("GT-I9105P") ||
				deviceModel.equals("SM-G350") || deviceModel.equals("SM-G350E") || deviceModel.equals("SM-G350L") ||
				deviceModel.equals("SM-G350M") || deviceModel.equals("SM-G3502L") || deviceModel.equals("SM-G3502T") ||
				deviceModel.equals("SM-G357FZ") || deviceModel.equals("SM-G357M") ||
				deviceModel.equals("GT-I8260") || deviceModel.equals("GT-I8260L") ||
				deviceModel.equals("GT-I8262") || deviceModel.equals("GT-I8262B") || deviceModel.equals("GT-I8262D") ||
				deviceModel.equals("GT-I8268")) {
			// Sixteen GT-I9105, SM-G35x and GT-I826x strings share 93.2.
			this.screenLength = 93.2f;
		} else if(deviceModel.equals("SM-J100H") ||
				deviceModel.equals("SM-J100M") || deviceModel.equals("SM-J100ML") || deviceModel.equals("SM-J100MU") ||
				deviceModel.equals("SM-J100VPP") ||
				deviceModel.equals("SM-J110F") ||
				deviceModel.equals("SM-J110G") || deviceModel.equals("SM-J110H") || deviceModel.equals("SM-J110M") ||
				deviceModel.equals("SM-J111F") || deviceModel.equals("SM-J111M")) {
			// Eleven SM-J100, SM-J110 and SM-J111 strings also get 93.2.
			this.screenLength = 93.2f;
		} else if(deviceModel.equals("LG-P700") ||
				deviceModel.equals("LG-P705") || deviceModel.equals("LG-P705f") || deviceModel.equals("LG-P705g") ||
				deviceModel.equals("LG-P708g") || deviceModel.equals("LG-AS730") || deviceModel.equals("LG-P710") ||
				deviceModel.equals("LG-P712") || deviceModel.equals("LG-P713") || deviceModel.equals("LG-P713GO") ||
				deviceModel.equals("LG-P714") || deviceModel.equals("LG-P715") || deviceModel.equals("LG-P716") ||
				deviceModel.equals("LGL86C") ||
				deviceModel.equals("LG-X135") || deviceModel.equals("LG-X145") || deviceModel.equals("LG-X147") ||
				deviceModel.equals("LG-D280") || deviceModel.equals("LG-D285") || deviceModel.equals("LG-LG730")) {
			// Twenty LG strings share 93.6.
			this.screenLength = 93.6f;
		} else if(deviceModel.equals("HTC One SV") ||
				deviceModel.equals("HTC One sv") || deviceModel.equals("HTC One SV BLK") ||
				deviceModel.equals("C525c") ||
				deviceModel.equals("HTC Desire 300") ||
				deviceModel.equals("HTC Desire 400 dual sim") ||
				deviceModel.equals("HTC T528w") ||
				deviceModel.equals("HTC_Desire_500") ||
				deviceModel.equals("HTC Desire 500") || deviceModel.equals("HTC Desire 500 dual sim")) {
			// Ten strings get 93.8. HTC One SV, HTC One sv and HTC One SV BLK are separate entries
			// because matching is exact and case-sensitive.
			this.screenLength = 93.8f;
		} else if(deviceModel.equals("SH-01E")) {
			// SH-01E alone gets 84.5.
			this.screenLength = 84.5f;
		} else if(deviceModel.equals("DROID4") ||
				deviceModel.equals("XT860") ||
				deviceModel.equals("XT760") ||
				deviceModel.equals("XT615") ||
				deviceModel.equals("XT687")) {
			// Five strings get 88.8, and two later groups assign the same value.
			this.screenLength = 88.8f;
		} else if(deviceModel.equals("SBM103SH") ||
				deviceModel.equals("F-03E") ||
				deviceModel.equals("P-02D") ||
				deviceModel.equals("101P")) {
			this.screenLength = 88.8f;
		} else if(deviceModel.equals("C1904") ||
				deviceModel.equals("C1905") || deviceModel.equals("C2004") || deviceModel.equals("C2005")) {
			// Four C19xx and C200x strings get 89.2.
			this.screenLength = 89.2f;
		} else if(deviceModel.equals("SBM205SH") ||
				deviceModel.equals("WX04SH")) {
			this.screenLength = 88.8f;
		} else if(deviceModel.equals("GT-I8190") ||
				deviceModel.equals("GT-I8190N") || deviceModel.equals("GT-I8190L") || deviceModel.equals("GT-I8190T") ||
				deviceModel.equals("SM-G730W8") || deviceModel.equals("SM-G730V") || deviceModel.equals("SAMSUNG-SM-G730A") ||
				deviceModel.equals("GT-I8200") || deviceModel.equals("GT-I8200Q") || deviceModel.equals("GT-I8200L") ||
				deviceModel.equals("GT-I8200N") ||
				deviceModel.equals("SM-G316HU") ||
				deviceModel.equals("SM-G316M") || deviceModel.equals("SM-G316ML") || deviceModel.equals("SM-G316U")) {
			// Fifteen GT-I8190, SM-G730, GT-I8200 and SM-G316 strings share 86.4. The next three
			// groups assign the same value.
			this.screenLength = 86.4f;
		} else if(deviceModel.equals("GT-S7562") ||
				deviceModel.equals("GT-S7562d") || deviceModel.equals("GT-S7562L") ||
				deviceModel.equals("GT-S7582") || deviceModel.equals("GT-S7582L") ||
				deviceModel.equals("GT-S7710") || deviceModel.equals("GT-S7710L") ||
				deviceModel.equals("SAMSUNG-SGH-I547") ||
				deviceModel.equals("SGH-I547C") ||
				deviceModel.equals("SGH-T599") ||
				deviceModel.equals("SPH-M840") ||
				deviceModel.equals("SCH-I200") ||
				deviceModel.equals("SCH-I415") ||
				deviceModel.equals("SCH-R830") || deviceModel.equals("SCH-R830C") ||
				deviceModel.equals("SPH-M950") ||
				deviceModel.equals("SPH-L300") ||
				deviceModel.equals("SGH-T699") ||
				deviceModel.equals("SGH-T399") || deviceModel.equals("SGH-T399N") ||
				deviceModel.equals("SCH-I759") ||
				deviceModel.equals("GT-S7273T")) {
			// Twenty strings share 86.4, each carrier variant with its own equals test.
			this.screenLength = 86.4f;
		} else if(deviceModel.equals("GT-S7560") ||
				deviceModel.equals("GT-S7560M") ||
				deviceModel.equals("SM-G313F") || deviceModel.equals("SM-G313H") || deviceModel.equals("SM-G313HZ") ||
				deviceModel.equals("SM-G313HN") ||
				deviceModel.equals("SM-G313HU") || deviceModel.equals("SM-G313M") || deviceModel.equals("SM-G313ML") ||
				deviceModel.equals("SM-G313MU") ||
				deviceModel.equals("GT-S7270") || deviceModel.equals("GT-S7270L") ||
				deviceModel.equals("GT-S7272") ||
				deviceModel.equals("GT-S7275B") || deviceModel.equals("GT-S7275R") || deviceModel.equals("GT-S7275T") ||
				deviceModel.equals("GT-S7275Y") ||
				deviceModel.equals("SM-G318H") || deviceModel.equals("SM-G318HZ") ||
				deviceModel.equals("SM-G318ML") ||
				deviceModel.equals("SM-S765C") ||
				deviceModel.equals("GT-S7262") ||
				deviceModel.equals("GT-S7580") || deviceModel.equals("GT-S7580E") || deviceModel.equals("GT-S7580L") ||
				deviceModel.equals("GT-S7583T") ||
				deviceModel.equals("GT-S7568") ||
				deviceModel.equals("GT-S7390") || deviceModel.equals("GT-S7390L") || deviceModel.equals("GT-S7390G") ||
				deviceModel.equals("GT-S7392") || deviceModel.equals("GT-S7392L")) {
			// Thirty strings share 86.4, mixing the GT-S75xx, SM-G313, GT-S727x, SM-G318 and
			// GT-S739x families.
			this.screenLength = 86.4f;
		} else if(deviceModel.equals("SM-J105B") ||
				deviceModel.equals("SM-J105F") || deviceModel.equals("SM-J105H") || deviceModel.equals("SM-J105M") ||
				deviceModel.equals("SM-J106H")) {
			this.screenLength = 86.4f;
		} else if(deviceModel.equals("L-05D") ||
				deviceModel.equals("LG-D213") ||
				deviceModel.equals("LG-E450") ||
				deviceModel.equals("LG-E450f") || deviceModel.equals("LG-E450g") || deviceModel.equals("LG-E450j") ||
				deviceModel.equals("LG-E455") || deviceModel.equals("LG-E455f") || deviceModel.equals("LG-E455g") ||
				deviceModel.equals("LG-E460") ||
				deviceModel.equals("LG-D221") || deviceModel.equals("LG-D227") ||
				deviceModel.equals("LG-LS840") || deviceModel.equals("VS890 4G") ||
				deviceModel.equals("LG-H221") || deviceModel.equals("LG-H221AR") || deviceModel.equals("LG-H222") ||
				deviceModel.equals("LG-LS720") ||
				deviceModel.equals("LGMS659") ||
				deviceModel.equals("LG-P655H") || deviceModel.equals("LG-P659H")) {
			// Nineteen LG strings share 86.5. VS890 4G among them is in isTablet's first list, so
			// it returns true despite 86.5 being far below 160.
			this.screenLength = 86.5f;
		} else if(deviceModel.equals("HTC Desire V") ||
				deviceModel.equals("HTC Desire X") ||
				deviceModel.equals("HTC Desire X dual sim") || deviceModel.equals("HTC Desire XC dual sim") ||
				deviceModel.equals("HTC Desire U dual sim") || deviceModel.equals("HTC Desire VC") ||
				deviceModel.equals("HTC Desire SV") ||
				deviceModel.equals("HTC Desire 210 dual sim")) {
			this.screenLength = 86.5f;
		} else if(deviceModel.equals("MOTWX435KT") ||
				deviceModel.equals("XT919") ||
				deviceModel.equals("XT920") ||
				deviceModel.equals("XT621")) {
			this.screenLength = 86.5f;
		} else if(deviceModel.equals("D2004") ||
				deviceModel.equals("D2005") || deviceModel.equals("D2104") || deviceModel.equals("D2105") ||
				deviceModel.equals("D2114") ||
				deviceModel.equals("N-01D") ||
				deviceModel.equals("101N") ||
				deviceModel.equals("C6522N") ||
				deviceModel.equals("WX04K") ||
				deviceModel.equals("ISW11K") ||
				deviceModel.equals("URBANO PROGRESSO") ||
				deviceModel.equals("CAL21") ||
				deviceModel.equals("CA-201L")) {
			this.screenLength = 86.5f;
		} else if(deviceModel.equals("ALCATEL ONE TOUCH 992D") ||
				deviceModel.equals("ALCATEL ONE TOUCH 6010D") ||
				deviceModel.equals("A5Smiley") ||
				deviceModel.equals("Nokia_X")) {
			// Four strings get 86.5, the same as the four groups before.
			this.screenLength = 86.5f;
		} else if(deviceModel.equals("LG-E610") || deviceModel.equals("LG-E610v") ||
				deviceModel.equals("LG-E612") || deviceModel.equals("LG-E612f") || deviceModel.equals("LG-E612g") ||
				deviceModel.equals("LG-E615") || deviceModel.equals("LG-E615f") || deviceModel.equals("LG-E617G") ||
				deviceModel.equals("LG-E451g") ||
				deviceModel.equals("LGL15G") ||
				deviceModel.equals("LG-L40G")) {
			// Eleven LG strings share 84.0.
			this.screenLength = 84.0f;
		} else if(deviceModel.equals("SGH-T599N") ||
				deviceModel.equals("SM-G155S")) {
			// SGH-T599N and SM-G155S get 82.3.
			this.screenLength = 82.3f;
		} else if(deviceModel.equals("LG-E440") ||
				deviceModel.equals("LG-E440g") ||
				deviceModel.equals("LG-E445") ||
				deviceModel.equals("LG-E465g") ||
				deviceModel.equals("LG-E467f") ||
				deviceModel.equals("LG-E470f") ||
				deviceModel.equals("LGL16C")) {
			// Seven LG strings get 80.0, as do the three strings in the SHV-E400 branch below.
			this.screenLength = 80.0f;
		} else if(deviceModel.equals("F-12C") ||
				deviceModel.equals("F-11D")) {
			// F-12C and F-11D get 80.4.
			this.screenLength = 80.4f;
		} else if(deviceModel.equals("SHV-E400S") ||
				deviceModel.equals("SHV-E400K") ||
				deviceModel.equals("GT-I9235")) {
			this.screenLength = 80.0f;
		} else if(deviceModel.equals("A5Classic")) {
			this.screenLength = 80.5f;
		} else if(deviceModel.equals("SPH-M830") ||
				deviceModel.equals("GT-S6810") || deviceModel.equals("GT-S6810B") || deviceModel.equals("GT-S6810E") ||
				deviceModel.equals("GT-S6810L") || deviceModel.equals("GT-S6810M") || deviceModel.equals("GT-S6810P") ||
				deviceModel.equals("GT-S6812") || deviceModel.equals("GT-S6812B") || deviceModel.equals("GT-S6812i") ||
				deviceModel.equals("GT-S6818") ||
				deviceModel.equals("GT-S6790") || deviceModel.equals("GT-S6790L") || deviceModel.equals("GT-S6790N") ||
				deviceModel.equals("GT-S6792L") ||
				deviceModel.equals("SCH-S738C") ||
				deviceModel.equals("SCH-R740C") ||
				deviceModel.equals("SGH-S730G") || deviceModel.equals("SGH-S730M") ||
				deviceModel.equals("SM-G130E") || deviceModel.equals("SM-G130BT") || deviceModel.equals("SM-G130BU") ||
				deviceModel.equals("SM-G130H") || deviceModel.equals("SM-G130HN") || deviceModel.equals("SM-G130M")) {
			// Twenty-six strings share 73.5, and the next three groups assign the same value.
			this.screenLength = 73.5f;
		} else if(deviceModel.equals("LG-D160") ||
				deviceModel.equals("LG-D175f") ||
				deviceModel.equals("LGL34C") ||
				deviceModel.equals("LG-H410")) {
			this.screenLength = 73.5f;
		} else if(deviceModel.equals("ST23i") ||
				deviceModel.equals("ST23a") ||
				deviceModel.equals("C1504") || deviceModel.equals("C1505") ||
				deviceModel.equals("C1604") || deviceModel.equals("C1605") ||
				deviceModel.equals("HTC Desire 200")) {
			this.screenLength = 73.5f;
		} else if(deviceModel.equals("XT914") ||
				deviceModel.equals("XT915") || deviceModel.equals("XT916") || deviceModel.equals("XT918")) {
			this.screenLength = 73.5f;
		} else if(deviceModel.equals("SH-07D")) {
			// SH-07D alone gets 74.7.
			this.screenLength = 74.7f;
		} else if(deviceModel.equals("GT-S6500") ||
				deviceModel.equals("GT-S6500D") || deviceModel.equals("GT-S6500L") || deviceModel.equals("GT-S6500T") ||
				deviceModel.equals("GT-S6310") || deviceModel.equals("GT-S6310B") || deviceModel.equals("GT-S6310N") ||
				deviceModel.equals("GT-S6310L") || deviceModel.equals("GT-S6310T") ||
				deviceModel.equals("GT-S6312") ||
				deviceModel.equals("GT-S6293T") ||
				deviceModel.equals("GT-S6313T")) {
			// Twelve GT-S6xxx strings share 69.0.
			this.screenLength = 69.0f;
		} else if(deviceModel.equals("SM-G110B") ||
				deviceModel.equals("SM-G110M")) {
			// SM-G110B and SM-G110M get 67.0.
			this.screenLength = 67.0f;
		} else if(deviceModel.equals("LG-F610K") ||
				deviceModel.equals("LG-D150") ||
				deviceModel.equals("LG-D157f")) {
			// Three strings get 68.0.
			this.screenLength = 68.0f;
		} else if(deviceModel.equals("LG-D400") ||
				deviceModel.equals("LG-E400") || deviceModel.equals("LG-E400f") || deviceModel.equals("LG-E400g") ||
				deviceModel.equals("LG-E400R") ||
				deviceModel.equals("LG-E405") || deviceModel.equals("LG-E405f") ||
				deviceModel.equals("LG-E425") || deviceModel.equals("LG-E425f") || deviceModel.equals("LG-E425g") ||
				deviceModel.equals("LG-E430") ||
				deviceModel.equals("LG-E435") || deviceModel.equals("LG-E435f") ||
				deviceModel.equals("LG-D125") ||
				deviceModel.equals("LG-VS410PP") ||
				deviceModel.equals("LGL35G") ||
				deviceModel.equals("LG-L38C")) {
			// Seventeen LG strings share 64.7.
			this.screenLength = 64.7f;
		} else if(deviceModel.equals("GT-S5280") ||
				deviceModel.equals("GT-S5282") ||
				deviceModel.equals("GT-S5310") || deviceModel.equals("GT-S5310B") || deviceModel.equals("GT-S5310C") ||
				deviceModel.equals("GT-S5310I") || deviceModel.equals("GT-S5310E") || deviceModel.equals("GT-S5310L") ||
				deviceModel.equals("GT-S5312") || deviceModel.equals("GT-S5312B") || deviceModel.equals("GT-S5312C")) {
			// 61.0, the smallest value in the table, goes to eleven GT-S52xx and GT-S531x strings.
			// The final LG group below gets the same value.
			this.screenLength = 61.0f;
		} else if(deviceModel.equals("LG-E415f") ||
				deviceModel.equals("LG-E410") || deviceModel.equals("LG-E410f") || deviceModel.equals("LG-E410g") ||
				deviceModel.equals("LG-E410i") || deviceModel.equals("LG-E420") || deviceModel.equals("LG-E475f") ||
				deviceModel.equals("LG-D100") || deviceModel.equals("LG-D105") || deviceModel.equals("LG-D107")) {
			this.screenLength = 61.0f;
		} else {
			// -1 is stored for any model string that no branch names, including a Nexus 7 whose
			// DEVICE is not one of the four tested codenames. getScreenLength passes the -1
			// through unchanged. isTablet's screenLength <= 0 test turns it into a decision by
			// screen-size class: an unlisted model with a LARGE or XLARGE layout returns true, and
			// any other returns false.
			this.screenLength = -1;
		}
	}
	
	/**
	 * Returns the value fixed by the constructor without recomputing it. Callers must treat -1, or
	 * any value <= 0, as meaning the model is not in the table rather than as a length, as
	 * isTablet does.
	 */
	public final float getScreenLength() {
		return screenLength;
	}

	/**
	 * The decision runs in this order: the first list gives true, the second list gives false, and
	 * only then is the stored length used. A listed model therefore ignores both its stored value
	 * and its screen-size class. The size class is read from the context's current configuration
	 * on each call that reaches the fallback, not cached.
	 */
	public final boolean isTablet() {
		// Six strings are forced to true. Four of them (GT-P6200, GT-P6210, A100 and A101) store
		// 153.5 and VS890 4G stores 86.5, so without this list the threshold would return false
		// for all five. LIFETAB_S786X stores 160.5, which would already pass.
		if (deviceModel.equals("GT-P6200") ||
			deviceModel.equals("GT-P6210") ||
			deviceModel.equals("A100") ||
			deviceModel.equals("A101") ||
			deviceModel.equals("LIFETAB_S786X") ||
			deviceModel.equals("VS890 4G")) {
			return true;
		} else if (deviceModel.equals("SM-T810") ||
			deviceModel.equals("SM-T813") ||
			deviceModel.equals("SM-T815") ||
			deviceModel.equals("SM-T815N0") ||
			deviceModel.equals("SM-T815Y") ||
			deviceModel.equals("SM-T820") ||
			deviceModel.equals("SM-P585") ||
			deviceModel.equals("SM-P585N0") ||
			deviceModel.equals("SM-T561") ||
			deviceModel.equals("SM-T567V") ||
			deviceModel.equals("SM-T320") ||
			deviceModel.equals("SM-T321") ||
			deviceModel.equals("SM-T325") ||
			deviceModel.equals("SM-T700") ||
			deviceModel.equals("SM-T705") ||
			deviceModel.equals("SM-T705M") ||
			deviceModel.equals("SM-T705Y") ||
			deviceModel.equals("SC-03G") ||
			deviceModel.equals("GT-N5100") ||
			deviceModel.equals("GT-N5105") ||
			deviceModel.equals("GT-N5110") ||
			deviceModel.equals("GT-N5120") ||
			deviceModel.equals("SHW-M500W") ||
			deviceModel.equals("SM-T310") ||
			deviceModel.equals("SM-T311") ||
			deviceModel.equals("SM-T315") ||
			deviceModel.equals("SM-T330") ||
			deviceModel.equals("SM-T330NU") ||
			deviceModel.equals("SM-T331") ||
			deviceModel.equals("SM-T335") ||
			deviceModel.equals("SM-T337V") ||
			deviceModel.equals("SM-T710") ||
			deviceModel.equals("SM-T715") ||
			deviceModel.equals("SM-T715N0") ||
			deviceModel.equals("SM-T719") ||
			deviceModel.equals("GT-P6800") ||
			deviceModel.equals("SC-01E") ||
			deviceModel.equals("LG-V500") ||
			deviceModel.equals("LG-V930") ||
			deviceModel.equals("P01T_1") ||
			deviceModel.equals("P01MA") ||
			deviceModel.equals("Nexus 9") ||
			deviceModel.equals("ASUS_P00I") ||
			deviceModel.equals("PMT3408_4G") ||
			deviceModel.equals("Lenovo YT3-X90X") ||
			deviceModel.equals("MediaPad T2 10.0 Pro")) {
			// Forty-six strings are forced to false here. All forty-four that the constructor
			// knows store values above 160 and would otherwise be reported as tablets. SM-T321 and
			// PMT3408_4G match no constructor branch and store -1, and through this list they
			// return false even when the configuration reports a LARGE screen.
			return false;
		} else {
			// Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the size bits (UNDEFINED
			// 0, SMALL 1, NORMAL 2, LARGE 3, XLARGE 4). This runs before the length test, so every
			// call that reaches this part needs a non-null context, even when the stored length
			// alone would decide.
			int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
			// LARGE and XLARGE count. NORMAL, SMALL and UNDEFINED all give false.
			boolean isLargeDevice = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
			// The comparison is strict. 160.5 (HP Slate 8 Pro) gives true, while 153.5 or 151.1
			// give false whatever the screen-size class, because the size class is consulted only
			// for lengths <= 0.
			if (screenLength > 160.f) {
				return true;
			} else if (screenLength <= 0.f && isLargeDevice){
				// Unknown device: fall back to the screen size class
				return true;
			} else {
				// Reached for a known length of at most 160, or for an unknown model whose size
				// class is below LARGE.
				return false;
			}
		}
	}
}
