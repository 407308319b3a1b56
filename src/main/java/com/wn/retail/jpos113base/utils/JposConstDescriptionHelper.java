/*
 * Turns the integer values of JavaPOS properties, events and error codes into the symbolic
 * constant names they stand for. Each static method serves one device kind and takes a control
 * label (a property, event or parameter name) plus a value. It tests the label against a fixed
 * series of strings, and the first label that matches runs a switch that returns the name. When no
 * label or case matches, the value comes back as its decimal text, so a non-null label always
 * yields a string. The item-dispenser lookup first asks the common lookup for status events;
 * otherwise the methods share no state and need no call order.
 */
package com.wn.retail.jpos113base.utils;

import jpos.JposConst;

/**
 * Implementing JposConst brings its constants into scope unqualified, so the common lookup can use
 * them as case labels. The device-specific methods instead use literal numbers, with the names
 * written out as strings.
 */
public class JposConstDescriptionHelper implements JposConst {

	/**
	 * The label is matched ignoring case, so "ErrorCode" and "errorcode" reach the same branch. A
	 * null label throws NullPointerException at the first compareToIgnoreCase. An empty or unknown
	 * label skips every branch and returns the number as text, so ("foo", 7) gives "7".
	 */
	public static String getCommonConstDescription(String control, int value) {

		// Each if tests one label and returns from inside its switch. The labels of this method
		// differ even ignoring case, so at most one branch can match a given control.
		if (control.compareToIgnoreCase("state") == 0) {
			// The case labels are JposConst compile-time constants, so two equal values in one
			// switch would stop compilation. With no default, an unmatched value leaves this if,
			// and the remaining checks, none of which matches the same label, run before the
			// numeric fallback.
			switch (value) {
				case JPOS_S_CLOSED:
					return "JPOS_S_CLOSED";
				case JPOS_S_IDLE:
					return "JPOS_S_IDLE";
				case JPOS_S_BUSY:
					return "JPOS_S_BUSY";
				case JPOS_S_ERROR:
					return "JPOS_S_ERROR";
			}
		}

		if (control.compareToIgnoreCase("errorCode") == 0) {
			switch (value) {
				case JPOS_SUCCESS:
					return "JPOS_SUCCESS";
				case JPOS_E_CLOSED:
					return "JPOS_E_CLOSED";
				case JPOS_E_CLAIMED:
					return "JPOS_E_CLAIMED";
				case JPOS_E_NOTCLAIMED:
					return "JPOS_E_NOTCLAIMED";
				case JPOS_E_NOSERVICE:
					return "JPOS_E_NOSERVICE";
				case JPOS_E_DISABLED:
					return "JPOS_E_DISABLED";
				case JPOS_E_ILLEGAL:
					return "JPOS_E_ILLEGAL";
				case JPOS_E_NOHARDWARE:
					return "JPOS_E_NOHARDWARE";
				case JPOS_E_OFFLINE:
					return "JPOS_E_OFFLINE";
				case JPOS_E_NOEXIST:
					return "JPOS_E_NOEXIST";
				case JPOS_E_EXISTS:
					return "JPOS_E_EXISTS";
				case JPOS_E_FAILURE:
					return "JPOS_E_FAILURE";
				case JPOS_E_TIMEOUT:
					return "JPOS_E_TIMEOUT";
				case JPOS_E_BUSY:
					return "JPOS_E_BUSY";
				case JPOS_E_EXTENDED:
					return "JPOS_E_EXTENDED";
				case JPOS_E_DEPRECATED:
					return "JPOS_E_DEPRECATED";
				// Only this branch has a default, so every errorCode value gets text here and
				// never reaches the numeric fallback. An unmapped code shows as "unknown error
				// code", without its number.
				default:
					return "unknown error code";
			}
		}

		// Only these three shared extended codes are mapped here. Device-specific extended codes
		// are handled by labels in the per-device methods, such as "errorEventExtended" in the MSR
		// and scale lookups.
		if (control.compareToIgnoreCase("errorCodeExtended") == 0) {
			switch (value) {
				case JPOS_ESTATS_ERROR:
					return "JPOS_ESTATS_ERROR";
				case JPOS_EFIRMWARE_BAD_FILE:
					return "JPOS_EFIRMWARE_BAD_FILE";
				case JPOS_ESTATS_DEPENDENCY:
					return "JPOS_ESTATS_DEPENDENCY";
			}
		}

		if (control.compareToIgnoreCase("binaryConversion") == 0) {
			switch (value) {
				case JPOS_BC_NONE:
					return "JPOS_BC_NONE";
				case JPOS_BC_NIBBLE:
					return "JPOS_BC_NIBBLE";
				case JPOS_BC_DECIMAL:
					return "JPOS_BC_DECIMAL";
			}
		}

		if (control.compareToIgnoreCase("checkHealth") == 0) {
			switch (value) {
				case JPOS_CH_INTERNAL:
					return "JPOS_CH_INTERNAL";
				case JPOS_CH_EXTERNAL:
					return "JPOS_CH_EXTERNAL";
				case JPOS_CH_INTERACTIVE:
					return "JPOS_CH_INTERACTIVE";
			}
		}

		if (control.compareToIgnoreCase("capPowerReporting") == 0) {
			switch (value) {
				case JPOS_PR_NONE:
					return "JPOS_PR_NONE";
				case JPOS_PR_STANDARD:
					return "JPOS_PR_STANDARD";
				case JPOS_PR_ADVANCED:
					return "JPOS_PR_ADVANCED";
			}
		}

		if (control.compareToIgnoreCase("powerNotify") == 0) {
			switch (value) {
				case JPOS_PN_DISABLED:
					return "JPOS_PN_DISABLED";
				case JPOS_PN_ENABLED:
					return "JPOS_PN_ENABLED";
			}
		}

		if (control.compareToIgnoreCase("powerState") == 0) {
			switch (value) {
				case JPOS_PS_UNKNOWN:
					return "JPOS_PS_UNKNOWN";
				case JPOS_PS_ONLINE:
					return "JPOS_PS_ONLINE";
				case JPOS_PS_OFF:
					return "JPOS_PS_OFF";
				case JPOS_PS_OFFLINE:
					return "JPOS_PS_OFFLINE";
				case JPOS_PS_OFF_OFFLINE:
					return "JPOS_PS_OFF_OFFLINE";
			}
		}

		if (control.compareToIgnoreCase("compareFirmwareVersion") == 0) {
			switch (value) {
				case JPOS_CFV_FIRMWARE_OLDER:
					return "JPOS_CFV_FIRMWARE_OLDER";
				case JPOS_CFV_FIRMWARE_SAME:
					return "JPOS_CFV_FIRMWARE_SAME";
				case JPOS_CFV_FIRMWARE_NEWER:
					return "JPOS_CFV_FIRMWARE_NEWER";
				case JPOS_CFV_FIRMWARE_DIFFERENT:
					return "JPOS_CFV_FIRMWARE_DIFFERENT";
				case JPOS_CFV_FIRMWARE_UNKNOWN:
					return "JPOS_CFV_FIRMWARE_UNKNOWN";
			}
		}

		if (control.compareToIgnoreCase("errorLocus") == 0) {
			switch (value) {
				case JPOS_EL_OUTPUT:
					return "JPOS_EL_OUTPUT";
				case JPOS_EL_INPUT:
					return "JPOS_EL_INPUT";
				case JPOS_EL_INPUT_DATA:
					return "JPOS_EL_INPUT_DATA";
			}
		}

		if (control.compareToIgnoreCase("errorResponse") == 0) {
			switch (value) {
				case JPOS_ER_RETRY:
					return "JPOS_ER_RETRY";
				case JPOS_ER_CLEAR:
					return "JPOS_ER_CLEAR";
				case JPOS_ER_CONTINUEINPUT:
					return "JPOS_ER_CONTINUEINPUT";
			}
		}

		// getItemDispenserConstDescription calls this branch first for its own statusUpdateEvent
		// values. Adding a case here therefore changes what that method returns for the same
		// number.
		if (control.compareToIgnoreCase("statusUpdateEvent") == 0) {
			switch (value) {
				case JPOS_SUE_POWER_ONLINE:
					return "JPOS_SUE_POWER_ONLINE";
				case JPOS_SUE_POWER_OFF:
					return "JPOS_SUE_POWER_OFF";
				case JPOS_SUE_POWER_OFFLINE:
					return "JPOS_SUE_POWER_OFFLINE";
				case JPOS_SUE_POWER_OFF_OFFLINE:
					return "JPOS_SUE_POWER_OFF_OFFLINE";
				case JPOS_SUE_UF_PROGRESS:
					return "JPOS_SUE_UF_PROGRESS";
				case JPOS_SUE_UF_COMPLETE:
					return "JPOS_SUE_UF_COMPLETE";
				case JPOS_SUE_UF_FAILED_DEV_OK:
					return "JPOS_SUE_UF_FAILED_DEV_OK";
				case JPOS_SUE_UF_FAILED_DEV_UNRECOVERABLE:
					return "JPOS_SUE_UF_FAILED_DEV_UNRECOVERABLE";
				case JPOS_SUE_UF_FAILED_DEV_NEEDS_FIRMWARE:
					return "JPOS_SUE_UF_FAILED_DEV_NEEDS_FIRMWARE";
				case JPOS_SUE_UF_FAILED_DEV_UNKNOWN:
					return "JPOS_SUE_UF_FAILED_DEV_UNKNOWN";
				case JPOS_SUE_UF_COMPLETE_DEV_NOT_RESTORED:
					return "JPOS_SUE_UF_COMPLETE_DEV_NOT_RESTORED";
			}
		}

		// Only JPOS_FOREVER is mapped under "generalConstants"; any other value drops to the
		// numeric text.
		if (control.compareToIgnoreCase("generalConstants") == 0) {
			switch (value) {
				case JPOS_FOREVER:
					return "JPOS_FOREVER";
			}
		}

		// This is the fallback for an unmatched label or value. String concatenation gives the
		// decimal form, so -1 becomes "-1".
		return value + "";
	}

	/**
	 * Belt values are literal numbers with hand-written names. Both labels are compared ignoring
	 * case, so the capitalised "StatusUpdateEvent" below also matches "statusUpdateEvent".
	 */
	public static String getBeltConstDescription(String control, int value) {

		if (control.compareToIgnoreCase("motionStatus") == 0) {
			switch (value) {
				case 1:
					return "BELT_MT_FORWARD";
				case 2:
					return "BELT_MT_BACKWARD";
				case 3:
					return "BELT_MT_STOPPED";
				case 4:
					return "BELT_MT_EMERGENCY";
				case 5:
					return "BELT_MT_MOTOR_FAULT";
			}
		}

		if (control.compareToIgnoreCase("StatusUpdateEvent") == 0) {
			switch (value) {
				case 11:
					return "BELT_SUE_AUTO_STOP";
				case 12:
					return "BELT_SUE_EMERGENCY_STOP";
				case 13:
					return "BELT_SUE_SAFETY_STOP";
				case 14:
					return "BELT_SUE_TIMEOUT_STOP";
				case 15:
					return "BELT_SUE_MOTOR_OVERHEATING";
				case 16:
					return "BELT_SUE_MOTOR_FUSE_DEFECT";
				case 17:
					return "BELT_SUE_LIGHT_BARRIER_BACKWARD_INTERRUPTED";
				case 18:
					return "BELT_SUE_LIGHT_BARRIER_BACKWARD_OK";
				case 19:
					return "BELT_SUE_LIGHT_BARRIER_FORWARD_INTERRUPTED";
				case 20:
					return "BELT_SUE_LIGHT_BARRIER_FORWARD_OK";
				case 21:
					return "BELT_SUE_SECURITY_FLAP_BACKWARD_OPENED";
				case 22:
					return "BELT_SUE_SECURITY_FLAP_BACKWARD_CLOSED";
				case 23:
					return "BELT_SUE_SECURITY_FLAP_FORWARD_OPENED";
				case 24:
					return "BELT_SUE_SECURITY_FLAP_FORWARD_CLOSED";
			}
		}

		return value + "";
	}

	/**
	 * Unlike the other methods, this one compares labels with compareTo, which is case-sensitive.
	 * So ("depositStatus", 1) returns "1", while ("DepositStatus", 1) returns
	 * "CHAN_STATUS_DEPOSIT_START".
	 */
	public static String getCashChangerConstDescription(String control, int value) {

		if (control.compareTo("DepositStatus") == 0) {
			switch (value) {
				case 1:
					return "CHAN_STATUS_DEPOSIT_START";
				case 2:
					return "CHAN_STATUS_DEPOSIT_END";
				case 3:
					return "CHAN_STATUS_DEPOSIT_NONE";
				case 4:
					return "CHAN_STATUS_DEPOSIT_COUNT";
				case 5:
					return "CHAN_STATUS_DEPOSIT_JAM";
			}
		}

		// DeviceStatus and FullStatus both map 0 to CHAN_STATUS_OK. Their other codes do not
		// overlap: 11, 12 and 31 against 21 and 22.
		if (control.compareTo("DeviceStatus") == 0) {
			switch (value) {
				case 0:
					return "CHAN_STATUS_OK";
				case 11:
					return "CHAN_STATUS_EMPTY";
				case 12:
					return "CHAN_STATUS_NEAREMPTY";
				case 31:
					return "CHAN_STATUS_JAM";
			}
		}

		if (control.compareTo("FullStatus") == 0) {
			switch (value) {
				case 0:
					return "CHAN_STATUS_OK";
				case 21:
					return "CHAN_STATUS_FULL";
				case 22:
					return "CHAN_STATUS_NEARFULL";
			}
		}

		// Only extended code 201 is named; any other asynchronous extended result comes back as
		// its number.
		if (control.compareTo("AsyncResultCodeExtended") == 0) {
			switch (value) {
				case 201:
					return "JPOS_ECHAN_OVERDISPENSE";
			}
		}

		return value + "";
	}

	/**
	 * Dispenser status is looked up directly. Status-update events are first offered to the common
	 * table, and the dispenser's own codes are tried only when that table finds no name.
	 */
	public static String getItemDispenserConstDescription(String control,
		int value) {

		if (control.compareToIgnoreCase("dispenserStatus") == 0) {
			switch (value) {
				case 1:
					return "ITEM_DS_OK";
				case 2:
					return "ITEM_DS_EMPTY";
				case 3:
					return "ITEM_DS_NEAREMPTY";
				case 4:
					return "ITEM_DS_JAM";
			}
		}

		if (control.compareToIgnoreCase("statusUpdateEvent") == 0) {
			// The common lookup signals "no match" by returning the value's decimal text, which
			// the comparison below detects. For example, if 13 has no common name, it comes back
			// as "13", equals value + "", and the switch then yields ITEM_SUE_NEAREMPTY.
			String statUpd = getCommonConstDescription("statusUpdateEvent", value);
			// not yet found a common constant. Use extended constants
			if (statUpd.compareToIgnoreCase(value + "") == 0) {
				switch (value) {
					case 11:
						return "ITEM_SUE_OK";
					case 12:
						return "ITEM_SUE_EMPTY";
					case 13:
						return "ITEM_SUE_NEAREMPTY";
					case 14:
						return "ITEM_SUE_JAM";
				}
			}
		}

		return value + "";
	}

	/**
	 * Only the keylockType property is mapped; every other label returns the number as text.
	 */
	public static String getKeylockConstDescription(String control, int value) {

		if (control.compareToIgnoreCase("keylockType") == 0) {
			switch (value) {
				case 1:
					return "LOCK_KT_STANDARD";
				case 2:
					return "LOCK_KT_ELECTRONIC";
			}
		}

		return value + "";
	}

	/**
	 * Display capability and setting values are mapped per property. Several properties reuse 0, 1
	 * and 2 with different names, so only the label decides which name a value gets.
	 */
	public static String getLineDisplayConstDescription(String control, int value) {

		if (control.compareToIgnoreCase("capBlink") == 0) {
			switch (value) {
				case 0:
					return "DISP_CB_NOBLINK";
				case 1:
					return "DISP_CB_BLINKALL";
				case 2:
					return "DISP_CB_BLINKEACH";
			}
		}

		if (control.compareToIgnoreCase("capCharacterSet") == 0) {
			switch (value) {
				case 0:
					return "DISP_CCS_NUMERIC";
				case 1:
					return "DISP_CCS_ALPHA";
				case 10:
					return "DISP_CCS_KANA";
				case 11:
					return "DISP_CCS_KANJI";
				case 997:
					return "DISP_CCS_UNICODE";
				case 998:
					return "DISP_CCS_ASCII";
			}
		}

		// Apart from 0, these values are single bits from 1 to 64. A capability made of several
		// bits, such as 6 for block plus half-block, matches no case and returns "6".
		if (control.compareToIgnoreCase("capCursorType") == 0) {
			switch (value) {
				case 0:
					return "DISP_CCT_NONE";
				case 1:
					return "DISP_CCT_FIXED";
				case 2:
					return "DISP_CCT_BLOCK";
				case 4:
					return "DISP_CCT_HALFBLOCK";
				case 8:
					return "DISP_CCT_UNDERLINE";
				case 16:
					return "DISP_CCT_REVERSE";
				case 32:
					return "DISP_CCT_OTHER";
				case 64:
					return "DISP_CCT_BLINK";
			}
		}

		if (control.compareToIgnoreCase("capReadBack") == 0) {
			switch (value) {
				case 0:
					return "DISP_CRB_NONE";
				case 1:
					return "DISP_CRB_SINGLE";
			}
		}

		if (control.compareToIgnoreCase("capReverse") == 0) {
			switch (value) {
				case 0:
					return "DISP_CR_NONE";
				case 1:
					return "DISP_CR_REVERSEALL";
				case 2:
					return "DISP_CR_REVERSEEACH";
			}
		}

		// 997 and 998 are the same numbers as under capCharacterSet above, but the names use
		// DISP_CS_ rather than DISP_CCS_, and 999 appears only here.
		if (control.compareToIgnoreCase("characterSet") == 0) {
			switch (value) {
				case 997:
					return "DISP_CS_UNICODE";
				case 998:
					return "DISP_CS_ASCII";
				case 999:
					return "DISP_CS_ANSI";
			}
		}

		// Values 2 to 5 are plain numbers, while 268435456 is the single bit 2 to the 28th. The
		// switch matches exact values only, so a type combined with that bit, such as 268435458,
		// falls through to the numeric text.
		if (control.compareToIgnoreCase("cursorType") == 0) {
			switch (value) {
				case 0:
					return "DISP_CT_NONE";
				case 2:
					return "DISP_CT_BLOCK";
				case 3:
					return "DISP_CT_HALFBLOCK";
				case 4:
					return "DISP_CT_UNDERLINE";
				case 5:
					return "DISP_CT_REVERSE";
				case 268435456:
					return "DISP_CT_BLINK";
			}
		}

		if (control.compareToIgnoreCase("marqueeFormat") == 0) {
			switch (value) {
				case 0:
					return "DISP_MF_WALK";
				case 1:
					return "DISP_MF_PLACE";
			}
		}

		if (control.compareToIgnoreCase("marqueeType") == 0) {
			switch (value) {
				case 0:
					return "DISP_MT_NONE";
				case 1:
					return "DISP_MT_UP";
				case 2:
					return "DISP_MT_DOWN";
				case 3:
					return "DISP_MT_LEFT";
				case 4:
					return "DISP_MT_RIGHT";
				case 5:
					return "DISP_MT_INIT";
			}
		}

		return value + "";
	}

	/**
	 * Magnetic stripe reader values. Track selection, error reporting, encryption, authentication,
	 * status events and extended errors each have their own label.
	 */
	public static String getMSRConstDescription(String control, int value) {

		// tracksToRead is a four-bit mask: 1 is track 1, 2 is track 2, 4 is track 3 and 8 is track
		// 4. All 16 combinations from 0 to 15 are listed, so 13 = 8 + 4 + 1 gives MSR_TR_1_3_4.
		// Values of 16 or more return the number.
		if (control.compareToIgnoreCase("tracksToRead") == 0) {
			switch (value) {
				case 0:
					return "MSR_TR_NONE";
				case 1:
					return "MSR_TR_1";
				case 2:
					return "MSR_TR_2";
				case 3:
					return "MSR_TR_1_2";
				case 4:
					return "MSR_TR_3";
				case 5:
					return "MSR_TR_1_3";
				case 6:
					return "MSR_TR_2_3";
				case 7:
					return "MSR_TR_1_2_3";
				case 8:
					return "MSR_TR_4";
				case 9:
					return "MSR_TR_1_4";
				case 10:
					return "MSR_TR_2_4";
				case 11:
					return "MSR_TR_1_2_4";
				case 12:
					return "MSR_TR_3_4";
				case 13:
					return "MSR_TR_1_3_4";
				case 14:
					return "MSR_TR_2_3_4";
				case 15:
					return "MSR_TR_1_2_3_4";
			}
		}

		if (control.compareToIgnoreCase("errorReportingType") == 0) {
			switch (value) {
				case 0:
					return "MSR_ERT_CARD";
				case 1:
					return "MSR_ERT_TRACK";
			}
		}

		// dataEncryption starts at 1 for MSR_DE_NONE. In deviceAuthentication and
		// authenticationProtocol below, 0 is the none value, whereas 0 here returns "0".
		if (control.compareToIgnoreCase("dataEncryption") == 0) {
			switch (value) {
				case 1:
					return "MSR_DE_NONE";
				case 2:
					return "MSR_DE_3DEA_DUKPT";
			}
		}

		if (control.compareToIgnoreCase("deviceAuthentication") == 0) {
			switch (value) {
				case 0:
					return "MSR_DA_NOT_SUPPORTED";
				case 1:
					return "MSR_DA_OPTIONAL";
				case 2:
					return "MSR_DA_REQUIRED";
			}
		}

		if (control.compareToIgnoreCase("authenticationProtocol") == 0) {
			switch (value) {
				case 0:
					return "MSR_AP_NONE";
				case 1:
					return "MSR_AP_CHALLENGERESPONSE";
			}
		}

		if (control.compareToIgnoreCase("statusUpdateEvent") == 0) {
			switch (value) {
				case 11:
					return "MSR_SUE_DEVICE_AUTHENTICATED";
				case 12:
					return "MSR_SUE_DEVICE_DEAUTHENTICATED";
			}
		}

		// This branch mixes the JposConst values JPOS_SUCCESS and JPOS_E_FAILURE with the reader's
		// own codes 201 to 206. A value is named whether it is a general result or a
		// device-specific one.
		if (control.compareToIgnoreCase("errorEventExtended") == 0) {
			switch (value) {
				case JPOS_SUCCESS:
					return "JPOS_SUCCESS";
				case JPOS_E_FAILURE:
					return "JPOS_E_FAILURE";
				case 201:
					return "JPOS_EMSR_START";
				case 202:
					return "JPOS_EMSR_END";
				case 203:
					return "JPOS_EMSR_PARITY";
				case 204:
					return "JPOS_EMSR_LRC";
				case 205:
					return "JPOS_EMSR_DEVICE_AUTHENTICATION_FAILED";
				case 206:
					return "JPOS_EMSR_DEVICE_DEAUTHENTICATION_FAILED";
			}
		}

		return value + "";
	}

	/**
	 * eventTypes and posKeyEventType both use 1 and 2 but give them different names, so the label
	 * picks the meaning.
	 */
	public static String getPOSKeyboardConstDescription(String control, int value) {

		if (control.compareToIgnoreCase("eventTypes") == 0) {
			switch (value) {
				case 1:
					return "KBD_ET_DOWN";
				case 2:
					return "KBD_ET_DOWN_UP";
			}
		}

		if (control.compareToIgnoreCase("posKeyEventType") == 0) {
			switch (value) {
				case 1:
					return "KBD_KET_KEYDOWN";
				case 2:
					return "KBD_KET_KEYUP";
			}
		}

		return value + "";
	}

	/**
	 * Status-update codes here run from 11 to 16 and extended error codes from 201 to 203; any
	 * other value returns its number.
	 */
	public static String getScaleConstDescription(String control, int value) {

		if (control.compareToIgnoreCase("weightUnit") == 0) {
			switch (value) {
				case 1:
					return "SCAL_WU_GRAM";
				case 2:
					return "SCAL_WU_KILOGRAM";
				case 3:
					return "SCAL_WU_OUNCE";
				case 4:
					return "SCAL_WU_POUND";
			}
		}

		// statusNotify uses 1 and 2 for disabled and enabled, whereas cartridgeNotify in the
		// printer lookup uses 0 and 1.
		if (control.compareToIgnoreCase("statusNotify") == 0) {
			switch (value) {
				case 1:
					return "SCAL_SN_DISABLED";
				case 2:
					return "SCAL_SN_ENABLED";
			}
		}

		if (control.compareToIgnoreCase("statusUpdateEvent") == 0) {
			switch (value) {
				case 11:
					return "SCAL_SUE_STABLE_WEIGHT";
				case 12:
					return "SCAL_SUE_WEIGHT_UNSTABLE";
				case 13:
					return "SCAL_SUE_WEIGHT_ZERO";
				case 14:
					return "SCAL_SUE_WEIGHT_OVERWEIGHT";
				case 15:
					return "SCAL_SUE_NOT_READY";
				case 16:
					return "SCAL_SUE_WEIGHT_UNDER_ZERO";
			}
		}

		if (control.compareToIgnoreCase("errorEventExtended") == 0) {
			switch (value) {
				case 201:
					return "JPOS_ESCAL_OVERWEIGHT";
				case 202:
					return "JPOS_ESCAL_UNDER_ZERO";
				case 203:
					return "JPOS_ESCAL_SAME_WEIGHT";
			}
		}

		return value + "";
	}

	public static String getScannerConstDescription(String control, int value) {

		if (control.compareToIgnoreCase("scanDataType") == 0) {
			/* Scan data types for GS1 DataMatrix and GS1 QR code */
			final int SCAN_SDT_GS1DATAMATRIX = 208;
			// Both locals are final ints initialised with literals, which makes them compile-time
			// constants that Java accepts as case labels. Their values 208 and 209 follow the run
			// 201 to 207 below.
			final int SCAN_SDT_GS1QRCODE = 209;

			switch (value) {
				case 0:
					return "SCAN_SDT_UNKNOWN";
				case 101:
					return "SCAN_SDT_UPCA";
				case 102:
					return "SCAN_SDT_UPCE";
				case 103:
					return "SCAN_SDT_EAN8";
				case 104:
					return "SCAN_SDT_EAN13";
				case 105:
					return "SCAN_SDT_TF";
				case 106:
					return "SCAN_SDT_ITF";
				case 107:
					return "SCAN_SDT_Codabar";
				case 108:
					return "SCAN_SDT_Code39";
				case 109:
					return "SCAN_SDT_Code93";
				case 110:
					return "SCAN_SDT_Code128";
				case 111:
					return "SCAN_SDT_UPCA_S";
				case 112:
					return "SCAN_SDT_UPCE_S";
				case 113:
					return "SCAN_SDT_UPCD1";
				case 114:
					return "SCAN_SDT_UPCD2";
				case 115:
					return "SCAN_SDT_UPCD3";
				case 116:
					return "SCAN_SDT_UPCD4";
				case 117:
					return "SCAN_SDT_UPCD5";
				case 118:
					return "SCAN_SDT_EAN8_S";
				case 119:
					return "SCAN_SDT_EAN13_S";
				case 120:
					return "SCAN_SDT_EAN128";
				case 121:
					return "SCAN_SDT_OCRA";
				case 122:
					return "SCAN_SDT_OCRB";
				case 131:
					return "SCAN_SDT_GS1DATABAR";
				case 132:
					return "SCAN_SDT_GS1DATABAR_E";
				case 151:
					return "SCAN_SDT_CCA";
				case 152:
					return "SCAN_SDT_CCB";
				case 153:
					return "SCAN_SDT_CCC";
				case 201:
					return "SCAN_SDT_PDF417";
				case 202:
					return "SCAN_SDT_MAXICODE";
				case 203:
					return "SCAN_SDT_DATAMATRIX";
				case 204:
					return "SCAN_SDT_QRCODE";
				case 205:
					return "SCAN_SDT_UQRCODE";
				case 206:
					return "SCAN_SDT_AZTEC";
				case 207:
					return "SCAN_SDT_UPDF417";
				case SCAN_SDT_GS1DATAMATRIX:
					return "SCAN_SDT_GS1DATAMATRIX";
				case SCAN_SDT_GS1QRCODE:
					return "SCAN_SDT_GS1QRCODE";

				case 501:
					return "SCAN_SDT_OTHER";

				// The default names every unmapped value SCAN_SDT_UNKNOWN, the same text as case
				// 0. So scanDataType never reaches the numeric fallback, and the result does not
				// show which unmapped number was passed.
				default:
					return "SCAN_SDT_UNKNOWN";
			}
		}

		// Any label other than scanDataType ends here and returns the number as text.
		return value + "";
	}

	/**
	 * This is the longest chain. Several property names share one branch through ||, and equal
	 * numbers mean different things under different labels: 1 is PTR_S_JOURNAL for station but
	 * PTR_RP_NORMAL for rotatePrint.
	 */
	public static String getPOSPrinterConstDescription(String control, int value) {

		if (control.compareToIgnoreCase("capCharacterSet") == 0) {
			switch (value) {
				case 1:
					return "PTR_CCS_ALPHA";
				case 10:
					return "PTR_CCS_KANA";
				case 11:
					return "PTR_CCS_KANJI";
				case 997:
					return "PTR_CCS_UNICODE";
				case 998:
					return "PTR_CCS_ASCII";
			}
		}

		// The three station cartridge-sensor capabilities share one mapping of the single bits 1,
		// 2, 4 and 8. A sensor value of 0 is not listed here and returns "0".
		if (control.compareToIgnoreCase("capJrnCartridgeSensor") == 0 || control.compareToIgnoreCase("capRecCartridgeSensor") == 0
			|| control.compareToIgnoreCase("capSlpCartridgeSensor") == 0) {
			switch (value) {
				case 1:
					return "PTR_CART_REMOVED";
				case 2:
					return "PTR_CART_EMPTY";
				case 4:
					return "PTR_CART_NEAREND";
				case 8:
					return "PTR_CART_CLEANING";
			}
		}

		// Color capabilities and current-cartridge properties share these bit values. -2147483648
		// is Integer.MIN_VALUE, the int with only the sign bit set, written as a literal so it can
		// be a case label. A mask with more than one color, such as 3, has no case and returns
		// "3".
		if (control.compareToIgnoreCase("capJrnColor") == 0 || control.compareToIgnoreCase("capRecColor") == 0
			|| control.compareToIgnoreCase("capSlpColor") == 0 || control.compareToIgnoreCase("jrnCurrentCartridge") == 0
			|| control.compareToIgnoreCase("recCurrentCartridge") == 0 || control.compareToIgnoreCase("slpCurrentCartridge") == 0) {
			switch (value) {
				case 1:
					return "PTR_COLOR_PRIMARY";
				case 2:
					return "PTR_COLOR_CUSTOM1";
				case 4:
					return "PTR_COLOR_CUSTOM2";
				case 8:
					return "PTR_COLOR_CUSTOM3";
				case 16:
					return "PTR_COLOR_CUSTOM4";
				case 32:
					return "PTR_COLOR_CUSTOM5";
				case 64:
					return "PTR_COLOR_CUSTOM6";
				case 256:
					return "PTR_COLOR_CYAN";
				case 512:
					return "PTR_COLOR_MAGENTA";
				case 1024:
					return "PTR_COLOR_YELLOW";
				case -2147483648:
					return "PTR_COLOR_FULL";
			}
		}

		// Both mark-feed labels share the single-bit values 1, 2, 4 and 8; a combined mask returns
		// its number.
		if (control.compareToIgnoreCase("capRecMarkFeed") == 0 || control.compareToIgnoreCase("typeMarkFeed") == 0) {
			switch (value) {
				case 1:
					return "PTR_MF_TO_TAKEUP";
				case 2:
					return "PTR_MF_TO_CUTTER";
				case 4:
					return "PTR_MF_TO_CURRENT_TOF";
				case 8:
					return "PTR_MF_TO_NEXT_TOF";
			}
		}

		if (control.compareToIgnoreCase("capRuledLine") == 0 || control.compareToIgnoreCase("lineDirection") == 0) {
			switch (value) {
				case 1:
					return "PTR_RL_HORIZONTAL";
				case 2:
					return "PTR_RL_VERTICAL";
			}
		}

		if (control.compareToIgnoreCase("cartridgeNotify") == 0) {
			switch (value) {
				case 0:
					return "PTR_CN_DISABLED";
				case 1:
					return "PTR_CN_ENABLED";
			}
		}

		if (control.compareToIgnoreCase("characterSet") == 0) {
			switch (value) {
				case 997:
					return "PTR_CS_UNICODE";
				case 998:
					return "PTR_CS_ASCII";
				case 999:
					return "PTR_CS_ANSI";
			}
		}

		if (control.compareToIgnoreCase("errorLevel") == 0) {
			switch (value) {
				case 1:
					return "PTR_EL_NONE";
				case 2:
					return "PTR_EL_RECOVERABLE";
				case 3:
					return "PTR_EL_FATAL";
			}
		}

		// Single stations use 1, 2 and 4, and pairs are their sums, so 3 = 1 + 2 names journal and
		// receipt. The values from 32771 are 32768 added to 3, 5 and 6, giving the PTR_TWO_ names
		// for the same pairs.
		if (control.compareToIgnoreCase("errorStation") == 0) {
			switch (value) {
				case 1:
					return "PTR_S_JOURNAL";
				case 2:
					return "PTR_S_RECEIPT";
				case 3:
					return "PTR_S_JOURNAL_RECEIPT";
				case 4:
					return "PTR_S_SLIP";
				case 5:
					return "PTR_S_JOURNAL_SLIP";
				case 6:
					return "PTR_S_RECEIPT_SLIP";
				case 32771:
					return "PTR_TWO_RECEIPT_JOURNAL";
				case 32773:
					return "PTR_TWO_SLIP_JOURNAL";
				case 32774:
					return "PTR_TWO_SLIP_RECEIPT";
			}
		}

		// One mapping serves the cartridge states of all three stations. 0 is PTR_CART_OK, the
		// other values are single bits, and 268435456 (2 to the 28th) is PTR_CART_UNKNOWN.
		if (control.compareToIgnoreCase("jrnCartridgeState") == 0 || control.compareToIgnoreCase("recCartridgeState") == 0
			|| control.compareToIgnoreCase("slpCartridgeState") == 0) {
			switch (value) {
				case 0:
					return "PTR_CART_OK";
				case 1:
					return "PTR_CART_REMOVED";
				case 2:
					return "PTR_CART_EMPTY";
				case 4:
					return "PTR_CART_NEAREND";
				case 8:
					return "PTR_CART_CLEANING";
				case 268435456:
					return "PTR_CART_UNKNOWN";
			}
		}

		if (control.compareToIgnoreCase("mapMode") == 0) {
			switch (value) {
				case 1:
					return "PTR_MM_DOTS";
				case 2:
					return "PTR_MM_TWIPS";
				case 3:
					return "PTR_MM_ENGLISH";
				case 4:
					return "PTR_MM_METRIC";
			}
		}

		if (control.compareToIgnoreCase("pageModeDescriptor") == 0) {
			switch (value) {
				case 1:
					return "PTR_PM_BITMAP";
				case 2:
					return "PTR_PM_BARCODE";
				case 4:
					return "PTR_PM_BM_ROTATE";
				case 8:
					return "PTR_PM_BC_ROTATE";
				case 16:
					return "PTR_PM_OPAQUE";
			}
		}

		if (control.compareToIgnoreCase("pageModePrintDirection") == 0) {
			switch (value) {
				case 1:
					return "PTR_PD_LEFT_TO_RIGHT";
				case 2:
					return "PTR_PD_BOTTOM_TO_TOP";
				case 3:
					return "PTR_PD_RIGHT_TO_LEFT";
				case 4:
					return "PTR_PD_TOP_TO_BOTTOM";
			}
		}

		// Only the receipt (2) and slip (4) stations are named for page mode, so journal (1)
		// returns "1".
		if (control.compareToIgnoreCase("pageModeStation") == 0) {
			switch (value) {
				case 2:
					return "PTR_S_RECEIPT";
				case 4:
					return "PTR_S_SLIP";
			}
		}

		// rotateSpecial shares the first four values of rotatePrint below; 257 to 259 are 256 plus
		// 1 to 3. It does not have the values 4096 and 8192.
		if (control.compareToIgnoreCase("rotateSpecial") == 0) {
			switch (value) {
				case 1:
					return "PTR_RP_NORMAL";
				case 257:
					return "PTR_RP_RIGHT90";
				case 258:
					return "PTR_RP_LEFT90";
				case 259:
					return "PTR_RP_ROTATE180";
			}
		}

		if (control.compareToIgnoreCase("slpPrintSide") == 0 || control.compareToIgnoreCase("side") == 0) {
			switch (value) {
				case 0:
					return "PTR_PS_UNKNOWN";
				case 1:
					return "PTR_PS_SIDE1";
				case 2:
					return "PTR_PS_SIDE2";
			}
		}

		// Barcode alignment uses negative codes from -1 to -3. textPosition and width also use
		// negatives, so -11 means PTR_BC_TEXT_NONE under textPosition but PTR_BM_ASIS under width.
		if (control.compareToIgnoreCase("alignment") == 0) {
			switch (value) {
				case -3:
					return "PTR_BC_RIGHT";
				case -2:
					return "PTR_BC_CENTER";
				case -1:
					return "PTR_BC_LEFT";
			}
		}

		if (control.compareToIgnoreCase("controlPageModePrint") == 0) {
			switch (value) {
				case 1:
					return "PTR_PM_PAGE_MODE";
				case 2:
					return "PTR_PM_PRINT_SAVE";
				case 3:
					return "PTR_PM_NORMAL";
				case 4:
					return "PTR_PM_CANCEL";
			}
		}

		// Transaction-print codes start at 11, so 1 and 2 passed here return as numbers.
		if (control.compareToIgnoreCase("controlTransactionPrint") == 0) {
			switch (value) {
				case 11:
					return "PTR_TP_TRANSACTION";
				case 12:
					return "PTR_TP_NORMAL";
			}
		}

		if (control.compareToIgnoreCase("lineStyle") == 0) {
			switch (value) {
				case 1:
					return "PTR_LS_SINGLE_SOLID_LINE";
				case 2:
					return "PTR_LS_DOUBLE_SOLID_LINE";
				case 3:
					return "PTR_LS_BROKEN_LINE";
				case 4:
					return "PTR_LS_CHAIN_LINE";
			}
		}

		if (control.compareToIgnoreCase("location") == 0) {
			switch (value) {
				case 1:
					return "PTR_L_TOP";
				case 2:
					return "PTR_L_BOTTOM";
			}
		}

		// 4096 and 8192 are single bits above the rotation values. A rotation combined with one of
		// them, such as 257 + 4096 = 4353, matches no case and returns "4353".
		if (control.compareToIgnoreCase("rotatePrint") == 0) {
			switch (value) {
				case 1:
					return "PTR_RP_NORMAL";
				case 257:
					return "PTR_RP_RIGHT90";
				case 258:
					return "PTR_RP_LEFT90";
				case 259:
					return "PTR_RP_ROTATE180";
				case 4096:
					return "PTR_RP_BARCODE";
				case 8192:
					return "PTR_RP_BITMAP";
			}
		}

		if (control.compareToIgnoreCase("station") == 0) {
			switch (value) {
				case 1:
					return "PTR_S_JOURNAL";
				case 2:
					return "PTR_S_RECEIPT";
				case 4:
					return "PTR_S_SLIP";
			}
		}

		// Printer symbology codes follow the scanner data types for 101 to 122, 131, 132, 201 to
		// 207 and 501, and add 123, 133 and 134. Unlike the scanner lookup, this switch has no
		// default, so unknown codes return their number.
		if (control.compareToIgnoreCase("symbology") == 0) {
			switch (value) {
				case 101:
					return "PTR_BCS_UPCA";
				case 102:
					return "PTR_BCS_UPCE";
				case 103:
					return "PTR_BCS_EAN8";
				case 104:
					return "PTR_BCS_EAN13";
				case 105:
					return "PTR_BCS_TF";
				case 106:
					return "PTR_BCS_ITF";
				case 107:
					return "PTR_BCS_Codabar";
				case 108:
					return "PTR_BCS_Code39";
				case 109:
					return "PTR_BCS_Code93";
				case 110:
					return "PTR_BCS_Code128";
				case 111:
					return "PTR_BCS_UPCA_S";
				case 112:
					return "PTR_BCS_UPCE_S";
				case 113:
					return "PTR_BCS_UPCD1";
				case 114:
					return "PTR_BCS_UPCD2";
				case 115:
					return "PTR_BCS_UPCD3";
				case 116:
					return "PTR_BCS_UPCD4";
				case 117:
					return "PTR_BCS_UPCD5";
				case 118:
					return "PTR_BCS_EAN8_S";
				case 119:
					return "PTR_BCS_EAN13_S";
				case 120:
					return "PTR_BCS_EAN128";
				case 121:
					return "PTR_BCS_OCRA";
				case 122:
					return "PTR_BCS_OCRB";
				case 123:
					return "PTR_BCS_Code128_Parsed";
				case 131:
					return "PTR_BCS_GS1DATABAR";
				case 132:
					return "PTR_BCS_GS1DATABAR_E";
				case 133:
					return "PTR_BCS_GS1DATABAR_S";
				case 134:
					return "PTR_BCS_GS1DATABAR_E_S";

				case 201:
					return "PTR_BCS_PDF417";
				case 202:
					return "PTR_BCS_MAXICODE";
				case 203:
					return "PTR_BCS_DATAMATRIX";
				case 204:
					return "PTR_BCS_QRCODE";
				case 205:
					return "PTR_BCS_UQRCODE";
				case 206:
					return "PTR_BCS_AZTEC";
				case 207:
					return "PTR_BCS_UPDF417";

				case 501:
					return "PTR_BCS_OTHER";
			}
		}

		if (control.compareToIgnoreCase("textPosition") == 0) {
			switch (value) {
				case -13:
					return "PTR_BC_TEXT_BELOW";
				case -12:
					return "PTR_BC_TEXT_ABOVE";
				case -11:
					return "PTR_BC_TEXT_NONE";
			}
		}

		if (control.compareToIgnoreCase("typePrintMemoryBM") == 0) {
			switch (value) {
				case 1:
					return "PTR_BMT_BMP";
				case 2:
					return "PTR_BMT_JPEG";
				case 3:
					return "PTR_BMT_GIF";
			}
		}

		// twoStations accepts only the summed pairs 3, 5 and 6, with the same names as
		// errorStation above.
		if (control.compareToIgnoreCase("twoStations") == 0) {
			switch (value) {
				case 3:
					return "PTR_S_JOURNAL_RECEIPT";
				case 5:
					return "PTR_S_JOURNAL_SLIP";
				case 6:
					return "PTR_S_RECEIPT_SLIP";
			}
		}

		if (control.compareToIgnoreCase("width") == 0) {
			switch (value) {
				case -11:
					return "PTR_BM_ASIS";
			}
		}

		// Codes are grouped by topic: 11 and 12 for the cover, 21 to 28 for paper, 41 to 52 for
		// cartridges, 60 to 65 for each station's cover, and 1001 for idle. These numbers overlap
		// the statusUpdateEvent codes of other devices, so the method called decides the name.
		if (control.compareToIgnoreCase("statusUpdateEvent") == 0) {
			switch (value) {
				case 11:
					return "PTR_SUE_COVER_OPEN";
				case 12:
					return "PTR_SUE_COVER_OK";
				case 21:
					return "PTR_SUE_JRN_EMPTY";
				case 22:
					return "PTR_SUE_JRN_NEAREMPTY";
				case 23:
					return "PTR_SUE_JRN_PAPEROK";
				case 24:
					return "PTR_SUE_REC_EMPTY";
				case 25:
					return "PTR_SUE_REC_NEAREMPTY";
				case 26:
					return "PTR_SUE_REC_PAPEROK";
				case 27:
					return "PTR_SUE_SLP_EMPTY";
				case 28:
					return "PTR_SUE_SLP_NEAREMPTY";
				case 41:
					return "PTR_SUE_JRN_CARTRIDGE_EMPTY";
				case 42:
					return "PTR_SUE_JRN_CARTRIDGE_NEAREMPTY";
				case 43:
					return "PTR_SUE_JRN_HEAD_CLEANING";
				case 44:
					return "PTR_SUE_JRN_CARTRIDGE_OK";
				case 45:
					return "PTR_SUE_REC_CARTRIDGE_EMPTY";
				case 46:
					return "PTR_SUE_REC_CARTRIDGE_NEAREMPTY";
				case 47:
					return "PTR_SUE_REC_HEAD_CLEANING";
				case 48:
					return "PTR_SUE_REC_CARTRIDGE_OK";
				case 49:
					return "PTR_SUE_SLP_CARTRIDGE_EMPTY";
				case 50:
					return "PTR_SUE_SLP_CARTRIDGE_NEAREMPTY";
				case 51:
					return "PTR_SUE_SLP_HEAD_CLEANING";
				case 52:
					return "PTR_SUE_SLP_CARTRIDGE_OK";
				case 60:
					return "PTR_SUE_JRN_COVER_OPEN";
				case 61:
					return "PTR_SUE_JRN_COVER_OK";
				case 62:
					return "PTR_SUE_REC_COVER_OPEN";
				case 63:
					return "PTR_SUE_REC_COVER_OK";
				case 64:
					return "PTR_SUE_SLP_COVER_OPEN";
				case 65:
					return "PTR_SUE_SLP_COVER_OK";
				case 1001:
					return "PTR_SUE_IDLE";
			}
		}

		// The printer's extended error codes start at 201 like the others here. The label is
		// "errorEvent", not "errorEventExtended" as in the MSR and scale lookups, so callers must
		// pass this name, in any case.
		if (control.compareToIgnoreCase("errorEvent") == 0) {
			switch (value) {
				case 201:
					return "JPOS_EPTR_COVER_OPEN";
				case 202:
					return "JPOS_EPTR_JRN_EMPTY";
				case 203:
					return "JPOS_EPTR_REC_EMPTY";
				case 204:
					return "JPOS_EPTR_SLP_EMPTY";
				case 205:
					return "JPOS_EPTR_SLP_FORM";
				case 206:
					return "JPOS_EPTR_TOOBIG";
				case 207:
					return "JPOS_EPTR_BADFORMAT";
				case 208:
					return "JPOS_EPTR_JRN_CARTRIDGE_REMOVED";
				case 209:
					return "JPOS_EPTR_JRN_CARTRIDGE_EMPTY";
				case 210:
					return "JPOS_EPTR_JRN_HEAD_CLEANING";
				case 212:
					return "JPOS_EPTR_REC_CARTRIDGE_EMPTY";
				case 213:
					return "JPOS_EPTR_REC_HEAD_CLEANING";
				case 214:
					return "JPOS_EPTR_SLP_CARTRIDGE_REMOVED";
				case 215:
					return "JPOS_EPTR_SLP_CARTRIDGE_EMPTY";
			}
		}

		// Any printer label or value not matched above returns the decimal text of the value.
		return value + "";
	}

	/**
	 * Only melodyType is mapped: 0 is TONE_MT_NONE and 1 to 5 are the melody types. Anything else
	 * returns the number.
	 */
	public static String getToneIndicatorConstDescription(String control,
		int value) {

		if (control.compareToIgnoreCase("melodyType") == 0) {
			switch (value) {
				case 0:
					return "TONE_MT_NONE";
				case 1:
					return "TONE_MT_TYPE1";
				case 2:
					return "TONE_MT_TYPE2";
				case 3:
					return "TONE_MT_TYPE3";
				case 4:
					return "TONE_MT_TYPE4";
				case 5:
					return "TONE_MT_TYPE5";
			}
		}

		return value + "";
	}

	/**
	 * The label "errorCodeExtendedMICR" is distinct from the common "errorCodeExtended". MICR
	 * codes from 201 to 208 are named only when this exact label, in any case, is passed.
	 */
	public static String getMICRConstDescription(String control, int value) {

		if (control.compareToIgnoreCase("errorCodeExtendedMICR") == 0) {
			switch (value) {
				case 201:
					return "JPOS_EMICR_NOCHECK";
				case 202:
					return "JPOS_EMICR_CHECK";
				case 203:
					return "JPOS_EMICR_BADDATA";
				case 204:
					return "JPOS_EMICR_NODATA";
				case 206:
					return "JPOS_EMICR_JAM";
				case 207:
					return "JPOS_EMICR_CHECKDIGIT";
				case 208:
					return "JPOS_EMICR_COVEROPEN";
			}
		}

		// As in every method here, the fallback is the value's decimal text; 205, which is not
		// mapped above, gives "205".
		return value + "";
	}
}
