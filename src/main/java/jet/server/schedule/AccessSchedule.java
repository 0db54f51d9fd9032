/*
 * Keeps the scheduled tasks on disk in numbered chunks of at most 200 ids: chunk 0 uses basePath
 * and chunk n uses basePath+n, each with a .tsk file for task lines, an _int.tsk file for
 * DeleteVersionTask lines and a .sch file for JetLch lines, while basePath.idx maps every id to
 * its chunk number. save compares the caller's current tasks with the static scheduledIds list and
 * hands ids to update, add or removeTasks, each of which reads the index with loadIndex; add and
 * removeTasks write it back with saveIndex. loadSum fills scheduledIds from the index, and
 * setRestart empties that list.
 */
package jet.server.schedule;

import guitools.toolkit.JDebug;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.server.log.ServiceLogger;

public class AccessSchedule {

	/**
	 * Current task Properties and JetLch entries, replaced on each save call; add and update look
	 * up tasks and launch entries here by task id.
	 */
	private Vector tasks=null;

	private Vector lchList=null;

	private String basePath=null;

	/**
	 * Ids written to disk, shared by every instance; save diffs against it and loadSum appends to
	 * it.
	 */
	private static Vector scheduledIds=new Vector();

	

	/**
	 * Capacity of one chunk; add opens a new chunk only when the last chunk already holds this
	 * many ids.
	 */
	private final int maxSize=200;

	

	public AccessSchedule(String path)

	{

		basePath=path;

	}

	

	/**
	 * Empties the shared id list, so a following loadSum starts from nothing instead of appending
	 * to stale ids.
	 */
	public static void setRestart()

	{

		scheduledIds.removeAllElements();

	}

	

	/**
	 * Order matters: updates run first against the files as they stand, then new ids are appended,
	 * then ids that vanished from curTasks are deleted. Example: scheduledIds [a,b] and curTasks
	 * ids [b,c] leave c in added and a in nonScheduledIds, so c is appended and a removed.
	 */
	public synchronized void save(Vector curTasks, Vector curLchs, Vector updatedTaskIds)

		throws Exception

	{

		Vector added=new Vector();

		tasks=curTasks;

		lchList=curLchs;

		if (!updatedTaskIds.isEmpty())

		{

			update(updatedTaskIds);

		}

		String id=null;

		Properties task=null;

		int size=tasks.size();

		// Working copy: each id found in curTasks is struck out, so what remains are ids on disk
		// that are no longer present.
		Vector nonScheduledIds=(Vector)scheduledIds.clone();

		for (int i=0;i<size;i++)

		{

			task=(Properties)tasks.elementAt(i);

			id=(String)task.get("jrs.task_id");

			if (nonScheduledIds.contains(id))

			{

				nonScheduledIds.removeElement(id);

				continue;

			}

			added.addElement(id);

			scheduledIds.addElement(id);

		}

		if (!added.isEmpty())

			add(added);

		// The shared list is trimmed before the files are touched; removeTasks catches its own
		// errors, so these ids leave scheduledIds either way.
		if (!nonScheduledIds.isEmpty())

		{

			for (int i=0;i<nonScheduledIds.size();i++)

			{

				scheduledIds.removeElement(nonScheduledIds.elementAt(i));

			}

			removeTasks(nonScheduledIds);

		}

		else return;

		

	}

	/**
	 * Returns the number of chunks in the index: 0 when no index file exists even after the backup
	 * restore attempt, 1 for an index with no entries.
	 */
	public int loadSum()

		throws Exception

	{

		Hashtable h=new Hashtable();

		File file=new File(basePath+".idx");

        File bakFile=new File(basePath+".idx.bak");

        boolean backedup=false;

        boolean updateBak=true;

        // If only the backup survives, it is copied into place first; backedup then stops that
        // copy from being written straight back over the backup.
        if(!file.exists() && bakFile.exists())

        {

            try

            {

                SchdTools.copyFile(bakFile,file);

            }

            catch(Throwable ignore)

            {

                ServiceLogger.logError(ignore);

                JDebug.WARNING(ignore);

            }

            backedup=true;

        }

		if (file.exists())

		{

			try

			{

				h=loadIndex(basePath+".idx");

				// An index with no entries is treated as one empty chunk 0, which makes the
				// returned count 1.
				if (h.size()==0)

				{

					h=new Hashtable();

					h.put("0",new Vector());

				}

				Vector ids=null;

				// Relies on loadIndex giving keys 0 through size-1 with no gaps; ids are appended,
				// so calling this twice without setRestart lists each id twice.
				for (int i=0;i<h.size();i++)

				{

					ids=(Vector)h.get(String.valueOf(i));

					int size=ids.size();

					for (int j=0;j<size;j++)

					{

						scheduledIds.addElement((String)ids.elementAt(j));

                    }

                }

                // A successfully read index refreshes the backup; updateBak is always true here.
                if (!backedup)

                {

                    if (updateBak)

                    {

                        bakFile.delete();

                        SchdTools.copyFile(file, bakFile);

                    }

                }

			}

			catch(Throwable e)

			{

				ServiceLogger.logError(e);

				JDebug.WARNING(e);

			}

		}

		return h.size();

	}

	

	/**
	 * Appends each new id to the first chunk with room, filling it to 200 before moving on, and
	 * records the placements in the index. Example: with chunk 0 holding 200 ids and chunk 1
	 * holding 150, adding 70 ids puts 50 in chunk 1; chunk 1 is then full and last, so chunk 2 is
	 * created for the other 20.
	 */
	private void add(Vector added)

		throws Exception

	{

		String id=null;

		Hashtable h=null;

		File file=new File(basePath+".idx");

		// With no index, any chunk-0 files are orphans, so they are deleted after an empty index
		// is written.
		if (!file.exists())

		{

			h=new Hashtable();

			h.put("0",new Vector());

			try

			{

				saveIndex(h,basePath+".idx");

				File file1=new File(basePath+"_int.tsk");

				File file2=new File(basePath+".tsk");

				File file3=new File(basePath+".sch");

				file1.delete();

				file2.delete();

				file3.delete();

			}

			catch(Throwable e)

			{

				ServiceLogger.logError(e);

				JDebug.WARNING(e);

			}

		}

		if (file.exists())

		{

			try

			{

				h=loadIndex(basePath+".idx");

				// Each pass fills one chunk and then restarts the chunk scan from 0, until added
				// is empty.
				for (;;)

				{

					if (added.isEmpty())

						break;

					for (int i=0;i<h.size();i++)

					{

						Vector ids=(Vector)h.get(String.valueOf(i));

						if (ids.size()>=maxSize)

						{

							// Only the last full chunk spawns a new one; ++i makes the rest of
							// this pass work on the new chunk.
							if (i==(h.size()-1))

							{

								h.put(String.valueOf(++i),new Vector());

								ids=(Vector)h.get(String.valueOf(i));

							}

						}

						if (ids.size()<maxSize)

						{

							String path=null;

							if (i==0)

								path=basePath;

							else

								path=basePath+String.valueOf(i);

							PrintWriter writer=new PrintWriter(new BufferedWriter(

								new FileWriter(path+".tsk",true)));

							PrintWriter int_writer=new PrintWriter(new BufferedWriter(

								new FileWriter(path+"_int.tsk",true)));

							PrintWriter lwriter=new PrintWriter(new BufferedWriter(

								new FileWriter(path+".sch",true)));

							Properties curTask=null;

							for (;;)

							{

								// Finds the task Properties whose jrs.task_id equals the first
								// pending id.
								id=(String)added.firstElement();

								for (int k=0,size=tasks.size();k<size;k++)

								{

									curTask=(Properties)tasks.elementAt(k);

									if (curTask!=null && ((String)curTask.get("jrs.task_id")).equals(id))

										break;

								}

								String temp = CSUtil.makeNoHeadQuery(curTask);
								

								if(temp!=null && temp.trim().length()!=0)

								{
									// The task class decides which file the line goes to; update
									// later rewrites the line in whichever file it already sits
									// in.
									if(((String)curTask.get("jrs.task_class")).endsWith("DeleteVersionTask"))
									{
										// DeleteVersionTask entries go to the _int.tsk file
										int_writer.println(temp);
									}
									else
									{
										writer.println(temp);
									}
								}

								

								// The launch entry with the same task id goes to .sch; removeTasks
								// and update finish their bookkeeping on these .sch lines.
								JetLch lch=null;

								Hashtable htlch=new Hashtable();

								int size=lchList.size();

								for (int k=0;k<size;k++)

								{

									lch=(JetLch)lchList.elementAt(k);

									if (lch.getTaskId().equals(id))

										break;

								}

								htlch.clear();

								lch.toHashtable(htlch);

								String lchTemp = CSUtil.makeNoHeadQuery(htlch);

								if (lchTemp!=null && lchTemp.trim().length()!=0)

								{

									lwriter.println(lchTemp);

								}

								

								ids.addElement(id);

								added.removeElementAt(0);

								// Stops at capacity or when nothing is left; the writers append,
								// so earlier lines in the chunk files stay.
								if ((ids.size()>=maxSize) || (added.isEmpty()))

								{

									break;

								}

							}

							writer.close();

							int_writer.close();

							lwriter.close();

							h.remove(String.valueOf(i));

							h.put(String.valueOf(i),ids);

							break;

						}

					}

				}

				// Written once, after every pending id has been placed.
				saveIndex(h,basePath+".idx");

			}

			catch(Throwable e)

			{

				ServiceLogger.logError(e);

				JDebug.WARNING(e);

			}

		}

	}

	/**
	 * Deletes the lines of the given ids from their chunks' files and drops the ids from the
	 * index, consuming removed as it goes. Each pass takes the first remaining id, finds its chunk
	 * and clears every id of removed from that chunk at once.
	 */
	private void removeTasks(Vector removed)

		throws Exception

	{

		String id=null;

		Hashtable h=null;

		File file=new File(basePath+".idx");

		if (file.exists())

		{

			try

			{

				h=loadIndex(basePath+".idx");

				for (;;)

				{

					if (removed.isEmpty())

						break;

					id=(String)removed.firstElement();

					for (int i=0;i<h.size();i++)

					{

						Vector ids=(Vector)h.get(String.valueOf(i));

						if (ids.contains(id))

						{

							String path=null;

							if (i==0)

								path=basePath;

							else

								path=basePath+String.valueOf(i);

							

							//.tsk

							Vector validLines=new Vector();

							String line=null;

							String tskId=null;

							Properties prop=new Properties();

							BufferedReader reader=null;

							PrintWriter writer=null;

						

							boolean changed=false;

							File file0=new File(path+".tsk");

							if (file0.exists())

							{

								reader=new BufferedReader(new FileReader(path+".tsk"));

								while (null!=(line=reader.readLine()))

								{

									prop=CSUtil.parseQuery(line);

									tskId=(String)prop.get("jrs.task_id");

									// Filters with the whole removed list, not just id, so all
									// doomed ids of this chunk go in one pass; the file is
									// rewritten only when a line was dropped.
									if (removed.contains(tskId))

									{

										changed=true;

										continue;

									}

									validLines.addElement(line);

								}

								reader.close();

								if (changed)

								{

									writer=new PrintWriter(new BufferedWriter(new FileWriter(path+".tsk",false)));

									for (int j=0;j<validLines.size();j++)

									{

										line=(String)validLines.elementAt(j);

										writer.println(line);

									}

									writer.close();

								}

							}

							//_int.tsk

							changed=false;

							prop.clear();

							validLines.removeAllElements();

							File file01=new File(path+"_int.tsk");

							if (file01.exists())

							{

								reader=new BufferedReader(new FileReader(path+"_int.tsk"));

								while (null!=(line=reader.readLine()))

								{

									prop=CSUtil.parseQuery(line);

									tskId=(String)prop.get("jrs.task_id");

									if (removed.contains(tskId))

									{

										changed=true;

										continue;

									}

									validLines.addElement(line);

								}

								reader.close();

								if (changed)

								{

									writer=new PrintWriter(new BufferedWriter(new FileWriter(path+"_int.tsk",false)));

									for (int j=0;j<validLines.size();j++)

									{

										line=(String)validLines.elementAt(j);

										writer.println(line);

									}

									writer.close();

								}

							}

							prop.clear();

							validLines.removeAllElements();

							//.sch

							File file3=new File(path+".sch");

							if (file3.exists())

							{

								reader=new BufferedReader(new FileReader(path+".sch"));

								while (null!=(line=reader.readLine()))

								{

									prop=CSUtil.parseQuery(line);

									tskId=(String)prop.get("jrs.task_id");

									// A match here removes the id from both removed and the
									// chunk's list; unlike the .tsk files, .sch is always
									// rewritten.
									if (removed.contains(tskId))

									{

										removed.removeElement(tskId);

										ids.removeElement(tskId);

										continue;

									}

									validLines.addElement(line);

								}

								reader.close();

								writer=new PrintWriter(new BufferedWriter(new FileWriter(path+".sch",false)));

								for (int j=0;j<validLines.size();j++)

								{

									line=(String)validLines.elementAt(j);

									writer.println(line);

								}

								writer.close();

							}

	

							// Covers ids whose .sch line was missing: any id of this chunk still
							// in removed is taken out of both lists, so the ids left in removed
							// belong to other chunks.
							Vector cloneIds=(Vector)ids.clone();

							for (int j=0;j<removed.size();j++)

							{

								ids.removeElement(removed.elementAt(j));

							}

							for (int j=0;j<cloneIds.size();j++)

							{

								removed.removeElement(cloneIds.elementAt(j));

							}

							h.remove(String.valueOf(i));

							h.put(String.valueOf(i),ids);

							// An emptied chunk loses its files but keeps its slot in h; saveIndex
							// stores no entry for it, and loadIndex recreates it as empty only if
							// a higher chunk exists.
							if (ids.size()==0)

							{

								File intFile=new File(path+"_int.tsk");

								File file02=new File(path+".tsk");

								File file03=new File(path+".sch");

								intFile.delete();

								file02.delete();

								file03.delete();

							}

							// The break ends the chunk scan either way; the outer loop then
							// restarts from chunk 0 with the next id.
							if (!removed.isEmpty())

								i=0;

							break;

						}

						else

						{

							// An id found in no chunk is logged and dropped once the last chunk
							// has been checked, so the outer loop can move on.
							if (i==(h.size()-1))

							{

								ServiceLogger.logError(2610001,id,2);

								removed.removeElement(id);

							}

							continue;

						}

					}

				}

				saveIndex(h,basePath+".idx");

	

			}

			catch(Throwable e)

			{

				ServiceLogger.logError(e);

				JDebug.WARNING(e);

			}

		}

	}

	

	/**
	 * Rewrites in place the lines of updated ids with their current serialization from tasks and
	 * lchList; chunk membership does not change, so the index is not saved.
	 */
	private void update(Vector updatedTaskIds)

		throws Exception

	{

		String id=null;

		Hashtable h=null;

		File file=new File(basePath+".idx");

		if (file.exists())

		{

			try

			{

				h=loadIndex(basePath+".idx");

				for (;;)

				{

					if (updatedTaskIds.isEmpty())

						break;

					id=(String)updatedTaskIds.firstElement();

					for (int i=0;i<h.size();i++)

					{

						Vector ids=(Vector)h.get(String.valueOf(i));

						if (ids.contains(id))

						{

							String path=null;

							if (i==0)

								path=basePath;

							else

								path=basePath+String.valueOf(i);

							Vector replaced=new Vector();

							

	

	

							String line=null;

							String tskId=null;

							

							Properties prop=null;

							Properties tempProp=null;

							boolean remainSame=true;

							// Rewrites the _int.tsk lines of updated ids, then the .tsk lines.
							File intFile=new File(path+"_int.tsk");
							if (intFile.exists())
							{
								Vector intReplaced=new Vector();
								BufferedReader intReader=new BufferedReader(new FileReader(path+"_int.tsk"));
								while (null!=(line=intReader.readLine()))
								{
									prop=CSUtil.parseQuery(line);
									tskId=(String)prop.get("jrs.task_id");
									remainSame=true;
									// An updated id with no entry in tasks is dropped from
									// updatedTaskIds and its line is left out of the rewritten
									// file; otherwise the line is replaced.
									if (updatedTaskIds.contains(tskId))
									{
										for (int j=0;j<tasks.size();j++)
										{
											tempProp=(Properties)tasks.elementAt(j);
											if (tskId.equals((String)tempProp.get("jrs.task_id")))
											{
												remainSame=false;
												break;
											}
										}
										if (remainSame)
											updatedTaskIds.removeElement(tskId);
										else
											intReplaced.addElement(CSUtil.makeNoHeadQuery(tempProp));
									}
									else
										intReplaced.addElement(line);
								}
								intReader.close();
								PrintWriter intWriter=new PrintWriter(new BufferedWriter(new FileWriter(path+"_int.tsk",false)));
								for (int j=0;j<intReplaced.size();j++)
									intWriter.println((String)intReplaced.elementAt(j));
								intWriter.close();
							}
							BufferedReader reader=new BufferedReader(new FileReader(path+".tsk"));

							while (null!=(line=reader.readLine()))

							{

								prop=CSUtil.parseQuery(line);

								tskId=(String)prop.get("jrs.task_id");

								remainSame=true;

							

								if (updatedTaskIds.contains(tskId))

								{

									for (int j=0;j<tasks.size();j++)

									{

										tempProp=(Properties)tasks.elementAt(j);

										if (tskId.equals((String)tempProp.get("jrs.task_id")))

										{

											remainSame=false;

											break;

										}

									}

									if (remainSame)

									{

										updatedTaskIds.removeElement(tskId);

									}

									else

									{

										String temp = CSUtil.makeNoHeadQuery(tempProp);

										replaced.addElement(temp);

									}

								}

								else

									replaced.addElement(line);

			

							}

							reader.close();

							

							PrintWriter writer=new PrintWriter(new BufferedWriter(new FileWriter(path+".tsk",false)));

							for (int j=0;j<replaced.size();j++)

							{

								line=(String)replaced.elementAt(j);

								writer.println(line);

							}

							writer.close();



							JetLch lch=null;

							Hashtable htlch=new Hashtable();

							replaced.removeAllElements();

							reader=new BufferedReader(new FileReader(path+".sch"));

							while (null!=(line=reader.readLine()))

							{

								prop=CSUtil.parseQuery(line);

								tskId=(String)prop.get("jrs.task_id");

							

								// The .sch pass is where an id leaves updatedTaskIds, which ends
								// its processing; ids of other chunks stay for later passes.
								if (updatedTaskIds.contains(tskId))

								{

									int size=lchList.size();

									for (int j=0;j<size;j++)

									{

										lch=(JetLch)lchList.elementAt(j);

										if (lch.getTaskId().equals(tskId))

											break;

									}

									htlch.clear();

									lch.toHashtable(htlch);

									String temp = CSUtil.makeNoHeadQuery(htlch);

									replaced.addElement(temp);

									updatedTaskIds.removeElement(tskId);

								}

								else

									replaced.addElement(line);

			

							}

							reader.close();

							writer=new PrintWriter(new BufferedWriter(new FileWriter(path+".sch",false)));

							for (int j=0;j<replaced.size();j++)

							{

								line=(String)replaced.elementAt(j);

								writer.println(line);

							}

							writer.close();

							

							break;

						}

						else

						{

							// Same not-found handling as removeTasks, but log code 2610002 is
							// given the whole remaining list.
							if (i==(h.size()-1))

							{

								ServiceLogger.logError(2610002,updatedTaskIds,2);

								updatedTaskIds.removeElement(id);

							}

							continue;

							

						}

					}

				}

				return;

	

			}

			catch(Throwable e)

			{

				ServiceLogger.logError(e);

				JDebug.WARNING(e);

			}

		}

	}

	

	/**
	 * Flattens the chunk table into id=chunkNumber properties. It reads keys 0 through size-1, so
	 * h must have no gaps, which loadIndex ensures; write errors are only logged as warnings.
	 */
	private void saveIndex(Hashtable h,String filePath)

	{

		Properties props=new Properties();

		Vector ids=null;

		for (int i=0,size=h.size();i<size;i++)

		{

			ids = (Vector)h.get(String.valueOf(i));

			for (int j=0,size1=ids.size();j<size1;j++)

			{

				props.put((String)ids.elementAt(j),String.valueOf(i));

			}

		}

		try

		{

			if (filePath!=null)

			{

				FileOutputStream out = new FileOutputStream(filePath);

				props.save(out, null);

				out.close();

			}

		}

		catch(FileNotFoundException ex)

		{

			JDebug.WARNING(ex);

		}

		catch(Exception e)

		{

			JDebug.WARNING(e);

		}

	}
	/**
	 * Inverts the id=chunkNumber file into chunk number to id list; a missing or unreadable file
	 * yields an empty table. Gaps up to the highest chunk are filled with empty lists, so {a=0,
	 * b=2} gives 0:[a], 1:[], 2:[b]. Ids within a chunk follow the Properties enumeration order,
	 * not the order they were added.
	 */
	private Hashtable loadIndex(String filePath)

	{

		Properties props=new Properties();

		Hashtable h=new Hashtable();

		Vector ids=new Vector();

		String key = null;

		int maxNum=0;

		int relative=0;

		try

		{

			if (filePath!=null && (new File(filePath)).exists())

			{

				FileInputStream in = new FileInputStream(filePath);

				props.load(in);

				in.close();

			}

		}

		catch(FileNotFoundException ex)

		{

			JDebug.WARNING(ex);

		}

		catch(Exception e)

		{

			JDebug.WARNING(e);

		}

		Enumeration keys=props.keys();

		while (keys.hasMoreElements())

		{

			key = (String)keys.nextElement();

			// A non-numeric chunk value throws NumberFormatException here, outside the try, and so
			// reaches the caller.
			relative = Integer.parseInt((String)props.get(key));

			if (relative>maxNum)

				maxNum=relative;

			ids=(Vector)h.get(String.valueOf(relative));

			if (ids==null)

				ids=new Vector();

			ids.addElement(key);

			h.put(String.valueOf(relative),ids);

		}

		if ((h.size()-1)<maxNum)

		{

			for (int i=0;i<=maxNum;i++)

			{

				if (h.get(String.valueOf(i))==null)

				{

					h.put(String.valueOf(i),new Vector());

				}

			}



		}

		return h;

	}

}
