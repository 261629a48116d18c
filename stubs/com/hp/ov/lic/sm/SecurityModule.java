/*
 * Stand-in for the licence module com.hp.ov.lic.sm, which no registry serves (see README.md).
 */
package com.hp.ov.lic.sm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;

/**
 * The licence module. It holds no key that could verify a password, so it grants no licence and
 * no trial, whatever is stored, and it refuses every retrieval of passwords from the vendor's
 * licence server. A PD file is a properties file with the product's name (product) and its
 * default locale (locale, such as en_US). Each product's passwords, their export and its locale
 * are kept in files named after the product in the home's data/ folder.
 */
public class SecurityModule {

	// Error numbers of Err and OvLicException.
	static final int ERR_INIT = 1;
	static final int ERR_PD_FILE = 2;
	static final int ERR_NO_PASSWORD = 3;
	static final int ERR_LICENSE_SERVER = 4;
	static final int ERR_FILE = 5;
	static final int ERR_LOCALE = 6;

	private static final String PASSWORDS = ".passwords";
	private static final String EXPORT = ".export";
	private static final String LOCALE = ".locale";

	private static SecurityModule sm = null;

	private File home;

	private SecurityModule(File home) {
		this.home = home;
	}

	/**
	 * Takes the current folder as the module's home.
	 */
	public static boolean initialize(Err err) {
		return initialize(".", err);
	}

	public static boolean initialize(String path, Err err) {
		if (!new File(path).isDirectory()) {
			err.set(new OvLicException(ERR_INIT, "Install path " + path
					+ " is not a folder", "initialize"));
			return false;
		}
		sm = new SecurityModule(new File(path));
		return true;
	}

	public static SecurityModule getSM() {
		return sm;
	}

	// Passwords from the vendor's licence server.

	private static OvLicException serverOnly(String what, String source) {
		return new OvLicException(ERR_LICENSE_SERVER, "Passwords" + what
				+ " come only from the vendor's licence server", source);
	}

	public int smFullAutoInstall(String pdFile, int operation, Err err) {
		try {
			return err.set(serverOnly(" for product "
					+ readPD(pdFile, "smFullAutoInstall").getProperty("product"),
					"smFullAutoInstall"));
		} catch (OvLicException e) {
			return err.set(e);
		}
	}

	public static int smMinimalAutoInstall(int pdFileId, String file,
			String installPath, Err err) {
		return err.set(serverOnly("", "smMinimalAutoInstall"));
	}

	public static int smGeneratePasswords(String installPath, Err err) {
		return err.set(serverOnly("", "smGeneratePasswords"));
	}

	// Licence answers: nothing is granted.

	/**
	 * The error of a licence call: the PD file's, else that no valid password is installed for
	 * the product, or for its feature when one is given.
	 */
	private OvLicException noPassword(String pdFile, String feature,
			String source) {
		try {
			String what = "product "
					+ readPD(pdFile, source).getProperty("product");
			if (feature != null) {
				what = "feature " + feature + " of " + what;
			}
			return new OvLicException(ERR_NO_PASSWORD,
					"No valid password is installed for " + what, source);
		} catch (OvLicException e) {
			return e;
		}
	}

	/**
	 * Answers an empty set: status 0 and a count of 0.
	 */
	private int noneFound(String pdFile, IntValue count, String source,
			Err err) {
		try {
			readPD(pdFile, source);
			count.setIntValue(0);
			return 0;
		} catch (OvLicException e) {
			return err.set(e);
		}
	}

	public int smCanRun(String pdFile, String version, Err err) {
		return err.set(noPassword(pdFile, null, "smCanRun"));
	}

	public int smGetLicenseFeature(String pdFile, String version,
			int featureID, FeatureInfo info, Err err) {
		return err.set(noPassword(pdFile, "" + featureID,
				"smGetLicenseFeature"));
	}

	public int smGetLicenseFeatureInfo(String pdFile, int featureID,
			String featureVersion, int includeExpired, LicenseInfo info,
			Err err) {
		return err.set(noPassword(pdFile, featureID + " version " + featureVersion,
				"smGetLicenseFeatureInfo"));
	}

	public int smGetLicenseFeatureSet(String pdFile, int includeExplicit,
			FeatureInfoVector features, IntValue count, Err err) {
		return noneFound(pdFile, count, "smGetLicenseFeatureSet", err);
	}

	public int smGetLicenseFeatureInfoSet(String pdFile, int includeExpired,
			LicenseInfoVector licenses, IntValue count, Err err) {
		return noneFound(pdFile, count, "smGetLicenseFeatureInfoSet", err);
	}

	/**
	 * Without an instant-on licence the product is not running on instant-on, with 0 days left.
	 */
	public int smGetInstantOnStatus(String pdFile, IntValue instantOn,
			IntValue daysLeft, StringBuffer expiryDate, Err err) {
		daysLeft.setIntValue(0);
		return noneFound(pdFile, instantOn, "smGetInstantOnStatus", err);
	}

	public OvLicLicense ovLicGetLicenseStatus(String pdFile, OvLicLock lock)
			throws OvLicException {
		throw noPassword(pdFile, null, "ovLicGetLicenseStatus");
	}

	public OvLicLicense ovLicGetLicenseDetail(String pdFile, int featureID,
			String featureVersion, OvLicLock lock) throws OvLicException {
		throw noPassword(pdFile, featureID + " version " + featureVersion,
				"ovLicGetLicenseDetail");
	}

	public ArrayList ovLicGetLicensesDetailSet(String pdFile, OvLicLock lock)
			throws OvLicException {
		readPD(pdFile, "ovLicGetLicensesDetailSet");
		return new ArrayList();
	}

	// The password store.

	public int smAddPasswordsFromFile(String pdFile, String file, Err err) {
		try {
			addPasswords(readPD(pdFile, "smAddPasswordsFromFile"), new File(
					file), "smAddPasswordsFromFile");
			return 0;
		} catch (OvLicException e) {
			return err.set(e);
		}
	}

	public int smImportPasswords(String pdFile, Err err) {
		try {
			Properties pd = readPD(pdFile, "smImportPasswords");
			addPasswords(pd, dataFile(pd, EXPORT), "smImportPasswords");
			return 0;
		} catch (OvLicException e) {
			return err.set(e);
		}
	}

	public int smExportPasswords(String pdFile, Err err) {
		try {
			Properties pd = readPD(pdFile, "smExportPasswords");
			File export = dataFile(pd, EXPORT);
			writeLines(export, stored(dataFile(pd, PASSWORDS),
					"smExportPasswords"), "smExportPasswords");
			System.out.println("\tPasswords exported to " + export.getPath());
			return 0;
		} catch (OvLicException e) {
			return err.set(e);
		}
	}

	public int smReportPasswords(String pdFile, Err err) {
		try {
			ArrayList passwords = stored(dataFile(readPD(pdFile,
					"smReportPasswords"), PASSWORDS), "smReportPasswords");
			for (int i = 0; i < passwords.size(); i++) {
				System.out.println("\t" + passwords.get(i));
			}
			System.out.println("\tNumber of passwords: " + passwords.size());
			return 0;
		} catch (OvLicException e) {
			return err.set(e);
		}
	}

	/**
	 * The stored passwords have no expiry date and no node lock, so neither the expired flag nor
	 * the lock narrows the list.
	 */
	public ArrayList ovLicReportLicense(String pdFile, int featureID,
			String featureVersion, boolean includeExpired, OvLicLock lock)
			throws OvLicException {
		return licenses(pdFile, featureID, featureVersion, false,
				"ovLicReportLicense");
	}

	public ArrayList ovLicReportLicenseSet(String pdFile,
			boolean includeExpired, OvLicLock lock) throws OvLicException {
		return licenses(pdFile, -1, null, false, "ovLicReportLicenseSet");
	}

	public ArrayList ovLicRemoveLicense(String pdFile, int featureID,
			String featureVersion, OvLicLock lock) throws OvLicException {
		return licenses(pdFile, featureID, featureVersion, true,
				"ovLicRemoveLicense");
	}

	public ArrayList ovLicRemoveLicenseSet(String pdFile, OvLicLock lock)
			throws OvLicException {
		return licenses(pdFile, -1, null, true, "ovLicRemoveLicenseSet");
	}

	private void addPasswords(Properties pd, File from, String source)
			throws OvLicException {
		File store = dataFile(pd, PASSWORDS);
		ArrayList passwords = stored(store, source);
		ArrayList added = readLines(from, source);
		for (int i = 0; i < added.size(); i++) {
			if (!passwords.contains(added.get(i))) {
				passwords.add(added.get(i));
			}
		}
		writeLines(store, passwords, source);
	}

	/**
	 * The stored passwords of the feature ID and version, or all of them when the version is
	 * null, as OvLicLicense objects. With remove they are taken out of the store.
	 */
	private ArrayList licenses(String pdFile, int featureID,
			String featureVersion, boolean remove, String source)
			throws OvLicException {
		File store = dataFile(readPD(pdFile, source), PASSWORDS);
		ArrayList passwords = stored(store, source);
		ArrayList kept = new ArrayList();
		ArrayList found = new ArrayList();
		for (int i = 0; i < passwords.size(); i++) {
			OvLicLicense license = new OvLicLicense((String) passwords.get(i));
			if (featureVersion == null
					|| (license.getFeatureID() == featureID && featureVersion
							.equals(license.getFeatureVersion()))) {
				found.add(license);
			} else {
				kept.add(passwords.get(i));
			}
		}
		if (remove && found.size() > 0) {
			writeLines(store, kept, source);
		}
		return found;
	}

	// The product locale.

	public int smGetProductDefaultLocale(String pdFile, StringBuffer language,
			StringBuffer country, StringBuffer locale, Err err) {
		try {
			putLocale(readPD(pdFile, "smGetProductDefaultLocale").getProperty(
					"locale", ""), language, country, locale);
			return 0;
		} catch (OvLicException e) {
			return err.set(e);
		}
	}

	/**
	 * The locale last set for the product, else its default.
	 */
	public int smGetProductLocale(String pdFile, StringBuffer language,
			StringBuffer country, StringBuffer locale, Err err) {
		try {
			Properties pd = readPD(pdFile, "smGetProductLocale");
			ArrayList set = stored(dataFile(pd, LOCALE), "smGetProductLocale");
			String value = pd.getProperty("locale", "");
			if (set.size() > 0) {
				value = (String) set.get(0);
			}
			putLocale(value, language, country, locale);
			return 0;
		} catch (OvLicException e) {
			return err.set(e);
		}
	}

	public int smSetProductLocale(String pdFile, String language,
			String country, Err err) {
		try {
			Properties pd = readPD(pdFile, "smSetProductLocale");
			checkCode(Locale.getISOLanguages(), language, "language");
			checkCode(Locale.getISOCountries(), country, "country");
			ArrayList set = new ArrayList();
			set.add(language + "_" + country);
			writeLines(dataFile(pd, LOCALE), set, "smSetProductLocale");
			return 0;
		} catch (OvLicException e) {
			return err.set(e);
		}
	}

	private static void checkCode(String[] codes, String code, String what)
			throws OvLicException {
		if (!Arrays.asList(codes).contains(code)) {
			throw new OvLicException(ERR_LOCALE, code + " is not an ISO "
					+ what + " code", "smSetProductLocale");
		}
	}

	private static void putLocale(String value, StringBuffer language,
			StringBuffer country, StringBuffer locale) {
		String[] codes = value.split("_", 2);
		language.append(codes[0]);
		if (codes.length > 1) {
			country.append(codes[1]);
		}
		locale.append(value);
	}

	// Files.

	/**
	 * Reads a PD file, which must name its product.
	 */
	private static Properties readPD(String pdFile, String source)
			throws OvLicException {
		Properties pd = new Properties();
		try {
			FileInputStream in = new FileInputStream(pdFile);
			try {
				pd.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new OvLicException(ERR_PD_FILE, "Cannot read PD file "
					+ pdFile, source);
		}
		if (pd.getProperty("product", "").trim().length() == 0) {
			throw new OvLicException(ERR_PD_FILE, "PD file " + pdFile
					+ " names no product", source);
		}
		return pd;
	}

	private File dataFile(Properties pd, String suffix) {
		return new File(new File(home, "data"), pd.getProperty("product")
				.trim() + suffix);
	}

	/**
	 * The lines of a store file; none when it does not exist yet.
	 */
	private static ArrayList stored(File file, String source)
			throws OvLicException {
		if (!file.exists()) {
			return new ArrayList();
		}
		return readLines(file, source);
	}

	/**
	 * The non-blank lines of a file, trimmed.
	 */
	private static ArrayList readLines(File file, String source)
			throws OvLicException {
		ArrayList lines = new ArrayList();
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					if (line.trim().length() > 0) {
						lines.add(line.trim());
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new OvLicException(ERR_FILE, "Cannot read file " + file,
					source);
		}
		return lines;
	}

	private static void writeLines(File file, ArrayList lines, String source)
			throws OvLicException {
		try {
			file.getParentFile().mkdirs();
			FileWriter out = new FileWriter(file);
			try {
				for (int i = 0; i < lines.size(); i++) {
					out.write(lines.get(i) + "\n");
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new OvLicException(ERR_FILE, "Cannot write file " + file,
					source);
		}
	}
}
