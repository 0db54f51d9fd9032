/*
 * Exposes a report-set engine over RMI by passing initialisation, engine lookup and release to a
 * ReportSetEngineAPI, and adds the save logic on top. save writes the set as rst or rsd through
 * the API and remembers success for each kind. When the context is not local and the target is
 * outside a shared directory, save moves the written file to the local name and copies it to the
 * remote file service. Calling free(true) marks the engine canceled, so any later save throws
 * TaskCanceledException. Checked failures from init and from shipping the file are rethrown as
 * RemoteException.
 */
package jet.server.jrc.engine;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.bean.ReportEngineAPI;
import jet.bean.ReportSetEngineAPI;
import jet.cs.CSUtil;
import jet.exception.EngingPreinitException;
import jet.rptservice.api.exception.JRScheduleException;
import jet.server.intf.engine.ReportSetEngine;
import jet.server.schedule.jrtasks.TaskCanceledException;

public class JRReportSetEngine extends UnicastRemoteObject
    implements ReportSetEngine
{

    private JREngineContext engineContext;
    private ReportSetEngineAPI reportSetEngineApi;
    /**
     * Becomes true only once the matching API save returns true, so a false result leaves it false
     * and a later save tries again.
     */
    private boolean rstSaved;
    private boolean rsdSaved;
    /**
     * Only free changes this, and free(false) clears an earlier cancel.
     */
    private boolean canceled;

    public JRReportSetEngine(JREngineContext context, ReportSetEngineAPI api)
        throws RemoteException
    {
        engineContext = null;
        reportSetEngineApi = null;
        canceled = false;
        rstSaved = false;
        rsdSaved = false;
        engineContext = context;
        reportSetEngineApi = api;
    }

    public void initReportSetEngine(String names[], String subNames[], String extraNames[], boolean options[])
        throws RemoteException
    {
        try
        {
            // every entry of subNames gets a false flag
            boolean subFlags[] = null;
            if(subNames != null)
            {
                subFlags = new boolean[subNames.length];
                for(int index = 0; index < subNames.length; index++)
                    subFlags[index] = false;

            }
            // subFlags stays null when subNames is null and is passed on as is.
            reportSetEngineApi.initReportSetEngine(names, subNames, subFlags, extraNames, options);
        }
        catch(EngingPreinitException preinitException)
        {
            // Only the message of the failure crosses the remote boundary.
            throw new RemoteException(preinitException.getMessage());
        }
        catch(JRScheduleException scheduleException)
        {
            throw new RemoteException(scheduleException.getMessage());
        }
    }

    public ReportEngineAPI getReportEngineAPI(String name)
        throws JRScheduleException
    {
        return reportSetEngineApi.getReportEngineAPI(name);
    }

    public ReportEngineAPI getBurstingReportEngineAPI()
        throws JRScheduleException
    {
        return reportSetEngineApi.getBurstingReportEngineAPI();
    }

    public void free(boolean cancel)
    {
        // The API is released before the cancel state is recorded.
        reportSetEngineApi.free();
        canceled = cancel;
    }

    public boolean save(boolean shared, String fileName, boolean asRst)
        throws RemoteException, Exception
    {
        // These overloads fill in option false and a null vector, and all of them end in the
        // five-argument save.
        return save(shared, fileName, asRst, ((Vector) (null)));
    }

    public boolean save(boolean shared, String fileName, boolean asRst, boolean option)
        throws RemoteException, Exception
    {
        return save(shared, fileName, asRst, option, ((Vector) (null)));
    }

    public boolean save(boolean shared, String fileName, boolean asRst, Vector vector)
        throws RemoteException, Exception
    {
        return save(shared, fileName, asRst, false, vector);
    }

    public boolean save(boolean shared, String fileName, boolean asRst, boolean option, Vector vector)
        throws RemoteException, Exception
    {
        boolean sharedDir = shared;
        // A false shared flag is checked again against the context, so a name inside a shared
        // directory counts as shared.
        if(!sharedDir)
            sharedDir = engineContext.isSharedDir(fileName);
        Object unused = null;
        String fullName;
        if(asRst)
            fullName = CSUtil.addExt(fileName, "rst");
        else
            fullName = CSUtil.addExt(fileName, "rsd");
        String pathAndName[] = CSUtil.getPathAndName(fullName);
        // dirPath is the directory part of the full name plus the separator, and it becomes the
        // prefix of the remote name.
        String dirPath = pathAndName[0] + CSUtil.fileSep;
        int count = 0;
        String localName = engineContext.getLocalName(fullName);
        // In a shared directory the file keeps its full name, and the shipping step below is
        // skipped.
        if(sharedDir)
            localName = fullName;
        // Checking before the API save stops a canceled engine from writing anything.
        if(canceled)
            throw new TaskCanceledException(600032);
        // each kind is saved once; later calls reuse the earlier result
        boolean saved;
        if(asRst)
        {
            if(rstSaved)
            {
                saved = rstSaved;
            } else
            {
                saved = reportSetEngineApi.saveRST();
                rstSaved = saved;
            }
        } else
        if(rsdSaved)
        {
            saved = rsdSaved;
        } else
        {
            saved = reportSetEngineApi.saveRSD();
            rsdSaved = saved;
        }
        // A cancel that arrives during the API save is seen here, after the saved flag is already
        // set.
        if(canceled)
            throw new TaskCanceledException(600032);
        try
        {
            // The file is shipped only after a successful save, in a non-local context, outside
            // shared directories; otherwise it stays where it was written.
            if(saved && (!engineContext.isLocal() && !sharedDir))
            {
                String name = (new File(fullName)).getName();
                String remoteName = dirPath + name;
                // the set saves to the names given at its start: its file becomes the local one shipped
                Files.move(new File(fullName).toPath(), new File(localName).toPath(), StandardCopyOption.REPLACE_EXISTING);
                // The remote name keeps the original directory with the file's own name.
                engineContext.getRemoteFileService().copyToRemote(localName, remoteName);
            }
        }
        catch(Exception exception)
        {
            // A move or copy failure is wrapped with an empty message and the original cause.
            throw new RemoteException("", exception);
        }
        // The result is the save outcome, whether or not a copy took place.
        return saved;
    }
}
