/*
 * Finds report objects on rendered pages and moves a cursor through them, either among objects
 * sharing the current target's instance name or among fields matching a Search's text, column and
 * range conditions. Both find methods share found (the matches of page targetPage, in page order),
 * current (the cursor) and endMark. Pages are fetched from the DHTMLRptSheet named by rptName,
 * sheetName and sheetOption, and each load appends to found, so callers clear it first. Reaching
 * the last match in the search direction first yields FINISHED and records endMark; repeating the
 * request with the same cursor wraps to the other end of the report.
 */
package jet.web.dhtml;

import java.util.List;
import java.util.Vector;

import jet.JDException;
import jet.JRStopEngineException;
import jet.connect.DbValue;
import jet.datastream.CTGridInfo;
import jet.datastream.Communicator;
import jet.datastream.DSContainer;
import jet.datastream.DSCrossTab;
import jet.datastream.DSDBField;
import jet.datastream.DSField;
import jet.datastream.DSFieldTemplate;
import jet.datastream.DSPage;
import jet.datastream.DSParagraphText;
import jet.datastream.DSTemplatible;
import jet.datastream.JRObjectResult;
import jet.report.JetRptDBField;
import jet.report.JetRptSystemField;

public class Find {
	/**
	 * The private method after_search_action(DSPage) shares this name, which Java allows since
	 * fields and methods have separate namespaces.
	 */
	public int after_search_action = -1; // 查找后的动作

	/**
	 * Result codes: SUSSES means current moved to a new match, FAIL (search-based find only) means
	 * nothing matched and the previous page list was restored, FINISHED means the walk ran off the
	 * end of the report, INVALID means there is no target.
	 */
	public static final int SUSSES = 1;
	public static final int FAIL = 2;
	public static final int FINISHED = 3;
	public static final int INVALID = 4;

	private boolean highLightAll = false;


	/**
	 * Matches on page targetPage in the order the page yields them; in-page stepping uses
	 * indexOf(current), so current must be an element of this list for such moves.
	 */
	Vector found = new Vector();
	JRObjectResult current = null;
	/**
	 * Page whose matches are held in found; 0 until a search succeeds, while real pages run from 1
	 * to the physical total.
	 */
	int targetPage = 0;

	// 存储查找条件
	Search search;
	// 查找第一页的时候的上一次 找到的的值,如果再找到这个值说明已到最后, 否则是不是到了最后一页
	JRObjectResult endMark = null;

	/**
	 * Together with rptName, these identify the sheet looked up through DHTMLService on every page
	 * load.
	 */
	private String sheetName = null;
	private String sheetOption = null;
	
	private String rptName = null;

	Find(String rptName, String sheetName, String sheetOption) {
		this.sheetOption = sheetOption;
		this.sheetName = sheetName;
		this.rptName=rptName;
	}

	/**
	 * 重置查找器，当查找的信息改变时调用
	 */
	public void reset() {
		// State is cleared only when found holds matches and a cursor is set; otherwise nothing
		// changes, including targetPage.
		if (found.size() != 0 && current != null) {
			current = null;
			found.clear();
			targetPage = 0;
		}
	}

	/**
	 * 设置当前查找的目标信息
	 * 
	 * @param target
	 */
	public void setTarget(JRObjectResult target) {
		this.current = target;
	}

	/**
	 * 设置目标当前页
	 * 
	 * @param pagenum
	 */
	public void setTargetPageNum(int pagenum) {
		this.targetPage = pagenum;
	}

	/**
	 * 判断是不是查找的目标值,但不判断值是不是与用户输入的符合, 只是判断是不是查找值中的一个,可用在高亮标记中
	 * 
	 * @param name
	 *            InstName
	 * @return
	 */
	public boolean isFind(String name) {
		// Compares the comparison text of current, as built by getText, with name; current must be
		// set and yield non-null text, since the result is dereferenced.
		return getText(current).equals(name);
	}

	/**
	 * 重新得到指针位置， 在保存文件时使用
	 * 
	 * @param communicator
	 * @param pagenum
	 * @return 是不是在该页找到当前目标
	 */
	public boolean resetCursor(Communicator communicator, int pagenum) {
		boolean ret = false;
		if (current == null) {
			return ret;
		}
		// loadPage appends, so the old list is dropped first.
		found.clear();
		loadPage(communicator, pagenum);
		for (int i = 0; i < found.size(); i++) {
			JRObjectResult jro = (JRObjectResult) found.get(i);
			// The reloaded page holds fresh objects, so the old cursor is matched by its toString
			// and replaced with the new instance, letting later indexOf lookups find it.
			if (current.toString().equals(jro.toString())) {
				current = jro;
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * 查找推移
	 * 
	 * @param communicator
	 * @param pagenum
	 * @param previous
	 * @return 返回查找结果，成功，失败还是超过范围
	 */
	public int find(Communicator communicator, int pagenum, boolean previous) {
		if (current == null) {
			return INVALID;
		}
		// Only on the page whose matches are loaded can the cursor step within found; for any
		// other page the given page is loaded directly below.
		if (pagenum == targetPage) {
			if (found.size() == 0) {
				loadPage(communicator, pagenum);
			}
			// -1 when current is not in found, which moves on to the neighbouring page.
			int index = found.indexOf(current);
			if (index != -1) {
				if (previous) {
					index = index - 1;
				} else {
					index = index + 1;
				}
				// Stepping past either end, e.g. to index 3 in a list of 3, falls through to the
				// adjacent page.
				if (index >= 0 && index < found.size()) {
					current = (JRObjectResult) found.get(index);
					endMark = null;
					return SUSSES;
				}
			}
			found.clear();
			if (previous) {
				pagenum--;
			} else {
				pagenum++;
			}
		}
		// Page 0 or a page past the physical total ends the walk.
		if (pagenum == 0 || pagenum > communicator.getPhysicalTotalPageNum()) {
			return FINISHED;
		}
		found.clear();
		if (loadPage(communicator, pagenum)) {
			if (previous) {
				// Moving backwards lands on the last object of the new page, so further steps
				// continue toward its start.
				current = (JRObjectResult) found.lastElement();
			} else {
				current = (JRObjectResult) found.firstElement();
			}
			targetPage = pagenum;
			endMark = null;
			return SUSSES;
		} else {
			// Pages with no object of that name, or whose load stopped the engine, are skipped by
			// recursion, one call per page, until the walk leaves the page range and returns
			// FINISHED.
			if (previous) {
				pagenum--;
			} else {
				pagenum++;
			}
			return find(communicator, pagenum, previous);
		}
	}

	/**
	 * 内部找到相应的名字的值
	 * 
	 * @param communicator
	 * @param pagenum
	 * @return
	 */
	private boolean loadPage(Communicator communicator, int pagenum) {

		DHTMLRptSheet sheet =	DHTMLService.getInstance().getDHTMLRptSheet(rptName,sheetName,sheetOption) ;

		DSPage page = null;
		try {
			page = sheet.getDSPage(communicator, pagenum);
		} catch (JRStopEngineException jre) {
			return false;
		}

		// current is non-null here, as both callers return early otherwise.
		String instName = current.getTemplate().getInstName();

		// Top-level objects and their nested descendants are collected depth-first, a parent
		// before its children.
		for (int i = 0; i < page.size(); i++) {
			JRObjectResult ore = page.getObject(i);
			if (ore.getTemplate().getInstName().equals(instName)) {
				found.add(ore);
			}
			collectByName(ore, instName);
		}

		if (found.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 用于查找指定圆素名时的收集位置
	 * 
	 * @param ore
	 * @param instName
	 */
	private void collectByName(JRObjectResult ore, String instName) {
		// Leaf objects add nothing; recursion depth follows the container nesting.
		if (ore instanceof DSContainer) {
			List ores = ((DSContainer) ore).getChildren();
			for (int i = 0; i < ores.size(); i++) {
				JRObjectResult or = (JRObjectResult) ores.get(i);
				if (or.getTemplate().getInstName().equals(instName)) {
					found.add(or);
				}
				collectByName(or, instName);
			}
		}
	}

	/**
	 * 查找推移,如果找不到要返回父窗口查找,所以可以抛异常
	 * 
	 * @param communicator
	 * @param search
	 * @param pagenum
	 * @return 返回查找结果，成功，失败还是超过范围
	 * @throws JDException
	 */
	public int find(Communicator communicator, Search search, int pagenum)
			throws JDException {
		// Stored because matches and getText read the conditions from this field.
		this.search = search;
		if (search.getTarget() == null || search.getTarget().length() == 0) {
			// 搜索条件为空
			return INVALID;
		}

		/** 当前搜索的目标页 和上次搜索的不相同 */
		if (pagenum != targetPage) {
			// Moving to another page drops the cursor, so the search starts on pagenum itself.
			current = null;
			found.clear();
		} else {
			if (current != null) {
				// 先看是否匹配
				if (matches(current)) {
					// 再判断位置是否移动,移动找目标
					int index = found.indexOf(current);
					// index -1 means current is not in found and is handled like the page edge.
					if (search.isUp()) {
						if (index == 0 || index == -1) {// 一页的最前 -1 不存在
							pagenum--;
							// Before page 1: the first request records current in endMark and
							// reports FINISHED; a repeated request with the same cursor clears
							// endMark and restarts from the last page.
							if (pagenum < 1) {
								// 到尽头
								if (endMark == null || endMark != current) {
									endMark = current;
									return FINISHED;
								} else {
									endMark = null;
									pagenum = communicator
											.getPhysicalTotalPageNum();
								}
							}
						} else {
							current = (JRObjectResult) found.get(index - 1);
							endMark = null;
							return SUSSES;
						}
					} else {
						if (index == found.size() - 1 || index == -1) {// 一页的结尾
																		// -1不存在
							pagenum++;
							// Past the last page, e.g. stepping down from the last match of page 5
							// of 5: the first request reports FINISHED, a repeat wraps to page 1.
							if (pagenum > communicator.getPhysicalTotalPageNum()) {
								// 到尽头
								if (endMark == null || endMark != current) {
									endMark = current;
									return FINISHED;
								} else {
									endMark = null;
									pagenum = 1;
								}
							}
						} else {
							current = (JRObjectResult) found.get(index + 1);
							endMark = null;
							return SUSSES;
						}
					}
				} else {
					// The cursor no longer meets the conditions, so the search restarts at
					// pagenum.
					current = null;
				}
			} else {
				current = null;
			}

		}

		// 先保存用来查找过的页
		Vector backup = new Vector();
		// Kept so a failed search can restore the previous page's matches and targetPage.
		backup.addAll(found);
		found.clear();
		int saved = targetPage;

		// true means nothing matched before the end in the search direction, or a page failed to
		// load.
		if (searchPages(communicator, pagenum)) {
			// 到尽头仍未找到, 从另一端重新开始查找

			if (endMark != null && endMark == current) {
				int next = 1;
				if (search.isUp()) {
					next = communicator.getPhysicalTotalPageNum();
				}
				// No match anywhere: the earlier state comes back and FAIL is reported.
				if (searchPages(communicator, next)) {
					// 需要恢复 found的值
					found.addAll(backup);
					targetPage = saved;
					return FAIL;
				} else {
					if (search.isUp()) {
						current = (JRObjectResult) found.get(found.size() - 1);
					} else {
						current = (JRObjectResult) found.get(0);
					}
					endMark = null;
					return SUSSES;
				}
			} else if (current == null) {
				// * 没找到值 ,null
				int next = 1;
				if (search.isUp()) {
					next = communicator.getPhysicalTotalPageNum();
				}
				if (searchPages(communicator, next)) {
					// 需要恢复 found的值
					found.addAll(backup);
					targetPage = saved;
					return FAIL;
				} else {
					return FINISHED;
				}
			} else {
				// First time off the end with a cursor: mark it so the next request wraps.
				endMark = current;
				return FINISHED;
			}
		} else {
			if (search.isUp()) {
				// Searching up takes the last match of the page, searching down the first.
				current = (JRObjectResult) found.get(found.size() - 1);
			} else {
				current = (JRObjectResult) found.get(0);
			}
			endMark = null;
			return SUSSES;
		}
	}

	/**
	 * 整页查找
	 * 
	 * @return 到尽头仍未找到或取页失败时返回true, 找到时返回false
	 */
	private boolean searchPages(Communicator communicator, int pagenum) {
		// Returns true with found empty if a page fails to load, which callers treat as not
		// found.
		while (true) {
			 DHTMLRptSheet sheet =	DHTMLService.getInstance().getDHTMLRptSheet(rptName,sheetName,sheetOption) ;

			 DSPage page = null;
			try {
				 page = sheet.getDSPage(communicator, pagenum);
			} catch (JRStopEngineException jre) {
				return true;
			}
			// Appends this page's matches to found, which callers empty beforehand.
			after_search_action(page);
			if (found.size() > 0) {
				// targetPage changes only when a page with matches is found.
				targetPage = pagenum;
				return false;
			}

			// The first page tried is pagenum itself; e.g. searching down from page 3 of 5 with no
			// matches tries 3, 4 and 5, then returns true.
			if (search.isUp()) {
				pagenum--;
				if (pagenum == 0) {
					return true;
				}
			} else {
				pagenum++;
				if (pagenum > communicator.getPhysicalTotalPageNum()) {
					return true;
				}
			}

		}
	}

	/**
	 * 收集一页中匹配的圆素
	 * @param page
	 */
	private void after_search_action(DSPage page) {
		for (int i = 0; i < page.size(); i++) {
			collectFields(page.getObject(i));
		}
	}


	/**
	 * 收集可查找的圆素
	 */
	private void collectFields(JRObjectResult ore) {

		// An invisible object is skipped along with everything nested in it.
		if (ore.getTemplate().getInvisible(ore)) {
			return;
		}
		if (ore instanceof DSContainer) {
			List ores = ((DSContainer) ore).getChildren();
			for (int i = 0; i < ores.size(); i++) {
				collectFields((JRObjectResult) ores.get(i));
			}
		}else if( ore instanceof DSDBField || ore instanceof DSField||ore instanceof DSParagraphText){
			if (matches( ore)){
				found.add(ore);
			}
		}else if( ore instanceof DSCrossTab){
			// Cross-tab cells are reached through a vector of rows, each a vector of CTGridInfo
			// whose children are collected recursively.
			Vector vector = ((DSCrossTab)ore).getGridInfos() ;
			for(int i=0;i<vector.size();i++){
				Vector inner = (Vector)vector.elementAt(i) ;
				for( int j=0;j<inner.size();j++){
					Vector children = ((CTGridInfo)inner.elementAt(j)).getChildren() ;
					for( int k=0;k<children.size();k++){
						collectFields((JRObjectResult)children.elementAt(k));
					}
					
				}
			}
		}
	}


	/**
	 * 判断取到的值是否在用户选择的范围内
	 * @param ore
	 * @return
	 */
	private boolean inRange(JRObjectResult ore) {
		// Only database fields can fall in a range; bounds are inclusive, so with start 1 and end
		// 5 both 1 and 5 match, and a missing value or bound gives false.
		if (ore instanceof DSDBField) {
			DbValue dbfield = ((DSDBField) ore).getValue();
			DbValue start = search.getRangeStart();
			DbValue end = search.getRangeEnd();
			if (dbfield == null || start == null || end == null) {
				return false;
			}
			/** c在s到e之间 */
			return dbfield.compareTo(start) >= 0
					&& dbfield.compareTo(end) <= 0;
		}
		return false;
	}

	/**
	 * 判断取到的值是否与输入值相同
	 * @param ore
	 * @return
	 */
	private boolean equalsValue(JRObjectResult ore) {
		// Uses DbValue.compareTo rather than text; a missing value or input gives false.
		if (ore instanceof DSDBField) {
			DbValue dbfield = ((DSDBField) ore).getValue();
			DbValue input = search.getDbValue();
			if (dbfield == null || input == null) {
				return false;
			}
			return dbfield.compareTo(input) == 0;
		}
		return false;
	}

	/**
	 * 判断是不是用户输入的值之一
	 * @param ore
	 * @return
	 */
	private boolean matches(JRObjectResult ore) {
		String target = search.getTarget();// 得到的方法返回一非空的字符串
		String current = getText(ore);
		// Objects without comparison text, such as non-field objects, never match.
		if (current == null) {
			return false;
		}
		boolean isEquals = false;

		// Case is ignored by upper-casing both sides.
		if (!search.isMatchCase()) {
			target = target.toUpperCase();
			current = current.toUpperCase();
		}
		// Whole word means the entire text equals the target; otherwise a substring suffices, so
		// target "ab" matches "cab" only in substring mode.
		if (search.isWholeWord()) {
			if (current.equals(target)) {
				isEquals = true;
			}
		} else {
			if (current.indexOf(target) != -1) {
				isEquals = true;
			}
		}
		// In column mode a database field is judged by its template: the column must be selected,
		// then either all values (optionally limited by a range) or one value, compared by DbValue
		// for numeric columns or by the text test above.
		if (!search.isContent() && ore instanceof DSDBField) {
			DSTemplatible temp = ore.getTemplate();
			if( temp instanceof JetRptDBField ){
				if (!search.isSelectColumn((JetRptDBField)temp)) {
					return false;
				}
				if (search.isAll()) {
					if (search.isRangeAll()) {
						return true;
					} else {
						// 是否在范围内
						return inRange(ore);
					}
				} else {
					if (search.isNumericalColumn()) {
						return equalsValue(ore);
					} else {
						return isEquals;
					}
				}
			}else if( temp instanceof JetRptSystemField ){
				// System fields never match in column mode.
				return false;
			}else if( temp instanceof DSFieldTemplate ){
				// For this template the object's column name must equal the chosen column, and a
				// specific value is compared by text.
				if (!((DSFieldTemplate)temp).getColumnName(ore).equals(search.getColumn())) {
					return false;
				}
				if (search.isAll()) {
					if (search.isRangeAll()) {
						return true;
					} else {
						// 是否在范围内
						return inRange(ore);
					}
				} else {
					return isEquals;
				}
			}else {
				return false;
			}
			
		} else if (search.isContent()) {
			return isEquals;
		}
		// 不是查找值,也不查找范围
		return false;
	}

	/**
	 * 
	 * @param ore
	 * @return 返回对象用于比较的文本
	 */
	private String getText(JRObjectResult ore) {
		if (ore instanceof DSDBField) {
			if (search != null) {
				// Content mode compares displayed text; column mode formats the stored value with
				// the search's encoding, and a null value gives null.
				if (search.isContent()) {
					return ((DSDBField) ore).getText();
				} else {
					DbValue value = ((DSDBField) ore).getValue();
					if (value == null) {
						return null;
					}
					return DataTools.parseValueToString(value, search.encoding);
				}
			} else {
				// Without a search, as when isFind runs before any search, the value's toString is
				// used.
				return ((DSDBField) ore).getValue().toString();
			}
		} else if (ore instanceof DSField) {
			return ((DSField) ore).getText();
		} else if (ore instanceof DSParagraphText) {
			return ((DSParagraphText) ore).getText();
		}
		// Other object types have no comparison text.
		return null;
	}

	public boolean isHighLightAll() {
		return highLightAll;
	}
	
	public void setHighLightAll(boolean hl){
		this.highLightAll = hl;
	}
}
