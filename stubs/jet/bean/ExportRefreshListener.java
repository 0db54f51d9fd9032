/* Stand-in TODO */
package jet.bean;

public interface ExportRefreshListener {
}
