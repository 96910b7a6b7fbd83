package dossier;

/**
 * Is a doubly linked list with the ability of making sure nodes have different names.
 */
public class HighwaySystem extends LinkedList {
	
	
	/**
	 * goes through the list and checks for node with the same name as the String.
	 * @param name
	 * @return
	 */
	public boolean isNameFree(String name) {
		// Exact, case-sensitive match. An empty system returns true. Every highway needs a
		// non-null name or equals throws.
		Highway searcher = (Highway)first;
		while(searcher!=null) {
			if(searcher.getName().equals(name)) {return false;}
			searcher = (Highway)searcher.getNext();
		}
		return true;		
	}
	
	/**
	 * simply returns the amount
	 * @return
	 */
	public int getHighways() {return amount;}
	/**
	 * looks for a specified node, casts it to highway and returns it
	 * @param num
	 * @return
	 */
	public Highway getHighway(int num) {
		// Null when num is negative or not below the count.
		return (Highway)getNode(num);
	}

}
