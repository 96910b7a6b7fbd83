/*
 * Drives Edit Map through its buttons and the prompt's fields, then checks the result in res/: the
 * HIGHWAYS.BASE text, the .OBST and .BRAN record files, and what FileManager.initialize reads
 * back. Answers for dialogs are queued before the click that opens them. Messages are compared
 * through shown. The descriptions helper reads order from the file rather than the screen.
 */
package dossier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/** Jobs 4 to 6: Edit Map's highways, obstacles and branches, and the prompt's checks. */
class EditorTest extends Driver {

	@Test
	void highwaysAreCreatedReorderedAndDeletedInTheBaseFile() throws Exception {
		start();
		click(guru.getContentPane(), "Edit Map");
		JTabbedPane tabs = (JTabbedPane) field(guru.editor, "tabbedPane");

		// The blank name is refused with a message and asked again, which takes A1. On the second
		// create A1 is a duplicate, so B2 is used.
		answer("  ", "A1");
		click(guru.editor, "Create a new Highway");
		answer("A1", "B2");
		click(guru.editor, "Create a new Highway");
		assertEquals(List.of("Please enter a highway name", "A highway with that name already exists. Enter a different name."), shown);
		// The base file keeps its first line unchanged, then the highway count and one name per
		// line in tab order.
		assertEquals("300\n2\nA1\nB2\n", read("res/HIGHWAYS.BASE"));
		assertEquals(1, tabs.getSelectedIndex());

		edt(() -> tabs.setSelectedIndex(0));
		// RIGHT swaps the selected highway with the next one, in the file and in the tabs; LEFT
		// undoes it.
		click(guru.editor, "RIGHT");
		assertEquals("300\n2\nB2\nA1\n", read("res/HIGHWAYS.BASE"));
		assertEquals("A1", tabs.getTitleAt(1));
		click(guru.editor, "LEFT");
		assertEquals("300\n2\nA1\nB2\n", read("res/HIGHWAYS.BASE"));

		// Confirming the delete removes A1 from the base file and one tab from both Edit Map and
		// the route planner.
		answer(true);
		click(guru.editor, "Delete the Highway");
		assertEquals("300\n1\nB2\n", read("res/HIGHWAYS.BASE"));
		assertEquals(1, tabs.getTabCount());
		assertEquals(1, ((JTabbedPane) field(guru.routePlanner, "tabbedPane")).getTabCount());
	}

	@Test
	void obstaclesAreAddedEditedMovedAndDeletedAtTheirIndex() throws Exception {
		EditorPanel panel = highwayA1();

		// The three adds use each insert position: at the start, after row 0 and before row 1.
		// That gives the file order first, second, third.
		addObstacle(panel, "Add First", -1, "MOST", "first");
		addObstacle(panel, "Add after", 0, "NAD", "third");
		addObstacle(panel, "Add before", 1, "MOST", "second");
		assertEquals(List.of("first", "second", "third"), descriptions());

		select(panel, 0);
		click(panel, "Edit");
		describe("first edited", "???");
		lane(prompt().left, "L9", "3.5");
		click(prompt(), "Save");
		// DOWN on row 0 gives second, first edited, third; UP on row 2 then lifts third above
		// first edited.
		select(panel, 0);
		click(panel, "DOWN");
		select(panel, 2);
		click(panel, "UP");
		assertEquals(List.of("second", "third", "first edited"), descriptions());

		answer(true);
		select(panel, 1);
		click(panel, "Delete");
		assertEquals(List.of("second", "first edited"), descriptions());
		assertTrue(shown.contains("Delete complete."));

		// The record files hold the same obstacles, each at its index, and initialize reads them back.
		Highway highway = guru.highwaySystem.getHighway(0);
		// Each obstacle's index must equal its position, and its text must equal the record at
		// that position.
		List<String> expected = new ArrayList<>();
		for (int i = 0; i < highway.getObstacles(); i++) {
			assertEquals(i, highway.getObstacle(i).getIndex());
			expected.add(Tools.toText(highway.getObstacle(i)));
		}
		assertEquals(expected, records("A1.OBST"));
		// The edited left lane is L9 with height 3.5 and unset fields at -2.0. The km ??? and the
		// right lane's ??? separation both became -1.0, next to addObstacle's weights 10, 20, 30.
		assertEquals("MOST;-1.0;first edited;L9;-2.0;3.5;-2.0;-2.0;-2.0;R;-1.0;-2.0;10.0;20.0;30.0;0110", expected.get(1));
		// A fresh FileManager reads res/ again, so the order and the values come from the files
		// alone.
		Highway loaded = new FileManager().initialize().getHighway(0);
		assertEquals("second", loaded.getObstacle(0).getDescription());
		assertEquals(3.5, loaded.getObstacle(1).getLeft().getHeight());
		assertEquals(2, loaded.getObstacles());
	}

	@Test
	void branchesAreAddedEditedMovedAndDeletedAtTheirIndex() throws Exception {
		EditorPanel panel = highwayA1();
		click(panel, "Go to Branches");

		addBranch(panel, "Add First", -1, "in");
		addBranch(panel, "Add after", 0, "out");
		// DOWN on row 0 puts out before in, so Edit opens out and Delete on row 1 removes in.
		select(panel, 0);
		click(panel, "DOWN");
		select(panel, 0);
		click(panel, "Edit");
		// near a record's length: refused before the record is written
		describe("x".repeat(270), "7");
		// The refused save leaves the prompt open, so the next describe fills the same prompt.
		click(prompt(), "Save");
		assertEquals(List.of("The information provided is too long. Please shorten it."), shown);
		describe("out edited", "7");
		click(prompt(), "Save");
		answer(true);
		select(panel, 1);
		click(panel, "Delete");

		// The last field 01 matches the height box ticked and the weights box clear.
		assertEquals(List.of("VETVA;7.0;out edited;B;-2.0;4.0;-2.0;-2.0;-2.0;01"), records("A1.BRAN"));
		assertEquals("out edited", new FileManager().initialize().getHighway(0).getFirstBranch().getDescription());
		assertTrue(records("A1.OBST").isEmpty());
	}

	@Test
	void promptRefusesBadValuesAndStaysOpen() throws Exception {
		EditorPanel panel = highwayA1();
		answer("MOST");
		click(panel, "Add First");
		describe("bridge", "1");
		lane(prompt().right, "R", null);

		// Five saves follow, and each is refused with a message: height 4,5, weights 30, 20, 40, a
		// ??? among the weights, the km "km 5" and a 260-character description.
		lane(prompt().left, "L", "4,5");
		click(prompt(), "Save");
		lane(prompt().left, "L", null, "30", "20", "40", "3");
		click(prompt(), "Save");
		lane(prompt().left, "L", null, "10", "???", "5", "3");
		click(prompt(), "Save");
		lane(prompt().left, "L", null);
		describe("bridge", "km 5");
		click(prompt(), "Save");
		describe("x".repeat(260), "1");
		click(prompt(), "Save");

		assertEquals(5, shown.size());
		for (int i = 0; i < 3; i++)
			assertTrue(shown.get(i).startsWith("Please enter only valid values"), shown.get(i));
		assertTrue(shown.get(3).startsWith("Please enter a numeric value as the kilometer"));
		assertEquals("The information provided is too long. Please shorten it.", shown.get(4));
		// After every refusal the prompt stays open, and nothing reaches the record file or the
		// highway.
		assertTrue(prompt().isVisible());
		assertTrue(records("A1.OBST").isEmpty());
		assertEquals(0, guru.highwaySystem.getHighway(0).getObstacles());

		describe("bridge", "1");
		click(prompt(), "Save");
		assertFalse(prompt().isVisible());
		assertEquals(1, records("A1.OBST").size());
	}

	/** Starts on an empty map and creates the highway A1 in Edit Map. */
	private EditorPanel highwayA1() throws Exception {
		start();
		answer("A1");
		click(guru.editor, "Create a new Highway");
		return guru.highwaySystem.getHighway(0).getEditorPanel();
	}

	/** Adds an obstacle through the type question and the prompt, with the row selected first unless it is -1. */
	private void addObstacle(EditorPanel panel, String button, int row, String type, String description) throws Exception {
		if (row >= 0)
			select(panel, row);
		// The type is queued before the click because the button asks for it in a dialog.
		answer(type);
		click(panel, button);
		describe(description, "1");
		lane(prompt().left, "L", null);
		lane(prompt().right, "R", null, "10", "20", "30", "???");
		click(prompt(), "Save");
		assertFalse(prompt().isVisible());
	}

	private void addBranch(EditorPanel panel, String button, int row, String description) throws Exception {
		if (row >= 0)
			select(panel, row);
		click(panel, button);
		describe(description, "0.5");
		lane(prompt().single, "B", "4");
		click(prompt(), "Save");
	}

	private List<String> descriptions() throws Exception {
		List<String> descriptions = new ArrayList<>();
		for (String record : records("A1.OBST"))
			descriptions.add(record.split(";")[2]);
		return descriptions;
	}
}
