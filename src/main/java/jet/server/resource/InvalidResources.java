/*
 * Collects wrong names with short error codes, creating its list on the first add. toString
 * renders codes 1 and 2 as messages RSC_ERROR4 and RSC_ERROR5, one per line, skips other codes,
 * and returns null when nothing was added.
 */
package jet.server.resource;

import java.util.Vector;

import jet.JSvrResource;

public class InvalidResources{

  Vector infos = null;  

  InvalidResources(){}

  void add(String aliasThatIsWrong, short errorCode){
    if (infos == null)
        infos = new Vector(1);
    infos.addElement(new InvalidResourceInfo(aliasThatIsWrong, errorCode));
  }

  void clear(){
    // Does nothing when nothing was added, because infos is still null.
    if (infos == null) return;
    infos.removeAllElements();
    infos = null;
  }
  /**
   * Returns the stored list itself, or null when nothing was added.
   */
  public Vector getAllInalidResources() {
       return infos;
  }

  public String toString(){
    if (infos == null) return null;
    StringBuffer buffer = new StringBuffer();
    int size = infos.size();
    InvalidResourceInfo info;
    for (int i = 0; i < size; i++){
        info = (InvalidResourceInfo)infos.elementAt(i);
        if (info.code == 1){
            buffer.append(JSvrResource.getMessage("RSC_ERROR4",(Object)info.name)+"\n");
        }else if (info.code == 2){
            buffer.append(JSvrResource.getMessage("RSC_ERROR5",(Object)info.name)+"\n");
        }
    }
    return buffer.toString();
  }

}
