package jet.web.dhtml;

import java.util.Stack;

/**
 * The undo and redo steps of a report set, the latest on top.
 */
public class DHTMLUndoRedoStack {
	private Stack undoStack = new Stack();
	private Stack redoStack = new Stack();

	public synchronized void setUndoStack(DHTMLUndoResult step) {
		undoStack.push(step);
	}

	public synchronized void setRedoStack(DHTMLUndoResult step) {
		redoStack.push(step);
	}

	/**
	 * The latest undo step; an unmodified step when there is none.
	 */
	public synchronized DHTMLUndoResult peekFromUndoStack() {
		// Never null: an empty stack reads as an unmodified step.
		return undoStack.isEmpty() ? new DHTMLUndoResult() : (DHTMLUndoResult) undoStack.peek();
	}

	public synchronized void clearAll() {
		undoStack.clear();
		redoStack.clear();
	}
}
