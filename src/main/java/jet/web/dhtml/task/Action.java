/*
 * Runs one dispatch request on its own thread and keeps the outcome: run stores either the
 * service's result table or the JDException it threw, for the caller to read once the thread ends.
 */
package jet.web.dhtml.task;

import java.util.Hashtable;

import jet.JDException;
import jet.web.dhtml.DHTMLClientService;

/**
 *用来执行dispatch请求的线程
 */
public class Action extends Worker{
	/**	
	 * 其他参数
	 */
	Hashtable dispatch;
    DHTMLClientService service;
    Hashtable result;
    public JDException e; 
     
    /**
     * 构造器
     */
    public Action(DHTMLClientService service,Hashtable dispatch){
        this.service=service;
        this.dispatch=dispatch;
        this.result=null;
        this.e = null;
        // The action is registered in the shared worker table here but not started; the caller
        // must call start.
        workers.put(getTaskId(),this);
    }

    public void cancel() {
        //nothing.
    }
    /**
     * 执行
     */
    public void run() {
       try{ 
           result = service.dispatch(dispatch);
       }catch(JDException e){
           // On failure, result stays null and the exception is kept in the public field e.
           this.e = e;
       }
    }
    
    /**
     * 得到结果
     */
    public Hashtable getResult() {
        return result;
    }
}
