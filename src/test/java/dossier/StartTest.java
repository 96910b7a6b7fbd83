/*
 * Writes res/ files by hand before start and checks how the program opens. A good map reaches the
 * main menu without a message. A damaged base file or an invalid record shows LAUNCH FAILED and
 * resets res/HIGHWAYS.BASE to an empty map. The tests also walk each main menu button there and
 * back, and check the size of the About picture.
 */
package dossier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** Jobs 1 to 3 and 14: the start, the launch fallback, the main menu and About Program. */
class StartTest extends Driver {

	@Test
	void startLoadsTheMapFromResAndOpensTheMainMenu() throws Exception {
		highwayA1("A1.OBST", "MOST;1.0;Bridge;L1;-2.0;4.5;-2.0;-2.0;-2.0;R1;-2.0;5.0;-2.0;-2.0;-2.0;0101");

		start();

		assertInstanceOf(MainMenu.class, guru.getContentPane());
		assertTrue(shown.isEmpty(), "no message at a good start: " + shown);
		Highway a1 = guru.highwaySystem.getHighway(0);
		assertEquals("A1", a1.getName());
		assertEquals("Bridge", a1.getFirstObstacle().getDescription());
		assertEquals(4.5, a1.getFirstObstacle().getLeft().getHeight());
		// The loaded obstacle also appears as one row of the highway's editor table.
		assertEquals(1, table(a1.getEditorPanel()).getRowCount());
	}

	@Test
	void damagedBaseFileGivesLaunchFailedAndAFactoryReset() throws Exception {
		// A base file without the expected numbers cannot be read.
		Files.writeString(Paths.get("res/HIGHWAYS.BASE"), "a line of text\n");

		start();

		assertEquals(1, shown.size());
		assertTrue(shown.get(0).startsWith("LAUNCH FAILED!"));
		// The reset writes the same empty map that the scratch setup wrote, and no highway is
		// loaded.
		assertEquals("300\n0\n", read("res/HIGHWAYS.BASE"));
		assertEquals(0, guru.highwaySystem.getHighways());
		assertInstanceOf(MainMenu.class, guru.getContentPane());
	}

	@Test
	void invalidMapDataAlsoEndsInTheFactoryReset() throws Exception {
		// A weight limit that is not set (-2) while weights are in use fails validation.
		highwayA1("A1.BRAN", "VETVA;1.0;Ramp;B1;-1.0;-2.0;10.0;-2.0;30.0;10");

		start();

		assertTrue(shown.get(0).startsWith("LAUNCH FAILED!"));
		assertEquals("300\n0\n", read("res/HIGHWAYS.BASE"));
	}

	@Test
	void mainMenuOpensEachScreenAndEachLeadsBack() throws Exception {
		start();
		String[][] ways = {
			{"Plan Route", "Cancel"},
			{"Edit Map", "Main Menu"},
			{"Management", "Back"},
			{"About Program", "Back to Main Menu"}};
		Class<?>[] screens = {TripSetup.class, Editor.class, Management.class, AboutProgram.class};
		for (int i = 0; i < ways.length; i++) {
			click(guru.getContentPane(), ways[i][0]);
			assertInstanceOf(screens[i], guru.getContentPane());
			// Only Plan Route's Cancel asks for confirmation, so only then is an answer queued; an
			// unused answer would fail the check after the test.
			if (i == 0)
				answer(true);
			click(guru.getContentPane(), ways[i][1]);
			assertInstanceOf(MainMenu.class, guru.getContentPane());
		}
	}

	@Test
	void aboutProgramShowsThePicture() throws Exception {
		start();
		click(guru.getContentPane(), "About Program");

		JLabel picture = find(guru.getContentPane(), JLabel.class, l -> l.getIcon() != null);
		// 794 by 572 is the pixel size of the res/aboutProgram.jpg copied in by the scratch setup.
		assertEquals(794, picture.getIcon().getIconWidth());
		assertEquals(572, picture.getIcon().getIconHeight());
	}

	/** A map in res/ of one highway A1 with one record in the named record file. */
	private static void highwayA1(String fileName, String record) throws Exception {
		// The base file names A1 as its one highway, and the single record goes into A1.OBST or
		// A1.BRAN.
		Files.writeString(Paths.get("res/HIGHWAYS.BASE"), "300\n1\nA1\n");
		DirectAccessFile file = new DirectAccessFile();
		file.openFile(fileName, 300);
		file.append(record);
		file.close();
	}
}
