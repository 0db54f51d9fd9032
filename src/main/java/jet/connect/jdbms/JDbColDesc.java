package jet.connect.jdbms;

import jet.connect.DbColDesc;

public class JDbColDesc extends DbColDesc {
  String note;
  
  public JDbColDesc() {}

  /**
   * Same as the six-argument form but also passes a flag to DbColDesc.
   */
  public JDbColDesc(String colName, int sqlType,int precision,int scale,int nullable,boolean flag,String note){
    super(colName, sqlType, precision, scale, nullable, flag);
    this.note = note;
  }

  /**
  * colName   :  colume's name
  * sqlType   :  colume's type
  * precision :  colume's length
  * scale     :  length of float value 
  * nullable  :  nullability of the column
  * note      :  description
  */
  public JDbColDesc(String colName, int sqlType,int precision,int scale,
                    int nullable,String note){
          
    super(colName, sqlType, precision, scale, nullable);
    this.note = note;
  }
  
  /**
   * to prevent copy pointer of JDbColDesc instances !!!
   */
  public JDbColDesc(JDbColDesc colDesc) {
      super(colDesc);
      this.note = colDesc.note;
  }
  
  /**
   * The note is not included in the description.
   */
  public String getDescription(){
    return "colName:"+colName+"/"+
           "sqlType:"+sqlType+"/"+
           "precision:"+precision+"/"+
           "scale:"+scale+"/"+
           "nullable:"+nullable+"/"+
           "flag:"+(getFlag()); 
  }
}
