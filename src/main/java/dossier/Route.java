/*
 * A linked-list node recording one leg of a trip: the highway, the first and last obstacles met,
 * optional entry and exit branches with flags saying whether each is used, and the travel
 * direction. RoutePlannerPanel.toRoute builds it and Trip.addRoute appends it; the constructor
 * sets every field, and the rest only read them.
 */
package dossier;

public class Route extends Node {

    private Obstacle start;
    private Obstacle end;
    private boolean useEntryBranch;
    private Branch entry;
    private boolean useExitBranch;
    private Branch exit;
    private Highway highway;
    /**
     * True means up the highway: set when the start obstacle's index is below the end's, or from
     * the user's choice when both are the same obstacle.
     */
    private boolean direction;


    public Route(Highway hw, Obstacle start, Obstacle end,
                 Branch entry, Branch exit, boolean useEntry, boolean useExit, boolean dir) {
        super();
        this.entry = entry;
        this.exit = exit;
        this.end = end;
        this.start = start;
        this.useEntryBranch = useEntry;
        this.useExitBranch = useExit;
        this.highway = hw;
        this.direction = dir;
    }

    public Obstacle getStart() {
        return start;
    }

    public Obstacle getEnd() {
        return end;
    }

    public boolean isUseEntryBranch() {
        return useEntryBranch;
    }

    public boolean isUseExitBranch() {
        return useExitBranch;
    }

    public Branch getEntry() {
        return entry;
    }

    public Branch getExit() {
        return exit;
    }

    public Highway getHighway() {
        return highway;
    }

    public boolean getDirection() {
        return direction;
    }
    
}
