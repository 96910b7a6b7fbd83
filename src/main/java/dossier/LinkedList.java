package dossier;

/**
 * is a self improved doubly linked list.
 */
public class LinkedList {
	/**
	 * first and last are null together exactly when amount is zero.
	 */
	protected Node first,last;
	protected int amount;	
	
	public LinkedList() {
		nullify();
	}
	
	/**
	 * sets the pointers first and last from the LinkList to null as well as the amount integer to zero.
	 */
	public void nullify() {
		first=null;
		last=null;
		amount=0;
	}
	
	/**
	 * walks the list up to the desired index and returns the node found there, or null if the index is out of range.
	 * parameters: the desired nodes index
	 * position is the marker that is increased for each node on the list until settling on the right position
	 * @param num
	 * @return
	 */
	public Node getNode(int num) {
		long position=0;
		Node searcher = first;
		// A negative index returns null. An index equal to amount falls off the end and also
		// returns null.
		if(num<0) {return null;}
		while(position!=num&&searcher!=null) {
			position++;
			searcher=searcher.getNext();
		}
		if(num==position) {return searcher;}
		return null;
	}
	
	/**
	 * sets the parameters/pointers of the new node and adjusts the node pointed towards by the first and last pointers.
	 * @param node
	 */
	public void addToEnd(Node node) {
		// The node's old links are cleared first, so a node taken from elsewhere brings no stale
		// neighbours.
		node.setNext(null);
		node.setPrevious(null);
		if(last==null) {
			first=node;
		} else {
			last.setNext(node);
			node.setPrevious(last);
		}
		last=node;
		amount++;
	}
	
	/**
	 * unlinks the node from the list; if the node has no neighbours, calls the nullify method. 
	 * @param node
	 */
	public void delete(Node node) {
		// A node with no neighbours is taken to be the only node, and the list is emptied.
		if(node.getNext()==null&&node.getPrevious()==null) {
			nullify();
			return;
		} 
		if(node.getNext()==null) {
			last=node.getPrevious();
			last.setNext(null);
			amount--;
			return;
		}
		if(node.getPrevious()==null) {
			first=node.getNext();
			first.setPrevious(null);
			
			amount--;
			return;
		}
		
		node.getPrevious().setNext(node.getNext());
		node.getNext().setPrevious(node.getPrevious());
		amount--;
	}
	
	/**
	 * sets the pointers of the adjacent nodes of the new node
	 * @param node
	 * @param index
	 */
	public void addToPos(Node node,long index) {
		// The walk sets the new node's previous as it goes. An empty list or an index past the end
		// appends.
		Node search=first;
		while(search!=null&&index>0) {
			node.setPrevious(search);
			search=search.getNext();
			index--;
		}
		if(search==null) {
			addToEnd(node);
			// Offsets the increment inside addToEnd, so the final amount++ counts the node only
			// once.
			amount--;
		} else {
			// A search with no previous is the current first node, so the new node becomes first.
			if(search.getPrevious()==null) {
				node.setNext(search);
				search.setPrevious(node);
				first=node;
				
			} else {
				node.setNext(search);
				node.setPrevious(search.getPrevious());
				node.getNext().setPrevious(node);
				node.getPrevious().setNext(node);
			}
		}
		amount++;
	}
	
	/**
	 * returns the first node
	 * @return
	 */
	protected Node getFirst() {
		return this.first;
	}
	
	/**
	 * returns the last node
	 * @return
	 */
	protected Node getLast() {
		return this.last;
	}
	
	/**
	 * returns the amount integer
	 * @return
	 */
	protected int getAmount() {
		return this.amount;
	}
	
}
