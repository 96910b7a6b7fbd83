/*
 * Lists the program's seven screens; each comment gives the constant's ordinal.
 */
package dossier;

public enum Screens {
    MAIN_MENU, // 0
    EDITOR, // 1
    TRIP_SETUP, // 2
    ROUTE_PLANNER, // 3
    MANAGEMENT, // 4
    OUTPUT_SCREEN, // 5
    ABOUT_PROGRAM // 6
}
