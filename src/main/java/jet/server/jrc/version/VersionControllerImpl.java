/*
 * Routes version operations for catalogs, reports and results to per-type version tables taken
 * from the data service, and keeps archived files on disk in step with those tables through a
 * VersionFolderManager. Public entry points switch on the resource type and hand off to private
 * helpers, which read or write database records and convert them to and from ResourceInfo objects.
 * Catalog and report paths are stored relative to the history directory resolved in the
 * constructor and turned back into full paths when read. Result resources with ids below -1 are
 * dynamic: they live in a separate table keyed by the name the resource map table gives for the
 * id. setVersionFolderManager must run before any method that deletes or locates archives, and
 * clearMem sets the folder manager back to null.
 */
package jet.server.jrc.version;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.server.ServerEnv;
import jet.server.api.RptServerException;
import jet.server.db.version.CatalogVersionRecord;
import jet.server.db.version.DynamicResultDetailRecord;
import jet.server.db.version.DynamicResultDetailTable;
import jet.server.db.version.DynamicResultVersionTableImpl;
import jet.server.db.version.ReportVersionRecord;
import jet.server.db.version.ResultDetailRecord;
import jet.server.db.version.ResultDetailTable;
import jet.server.db.version.ResultVersionRecord;
import jet.server.db.version.ResultVersionTableImpl;
import jet.server.intf.jrs.DataService;
import jet.server.intf.resource.CatalogInfo;
import jet.server.intf.resource.ReportInfo;
import jet.server.intf.resource.ResourceInfo;
import jet.server.intf.resource.ResultInfo;
import jet.server.intf.version.CatalogVersionTable;
import jet.server.intf.version.DynamicResultVersionTable;
import jet.server.intf.version.ReportVersionTable;
import jet.server.intf.version.ResultVersionTableNew;
import jet.server.intf.version.VersionController;
import jet.server.jrc.JRDataService;
import jet.server.jrc.JRSchedulingService;
import jet.server.jrc.param.ParameterFileManager;
import jet.server.jrc.resource.CatalogInfoImpl;
import jet.server.jrc.resource.ReportInfoImpl;
import jet.server.jrc.resource.ResultInfoImpl;
import jet.server.log.ServiceLogger;
import jet.util.IntKeyHashtable;

/**
 * This class is the interface class for modules that access the version manager.
 * Callers such as the resource manager, resultset manager and report service
 * should be able to access version information through this controller only.
 * Resource types: 1 = catalog, 2 = report, 3 = result.
 */
public class VersionControllerImpl implements VersionController {

    /**
     * Cast from the DataService given to the constructor; every table this class reads or writes
     * is obtained through it at the moment of use.
     */
    JRDataService dataService = null;
    JRSchedulingService schedulingService = null;
    /**
     * Null until setVersionFolderManager runs and null again after clearMem; the removal,
     * trimming, publishing and archive path methods call it without checking, so they need it to
     * be set.
     */
    private VersionFolderManager folderManager = null;

    /**
     * Absolute history directory that, once the constructor finishes, ends in the platform
     * separator; it is stripped from catalog and report paths before storing and prefixed again
     * when they are read back.
     */
    private String histDir = null;

    /**
     * The DataService must be a JRDataService, otherwise the cast throws ClassCastException before
     * any field is set.
     */
    public VersionControllerImpl(DataService dataService) {
        this.dataService = (JRDataService) dataService;
        // The history_dir system property wins over the default of ServerEnv.homePath followed by
        // history.
        this.histDir = null != System.getProperty("history_dir") ? System
                .getProperty("history_dir") : ServerEnv.homePath + "history";
        // When ServerEnv reports a shared history directory, it replaces whichever value the
        // previous step chose.
        this.histDir = ServerEnv.isSharedHistDir() ? ServerEnv
                .getSharedHistDir() : this.histDir;
        // The separator is appended so prefix stripping leaves relative paths without a leading
        // separator; with a home path of /srv/app/ the directory becomes /srv/app/history/ and
        // /srv/app/history/cat/a.cat is stored as cat/a.cat.
        if (!this.histDir.endsWith(File.separator))
            this.histDir += File.separator;

    }

    /*
     * this method is used by the upper layer to add version (create new
     * version).
     */
    public int addVersion(ResourceInfo resource, int id, String operatorName) {
        // Stays -1 when resource is null or its type matches no case, the same value the helpers
        // return when their insert fails, so callers test one failure value.
        int version = -1;
        if (resource == null) {
            return version;
        }
        // Catalogs must be CatalogInfoImpl and results ResultInfoImpl instances, while reports
        // only need to implement ReportInfo; any other class throws ClassCastException here.
        switch (resource.getResourceType()) {
        case 1:
            version = addCatalogVersion((CatalogInfoImpl) resource, id,
                    operatorName);
            break;
        case 2:

            version = addReportVersion((ReportInfo) resource, id, operatorName);
            break;
        case 3:

            version = addResultVersion((ResultInfoImpl) resource, id,
                    operatorName);
            break;
        }
        return version;
    }

    /*
     * this method is used by the upper layer to update a version information.
     */
    public void updateVersion(ResourceInfo resource, int id, int version,
            String operatorName) {
        // A type that matches no case falls through and changes nothing; failures inside the
        // helpers reach the caller only as exceptions, since nothing is returned.
        switch (resource.getResourceType()) {
        case 1:
            updateCatalogVersion((CatalogInfoImpl) resource, id, version,
                    operatorName);
            break;
        case 2:
            // The report case goes to changeVersionFolderAmount, which, going by its code,
            // rewrites one report version record and its archive rather than any folder count.
            changeVersionFolderAmount((ReportInfo) resource, id, version,
                    operatorName);
            break;
        case 3:
            updateResultVersion((ResultInfoImpl) resource, id, version,
                    operatorName);
            break;
        }
    }

    /*
     * this method is used by the upper layer to retrieve the version
     * information for a certain resource.
     */
    public ResourceInfo getVersion(int resId, int versionID, int resourceType) {
        ResourceInfo resource = null;
        // An unknown type gives null; a missing catalog or report version gives an empty info
        // object instead of null, while a missing result version gives null.
        switch (resourceType) {
        case 1:
            resource = getCatalogVersion(resId, versionID);
            break;
        case 2:
            resource = getReportVersion(resId, versionID);
            break;
        case 3:
            resource = getResultVersion(resId, versionID);
            break;
        }
        return resource;
    }

    /*
     * this method is used by the upper layer to retrieve the version
     * information for a certain resource.
     */
    public ResourceInfo getVersionByID(int verID, int resourceType) {
        ResourceInfo resource = null;
        // Only result versions can be found by version id alone; every other type yields null.
        switch (resourceType) {
        case 3:
            resource = getResultVersionByID(verID);
            break;
        }
        return resource;
    }

    /*
     * this method is used by the upper layer to retrieve the version
     * information for a certain resource.
     */
    public ResourceInfo getLatestVersion(int resId, int resourceType) {
        ResourceInfo resource = null;
        // Each helper returns null when the resource has no versions; the result case reads only
        // the static result table, so dynamic ids find nothing here.
        switch (resourceType) {
        case 1:
            resource = getLatestCatalogVersion(resId);
            break;
        case 2:
            resource = getLatestReportVersion(resId);
            break;
        case 3:
            resource = getLatestResultVersion(resId);
            break;
        }
        return resource;
    }

    /*
     * this method is used by the upper layer to get all versions for a certain
     * resource.
     */
    public IntKeyHashtable getVersions(int resId, int resourceType) {
        // The empty table is what callers get for an unknown type; each case replaces it with a
        // table keyed by version number.
        IntKeyHashtable resources = new IntKeyHashtable();
        switch (resourceType) {
        case 1:
            resources = getCatalogVersions(resId);
            break;
        case 2:
            resources = getReportVersions(resId);
            break;
        case 3:
            resources = getResultVersions(resId);
            break;
        }
        return resources;
    }

    /*
     * this method is used by the upper layer to remove version for a certain
     * resource.
     */
    public boolean removeVersion(int resId, int version, int resourceType) {
        // Each case looks the version up first, deletes its archive, then the database row, so a
        // failure while deleting the archive leaves the row in place and the method logs the error
        // and returns false.
        boolean deleted = false;
        ResultVersionTableNew rvTable_new = null;
        ReportVersionTable rpTable = null;
        CatalogVersionTable ctTable = null;
        ResultInfo rinfo_del = null;
        ReportInfo ripo_del = null;
        CatalogInfo cinfo_del = null;
        switch (resourceType) {
        case 1:
            ctTable = dataService.getCatalogVersionTable();
            try {
                cinfo_del = (CatalogInfo) this.getVersion(resId, version, 1);
                // The catalog path from getVersion already carries the history directory, because
                // toCatalogInfo prefixes it, so the full path reaches delVersionArchive.
                folderManager.delVersionArchive(cinfo_del.getCatalog());
                ctTable.delRecord(version, resId);
                deleted = true;
            } catch (Exception e) {
                ServiceLogger.logError(e, 6);
                deleted = false;
            }
            break;
        case 2:
            rpTable = dataService.getReportVersionTable();
            try {
                ripo_del = (ReportInfo) this.getVersion(resId, version, 2);
                folderManager.delVersionArchive(ripo_del.getReportFile());
                rpTable.delRecord(version, resId);
                deleted = true;
            } catch (Exception e) {
                ServiceLogger.logError(e, 6);
                deleted = false;
            }
            break;
        case 3:
            rvTable_new = dataService.getResultVersionTableNew();
            try {
                rinfo_del = (ResultInfo) this.getVersion(resId, version, 3);

                String fileName = rinfo_del.getResultFile();
                // When the result has no single file name, the first value the report sheet
                // Hashtable's enumeration yields is used instead; Hashtable order is not insertion
                // order, so with several sheets which file is picked is not fixed, and with no
                // sheets the name stays null or blank.
                if (fileName == null || fileName.trim().length() == 0) {
                    Hashtable reportSheetResults = rinfo_del
                            .getReportSheetResults();
                    if (reportSheetResults != null) {
                        Enumeration keys = reportSheetResults.keys();
                        if (keys.hasMoreElements()) {
                            fileName = (String) reportSheetResults.get(keys
                                    .nextElement());
                        }
                    }
                }

                // Result archives are removed by folder, using the version's specified folder
                // together with the file name chosen above.
                folderManager.delVersionArchiveFolder(
                        rinfo_del.getSpecifiedFolder(), fileName);
                rvTable_new.delRecord(version, resId);
                // The parameter file is deleted last, after the row; a blank parameter file name
                // is skipped inside deleteParamFile.
                deleteParamFile(rinfo_del);
                deleted = true;
            } catch (Exception e) {
                ServiceLogger.logError(e, 6);
                deleted = false;
            }
            break;
        }
        return deleted;
    }

    /*
     * this method is used by the upper layer to remove version for a certain
     * resource.
     */
    public boolean removeVersionByID(int verID, int resourceType) {
        boolean deleted = false;
        DynamicResultVersionTable rvTable = null;
        ResultInfo rinfo_del = null;
        switch (resourceType) {
        case 3:
            // Only dynamic result versions, whose ids are below -1, can be removed by id; any
            // other id or type returns false without touching files or rows.
            if (verID < -1) {
                rvTable = dataService.getDynamicResultVersionTable();
                try {
                    rinfo_del = (ResultInfo) this.getVersionByID(verID, 3);
                    // An id with no record gives null from getVersionByID, and the method returns
                    // false without logging anything.
                    if (rinfo_del != null) {
                        String fileName = rinfo_del.getResultFile();
                        if (fileName == null || fileName.trim().length() == 0) {
                            Hashtable reportSheetResults = rinfo_del
                                    .getReportSheetResults();
                            if (reportSheetResults != null) {
                                Enumeration keys = reportSheetResults.keys();
                                if (keys.hasMoreElements()) {
                                    fileName = (String) reportSheetResults
                                            .get(keys.nextElement());
                                }
                            }
                        }
                        folderManager.delVersionArchiveFolder(
                                rinfo_del.getSpecifiedFolder(), fileName);
                        // The dynamic row is deleted by the version's name and number rather than
                        // by the id it was found with.
                        rvTable.deleteRecord(rinfo_del.getName(),
                                rinfo_del.getVersionNumber());
                        deleteParamFile(rinfo_del);
                        deleted = true;
                    }
                } catch (Exception e) {
                    ServiceLogger.logError(e, 6);
                    deleted = false;
                }
            }
            break;
        }
        return deleted;
    }

    /*
     * this method is used by the upper layer to remove all versions for a
     * certain resource.
     */
    public boolean removeVersions(int resId, int resourceType) {
        boolean deleted = false;
        ReportVersionTable rvTable = null;
        CatalogVersionTable ctTable = null;
        ReportInfo ripo = null;
        CatalogInfo cinfo = null;

        // Each case lists every version first and deletes all archives before the rows go, so an
        // exception part way through leaves some archives deleted while all rows remain, and false
        // is returned.
        switch (resourceType) {
        case 1:
            ctTable = dataService.getCatalogVersionTable();
            IntKeyHashtable cvers = null;
            Vector vecs = null;
            try {
                cvers = this.getVersions(resId, 1);
                vecs = cvers.elements();
                for (int i = 0; i < vecs.size(); ++i) {
                    cinfo = (CatalogInfo) vecs.elementAt(i);
                    folderManager.delVersionArchive(cinfo.getCatalog());
                }
                ctTable.delRecords(resId);
                deleted = true;
            } catch (Exception e) {
                ServiceLogger.logError(e, 6);
                deleted = false;
            }
            break;
        case 2:
            rvTable = dataService.getReportVersionTable();
            IntKeyHashtable rvers = null;
            Vector vers = null;
            try {
                rvers = this.getVersions(resId, 2);
                vers = rvers.elements();
                for (int i = 0; i < vers.size(); ++i) {
                    ripo = (ReportInfo) vers.elementAt(i);
                    folderManager.delVersionArchive(ripo.getReportFile());
                }
                rvTable.delRecords(resId);
                deleted = true;
            } catch (Exception e) {
                ServiceLogger.logError(e, 6);
                deleted = false;
            }
            break;
        case 3:
            ResultVersionTableNew rvTable_new = dataService
                    .getResultVersionTableNew();
            IntKeyHashtable rsvers = null;
            Vector resultVecss = null;
            try {
                rsvers = this.getVersions(resId, 3);
                resultVecss = rsvers.elements();
                for (int i = 0; i < resultVecss.size(); ++i) {
                    ResultInfo info = (ResultInfo) resultVecss.elementAt(i);
                    String fileName = info.getResultFile();
                    if (fileName == null || fileName.trim().length() == 0) {
                        Hashtable reportSheetResults = info
                                .getReportSheetResults();
                        if (reportSheetResults != null) {
                            Enumeration keys = reportSheetResults.keys();
                            if (keys.hasMoreElements()) {
                                fileName = (String) reportSheetResults.get(keys
                                        .nextElement());
                            }
                        }

                    }

                    folderManager.delVersionArchiveFolder(
                            info.getSpecifiedFolder(), fileName);
                }

                // Dynamic rows are deleted by the resource name the resource map table gives for
                // the id; ids of -1 and above go to the static table by id.
                if (resId < -1) {
                    dataService.getDynamicResultVersionTable().deleteRecords(
                            dataService.getResourceMapTable().getResource(resId));
                } else {
                    rvTable_new.delRecords(resId);
                }

                // Parameter files are deleted from the list fetched before the rows were removed,
                // because the rows can no longer be read at this point.
                for (int i = 0; i < resultVecss.size(); ++i) {
                    deleteParamFile((ResultInfo) resultVecss.elementAt(i));
                }
                deleted = true;
            } catch (Exception e) {
                ServiceLogger.logError(e, 6);
                deleted = false;
            }
            break;
        }
        return deleted;
    }

    /**
     * Deletes a result's parameter file through the ParameterFileManager singleton; a null or
     * blank name is skipped, and a RptServerException is logged rather than passed on, so callers
     * still count their removal as done.
     */
    private void deleteParamFile(ResultInfo resultInfo) {
        if (resultInfo.getParamFile() == null ||
        		resultInfo.getParamFile().trim().length() == 0) {
			return;
		}
        
        try {
			ParameterFileManager.getInstance().delete(resultInfo.getParamFile());
		} catch (RptServerException e) {
			ServiceLogger.logError(e);
		}
    }

    /*
     * adjust version to keep at most keepAmount versions.
     */
    public boolean adjustVersions(int id, int resourceType, int keepAmount) {
        ReportVersionTable rvTable = null;
        CatalogVersionTable ctTable = null;
        boolean adjusted = false;
        ResultInfo rinfo_adjust = null;
        ReportInfo ripo_adjust = null;
        CatalogInfo cinfo_adjust = null;
        // Every case reads the stored count once and decrements it locally after each removal of
        // the earliest version, so with 5 stored versions and keepAmount 3 the loop runs twice and
        // removes the two oldest, each archive before its row.
        switch (resourceType) {
        case 1:
            ctTable = dataService.getCatalogVersionTable();
            int catalogVersionAmount = ctTable.getVersionAmount(id);
            while (catalogVersionAmount > keepAmount) {
                cinfo_adjust = (CatalogInfo) this.getEarliestCatalogVersion(id);
                folderManager.delVersionArchive(cinfo_adjust.getCatalog());

                // getEarliestCatalogVersion and delEarliestVersion both pick the earliest version
                // for this id, and nothing else is written between them here, so the archive
                // deleted and the row deleted belong to the same version.
                ctTable.delEarliestVersion(id);
                catalogVersionAmount--;
            }
            break;
        case 2:
            rvTable = dataService.getReportVersionTable();
            int reportVersionAmount = rvTable.getVersionAmount(id);
            while (reportVersionAmount > keepAmount) {
                ripo_adjust = (ReportInfo) this.getEarliestReportVersion(id);
                folderManager.delVersionArchive(ripo_adjust.getReportFile());

                rvTable.delEarliestVersion(id);
                reportVersionAmount--;
            }
            break;
        case 3:
            // Dynamic results are counted and trimmed by resource name, while
            // getEarliestResultVersion is passed the numeric id and resolves the same name through
            // the resource map table itself.
            if (id < -1) {
                String resource_dy = dataService.getResourceMapTable()
                        .getResource(id);
                DynamicResultVersionTable dynamicResulttable = dataService
                        .getDynamicResultVersionTable();
                int resultVersionAmount_dy = dynamicResulttable
                        .getVersionAmount(resource_dy);
                while (resultVersionAmount_dy > keepAmount) {
                    rinfo_adjust = (ResultInfo) this
                            .getEarliestResultVersion(id);
                    // Same file name choice as in removeVersion: a blank result file falls back to
                    // the first sheet result the Hashtable enumerates.
                    String fileName = rinfo_adjust.getResultFile();
                    if (fileName == null || fileName.trim().length() == 0) {
                        Hashtable reportSheetResults = rinfo_adjust
                                .getReportSheetResults();
                        if (reportSheetResults != null) {
                            Enumeration keys = reportSheetResults.keys();
                            if (keys.hasMoreElements()) {
                                fileName = (String) reportSheetResults.get(keys
                                        .nextElement());
                            }
                        }

                    }

                    folderManager.delVersionArchiveFolder(
                            rinfo_adjust.getSpecifiedFolder(), fileName);

                    dynamicResulttable.delEarliestVersion(resource_dy);
                    resultVersionAmount_dy--;
                }
            }else {
				// The static branch also handles an id of exactly -1, since only ids below -1
				// count as dynamic here.
				ResultVersionTableNew resultTable = dataService
						.getResultVersionTableNew();
				int resultversionAmount = resultTable.getVersionAmount(id);

				while (resultversionAmount > keepAmount) {
					rinfo_adjust = (ResultInfo) this
							.getEarliestResultVersion(id);
					String fileName = rinfo_adjust.getResultFile();
					if (fileName == null || fileName.trim().length() == 0) {
						Hashtable reportSheetResults = rinfo_adjust
								.getReportSheetResults();
						if (reportSheetResults != null) {
							Enumeration keys = reportSheetResults.keys();
							if (keys.hasMoreElements()) {
								fileName = (String) reportSheetResults.get(keys
										.nextElement());
							}
						}

					}

					folderManager.delVersionArchiveFolder(
							rinfo_adjust.getSpecifiedFolder(), fileName);
					resultTable.delEarliestVersion(id);
					resultversionAmount--;
				}
			}

            break;
        }
        return adjusted;
    }

    /*
     * this method add a new version for the input ResourceInfo. The resource
     * and/or version should be initialized within resource.
     * @parameter operator is for log (who made this operation on this
     * version/resource).
     */
    private int addCatalogVersion(CatalogInfo catalogInfo, int resId,
            String operator) {
        // Stores the catalog path relative to histDir, the operator and the current time; the
        // version id comes back from addRecord, and any exception is logged and turns into -1.
        CatalogVersionTable ctTable = dataService.getCatalogVersionTable();
        int verID = -1;
        try {
            verID = ctTable.addRecord("", resId, operator, System
                    .currentTimeMillis(), "", 0L, getFileWithoutHistDir(catalogInfo
                    .getCatalog()));
        } catch (Exception e) {
            ServiceLogger.logError(e);
            verID = -1;
        }
        return verID;
    }

    /*
     * this method update a new version for the input ResourceInfo. The resource
     * and/or version id should be initialized with them. @parameter operator is
     * for log (who made this operation on this version/resource).
     */
    private void updateCatalogVersion(CatalogInfo catalogInfo, int resId,
            int verID, String operator) {
        CatalogVersionTable ctTable = dataService.getCatalogVersionTable();
        // The old archive is deleted only when the stored catalog path and the new one differ
        // after trimming and ignoring case; for example /h/a.cat and /H/a.cat count as the same
        // file and the archive is kept.
        CatalogInfo cinfo = (CatalogInfo) this.getCatalogVersion(resId, verID);
        if (!cinfo.getCatalog().trim().equalsIgnoreCase(
                catalogInfo.getCatalog().trim()))
            folderManager.delVersionArchive(cinfo.getCatalog());
        // Creator and creation time come from the caller's info, the modification fields take the
        // operator and the current time, and the catalog path is stored relative to histDir again.
        CatalogVersionRecord record = new CatalogVersionRecord(verID,
                catalogInfo.getName(), resId, catalogInfo.getCreator(),
                catalogInfo.getCreatedTime(), operator, System
                        .currentTimeMillis(), getFileWithoutHistDir(catalogInfo.getCatalog()));
        ctTable.updateRecord(record);
    }

    /*
     * this method add a new version for the input ResourceInfo. The resource
     * and/or version should be initialized within resource.
     * @parameter operator is for log (who made this operation on this
     * version/resource).
     */
    private int addReportVersion(ReportInfo reportInfo, int resId,
            String operator) {
        ReportVersionTable rvTable = dataService.getReportVersionTable();
        int verID = -1;
        try {
            // The report's name is stored as the version name and its path relative to histDir; an
            // exception is logged and gives -1.
            verID = rvTable.addRecord(reportInfo.getName(), resId, operator,
                    System.currentTimeMillis(), "", 0L, getFileWithoutHistDir(reportInfo
                            .getReportFile()));
        } catch (Exception e) {
            ServiceLogger.logError(e);
            verID = -1;
        }
        return verID;
    }

    /*
     * this method update a new version for the input ResourceInfo. The resource
     * and/or version id should be initialized with them. @parameter operator is
     * for log (who made this operation on this version/resource).
     */
    private void changeVersionFolderAmount(ReportInfo reportInfo, int resId,
            int verID, String operator) {
        // Rewrites one report version record; the old archive is deleted only when the stored
        // report path differs from the new one after trimming and ignoring case.
        ReportVersionTable rvTable = dataService.getReportVersionTable();
        ReportInfo rinfo = (ReportInfo) this.getReportVersion(resId, verID);
        if (!rinfo.getReportFile().trim().equalsIgnoreCase(
                reportInfo.getReportFile().trim()))
            folderManager.delVersionArchive(rinfo.getReportFile());
        ReportVersionRecord record = new ReportVersionRecord(verID, reportInfo
                .getName(), resId, reportInfo.getCreator(), reportInfo
                .getCreatedTime(), operator, System.currentTimeMillis(),
                getFileWithoutHistDir(reportInfo.getReportFile()));
        rvTable.updateRecord(record);
    }

    /*
     * this method add a new version for the input ResultInfo. The resource
     * and/or version should be initialized within resource.
     * @parameter operator is for log (who made this operation on this
     * version/resource).
     */
    private int addResultVersion(ResultInfo resultInfo, int resId,
            String operator) {
        // A resource id of exactly -1 goes to the dynamic table; every other id, including those
        // below -1, is written to the static result table.
        if (resId == -1) {
            return addDynamicResultVersion(resultInfo, operator);
        }
        ResultVersionTableNew rvTable = dataService.getResultVersionTableNew();
        int verID = -1;
        try {
            // A missing expiration time is stored as 0, which toResultInfo later turns into a Date
            // at the epoch rather than back into null.
            long expirationTimeM = 0;
            if (resultInfo.getExpireationTime() != null) {
                expirationTimeM = resultInfo.getExpireationTime().getTime();
            }
            // The result file and parameter file are stored as given, without stripping histDir as
            // is done for catalog and report paths.
            verID = rvTable.addRecord(resultInfo.getName(), resId, operator,
                    System.currentTimeMillis(), "", 0L, resultInfo
                            .getCatalogVerNum(), resultInfo.getCatalogResourceId(),
                    resultInfo.getReportVerNum(), resultInfo.getReportResourceId(),
                    resultInfo.getParamFile(), resultInfo.getResultFile(),
                    resultInfo.getResultFormats(), resultInfo.getLaunchType(),
                    resultInfo.getTaskId(), expirationTimeM, resultInfo
                            .getExpire(), resultInfo.getExpireationMethod(),
                    resultInfo.getSpecifiedFolder(), resultInfo
                            .getReportAmount());

            // One detail row is added per report sheet with a non-null result, keyed by the static
            // resource id and the version id just assigned; the cast needs the table to be a
            // ResultVersionTableImpl.
            Hashtable reportSheetResults = resultInfo.getReportSheetResults();
            if (reportSheetResults != null && reportSheetResults.size() > 0) {
                ResultDetailTable rdTable = ((ResultVersionTableImpl) rvTable)
                        .getResultDetailTable();
                Enumeration keys = reportSheetResults.keys();
                Hashtable sheets = resultInfo.getReportSheets();
                while (keys.hasMoreElements()) {
                    String report = (String) keys.nextElement();
                    String result = (String) reportSheetResults.get(report);
                    if (result != null) {
                        rdTable.addRecord(resId, verID, report, getDisplayName(
                                sheets, report), result);
                    }
                }
            }
        } catch (Exception e) {
            // If a detail insert fails, the exception is logged and the version id already
            // assigned is still returned; only a failure of the first insert leaves -1.
            ServiceLogger.logError(e);
        }
        return verID;
    }

    /**
     * Looks up a sheet's display name; when none is found, the sheet key itself is used, except
     * for the two jrs result keys, which yield null. With sheets {r1=Sales}, r1 gives Sales, r2
     * gives r2 and jrs.rst_result gives null.
     */
    private String getDisplayName(Hashtable sheets, String name) {
        String dName = null;

        if (sheets != null && sheets.get(name) != null) {
            dName = (String) sheets.get(name);
        }

        if (dName == null && !name.equalsIgnoreCase("jrs.rst_result")
                && !name.equalsIgnoreCase("jrs.rsd_result")) {
            dName = name;
        }

        return dName;
    }

    /*
     * Adds a result version of a dynamic resource, together with its report
     * sheet details.
     */
    private int addDynamicResultVersion(ResultInfo resultInfo, String operator) {
        DynamicResultVersionTable rvTable = dataService
                .getDynamicResultVersionTable();
        int verID = -1;
        long expirationTimeM = 0;
        if (resultInfo.getExpireationTime() != null) {
            expirationTimeM = resultInfo.getExpireationTime().getTime();
        }
        // This insert is not wrapped in a try, so a runtime exception from it reaches the caller
        // of addVersion instead of becoming -1.
        verID = rvTable.addRecord(resultInfo.getName(), operator, System
                .currentTimeMillis(), resultInfo.getCatalogVerNum(), resultInfo
                .getCatalogResourceId(), resultInfo.getReportVerNum(),
                resultInfo.getReportResourceId(), resultInfo.getParamFile(),
                resultInfo.getResultFile(), resultInfo
                        .getResultFormats(), resultInfo.getLaunchType(),
                resultInfo.getTaskId(), expirationTimeM, resultInfo
                        .getExpire(), resultInfo.getExpireationMethod(),
                resultInfo.getReportAmount());

        Hashtable reportSheetResults = resultInfo.getReportSheetResults();
        if (reportSheetResults != null && reportSheetResults.size() > 0) {
            // Dynamic detail rows are keyed by the result name and version id instead of a
            // resource id; a failing SQLException is logged and the remaining sheets are still
            // inserted.
            DynamicResultDetailTable rdTable = ((DynamicResultVersionTableImpl) rvTable)
                    .getResultDetailTable();
            Enumeration keys = reportSheetResults.keys();
            Hashtable sheets = resultInfo.getReportSheets();
            while (keys.hasMoreElements()) {
                String report = (String) keys.nextElement();
                String result = (String) reportSheetResults.get(report);
                if (result != null) {
                    try {
                        rdTable.addRecord(resultInfo.getName(), verID, report,
                                getDisplayName(sheets, report), result);
                    } catch (SQLException e) {
                        ServiceLogger.logError(e.getMessage());
                    }
                }
            }
        }
        return verID;
    }

    /*
     * this method update a new version for the input ResultInfo. The resource
     * and/or version should be initialized with them. @parameter operator is
     * for log (who made this operation on this version/resource).
     */
    private void updateResultVersion(ResultInfo resultInfo, int resId,
            int verID, String operator) {
        // The stored and new result files are compared after trimming and ignoring case, and the
        // old archive is deleted only when they differ.
        ResultInfo rinfo = (ResultInfo) this.getResultVersion(resId, verID);
        if (!rinfo.getResultFile().trim().equalsIgnoreCase(
                resultInfo.getResultFile().trim()))
            folderManager.delVersionArchive(rinfo.getResultFile());
        ResultVersionRecord record = new ResultVersionRecord(verID, resultInfo
                .getName(), resId, resultInfo.getCreator(), resultInfo
                .getCreatedTime(), operator, System.currentTimeMillis(),
                resultInfo.getCatalogVerNum(), resultInfo.getCatalogResourceId(),
                resultInfo.getReportVerNum(), resultInfo.getReportResourceId(),
                resultInfo.getParamFile(), resultInfo.getResultFile(),
                resultInfo.getResultFormats(), resultInfo
                        .getLaunchType(), resultInfo.getTaskId(),
                        resultInfo.getExpireationTime() == null ? 0L : resultInfo
                        .getExpireationTime().getTime(), resultInfo.getExpire(),
                resultInfo.getExpireationMethod(), resultInfo
                        .getSpecifiedFolder());
        // The report amount is set after construction because the record constructor takes no such
        // argument.
        record.setReportAmount(resultInfo.getReportAmount());
        // Non-negative ids update the static table and every negative id, -1 included, the dynamic
        // table, which differs from addResultVersion, where only -1 goes to the dynamic table.
        if (resId >= 0) {
            ResultVersionTableNew rvTable = dataService
                    .getResultVersionTableNew();
            rvTable.updateRecord(record);
        } else {
            DynamicResultVersionTable rvTable = dataService
                    .getDynamicResultVersionTable();
            rvTable.updateRecord(record);
        }
    }

    /**
     * Returns an empty CatalogInfoImpl rather than null when no record matches, so callers such as
     * removeVersion carry on with its empty fields.
     */
    private ResourceInfo getCatalogVersion(int resId, int verID) {
        CatalogInfo catalogInfo = new CatalogInfoImpl();
        CatalogVersionTable cTable = dataService.getCatalogVersionTable();
        CatalogVersionRecord record = (CatalogVersionRecord) cTable.getRecord(
                verID, resId);
        if (record != null) {
            catalogInfo = toCatalogInfo(record);
        }
        return catalogInfo;
    }

    /**
     * Returns an empty ReportInfoImpl rather than null when no record matches, like
     * getCatalogVersion.
     */
    private ResourceInfo getReportVersion(int resId, int verID) {
        ReportInfo reportInfo = new ReportInfoImpl();
        ReportVersionTable rTable = dataService.getReportVersionTable();
        ReportVersionRecord record = (ReportVersionRecord) rTable.getRecord(
                verID, resId);
        if (record != null) {
            reportInfo = toReportInfo(record);
        }
        return reportInfo;
    }

    private ResourceInfo getResultVersion(int resId, int verID) {
        ResultInfo resultInfo = null;
        ResultVersionRecord record = null;
        // Ids below -1 are first resolved to a resource name through the resource map table, since
        // the dynamic table is keyed by name.
        if (resId < -1) {
            DynamicResultVersionTable rTableDy = dataService
                    .getDynamicResultVersionTable();
            record = rTableDy.getRecord(dataService
                    .getResourceMapTable().getResource(resId), verID);
            // toResultInfo returns null for a missing record. Details are loaded only when a
            // record was found.
            resultInfo = toResultInfo(record);
            if (resultInfo != null)
                resultInfo = loadDynamicResultDetails(resultInfo, rTableDy);
        } else {
            ResultVersionTableNew rvTable = dataService
                    .getResultVersionTableNew();
            record = (ResultVersionRecord) rvTable.getRecord(verID, resId);
            resultInfo = toResultInfo(record);
            if (resultInfo != null)
                resultInfo = loadResultDetails(resultInfo, rvTable);
        }
        return resultInfo;
    }

    private ResourceInfo getResultVersionByID(int verID) {
        ResultInfo resultInfo = null;
        ResultVersionRecord record = null;
        // Only dynamic version ids, below -1, are looked up; for any other id the result stays
        // null.
        if (verID < -1) {
            DynamicResultVersionTable rTableDy = dataService
                    .getDynamicResultVersionTable();
            record = rTableDy.getRecordByID(verID);
            if (record != null) {
                resultInfo = toResultInfo(record);
                resultInfo = loadDynamicResultDetails(resultInfo, rTableDy);
            }

        } else {
            record = new ResultVersionRecord();
        }
        return resultInfo;
    }

    /**
     * Delegates to the dynamic table, whose answer for the given name and number replaces the
     * initial -1.
     */
    public int getDynamicResultVersionId(String name, int id) {
        int version = -1;
        DynamicResultVersionTable vtable = dataService
                .getDynamicResultVersionTable();
        version = vtable.getVersionRecordId(name, id);
        return version;
    }

    /**
     * Returns null when the resource has no catalog versions, unlike getCatalogVersion, which
     * returns an empty object.
     */
    private ResourceInfo getLatestCatalogVersion(int resId) {
        CatalogVersionRecord record = null;
        CatalogInfo catalogInfo = new CatalogInfoImpl();
        CatalogVersionTable cTable = dataService.getCatalogVersionTable();
        record = (CatalogVersionRecord) cTable.getLatestVerRec(resId);
        if (record != null) {
            catalogInfo = toCatalogInfo(record);
            return catalogInfo;
        } else {
            return null;
        }
    }

    /**
     * Gives adjustVersions the oldest catalog version with its path made absolute; null when none
     * exists.
     */
    private ResourceInfo getEarliestCatalogVersion(int resId) {
        CatalogVersionRecord record = null;
        CatalogInfo catalogInfo = new CatalogInfoImpl();
        CatalogVersionTable cTable = dataService.getCatalogVersionTable();
        record = (CatalogVersionRecord) cTable.getEarliestVerRec(resId);
        if (record != null) {
            catalogInfo = toCatalogInfo(record);
            return catalogInfo;
        } else {
            return null;
        }
    }

    /**
     * Returns null when the resource has no report versions, unlike getReportVersion, which
     * returns an empty object.
     */
    private ResourceInfo getLatestReportVersion(int resId) {
        ReportVersionRecord record = null;
        ReportInfo reportInfo = new ReportInfoImpl();
        ReportVersionTable rpTable = dataService.getReportVersionTable();
        record = (ReportVersionRecord) rpTable.getLatestVerRec(resId);
        if (record != null) {
            reportInfo = toReportInfo(record);
            return reportInfo;
        } else {
            return null;
        }
    }

    /**
     * Gives adjustVersions the oldest report version with its path made absolute; null when none
     * exists.
     */
    private ResourceInfo getEarliestReportVersion(int resId) {
        ReportVersionRecord record = null;
        ReportInfo reportInfo = new ReportInfoImpl();
        ReportVersionTable rpTable = dataService.getReportVersionTable();
        record = (ReportVersionRecord) rpTable.getEarliestVerRec(resId);
        if (record != null) {
            reportInfo = toReportInfo(record);
            return reportInfo;
        } else {
            return null;
        }
    }

    /**
     * Reads only the static result table and loads the version's detail rows; null when no version
     * exists.
     */
    private ResourceInfo getLatestResultVersion(int resId) {
        ResultVersionRecord record = null;
        ResultInfo resultInfo = new ResultInfoImpl();
        ResultVersionTableNew rvTable = dataService.getResultVersionTableNew();
        record = (ResultVersionRecord) rvTable.getLatestVerRec(resId);
        if (record != null) {
            resultInfo = toResultInfo(record);
            resultInfo = loadResultDetails(resultInfo, rvTable);
            return resultInfo;
        } else {
            return null;
        }
    }

    /**
     * Merges the detail rows stored for this resource id and version into the info's sheet maps,
     * creating the maps when absent; each row's result goes into the results map, and its display
     * name into the sheets map unless the key is one of the two jrs result keys. With no rows the
     * info comes back unchanged. The table must be a ResultVersionTableImpl.
     */
    private ResultInfo loadResultDetails(ResultInfo resultInfo,
            ResultVersionTableNew rvTable) {
        Vector details = ((ResultVersionTableImpl) rvTable)
                .getResultDetailTable().getResultFiles(resultInfo.getResID(),
                        resultInfo.getVersionNumber());
        if (details != null && details.size() > 0) {
            Hashtable results = resultInfo.getReportSheetResults();
            if (results == null) {
                results = new Hashtable();
            }

            Hashtable sheets = resultInfo.getReportSheets();
            if (sheets == null) {
                sheets = new Hashtable();
            }

            for (int i = 0; i < details.size(); i++) {
                ResultDetailRecord rec = (ResultDetailRecord) details
                        .elementAt(i);
                String report = rec.getReport();
                // Rows with the same report key replace earlier entries, as both maps are
                // Hashtables keyed by report.
                results.put(report, rec.getResult());
                if (!report.equalsIgnoreCase("jrs.rst_result")
                        && !report.equalsIgnoreCase("jrs.rsd_result")) {
                    sheets.put(report, rec.getReportDisplayname());
                }
            }

            resultInfo.setReportSheets(sheets);
            resultInfo.setReportSheetResults(results);
        }
        return resultInfo;
    }

    /**
     * Same merge as loadResultDetails, but rows are found by the result's name and version number,
     * matching how addDynamicResultVersion keys them.
     */
    private ResultInfo loadDynamicResultDetails(ResultInfo resultInfo,
            DynamicResultVersionTable rvTable) {
        Vector details = ((DynamicResultVersionTableImpl) rvTable)
                .getResultDetailTable().getResultFiles(resultInfo.getName(),
                        resultInfo.getVersionNumber());
        if (details != null && details.size() > 0) {
            Hashtable results = resultInfo.getReportSheetResults();
            Hashtable sheets = resultInfo.getReportSheets();
            if (results == null) {
                results = new Hashtable();
            }

            if (sheets == null) {
                sheets = new Hashtable();
            }

            for (int i = 0; i < details.size(); i++) {
                DynamicResultDetailRecord rec = (DynamicResultDetailRecord) details
                        .elementAt(i);
                String report = rec.getReport();
                results.put(report, rec.getResult());
                if (!report.equalsIgnoreCase("jrs.rst_result")
                        && !report.equalsIgnoreCase("jrs.rsd_result")) {
                    sheets.put(report, rec.getReportDisplayname());
                }
            }
            resultInfo.setReportSheets(sheets);
            resultInfo.setReportSheetResults(results);
        }
        return resultInfo;
    }

    /**
     * Picks the oldest result version, from the dynamic table by mapped name for ids below -1 and
     * otherwise from the static table, and loads its detail rows; null when there is none.
     */
    private ResourceInfo getEarliestResultVersion(int resId) {
        ResultVersionRecord record = null;
        ResultInfo resultInfo = null;
        if (resId < -1) {
            DynamicResultVersionTable rvTable = dataService
                    .getDynamicResultVersionTable();
            record = rvTable
                    .getEarliestVerRec(dataService.getResourceMapTable()
                            .getResource(resId));
            if (record != null) {
                resultInfo = toResultInfo(record);
                resultInfo = loadDynamicResultDetails(resultInfo, rvTable);
            }
        } else {
            ResultVersionTableNew rvTable = dataService
                    .getResultVersionTableNew();
            record = (ResultVersionRecord) rvTable.getEarliestVerRec(resId);
            if (record != null) {
                resultInfo = toResultInfo(record);
                resultInfo = loadResultDetails(resultInfo, rvTable);
            }
        }

        return resultInfo;
    }

    /**
     * Maps each catalog version's number to its info, with the catalog path made absolute by
     * toCatalogInfo.
     */
    private IntKeyHashtable getCatalogVersions(int resId) {
        IntKeyHashtable cVersions = new IntKeyHashtable();
        CatalogInfo catalogInfo = null;
        Vector record = null;
        CatalogVersionTable cTable = dataService.getCatalogVersionTable();
        try {
            record = cTable.getAllRecords(resId);
        } catch (Exception e) {
            ServiceLogger.logError(e);
        }
        for (int i = 0; i < record.size(); i++) {
            CatalogVersionRecord rec = (CatalogVersionRecord) record
                    .elementAt(i);
            catalogInfo = toCatalogInfo(rec);
            cVersions.put(catalogInfo.getVersionNumber(), catalogInfo);
        }
        return cVersions;
    }

    /**
     * Maps each report version's number to its info, skipping null entries in the record list.
     */
    private IntKeyHashtable getReportVersions(int resId) {
        IntKeyHashtable rVersions = new IntKeyHashtable();
        ReportInfo reportInfo = null;
        ReportVersionRecord record = null;
        Vector records = null;
        ReportVersionTable rTable = dataService.getReportVersionTable();
        try {
            records = rTable.getAllRecords(resId);
        } catch (Exception e) {
            ServiceLogger.logError(e);
        }
        for (int i = 0; i < records.size(); i++) {
            record = (ReportVersionRecord) records.elementAt(i);
            if (record != null) {
                reportInfo = toReportInfo(record);
                rVersions.put(reportInfo.getVersionNumber(), reportInfo);
            }
        }
        return rVersions;
    }

    /**
     * Builds the version-number map with detail rows loaded for each version; the dynamic branch
     * runs outside any try, so its errors reach the caller, while static lookup errors are logged
     * and leave the versions read so far.
     */
    private IntKeyHashtable getResultVersions(int resId) {
        IntKeyHashtable rVersions = new IntKeyHashtable();
        ResultVersionRecord record = null;
        Vector records = null;
        ResultInfo resultInfo = null;
        if (resId < -1) {
            // Dynamic
            DynamicResultVersionTable rTableDy = dataService
                    .getDynamicResultVersionTable();

            records = rTableDy.getAllRecords(dataService.getResourceMapTable()
                    .getResource(resId));
            for (int i = 0; i < records.size(); i++) {
                record = (ResultVersionRecord) records.elementAt(i);
                resultInfo = toResultInfo(record);
                resultInfo = loadDynamicResultDetails(resultInfo, rTableDy);
                rVersions.put(resultInfo.getVersionNumber(), resultInfo);
            }
        } else {
            ResultVersionTableNew rTable = dataService
                    .getResultVersionTableNew();
            try {
                records = rTable.getAllRecords(resId);
                for (int i = 0; i < records.size(); i++) {
                    record = (ResultVersionRecord) records.elementAt(i);
                    resultInfo = toResultInfo(record);
                    resultInfo = loadResultDetails(resultInfo, rTable);
                    rVersions.put(resultInfo.getVersionNumber(), resultInfo);
                }
            } catch (Exception e) {
                ServiceLogger.logError(e);
            }

        }
        return rVersions;
    }

    /**
     * Creates a new folder manager rooted at the given path, replacing any earlier one; removals,
     * trims, publishing and archive path lookups need it first.
     */
    public void setVersionFolderManager(String fldPath) {
        folderManager = new VersionFolderManager(fldPath);
    }

    public VersionFolderManager getVersionFolderManager() {
        return folderManager;
    }

    /**
     * Passes the new folder amount straight to the folder manager.
     */
    public void chgVerFldNum(int amount) {
        folderManager.changeVersionFolderAmount(amount);
    }

    /**
     * Returns the directory the folder manager gives for the file name; publishResultToVersion
     * uses it as the parent of the archived copy.
     */
    public String getArchivePath(String fileName) {
        return folderManager.getArchivePath(fileName);
    }

    /**
     * Copies the result file resultName into a new archive folder and gives the properties a
     * result version of the report at reportPath is added with: the archived file, the record's
     * title and description, and the run's parameters.
     */
    public Properties publishResultToVersion(String reportPath, String reportTitle, String resultName,
            String recordTitle, String recordDescription, Properties params, String userName) {
        // The caller's params go in first, so the fixed jrs keys set below replace any same-named
        // entries from params.
        Properties result = new Properties();
        if (params != null) {
            result.putAll(params);
        }
        File source = new File(resultName);
        // The archived copy keeps the source's base name; resultName /tmp/out/r.pdf becomes r.pdf
        // inside the directory getArchivePath returns for r.pdf.
        File archived = new File(getArchivePath(source.getName()), source.getName());
        try {
            // An existing archived file of the same name is overwritten; a failed copy is only
            // logged, and the returned properties still point at the archived path.
            Files.copy(source.toPath(), archived.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            ServiceLogger.logError(e);
        }
        result.put("jrs.node_type", "1");
        // The record title is used when given and the report title otherwise; the description key
        // is left out entirely when no description was given.
        result.put("jrs.node_name", recordTitle == null ? reportTitle : recordTitle);
        if (recordDescription != null) {
            result.put("jrs.node_desc", recordDescription);
        }
        result.put("jrs.report", reportPath);
        result.put("jrs.result", archived.getPath());
        return result;
    }

    /**
     * @param scheduler
     */
    public void setSchedulingService(JRSchedulingService scheduler) {

        this.schedulingService = scheduler;
    }

    /**
     * judge if result has taskID
     * 
     * @param taskID
     */
    public boolean hasResultWithTaskID(String taskID) {
        // Checks only the static result table, so dynamic result versions are not considered.
        ResultVersionTableNew table = dataService.getResultVersionTableNew();
        return table.hasResultWithTaskID(taskID);
    }

    /**
     * After this call, folderManager is null. Any method that touches archives must not run until
     * setVersionFolderManager is called again. The server's shutdown calls it twice (through the
     * resource tree manager and through UserDataToolkit), the second time with nothing to clear.
     */
    public void clearMem() {
        if (this.folderManager != null)
            this.folderManager.clearMem();
        this.folderManager = null;
        this.schedulingService = null;
    }

    /**
     * Plain concatenation; because histDir ends in a separator, a stored path such as
     * reports/a.cls becomes histDir followed by reports/a.cls.
     */
    public String getFileWithHistory(String fileName) {
        return histDir + fileName;
    }

    /**
     * Strips the history directory prefix when present, comparing case-sensitively; with histDir
     * /srv/app/history/, /srv/app/history/cat/a.cat becomes cat/a.cat, and a path outside it is
     * returned unchanged. A null fileName throws NullPointerException.
     */
    public String getFileWithoutHistDir(String fileName) {
        String _path = fileName;
        int pos = histDir.length();
        if (_path.startsWith(histDir)) {
            _path = _path.substring(pos);
        }
        return _path;
    }

    /**
     * Removes the dynamic result versions that belong to the given catalog,
     * together with their archived files.
     * 
     * @param catalogRessId
     */
    public void removeResultsByCatalog(int catalogRessId) {
        DynamicResultVersionTable vtable = dataService
                .getDynamicResultVersionTable();
        ResultVersionRecord record = null;
        Vector records = null;
        records = vtable.getRecordsByCatalog(catalogRessId);
        // Nothing to do when the catalog has no dynamic result versions.
        if (records == null || records.size() == 0) {
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            record = (ResultVersionRecord) records.elementAt(i);
            // The stored result file is treated as relative and prefixed with histDir, and this
            // removal uses delVersionArchive on that path rather than the folder-based delete the
            // other result removals use; the row goes after its archive.
            folderManager.delVersionArchive(getFileWithHistory(record.getResultFile()));
            vtable.deleteRecord(record.getVersionName(), record.getVersionID());
        }

    }

    /**
     * Reads only the static table and returns an empty Vector, never null; detail rows are not
     * loaded, so the sheet maps are not filled from the detail table.
     */
    public Vector getResultByReport(int reportResourceId) {
        ResultVersionTableNew rTable = dataService.getResultVersionTableNew();
        Vector records = rTable.getRecordsByReport(reportResourceId);
        Vector result = new Vector();
        if (records == null || records.size() == 0) {
            return result;
        }
        for (int i = 0; i < records.size(); i++) {
            ResultVersionRecord record = (ResultVersionRecord) records
                    .elementAt(i);
            result.add(toResultInfo(record));
        }
        return result;
    }

    /**
     * Same as getResultByReport, but selects static result versions by the catalog resource id
     * they were built from.
     */
    public Vector getResultByCatalog(int catalogResourceId) {
        ResultVersionTableNew rTable = dataService.getResultVersionTableNew();
        Vector records = rTable.getRecordsByCatalog(catalogResourceId);
        Vector result = new Vector();
        if (records == null || records.size() == 0) {
            return result;
        }
        for (int i = 0; i < records.size(); i++) {
            ResultVersionRecord record = (ResultVersionRecord) records
                    .elementAt(i);
            result.add(toResultInfo(record));
        }
        return result;
    }

    /**
     * Removes every dynamic result version the table reports as expired: archive folder first,
     * then parameter file, then the row.
     */
    public void expireDynamicResultDelete() {
        ResultInfo rinfo_adjust = null;
        DynamicResultVersionTable rTableDy = dataService
                .getDynamicResultVersionTable();
        Vector records = rTableDy.getExpiredVersions();
        if (records == null || records.size() == 0) {
            return;
        }

        for (int i = 0; i < records.size(); i++) {
            ResultVersionRecord record = (ResultVersionRecord) records
                    .elementAt(i);
            // Detail rows are not loaded here, unlike in adjustVersions, before the sheet fallback
            // for a blank result file below.
            rinfo_adjust = this.toResultInfo(record);
            String fileName = rinfo_adjust.getResultFile();
            if (fileName == null || fileName.trim().length() == 0) {
                Hashtable reportSheetResults = rinfo_adjust
                        .getReportSheetResults();
                if (reportSheetResults != null) {
                    Enumeration keys = reportSheetResults.keys();
                    if (keys.hasMoreElements()) {
                        fileName = (String) reportSheetResults.get(keys
                                .nextElement());
                    }
                }

            }

            folderManager.delVersionArchiveFolder(rinfo_adjust
                    .getSpecifiedFolder(), fileName);

            deleteParamFile(rinfo_adjust);
            // The row is deleted by the record's report name and version id.
            rTableDy.deleteRecord(record.getReportName(), record.getVersionID());
        }
    }

    /**
     * Copies the record's fields onto a new ResultInfoImpl and returns null for a null record;
     * detail rows are added separately by the two load methods.
     */
    private ResultInfo toResultInfo(ResultVersionRecord vRecord) {
        if (vRecord == null) {
            return null;
        }
        ResultInfo resultInfo = new ResultInfoImpl();
        resultInfo.setVersionNumber(vRecord.getVersionID());
        resultInfo.setName(vRecord.getVersionName());
        resultInfo.setCreator(vRecord.getCreator());
        resultInfo.setCreatedTime(vRecord.getCreatedTime());
        resultInfo.setCatalogVerNum(vRecord.getCatalogVerNum());
        resultInfo.setCatalogReourceId(vRecord.getCatalogResNum());
        resultInfo.setReportVerNum(vRecord.getReportVerNum());
        resultInfo.setReportResourceId(vRecord.getReportResNum());
        resultInfo.setParamFile(vRecord.getParamFile());
        resultInfo.setResultFile(vRecord.getResultFile());
        resultInfo.setResultFormats(vRecord.getResultFmts());
        resultInfo.setLaunchType(vRecord.getLaunchType());
        resultInfo.setTaskId(vRecord.getTaskID());
        // An expiration time of 0, which addResultVersion stores for a missing date, comes back as
        // a Date at the epoch rather than null.
        resultInfo.setExpireationTime(new Date(vRecord.getExpirationTime()));
        resultInfo.setExpire(vRecord.getExpire());
        resultInfo.setExpireationMethod(vRecord.getExpireationMethod());
        resultInfo.setSpecifiedFolder(vRecord.getSpecifiedFolder());
        resultInfo.setReportAmount(vRecord.getReportAmount());
        // The resource id is copied so loadResultDetails can find the detail rows by resource id
        // and version.
        resultInfo.setResID(vRecord.getResourceID());
        return resultInfo;
    }

    /**
     * Restores the full report path by prefixing histDir; the record must be non-null, as nothing
     * here checks it.
     */
    private ReportInfo toReportInfo(ReportVersionRecord vRecord) {
        ReportInfo reportInfo = new ReportInfoImpl();
        reportInfo.setVersionNumber(vRecord.getVersionID());
        reportInfo.setName(vRecord.getVersionName());
        reportInfo.setCreator(vRecord.getCreator());
        reportInfo.setCreatedTime(vRecord.getCreatedTime());
        reportInfo.setReportFile(getFileWithHistory(vRecord.getReportFile()));
        return reportInfo;
    }

    /**
     * Restores the full catalog path by prefixing histDir; the record must be non-null, as nothing
     * here checks it.
     */
    private CatalogInfo toCatalogInfo(CatalogVersionRecord vRecord) {
        CatalogInfo catalogInfo = new CatalogInfoImpl();
        catalogInfo.setVersionNumber(vRecord.getVersionID());
        catalogInfo.setName(vRecord.getVersionName());
        catalogInfo.setCreator(vRecord.getCreator());
        catalogInfo.setCreatedTime(vRecord.getCreatedTime());
        catalogInfo.setCatalog(getFileWithHistory(vRecord.getCatalogFile()));
        return catalogInfo;
    }
}
