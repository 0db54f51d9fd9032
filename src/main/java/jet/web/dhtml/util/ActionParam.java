package jet.web.dhtml.util;

/**
 *存储操作的参数
 *op:操作类型
 *translate:request
 *QueryString:查询字符串
 *pathinfo:页面路径
 */
public class ActionParam extends HashtablePlus{
	/**
	 * 得到操作类型
	 */
	public int getActionOP(){
		// Throws NumberFormatException when "op" is missing or not an integer. A missing "op"
		// yields parseInt(null).
		return Integer.parseInt((String)get("op"));
	}
	
	/**
	 * 设置操作类型
	 * @param op
	 */
	public void setActionOP(int op){
		// Stored as a string so that getActionOP can parse it back, e.g. 3 is stored as "3".
		put("op",String.valueOf(op)); 
	}
	
	/**
	 * 得到原来的请求
	 */
	public String getRequestURI(){
		return (String) get("translate");
	}
	
	/**
	 * 设置请求URI
	 * @param url
	 */
	public void setRequestURI(String url){
		// The "translate" key holds the request URI.
		put("translate",url);
	}
	
	/**
	 * 获得页面URL
	 */
	public String getPathInfo(){
		return (String)get("pathinfo");
	}
	
	/**
	 * 设置页面URL
	 * @param pathInfo
	 */
	public void setPathInfo(String pathInfo){
		put("pathinfo",pathInfo);
	}
	
	/**
	 * 得到查询字符串
	 */
	public String getQueryString(){
		return (String) get("QueryString");
	}
	
	/**
	 * 设置查询字符串
	 * @param qstring
	 */
	public void setQueryString(String qstring){
		put("QueryString",qstring);
	}
}
