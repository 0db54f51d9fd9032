package jet.web.dhtml.util;

import java.util.List;

/**
 * 遍历list的类
 */
public class ListTraverser {
	//待遍历的list
	private List mList = null;
	
	//遍历的输入
	public Object input=null;
	
	/**
	 * 遍历list，传入list
	 * @param list
	 */
	public ListTraverser(List list){
		// The list is kept by reference, not copied.
		mList = list;
		input = null;
	}
	
	/**
	 * 遍历list，传入list和参数
	 * @param list
	 * @param input
	 */
	public ListTraverser(List list,Object input){
		mList = list;
		this.input = input;
	}
	
	/**
	 * 得到list
	 */
	public List getList(){
		return mList;
	}
	
	/**
	 * 得到遍历参数
	 */
	public Object getInput(){
		return input;
	}
	
	/**
	 * 遍历动作
	 * @param value
	 */
	public void doAction(Object value){
		System.err.println(value);
	}
	
	/**
	 * 得到遍历结果
	 */
	public Object getResult(){
		// The default gives no result. Subclasses that collect data override this.
		return null;
	}
}
