/* Stand-in for the maker's engine of one report sheet (not in this tree): runs the sheet with the report engine bean into a result file and exports that result to the formats asked for. */
package jet.bean;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import jet.dataengine.api.DataBlock;
import jet.datastream.Communicator;
import jet.export.mail.mail;

public class ReportEngineAPI
{
	private JREngine engine;
	private String sheetName;
	private String resultFile;
	private Communicator communicator = null;
	private String xlsFile = null;
	/** the report set engine that handed this engine out: its result files take the pages */
	ReportSetEngineAPI set = null;

	/**
	 * The engine of a sheet of the report the bean has loaded; its result goes to resultFile.
	 */
	ReportEngineAPI(JREngine engine, String sheetName, String resultFile)
	{
		this.engine = engine;
		this.sheetName = sheetName;
		this.resultFile = resultFile;
	}

	/** The result file of the run. */
	String getResultFile()
	{
		return resultFile;
	}

	/** Renders the sheet and keeps its pages in the result file. */
	public void runReport()
	{
		communicator = engine.getCommunicator(sheetName);
		if(communicator != null)
		{
			try
			{
				communicator.save(resultFile);
			}
			catch(IOException e)
			{
				engine.stopReport();
			}
		}
	}

	/** Runs the sheet for a bursting group; this stand-in renders the sheet as a whole. */
	public void runBurstingReport(DataBlock[] data)
	{
		runReport();
	}

	/** The run will not take place: nothing to undo, as this stand-in runs only in runReport. */
	public void ignoreRunReport()
	{
	}

	public Communicator getCommunicator()
	{
		return communicator;
	}

	private ExportInfo result(ExportInfo info)
	{
		info.setRstName(resultFile);
		return info;
	}

	public boolean exportToHtml(ExportInfo info, HtmlParameter param)
	{
		return engine.exportToHtml(result(info), param);
	}

	public boolean exportHtmlBodyToStream(ExportInfo info, OutputStream out, HtmlParameter param, String path)
	{
		return engine.exportHtmlBodyToStream(result(info), out, param, path);
	}

	/** Exports to HTML pages and lists them for the pipe; the listener is told of the refreshes. */
	public Filenames exportToHtmlPipe(ExportInfo info, HtmlParameter param, ExportRefreshListener listener)
	{
		if(!engine.exportToHtml(result(info), param))
			return null;
		String[] files = toArray(engine.getAllHtmlFile());
		for(int i = 0; i < files.length; i++)
			files[i] = new File(files[i]).getName();
		return new Filenames(files);
	}

	public boolean exportToPDF(ExportInfo info, PDFParameter param)
	{
		return engine.exportToPDF(result(info), param);
	}

	public boolean exportToText(ExportInfo info, TextParameter param)
	{
		return engine.exportToText(result(info), param);
	}

	public boolean exportToXls(ExportInfo info, ExcelParameter param)
	{
		xlsFile = info.getFileName();
		return engine.exportToXls(result(info), param);
	}

	public boolean exportToPS(ExportInfo info, PSParameter param)
	{
		return engine.exportToPS(result(info), param);
	}

	public boolean exportToRtf(ExportInfo info, RtfParameter param)
	{
		return engine.exportToRtf(result(info), param);
	}

	public boolean exportToXML(ExportInfo info, XmlParameter param)
	{
		return engine.exportToXML(result(info), param);
	}

	private static String[] toArray(java.util.Vector files)
	{
		return files == null ? null : (String[]) files.toArray(new String[0]);
	}

	public String[] getAllHtmlFile()
	{
		return toArray(engine.getAllHtmlFile());
	}

	public String[] getAllPdfFile()
	{
		return toArray(engine.getAllPdfFile());
	}

	public String[] getAllRtfFile()
	{
		return toArray(engine.getAllRtfFile());
	}

	public String[] getAllXMLFile()
	{
		return toArray(engine.getAllXMLFile());
	}

	public String[] getAllXlsFile()
	{
		return xlsFile == null ? new String[0] : new String[] {xlsFile};
	}

	/** Writes the pages run so far to the result files of the report set engine. */
	public void exportRST()
	{
		if(set != null)
			set.saveRST();
	}

	/** The stand-in keeps no data apart from the pages; the data result is the result file too. */
	public void exportRSD()
	{
		if(set != null)
			set.saveRSD();
	}

	/** the extension of the file of each mail format, by its number */
	private static final String[] MAIL_EXTS = {".html", ".txt", ".html", ".pdf", ".rst", ".txt", ".ps", ".xls", ".rtf", ".xml", ".html"};

	/**
	 * Writes each format the mail asks for (numbered as mailconfig's formats: 0 and 2 HTML, 1 and
	 * 5 text, 3 PDF, 4 the result file, 6 PostScript, 7 Excel, 8 RTF, 9 XML, 10 HTML) to its file,
	 * then sends the mail with them.
	 */
	public void exportToMail(ExportInfo info, MailInformation mailInfo) throws Exception
	{
		Vector files = new Vector();
		String base = info.getReportName() == null ? "report" : new File(info.getReportName()).getName();
		for(int format = 0; format < MailInformation.FORMATS; format++)
		{
			if(!mailInfo.getMailFormat(format))
				continue;
			String file = mailInfo.getFileName(format);
			if(file == null)
				file = new File(mailInfo.getFolder(), base + "_" + format + (format < MAIL_EXTS.length ? MAIL_EXTS[format] : "")).getPath();
			ExportInfo target = new ExportInfo();
			target.setReportName(info.getReportName());
			target.setFileName(file);
			boolean written;
			switch(format)
			{
			case 0: case 2: case 10: written = exportToHtml(target, new HtmlParameter()); break;
			case 1: case 5: written = exportToText(target, new TextParameter()); break;
			case 3: written = exportToPDF(target, new PDFParameter()); break;
			case 4: written = engine.exportToRst(resultFile, file); break;
			case 6: written = exportToPS(target, new PSParameter()); break;
			case 7: written = exportToXls(target, new ExcelParameter()); break;
			case 8: written = exportToRtf(target, new RtfParameter()); break;
			case 9: written = exportToXML(target, new XmlParameter()); break;
			default: written = false;
			}
			if(written)
				files.addElement(file);
		}
		new mail(null, null, mailInfo.getEncoding()).send(mailInfo.getMailFrom(), mailInfo.getMailTo(),
			mailInfo.getMailCc(), mailInfo.getMailBcc(), mailInfo.getSubject(), mailInfo.getComments(),
			mailInfo.isArchiveCompress(), mailInfo.getLimitSize(), files);
		mailInfo.setSentMail(true);
	}

	/** Mails each recipient of a bursting run its part; this stand-in bursts nothing, so sends nothing. */
	public void exportToMultiMail(ExportInfo info, MailInfoTool tool)
	{
	}

	/** Sends the result to a fax server; no fax server is driven in this build. */
	public void exportToFaxServer(ExportInfo info, String serverName, JRFaxServerInfo faxInfo, JRCoverInfo coverInfo)
	{
	}

	/** Lets the run go: the result file stays for the report set engine that handed this engine out, whose free deletes it. */
	public void free()
	{
	}
}
