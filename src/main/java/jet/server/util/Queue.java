/*
 * Thread-safe first-in, first-out queue: put appends an element and wakes one waiting thread, and
 * pull blocks until an element exists and then removes the head.
 */
package jet.server.util;

import java.util.Vector;

public class Queue{ 
    private Vector queue = new Vector();
    public synchronized void put(Object obj){ 
        queue.addElement(obj); 
        notify(); 
    }
     
    public synchronized Object pull(){ 
        // Loops rather than testing once, so a wakeup that finds the queue empty waits again; an
        // interrupt is swallowed and waiting resumes.
        while (isEmpty()) { 
            try{
                wait(); 
            }catch(InterruptedException e){
                
            }
        }
        return get();
    }
     
    private Object get(){
        Object obj = peek(); 
        if(obj!=null){
            queue.removeElementAt(0); 
        }
        return obj;
    }

    private Object peek(){ 
        if(isEmpty()){
            return null;
        }   
        return queue.elementAt(0); 
    }
     
     
    private boolean isEmpty(){
        return queue.isEmpty(); 
    }

    public synchronized int size(){ 
        return queue.size();
    }
}
