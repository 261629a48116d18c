/*
 * Command-line driver that maps a call name or reference number to one licensing-library call,
 * parses that call's positional arguments, invokes it through a shared SecurityModule and prints
 * the result. The static initializer runs init once at class load, so main can rely on the name
 * table and the module already being set up. main turns args[0] into an integer code, using
 * iReference to shift argument positions when "-r" is given. A switch then checks argument counts,
 * builds output holders, makes the call and prints what comes back. Sm-style calls report through
 * an Err and a status code checked after the switch; OvLic-style calls return license objects
 * printed by printLicenseObject and signal failure with OvLicException, handled by showError.
 */
import com.hp.ov.lic.sm.Err;
import com.hp.ov.lic.sm.FeatureInfo;
import com.hp.ov.lic.sm.FeatureInfoVector;
import com.hp.ov.lic.sm.IntValue;
import com.hp.ov.lic.sm.LicenseInfo;
import com.hp.ov.lic.sm.LicenseInfoVector;
import com.hp.ov.lic.sm.OvLicException;
import com.hp.ov.lic.sm.OvLicLicense;
import com.hp.ov.lic.sm.OvLicLock;
import com.hp.ov.lic.sm.SecurityModule;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

public class OvLicJDemo {

	/**
	 * Process exit codes. FAILURE is used by showUsage, showError, the default case and the
	 * unexpected-exception path; SUCCESS is used only at the end of main.
	 */
	static int SUCCESS = 0;
	static int FAILURE = 1;
	static int FAILURE_INSUFFICIENT_ARGS = 2;

	// Sm functional API's & Utility API's
	final static int SM_FULL_INSTALL = 50;
	/**
	 * Codes 50 to 52 are reachable by call name, and also through "-r" because the reference check
	 * tests the table's values. showUsage does not list them.
	 */
	final static int SM_MINIMAL_INSTALL = 51;
	final static int SM_GENERATE_PASSWRDS = 52;
	/**
	 * Codes 1 to 20 equal the reference numbers printed by showUsage, so "-r N" selects the
	 * matching case directly. They are also the values stored in apiNames.
	 */
	final static int SM_INSTANT_STATUS = 1;
	final static int SM_CAN_RUN = 2;
	final static int SM_LICENSE_FEATURE = 3;
	final static int SM_LICENSE_FEATURE_SET = 4;
	final static int SM_GET_PRODUCT_LOCALE = 5;
	final static int SM_SET_PRODUCT_LOCALE = 6;
	final static int SM_GET_DEFAULT_LOCALE = 7;
	final static int SM_LICENSE_F_INFO = 8;
	final static int SM_LICENSE_F_INFO_SET = 9;
	final static int SM_IMPORT_PASSWRDS = 10;
	final static int SM_EXPORT_PASSWRDS = 11;
	final static int SM_REPORT_PASSWRDS = 12;
	final static int SM_ADD_PASSWRDS = 13;

	// Ovlic Functional API's
	final static int OVLIC_GET_LICENSE_STATUS = 14;
	final static int OVLIC_GET_LICENSE_DETAIL = 15;
	final static int OVLIC_GET_LICENSES_DETAIL_SET = 16;
	final static int OVLIC_REPORT_LICENSE = 17;
	final static int OVLIC_REPORT_LICENSE_SET = 18;
	final static int OVLIC_REMOVE_LICENSE = 19;
	final static int OVLIC_REMOVE_LICENSE_SET = 20;

	// Variables used for primary input arguments.
	private static boolean blnReferenceUsed = false;
	/**
	 * Offset for reading call parameters: 0 when args[0] is the call name and 1 when "-r N" is
	 * used, so args[iReference + 1] is always the first parameter. For example, with "-r 5 a.pdf",
	 * iReference is 1 and args[2] is "a.pdf"; with "smGetProductLocale a.pdf" it is 0 and args[1]
	 * is "a.pdf".
	 */
	private static int iReference = 0;

	/**
	 * apiNames maps each accepted call name to its integer code. init fills it once and main reads
	 * it both for name lookup and for the "-r" check.
	 */
	private static Hashtable apiNames = null;
	private static Hashtable apiUsageMessages = null;

	// sm control instance
	private static SecurityModule sm = null;
	/**
	 * Read from the AUTOPASS_HOME system property and may be null. It decides which initialize
	 * overload init uses, and it is passed to the static install calls and prefixed to the OEM
	 * demo file path.
	 */
	private static String strInstallPath;
	/**
	 * Shared PD file path. main presets it to "demopdf1.txt" for full install and password report;
	 * most cases overwrite it from their first parameter.
	 */
	private static String strPDFPath;
	/**
	 * Read only so the full-install OEM branch can choose between a backslash and a forward-slash
	 * path.
	 */
	private static String osname;

	public static String what_str =

	"@(#)BegWS : 1.00\n"
			+ "@(#)CR    : (c) Copyright 2003 Example Development Company\n"
			+ "@(#)Name  : AutoPass\n"
			+ "@(#)Ver   : 04.31.000\n"
			+ "@(#)FileN : OvLicJDemo.class\n"
			+ "@(#)Rtype : Released\n" + "@(#)CBID  : 20030616-120000\n"
			+ "@(#)OS    : JVM\n" + "@(#)OSV   : 1.4.x\n" + "@(#)EndWS :\n";

	/**
	 * Runs once when the class is loaded, before main, so every case in main can use apiNames and
	 * sm.
	 */
	static

	{
		// Initialize OVSM module here!

		init();

	}

	/**
	 * Each block is guarded by a null check, so a repeated call neither rebuilds the tables nor
	 * initializes the module again.
	 */
	static void init() {

		Err err = new Err();

		// Keys are the names typed as args[0]; values are boxed codes that the switch in main
		// dispatches on.
		if (apiNames == null) {
			apiNames = new Hashtable();
			apiNames.put("ovlic_auto_install", new Integer(SM_FULL_INSTALL));
			apiNames.put("smCanRun", new Integer(SM_CAN_RUN));
			apiNames.put("smMinimalAutoInstall", new Integer(
					SM_MINIMAL_INSTALL));
			apiNames.put("smGetInstantOnStatus", new Integer(SM_INSTANT_STATUS));
			apiNames.put("smGetLicenseFeature", new Integer(SM_LICENSE_FEATURE));
			apiNames.put("smGetLicenseFeatureSet", new Integer(
					SM_LICENSE_FEATURE_SET));
			apiNames.put("smGetProductLocale", new Integer(
					SM_GET_PRODUCT_LOCALE));
			apiNames.put("smSetProductLocale", new Integer(
					SM_SET_PRODUCT_LOCALE));
			apiNames.put("smGetProductDefaultLocale", new Integer(
					SM_GET_DEFAULT_LOCALE));
			apiNames.put("smGetLicenseFeatureInfo", new Integer(
					SM_LICENSE_F_INFO));
			apiNames.put("smGetLicenseFeatureInfoSet", new Integer(
					SM_LICENSE_F_INFO_SET));
			apiNames.put("smImportPasswords", new Integer(SM_IMPORT_PASSWRDS));
			apiNames.put("smExportPasswords", new Integer(SM_EXPORT_PASSWRDS));
			apiNames.put("smReportPasswords", new Integer(SM_REPORT_PASSWRDS));
			apiNames.put("smAddPasswordsFromFile", new Integer(
					SM_ADD_PASSWRDS));
			apiNames.put("smGeneratePasswords", new Integer(
					SM_GENERATE_PASSWRDS));

			// ovlic Functional API's
			apiNames.put("ovLicGetLicenseStatus", new Integer(
					OVLIC_GET_LICENSE_STATUS));
			apiNames.put("ovLicGetLicenseDetail", new Integer(
					OVLIC_GET_LICENSE_DETAIL));
			apiNames.put("ovLicGetLicensesDetailSet", new Integer(
					OVLIC_GET_LICENSES_DETAIL_SET));
			apiNames.put("ovLicReportLicense", new Integer(
					OVLIC_REPORT_LICENSE));
			apiNames.put("ovLicReportLicenseSet", new Integer(
					OVLIC_REPORT_LICENSE_SET));
			apiNames.put("ovLicRemoveLicense", new Integer(
					OVLIC_REMOVE_LICENSE));
			apiNames.put("ovLicRemoveLicenseSet", new Integer(
					OVLIC_REMOVE_LICENSE_SET));
		}

		if (apiUsageMessages == null) {
			apiUsageMessages = new Hashtable();
			// Usages for Functional API's
			apiUsageMessages.put("ovlic_auto_install",
					"Contact Autopass support Team for more details");
			apiUsageMessages.put("smCanRun", "<PD File> [Version]");
			apiUsageMessages
					.put("smMinimalAutoInstall",
							"<PD File Id> <File-for-storing-passwords>");
			apiUsageMessages.put("smGetInstantOnStatus", "<PD File>");
			apiUsageMessages.put("smGetLicenseFeature",
					"<PD file> <Product Version>  <Feature ID> ");
			apiUsageMessages.put("smGetLicenseFeatureSet",
					"<PD File> <Include Explicit Feature> ");
			apiUsageMessages.put("smGetProductLocale", "<PD File>");
			apiUsageMessages.put("smSetProductLocale",
					"<PD File> <Language Code> <Country Code>  ");
			apiUsageMessages.put("smGetProductDefaultLocale", "<PD File>");
			apiUsageMessages
					.put("smGetLicenseFeatureInfo",
							"<PD File>  <Feature ID>  <Feature Version>  [Include Expired Passwords] ");
			apiUsageMessages.put("smGetLicenseFeatureInfoSet",
					"<PD File> [Include Expired Passwords] ");
			apiUsageMessages.put("smImportPasswords", "<PD File>");
			apiUsageMessages.put("smExportPasswords", "<PD File>");
			apiUsageMessages.put("smReportPasswords", "[PD File]");
			apiUsageMessages.put("smAddPasswordsFromFile",
					"<PD File> <Source License File>");
			apiUsageMessages.put("smGeneratePasswords", "");

			apiUsageMessages.put("ovlicGetLicenseStatus", "<PD File>");

		}

		// The module is set up only once per process; the OS name and install path are captured in
		// the same step because later code reads them.
		if (sm == null) {
			// Get System specific information like OS name and installation
			// path.
			osname = System.getProperty("os.name");
			strInstallPath = System.getProperty("AUTOPASS_HOME");
			boolean smInitStatus = false;
			// Initialize Security Module object here

			if (strInstallPath == null) {
				smInitStatus = SecurityModule.initialize(err);
			} else {
				smInitStatus = SecurityModule.initialize(strInstallPath, err);
			}

			// A failed initialization is only reported on stderr with the Err details. Execution
			// continues and getSM is still called.
			if (smInitStatus == false) {
				// SM initialization failed.
				System.err.println("Failed to init SM");
				System.err.println(err.toString());
			}

			sm = SecurityModule.getSM();

		}

	}

	/**
	 * Prints fixed help text and then exits with FAILURE, so a call never returns. main relies on
	 * this: after the empty-args check, args[0] is read with no further length test.
	 */
	public static void showUsage() {
		System.out
				.println("Usage:  java OvLicJDemo [AutoPass Call Name] [-r "
						+ "<AutoPass Call Reference No.>] <Parameters>\n");
		System.out
				.println("\t-h \tDisplays Usage for Demo application.");
		System.out
				.println("\t-? \tDisplays Usage for Demo application.");
		System.out
				.println("\t-r \tUse Reference Number to invoke AutoPass Call.");
		System.out
				.println("\t-gui\t[OEM]\tShow Password Retrieval for Demo Application.");

		System.out.println("AutoPass Call Reference Numbers.");
		System.out.println("\t1\tsmGetInstantOnStatus <PD File>");
		System.out.println("\t2\tsmCanRun <PD File> [Version]");
		System.out
				.println("\t3\tsmGetLicenseFeature <PD File> <Product Version> "
						+ " <Feature ID> ");
		System.out.println("\t4\tsmGetLicenseFeatureSet <PD File> "
				+ "<Include Explicit Feature> ");
		System.out.println("\t5\tsmGetProductLocale <PD File>");
		System.out.println("\t6\tsmSetProductLocale <PD File> "
				+ "<Language Code> <Country Code>  ");
		System.out.println("\t7\tsmGetProductDefaultLocale <PD File>");
		System.out.println("\t8\tsmGetLicenseFeatureInfo <PD File> "
				+ "<Feature ID>  " + "<Feature Version>  "
				+ "[Include Expired Passwords] ");
		System.out.println("\t9\tsmGetLicenseFeatureInfoSet <PD File> "
				+ "[Include Expired Passwords] ");
		System.out.println("\t10\tsmImportPasswords <PD File>");
		System.out.println("\t11\tsmExportPasswords <PD File>");
		System.out.println("\t12\tsmReportPasswords [PD File]");
		System.out.println("\t13\tsmAddPasswordsFromFile <PD File> "
				+ "<Source License File>");
		System.out
				.println("\t14\tovLicGetLicenseStatus <PD File> [<intNodeType> <LockParamValue>]");
		System.out
				.println("\t15\tovLicGetLicenseDetail <PD File> <Feature ID> <Feature Version> [<intNodeType> <LockParamValue>]");
		System.out
				.println("\t16\tovLicGetLicensesDetailSet <PD File> [<intNodeType> <LockParamValue>]");
		System.out
				.println("\t17\tovLicReportLicense <PD File> <Feature ID> <Feature Version> [<intNodeType> <LockParamValue>] [Include Expired Passwords]");
		System.out
				.println("\t18\tovLicReportLicenseSet <PD File> [<intNodeType> <LockParamValue>] [Include Expired Passwords]");
		System.out
				.println("\t19\tovLicRemoveLicense <PD File> <Feature ID> <Feature Version> [<intNodeType> <LockParamValue>] [Include Expired Passwords]");
		System.out
				.println("\t20\tovLicRemoveLicenseSet <PD File> [<intNodeType> <LockParamValue>] [Include Expired Passwords]");

		System.exit(FAILURE);
	}

	/**
	 * Prints the code, message and source of a library exception and exits with FAILURE. As a
	 * result, the OvLic cases never reach the success message after catching an OvLicException.
	 */
	public static void showError(OvLicException error) {

		System.out.println("Error!!!");
		System.out.println("Error Number : " + error.getCode());
		System.out.println("Error Message: " + error.getMessage());
		System.out.println("Error Source : " + error.getSource());
		System.exit(FAILURE);
	}

	/**
	 * Takes a value in seconds since the epoch. -1 gives an empty string and 900703 gives
	 * "Forever"; any other value is multiplied by 1000 into milliseconds and formatted as
	 * month/day/year in the default time zone. MONTH is zero-based, hence the +1. For example,
	 * 86400 becomes 1/2/1970 in a UTC zone.
	 */
	public static String convertLongDateToString(long longDate) {

		if (longDate == -1) {
			return "";
		} else if (longDate == 900703) {
			return "Forever";
		} else {
			GregorianCalendar gregDate = new GregorianCalendar();
			gregDate.setTime(new Date(longDate * 1000));
			return "" + (gregDate.get(GregorianCalendar.MONTH) + 1) + "/"
					+ gregDate.get(GregorianCalendar.DAY_OF_MONTH) + "/"
					+ gregDate.get(GregorianCalendar.YEAR);
		}
	}

	/**
	 * Prints each license field that is set, in a fixed order, treating -1 for numbers and null
	 * for strings as "not set". The two extended dates go through convertLongDateToString, while
	 * created time is printed as its raw number.
	 */
	private static void printLicenseObject(OvLicLicense license) {

		if (license.getRawLicense() != null) {
			System.out.println("License String        : "
					+ license.getRawLicense());
		}

		if (license.getPasswordType() != -1) {
			System.out.println("Password Type         : "
					+ license.getPasswordType());
		}

		if (license.getFeatureID() != -1) {
			System.out.println("Feature ID            : "
					+ license.getFeatureID());
		}

		if (license.getFeatureVersion() != null) {
			System.out.println("Feature Version       : "
					+ license.getFeatureVersion());
		}

		if (license.getFeatureDescription() != null) {
			System.out.println("Feature Description   : "
					+ license.getFeatureDescription());
		}

		if (license.getProductNumber() != null) {
			System.out.println("Product Number        : "
					+ license.getProductNumber());
		}

		if (license.getIPAddress() != null) {
			System.out.println("IP Address            : "
					+ license.getIPAddress());
		}

		if (license.getLTU() != -1) {
			System.out.println("LTU                   : " + license.getLTU());
		}

		if (license.getCapacity() != -1) {
			System.out.println("Capacity              : "
					+ license.getCapacity());
		}

		if (license.getLockedType() != -1) {
			System.out.println("Node Type(Locking)    : "
					+ license.getLockedType());
		}

		if (license.getExtStartDate() != -1) {
			System.out.println("Future Date           : "
					+ convertLongDateToString(license.getExtStartDate()));
		}

		if (license.getExtExpiryDate() != -1) {
			System.out.println("Expiration Date       : "
					+ convertLongDateToString(license.getExtExpiryDate()));
		}

		if (license.getIODuration() != -1) {
			System.out.println("Instant On Duration   : "
					+ license.getIODuration());
		}

		if (license.getIODaysRemaining() != -1) {
			System.out.println("IO DaysRemaining      : "
					+ license.getIODaysRemaining());
		}

		if (license.getHostID() != null) {
			System.out.println("Host ID               : " + license.getHostID());
		}

		if (license.getDeviceID() != null) {
			System.out.println("Disk ID               : "
					+ license.getDeviceID());
		}

		if (license.getMACAdd() != null) {
			System.out.println("MAC Address           : " + license.getMACAdd());
		}

		if (license.getAnnotation() != null) {
			System.out.println("Annotation            : "
					+ license.getAnnotation());
		}

		if (license.getCreatedTime() != -1) {
			System.out.println("Created Time          : "
					+ license.getCreatedTime());
		}

	}

	/**
	 * Overall flow: resolve the call code, then, inside one try, validate counts and run the
	 * matching case. Sm-style cases leave a status that is checked after the switch; argument
	 * problems surface as exceptions handled by the catches at the end.
	 */
	public static void main(String[] args) {

		String _argStr = new String();
		int _argInt = 0;

		int status = 0;
		int apiCode = -1;

		Err err = new Err();

		// Check for usage
		if (args.length < 1 || args[0].equals("-h") || args[0].equals("-?")) {
			// Exits without returning, so the "-gui" and "-r" checks below never see an empty
			// array.
			showUsage();
		}

		// This value survives because "-gui" is not a key of apiNames, so the lookup in the else
		// branch below leaves apiCode unchanged.
		if (args[0].equals("-gui")) {
			// "-gui" selects the full install, and that case then skips reading the PD file and
			// operation from the arguments.
			apiCode = SM_FULL_INSTALL;

		}

		// With "-r", args[1] holds the reference number and the call parameters start at args[2].
		if (args[0].equals("-r")) { // Use Reference no. for invocation
			if (args.length < 2) {
				showUsage();
			} else {
				// This parse runs before the try block, so it is outside the NumberFormatException
				// handler below.
				apiCode = Integer.parseInt(args[1]);

				// Check for correctness of reference no.

				if (!apiNames.contains(new Integer(apiCode))) {
					showUsage();
				}

				blnReferenceUsed = true;
				// Moves every parameter index in the switch one place to the right to skip the
				// reference number.
				iReference = 1;
			}

		} else {
			String strFuncName = args[0];

			// An unknown name leaves apiCode at -1, which reaches the default case.
			if (apiNames.get(strFuncName) != null) {
				apiCode = ((Integer) (apiNames.get(strFuncName))).intValue();
			}
		}

		// These two calls can run without a PD file argument, so they start from this default
		// path.
		if (apiCode == SM_FULL_INSTALL || apiCode == SM_REPORT_PASSWRDS) {
			strPDFPath = "demopdf1.txt";
		}

		try {
			switch (apiCode) {
			// Needs an integer id and a file name. For example, "smMinimalAutoInstall 5 out.txt"
			// has length 3, which equals iReference + 3, so it reads 5 and "out.txt". This is a
			// static call that also receives the install path.
			case SM_MINIMAL_INSTALL:
				if (args.length >= iReference + 3) {

					_argInt = Integer.parseInt(args[iReference + 1]);
					_argStr = args[iReference + 2].trim();
				} else if (args.length < iReference + 3) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				}

				status = SecurityModule.smMinimalAutoInstall(_argInt, _argStr,
						strInstallPath, err);
				break;
			// Takes no parameters from the command line; only the install path is passed.
			case SM_GENERATE_PASSWRDS:
				status = SecurityModule.smGeneratePasswords(strInstallPath, err);
				break;
			// The version is optional. With "smCanRun a.pdf" (length 2 = iReference + 2), only the
			// file is read and the version becomes a one-character string holding '\0'.
			case SM_CAN_RUN:

				String pdFileCanRun = new String();

				if (args.length >= iReference + 3) {

					pdFileCanRun = args[iReference + 1].trim();
					_argStr = args[iReference + 2].trim();
				} else if (args.length == iReference + 2) {
					pdFileCanRun = args[iReference + 1].trim();
					_argStr = '\0' + "";
				} else if (args.length < iReference + 2) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				}

				status = sm.smCanRun(pdFileCanRun, _argStr, err);
				break;
			// The IntValue and StringBuffer holders are filled by the call. Output is printed only
			// when status is 0, and the IO expiration date only when the instant-on flag is 1.
			case SM_INSTANT_STATUS:
				IntValue blnInstant = new IntValue();
				IntValue _daysLeft = new IntValue();
				StringBuffer bufIODate = new StringBuffer();

				if (args.length >= iReference + 2) {
					strPDFPath = args[iReference + 1].trim();
				} else if (args.length < iReference + 2) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				}

				status = sm.smGetInstantOnStatus(strPDFPath, blnInstant,
						_daysLeft, bufIODate, err);
				if (status == 0) {
					if (blnInstant.getIntValue() == 1) {
						System.out
								.println("\tRunning with Instant On Option :YES");
						System.out.println("\tIO Expiration date: "
								+ bufIODate.toString());
					} else {
						System.out
								.println("\tRunning with Instant On Option :NO");
					}
					System.out.println("\tDays left for expiration:"
							+ _daysLeft.getIntValue());
				}

				break;
			// Needs the PD file, a version string and an integer feature id, in that order.
			case SM_LICENSE_FEATURE:
				String version = new String();
				FeatureInfo fInfo = new FeatureInfo();

				if (args.length >= iReference + 4) {
					strPDFPath = args[iReference + 1].trim();
					version = args[iReference + 2].trim();
					_argInt = Integer.parseInt(args[iReference + 3]);
				} else if (args.length < iReference + 4) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				}

				status = sm.smGetLicenseFeature(strPDFPath, version, _argInt,
						fInfo, err);
				if (status == 0) {
					System.out.println("\t" + fInfo.toString());
				}

				break;

			// The second parameter is parsed as an integer flag. The loop uses the count the call
			// writes into fNum, not a size taken from the vector.
			case SM_LICENSE_FEATURE_SET:
				int involveExp = 0;
				IntValue fNum = new IntValue();
				FeatureInfoVector fInfoVect = new FeatureInfoVector();
				if (args.length >= iReference + 3) {
					strPDFPath = args[iReference + 1].trim();
					involveExp = Integer.parseInt(args[iReference + 2]);
				} else if (args.length < iReference + 3) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				}

				status = sm.smGetLicenseFeatureSet(strPDFPath, involveExp,
						fInfoVect, fNum, err);
				if (status == 0) {
					for (int i = 0; i < fNum.getIntValue(); i++) {
						System.out.println("\t"
								+ fInfoVect.getElementAt(i).toString());
					}
				}

				break;

			// The three StringBuffers are output parameters that the call fills with locale,
			// language and country.
			case SM_GET_PRODUCT_LOCALE:

				StringBuffer prodLocale = new StringBuffer();
				StringBuffer prodLangCode = new StringBuffer();
				StringBuffer prodCnyCode = new StringBuffer();

				if (args.length >= iReference + 2) {
					strPDFPath = args[iReference + 1].trim();
				} else if (args.length < iReference + 2) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				}

				status = sm.smGetProductLocale(strPDFPath, prodLangCode,
						prodCnyCode, prodLocale, err);
				if (status == 0) {
					System.out.println("\tCurrent locale: "
							+ prodLocale.toString());
					System.out.println("\tCurrent language code: "
							+ prodLangCode.toString());
					System.out.println("\tCurrent country code: "
							+ prodCnyCode.toString());
				}

				break;

			// Requires the PD file, language code and country code.
			case SM_SET_PRODUCT_LOCALE:
				String strLang = new String();
				String strCny = new String();

				if (args.length >= iReference + 4) {
					strPDFPath = args[iReference + 1].trim();
					strLang = args[iReference + 2].trim();
					strCny = args[iReference + 3].trim();
				} else if (args.length < iReference + 4) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				}

				status = sm.smSetProductLocale(strPDFPath, strLang, strCny, err);
				break;

			// Same shape as the product-locale case, but it asks the module for the default
			// locale.
			case SM_GET_DEFAULT_LOCALE:

				StringBuffer defaultLocale = new StringBuffer();
				StringBuffer defaultLangCode = new StringBuffer();
				StringBuffer defaultCnyCode = new StringBuffer();

				if (args.length >= iReference + 2) {
					strPDFPath = args[iReference + 1].trim();
				} else if (args.length < iReference + 2) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				}

				status = sm.smGetProductDefaultLocale(strPDFPath,
						defaultLangCode, defaultCnyCode, defaultLocale, err);
				if (status == 0) {
					System.out.println("\tCurrent locale: "
							+ defaultLocale.toString());
					System.out.println("\tCurrent language code: "
							+ defaultLangCode.toString());
					System.out.println("\tCurrent country code: "
							+ defaultCnyCode.toString());
				}

				break;

			// The expired flag is optional. With five parameters the first block reads all four;
			// with exactly four, the second block reads three and the flag stays 0. Fewer than
			// four throws. With five, the second block neither matches nor throws.
			case SM_LICENSE_F_INFO:
				LicenseInfo lInfo = new LicenseInfo();
				int involveExpStatus = 0;
				String strfVersion = new String();

				if (args.length >= iReference + 5) {
					strPDFPath = args[iReference + 1].trim();
					_argInt = Integer.parseInt(args[iReference + 2]);
					strfVersion = args[iReference + 3].trim();
					involveExpStatus = Integer.parseInt(args[iReference + 4]);
				}
				if (args.length == iReference + 4) {
					strPDFPath = args[iReference + 1].trim();
					_argInt = Integer.parseInt(args[iReference + 2]);
					strfVersion = args[iReference + 3].trim();
				} else if (args.length < iReference + 4) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				}

				status = sm.smGetLicenseFeatureInfo(strPDFPath, _argInt,
						strfVersion, involveExpStatus, lInfo, err);
				if (status == 0) {
					System.out.println("\t" + lInfo.toString());

				}
				break;
			// Same optional-flag pattern: with two or more parameters the flag is parsed, with
			// exactly one it is 0, and with none the case throws.
			case SM_LICENSE_F_INFO_SET:
				LicenseInfoVector lfInfoVect = new LicenseInfoVector();
				IntValue lfNum = new IntValue();
				involveExpStatus = 0;

				if (args.length >= iReference + 3) {
					strPDFPath = args[iReference + 1].trim();
					involveExpStatus = Integer.parseInt(args[iReference + 2]);
				}
				if (args.length == iReference + 2) {
					strPDFPath = args[iReference + 1].trim();
					involveExpStatus = 0;
				} else if (args.length < iReference + 2) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				}

				status = sm.smGetLicenseFeatureInfoSet(strPDFPath,
						involveExpStatus, lfInfoVect, lfNum, err);
				if (status == 0) {
					for (int i = 0; i < lfNum.getIntValue(); i++) {
						System.out.println("\t"
								+ lfInfoVect.elementAt(i).toString());
					}

				}
				break;

			// Reads only the PD file; it is held in a local rather than in strPDFPath.
			case SM_IMPORT_PASSWRDS:

				String pdFileImport = new String();

				if (args.length >= iReference + 2) {
					pdFileImport = args[iReference + 1].trim();
				} else if (args.length < iReference + 2) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				}

				status = sm.smImportPasswords(pdFileImport, err);
				break;
			// Needs one parameter, the PD file, which becomes strPDFPath.
			case SM_EXPORT_PASSWRDS:

				if (args.length >= iReference + 2) {
					strPDFPath = args[iReference + 1].trim();
				} else if (args.length < iReference + 2) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				}

				status = sm.smExportPasswords(strPDFPath, err);
				break;
			// The PD file is optional; without it the "demopdf1.txt" default set earlier is used.
			case SM_REPORT_PASSWRDS:

				if (args.length >= iReference + 2) {
					strPDFPath = args[iReference + 1].trim();
				}

				status = sm.smReportPasswords(strPDFPath, err);
				break;
			// Needs the PD file and the source license file.
			case SM_ADD_PASSWRDS:

				String pdFAdd = new String();
				String licenseFile = new String();

				if (args.length >= iReference + 3) {
					pdFAdd = args[iReference + 1].trim();
					licenseFile = args[iReference + 2].trim();
				} else if (args.length < iReference + 3) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				}

				status = sm.smAddPasswordsFromFile(pdFAdd, licenseFile, err);
				break;

			// The lock pair is optional but must be complete. Length iReference + 3 means a node
			// type without a value and is rejected. For example, "ovLicGetLicenseStatus a.pdf 2
			// host" has length 4, so the parsed type 2 and "host" are put into the lock.
			case OVLIC_GET_LICENSE_STATUS:

				OvLicLicense getLicStatus;
				OvLicLock getLicStatusParam;

				// Length iReference + 3 is the node-type-without-value case described above.
				if (args.length < iReference + 2 || args.length == iReference + 3) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				} else {
					try {
						strPDFPath = args[iReference + 1].trim();
						getLicStatus = new OvLicLicense();
						getLicStatusParam = new OvLicLock();

						if (args.length > iReference + 2) {
							getLicStatusParam.putValue(Integer
									.parseInt(args[iReference + 2]),
									args[iReference + 3]);
						}

						// The returned license replaces the empty object created above; failures
						// arrive as OvLicException rather than through status.
						getLicStatus = sm.ovLicGetLicenseStatus(strPDFPath,
								getLicStatusParam);
						System.out.println("\nLicense Feature Obtained: ");
						printLicenseObject(getLicStatus);

					} catch (OvLicException oe) {
						showError(oe);
					}
				}

				break;

			// Takes three fixed parameters (PD file, feature id, version); the optional lock pair
			// sits at iReference + 4 and + 5. So length iReference + 5, a type without a value, is
			// rejected.
			case OVLIC_GET_LICENSE_DETAIL:

				OvLicLicense getLicDetail;
				OvLicLock getLicDetailParam;
				int fID;
				String fVer;

				if (args.length < iReference + 4 || args.length == iReference + 5) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				} else {
					try {

						strPDFPath = args[iReference + 1].trim();
						fID = Integer.parseInt(args[iReference + 2].trim());
						fVer = args[iReference + 3].trim();
						getLicDetail = new OvLicLicense();
						getLicDetailParam = new OvLicLock();

						if (args.length > iReference + 4) {
							getLicDetailParam
									.putValue(Integer
											.parseInt(args[iReference + 4]),
											args[iReference + 5]);
						}

						getLicDetail = sm.ovLicGetLicenseDetail(strPDFPath,
								fID, fVer, getLicDetailParam);
						System.out.println("\nLicense Feature Obtained:");
						printLicenseObject(getLicDetail);

					} catch (OvLicException oe) {
						showError(oe);
					}
				}

				break;

			// Same parameter layout as the status call; the result is a list cast element by
			// element to OvLicLicense and printed with a 1-based index.
			case OVLIC_GET_LICENSES_DETAIL_SET:

				ArrayList licDetailSet = new ArrayList();
				OvLicLicense licLicenseDetailSet;
				OvLicLock licenseSetParam;

				if (args.length < iReference + 2 || args.length == iReference + 3) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				} else {
					try {

						strPDFPath = args[iReference + 1].trim();
						licLicenseDetailSet = new OvLicLicense();
						licenseSetParam = new OvLicLock();

						if (args.length > iReference + 2) {
							licenseSetParam.putValue(Integer
									.parseInt(args[iReference + 2]),
									args[iReference + 3]);
						}

						licDetailSet = sm.ovLicGetLicensesDetailSet(strPDFPath,
								licenseSetParam);
						System.out
								.println("\nNo Of License Features Obtained: "
										+ licDetailSet.size());

						for (int i = 0; i < licDetailSet.size(); i++) {
							licLicenseDetailSet = (OvLicLicense) licDetailSet
									.get(i);
							System.out.println("\nLicense Feature " + (i + 1)
									+ "     : ");
							printLicenseObject(licLicenseDetailSet);
						}

					} catch (OvLicException oe) {
						showError(oe);
					}
				}

				break;

			// Layout is PD file, feature id, version, optional lock pair, then an optional expired
			// flag at iReference + 6. The flag is read only when exactly seven parameters are
			// present, and only the value 1 means true. For example, "ovLicReportLicense a.pdf 7
			// 1.0 2 host 1" has length 7 and sets true.
			case OVLIC_REPORT_LICENSE:

				ArrayList licReportSet = new ArrayList();
				OvLicLicense reportLicense;
				OvLicLock reportLicenseParam;
				int fReportID;
				String strVer;
				boolean boolCheckExpired;
				int intCheckExpired = 0;

				if (args.length < iReference + 4 || args.length == iReference + 5) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				} else {
					try {

						strPDFPath = args[iReference + 1].trim();
						fReportID = Integer.parseInt(args[iReference + 2]
								.trim());
						strVer = args[iReference + 3].trim();

						// A flag without a preceding lock pair would land at index iReference + 4
						// and be parsed as a node type, so the flag needs the pair before it.
						if (args.length == iReference + 7) {
							intCheckExpired = Integer
									.parseInt(args[iReference + 6].trim());
						}

						if (intCheckExpired == 1) {
							boolCheckExpired = true;
						} else {
							boolCheckExpired = false;
						}

						reportLicense = new OvLicLicense();
						reportLicenseParam = new OvLicLock();

						if (args.length > iReference + 4) {
							reportLicenseParam.putValue(Integer
									.parseInt(args[iReference + 4]),
									args[iReference + 5]);
						}

						licReportSet = sm.ovLicReportLicense(strPDFPath,
								fReportID, strVer, boolCheckExpired,
								reportLicenseParam);
						System.out.println("\nNo Of Licenses Obtained: "
								+ licReportSet.size());

						for (int i = 0; i < licReportSet.size(); i++) {
							reportLicense = (OvLicLicense) licReportSet.get(i);
							System.out.println("\nLicense Key " + (i + 1)
									+ "     : ");
							printLicenseObject(reportLicense);
						}

					} catch (OvLicException oe) {
						showError(oe);
					}
				}

				break;

			// Layout is PD file, optional lock pair, then an optional expired flag at iReference +
			// 4. The flag is read only when the length is exactly iReference + 5.
			case OVLIC_REPORT_LICENSE_SET:

				ArrayList licReportLicenseSet = new ArrayList();
				OvLicLicense reportLicenseSet;
				OvLicLock reportLicenseParamSet;
				boolean boolReportExpired;
				int intReportExpired = 0;

				if (args.length < iReference + 2 || args.length == iReference + 3) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				} else {
					try {

						strPDFPath = args[iReference + 1].trim();

						if (args.length == iReference + 5) {
							intReportExpired = Integer
									.parseInt(args[iReference + 4].trim());
						}

						// Any flag value other than 1, including the default 0, reports without
						// expired licenses.
						if (intReportExpired == 1) {
							boolReportExpired = true;
						} else {
							boolReportExpired = false;
						}

						reportLicenseSet = new OvLicLicense();
						reportLicenseParamSet = new OvLicLock();

						if (args.length > iReference + 2) {
							reportLicenseParamSet.putValue(Integer
									.parseInt(args[iReference + 2]),
									args[iReference + 3]);
						}

						licReportLicenseSet = sm.ovLicReportLicenseSet(
								strPDFPath, boolReportExpired,
								reportLicenseParamSet);
						System.out.println("\n No Of Licenses Obtained: "
								+ licReportLicenseSet.size());

						for (int i = 0; i < licReportLicenseSet.size(); i++) {
							reportLicenseSet = (OvLicLicense) licReportLicenseSet
									.get(i);
							System.out.println("\nLicense Key " + (i + 1)
									+ "     : ");
							printLicenseObject(reportLicenseSet);
						}

					} catch (OvLicException oe) {
						showError(oe);
					}
				}

				break;

			// Same fixed parameters and lock-pair rule as the detail call. The returned list of
			// licenses is printed one by one.
			case OVLIC_REMOVE_LICENSE:

				ArrayList licRemoveSet = new ArrayList();
				OvLicLicense removeLicense;
				OvLicLock removeLicenseParam;
				int fRemoveID;
				String fRemoveVer;

				if (args.length < iReference + 4 || args.length == iReference + 5) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				} else {
					try {

						strPDFPath = args[iReference + 1].trim();
						fRemoveID = Integer.parseInt(args[iReference + 2]
								.trim());
						fRemoveVer = args[iReference + 3].trim();

						removeLicense = new OvLicLicense();
						removeLicenseParam = new OvLicLock();

						if (args.length > iReference + 4) {
							removeLicenseParam.putValue(Integer
									.parseInt(args[iReference + 4]),
									args[iReference + 5]);
						}

						licRemoveSet = sm.ovLicRemoveLicense(strPDFPath,
								fRemoveID, fRemoveVer, removeLicenseParam);
						System.out.println("\nNo Of Licenses Obtained: "
								+ licRemoveSet.size());

						for (int i = 0; i < licRemoveSet.size(); i++) {
							removeLicense = (OvLicLicense) licRemoveSet.get(i);
							System.out.println("\nLicense Key " + (i + 1)
									+ "     : ");
							printLicenseObject(removeLicense);
						}

					} catch (OvLicException oe) {
						showError(oe);
					}
				}

				break;

			// Same layout as the set-status call: PD file plus an optional complete lock pair.
			case OVLIC_REMOVE_LICENSE_SET:

				ArrayList licRemoveLicenseSet = new ArrayList();
				OvLicLicense licRemoveLicense;
				OvLicLock removeLicenseSetParam;

				if (args.length < iReference + 2 || args.length == iReference + 3) {
					throw (new Exception("INSUFFICIENT_ARGUMENTS"));
				} else {
					try {

						strPDFPath = args[iReference + 1].trim();
						licRemoveLicense = new OvLicLicense();
						removeLicenseSetParam = new OvLicLock();

						if (args.length > iReference + 2) {
							removeLicenseSetParam.putValue(Integer
									.parseInt(args[iReference + 2]),
									args[iReference + 3]);
						}

						licRemoveLicenseSet = sm.ovLicRemoveLicenseSet(
								strPDFPath, removeLicenseSetParam);
						System.out.println("\nNo Of Licenses Obtained: "
								+ licRemoveLicenseSet.size());

						for (int i = 0; i < licRemoveLicenseSet.size(); i++) {
							licRemoveLicense = (OvLicLicense) licRemoveLicenseSet
									.get(i);
							System.out.println("\nLicense Key " + (i + 1)
									+ "     : ");
							printLicenseObject(licRemoveLicense);
						}

					} catch (OvLicException oe) {
						showError(oe);
					}
				}

				break;

			// Parameters are PD file and an optional operation number. Under "-gui" both are
			// skipped and the "demopdf1.txt" default stays, unless the OEM rule below applies.
			case SM_FULL_INSTALL:

				int intOperation = 0;

				if (!args[0].equals("-gui")) {

					if (args.length >= iReference + 2) {
						strPDFPath = args[iReference + 1].trim();

						// When only the PD file is given, the operation index is past the end of
						// args; this catch turns that into operation 0.
						try {
							intOperation = Integer.parseInt(args[iReference + 2]);

						} catch (ArrayIndexOutOfBoundsException e) {
							intOperation = 0;
						}
					} else if (args.length < iReference + 2) {
						throw (new Exception("INSUFFICIENT_ARGUMENTS"));
					}

				}
				// A single parameter equal to "OEM" (for example "-gui OEM") replaces the path
				// with the demo file under the install path, using the separator that matches
				// osname.
				if ((args.length == iReference + 2)
						&& (args[iReference + 1].equals("OEM"))) {
					if (osname.startsWith("Windows", 0)) {
						strPDFPath = strInstallPath
								+ "\\demo\\demopdf2.txt";
					} else {
						strPDFPath = strInstallPath
								+ "/demo/demopdf2.txt";
					}
				}

				// Operation 0 is passed unless a number was given after the PD file.
				status = sm.smFullAutoInstall(strPDFPath, intOperation, err);

				break;

			// Unknown call names leave apiCode at -1 and land here.
			default:
				System.out.println("\tApi Not found. Refer the Usage");
				System.exit(FAILURE);
				break;
			} // End of Case block.

			// status is assigned only by Sm-style cases. OvLic cases leave it at 0, and their
			// failures exit through showError, so reaching here after them prints success.
			if (status == 0) {
				System.out.println("\n\tAction Success");
			} else {
				System.err.println("\n\tError Number:" + err.getErrorNum());
				System.err.println("\tError Source:" + err.getErrorSource());
				System.err.println("\tError Message:" + err.getErrorMsg());
				System.err.println("\n\tAPI Call Failed");
			}

		} // End of Try block
		catch (NumberFormatException nfe) {

			// Catches a failed Integer.parseInt from any case inside the try. It must come before
			// the Exception catch because NumberFormatException is a subclass and would otherwise
			// be unreachable.
			System.out
					.println("Invalid Argument: Entered a string instead of Numerical Value");
			System.out.println("Refer the Usage");
		} catch (Exception e) {
			// Matches the message of the argument-count exceptions thrown in the cases, which all
			// use the same literal. It shows usage, which exits.
			if (e.getMessage() == "INSUFFICIENT_ARGUMENTS") {

				System.out.println("Missing Parameters ......");
				showUsage();
			} else {

				// Any other exception prints its stack trace and exits with FAILURE.
				System.out.println("Exception occured in the Call");
				e.printStackTrace();
				System.exit(FAILURE);
			}
		}

		// Reached after a successful or failed Sm-style call and after a number-format error,
		// because those paths do not exit earlier.
		System.exit(SUCCESS);
	}
} // end of OvLicJDemo Class
