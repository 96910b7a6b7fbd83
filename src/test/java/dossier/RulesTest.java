/*
 * Calls Tools, DirectAccessFile and LinkedList directly, without the screens. Covered are axle
 * field parsing, the conversion between obstacles or branches and their semicolon record text,
 * fixed-length records with insert and delete, and a linked list checked in both directions.
 */
package dossier;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: the axle fields, the record text, the record file and the list. */
class RulesTest extends Driver {

	@Test
	void toFieldRepeatsWithXAndChecksTheTotal() {
		// 2 x 8 expands to two axles of 8, and 4+3+8+8+9 = 32 must equal the total given. Against
		// 8, 4 + 3 gives null, and a word throws.
		assertArrayEquals(new double[] {4, 3, 8, 8, 9}, Tools.toField("4 + 3 + 2 x 8 + 9", 32));
		assertArrayEquals(new double[] {2.5}, Tools.toField("2.5", 2.5));
		assertNull(Tools.toField("4 + 3", 8));
		assertThrows(NumberFormatException.class, () -> Tools.toField("4 + three", 7));
	}

	@Test
	void recordTextRoundTripsAndBadLinesGiveNull() throws Exception {
		Obstacle obstacle = new Obstacle(3, "NAD", 12.5, "Bridge", new Restriction("L1", -2, 4.5, -2, -2, -2, false, true),
			new Restriction("R1", -1, -2, 40, -1, 60, true, false));
		String text = Tools.toText(obstacle);
		// The last field writes each lane's two booleans as 0 or 1, left lane first.
		assertEquals("NAD;12.5;Bridge;L1;-2.0;4.5;-2.0;-2.0;-2.0;R1;-1.0;-2.0;40.0;-1.0;60.0;0110", text);
		Obstacle back = Tools.parseObstacle(text, 3);
		assertEquals(text, Tools.toText(back));
		assertEquals(3, back.getIndex());

		// Here ??? reads back as -1.0, and whole numbers print with .0.
		Branch branch = Tools.parseBranch("VETVA;0.5;Ramp;B1;???;5;???;-2;-2;11", 0);
		assertEquals("VETVA;0.5;Ramp;B1;-1.0;5.0;-1.0;-2.0;-2.0;11", Tools.toText(branch));
		assertEquals("VETVA", Tools.getType(Tools.toText(branch)));

		// A short line, a non-number, an extra field or null each give null instead of throwing.
		assertNull(Tools.parseObstacle("MOST;1;short", 0));
		assertNull(Tools.parseObstacle(text.replace("12.5", "???"), 0));
		assertNull(Tools.parseBranch("VETVA;0.5;Ramp;B1;-1;5;-1;-2;-2;11;extra", 0));
		assertNull(Tools.parseBranch(null, 0));
	}

	@Test
	void directAccessFileInsertsDeletesAndRefusesTooLongRecords() throws Exception {
		DirectAccessFile file = new DirectAccessFile();
		file.openFile("T.OBST", 10);
		file.append("a");
		file.append("c");
		// Inserting at 1 pushes c down; inserting at 0 pushes every record down.
		file.insert("b", 1);
		file.insert("first", 0);
		assertEquals(List.of("first", "a", "b", "c"), read(file));
		// delete(1) removes a and leaves first, b, c, so delete(2) removes c.
		file.delete(1);
		file.delete(2);
		assertEquals(List.of("first", "b"), read(file));
		// 8 bytes and the 2-byte length fill the record; 9 do not fit
		file.writeTo("12345678", 1);
		assertThrows(Exception.class, () -> file.writeTo("123456789", 0));
		assertEquals(List.of("first", "12345678"), read(file));
		file.close();
	}

	private static List<String> read(DirectAccessFile file) throws Exception {
		String[] records = new String[(int) file.getRecordNumber()];
		for (int k = 0; k < records.length; k++)
			records[k] = file.read(k);
		return List.of(records);
	}

	@Test
	void linkedListKeepsBothDirectionsOnAddToPosAndDelete() {
		LinkedList list = new LinkedList();
		Node a = new Node(), b = new Node(), c = new Node(), d = new Node();
		// Position 5 is past the end of a one-node list, and d still ends up last.
		list.addToPos(b, 0);
		list.addToPos(d, 5);
		list.addToPos(a, 0);
		list.addToPos(c, 2);
		assertOrder(list, a, b, c, d);

		list.delete(a);
		list.delete(d);
		list.delete(b);
		assertOrder(list, c);
		list.delete(c);
		assertOrder(list);
		assertNull(list.getNode(0));
	}

	private static void assertOrder(LinkedList list, Node... nodes) {
		assertEquals(nodes.length, list.getAmount());
		// Walking from both ends at once checks that the next and previous links agree with
		// getNode.
		Node forward = list.getFirst(), backward = list.getLast();
		for (int i = 0; i < nodes.length; i++) {
			assertSame(nodes[i], forward);
			assertSame(nodes[nodes.length - 1 - i], backward);
			assertSame(nodes[i], list.getNode(i));
			forward = forward.getNext();
			backward = backward.getPrevious();
		}
		assertNull(forward);
		assertNull(backward);
	}
}
