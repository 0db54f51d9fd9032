/*
 * Serves host variables to a data source by delegating to the parameters of the universe's
 * database. Each call reads the database afresh through the universe given at construction.
 */
package jet.api;

import java.util.Locale;
import java.util.Vector;

import jet.datasource.JRParameter;
import jet.datasource.JRUDSHostVariableContainer;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.universe.JetUUniverse;

class JRUDSHostVariableContainerAPI implements JRUDSHostVariableContainer {

	JetUUniverse universe;

	JRUDSHostVariableContainerAPI(JetUUniverse ua) {
		universe = ua;
	}

	public JRParameter getHostVariable(String name) {
		JetUParameter jup = universe.getDatabase().getParameterByResourceName(name);
		// An unknown name gives null; a known one is wrapped from its parameter description.
		return (jup == null) ? null : new JRParameter(jup.getParamDesc());
	}

	public Vector getHostVariables() {
		return universe.getDatabase().getParameters();
	}

	public String createNewHostVariables(String base, String inputValue) {
		String parameter = base;
		JetUDatabase db = universe.getDatabase();
		int i = 1;
		// append a number until the name is accepted
		while (!db.IsMappingNameOK(parameter, new StringBuffer())) {
			parameter = base + String.valueOf(i++);
		}
		JetUParameter jetparameter =
			new JetUParameter(parameter, "This is a host variable.", "Please input a valid value.", inputValue, "");
		// Any exception from the check is swallowed, so the parameter is added either way.
		try {
			jetparameter.checkParameter(Locale.getDefault());
		} catch (Exception e) {
		}
		db.addParameter(jetparameter);
		return parameter;
	}

	public void editParameter(String varName) {
	}

}
