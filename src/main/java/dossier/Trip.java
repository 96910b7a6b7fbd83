package dossier;

/**
 * Routes are the list's nodes, kept in the order they were added.
 */
public class Trip extends LinkedList {

    private String company;
    private String date;
    private double totalWeight;
    private double[] weight;
    private double totalSeparation;
    private double[] separation;
    private double height;

    public void setup(double[] weight, double[] separation, double totalWeight,
            double totalSeparation, double height, String date, String company) {
        this.company = company;
        this.date = date;
        // The arrays are stored as given, not copied, so later changes by the caller show through
        // the getters.
        this.weight = weight;
        this.totalWeight = totalWeight;
        this.separation = separation;
        this.totalSeparation = totalSeparation;
        this.height = height;
    }

    /**
     * This method will add a route to the end of the trip.
     * @param route
     */
    public void addRoute(Route route) {
        addToEnd(route);
    }

    /**
     * This method will return the route at the given index from the trip.
     * @param index
     */
    public Route getRoute(int index) {
        return (Route)getNode(index);
    }

    /**
     * This method will return the number of routes in the trip
     */
    public int getRoutes() {
        // amount is the list's own node count.
        return amount;
    }

    // GETTERS----------------------------------------------------
    public String getCompany() {
        return company;
    }

    public String getDate() {
        return date;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public double[] getWeight() {
        return weight;
    }

    public double getTotalSeparation() {
        return totalSeparation;
    }

    public double[] getSeparation() {
        return separation;
    }

    public double getHeight() {
        return height;
    }

    @Override
    public void nullify() {
        // Clears the routes first, then the trip fields. After this, getWeight and getSeparation
        // return null.
        super.nullify();
        company = "";
        date = "";
        totalSeparation = 0;
        totalWeight = 0;
        weight = null;
        separation = null;
        height = 0;
    }


}
