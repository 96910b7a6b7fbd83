/*
 * Shows a form for transport and vehicle details and turns the vehicle entries into per-axle
 * weight and gap arrays when Next is pressed. It checks those arrays against the entered totals
 * and against each other, stores everything in the Trip, and then tells the Guru to show the route
 * planner. Cancel asks for confirmation and then calls guru.exitTripSetupMode(). Field text is
 * read only during next(), so the panel keeps no parsed values between presses, and nullify
 * empties the form for reuse.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TripSetup extends BasePanel implements ActionListener{

    private Guru guru;

    private Trip trip;

    private MyButton backButton;
    private MyButton next;

    private MyTextField companyName;
    private MyTextField dateOfTransport;

    private MyTextField weightSeparation;
    private MyTextField axleSeparation;
    private MyTextField totalWeight;
    private MyTextField totalLength;
    private MyTextField height;

    public TripSetup(Guru guru, Trip trip) {
        this.guru = guru;
        this.trip = trip;

        add(new MyLabel("<html><h1>Transport Information</h1></html>", 20, 20, 500, 30));
        add(new MyLabel("Company Name:", 20, 70, 150, 20));
        add(new MyLabel("Date of Transport: ", 20, 95, 500, 20));

        add(new MyLabel("<html><h1>Vehicle Information</h1></html>", 20, 130, 500, 30));
        add(new MyLabel("Weight Separation: ", 20, 180, 150, 20));
        add(new MyLabel("Axle Separation: ", 20, 205, 150, 20));
        add(new MyLabel("Total Weight: ", 20, 230, 150, 20));
        add(new MyLabel("Total Length: ", 20, 255, 150, 20));
        add(new MyLabel("Height: ", 20, 280, 150, 20));

        companyName = new MyTextField(180, 70, 150, 20);
        add(companyName);
        dateOfTransport = new MyTextField(180, 95, 150, 20);
        add(dateOfTransport);

        weightSeparation = new MyTextField(180, 180, 150, 20);
        add(weightSeparation);
        // Each unit label sits to the right of its field, and the two separation fields also show
        // a sample entry for Tools.toField.
        add(new MyLabel("t Example: 4 + 3 + 2 x 8 + 9", 340, 180, 200, 20));
        axleSeparation = new MyTextField(180, 205, 150, 20);
        add(axleSeparation);
        add(new MyLabel("m Example: 4 + 3 + 2 x 8 + 9", 340, 205, 200, 20));
        totalWeight = new MyTextField(180, 230, 150, 20);
        add(totalWeight);
        add(new MyLabel("t", 340, 230, 25, 20));
        totalLength = new MyTextField(180, 255, 150, 20);
        add(totalLength);
        add(new MyLabel("m", 340, 255, 25, 20));
        height = new MyTextField(180, 280, 150, 20);
        add(height);
        add(new MyLabel("m", 340, 280, 25, 20));

        backButton = new MyButton("Cancel", 20, 320, 150, 20, this);
        add(backButton);
        next = new MyButton("Next", 180, 320, 150, 20, this);
        add(next);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The && short-circuits, so the confirmation dialog appears only for the Cancel button;
        // declining it leaves every field as it was.
        if(e.getSource() == backButton && Tools.confirm("If you cancel the setup now, all your entered information will be lost.\nAre you sure you want to exit?", this)) {
            guru.exitTripSetupMode();
        }
        if(e.getSource() == next) {
            next();
        }
    }

    /**
     * Each total is parsed before its list because Tools.toField takes that total as its second
     * argument. A null result is reported as a mismatch and ends the method before anything is
     * stored.
     */
    public void next() {
        try {
            double totalWeight = Double.parseDouble(this.totalWeight.getText().trim());
            double[] weight = Tools.toField(weightSeparation.getText().trim(), totalWeight);
            if(weight == null) {
                Tools.error("The values entered for the weight separation and total weight do not match.", this);
                return;
            }
            double totalSeparation = Double.parseDouble(totalLength.getText().trim());
            double[] separation = Tools.toField(axleSeparation.getText().trim(), totalSeparation);
            if(separation == null) {
                Tools.error("The values entered for the axle separation and total length do not match.", this);
                return;
            }
            // one axle more than there are gaps between axles
            if(weight.length == separation.length+1) {
                // Height is parsed only after the counts match, and a non-numeric height still
                // ends up in the NumberFormatException handler. For example, three axle weights
                // with two gaps pass the check above, while three weights with three gaps go to
                // the error in the else branch.
                double height = Double.parseDouble(this.height.getText().trim());
                // The Trip is set up before the empty-field check, so it already holds these
                // values even if the user declines to proceed and stays on this screen.
                trip.setup(weight, separation, totalWeight, totalSeparation, height,
                        dateOfTransport.getText().trim(), companyName.getText().trim());
                if(companyName.getText().trim().equals("") ||
                        dateOfTransport.getText().trim().equals("")) {
                    if(Tools.confirm("You did not fill out all the information in the top section\nProceed anyway?", this)) {
                        guru.setScreen(Screens.ROUTE_PLANNER);
                    }
                } else {
                    guru.setScreen(Screens.ROUTE_PLANNER);
                }
            } else {
                Tools.error("The values provided for weight separation and width separation do not match.\nThe widths must corespond to the amount of axles.", this);
            }
        } catch(NumberFormatException ex) {
            // This catches a failed parse of any of the three totals, and also any
            // NumberFormatException that escapes Tools.toField.
            Tools.error("Invalid values placed into the fields. Please write only numberic values in the bottom section", this);
        } catch(Exception ex) {
            // Any other exception is shown to the user as its toString text instead of being
            // rethrown.
            Tools.error(ex.toString(), this);
        }
    }

    /**
     * Clears all seven text fields but leaves the Trip unchanged.
     */
    public void nullify() {
        companyName.setText("");
        dateOfTransport.setText("");
        height.setText("");
        totalWeight.setText("");
        totalLength.setText("");
        weightSeparation.setText("");
        axleSeparation.setText("");
    }
}
