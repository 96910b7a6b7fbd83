package dossier;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base of the tests: a scratch res/ in the folder the tests run in (target/test-run, see pom.xml),
 * the program started as Guru.main starts it, and its dialogs answered from a queue, so that no
 * test waits on a modal dialog.
 */
public abstract class Driver {
	/** Answers for the next dialogs: a String for an input or a selection, a Boolean for a confirm, a File for a chooser. */
	static final Deque<Object> answers = new ConcurrentLinkedDeque<>();
	/** The text of every message shown, in order. */
	static final List<String> shown = Collections.synchronizedList(new ArrayList<>());
	private static final Map<Window, Boolean> answered = Collections.synchronizedMap(new WeakHashMap<>());

	static {
		Thread watcher = new Thread(Driver::watch, "dialog watcher");
		watcher.setDaemon(true);
		watcher.start();
	}

	Guru guru;
	final Path out = Paths.get("out").toAbsolutePath();

	@BeforeEach
	void scratch() throws Exception {
		Path here = Paths.get("").toAbsolutePath();
		assertTrue(here.endsWith("test-run"), "the tests must run in target/test-run, not beside the tracked res/");
		for (Path p : new Path[] {Paths.get("res"), out})
			if (Files.exists(p))
				try (Stream<Path> walk = Files.walk(p)) {
					walk.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
				}
		Files.createDirectories(Paths.get("res/FileData"));
		Files.createDirectories(out);
		Path tracked = here.resolve("../../res").normalize();
		Files.copy(tracked.resolve("FileData/loader.txt"), Paths.get("res/FileData/loader.txt"));
		Files.copy(tracked.resolve("aboutProgram.jpg"), Paths.get("res/aboutProgram.jpg"));
		Files.writeString(Paths.get("res/HIGHWAYS.BASE"), "300\n0\n");
		answers.clear();
		shown.clear();
	}

	@AfterEach
	void close() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		assertTrue(answers.isEmpty(), "unused answers: " + answers);
	}

	/** Starts the program as Guru.main does. */
	Guru start() throws Exception {
		edt(() -> guru = new Guru());
		return guru;
	}

	/** Loads a map from the lines of a backup file, as Management's Load Backup does, into res/ and onto the screens. */
	void map(String... lines) throws Exception {
		Path file = out.resolve("map.BACKUP");
		Files.write(file, List.of(lines));
		edt(() -> {
			try {
				guru.highwaySystem = guru.fileManager.loadBackup(file.toString());
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			guru.editor.createPanels();
			guru.routePlanner.createPanels();
		});
	}

	static void answer(Object... next) {
		Collections.addAll(answers, next);
	}

	interface Action {
		void run() throws Exception;
	}

	static void edt(Action action) throws Exception {
		Exception[] thrown = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				action.run();
			} catch (Exception ex) {
				thrown[0] = ex;
			}
		});
		if (thrown[0] != null)
			throw thrown[0];
	}

	/** Clicks the button with this text inside the container, as a user would. */
	static void click(Container in, String text) throws Exception {
		AbstractButton button = find(in, AbstractButton.class, b -> text.equals(b.getText()));
		if (button == null)
			fail("no button " + text);
		edt(button::doClick);
	}

	/** The table of the visible scroller inside the container. */
	static JTable table(Container in) {
		JScrollPane scroller = find(in, JScrollPane.class, s -> s.isVisible() && s.getViewport().getView() instanceof JTable);
		return (JTable) scroller.getViewport().getView();
	}

	static void select(Container in, int row) throws Exception {
		JTable table = table(in);
		edt(() -> table.setRowSelectionInterval(row, row));
	}

	@SuppressWarnings("unchecked")
	static <T> T find(Container in, Class<T> type, Predicate<T> test) {
		for (Component c : in.getComponents()) {
			if (type.isInstance(c) && test.test((T) c))
				return (T) c;
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static Object field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException ex) {
				// look in the superclass
			}
		throw new NoSuchFieldException(name);
	}

	static void type(Object owner, String name, String text) throws Exception {
		JTextField field = (JTextField) field(owner, name);
		edt(() -> field.setText(text));
	}

	Prompt prompt() throws Exception {
		return (Prompt) field(guru.editor, "prompt");
	}

	/** Fills one lane of the prompt; a null height or null weights leave that box clear. */
	static void lane(PromptPanel panel, String id, String height, String... weightsAndSeparation) throws Exception {
		type(panel, "id", id);
		JCheckBox heights = (JCheckBox) field(panel, "cHeight"), weights = (JCheckBox) field(panel, "cWeight");
		edt(() -> {
			heights.setSelected(height != null);
			weights.setSelected(weightsAndSeparation.length > 0);
		});
		if (height != null)
			type(panel, "height", height);
		String[] names = {"w1", "w2", "w3", "separation"};
		for (int i = 0; i < weightsAndSeparation.length; i++)
			type(panel, names[i], weightsAndSeparation[i]);
	}

	void describe(String description, String km) throws Exception {
		type(prompt(), "description", description);
		type(prompt(), "km", km);
	}

	/** Fills the trip setup and presses Next. */
	void trip(String company, String date, String weights, String gaps, String totalWeight, String totalLength, String height) throws Exception {
		Object setup = field(guru, "tripSetup");
		type(setup, "companyName", company);
		type(setup, "dateOfTransport", date);
		type(setup, "weightSeparation", weights);
		type(setup, "axleSeparation", gaps);
		type(setup, "totalWeight", totalWeight);
		type(setup, "totalLength", totalLength);
		type(setup, "height", height);
		click((Container) setup, "Next");
	}

	/** Adds a route on a highway's route planner tab; a branch index of -1 leaves that branch unused. */
	void route(int highway, int first, int last, int entry, int exit) throws Exception {
		RoutePlannerPanel panel = guru.highwaySystem.getHighway(highway).getRoutePlannerPanel();
		select(panel, first);
		click(panel, "Set First");
		select(panel, last);
		click(panel, "Set Last");
		use(panel, "useEntryBranch", "entryBranches", entry);
		use(panel, "useExitBranch", "exitBranches", exit);
		click(panel, "Add to trip Plan");
	}

	/** Ticks or clears a branch's box as a user would, then picks the branch. The box keeps its state from the route before. */
	private static void use(RoutePlannerPanel panel, String box, String combo, int branch) throws Exception {
		JCheckBox use = (JCheckBox) field(panel, box);
		if (use.isSelected() != branch >= 0)
			edt(use::doClick);
		JComboBox<?> branches = (JComboBox<?>) field(panel, combo);
		if (branch >= 0)
			edt(() -> branches.setSelectedIndex(branch));
	}

	static String read(String path) throws Exception {
		return Files.readString(Paths.get(path)).replace("\r\n", "\n");
	}

	/** The records of a res/ record file, read through the program's DirectAccessFile. */
	static List<String> records(String fileName) throws Exception {
		DirectAccessFile file = new DirectAccessFile();
		file.openFile(fileName, FileManager.recordLength);
		List<String> records = new ArrayList<>();
		for (long k = 0; k < file.getRecordNumber(); k++)
			records.add(file.read(k));
		file.close();
		return records;
	}

	private static void watch() {
		while (true) {
			try {
				Thread.sleep(20);
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && answered.put(w, true) == null)
						SwingUtilities.invokeAndWait(() -> answer((JDialog) w));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private static void answer(JDialog dialog) {
		JOptionPane pane = find(dialog.getContentPane(), JOptionPane.class, p -> true);
		if (pane != null) {
			if (pane.getWantsInput()) {
				Object next = answers.poll();
				if (next != null)
					pane.setInputValue(next);
				pane.setValue(next != null ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION);
			} else if (pane.getOptionType() == JOptionPane.YES_NO_OPTION)
				pane.setValue(Boolean.TRUE.equals(answers.poll()) ? JOptionPane.YES_OPTION : JOptionPane.NO_OPTION);
			else {
				shown.add(String.valueOf(pane.getMessage()));
				pane.setValue(JOptionPane.OK_OPTION);
			}
			return;
		}
		JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class, c -> true);
		if (chooser != null) {
			Object next = answers.poll();
			if (next instanceof File) {
				chooser.setSelectedFile((File) next);
				chooser.approveSelection();
			} else
				chooser.cancelSelection();
		}
	}
}
