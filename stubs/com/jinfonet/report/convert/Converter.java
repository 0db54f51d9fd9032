/* Stand-in for the maker's report format converter (not in this tree): tells reports of the older XML schema (a text file starting with "<") from current ones and writes a converted copy. */
package com.jinfonet.report.convert;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import jet.jetc.JetRptReportIOException;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.exception.UniverseFileException;
import jet.upgrade.JUpgradeNotSupportedException;

public class Converter
{
	/** @return true if the report file is of the older XML schema */
	public boolean isPreviousReportSchema(String reportPath) throws ReadFailureException, JetRptReportIOException
	{
		if(!new File(reportPath).isFile())
			throw new ReadFailureException(reportPath);
		InputStream in = null;
		try
		{
			in = new FileInputStream(reportPath);
			int c = in.read();
			while(c == ' ' || c == '\t' || c == '\r' || c == '\n')
				c = in.read();
			return c == '<';
		}
		catch(IOException e)
		{
			throw new JetRptReportIOException(e.toString());
		}
		finally
		{
			try
			{
				if(in != null)
					in.close();
			}
			catch(IOException e)
			{
			}
		}
	}

	/**
	 * Writes the report of the older schema, run against the catalog, to convertedPath; the
	 * stand-in keeps its content.
	 */
	public void convertRptSchema(String catalogPath, String reportPath, String convertedPath)
		throws ReadFailureException, UniverseFileException, JUpgradeNotSupportedException, WriteFailureException
	{
		if(!new File(reportPath).isFile())
			throw new ReadFailureException(reportPath);
		if(catalogPath != null && !new File(catalogPath).isFile())
			throw new UniverseFileException(catalogPath);
		try
		{
			if(!isPreviousReportSchema(reportPath))
				throw new JUpgradeNotSupportedException(reportPath);
			File target = new File(convertedPath);
			if(target.getParentFile() != null)
				target.getParentFile().mkdirs();
			Files.copy(new File(reportPath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch(JetRptReportIOException e)
		{
			throw new ReadFailureException(e.getMessage());
		}
		catch(IOException e)
		{
			throw new WriteFailureException(e.toString());
		}
	}
}
