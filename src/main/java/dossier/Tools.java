package dossier;

import java.awt.Component;

import javax.swing.JOptionPane;

public class Tools {

    public static final Object[] obstacleTypes = new Object[] {"MOST", "NAD"};
    public static final Object[] directions = new Object[] {"Up the Highway", "Down the Highway"};
    public static final String address = "contact@mail.example";
    public static final String backupFileName = "BACKUPFILE_x3sP789ortGueSS.BACKUP";

    /**
     * Method to creat a line of text which can be used as
     * a text file to later rebuild the object
     * @param o
     * @return
     */
    public static String toText(Obstacle o) {
        // Writes 16 ';'-separated fields in the order parseObstacle reads them. The last field
        // holds four flag characters: left weights, left heights, right weights, right heights. A
        // ';' inside any value would shift every later field.
        return o.getType() + ";" +
                            o.getKm() + ";" +
                            o.getDescription() + ";" +
                            o.getLeft().getId() + ";" +
                            o.getLeft().getSeparation() + ";" +
                            o.getLeft().getHeight() + ";" +
                            o.getLeft().getWeight(0) + ";" +
                            o.getLeft().getWeight(1) + ";" +
                            o.getLeft().getWeight(2) + ";" +
                            o.getRight().getId() + ";" +
                            o.getRight().getSeparation() + ";" +
                            o.getRight().getHeight() + ";" +
                            o.getRight().getWeight(0) + ";" +
                            o.getRight().getWeight(1) + ";" +
                            o.getRight().getWeight(2) + ";" +
                            o.getLeft().getActivity() + o.getRight().getActivity();
    }

    public static String toText(Branch b) {
        // Field 0 is the fixed "VETVA" tag that getType returns, which separates branch lines from
        // obstacle lines. Writes 10 fields, the count parseBranch requires.
        return "VETVA;" +
                            b.getKm() + ";" +
                            b.getDescription() + ";" +
                            b.getRestriction().getId() + ";" +
                            b.getRestriction().getSeparation() + ";" +
                            b.getRestriction().getHeight() + ";" +
                            b.getRestriction().getWeight(0) + ";" +
                            b.getRestriction().getWeight(1) + ";" +
                            b.getRestriction().getWeight(2) + ";" +
                            b.getRestriction().getActivity();
    }

    /**
     * Gives the text before the first ';', or the whole line when there is none.
     */
    public static String getType(String s) {
        return s.split(";")[0];
    }
    
    /**
     * Rebuilds an obstacle from a line in the format written by toText(Obstacle).
     * @param s - string to be converted to obstacle
     * @param index - index of the obstacle
     * @return - the created obstacle, or null if the line is invalid
     */
    public static Obstacle parseObstacle(String s, int index) {
        // Returns null for null input or any exception, such as too few fields, a bad number or
        // fewer than four flag characters. Extra fields are ignored. Field 1 goes through
        // Double.parseDouble, so "???" is rejected there.
        if (s != null) {
        try{
            String[] fields = s.split(";");
            char[] flags = fields[15].toCharArray();
            Restriction left = new Restriction(fields[3], getDouble(fields[4]), getDouble(fields[5]), getDouble(fields[6]),
                    getDouble(fields[7]), getDouble(fields[8]), flags[0] == '1', flags[1] == '1');
            Restriction right = new Restriction(fields[9], getDouble(fields[10]), getDouble(fields[11]), getDouble(fields[12]),
                    getDouble(fields[13]), getDouble(fields[14]), flags[2] == '1', flags[3] == '1');
            return new Obstacle(index, fields[0], Double.parseDouble(fields[1]), fields[2], left, right);
        }catch(Exception ex) {
            return null;
        }
        }
        return null;
    }

    /**
     * Rebuilds a branch from a line in the format written by toText(Branch).
     * @param s - string to be converted to branch
     * @param index - index of the branch
     * @return - the created branch, or null if the line is invalid
     */
    public static Branch parseBranch(String s, int index) {
        if (s != null) {
        try{
            String[] fields = s.split(";");
            if (fields.length != 10) {
                return null;
            }
            char[] flags = fields[9].toCharArray();
            Restriction restriction = new Restriction(fields[3], getDouble(fields[4]), getDouble(fields[5]),
                    getDouble(fields[6]), getDouble(fields[7]), getDouble(fields[8]), flags[0] == '1', flags[1] == '1');
            return new Branch(index, fields[0], Double.parseDouble(fields[1]), fields[2], restriction);
        }catch(Exception ex) {
            return null;
        }
        }
        return null;
    }

    /**
     * "???" becomes -1, the value toDisplayText displays as "???". Null input throws
     * NullPointerException.
     */
    public static double getDouble(String s) throws Exception {
        if (s.equals("???")) return -1;
        return Double.parseDouble(s);
    }

    /**
     * This method will convert the double to get the value -1
     * to be displayed as ??? and the value -2 as --
     * @param in
     * @return
     */
    public static String toDisplayText(double in) {
        // -1 means unknown and -2 means not set (the Restriction defaults). Exact comparison holds
        // because these values are assigned exactly.
        if (in == -1) {
            return "???";
        } else if (in == -2) {
            return "--";
        } else {
            return "" + in;
        }
    }

    /**
     * Accepts "???" and anything Double.parseDouble takes, such as "NaN" or "1e3". Null throws
     * NullPointerException.
     */
    public static boolean isValidValue(String s) {
        if (s.equals("???")) return true;
        try {
            Double.parseDouble(s);
            return true;
        }catch(NumberFormatException ex) {
            return false;
        }
    }

    /**
     * This method will convert the text of this format: x + x + 4x11 to the 
     * array of double with the values and the total weight.
     * @param text - the text to be converted to double
     * @param total - the total weight
     * @return - the conversion
     */
    public static double[] toField(String text, double total) {
        // For example, "2 + 3x4" becomes ";2;4;4;4", giving {2,4,4,4} with a sum of 14. Only a
        // lowercase "x" repeats a value, and a bad number throws NumberFormatException.
        String[] base = text.split("\\+");
        String changed = "";
        for (int i = 0; i < base.length; i++) {
            String[] temp = base[i].split("x");
            if (temp.length > 1) {
                for (int j=Integer.parseInt(temp[0].trim()); j>0; j--) {
                    changed += ";" + temp[1].trim();
                }
            } else {
                changed += ";" + temp[0].trim();
            }
        }
        // The leading ';' makes element 0 empty, so values start at index 1.
        base = changed.split(";");
        double[] ret = new double[base.length - 1];
        double sum = 0;
        for (int i = 0; i < base.length-1; i++) {
            ret[i] = Double.parseDouble(base[i+1]);
            sum += ret[i];
        }
        // Exact equality is used, so fractional parts that do not sum exactly, such as 0.1 and 0.2
        // against 0.3, give null.
        if (sum == total) {
            return ret;
        } else {
            return null;
        }
    }

    /**
     * o must be a Component or null, otherwise the cast throws ClassCastException.
     */
    public static void error(String text, Object o) {
        JOptionPane.showMessageDialog((Component)o, text, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static void message(String text, Object o) {
        JOptionPane.showMessageDialog((Component)o, text, "Message", JOptionPane.PLAIN_MESSAGE);
    }

    public static void warning(String text, Object o) {
        JOptionPane.showMessageDialog((Component)o, text, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Returns null when the dialog is cancelled or closed, which callers treat as an abort.
     */
    public static String select(Object[] options, String initial, String text) {
        Object selection = JOptionPane.showInputDialog(null,
                text,
                "Question",
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                initial);
        if (selection != null) {
            return selection.toString();
        } else {
            return null;
        }
    }

    public static boolean confirm(String text, Object o) {
        int response = JOptionPane.showConfirmDialog(null, text, "Confirm", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Closing the dialog counts as no.
        if (response == JOptionPane.YES_OPTION) {
            return true;
        } else {
            return false;
        }
    }

    public static String userInput(String question, String text) {
        return JOptionPane.showInputDialog(question, text);
    }

    /**
     * Method to get the size on the string in UTF8
     * @param s - the string to be tested
     * @return - number of byte needed to store this string
     */
    public static int getUTFLength(String s) {
        // Returns -1 if the encoding is unavailable.
        try {
            return s.getBytes("UTF8").length;
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Returns true for an empty system and stops at the first invalid restriction. Ids checked
     * before that point have already been rewritten by validateRestriction.
     */
    public static boolean validateHighwaySystem(HighwaySystem highwaySystem) {
        for (Highway temp = (Highway) highwaySystem.getFirst(); temp != null;) {
            for (Obstacle obstacle = temp.getFirstObstacle(); obstacle != null;) {
                if (!validateRestriction(obstacle.getLeft())) {
                    return false;
                }
                if (!validateRestriction(obstacle.getRight())) {
                    return false;
                }
                obstacle = (Obstacle) obstacle.getNext();
            }
            for (Branch branch = temp.getFirstBranch(); branch != null;) {
                if (!validateRestriction(branch.getRestriction())) {
                    return false;
                }
                branch = (Branch) branch.getNext();
            }
            temp = (Highway) temp.getNext();
        }
        return true;
    }

    /**
     * A null restriction is invalid. Heights of -1 and -2 pass the check, and so do separation and
     * weight 0. Weights 1 and 2 fail when equal to -2. Only valid restrictions get their id
     * cleaned.
     */
    private static boolean validateRestriction(Restriction restriction) {
        if (restriction != null) {
            if (restriction.isUseHeights()) {
                if (restriction.getHeight() < -2) {
                    return false;
                }
            }
            if (restriction.isUseWeights()) {
                if (restriction.getSeparation() < -2 || restriction.getWeight(0) < -2 
                        || restriction.getWeight(1) == -2 || restriction.getWeight(2) == -2) {
                    return false;
                }
            }
            restriction.setId(removeInvalidCharacters(restriction.getId()));
            return true;
        }
        return false;
    }


    /**
     * This method will remove the <, >, ";" characters from the string.
     *
     * @param string - the string to be trimmed.
     * @return trimmed string
     */
    public static String removeInvalidCharacters(String string) {
        // Strips these characters so an id cannot add fields to the ';' format or tags to the HTML
        // labels.
        string = string.replace("<", "");
        string = string.replace(">", "");
        string = string.replace(";", "");
        return string;
    }

    public static void print(String s) {
        System.out.println(s);
    }

}
