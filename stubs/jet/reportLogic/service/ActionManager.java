/* Stand-in for the maker's undo manager of the designer (not in this tree): keeps how many of the actions done on a report can be undone and redone. */
package jet.reportLogic.service;

public class ActionManager
{
    private final int undoLimit;
    private final int redoLimit;

    /**
     * @param undoLimit how many actions can be undone
     * @param redoLimit how many undone actions can be redone
     */
    public ActionManager(int undoLimit, int redoLimit)
    {
        this.undoLimit = undoLimit;
        this.redoLimit = redoLimit;
    }
}
