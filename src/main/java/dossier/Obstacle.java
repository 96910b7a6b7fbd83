/*
 * Holds one highway obstacle as a list node, with a separate Restriction for the left and the
 * right lane. The constructor defers to setup, which can also refill a node in place.
 */
package dossier;

/**
 * is an obstacle (MOST or NAD) on a highway with a restriction for each lane.
 */
public class Obstacle extends Node {
	private int index;
	private String type;
	private double km;
	private String description;
	/**
	 * Each lane of the obstacle has its own restriction, left and right.
	 */
	private Restriction left,right;
	
	public Obstacle(int index,String type,double km,String description,Restriction left,Restriction right) {
		setup(index,type,km,description,left,right);
	}
	
	public void setup(int index,String type,double km,String description,Restriction left,Restriction right) {
		this.index=index;
		this.type=type;
		this.km=km;
		this.description=description;
		this.left=left;
		this.right=right;
	}
	
	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index=index;
	}
	
	public String getType() {
		return type;
	}
	
	public double getKm() {
		return km;
	}
	
	public String getDescription() {
		return description;
	}
	
	public Restriction getLeft() {
		return left;
	}
	
	public Restriction getRight() {
		return right;
	}
	
}
