/*
 * Manages a version directory split into numbered subfolders "1" to N, each holding at most a set
 * number of entries, and hands out new archive directory paths inside a current subfolder. The
 * constructor takes limits from ServerEnv and runs init, which matches the folders on disk with
 * the properties file verFdInfo kept in the same directory. That file stores a sync flag, the
 * folder count, the current folder and the per-folder cap. init writes the flag as false and quit
 * writes it as true, so stored values are trusted on the next start only after a clean quit. Other
 * methods delete archive folders, strip the version directory from paths and copy folder trees.
 */
package jet.server.jrc.version;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.server.ServerEnv;
import jet.server.log.ServiceLogger;

public class VersionFolderManager {
	private final String HISTORY_FOLDER_NAME="history";
	private String rootPath=null;
	private String versionDir = "";
	/**
	 * Cap on the entries listed in one numbered subfolder; replaced by the ServerEnv value when
	 * that is positive.
	 */
	private int maxPerSubfolder=1000;
	/**
	 * Folder number kept as a string because it is joined straight into archive paths.
	 */
	private String currentFolder="1";
	private int folderAmount = 100;
	private int folderCount=0;
	/**
	 * Number of folders added at once when every existing folder is full.
	 */
	private int expansionStep=20;
	private Properties properties=new Properties();
	private final String KEY_SYNC_FLAG="sync_flag";
	private final String KEY_SUBFOLDER_AMOUNT="version_subfolder_amount";
	private final String KEY_CURRENT_FOLDER="current_folder_number";
	private final String KEY_MAX_PER_SUBFOLDER="max_amount_per_subfolder";
	private final String PROPERTIES_COMMENT="version folder informations";
	private final String PROPERTIES_FILE_NAME="verFdInfo";
	public VersionFolderManager(String path){
		// versionDir always ends with a separator, so file names can be appended directly.
		rootPath=path;
		if(!rootPath.endsWith(File.separator))
			versionDir=rootPath+File.separator;
		else
			versionDir=rootPath;
			
		if(ServerEnv.getMaxVersionAmountPerSubfolder()>0)
			maxPerSubfolder=ServerEnv.getMaxVersionAmountPerSubfolder();
		if(ServerEnv.getVersionFolderAmount()>0)
			folderAmount=ServerEnv.getVersionFolderAmount();
		init();
	}
	private synchronized void init(){
		File versionDirHandle=new File(versionDir);
		if(!versionDirHandle.exists())
			versionDirHandle.mkdir();
		loadProperties();
		//init the sync_flag and version folder amount.
		boolean _isSync=CSUtil.getBoolean(properties.getProperty(KEY_SYNC_FLAG),false);
		folderCount=CSUtil.parseInt(properties.getProperty(KEY_SUBFOLDER_AMOUNT),0);
		// The stored count is used only when the last run ended with quit and the count is
		// non-zero; otherwise folders are counted on disk.
		if(!_isSync||folderCount==0)
			folderCount=countSubfolders();
		//check for version folders' existence.
		if(!new File(versionDir+File.separator+"1").exists()){
			for(int i=1;i<=folderAmount;i++){
				File folderHandle=new File(versionDir+File.separator+String.valueOf(i));
				if(!folderHandle.exists())
					folderHandle.mkdir();
			}
			folderCount=countSubfolders();
		}else if(folderCount!=folderAmount){
			changeVersionFolderAmount(folderAmount);
			folderCount=countSubfolders();
		}
		//init the current folder number
		String _cf=properties.getProperty(KEY_CURRENT_FOLDER);
		int mx=CSUtil.parseInt(properties.getProperty(KEY_MAX_PER_SUBFOLDER),0);
		// The stored folder is reused only after a clean quit, when it is not "1" and the cap is
		// unchanged; for example, a cap changed from 1000 to 500 forces a fresh scan.
		if(_isSync&&_cf!=null&&!_cf.equalsIgnoreCase("1")&&maxPerSubfolder==mx)
			currentFolder=_cf;
		else
			currentFolder=findAvailableFolder();
		
		// Writing false right away means a run that never calls quit leaves the flag false, so the
		// next start recounts.
		properties.put(KEY_SYNC_FLAG, String.valueOf(false));
		properties.put(KEY_SUBFOLDER_AMOUNT, String.valueOf(folderCount));
		properties.put(KEY_CURRENT_FOLDER, currentFolder);
		properties.put(KEY_MAX_PER_SUBFOLDER, String.valueOf(maxPerSubfolder));
		
		saveProperties();
	}
	public synchronized void quit(){
		properties.put(KEY_SYNC_FLAG, String.valueOf(true));
		properties.put(KEY_SUBFOLDER_AMOUNT, String.valueOf(folderCount));
		properties.put(KEY_CURRENT_FOLDER, currentFolder);
		properties.put(KEY_MAX_PER_SUBFOLDER, String.valueOf(maxPerSubfolder));
		saveProperties();
	}
	/**
	 * Creates an empty file when none exists; saveProperties writes only when the file is present.
	 * I/O errors are logged and the map keeps whatever it held.
	 */
	private void loadProperties(){
		File f=new File(versionDir+PROPERTIES_FILE_NAME);
		FileInputStream in = null;
		try{
			if(!f.exists())
				f.createNewFile();
			in=new FileInputStream(f);
			properties.load(in);
			in.close();
		}catch(IOException e){
			ServiceLogger.logError(e);
		}
	}
	/**
	 * Rewrites the whole file from the map, and does nothing when the file is missing.
	 */
	private void saveProperties(){
		File f=new File(versionDir+PROPERTIES_FILE_NAME);
		if(!f.exists())
			return;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			properties.save(out,PROPERTIES_COMMENT);
			out.close();
		} catch (FileNotFoundException e) {
			ServiceLogger.logError(e);
		} catch (IOException e) {
			ServiceLogger.logError(e);
		}
	}
	/**
	 * Returns the lowest-numbered existing directory below the cap. When all are full it grows the
	 * set and returns the old count plus one: with 100 full folders it creates 101 to 120 and
	 * returns "101".
	 */
	private synchronized String findAvailableFolder(){
		int f=folderCount;
		for(int i=1;i<=folderCount;i++){
			File folderName=new File(versionDir+File.separator+String.valueOf(i));
			if(folderName.exists()){
				if(folderName.isDirectory()){
					String[] t=folderName.list();
					if(t.length<maxPerSubfolder){
						f=i;
						return String.valueOf(f);
					}
				}
			}
		}
		//if in this point, means can't find available folder, expand folders steps size. 
		//and return the old folder count + 1
		changeVersionFolderAmount(folderCount+expansionStep);
		return String.valueOf(f+1);
	}
	/**
	 * Shrinking walks down from the highest number, deleting empty or missing folders. It stops at
	 * a non-empty folder or at newAmount, and it decrements the count even for the folder that
	 * stops it. Growing creates the missing folders above the count.
	 */
	public synchronized void changeVersionFolderAmount(int newAmount){
		if(newAmount<folderCount){
			boolean toNext=true;
			while(toNext){
				File f=new File(versionDir+File.separator+String.valueOf(folderCount));
				if(f.exists()){
					if(f.list().length==0){
						f.delete();
						toNext=true;
					}else{
						toNext=false;
					}
				}else
					toNext=true;
				folderCount=folderCount-1;
				if(folderCount<=newAmount)
					toNext=false;
			}
		}else if(newAmount>folderCount){
			for(int i=folderCount+1;i<=newAmount;i++){
				File f=new File(versionDir+File.separator+String.valueOf(i));
				if(!f.exists())
					f.mkdir();
			}
			folderCount=newAmount;
		}
	}
	/**
	 * Counts only directories whose names parse as integers, without checking that they run in
	 * sequence; "5" and "abc" give 1.
	 */
	private synchronized int countSubfolders(){
		int total=0;
		File rootFolder=new File(versionDir);
		String[] folders=rootFolder.list();
		Vector<Integer> fs=new Vector<Integer>();
		for(int i=0;i<folders.length;i++){
			File subFolder=new File(versionDir+File.separator+folders[i]);
			if(subFolder.isDirectory()){
				boolean numberFolderNamed=false;
				Integer attr=null;
				try{
					attr=Integer.valueOf(folders[i]);
					numberFolderNamed=true;
				}catch(Exception ex){
					//not a numbered folder
				}
				if(numberFolderNamed){
					fs.addElement(attr);
				}
			}
		}
		total=fs.size();
		return total;
	}
	/**
	 * Appends the current time in milliseconds minus its first four digits, so a 13-digit value
	 * adds nine digits. If that directory already exists it retries until the time changes. After
	 * creating it, it checks whether the current folder is full.
	 */
	public synchronized String getArchivePath(String fileName){
		String path=versionDir+currentFolder+File.separator+fileName+String.valueOf(System.currentTimeMillis()).substring(4);
		File f=new File(path);
		if(!f.exists()){
			f.mkdir();
			advanceCurrentFolder();
			return path;
		}else
			return getArchivePath(fileName);
	}
	/**
	 * Same naming and retry, but under a caller-given base and with no folder rotation.
	 */
	public synchronized String getArchivePath(String versionDirParam, String fileName){
		String path = versionDirParam + File.separator + fileName + String.valueOf(System.currentTimeMillis()).substring(4);
		File f=new File(path);
		if(!f.exists()){
			f.mkdir();
			return path;
		}else
			return getArchivePath(versionDirParam, fileName);
	}
	/**
	 * Runs after each new archive: once the current folder's listing reaches the cap, the next
	 * number becomes current, and the set grows first if this was the last folder.
	 */
	private synchronized void advanceCurrentFolder(){
		//test for next level folder , if it has been fulfill, create a new number folder for it
		int fn=Integer.valueOf(currentFolder).intValue();
		File f=new File(versionDir+File.separator+currentFolder);
		if(f.exists()){
			if(f.isDirectory()){
				String[] files=f.list();
				if(files.length>=maxPerSubfolder){
					//advance to next level
					if(fn<folderCount)
						currentFolder=String.valueOf(Integer.valueOf(currentFolder).intValue()+1);
					else{
						//add a folder
						changeVersionFolderAmount(folderCount+expansionStep);
						currentFolder=String.valueOf(fn+1);
						folderCount=countSubfolders();
					}
				}
			}
		}
	}
	/**
	 * A null base means this manager's own directory. When the base differs (compared ignoring
	 * case) and the relative path has a folder part, that whole folder under the other base is
	 * removed. The parent folder of the same relative path is then removed under versionDir.
	 */
	public void delVersionArchiveFolder(String versionDirParam, String realpath){
		if(versionDirParam==null)
			versionDirParam=versionDir;
		File f=null;
		File t=null;
		String archived_sub=null;
		String vd=null;
		if(realpath==null||realpath.length()==0)
			return;
		else{
			if(!versionDirParam.endsWith(File.separator))
				vd=versionDirParam+File.separator;
			else
				vd=versionDirParam;
			
			if(realpath.startsWith(File.separator))
				archived_sub=realpath.substring(1);
			else
				archived_sub=realpath;
			
		}
		if(!vd.equalsIgnoreCase(versionDir)&&archived_sub.lastIndexOf(File.separator)>0)
			deleteRecursively(vd+archived_sub.substring(0,archived_sub.lastIndexOf(File.separator)));
		delVersionArchive(versionDir+archived_sub);
	}
	public void delVersionArchive(String realpath){
		if(realpath==null||realpath.length()==0)
			return;
		// Relative paths, with or without a leading separator, are resolved against versionDir.
		String _fp=realpath;
		if(!_fp.startsWith(versionDir)){
			if(_fp.startsWith(File.separator))
				_fp=versionDir+_fp.substring(1);
			else
				_fp=versionDir+_fp;
		}
		// The parent directory of realpath is removed, i.e. the whole archive folder holding the
		// file; a path with no folder part below the version dir is ignored.
		if(_fp.lastIndexOf(File.separator)<versionDir.length())
			return;
		_fp=_fp.substring(0,_fp.lastIndexOf(File.separator));
		deleteRecursively(_fp);
	}
	/**
	 * Deletes files, recurses into subdirectories, then removes the directory itself; failed
	 * deletes are not reported.
	 */
	private void deleteRecursively(String path){
		File lf=new File(path);
		if(lf.exists()){
			if(lf.isDirectory()){
				File[] files=lf.listFiles();
				for(int i=0;i<files.length;i++){
					if(!files[i].isDirectory()){
						files[i].delete();
					}else{
						deleteRecursively(path+File.separator+files[i].getName());
					}
				}
			}
			lf.delete();
		}
	}
	/**
	 * Strips the version directory and extension, then trims the name from its last "_" while
	 * keeping a leading fileName. With separator "/", path versionDir+"3/report_a_1.txt" and
	 * fileName "report": the name becomes "_a_1", then "_a", then "report_a", giving "3/report_a".
	 */
	public String getArchiveRstByRealPath(String realPath,String fileName){
		String _ap=realPath;
		int vlen=getVersionDir().length();
		if(_ap.startsWith(getVersionDir()))
			_ap=_ap.substring(vlen);
		int eposition=_ap.lastIndexOf(".");
		if(eposition>0)
			_ap=_ap.substring(0,eposition);
		int positon=_ap.lastIndexOf(File.separator);
		String _fn="";
		if(positon<0)
			_fn=_ap;
		else{
			if(positon+1<=_ap.length())
				_fn=_ap.substring(positon+1);
			_ap=_ap.substring(0,positon);
		}
		if(_fn.length()>0){
			int _onlyForHisMsgFlag=_fn.indexOf(fileName);
			if(_onlyForHisMsgFlag==0){
				_fn=_fn.substring(fileName.length());
			}
			int pplace=_fn.lastIndexOf("_");
			if(pplace>0)
				_fn=_fn.substring(0,pplace);
			if(_onlyForHisMsgFlag==0)
				_fn=fileName+_fn;
		}
		return _ap+File.separator+_fn;
	}
	/**
	 * The prefix is removed only when the path starts with versionDir; other paths come back
	 * unchanged.
	 */
	public String getFileWithoutHistDir(String realPath){
		String _ap=realPath;
		int vlen=getVersionDir().length();
		if(_ap.startsWith(getVersionDir()))
			_ap=_ap.substring(vlen);
		return _ap;
	}
	public String getVersionDir() {
		return versionDir;
	}
	/**
	 * Copies only entries whose names contain filter, where "" matches everything, and recurses
	 * into matching directories. Empty files are skipped, and newPath must already exist.
	 */
	public static void copyAllFilesWithFilter(String oldPath,String newPath,String filter)throws IOException{
		File folder=new File(oldPath);
		if(folder.isDirectory()){
			File[] files=folder.listFiles();
			for(int i=0;i<files.length;i++){
				if(files[i].getName().indexOf(filter)>=0){
					if(!files[i].isDirectory()){
						if(files[i].length()>0){
							FileInputStream fis=new FileInputStream(files[i].toString());
							FileOutputStream fos=new FileOutputStream(newPath+File.separator+files[i].getName());
							byte[] by=new byte[fis.available()];
							fis.read(by);
							fos.write(by);
							fis.close();
							fos.close();
						}
					}else{
						String nPath=newPath+File.separator+files[i].getName();
						File f=new File(nPath);
						if(!f.exists())
							f.mkdir();
						copyAllFilesWithFilter(files[i].getPath(), nPath, filter);
					}
				}
			}
		}
	}
	/**
	 * The destination is toPath plus fromPath's part below versionDir; a path without versionDir
	 * is copied straight into toPath.
	 */
	public void copyFilesToUserSpecifyPath(String fromPath,String toPath){
		String _sourcePath=fromPath;
		String _user=toPath;
		String _relavePath="";
		String _post=_user;
		String _dst="";
		if(_sourcePath.indexOf(versionDir)>=0)
			_relavePath=_sourcePath.substring(versionDir.length());
		if(!_user.endsWith(File.separator))
			_post=_user+File.separator;
		if(_relavePath.length()>0&&_relavePath.charAt(0)==File.separator.charAt(0))
			_dst=_post+_relavePath.substring(1);
		else
			_dst=_post+_relavePath;
		try {
			File d=new File(_dst);
			if(!d.exists())
				d.mkdirs();
			copyAllFilesWithFilter(_sourcePath, _dst,"");
		} catch (IOException e) {
			ServiceLogger.logError(e);
		}
	}
	/**
	 * A missing path gives false. A non-empty directory gives false unless readStrictMode is set,
	 * in which case its contents are deleted first. The result is that of deleting the path
	 * itself.
	 */
	public synchronized boolean deleteArchivePath(String archivePath,boolean readStrictMode){
		File f=new File(archivePath);
		boolean isReserved=false;
		if(!f.exists())
			return isReserved;
		if(f.isDirectory()){
			File[] ls=f.listFiles();
			if(ls.length>0){
				if(!readStrictMode)
					return false;
				else{
					for(int i=0;i<ls.length;i++){
						isReserved=deleteArchivePath(ls[i].getPath(),true);
					}
				}
			}
		}
		return f.delete();
	}
	/**
	 * quit saves with the sync flag true before the map is dropped, so this must be the last call
	 * on the instance.
	 */
	public void clearMem(){
		quit();
		properties=null;
	}
}
