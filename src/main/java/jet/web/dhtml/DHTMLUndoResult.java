package jet.web.dhtml;

/**
 * One step of a report set's undo and redo stacks: whether the report was modified at that step.
 */
public class DHTMLUndoResult {
	/**
	 * False unless the step is marked as changing the report.
	 */
	public boolean isModified = false;
}
