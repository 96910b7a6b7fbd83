/*
 * Main window and program entry point. The constructor builds every screen once, loads the highway
 * system through FileManager, and switches screens by replacing the frame's content pane. If
 * loading fails, factoryReset writes a small header file and loads a backup from res; if that also
 * fails, the process exits. process walks each route of the trip, assesses every restriction the
 * vehicle meets (entry branch, obstacles in travel direction, exit branch), and files each
 * restriction's ID in the report by comparing it with the trip's height and axle weights.
 */
package dossier;

public class Guru extends MyFrame
    {
        private MainMenu mainMenu;
        private Management management;
        private TripSetup tripSetup;
        /**
         * These are public so other screens can reach them. createPanels is called on editor and
         * routePlanner only after highwaySystem is loaded.
         */
        public RoutePlanner routePlanner;
        public Editor editor;
        private OutputScreen outputScreen;
        private AboutProgram aboutProgram;
        /**
         * One Trip is shared by TripSetup and RoutePlanner through their constructors, and read by
         * process and the assess methods.
         */
        private Trip trip;
        public FileManager fileManager;
        public HighwaySystem highwaySystem;
        
        public Guru()
            {
                super("Navigator");
                setSize(800, 600);
                centerPosition();
                setResizable(false);
                
                // trip exists before the screens that receive it. fileManager is created after
                // every screen, so it is still null while their constructors run.
                trip = new Trip();
                mainMenu = new MainMenu(this);
                management = new Management(this);
                tripSetup = new TripSetup(this, trip);
                routePlanner = new RoutePlanner(this, trip);
                editor = new Editor(this);
                outputScreen = new OutputScreen(this);
                aboutProgram = new AboutProgram(this);
                fileManager = new FileManager();
                
                //Initialize the highway system
                try
                    {
                        // Panels are built only after a successful load. If initialize throws, the
                        // catch block runs factoryReset, which builds them instead.
                        highwaySystem = fileManager.initialize();
                        editor.createPanels();
                        routePlanner.createPanels();
                    }
                catch (Exception ex)
                    {
                        Tools.error(
                        "LAUNCH FAILED!\n\n" +
                        "The launching of the program failed. This could be the result of\n" +
                        "damaged initialization files. An emergency re-initialization\n" +
                        "will now take place and you will" +
                        "be redirected to the\n" +
                        "main menu screen.\n\n" +
                        "The program will continue with a factory reset."
                        , this);
                
                        factoryReset();
                    }
                
                // This runs both after a normal load and after a factory reset that succeeded.
                setScreen(Screens.MAIN_MENU);
                
                setDefaultCloseOperation(EXIT_ON_CLOSE);
                setVisible(true);
            }
            
        public void factoryReset()
            {
                try
                    {
                        Append reseter = new Append();
                        reseter.open("FactoryResetBackupFile", false);
                        // The header written here is a record length of 300 and a highway count of
                        // 0. The backup then loaded comes from the res path, not from this file.
                        reseter.write("300");
                        reseter.write("0");
                        reseter.close();
                        // loadBackup rewrites the working files and then calls initialize, so this
                        // replaces the whole system.
                        highwaySystem = fileManager.loadBackup("res/FactoryResetBackupFile");
                        editor.createPanels();
                        routePlanner.createPanels();
                    }
                catch (Exception ex2)
                    {
                        Tools.error(
                        "An ultimately fatal error occured. Please\n" +
                        "do not run this program again and\n" +
                        "contact the main developer at\n" +
                        "developer@mail.example\n" +
                        "for further assistance."
                        , this);
                        
                        // Any failure in the reset ends the process with status 64 once
                        // Tools.error returns.
                        System.exit(64);
                    }
            }
            
        /**
         * validate lays out the newly installed pane. An id with no case here leaves the current
         * pane in place.
         */
        public void setScreen(Screens id)
            {
                switch (id)
                    {
                        case MAIN_MENU:
                            setContentPane(mainMenu);
                            break;
                        case EDITOR:
                            setContentPane(editor);
                            break;
                        case TRIP_SETUP:
                            setContentPane(tripSetup);
                            break;
                        case ROUTE_PLANNER:
                            setContentPane(routePlanner);
                            break;
                        case MANAGEMENT:
                            setContentPane(management);
                            break;
                        case OUTPUT_SCREEN:
                            setContentPane(outputScreen);
                            break;
                        case ABOUT_PROGRAM:
                            setContentPane(aboutProgram);
                            break;
                    }
                    
                validate();
            }
            
        public static void main(String[] args)
            {
                new Guru();
            }
    
        //Assesses every route of the trip and shows the report
        public void process()
            {
                // Routes are visited through the trip's chain. Each route's restrictions are
                // assessed in travel order.
                Report report = new Report();
                Route temp = (Route) trip.getFirst();
                while (temp != null)
                    {
                        //Check if branch is used
                        if (temp.isUseEntryBranch())
                            assess(report, temp.getEntry().getRestriction());
                            
                        //Direction is true when we are going UP
                        if (temp.getDirection())
                            {
                                // Going up, the walk follows getNext and checks each obstacle's
                                // right lane. It includes both the start and the end obstacle, and
                                // it stops only at the end obstacle or at the end of the chain.
                                Obstacle observer = temp.getStart();
                                
                                while (observer != null)
                                    {
                                        assess(report, observer.getRight());
                                        if (observer == temp.getEnd())
                                            break;
                                        observer = (Obstacle) observer.getNext();
                                    }
                            }
                        else    //Going DOWN
                            {
                                // Going down, the walk follows getPrevious and checks the left
                                // lane, with the same stopping rule.
                                Obstacle observer = temp.getStart();
                                
                                while (observer != null)
                                    {
                                        assess(report, observer.getLeft());
                                        if (observer == temp.getEnd())
                                            break;
                                        observer = (Obstacle) observer.getPrevious();
                                    }
                            }
                                    
                        //Check if branch is used
                        if (temp.isUseExitBranch())
                            assess(report, temp.getExit().getRestriction());
                                    
                        //Move to next route
                        temp = (Route) temp.getNext();
                    }
                
                // The report is shown only after every route has been assessed.
                outputScreen.loadScreen(report, trip);
                setScreen(Screens.OUTPUT_SCREEN);
            }
            
        //Checks the inputted restriction
        private void assess(Report report, Restriction restriction)
            {
                //These are the statuses of the checks
                String statusHeight = "";
                // An empty status means that check was not applied. If both checks are skipped,
                // the ID lands in normal.
                String statusWeight = "";
                
                // IDs are ranked as follows: CRASH from either check wins, then UNKNOWN from
                // either, then the weight result EXCLUSIVE or EXTRAORDINARY, and anything else is
                // normal. For example, height NORMAL with weight EXCLUSIVE goes to exclusive.
                if (restriction.isUseHeights())
                    statusHeight = assessHeight(restriction);
                    
                if (restriction.isUseWeights())
                    statusWeight = assessWeights(restriction);
                    
                //Get the ID
                String ID = restriction.getId();
                // An empty ID is replaced so that its report entry is not blank.
                if (ID.equals(""))
                    ID = "Unknown ID";
                
                //Add the ID to the lists
                if (statusWeight.equals("CRASH") || statusHeight.equals("CRASH"))
                    report.crash += ID + ", ";
                else if (statusWeight.equals("UNKNOWN") || statusHeight.equals("UNKNOWN"))
                    report.unknown += ID + ", ";
                else if (statusWeight.equals("EXCLUSIVE"))
                    report.exclusive += ID + ", ";
                else if (statusWeight.equals("EXTRAORDINARY"))
                    report.extraordinary += ID + ", ";
                else
                    report.normal += ID + ", ";
            }
                
        private String assessHeight(Restriction restriction)
            {
                // -1 marks a missing height limit. The limit must be strictly greater than the
                // trip height, so a limit of 4.0 with a vehicle of 4.0 returns CRASH.
                if (restriction.getHeight() != -1)
                    {
                        if (restriction.getHeight() > trip.getHeight())
                            return "NORMAL";
                        else
                            return "CRASH";
                    }
                else
                    return "UNKNOWN";
            }
        
        //Boss of weight-related operations
        private String assessWeights(Restriction restriction)
            {
                // Finds the heaviest run of consecutive axles whose gaps add up to no more than
                // the restriction's separation. The weight array must be one longer than the
                // separation array. The first axle alone is the first run, so with no separations
                // the load is that axle's weight.
                double strongestLoad, currentLoad;
                strongestLoad = trip.getWeight()[0];
                currentLoad = 0;
                int start, end;
                start = 0;
                end = 0;
                
                if (restriction.getSeparation() != -1)  //If true then Condition 1
                    {
                        // The window covers separations start to end. When start passes end, sum
                        // returns 0, so the window shrinks to the single axle at start. For
                        // example, with separations {1.2, 3.0}, weights {6, 8, 7} and a limit of
                        // 2.0: 1.2 fits and gives 14; 4.2 and then 3.0 fail, moving start to 2;
                        // the empty window counts axle 2 alone (7); the result is 14.
                        while (end < trip.getSeparation().length)
                            if (sum(trip.getSeparation(), start, end) <=
                            restriction.getSeparation())
                                {
                                    currentLoad = sum(trip.getWeight(), start, end + 1);
                                    if (currentLoad > strongestLoad)
                                        strongestLoad = currentLoad;
                                    end++;
                                }
                            else
                                start++;
                    }
                else    //No Condition 1 in this restriction
                    strongestLoad = trip.getTotalWeight(); //This is the basic criterion
                
                // Weight conditions are checked starting from condition 0.
                return compareWeights(restriction, strongestLoad, 0);
            }
        
        /**
         * Returns the first of conditions 0, 1 and 2 whose limit is strictly greater than the
         * load, giving NORMAL, EXCLUSIVE or EXTRAORDINARY. -1.0 marks an absent condition, which
         * is skipped. Failing a present condition 2 gives CRASH, and passing index 2 with no match
         * gives UNKNOWN. For example, limits {20, -1, 40} with a load of 30 give EXTRAORDINARY,
         * and limits {20, 25, -1} give UNKNOWN.
         */
        private String compareWeights(Restriction restriction, double total, int i)
            {
                if (i < 3)  //Less than 3 as there are only 3 conditions
                    {
                        if (restriction.getWeight(i) != -1.0)   //This condition is present
                            {
                                if (restriction.getWeight(i) > total)   //Can pass.
                                    {
                                        switch (i)
                                            {
                                                case 0:
                                                    return "NORMAL";
                                                case 1:
                                                    return "EXCLUSIVE";
                                                case 2:
                                                    return "EXTRAORDINARY";
                                            }
                                    }
                                //If even the last criterion isn't met,
                                //then there is a crash.
                                else if (i == 2)
                                    return "CRASH";
                            }
                        //If we get here then there was no met condition
                        return compareWeights(restriction, total, ++i);
                    }
                else
                    return "UNKNOWN";
            }
        
        //Basic sum method
        private double sum(double[] array, int start, int end)
            {
                // Both ends are inclusive. When start is greater than end, it returns 0 without
                // reading the array.
                double result = 0;
                for (; start <= end; start++)
                    result += array[start];
                return result;
            }
                        
        /**
         * Clears the shared trip and resets the screens that display it, then returns to the main
         * menu.
         */
        public void exitTripSetupMode()             //Clean-up method
            {
                trip.nullify();
                routePlanner.refreshRoutes();
                routePlanner.nullify();
                tripSetup.nullify();
                setScreen(Screens.MAIN_MENU);
            }
    }
