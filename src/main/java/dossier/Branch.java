/*
 * Holds one highway branch as a doubly linked list node with a single Restriction. The constructor
 * hands every value to setup, so an existing node can later be refilled in place.
 */
package dossier;

/**
 * is a branch (VETVA) of a highway with one restriction.
 */
public class Branch extends Node {
	/**
	 * Only the index has its own setter, so it can change without a full setup.
	 */
	private int index;
	private String type;
	private double km;
	private String description;
	private Restriction restriction;
	
	public Branch(int index,String type,double km,String description,Restriction restriction) {
		setup(index,type,km,description,restriction);
	}
	
	public void setup(int index,String type,double km,String description,Restriction restriction) {
		this.index=index;
		this.type=type;
		this.km=km;
		this.description=description;
		this.restriction=restriction;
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
	
	public Restriction getRestriction() {
		return restriction;
	}
	
}
