/*
 * Tells Editor.exitPrompt which kind of save the open prompt is for.
 */
package dossier;

public enum EditTypes
{
	EDIT_BRANCH,
	EDIT_OBSTACLE,
	ADD_OBSTACLE_TO,
	ADD_BRANCH_TO;
}
