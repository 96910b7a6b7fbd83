/*
 * Holds the limits of one obstacle side or branch: an id, a separation, a height, three weight
 * levels, and two flags saying whether weights and heights apply. Values are plain doubles, where
 * -2 means unset and -1 means unknown, as Tools.toDisplayText shows them. Tools.toText writes the
 * fields with the two flag digits from getActivity. Tools.parseObstacle and parseBranch rebuild an
 * instance through the eight-argument constructor.
 */
package dossier;

public class Restriction {
    private double separation;
    private double height;
    /**
     * toHTMLString labels index 0 Normal, 1 Exclusive and 2 as the third level. getWeight and
     * setWeight index this array directly, so a level outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private double[] weight = new double[3];
    private boolean useWeights;
    private boolean useHeights;
    private String id;

    /**
     * Every value starts at -2, which Tools.toDisplayText shows as "--", and both flags start off.
     * The id starts as an empty string, not null.
     */
    public Restriction() {
        weight[0] = -2;
        weight[1] = -2;
        weight[2] = -2;
        this.separation = -2;
        this.height = -2;
        id = "";
        useHeights = false;
        useWeights = false;
    }

    /**
     * Delegates to setup, so values read back by Tools.parseObstacle and parseBranch are assigned
     * the same way as later edits.
     */
    public Restriction(String id, double separation, double height, double w1,
                        double w2, double w3, boolean useW, boolean useH) {
        setup(id, separation, height, w1, w2, w3, useW, useH);
    }

    /**
     * Overwrites every field but keeps the existing three-slot weight array. It does not check id
     * for null.
     */
    public void setup(String id, double separation, double height, double w1,
                        double w2, double w3, boolean useW, boolean useH) {
        this.id = id;
        this.separation = separation;
        this.height = height;
        weight[0] = w1;
        weight[1] = w2;
        weight[2] = w3;
        this.useWeights = useW;
        this.useHeights = useH;
    }

    /**
     * The weights flag comes first, then the heights flag; useWeights true with useHeights false
     * gives "10". Tools.parseObstacle and parseBranch read the characters back in this order.
     */
    public String getActivity() {
        String s = "";
        if (useWeights) {
            s += "1";
        } else {
            s += "0";
        }
        if (useHeights) {
            s += "1";
        } else {
            s += "0";
        }
        return s;
    }

    /**
     * The html tags let a Swing component render the br breaks; unset values appear as "--" and
     * unknown ones as "???".
     */
    public String toHTMLString() {
        return "<html>Id: " + id + "<br>" +
                "Separation: " + Tools.toDisplayText(separation) + "<br>" +
                "Height: " + Tools.toDisplayText(height) + "<br>" +
                "Normal: " + Tools.toDisplayText(weight[0]) + "<br>" +
                "Exclusive: " + Tools.toDisplayText(weight[1]) + "<br>" +
                "Etraodinary: " + Tools.toDisplayText(weight[2]) +
                "<html>";
    }

    /**
     * The values are joined with no separator, so this text cannot be split back into fields.
     * Tools.toText writes the ';'-separated form.
     */
    public String getText() {
        return "" + height + id + separation + weight[0] +
                weight[1] + weight[2] + "000";
    }

    public double getSeparation() {
        return separation;
    }

    public void setSeparation(double sep) {
        this.separation = sep;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double h) {
        this.height = h;
    }

    public double getWeight(int level) {
        return weight[level];
    }

    public void setWeight(int level, double w) {
        this.weight[level] = w;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isUseWeights() {
        return useWeights;
    }

    public void setUseWeights(boolean useWeights) {
        this.useWeights = useWeights;
    }

    public boolean isUseHeights() {
        return useHeights;
    }

    public void setUseHeights(boolean useHeights) {
        this.useHeights = useHeights;
    }

}
