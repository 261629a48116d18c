/*
 * Tests the command-line demo end to end by starting it as a separate JVM whose AUTOPASS_HOME and
 * working directory are a fresh temporary folder, then checking its exit code and the text it
 * prints on stdout and stderr together. Each test starts from new copies of the two demo PD files.
 * Password, export and locale files written under one test's home therefore never reach another
 * test. Tests that need stored passwords first call addPasswords, which loads a fixed password
 * file through the demo itself.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs OvLicJDemo as a user does: in a child JVM started in its own temporary home, which holds a
 * copy of the shipped demo PD files, and reads what it prints and its exit code.
 */
public class OvLicJDemoTest {

	/**
	 * The rule creates a new folder before each test and deletes it afterwards, so all files the
	 * demo writes under data/ last for one test only.
	 */
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	/**
	 * Set by each run, so every assertOutput checks only the most recent process.
	 */
	private String output;

	@Before
	public void copyDemoFiles() throws IOException {
		// Files.copy does not create parent folders, so demo/ must exist before demopdf2.txt can
		// be copied into it.
		home.newFolder("demo");
		Files.copy(new File("demopdf1.txt").toPath(), new File(home.getRoot(),
				"demopdf1.txt").toPath());
		Files.copy(new File("demo/demopdf2.txt").toPath(), new File(home
				.getRoot(), "demo/demopdf2.txt").toPath());
	}

	private int run(String... args) throws Exception {
		return runWithHome(home.getRoot().getPath(), args);
	}

	private int runWithHome(String autopassHome, String... args)
			throws Exception {
		// The child reuses the test JVM's java binary and class path, so it finds the demo class
		// and the licence module classes; the home reaches it only as a system property.
		ArrayList command = new ArrayList(Arrays.asList(new String[] {
				System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"),
				"-DAUTOPASS_HOME=" + autopassHome, "OvLicJDemo" }));
		command.addAll(Arrays.asList(args));
		// With the home as working directory, relative PD names such as demopdf1.txt resolve to
		// the copies. Merging stderr lets error reports be asserted too.
		Process process = new ProcessBuilder(command).directory(home.getRoot())
				.redirectErrorStream(true).start();
		// Reads to end of stream before waiting, so the child cannot block on a full output pipe.
		output = new String(process.getInputStream().readAllBytes());
		return process.waitFor();
	}

	private void assertOutput(String expected) {
		// Passing the whole output as the message shows what was printed when the text is missing.
		assertTrue(output, output.contains(expected));
	}

	private void writeFile(String name, String text) throws IOException {
		FileWriter out = new FileWriter(new File(home.getRoot(), name));
		out.write(text);
		out.close();
	}

	private void addPasswords() throws Exception {
		// readLines drops the blank line and addPasswords skips the repeated KEY-A, so the store
		// ends up with two lines: "10 1.0 KEY-A" and "20 2.0 KEY-B".
		writeFile("passwords.txt", "10 1.0 KEY-A\n\n20 2.0 KEY-B\n10 1.0 KEY-A\n");
		assertEquals(0, run("smAddPasswordsFromFile", "demopdf1.txt",
				"passwords.txt"));
		assertOutput("Action Success");
	}

	// The calls of the usage, -gui and the install and generate calls.

	@Test
	public void helpShowsUsage() throws Exception {
		assertEquals(1, run("-h"));
		assertOutput("\t20\tovLicRemoveLicenseSet <PD File>");
	}

	@Test
	public void referenceNumberCallsItsFunction() throws Exception {
		// Reference number 2 is expected to select smCanRun. The exit code stays 0 even though
		// that call fails.
		assertEquals(0, run("-r", "2", "demopdf1.txt"));
		assertOutput("Error Source:smCanRun");
	}

	@Test
	public void unknownCallName() throws Exception {
		assertEquals(1, run("smNoSuchCall", "demopdf1.txt"));
		assertOutput("Api Not found");
	}

	@Test
	public void guiRetrievesFromLicenceServerOnly() throws Exception {
		assertEquals(0, run("-gui"));
		assertOutput("Passwords for product DemoProduct come only from the vendor's licence server");
		run("-gui", "OEM");
		assertOutput("Passwords for product DemoOEMProduct come only");
	}

	@Test
	public void autoInstallIsRefused() throws Exception {
		assertEquals(0, run("ovlic_auto_install", "demopdf1.txt"));
		assertOutput("Error Source:smFullAutoInstall");
		assertOutput("API Call Failed");
	}

	@Test
	public void minimalAutoInstallIsRefused() throws Exception {
		run("smMinimalAutoInstall", "1", "passwords.txt");
		assertOutput("Error Message:Passwords come only from the vendor's licence server");
		// The refused call writes nothing, so the file it names never appears.
		assertFalse(new File(home.getRoot(), "passwords.txt").exists());
	}

	@Test
	public void generatePasswordsIsRefused() throws Exception {
		run("smGeneratePasswords");
		assertOutput("Error Source:smGeneratePasswords");
	}

	@Test
	public void canRunGrantsNothingEvenWithStoredPasswords() throws Exception {
		// Stored passwords make no difference here, because no password can be verified.
		addPasswords();
		run("smCanRun", "demopdf1.txt", "1.0");
		assertOutput("No valid password is installed for product DemoProduct");
		assertOutput("API Call Failed");
	}

	@Test
	public void instantOnStatus() throws Exception {
		run("smGetInstantOnStatus", "demopdf1.txt");
		// smGetInstantOnStatus sets the day count to 0, and noneFound sets the instant-on flag to
		// 0, which prints as NO.
		assertOutput("Running with Instant On Option :NO");
		assertOutput("Days left for expiration:0");
	}

	@Test
	public void licenseFeatureIsNotGranted() throws Exception {
		run("smGetLicenseFeature", "demopdf1.txt", "1.0", "7");
		assertOutput("No valid password is installed for feature 7 of product DemoProduct");
	}

	@Test
	public void licenseFeatureSetIsEmpty() throws Exception {
		assertEquals(0, run("smGetLicenseFeatureSet", "demopdf1.txt", "1"));
		// Comparing the trimmed output to the exact text proves that nothing else, such as a
		// feature line, was printed.
		assertEquals("Action Success", output.trim());
	}

	@Test
	public void licenseFeatureInfoIsNotGranted() throws Exception {
		run("smGetLicenseFeatureInfo", "demopdf1.txt", "7", "1.0", "1");
		assertOutput("No valid password is installed for feature 7 version 1.0");
	}

	@Test
	public void licenseFeatureInfoSetIsEmpty() throws Exception {
		run("smGetLicenseFeatureInfoSet", "demopdf1.txt");
		assertEquals("Action Success", output.trim());
	}

	@Test
	public void licenseStatusThrows() throws Exception {
		assertEquals(1, run("ovLicGetLicenseStatus", "demopdf1.txt", "1", "host"));
		// 3 is the module's number for a missing valid password.
		assertOutput("Error Number : 3");
		assertOutput("Error Message: No valid password is installed for product DemoProduct");
	}

	@Test
	public void licenseDetailThrows() throws Exception {
		assertEquals(1, run("ovLicGetLicenseDetail", "demopdf1.txt", "7", "1.0"));
		assertOutput("Error Source : ovLicGetLicenseDetail");
	}

	@Test
	public void licensesDetailSetIsEmpty() throws Exception {
		assertEquals(0, run("ovLicGetLicensesDetailSet", "demopdf1.txt"));
		assertOutput("No Of License Features Obtained: 0");
	}

	@Test
	public void errorPaths() throws Exception {
		assertEquals(1, run("smCanRun"));
		assertOutput("Missing Parameters");
		// "seven" is not an int, so the demo reports an invalid argument yet still exits with 0.
		assertEquals(0, run("smGetLicenseFeature", "demopdf1.txt", "1.0", "seven"));
		assertOutput("Invalid Argument");
		assertEquals(1, run("ovLicGetLicenseStatus", "demopdf1.txt", "3"));
		assertOutput("Missing Parameters");
		assertEquals(1, run("-r", "99"));
		assertOutput("AutoPass Call Reference Numbers.");
	}

	@Test
	public void homeThatIsNoFolder() throws Exception {
		// "nothere" resolves against the child's working directory, where no such folder exists,
		// so initialize fails before any call runs.
		assertEquals(1, runWithHome("nothere", "smCanRun", "demopdf1.txt"));
		assertOutput("Failed to init SM");
		assertOutput("Error Source: initialize, Error Message: Install path nothere is not a folder");
	}

	@Test
	public void pdFileErrors() throws Exception {
		run("smCanRun", "missing.txt");
		assertOutput("Error Message:Cannot read PD file missing.txt");
		assertEquals(1, run("ovLicReportLicenseSet", "missing.txt"));
		assertOutput("Error Message: Cannot read PD file missing.txt");
		// A properties file without a product key fails readPD's check.
		writeFile("noproduct.txt", "locale=en_US\n");
		run("smGetProductDefaultLocale", "noproduct.txt");
		assertOutput("PD file noproduct.txt names no product");
	}

	// The password store.

	@Test
	public void addAndReportPasswords() throws Exception {
		addPasswords();
		// Adding the same file twice must not duplicate lines, so the count stays 2.
		addPasswords();
		run("smReportPasswords");
		assertOutput("\t10 1.0 KEY-A\n\t20 2.0 KEY-B\n\tNumber of passwords: 2\n");
	}

	@Test
	public void reportLicenses() throws Exception {
		addPasswords();
		run("ovLicReportLicense", "demopdf1.txt", "20", "2.0");
		assertOutput("No Of Licenses Obtained: 1");
		assertOutput("License String        : 20 2.0 KEY-B\nFeature ID            : 20\nFeature Version       : 2.0\n");
		// Reference number 18 is expected to report the whole set; with no version filter both
		// stored passwords match.
		run("-r", "18", "demopdf1.txt", "1", "host", "1");
		assertOutput("No Of Licenses Obtained: 2");
	}

	@Test
	public void exportRemoveAndImport() throws Exception {
		addPasswords();
		run("smExportPasswords", "demopdf1.txt");
		assertOutput("Passwords exported to " + new File(home.getRoot(),
				"data/DemoProduct.export"));
		// The count printed is the number of removed passwords: only "10 1.0" matches, leaving
		// KEY-B stored.
		run("ovLicRemoveLicense", "demopdf1.txt", "10", "1.0");
		assertOutput("No Of Licenses Obtained: 1");
		// Removes the last password, so the store file is rewritten with no lines.
		run("ovLicRemoveLicenseSet", "demopdf1.txt");
		assertOutput("License String        : 20 2.0 KEY-B");
		run("smReportPasswords", "demopdf1.txt");
		assertOutput("Number of passwords: 0");
		// The export written before the removals still holds both lines, so importing restores a
		// count of 2.
		assertEquals(0, run("smImportPasswords", "demopdf1.txt"));
		run("smReportPasswords", "demopdf1.txt");
		assertOutput("Number of passwords: 2");
	}

	@Test
	public void missingPasswordFiles() throws Exception {
		run("smAddPasswordsFromFile", "demopdf1.txt", "nothere.txt");
		assertOutput("Error Message:Cannot read file nothere.txt");
		// This test never exported, so reading data/DemoProduct.export fails and the message names
		// that file.
		run("smImportPasswords", "demopdf1.txt");
		assertOutput("DemoProduct.export");
		assertOutput("API Call Failed");
	}

	// The product locale.

	@Test
	public void defaultLocale() throws Exception {
		run("smGetProductDefaultLocale", "demo/demopdf2.txt");
		// putLocale splits en_GB at its first underscore into language en and country GB.
		assertOutput("Current locale: en_GB\n\tCurrent language code: en\n\tCurrent country code: GB");
	}

	@Test
	public void setThenGetLocale() throws Exception {
		// No locale has been set yet, so the PD file's default is returned.
		run("smGetProductLocale", "demopdf1.txt");
		assertOutput("Current locale: en_US");
		assertEquals(0, run("smSetProductLocale", "demopdf1.txt", "fr", "FR"));
		run("smGetProductLocale", "demopdf1.txt");
		assertOutput("Current locale: fr_FR\n\tCurrent language code: fr\n\tCurrent country code: FR");
	}

	@Test
	public void setLocaleRefusesNonIsoCode() throws Exception {
		run("smSetProductLocale", "demopdf1.txt", "fr", "FR");
		// The language "de" passes its check, but XX fails before anything is written, so the
		// stored fr_FR survives.
		run("smSetProductLocale", "demopdf1.txt", "de", "XX");
		assertOutput("Error Message:XX is not an ISO country code");
		run("smGetProductLocale", "demopdf1.txt");
		assertOutput("Current locale: fr_FR");
	}
}
