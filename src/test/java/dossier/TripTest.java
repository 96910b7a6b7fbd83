/*
 * Runs the trip path from Plan Route through trip setup, route planning, Process, Export PDF and
 * Done. Each route is added on a highway's planner tab by selecting the first and last rows and
 * the branches. The expected Process text lists lane and branch ids under NORMAL, EXCLUSIVE,
 * EXTRAORDINARY, UNKNOWN and CRASH. The last two tests use one-highway maps that isolate how axle
 * weights meet a lane's limits.
 */
package dossier;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTextArea;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

/** Jobs 7 to 11: trip setup, routes, Process, Export PDF and Done, and the assessment rules. */
class TripTest extends Driver {

	/**
	 * A1: obstacle 0 has a left height of 3 and a right height of 5; obstacle 1 has left weight
	 * limits 20, 40, 60 and a right height of ???. Branch B0 has a height of 5, B1 weight limits
	 * 10, 20, 25. B2 holds one obstacle.
	 */
	private void start2() throws Exception {
		start();
		map("300", "2", "A1", "4",
			"MOST;1;one;L0;-2;3;-2;-2;-2;R0;-2;5;-2;-2;-2;0101",
			"NAD;2;two;L1;-1;-2;20;40;60;R1;-2;-1;-2;-2;-2;1001",
			"VETVA;0;in;B0;-2;5;-2;-2;-2;01",
			"VETVA;3;out;B1;-1;-2;10;20;25;10",
			"B2", "1",
			"MOST;1;alone;L2;-2;-2;-2;-2;-2;R2;-2;-2;-2;-2;-2;0000");
		click(guru.getContentPane(), "Plan Route");
	}

	private Trip trip() throws Exception {
		return (Trip) field(guru, "trip");
	}

	@Test
	void tripSetupStoresTheVehicleAndOpensTheRoutePlanner() throws Exception {
		start2();
		// 2 x 8 expands into two axles, and the weights sum to 32. The four gaps sum to 10 m, and
		// five axles need four gaps.
		trip("ACME", "2026-12-18", "4 + 3 + 2 x 8 + 9", "1 + 2 + 3 + 4", "32", "10", "4.2");

		assertSame(guru.routePlanner, guru.getContentPane());
		assertArrayEquals(new double[] {4, 3, 8, 8, 9}, trip().getWeight());
		assertArrayEquals(new double[] {1, 2, 3, 4}, trip().getSeparation());
		assertEquals(4.2, trip().getHeight());
		assertEquals("ACME", trip().getCompany());
	}

	@Test
	void tripSetupRefusesWhatDoesNotAddUpAndCancelClears() throws Exception {
		start2();
		// Each setup breaks one rule in turn: weights 4 + 3 against 8, gaps 1 + 1 against a length
		// of 3, two gaps for two axles, and a height that is not a number. Each time the screen
		// stays on the setup.
		trip("ACME", "today", "4 + 3", "2", "8", "2", "4");
		trip("ACME", "today", "4 + 4", "1 + 1", "8", "3", "4");
		trip("ACME", "today", "4 + 4", "1 + 1", "8", "2", "4");
		trip("ACME", "today", "4 + 4", "2", "8", "2", "high");
		assertEquals(4, shown.size());
		assertEquals("The values entered for the weight separation and total weight do not match.", shown.get(0));
		assertEquals("The values entered for the axle separation and total length do not match.", shown.get(1));
		assertTrue(shown.get(2).contains("must corespond to the amount of axles"));
		assertTrue(shown.get(3).startsWith("Invalid values"));
		assertInstanceOf(TripSetup.class, guru.getContentPane());

		// A no to the Cancel confirm keeps the setup; a yes returns to the menu and clears the
		// fields.
		answer(false);
		click(guru.getContentPane(), "Cancel");
		assertInstanceOf(TripSetup.class, guru.getContentPane());
		answer(true);
		click(guru.getContentPane(), "Cancel");
		assertInstanceOf(MainMenu.class, guru.getContentPane());
		assertEquals("", ((javax.swing.JTextField) field(field(guru, "tripSetup"), "companyName")).getText());
	}

	@Test
	void routesAreAddedListedAndDeleted() throws Exception {
		start2();
		trip("ACME", "today", "10 + 12 + 8", "3 + 5", "30", "8", "4");
		// Rows 0 to 1 on A1 go up with entry B0 and exit B1. On B2 the first and last rows are the
		// same, so the direction is asked and answered down.
		route(0, 0, 1, 0, 1);
		answer("Down the Highway");
		route(1, 0, 0, -1, -1);

		JList<?> list = (JList<?>) field(guru.routePlanner, "routes");
		assertEquals(2, list.getModel().getSize());
		assertEquals("A1 -- From:R0 To:L1", list.getModel().getElementAt(0));
		Route up = trip().getRoute(0), down = trip().getRoute(1);
		assertTrue(up.getDirection());
		assertEquals("B1", up.getExit().getRestriction().getId());
		assertTrue(up.isUseEntryBranch() && up.isUseExitBranch());
		assertFalse(down.getDirection());
		assertFalse(down.isUseEntryBranch());

		// Deleting list row 0 removes the first route, and the second moves to index 0.
		edt(() -> list.setSelectedIndex(0));
		click(guru.routePlanner, "Delete");
		assertEquals(1, trip().getRoutes());
		assertSame(down, trip().getRoute(0));
		assertEquals(1, list.getModel().getSize());
	}

	@Test
	void processAssessesBranchesAndTheLanesOfEachDirection() throws Exception {
		start2();
		trip("ACME", "2026-12-18", "10 + 12 + 8", "3 + 5", "30", "8", "4");
		// Going up assesses B0 and the right lanes R0 and R1; going down assesses L0, L1 and B1.
		// Height 5 passes a 4 m vehicle and height 3 does not, while R1's ??? height is unknown.
		// 30 tonnes sits between L1's 20 and 40, and above B1's 25.
		route(0, 0, 1, 0, -1);
		route(0, 1, 0, -1, 1);
		click(guru.routePlanner, "Process");

		assertInstanceOf(OutputScreen.class, guru.getContentPane());
		assertEquals("NORMAL : \nB0, R0, \n\nEXCLUSIVE : \nL1, \n\nEXTRAORDINARY : \n\n\nUNKNOWN : \nR1, \n\nCRASH : L0, B1, ",
			find(guru.getContentPane(), JTextArea.class, a -> true).getText());
	}

	@Test
	void exportPdfWritesTheReportIntoTheChosenDirectory() throws Exception {
		start2();
		// The ampersand in the company name must come through to the PDF text.
		trip("ACME & Heavy", "2026-12-18", "10 + 12 + 8", "3 + 5", "30", "8", "4");
		route(0, 0, 1, 0, -1);
		click(guru.routePlanner, "Process");
		answer(out.toFile());
		click(guru.getContentPane(), "Export PDF");

		assertEquals(List.of("Export complete\n\nFile saved to: " + out), shown);
		String text;
		try (PDDocument pdf = PDDocument.load(new File(out.toFile(), "Report.pdf"))) {
			// Whitespace runs collapse to one space, so line breaks in the PDF do not matter to
			// the checks.
			text = new PDFTextStripper().getText(pdf).replaceAll("\\s+", " ");
		}
		assertTrue(text.contains("ACME & Heavy"), text);
		assertTrue(text.contains("2026-12-18"), text);
		assertTrue(text.contains("NORMAL B0, R0, EXCLUSIVE EXTRAORDINARY UNKNOWN R1,"), text);
	}

	@Test
	void doneClearsTheTripItsRoutesAndTheSetup() throws Exception {
		start2();
		trip("ACME", "today", "10 + 12 + 8", "3 + 5", "30", "8", "4");
		route(0, 0, 1, -1, -1);
		click(guru.routePlanner, "Process");
		// Done asks for confirmation, and the yes clears the routes, the company, the list and the
		// setup fields.
		answer(true);
		click(guru.getContentPane(), "Done (Back to Main Menu)");

		assertInstanceOf(MainMenu.class, guru.getContentPane());
		assertEquals(0, trip().getRoutes());
		assertEquals("", trip().getCompany());
		assertEquals(0, ((JList<?>) field(guru.routePlanner, "routes")).getModel().getSize());
		assertEquals("", ((javax.swing.JTextField) field(field(guru, "tripSetup"), "height")).getText());
	}

	/**
	 * The right lanes of one highway, passed going up by a vehicle of axles 10, 12 and 8 tonnes with
	 * gaps of 3 and 5 metres (30 tonnes in all) and a height of 4 metres.
	 */
	@Test
	void assessmentWeighsTheHeaviestAxleRunAndTriesTheLimitsInOrder() throws Exception {
		start();
		map("300", "1", "W", "8",
			// axles within 4 m weigh 22 at most: over 15 and under 25, where the whole 30 is not
			"MOST;1;a;La;-2;-2;-2;-2;-2;WIN;4;-2;15;25;35;0010",
			"MOST;2;b;Lb;-2;-2;-2;-2;-2;NORM;-1;-2;40;50;60;0010",
			// an unknown exclusive limit is passed over
			"MOST;3;c;Lc;-2;-2;-2;-2;-2;EXTRA;-1;-2;20;-1;60;0010",
			"MOST;4;d;Ld;-2;-2;-2;-2;-2;UNK;-1;-2;10;20;-1;0010",
			"MOST;5;e;Le;-2;-2;-2;-2;-2;HEAVY;-1;-2;10;20;25;0010",
			// a height limit equal to the vehicle's is a crash
			"MOST;6;f;Lf;-2;-2;-2;-2;-2;LOW;-2;4;-2;-2;-2;0001",
			"MOST;7;g;Lg;-2;-2;-2;-2;-2;;-1;-1;40;50;60;0011",
			// a crash outweighs an unknown height
			"MOST;8;h;Lh;-2;-2;-2;-2;-2;BOTH;-1;-1;10;20;25;0011");
		click(guru.getContentPane(), "Plan Route");
		trip("ACME", "today", "10 + 12 + 8", "3 + 5", "30", "8", "4");
		// WIN weighs 22 and NORM 30 under 40. EXTRA is over 20 with its exclusive limit unknown.
		// UNK is over 20 with the next limit unknown. HEAVY is over 25, and LOW's limit equals the
		// height. The empty id shows as Unknown ID because its height is unknown.
		route(0, 0, 7, -1, -1);
		click(guru.routePlanner, "Process");

		assertEquals("NORMAL : \nNORM, \n\nEXCLUSIVE : \nWIN, \n\nEXTRAORDINARY : \nEXTRA, \n\nUNKNOWN : \nUNK, Unknown ID, \n\nCRASH : HEAVY, LOW, BOTH, ",
			find(guru.getContentPane(), JTextArea.class, a -> true).getText());
	}

	/** A heaviest first axle, further from the next axle than the lane's separation, is weighed alone. */
	@Test
	void assessmentWeighsTheFirstAxleAlone() throws Exception {
		start();
		map("300", "1", "W", "1", "MOST;1;a;La;-2;-2;-2;-2;-2;FIRST;4;-2;15;25;35;0010");
		click(guru.getContentPane(), "Plan Route");
		// The 20-tonne first axle is 6 m from the next, beyond the lane's 4 m, so it is weighed
		// alone. 20 lies between 15 and 25, giving EXCLUSIVE. A one-row route asks for the
		// direction.
		trip("ACME", "today", "20 + 5 + 5", "6 + 1", "30", "7", "4");
		answer("Up the Highway");
		route(0, 0, 0, -1, -1);
		click(guru.routePlanner, "Process");

		assertEquals("NORMAL : \n\n\nEXCLUSIVE : \nFIRST, \n\nEXTRAORDINARY : \n\n\nUNKNOWN : \n\n\nCRASH : ",
			find(guru.getContentPane(), JTextArea.class, a -> true).getText());
	}
}
