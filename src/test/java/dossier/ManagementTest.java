/*
 * Each test starts on a one-highway map, loaded from a backup that lists its branch before its
 * obstacle, and opens the Management screen. The tests then check Save Backup and Load Backup
 * against the backup lines and the res/ files.
 */
package dossier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 12 and 13: Save Backup and Load Backup. */
class ManagementTest extends Driver {
	/**
	 * Record text for one obstacle and one branch, used both as loader input and as expected file
	 * contents.
	 */
	static final String OBSTACLE = "MOST;1.0;Bridge;L1;-2.0;4.5;-2.0;-2.0;-2.0;R1;-1.0;-2.0;40.0;50.0;60.0;0110";
	static final String BRANCH = "VETVA;0.5;Ramp;B1;-2.0;5.0;-2.0;-2.0;-2.0;01";

	@BeforeEach
	void management() throws Exception {
		start();
		map("300", "1", "A1", "2", BRANCH, OBSTACLE);
		click(guru.getContentPane(), "Management");
	}

	@Test
	void saveBackupWritesTheWholeMapWithBackupAppended() throws Exception {
		answer(new File(out.toFile(), "saved"));
		click(guru.getContentPane(), "Save Backup");

		assertEquals(List.of("Backup saved."), shown);
		// The saved file lists the obstacle before the branch, whatever order the loaded backup
		// used. The chooser's name gets .BACKUP appended.
		assertEquals(List.of("300", "1", "A1", "2", OBSTACLE, BRANCH), Files.readAllLines(out.resolve("saved.BACKUP")));
	}

	@Test
	void loadBackupReplacesTheMapAfterAnEmergencyBackup() throws Exception {
		Files.write(out.resolve("other.BACKUP"), List.of("300", "2", "C3", "1", OBSTACLE.replace("Bridge", "Tunnel"), "D4", "0"));
		answer(out.resolve("other.BACKUP").toFile());
		click(guru.getContentPane(), "Load Backup");

		assertEquals(List.of("Backup Loaded."), shown);
		assertEquals("300\n2\nC3\nD4\n", read("res/HIGHWAYS.BASE"));
		assertEquals(List.of(OBSTACLE.replace("Bridge", "Tunnel")), records("C3.OBST"));
		JTabbedPane tabs = (JTabbedPane) field(guru.editor, "tabbedPane");
		assertEquals("C3", tabs.getTitleAt(0));
		assertEquals(2, tabs.getTabCount());
		assertEquals("Tunnel", guru.highwaySystem.getHighway(0).getFirstObstacle().getDescription());
		// Before res/ was replaced, the old map went to Tools.backupFileName, which therefore
		// still starts with A1.
		assertTrue(read(Tools.backupFileName).startsWith("300\n1\nA1\n2\n"));
	}

	@Test
	void badBackupIsRefusedAndTheEmergencyBackupRestoresRes() throws Exception {
		// The obstacle line cannot be parsed, so the load fails and the emergency backup puts A1
		// and its records back in res/.
		Files.write(out.resolve("bad.BACKUP"), List.of("300", "1", "E5", "1", "MOST;not a number"));
		answer(out.resolve("bad.BACKUP").toFile());
		click(guru.getContentPane(), "Load Backup");

		assertEquals(List.of("An error occured while reading the backupFile.\nThe backup file is wrong."), shown);
		assertEquals("300\n1\nA1\n", read("res/HIGHWAYS.BASE"));
		assertEquals(List.of(OBSTACLE), records("A1.OBST"));
		assertEquals(List.of(BRANCH), records("A1.BRAN"));
		assertEquals("A1", guru.highwaySystem.getHighway(0).getName());
	}
}
