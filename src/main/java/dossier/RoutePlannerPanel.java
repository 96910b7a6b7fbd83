/*
 * Swing panel where the user picks the first and last obstacles a leg passes on one highway, and
 * optionally an entry and exit branch, then appends the leg to the trip plan. The constructor lays
 * out the fixed controls. updatePanel rebuilds the obstacle table and both branch combo boxes from
 * the highway; it must run before toRoute or the branch checkboxes are used, because the combo
 * boxes start null. actionPerformed stores the obstacle of the selected row for Set First and Set
 * Last. Add to trip Plan calls toRoute and passes the result to the RoutePlanner parent.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class RoutePlannerPanel extends BasePanel implements ActionListener {

    private MyButton setEntry;
    private MyButton setExit;
    private JCheckBox useEntryBranch;
    private JCheckBox useExitBranch;
    private JComboBox entryBranches;
    private JComboBox exitBranches;
    private MyButton saveRoute;
    private MyTextField entry;
    private MyTextField exit;
    private JScrollPane scroller;
    private MyTable obstacles;
    /**
     * Stay null until Set First or Set Last finds an obstacle; nullify clears them again.
     */
    private Obstacle startObstacle;
    private Obstacle endObstacle;
    private Highway highway;
    private RoutePlanner parent;

    public RoutePlannerPanel(Highway highway, RoutePlanner routePlanner) {
        super();
        this.highway = highway;
        parent = routePlanner;
        this.highway.setRoutePlannerPanel(this);
        
        add(new MyLabel("First Encoutered: ", 20, 20, 100, 20));
        entry = new MyTextField(130, 20, 200, 20);
        entry.setEditable(false);
        add(entry);
        setEntry = new MyButton("Set First", 340, 20, 100, 20, this);
        add(setEntry);
        useEntryBranch = new JCheckBox("Use entry Branch?");
        useEntryBranch.setBounds(20,45,130,20);
        useEntryBranch.addActionListener(this);
        useEntryBranch.setVisible(true);
        add(useEntryBranch);

        add(new MyLabel("Last Encoutered: ", 20, 110, 100, 20));
        exit = new MyTextField(130, 110, 200, 20);
        exit.setEditable(false);
        add(exit);
        setExit = new MyButton("Set Last", 340, 110, 100, 20, this);
        add(setExit);
        useExitBranch = new JCheckBox("Use exit Branch?");
        useExitBranch.setBounds(20,135,130,20);
        useExitBranch.addActionListener(this);
        useExitBranch.setVisible(true);
        add(useExitBranch);

        saveRoute = new MyButton("Add to trip Plan", 160, 450, 150, 20, this);
        add(saveRoute);

        // Empty placeholders, so updatePanel can hide and remove them on its first call without a
        // null check; the visible table is built there.
        obstacles = new MyTable();
        scroller = new JScrollPane();
        nullify();
    }

    /**
     * This method will try to make route from this panel
     */
    public Route toRoute() throws Exception {
        // Each failed check shows an error dialog and then throws a bare Exception, which
        // actionPerformed drops, so the dialog is the only feedback.
        if (startObstacle == null) {
            Tools.error("Please select a valid Entry Obstacle.", this);
            throw new Exception();
        }
        if (endObstacle == null) {
            Tools.error("Please select a valid Exit Obstacle.", this);
            throw new Exception();
        }
        // A branch is checked only when its checkbox is ticked; an unticked box accepts any combo
        // state.
        if (useEntryBranch.isSelected()) {
            if (entryBranches.getSelectedIndex() == -1) {
                Tools.error("Please select a valid Entry Branch" + "\n" + "or do not use one.", this);
                throw new Exception();
            }
        }
        if (useExitBranch.isSelected()) {
            if (exitBranches.getSelectedIndex() == -1) {
                Tools.error("Please select a valid Exit Branch" + "\n" + "or do not use one.", this);
                throw new Exception();
            }
        }
        boolean dir;
        // This compares references. When start and end are the same obstacle, the indexes cannot
        // give a direction, so the user picks one; cancelling returns null and aborts without
        // adding a route.
        if (startObstacle == endObstacle) {
            String selected = Tools.select(Tools.directions, "Up the Highway",
                    "There is only one obstacle on the highway that you will encounter." + '\n' +
                    "Please select the direction in which this route will be taken.");
            if (selected == null) {
                throw new Exception();
            }
            // Any choice other than "Up the Highway" gives false, meaning down.
            dir = selected.equals("Up the Highway");
        } else {
            // Example: start index 2 and end index 5 gives true (up); start 5 and end 2 gives
            // false (down).
            dir = startObstacle.getIndex() < endObstacle.getIndex();
        }
        // Both branches are fetched by combo index even when their checkbox is off, passing -1
        // when nothing is selected; the use flags are stored next to them.
        return new Route(highway, startObstacle, endObstacle,
                highway.getBranch(entryBranches.getSelectedIndex()),
                highway.getBranch(exitBranches.getSelectedIndex()),
                useEntryBranch.isSelected(), useExitBranch.isSelected(), dir);
    }

    /**
     * This method will update the all components of the panel.
     */
    public void updatePanel() {
        // Unticking both boxes matches the new combo boxes, which start disabled.
        useEntryBranch.setSelected(false);
        useExitBranch.setSelected(false);
        // The old combo boxes and scroll pane are removed before new ones are added, so repeated
        // calls do not stack components.
        if (entryBranches != null) remove(entryBranches);
        if (exitBranches != null) remove(exitBranches);
        if (scroller != null) remove(scroller);
        // obstacles
        Object[][] data = new Object[highway.getObstacles()][4];
        Object[] columns = new Object[] {"Type", "Left", "Right", "Description"};
        // One row per list node, walked through getNext; the array is sized by
        // highway.getObstacles(), so that count must equal the list length or the loop overflows
        // it.
        Obstacle temp = highway.getFirstObstacle();
        int loop = 0;
        while (temp != null) {
            // The cells are HTML, so the default label renderer shows them; the trailing breaks
            // add blank lines under the text.
            data[loop][0] = "<html>" + temp.getType() + "<br><br><br><html>";
            data[loop][1] = "<html>" + temp.getLeft().getId() + "<br><br><br><html>";
            data[loop][2] = "<html>" + temp.getRight().getId() + "<br><br><br><html>";
            data[loop][3] = "<html>" + temp.getDescription() + "<br><br><br><html>";
            temp = (Obstacle)temp.getNext();
            loop++;
        }
        scroller.setVisible(false);
        obstacles.setVisible(false);
        // A new table replaces the old one, so any previous selection is lost; row i matches list
        // position i, which Set First and Set Last rely on.
        obstacles = new MyTable(data, columns);
        obstacles.getColumnModel().getColumn(0).setPreferredWidth(50);
        obstacles.getColumnModel().getColumn(1).setPreferredWidth(70);
        obstacles.getColumnModel().getColumn(2).setPreferredWidth(70);
        obstacles.getColumnModel().getColumn(3).setPreferredWidth(262);
        // With auto-resize off, the preferred widths stay as set: 50+70+70+262 = 452 pixels,
        // inside the 470-pixel scroll pane.
        obstacles.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Single selection makes getSelectedRow name exactly one obstacle.
        obstacles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        obstacles.setRowHeight(60);
        scroller = new JScrollPane(obstacles);
        scroller.setBounds(20, 200, 470, 240);
        add(scroller);
        scroller.setVisible(true);
        obstacles.setVisible(true);

        // branches
        Object[] items = new Object[highway.getBranches()];
        // Each item reads restriction id, " - ", description; combo index i is branch i in the
        // list, the index toRoute passes to getBranch.
        Branch tempB = highway.getFirstBranch();
        int i = 0;
        while (tempB != null) {
            items[i] = tempB.getRestriction().getId() + " - " + tempB.getDescription();
            tempB = (Branch)tempB.getNext();
            i++;
        }
        // Both combo boxes share one items array and stay disabled until their checkbox is ticked.
        entryBranches = new JComboBox(items);
        entryBranches.setBounds(50,70,400,20);
        entryBranches.setEnabled(false);
        add(entryBranches);
        entryBranches.setVisible(true);
        exitBranches = new JComboBox(items);
        exitBranches.setBounds(50,160,400,20);
        exitBranches.setEnabled(false);
        add(exitBranches);
        exitBranches.setVisible(true);

        // Clears earlier obstacle choices, since they were picked from the table that was just
        // replaced.
        nullify();
        // Lays out the components added above so they appear.
        validate();
    }

    /**
     * Sources are compared by reference, and each check runs on its own.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == useEntryBranch) {
            entryBranches.setEnabled(useEntryBranch.isSelected());
        }
        if (e.getSource() == useExitBranch) {
            exitBranches.setEnabled(useExitBranch.isSelected());
        }
        if (e.getSource() == setEntry) {
            // With no row selected, getSelectedRow returns -1; a null result shows an error and
            // leaves startObstacle null.
            startObstacle = highway.getObstacle(obstacles.getSelectedRow());
            if (startObstacle == null) {
                Tools.error("Invalid obstacle selected", this);
            } else {
                // Shows the obstacle's type followed by the ids of its left and right
                // restrictions.
                entry.setText(startObstacle.getType() + " - " + startObstacle.getLeft().getId() + " - "
                        + startObstacle.getRight().getId());
            }
        }
        if (e.getSource() == setExit) {
            endObstacle = highway.getObstacle(obstacles.getSelectedRow());
            if (endObstacle == null) {
                Tools.error("Invalid obstacle selected", this);
            } else {
                exit.setText(endObstacle.getType() + " - " + endObstacle.getLeft().getId() + " - "
                        + endObstacle.getRight().getId());
            }
        }
        if (e.getSource() == saveRoute) {
            try {
                // toRoute has already shown a dialog, or the user cancelled, so the exception is
                // dropped and no route is added.
                parent.addRoute(toRoute());
            } catch (Exception e1) {
            }
        }
    }

    /**
     * This method will set all field to default values.
     */
    public void nullify() {
        // Leaves the checkboxes and combo boxes untouched; only the chosen obstacles and their
        // text are reset.
        entry.setText("");
        exit.setText("");
        startObstacle = null;
        endObstacle = null;
    }

}
