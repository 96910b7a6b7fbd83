/*
 * Tabbed editing screen for Guru's highway system, with one EditorPanel per highway and buttons to
 * create, delete or reorder highways and to return to the main menu. Obstacle and branch edits go
 * through one shared Prompt. edit, addObstacle and addBranch load it, record the target highway
 * and a mode, then hide the main window. exitPrompt later uses that mode to validate, save through
 * the FileManager and refresh the panels. Changes at the highway level rewrite the base file and
 * rebuild the tabs here and in the route planner.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class Editor extends BasePanel implements ActionListener
{
	private Guru guru;
	/**
	 * One prompt is reused for every obstacle and branch edit; each toPrompt call replaces what it
	 * holds.
	 */
	private Prompt prompt;
	private EditorPanel[] editorPanels;
	/**
	 * The pending edit's target highway and kind. They are set when the prompt opens and read by
	 * exitPrompt, so they only mean something between those two calls.
	 */
	private Highway highway;
	private EditTypes mode;
	private MyButton createHighway,deleteHighway,moveRight,moveLeft,mainMenu;
	private JTabbedPane tabbedPane;
	
	public Editor(Guru guru)
	{
		this.guru = guru;
		prompt = new Prompt(this);
		tabbedPane = new JTabbedPane();
		tabbedPane.setBounds(20, 60, 740, 480);
		add(tabbedPane);
		
		createHighway = new MyButton("Create a new Highway", 20, 20, 170, 30, this);
		add(createHighway);
		deleteHighway = new MyButton("Delete the Highway", 210, 20, 170, 30, this);
		add(deleteHighway);
		moveLeft = new MyButton("LEFT", 400, 20, 80, 30, this);
		add(moveLeft);
		moveRight = new MyButton("RIGHT", 490, 20, 80, 30, this);
		add(moveRight);
		mainMenu = new MyButton("Main Menu", 590, 20, 170, 30, this);
		add(mainMenu);
	}
	/**
	 * Rebuilds every tab from the current highway list. It runs after any change to which highways
	 * exist or to their order.
	 */
	public void createPanels()
	{
		tabbedPane.removeAll();
		// The array is sized from the highway count, so walking the list must produce exactly that
		// many highways.
		editorPanels = new EditorPanel[guru.highwaySystem.getHighways()];
		Highway temp = (Highway)guru.highwaySystem.getFirst();
		int loop = 0;
		while (temp != null)
		{
			editorPanels[loop] = new EditorPanel(temp, this);
			// Tabs are added in list order, which is what lets deleteHighway and the move buttons
			// pass a tab index straight to getHighway.
			tabbedPane.add(editorPanels[loop], temp.getName());
			
			temp = (Highway) temp.getNext();
			loop++;
		}
		updatePanels();
	}
	/**
	 * createPanels must have run first, because editorPanels stays null until then.
	 */
	public void updatePanels()
	{
		for (int i = 0; i < editorPanels.length; i++)
		{
			editorPanels[i].updatePanels();
		}
	}
	/**
	 * Asks for a name and appends a new highway to the list. A blank or taken name prompts again
	 * through recursion, and the method gives up once attempt reaches 20, so there are at most 21
	 * prompts. It returns false on cancel, after too many attempts, or when saving fails.
	 */
	public boolean addHighway(int attempt)
	{
		String name = Tools.userInput("Enter the name of the new Highway", "");
		
		if (name != null)
		{
			// The name is trimmed first, so a name of only spaces counts as blank, and the
			// free-name check sees the trimmed form.
			name = name.trim();
			if (!name.equals(""))
			{
				boolean nameCheck = guru.highwaySystem.isNameFree(name);
				if (nameCheck)
				{
					Highway newHighway = new Highway(name);
					guru.highwaySystem.addToEnd(newHighway);
					try
					{
						// Panels are rebuilt only after both file calls succeed, so this editor
						// and the route planner show the new highway together.
						guru.fileManager.updateBaseFile(guru.highwaySystem);
						guru.fileManager.nullify(newHighway.getName());
						createPanels();
						guru.routePlanner.createPanels();
						return true;
					}
					catch (Exception ex)
					{
						Tools.error("An error occured and the highway could not be saved.\n"+ex.toString(), this);
						return false;
					}
				}
				else
				{
					if (attempt < 20)
					{
						Tools.error("A highway with that name already exists. Enter a different name.", this);
						return addHighway(attempt+1);
					}
					else
					{
						Tools.error("To many failed attempts.", this);
						return false;
					}
				}
			}
			else
			{
				if (attempt < 20)
				{
					Tools.error("Please enter a highway name", this);
					return addHighway(attempt+1);
				}
				else
				{
					Tools.error("To many failed attempts.", this);
					return false;
				}
			}
		}
		// This is reached only when the input dialog returned null, meaning the user cancelled.
		return false;
	}
	private void deleteHighway()
	{
		if (Tools.confirm("Are you sure you wish to delete the selected highway?\nThis process cannot be undone!", this))
		{
			// The selected tab index is used as the list position. A null result skips the
			// deletion entirely.
			Highway highway = guru.highwaySystem.getHighway(tabbedPane.getSelectedIndex());
			if (highway != null)
			{
				try
				{
					// The highway leaves the in-memory list first. Then the base file is rewritten
					// from that list, and nullify gets the removed name.
					guru.highwaySystem.delete(highway);
					guru.fileManager.updateBaseFile(guru.highwaySystem);
					guru.fileManager.nullify(highway.getName());
				}
				catch (Exception ex)
				{
					Tools.error("An error has occured and the highway could not be deleted.\n\n"+ex.toString(), this);
				}
				// The panels are rebuilt even if a file call threw, so the screens reflect the
				// in-memory list.
				createPanels();
				guru.routePlanner.createPanels();
			}
		}
	}
	/**
	 * toPrompt runs before mode and highway are set. If it throws, the previous mode stays, and
	 * the main window is not hidden.
	 */
	public void edit(Highway highway, Obstacle obstacle)
	{
		try
		{
			prompt.toPrompt(obstacle);
			this.mode = EditTypes.EDIT_OBSTACLE;
			this.highway = highway;
			prompt.setVisible(true);
			guru.setVisible(false);
		}
		catch (Exception ex)
		{
			Tools.error("An error occured.\n\n"+ex.toString(), this);
		}
	}
	public void edit(Highway highway, Branch branch)
	{
		try
		{
			prompt.toPrompt(branch);
			this.mode = EditTypes.EDIT_BRANCH;
			this.highway = highway;
			prompt.setVisible(true);
			guru.setVisible(false);
		}
		catch (Exception ex)
		{
			Tools.error("An error occured.\n\n"+ex.toString(), this);
		}
	}
	/**
	 * Asks for an obstacle type and then opens the prompt on a new Obstacle for position index. A
	 * null choice from cancelling does nothing.
	 */
	public void addObstacle(Highway highway, int index)
	{
		try
		{
			String obstacleType = Tools.select(Tools.obstacleTypes, "MOST", "Choose the obstacle type");
			if (obstacleType != null)
			{
				prompt.toPrompt(new Obstacle(index, obstacleType, -1, "", new Restriction(), new Restriction()));
				this.highway = highway;
				this.mode = EditTypes.ADD_OBSTACLE_TO;
				prompt.setVisible(true);
				guru.setVisible(false);
			}
		}
		catch (Exception ex)
		{
			Tools.error("An error occured.\n\n"+ex.getMessage(), this);
		}
	}
	public void addBranch(Highway highway, int index)
	{
		try
		{
			// New branches always get the type VETVA, and exitPrompt sets the same type again when
			// saving.
			prompt.toPrompt(new Branch(index, "VETVA", -1, "", new Restriction()));
			this.highway = highway;
			this.mode = EditTypes.ADD_BRANCH_TO;
			prompt.setVisible(true);
			guru.setVisible(false);
		}
		catch (Exception e)
		{
			Tools.error("An error occured.\n\n"+e.getMessage(), this);
		}
	}
	/**
	 * The file record is removed before the object, so if the file call throws, the highway in
	 * memory is left unchanged.
	 */
	public void deleteObstacle(Highway highway, Obstacle obstacle)
	{
		if (Tools.confirm("Are you sure you wish to delete the selected thing?", this))
		{
			try
			{
				guru.fileManager.deleteObstacle(highway.getName(), obstacle.getIndex());
				highway.delete(obstacle);
				updatePanelsOf(highway);
				Tools.message("Delete complete.", this);
			}
			catch (Exception ex)
			{
				Tools.error("An error occured.\n\n"+ex.toString(), this);
			}
		}
	}
	/**
	 * Works the same way as deleteObstacle: the file record is removed first, then the branch,
	 * then the panels refresh.
	 */
	public void deleteBranch(Highway highway, Branch branch)
	{
		if (Tools.confirm("Are you sure you wish to delete the selected thing?", this))
		{
			try
			{
				guru.fileManager.deleteBranch(highway.getName(), branch.getIndex());
				highway.delete(branch);
				updatePanelsOf(highway);
				Tools.message("Delete complete.", this);
			}
			catch (Exception ex)
			{
				Tools.error("An error occured.\n\n"+ex.toString(), this);
			}
		}
	}
	/**
	 * Called from the prompt. With saveChanges false, it just closes the prompt. When saving, each
	 * mode checks the length, validates the restrictions, updates the object and the file, and
	 * closes the prompt only after a full success. On any failure the prompt stays open with the
	 * user's input for correcting.
	 */
	public void exitPrompt(boolean saveChanges)
	{
		if (saveChanges)
		{
			boolean change = false;
			switch (mode)
			{
				case EDIT_BRANCH:
				{
					// Input is rejected unless its encoded length plus 50 is below
					// FileManager.recordLength. For example, with a record length of 500, 449
					// bytes of field text passes and 450 is refused.
					if (Tools.getUTFLength(prompt.single.getTotalText()+prompt.getTotalText())+50 < FileManager.recordLength)
					{
						// getRestriction gives null for invalid field values. That case is sent to
						// the warning below instead of being saved.
						Restriction restriction = prompt.single.getRestriction();
						if (restriction != null)
						{
							try
							{
								// Editing keeps the branch's existing index and type; only km,
								// description and restriction come from the prompt.
								prompt.branch.setup(prompt.branch.getIndex(), prompt.branch.getType(), prompt.getKmDouble(), prompt.description.getText(), restriction);
								guru.fileManager.updateBranch(highway.getName(), Tools.toText(prompt.branch), prompt.branch.getIndex());
								change = true;
							}
							catch (Exception ex)
							{
								Tools.error("An error occured.\n\n"+ex.toString(), this);
							}
						}
						else
						{
							Tools.warning("Please enter only valid values into the fields. Watch out for the following:\n\n"+
	                        		"- Note that a decimal point is a dot, not a comma.\n"+
	                        		"- The three weight limits must be in order from smallest value to largest value.", this);
						}
					}
					else
					{
						Tools.error("The information provided is too long. Please shorten it.", this);
					}
				}break;
				case EDIT_OBSTACLE:
				{
					// An obstacle carries two restrictions, so both sides count toward the length
					// and both must be valid.
					if (Tools.getUTFLength(prompt.left.getTotalText()+prompt.right.getTotalText()+prompt.getTotalText())+50 < FileManager.recordLength)
					{
						Restriction left = prompt.left.getRestriction(), right = prompt.right.getRestriction();
						if (left != null && right != null)
						{
							try
							{
								prompt.obstacle.setup(prompt.obstacle.getIndex(), prompt.obstacle.getType(), prompt.getKmDouble(), prompt.description.getText(), left, right);
								guru.fileManager.updateObstacle(highway.getName(), Tools.toText(prompt.obstacle), prompt.obstacle.getIndex());
								change = true;
							}
							catch (Exception ex)
							{
								Tools.error("An error occured.\n\n"+ex.toString(), this);
							}
						}
						else
						{
							Tools.warning("Please enter only valid values into the fields. Watch out for the following:\n\n"+
		                        		"- Note that a decimal point is a dot, not a comma.\n"+
		                        		"- The three weight limits must be in order from smallest value to largest value.", this);
						}
					}
					else
					{
						Tools.error("The information provided is too long. Please shorten it.", this);
					}
				}break;
				case ADD_OBSTACLE_TO:
				{
					if (Tools.getUTFLength(prompt.left.getTotalText()+prompt.right.getTotalText()+prompt.getTotalText())+50 < FileManager.recordLength)
					{
						Restriction left = prompt.left.getRestriction(), right = prompt.right.getRestriction();
						if (left != null && right != null)
						{
							try
							{
								prompt.obstacle.setup(prompt.obstacle.getIndex(), prompt.obstacle.getType(), prompt.getKmDouble(), prompt.description.getText(), left, right);
								// The obstacle goes into the in-memory highway at its index first,
								// and the same text record is then inserted into the highway's
								// file at that index.
								highway.addToPos(prompt.obstacle, prompt.obstacle.getIndex());
								guru.fileManager.insertObstacle(highway.getName(), Tools.toText(prompt.obstacle), prompt.obstacle.getIndex());
								change = true;
							}
							catch (Exception ex)
							{
								Tools.error("An error occured.\n\n"+ex.toString(), this);
							}
						}
						else
						{
							Tools.warning("Please enter only valid values into the fields. Watch out for the following:\n\n"+
		                        		"- Note that a decimal point is a dot, not a comma.\n"+
		                        		"- The three weight limits must be in order from smallest value to largest value.", this);
						}
					}
					else
					{
						Tools.error("The information provided is too long. Please shorten it.", this);
					}
				}break;
				case ADD_BRANCH_TO:
				{
					if (Tools.getUTFLength(prompt.single.getTotalText()+prompt.getTotalText())+50 < FileManager.recordLength)
					{
						Restriction restriction = prompt.single.getRestriction();
						if (restriction != null)
						{
							try
							{
								// The type is forced to VETVA, not read back from the branch.
								prompt.branch.setup(prompt.branch.getIndex(), "VETVA", prompt.getKmDouble(), prompt.description.getText(), restriction);
								highway.addToPos(prompt.branch, prompt.branch.getIndex());
								guru.fileManager.insertBranch(highway.getName(), Tools.toText(prompt.branch), prompt.branch.getIndex());
								change = true;
							}
							catch (Exception ex)
							{
								Tools.error("An error occured.\n\n"+ex.toString(), this);
							}
						}
						else
						{
							Tools.warning("Please enter only valid values into the fields."+
	                        		"Watch out for the following:\n\n"+
	                        		"- Note that a decimal point is a dot, not a comma.\n"+
	                        		"- The three weight limits must be in order from smallest value to largest value.", this);
						}
					}
					else
					{
						Tools.error("The information provided is too long. Please shorten it.", this);
					}
				}break;
			}
			// change is true only when the save for this mode went through, so the prompt closes
			// only then.
			if (change)
			{
				updatePanelsOf(highway);
				prompt.setVisible(false);
				guru.setVisible(true);
			}
		}
		else
		{
			prompt.setVisible(false);
			guru.setVisible(true);
		}
	}
	/**
	 * Refreshes both views of a single highway without rebuilding all the tabs.
	 */
	private void updatePanelsOf(Highway highway)
	{
		highway.getEditorPanel().updatePanels();
		highway.getRoutePlannerPanel().updatePanel();
	}
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == mainMenu)
		{
			guru.setScreen(Screens.MAIN_MENU);
		}
		if (e.getSource() == createHighway)
		{
			// New highways go at the end of the list, so the last tab is selected.
			if (addHighway(0))
				tabbedPane.setSelectedIndex(guru.highwaySystem.getHighways()-1);
		}
		if (e.getSource() == deleteHighway)
		{
			deleteHighway();
		}
		if (e.getSource() == moveRight)
		{
			int num = tabbedPane.getSelectedIndex();
			// The last tab has no right neighbour, so it gets an error instead of a move.
			if (num < guru.highwaySystem.getHighways()-1)
			{
				// The pair is passed in list order, left one first, which is the order the highway
				// swap relies on.
				swap(guru.highwaySystem.getHighway(num), num, guru.highwaySystem.getHighway(num+1), num+1);
				tabbedPane.setSelectedIndex(num+1);
			}
			else
			{
				Tools.error("Incorrect highway selected for this operation.", this);
			}
		}
		if (e.getSource() == moveLeft)
		{
			int num = tabbedPane.getSelectedIndex();
			// The first tab has no left neighbour, so only indexes above 0 can move left.
			if (num > 0)
			{
				swap(guru.highwaySystem.getHighway(num-1), num-1, guru.highwaySystem.getHighway(num), num);
				tabbedPane.setSelectedIndex(num-1);
			}
			else
			{
				Tools.error("Incorrect highway selected for this operation.", this);
			}
		}
	}
	/**
	 * Removes both obstacles, trades their indexes, and reinserts each at the other's old
	 * position. For example, with indexes 2 and 3, o2 is inserted at 2 and then o1 at 3. Only the
	 * two file records are rewritten in place, because the file positions themselves do not move.
	 */
	public void swap(Obstacle o1, Obstacle o2, Highway highway)
	{
		int i1 = o1.getIndex(), i2 = o2.getIndex();
		try
		{
			highway.delete(o1);
			highway.delete(o2);
			o1.setIndex(i2);
			o2.setIndex(i1);
			highway.addToPos(o2, i1);
			highway.addToPos(o1, i2);
			
			guru.fileManager.updateObstacle(highway.getName(), Tools.toText(o2), i1);
			guru.fileManager.updateObstacle(highway.getName(), Tools.toText(o1), i2);
			
			updatePanelsOf(highway);
		}
		catch (Exception ex)
		{
			Tools.error("An error occured while moving the obstacle.\n\n"+ex.toString(), this);
		}
	}
	/**
	 * Works like the obstacle swap, but for branches, using updateBranch for the two records.
	 */
	public void swap(Branch b1, Branch b2, Highway highway)
	{
		int i1 = b1.getIndex(), i2 = b2.getIndex();
		try
		{
			highway.delete(b1);
			highway.delete(b2);
			b1.setIndex(i2);
			b2.setIndex(i1);
			highway.addToPos(b2, i1);
			highway.addToPos(b1, i2);
			
			guru.fileManager.updateBranch(highway.getName(), Tools.toText(b2), i1);
			guru.fileManager.updateBranch(highway.getName(), Tools.toText(b1), i2);
			
			updatePanelsOf(highway);
		}
		catch (Exception ex)
		{
			Tools.error("An error occured while moving the obstacle.\n\n"+ex.toString(), this);
		}
	}
	/**
	 * Both callers pass adjacent highways with i1 < i2. After both deletes, inserting h2 at i1 and
	 * then h1 at i2 exchanges them. For example, with A,B,C and i1=0, i2=1: deleting A and B
	 * leaves C, inserting B at 0 gives B,C, and inserting A at 1 gives B,A,C.
	 */
	public void swap(Highway h1, int i1, Highway h2, int i2)
	{
		try
		{
			guru.highwaySystem.delete(h1);
			guru.highwaySystem.delete(h2);
			guru.highwaySystem.addToPos(h2, i1);
			guru.highwaySystem.addToPos(h1, i2);
			
			// The base file is rewritten from the reordered list, and all tabs are rebuilt so that
			// tab order keeps matching list order.
			guru.fileManager.updateBaseFile(guru.highwaySystem);
			createPanels();
			guru.routePlanner.createPanels();
		}
		catch (Exception ex)
		{
			Tools.error("An error occured while moving the highway\n\n"+ex.toString(), this);
		}
	}
}
