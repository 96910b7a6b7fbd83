package dossier;

/**
 * has two lists, one obstacle list and one branch list.
 */
public class Highway extends Node {
	private String name;
	private LinkedList obstacles;
	private LinkedList branches;
	
	private EditorPanel editorPanel;
	private RoutePlannerPanel routePlannerPanel;
	
	public Highway(String name) {
		this.name=name;
		branches = new LinkedList();
		obstacles = new LinkedList();
		// Clears both lists and this highway's own next and previous links, so a new highway
		// starts detached from any list.
		nullify();
	}
	
	private void nullify() {
		obstacles.nullify();
		branches.nullify();
		// next and previous are this highway's own links in the list that holds it, such as
		// HighwaySystem.
		super.next=null;
		super.previous=null;
	}
	
	/**
	 * Adds the supplied obstacle to the end of the obstacles list.
	 * @param o
	 */
	public void addToEnd(Obstacle o) {
		obstacles.addToEnd(o);
	}
	
	/**
	 * Same code as addToEnd(Obstacle o) except for branches.
	 * @param b
	 */
	public void addToEnd(Branch b) {
		branches.addToEnd(b);
	}
	
	/**
	 * Casts the node returned by the linkedList of which this method calls the getNodeMethod to an Obstacle.
	 * @param num
	 * @return
	 */
	public Obstacle getObstacle(int num) {
		// getNode returns null for an index outside the list, and the cast passes that null
		// through.
		return (Obstacle)obstacles.getNode(num);
	}
	
	/**
	 * Same code as getObstacle(int num) except for branches.
	 * @param num
	 * @return
	 */
	public Branch getBranch(int num) {
		return (Branch)branches.getNode(num);
	}
	
	/**
	 * Ensures the index of each successor of the supplied branch is updated. Then calls the delete method of the branches list, passing the supplied branch.
	 * @param b
	 * @throws Exception
	 */
	public void delete(Branch b) throws Exception {
		// The walk starts at the supplied branch and follows getNext, so it runs before the branch
		// is unlinked. Example: indices 0,1,2,3, deleting 1, leaves the successors at 1,2.
		Branch search = b;
		while(search!=null) {
			search.setIndex(search.getIndex()-1);
			search=(Branch)search.getNext();
		}
		branches.delete(b);
	}
	
	/**
	 * Ensures the index of each successor of the supplied obstacle is updated. Then calls the delete method of the obstacles list, passing the supplied obstacle.
	 * @param o
	 * @throws Exception
	 */
	public void delete(Obstacle o) throws Exception {
		Obstacle search = o;
		while(search!=null) {
			search.setIndex(search.getIndex()-1);
			search=(Obstacle)search.getNext();
		}
		obstacles.delete(o);
	}
	
	/**
	 * After insertion every node after the new one gets its index raised by one. Example:
	 * inserting at 1 into 0,1,2 moves the old 1,2 to 2,3.
	 */
	public void addToPos(Obstacle o,long pos) {
		obstacles.addToPos(o,pos);
		
		// Starts at the successor, so the inserted obstacle's own index is left as the caller set
		// it.
		Obstacle search=(Obstacle)o.getNext();
		while(search!=null) {
			search.setIndex(search.getIndex()+1);
			search=(Obstacle)search.getNext();
		}
	}
	
	public void addToPos(Branch b,long pos) {
		branches.addToPos(b,pos);
		
		Branch search=(Branch)b.getNext();
		while(search!=null) {
			search.setIndex(search.getIndex()+1);
			search=(Branch)search.getNext();
		}
	}
	
	
	
	/**
	 * Casts the return value of the obstacles list to Obstacle and returns it.
	 * @return
	 */
	public Obstacle getFirstObstacle() {
		return (Obstacle)obstacles.getFirst();
	}
	
	/**
	 * Same code as getFirstObstacle() except casting to Branch.
	 * @return
	 */
	public Branch getFirstBranch() {
		return (Branch)branches.getFirst();
	}
	
	/**
	 * Returns the name of the Highway.
	 * @return
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the amount of objects on the obstacles list.
	 * @return
	 */
	public int getObstacles() {
		return obstacles.getAmount();
	}
	
	/**
	 * Same code as getObstacles() except for branches.
	 * @return
	 */
	public int getBranches() {
		return branches.getAmount();
	}

	public EditorPanel getEditorPanel() {
		return editorPanel;
	}

	public void setEditorPanel(EditorPanel editorPanel) {
		this.editorPanel = editorPanel;
	}

	public void setRoutePlannerPanel(RoutePlannerPanel routePlannerPanel) {
		this.routePlannerPanel = routePlannerPanel;
	}

	public RoutePlannerPanel getRoutePlannerPanel() {
		return routePlannerPanel;
	}
	
	
	
	
	
}
