/* Stand-in for the maker's parameter description sent to a client (not in this tree): a ParamDesc with all its settings given at once. */
package jet.formula;

import java.util.Vector;

public class ClientParamDesc extends ParamDesc
{
	private static final long serialVersionUID = 1L;

	public ClientParamDesc(String name, String type, String promptText, Vector limit, Vector values,
		String format, int operation, int defaultIndex, int beColumn, String importSql, String encoding,
		Vector valueOptions, String binding, boolean distinct, boolean required, boolean referedBy)
	{
		super(name, type, promptText, limit, values, format, operation, defaultIndex);
		this.beColumn = beColumn;
		this.importSql = importSql;
		this.encoding = encoding;
		this.valueOptions = valueOptions;
		this.binding = binding;
		this.distinct = distinct;
		this.required = required;
		this.referedBy = referedBy;
	}
}
