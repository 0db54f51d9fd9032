/* Stand-in TODO */
package jet.rptengine;

public interface ExportFinishListener {
}
