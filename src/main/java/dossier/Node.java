package dossier;

/**
 * is a node of the self improved doubly linked list.
 */
public class Node {
	/**
	 * next and previous are the links to the neighbours in the list that holds this node.
	 */
	protected Node next,previous;
	
	public Node getNext() {
		return next;
	}
	
	public Node getPrevious() {
		return previous;
	}
	
	public void setNext(Node next) {
		this.next=next;
	}
	
	public void setPrevious(Node previous) {
		this.previous=previous;
	}
	
}
