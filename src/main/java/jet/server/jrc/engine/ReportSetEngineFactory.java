package jet.server.jrc.engine;

import jet.bean.JREngine;
import jet.bean.ReportSetEngineAPI;
import jet.dataengine.api.DataBlock;
import jet.exception.EngingPreinitException;
import jet.rptservice.api.exception.JRScheduleException;

/**
 * Makes the report set engine of an engine context's report engine bean: one for a normal run
 * of the given sheets, or one for a sub task of a bursting run over the shared data blocks.
 */
class ReportSetEngineFactory {
	/** @return the engine of the sheets originSvrs, shown as svrs */
	static ReportSetEngineAPI getReportSetEngine(JREngine engine, String[] originSvrs, String[] svrs,
			String[] instanceIds) throws EngingPreinitException, JRScheduleException {
		// No locks: isLocked and outputLocks go in as null.
		return getReportSetEngine(engine, originSvrs, svrs, null, instanceIds, null);
	}

	/** @return the engine of the sheets originSvrs, shown as svrs, with their locks */
	static ReportSetEngineAPI getReportSetEngine(JREngine engine, String[] originSvrs, String[] svrs,
			boolean[] isLocked, String[] instanceIds, boolean[] outputLocks)
			throws EngingPreinitException, JRScheduleException {
		// Null data blocks give the engine of a normal run. The sheets come only from
		// initReportSetEngine.
		ReportSetEngineAPI api = new ReportSetEngineAPI(engine, null);
		api.initReportSetEngine(originSvrs, svrs, isLocked, instanceIds, outputLocks);
		return api;
	}

	/** @return the engine of the bean's bursting sheet over the data blocks the main task shares */
	static ReportSetEngineAPI getBurstingReportSetEngine(JREngine engine, DataBlock[] sharedBlocks) {
		// There is no initReportSetEngine call here. The bean's own sheet and the shared blocks
		// are all this engine gets.
		return new ReportSetEngineAPI(engine, sharedBlocks);
	}
}
