package jet.web.dhtml.util;

import java.util.Map;

/**
 * 遍历map的类
 */
public class MapTraverser {
	//待遍历的map
	private Map map = null;
	
	//遍历的输入
	protected Object input=null;
	
	/**
	 * 遍历map，传入map
	 * @param map
	 */
	public MapTraverser(Map map){
		this.map = map;
	}
	
	/**
	 * 遍历map，传入map和参数
	 * @param map
	 * @param input
	 */
	public MapTraverser(Map map,Object input){
		this.map = map;
		this.input = input;
	}
	
	/**
	 * 得到map
	 */
	public Map getMap(){
		return map;
	}
	
	/**
	 * 得到遍历参数
	 */
	public Object getInput(){
		return input;
	}
	
	/**
	 * 遍历动作
	 * @param key
	 * @param value
	 */
	public void doAction(Object key,Object value){
		System.err.println(""+key+"--"+value);
	}
	
	/**
	 * 得到遍历结果
	 */
	public Object getResult(){
		return input;
	}
}
