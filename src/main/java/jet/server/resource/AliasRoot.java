/*
 * Root of an alias tree, always named "/", which can never be renamed, edited or deleted.
 */
package jet.server.resource;

public class AliasRoot extends AliasNode{
	public AliasRoot(String name){
		super("/", name);
    }

    public boolean isEditable(){
      return false;
    }

    public boolean isTextValid(String text){
      return false;
    }

    public void setText(String text){}

    public void deleted(){}
}
