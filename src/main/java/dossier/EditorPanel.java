/*
 * Shows one highway's obstacles and branches as two Swing tables at the same bounds, with only one
 * visible at a time, and passes button clicks to the Editor it was given. The constructor builds
 * the label, the buttons and placeholder tables. updatePanels then walks the highway's obstacle
 * and branch chains and rebuilds both tables. validateScreen and validateButtons keep the visible
 * table, the labels and the enabled buttons in line with obstacleMode and the shown table's row
 * count. actionPerformed turns a click plus the selected row into a position or an element for the
 * Editor.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Editor screen for one highway. Obstacles and branches each get a table in the same spot, and
 * obstacleMode decides which one is shown and which list the buttons act on.
 */
public class EditorPanel extends JPanel implements ActionListener
    {
        /**
         * All buttons are given this panel, and actionPerformed tells them apart by comparing the
         * event source with these fields.
         */
        private MyButton switcher, addBefore, addAfter, edit, delete, addFirst, moveUp, moveDown;
        private MyLabel title;
        private JScrollPane obstacleScroller, branchScroller;
        /**
         * Both tables are replaced by fresh MyTable instances on every updatePanels call, so the
         * selection reads in actionPerformed go to whichever instance the field holds at that
         * moment.
         */
        private MyTable branchTable, obstacleTable;
        /**
         * Row i of each table is built from position i of the highway's obstacle or branch chain,
         * which is why highway.getObstacle(row) and getBranch(row) can map a selected row back to
         * its element.
         */
        private Highway highway;
        private Editor parent;
        private boolean obstacleMode;
        
        public EditorPanel(Highway highway, Editor parent)
            {
                // Absolute positioning is used. The scrollers cover x 20 to 540 and the button
                // column covers x 550 to 720, with UP and DOWN splitting it as 550 to 630 and 640
                // to 720, so any size change here must keep these ranges from overlapping.
                setLayout(null);
                this.highway = highway;
                highway.setEditorPanel(this);
                this.parent = parent;
                obstacleMode = true;
                
                title = new MyLabel("<html><h1>OBSTACLES</h1></html>", 550, 20, 170, 50);
                add(title);
                
                switcher = new MyButton("Go to Branches", 550, 90, 170, 40, this);
                add(switcher);    
                moveUp = new MyButton("UP", 550, 170, 80, 30, this);
                add(moveUp);
                moveDown = new MyButton("DOWN", 640, 170, 80, 30, this);
                add(moveDown); 
                addBefore = new MyButton("Add before", 550, 210, 170, 30, this);
                add(addBefore);
                addAfter = new MyButton("Add after", 550, 250, 170, 30, this);
                add(addAfter);
                edit = new MyButton("Edit", 550, 290, 170, 30, this);
                add(edit);
                delete = new MyButton("Delete", 550, 330, 170, 30, this);
                add(delete);
                addFirst = new MyButton("Add First", 550, 370, 170, 30, this);
                add(addFirst);
                
                // These placeholders are never added to the panel. They give updatePanels non-null
                // objects to hide on its first call, and give actionPerformed tables to query
                // before any rebuild.
                obstacleScroller = new JScrollPane();
                obstacleTable = new MyTable();
                branchScroller = new JScrollPane();
                branchTable = new MyTable();
            }
            
        /**
         * Rebuilds both tables from the highway's current chains. The cells hold strings built
         * here, so the tables show a change to the highway only after this runs again.
         */
        public void updatePanels()
            {
                // The row count comes from getObstacles(), while the loop walks the chain until
                // null. The two must agree, because every node the loop visits needs a row in
                // data.
                Object[][] data = new Object[highway.getObstacles()][3];
                Object[] columns = {"Description", "Left Lane", "Right Lane"};    
                
                Obstacle temp = highway.getFirstObstacle();
                int loop = 0;
                while (temp != null)
                    {
                         // Each cell is an HTML fragment, so the type, description, formatted
                         // kilometer and index appear on separate lines, followed by blank lines
                         // from the trailing breaks.
                         data[loop][0] =
                        "<html>" +
                        temp.getType() +
                        "<br>" +
                        temp.getDescription() +
                        "<br>Kilometer: " +
                        Tools.toDisplayText(temp.getKm()) +
                        "<br>" +
                        "Index: " +
                        temp.getIndex() +
                        "<br><br><br><html>"
                        ;
                        
                        // Each lane's own toHTMLString fills its cell, giving a separate
                        // restriction column for each direction of travel.
                        data[loop][1] = temp.getLeft().toHTMLString();
                        data[loop][2] = temp.getRight().toHTMLString();
                        
                        // The next node is cast to Obstacle, so the obstacle chain must hold only
                        // Obstacle nodes.
                        temp = (Obstacle) temp.getNext();
                        loop++;
                    }
                
                // The previous scroller and table are hidden before the fields are overwritten.
                // After this point the fields no longer reach them.
                obstacleScroller.setVisible(false);
                obstacleTable.setVisible(false);
                
                obstacleTable = new MyTable(data, columns);
                // With auto-resize off, the preferred widths below are used as given. 260 + 120 +
                // 120 = 500 pixels, which is 20 pixels narrower than the 520-pixel scroller.
                obstacleTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                obstacleTable.getColumnModel().getColumn(0).setPreferredWidth(260);
                obstacleTable.getColumnModel().getColumn(1).setPreferredWidth(120);
                obstacleTable.getColumnModel().getColumn(2).setPreferredWidth(120);
                // Every row is 100 pixels tall whatever its content. Text that needs more lines is
                // cut off rather than growing the row.
                obstacleTable.setRowHeight(100);
                // With single selection, getSelectedRow in actionPerformed names the one element
                // an action applies to.
                obstacleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                obstacleScroller = new JScrollPane(obstacleTable);
                obstacleScroller.setBounds(20, 20, 520, 400);
                add(obstacleScroller);
                
                
                // data is reused for the branch rows, this time with two columns.
                data = new Object[highway.getBranches()][2];
                Object[] branchColumns = {"Description", "Limitations"};
                
                Branch tempBranch = highway.getFirstBranch();
                loop = 0;
                while (tempBranch != null)
                    {
                        data[loop][0] =
                        "<html>" +
                        tempBranch.getDescription() +
                        "<br>Kilometer: " +
                        Tools.toDisplayText(tempBranch.getKm()) +
                        "<br>Index: " +
                        tempBranch.getIndex() +
                        "<br><br><br><br><html>"
                            ;
                        
                        // A branch has a single restriction rather than a left and right pair.
                        data[loop][1] = tempBranch.getRestriction().toHTMLString();
                        
                        // The same rule applies here: the branch chain must hold only Branch nodes
                        // for this cast.
                        tempBranch = (Branch) tempBranch.getNext();
                        loop++;
                    }
                
                
                branchScroller.setVisible(false);
                branchTable.setVisible(false);
                
                branchTable = new MyTable(data, branchColumns);
                branchTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                // 300 + 200 = 500 pixels, the same total width as the obstacle columns.
                branchTable.getColumnModel().getColumn(0).setPreferredWidth(300);
                branchTable.getColumnModel().getColumn(1).setPreferredWidth(200);
                branchTable.setRowHeight(100);
                branchTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                branchScroller = new JScrollPane(branchTable);
                branchScroller.setBounds(20, 20, 520, 400);
                add(branchScroller);
                
                // Newly added scrollers are visible by default, so visibility is reapplied here to
                // hide the one that does not match obstacleMode.
                validateScreen();
            }
            
        /**
         * Keeps the visible table, the title and the switcher label in step with obstacleMode.
         */
        private void validateScreen()
            {
                if (obstacleMode)
                    {
                        branchScroller.setVisible(false);
                        obstacleScroller.setVisible(true);
                        switcher.setText("Go to Branches");
                        title.setText("<html><h1>OBSTACLES</h1></html>");
                    }
                else
                    {
                        branchScroller.setVisible(true);
                        obstacleScroller.setVisible(false);
                        switcher.setText("Go to Obstacles");
                        title.setText("<html><h1>BRANCHES</h1></html>");
                    }
                    
                validateButtons();
            }
            
        /**
         * When the shown table is empty, only Add First is enabled, since every other button works
         * relative to a selected row. When it is not empty, Add First is disabled, and new entries
         * are placed next to a selection through Add before or Add after.
         */
        private void validateButtons()
            {
                if (obstacleMode)
                    {
                        if (obstacleTable.getRowCount() == 0)
                            {
                                addFirst.setEnabled(true);
                                addBefore.setEnabled(false);
                                addAfter.setEnabled(false);
                                moveDown.setEnabled(false);
                                moveUp.setEnabled(false);
                                edit.setEnabled(false);
                                delete.setEnabled(false);
                            }
                        else
                            {
                                addFirst.setEnabled(false);
                                addBefore.setEnabled(true);
                                addAfter.setEnabled(true);
                                moveDown.setEnabled(true);
                                moveUp.setEnabled(true);
                                edit.setEnabled(true);
                                delete.setEnabled(true);
                            }
                    }
                else
                    {
                        // The same rule applies in branch mode, using the branch table's row
                        // count.
                        if (branchTable.getRowCount() == 0)
                            {
                                addFirst.setEnabled(true);
                                addBefore.setEnabled(false);
                                addAfter.setEnabled(false);
                                moveDown.setEnabled(false);
                                moveUp.setEnabled(false);
                                edit.setEnabled(false);
                                delete.setEnabled(false);
                            }
                        else
                            {
                                addFirst.setEnabled(false);
                                addBefore.setEnabled(true);
                                addAfter.setEnabled(true);
                                moveDown.setEnabled(true);
                                moveUp.setEnabled(true);
                                edit.setEnabled(true);
                                delete.setEnabled(true);
                            }
                    }
            }
        
        /**
         * The switcher and Add First act without a selection. Every other action runs only inside
         * the selection check, so clicking it with nothing selected in the shown table does
         * nothing.
         */
        public void actionPerformed(ActionEvent e)
            {
                if (e.getSource() == switcher)
                    {
                        // Only visibility, the labels and the button states change here. Neither
                        // table is rebuilt.
                        obstacleMode = !obstacleMode;
                        validateScreen();
                    }
                    
                if (e.getSource() == addFirst)
                    {
                        // Position 0 is passed as the insert position. validateButtons enables Add
                        // First only when the shown table has no rows.
                        if (obstacleMode)
                            parent.addObstacle(highway, 0);
                        else
                            parent.addBranch(highway, 0);
                    }
                    
                // && binds tighter than ||, so this reads as an obstacle selected in obstacle
                // obstacleMode, or a branch selected in branch mode.
                if (obstacleTable.getSelectedRow() != -1 && obstacleMode || branchTable.getSelectedRow() != -1 && !obstacleMode)
                    {
                        // Edit and Delete pass the element looked up by the selected row, while
                        // the add buttons pass a row number.
                        if (e.getSource() == edit)
                            {
                                if (obstacleMode)
                                    parent.edit(highway, 
                                    highway.getObstacle(obstacleTable.getSelectedRow()));
                                else
                                    parent.edit(highway, 
                                    highway.getBranch(branchTable.getSelectedRow()));
                            }
                            
                        if (e.getSource() == addBefore)
                            {
                                // Add before passes the selected row itself as the position. With
                                // row 2 selected it passes 2, and Add after passes 3.
                                if (obstacleMode)
                                    parent.addObstacle(highway, obstacleTable.getSelectedRow());
                                else
                                    parent.addBranch(highway, branchTable.getSelectedRow());
                            }
                            
                        if (e.getSource() == addAfter)
                            {
                                if (obstacleMode)
                                    parent.addObstacle(highway, obstacleTable.getSelectedRow() + 1);
                                else
                                    parent.addBranch(highway, branchTable.getSelectedRow() + 1);
                            }
                            
                        if (e.getSource() == delete)
                            {
                                if (obstacleMode)
                                    parent.deleteObstacle(highway, 
                                    highway.getObstacle(obstacleTable.getSelectedRow()));
                                else
                                    parent.deleteBranch(highway, 
                                    highway.getBranch(branchTable.getSelectedRow()));
                            }
                            
                        if (e.getSource() == moveUp)
                            {
                                if (obstacleMode)
                                    {
                                        // Row 0 has nothing above it, so only num > 0 is swapped.
                                        // For example, with row 3 selected, elements 2 and 3 are
                                        // swapped and the selection moves to row 2 to follow the
                                        // moved element.
                                        int num = obstacleTable.getSelectedRow();
                                        if (num > 0)
                                            {
                                                // The element above is passed first, followed by the
                                                // selected one.
                                                parent.swap(highway.getObstacle(num - 1), 
                                                highway.getObstacle(num), highway);
                                                obstacleTable.getSelectionModel().setSelectionInterval(num - 1, num - 1);
                                            }
                                        else
                                            Tools.error("Incorrect obstacle selected for this operation.", this);
                                    }
                                else
                                    {
                                        // The same rule applies to branches, using the branch
                                        // table's selection.
                                        int num = branchTable.getSelectedRow();
                                        if (num > 0)
                                        {
                                            parent.swap(highway.getBranch(num - 1), 
                                            highway.getBranch(num), highway);
                                            branchTable.getSelectionModel().setSelectionInterval(num - 1, num - 1);
                                        }
                                        else
                                            Tools.error("Incorrect obstacle selected for this operation.", this);
                                    }
                            }
                            
                        if (e.getSource() == moveDown)
                            {
                                if (obstacleMode)
                                    {
                                        int num = obstacleTable.getSelectedRow();
                                        // The last row, getObstacles() - 1, has nothing below it.
                                        // With 5 obstacles, rows 0 to 3 can move down; for
                                        // example, row 2 is swapped with row 3 and the selection
                                        // moves to row 3.
                                        if (num >= 0 && num < highway.getObstacles() - 1)
                                            {
                                                parent.swap(highway.getObstacle(num), 
                                                highway.getObstacle(num + 1), highway);
                                                
                                                obstacleTable.getSelectionModel().setSelectionInterval(num + 1, num + 1);
                                            }
                                        else
                                            Tools.error("Incorrect obstacle selected for this operation.", this);
                                    }
                                else
                                    {
                                        int num = branchTable.getSelectedRow();
                                        // The same bounds apply to branches, checked against
                                        // getBranches().
                                        if (num >= 0 && num < highway.getBranches() - 1)
                                            {
                                                parent.swap(highway.getBranch(num), 
                                                highway.getBranch(num + 1), highway);
                                                
                                                branchTable.getSelectionModel().setSelectionInterval(num + 1, num + 1);
                                            }
                                        else
                                            Tools.error("Incorrect obstacle selected for this operation.", this);
                                    }
                            }
                    }
            }
    }
