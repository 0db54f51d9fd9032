package jet.api;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import jet.controls.JetObject;
import jet.datasource.JRHierarchicalDataSource;
import jet.datasource.JRHierarchicalDatasetMetaData;
import jet.datasource.JRUserDataSourceException;
import jet.datasource.hds.HDSElementNode;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUHDSField;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQuery;
import jet.universe.JetUUniverse;
import jet.universe.psql.RptPsqlQuery;
import jet.xml.model.AttValuesNode;
import jet.xml.model.ElementNode;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/**
 * Catalog operations on one universe. Public entry points make that universe current, clear the
 * previous message, and report failure through setError with a false or null result instead of
 * throwing.
 */
public class CatalogAPI extends API {
	JetUUniverse universe;

	private boolean defTimestampFormat = true;
	private boolean defTimeFormat = false;
	
	private DesignerFactory designerFactory;

	/**
	 * Utility method used to build JetUHDSField tree.
	 * This method assumes that the parentNode is an ElementNode.
	 * 
	 * @param parentNode the element node to build the tree from
	 * @return DefaultMutableTreeNode
	 */
	private DefaultMutableTreeNode buildElementTree(Object parentNode) {
		DefaultMutableTreeNode treeNode = 
			new DefaultMutableTreeNode(parentNode);

		ElementNode node = null;
		Vector appendants = null;
		if (parentNode instanceof ElementNode) {
			node = (ElementNode) parentNode;
			// clone children nodes of current node
			appendants = (Vector) node.getChildren().clone();
			// get attribute node and append into children node
			appendants.addAll(node.getAttributs().values());
		}

		String eltName = null;
		String eltFullPath = null;
		
		String attName = null;
		String attFullPath = null;
		
		JetUHDSField field = null;
		
		for (int i=0; i<appendants.size(); i++) {
			
			Object child = null;
			Object parent = null;
			if( appendants.elementAt(i) instanceof AttValuesNode){
				AttValuesNode attNode = (AttValuesNode) appendants.elementAt(i);
				attName = attNode.getName();

				// create JetUHDSField by node
				attFullPath = ElementNode.getFullPath(node) 
					+ ElementNode.pathDelimer + attName;
				
				// Attribute fields are always VARCHAR with precision 255, scale 0 and nullable.
				// Only attributes pass true as the eleventh argument.
				field = new JetUHDSField(attName,				//attrib_name	
						"",									//description	
						attName,							//new leafname 
						attFullPath,						//leaf_path_name	
						"",									//element path
						Types.VARCHAR,						//leaf_type		
						255,								//precision		
						0,									//scale
						ResultSetMetaData.columnNullable,	//nullable
						false,
						true,
						false
				);
				// An object already attached to the attribute is kept, and the new field is
				// dropped.
				if ( attNode.getObject() == null)
					attNode.setObject(field);
			
			} 
			else
			if (appendants.elementAt(i) instanceof ElementNode){
				ElementNode elementNode = (ElementNode) appendants.elementAt(i);
				// Only non-leaf elements become child tree nodes. Leaf elements and attributes add
				// no tree node and only carry their field object.
				if (! elementNode.isLeaf() ) {
					treeNode.add( buildElementTree(elementNode) );
				} 
				else { // leaf-node
					eltName = elementNode.getName();
					eltFullPath = ElementNode.getFullPath(elementNode);
	
					// Leaf elements get the same fixed VARCHAR 255 field as attributes, but with
					// false as the eleventh argument.
					field = new JetUHDSField(eltName,			//attrib_name	
	                        "",									//description	
	                        eltName,							//new leafname 
	                        eltFullPath,						//leaf_path_name	
	                        "",									//element path
							Types.VARCHAR,						//leaf_type		
	                        255,								//precision		
	                        0,									//scale
	                        ResultSetMetaData.columnNullable,	//nullable
	                        false,
	                        false,
	                        false
					);
	
					// an already assigned object is kept
					if ( elementNode.getObject() == null)
						elementNode.setObject(field);
				}
			}
		}
		return treeNode;
	}

	/**
	 * Insert a java datasource within its java class name.
	 * Include java class datasource operations.
	 * @param dataSourceName: The data source name. If it is null or empty, use the default data source.
	 * @param handleName: The java datasource handle full name. 
	 * @param hdsClassName: The class name of the JRHierarchicalDataSource implementation.
	 * @param dataSetName: The hierarchical data set name.
	 * @return the qualified name of the inserted datasource, or null on failure
	 */
	public String insertClassHDS(String dataSourceName, String handleName, String hdsClassName, String dataSetName) {
		clearMsg();
		// The universe is made current before any database lookup. Every public method here does
		// the same.
		JetUUniverse.setUniverse(universe);		

		JetUDatabase db =null;
		// A null or empty name selects the universe's default database.
		if(dataSourceName==null||dataSourceName.length()==0)
			db = universe.getDatabase();
		else
			db = universe.getDatabase(dataSourceName);

		if(db == null) {
			setError("insert(\""
					+ (dataSourceName)
					+ "\",\"" + handleName + "\",\"" + hdsClassName + "\",\""+dataSetName+"\""
					+ "):insert HDS failed. Invalid data source name.");
			return null;
		}

		String fullName = null;
		// With a null or empty class name nothing is inserted, and null is returned without an
		// error being set.
		if ( hdsClassName != null && hdsClassName.length() > 0 ) {
			//get metadata from class
			JetUHierDataSource hds = null;

			// This is null when the class cannot be loaded or instantiated.
			Object obj = newHierarchicalDataSource(hdsClassName);
			if ( obj != null ) {
				try {
					JRHierarchicalDataSource source = (JRHierarchicalDataSource) obj;
					JRHierarchicalDatasetMetaData metaData = source.getHierarchicalDataset(dataSetName).getMetaData();
					String root = metaData.getRoot();
					ElementNode node = new ElementNode(root);

					// populate element node
					this.populateElementNode(metaData, node);

					// The datasource is named after the root element of the data set's metadata.
					hds = new JetUHierDataSource(node.getName(), hdsClassName, dataSetName);
					hds.hidePros();
					hds.setEltRoot(node);

				} catch (JRUserDataSourceException e2) {
					//ignore this exception
				}
			}

			boolean ok = db.addHierDataSource(hds);
			if (!ok) {
				setError("insert(\""
						+ (dataSourceName)
						+ "\",\"" + handleName + "\",\"" + hdsClassName + "\",\""+dataSetName+"\""
						+ "):insert HDS failed.");
			} else {
				fullName = hds.getQualifyName();
				// The datasource is registered in handles under its qualified name, which is also
				// the value returned.
				handles.put(fullName, hds);
			}
		}
		return fullName;
	}

	private void populateElementNode(
		JRHierarchicalDatasetMetaData metaData, 
		ElementNode node ) 
	{
		//add fields		
		String[] leafNames = metaData.getLeafNames( node.getFullPath() );
		// Leaves are appended before branches, so each node's children list has its leaves first.
		for( int index=0; index < leafNames.length; index++ ){
			HDSElementNode leafNode = new HDSElementNode( leafNames[index] );
			// The leaf is attached before its full path is read at the field construction, so that
			// path is taken with the parent in place.
			node.appendChild(leafNode);
					
			String eltPath = node.getFullPath();
			String leafName = leafNode.getName();
					
			// Metadata is looked up by the parent's path plus the leaf name, not by the leaf's own
			// path.
			int type = metaData.getLeafType(eltPath, leafName);
			int precision = metaData.getPrecision(eltPath, leafName);
			int scale = metaData.getScale(eltPath, leafName);
			int isNullable = metaData.isNullable(eltPath, leafName);
			boolean isCurrency = metaData.isCurrency(eltPath, leafName);
			boolean isArray = metaData.isArray(eltPath, leafName);
					
			JetUHDSField leaf = 
				new JetUHDSField(leafName			//attrib_name	
				, ""								//description	
				, leafName							//new leafname 
				, leafNode.getFullPath()			//leaf_path_name	
				, ""								//element path
				, type								//leaf_type		
				, precision							//precision		
				, scale								//scale
				, isNullable						//nullable
				, isCurrency						//iscurrency
				, isArray	);						//isarray
			leafNode.setObject( leaf );
		}
		
		//process branch names
		String[] branchNames = metaData.getBranchNames( node.getFullPath() );
		for( int i = 0; i < branchNames.length; i++ ) {
			ElementNode branch;
			branch = new ElementNode(branchNames[i]);
			node.appendChild(branch);
			
			// Recursion goes one level per branch, so its depth follows the nesting reported by
			// the metadata.
			this.populateElementNode(
				metaData, node.findChildByName(branchNames[i]) );
		}		
	}

	private Object newHierarchicalDataSource(String hdsClassName) {
		Object hdsObj = null;
		try {
			// Class.forName and newInstance need the class on the classpath and a public
			// no-argument constructor.
			Class hdsClass = Class.forName(hdsClassName);
			hdsObj = hdsClass.newInstance();
			if (! (hdsObj instanceof JRHierarchicalDataSource)) {
				setError(hdsClass.getName()
					+ " can not implement JRHierarchicalDataSource, "
					+ "please reload a proper class file.");
			}
		} catch (Exception e) {
			// A load or instantiation failure is passed to I, and null is returned.
			I(e);
		}

		return hdsObj;
	}

    /**
     * Delete a query from the current database.
     * @param queryName: The query name.
     * @return whether the query was removed
     */
    public boolean deleteQuery(String queryName) {
        JetUUniverse.setUniverse(universe);
        JetUDatabase db = universe.getDatabase();
        
        // The handle entry is removed before the query, and it stays removed even if removeQuery
        // fails.
        handles.remove(this.getHandle("", queryName, 5));

        return db.removeQuery(queryName);
    }

    /**
     * Delete a query from a java datasource or current database.
     * @param dataSourceName: The data source name.
     * @param queryName: The query name.
     * @return whether the query was removed
     */
    public boolean deleteQuery(String dataSourceName, String queryName) {
        JetUUniverse.setUniverse(universe);
        // An unresolved data source yields false, but its handle entry is still removed.
        JetUDatabase db = addHierarchy(dataSourceName, universe);
        
        handles.remove(this.getHandle(dataSourceName, queryName, 5));
        return db == null ? false : db.removeQuery(queryName);
    }

    /**
     * Delete a table from the query.
     * @param queryBoxName: The query box name.
     * @param tableName: The table name.
     * @return whether the table was deleted
     */
    public boolean delete(String queryBoxName, String tableName) {
        clearMsg();        
        JetUUniverse.setUniverse(universe);
        JetUQuery qry = universe.getDatabase().GetQueryByResourceName(queryBoxName);
        return delete(universe, qry, tableName);
    }

    public boolean deleteQueryTable(String java_ds_name, String query_name, String table_name) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        // When the data source does not resolve, qry stays null and the shared delete reports an
        // illegal handle.
        JetUDatabase db = addHierarchy(java_ds_name, universe);
        JetUQuery qry = null;
        if(db != null)
        	qry = db.GetQueryByResourceName(query_name);

        return delete(universe, qry, table_name);
    }

    boolean delete(JetUUniverse universe, JetObject jetObject, String tableName) {
        JetUUniverse.setUniverse(universe);
        boolean result = false;

        if (jetObject != null) {
            if (jetObject instanceof JetUQuery) {
                JetUQuery qry = (JetUQuery) jetObject;
                RptPsqlQuery psqlQuery = qry.getPsqlQuery();

                Vector psqlTablesVec = psqlQuery.getPsqlTablesVector();

                PsqlTable psqlTab = null;
                // The scan runs from the end, so with duplicate names the last matching table is
                // taken. psqlTab is left null when no name matches.
                int tableIndex = psqlTablesVec.size();
                while (--tableIndex >= 0) {
                    psqlTab = (PsqlTable) psqlTablesVec.elementAt(tableIndex);
                    if (psqlTab.getName().equals(tableName)) {
                        break;
                    } else {
                        psqlTab = null;
                    }
                }

                if(psqlQuery.removePsqlTable(psqlTab)) {
                    result = true;
                    // Once the last table is gone, the search condition groups are emptied as
                    // well, so no condition outlives every table of the query.
                    if (psqlQuery.getPsqlTablesVector().size() == 0) {
                        if (psqlQuery.vSCGrps != null) {
                            psqlQuery.vSCGrps.removeAllElements();
                        }
                    }
                    qry.setPsqlQuery(psqlQuery);
                    // The resolved flag is cleared before resolveAll, which runs against the
                    // query's own database universe. Every edit in this class ends with this pair.
                    psqlQuery.setResolved(false);
                    psqlQuery.resolveAll(((JetUQuery)jetObject).getDatabase().getUniverse());
                } else {
                	setError("delete(\"" + qry.getResourceName()
                			+ ",\"" + tableName + "\"):"
                			+ "can not delete table " + tableName);
                }
            } else
           
            	result = false;
            	
        } else {
        	setError("Illegal handle: handle is null .");
        }

        return result;
    }

    /**
     * Delete a query field from the query which belongs to the query box.
     * @param queryBoxName: The query box name.
     * @param tableName: The table name.
     * @param fieldName: The table's field name.
     * @return whether the field was deleted
     */
    public boolean delete(String queryBoxName, String tableName, String fieldName) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUQuery query = universe.getDatabase().GetQueryByResourceName(queryBoxName);
        return delete(query, tableName, fieldName);
    }

    public boolean deleteQueryField(String java_ds_name, String query_name, String table_name, String column_name) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase db = addHierarchy(java_ds_name, universe);
        JetUQuery qry = null;
        if(db != null)
			qry = db.GetQueryByResourceName(query_name);
        return delete(qry, table_name, column_name);
    }

    boolean delete(JetObject jetObject, String tableName, String fieldName) {
        boolean result = false;

        if (jetObject != null) {
            if (jetObject instanceof JetUQuery) {
                JetUQuery query = (JetUQuery) jetObject;
                RptPsqlQuery psqlQuery = query.getPsqlQuery();

                Vector columnsVec = psqlQuery.getSelColsVector();

                int columnIndex = columnsVec.size();
                PsqlSelColumn psqlCol = null;
                // A column matches only when both its name and its table name agree. As with
                // tables, the match nearest the end wins.
                while (--columnIndex >= 0) {
                    psqlCol = (PsqlSelColumn) columnsVec.elementAt(columnIndex);
                    if ((psqlCol.getName()).equals(fieldName) &&
                            (psqlCol.getTableName()).equals(tableName)) {
                        break;
                    } else {
                        psqlCol = null;
                    }
                }

                if (psqlCol == null) {
                    result = false;
                	setError("delete(\"" + tableName
                			+ "\",\"" + fieldName + "\"):"
                			+ "table \"" + tableName
                			+ "\"does not have column \"" + fieldName + "\"");
                } else if (psqlQuery.canRemove(psqlCol)) {
                    psqlQuery.removeQueryField(psqlCol);
                    result = true;
                    query.setPsqlQuery(psqlQuery);
                    psqlQuery.setResolved(false);
                    psqlQuery.resolveAll(((JetUQuery)jetObject).getDatabase().getUniverse());
                } else {
                    result = false;
                	I("delete(\"" + tableName
                			+ "\",\"" + fieldName + "\"):"
                			+ "column \"" + fieldName + "\" can not be deleted");
                }
            } else {
                result = false;
            	setError("delete(\"" + tableName
            			+ "\",\"" + fieldName + "\"):"
            			+ "void qryName.");
            }
        } else {
            result = false;
        	setError("delete(\"" + tableName
        			+ "\",\"" + fieldName + "\"):"
        			+ "void qryName.");
        }

        return result;
    }

    boolean delete(JetObject jetObject, int index) {
        boolean result = false;

        if (jetObject != null && jetObject instanceof JetUQuery) {
            	JetUQuery query = (JetUQuery) jetObject;
                RptPsqlQuery psqlQuery = query.getPsqlQuery();

                Vector psqlJoinsVec = psqlQuery.getPsqlJoinsVector();

                // Valid indexes run from 0 to size minus one. For example, with 3 joins only 0, 1
                // and 2 are accepted.
                if (index < 0 || index >= psqlJoinsVec.size()) {
                    result = false;
                	setError("delete(\""
                                     + query.getResourceName()
                                     + "\",\"" + index + "\"):"
                                     + "void index.");
                } else {
                    psqlJoinsVec.removeElementAt(index);
                    psqlQuery.setPsqlJoinsVector(psqlJoinsVec);
                    result = true;
                    psqlQuery.setResolved(false);
                    psqlQuery.resolveAll(query.getDatabase().getUniverse());
                }
        } else {
            result = false;
        	setError("delete(\"" + index + "\"):"
        			+ "void qryName.");
        }
        return result;
    }

    /**
     * delete join. matches five conditions.
     * @param queryName: The query name.
     * @param fromTable: The join from table.
     * @param fromField: The join from field.
     * @param operator: The join operator.
     * @param toTable: The join to table.
     * @param toField: The join to field.
     * @return whether the join was deleted
     */
    public boolean delete(String queryName, String fromTable, String fromField,
                          String operator, String toTable, String toField) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUQuery query = universe.getDatabase().GetQueryByResourceName(queryName);
        return delete(query, fromTable, fromField, operator, toTable, toField);
    }

    public boolean delete(String java_ds_name, String query_name,
    		String fromTable, String fromField, String operator,
    		String toTable, String toField) 
    {
    	
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase db = addHierarchy(java_ds_name, universe);
        JetUQuery qry = null;
        if(db != null)
        	qry = db.GetQueryByResourceName(query_name);
        return delete(qry, fromTable, fromField, operator, toTable, toField);
    }

    boolean delete(JetObject jetObject,
                           String fromTable,
                           String fromField,
                           String operator,
                           String toTable,
                           String toField) {
        boolean result = false;
        if (jetObject != null) {
            if (jetObject instanceof JetUQuery) {
            	JetUQuery query = (JetUQuery) jetObject;
                // Every part of the join must be given. A single null rejects the call before the
                // joins are searched.
                if (fromTable == null || fromField == null ||
                    toTable == null || toField == null || operator == null) {
                    result = false;
                    setError("delete(\""
                    		 + query.getResourceName()
                             + "\",\"" + fromTable
                             + "\",\"" + fromField
                             + "\",\"" + operator
                             + "\",\"" + toTable
                             + "\",\"" + toField + "\"):"
                             + "void join info.");
                } else {
                    RptPsqlQuery psqlQuery = query.getPsqlQuery();
                    Vector psqlJoinsVec = psqlQuery.getPsqlJoinsVector();

                    int joinIndex = psqlJoinsVec.size();
                    PsqlJoin psqlJoin = null;
                    // The join must match all five parts: both table names, both column names and
                    // the operator. Only the first match from the end is removed.
                    while (--joinIndex >= 0) {
                        psqlJoin = (PsqlJoin) psqlJoinsVec.elementAt(joinIndex);

                        if ((psqlJoin.getTableFrom().getName()).equals(fromTable) &&
                            (psqlJoin.getColumnFrom().getName()).equals(fromField) &&
                            (psqlJoin.getTableTo().getName()).equals(toTable) &&
                            (psqlJoin.getColumnTo().getName()).equals(toField) &&
                            (psqlJoin.getOperator()).equals(operator)) {
                            psqlJoinsVec.removeElementAt(joinIndex);
                            psqlQuery.setPsqlJoinsVector(psqlJoinsVec);
                            result = true;
                            break;
                        } else {
                            psqlJoin = null;
                        }
                    }

                    if (result == false) {
                    	setError("delete(\""
                        		+ query.getResourceName()
                                + "\",\"" + fromTable
                                + "\",\"" + fromField
                                + "\",\"" + operator
                                + "\",\"" + toTable
                                + "\",\"" + toField + "\"):"
                                + "this query does not have join matched this join info.");
                    }
                }
            } else {
                result = false;
                setError("delete(\""
                		 + ((JetUDBTreeNode)jetObject).getResourceName()
                         + "\",\"" + fromTable
                         + "\",\"" + fromField
                         + "\",\"" + operator
                         + "\",\"" + toTable
                         + "\",\"" + toField + "\"):"
                         + "void qryName.");
            }
        } else {
            result = false;
            setError("delete(\"" + fromTable
            		 + "\",\"" + fromField
                     + "\",\"" + operator
                     + "\",\"" + toTable
                     + "\",\"" + toField + "\"):"
                     + "void qryName.");
        }

        return result;
    }

    /**
     * Delete QBE.Delete a QBE condition in query box. matches table, field and condition.
     * @param queryBoxName: The query box.
     * @param tableName: The table name of the QBE.
     * @param fieldName: The table field name of the QBE.
     * @param whereClause: The QBE condition.
     * @return whether the condition was deleted
     */
    public boolean delete(String queryBoxName,
    					  String tableName,
    					  String fieldName,
    					  String whereClause) 
    {    	
        clearMsg();
        JetUUniverse.setUniverse(universe);
        // This overload looks the query up through the universe, not through its default database.
        JetUQuery qry = universe.GetQueryByResourceName(queryBoxName);
        if (qry == null) {
            setError("delete(\"" + queryBoxName
            		 + "\",\"" + tableName
                     + "\",\"" + fieldName
                     + "\",\"" + whereClause + "\"):"
                     + "void qryName.");
            return false;
        } else {
            return delete(qry, tableName, fieldName, whereClause);
        }

    }

    public boolean deleteQBE(String java_ds_name, String query_name, String tableName, 
    		String fieldName, String whereClause) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase db = addHierarchy(java_ds_name, universe);
        JetUQuery qry = null;
        // A missing data source and a missing query are reported with different messages.
        if (db != null) {
	        qry = db.GetQueryByResourceName(query_name);
	        if (qry == null) {
	            setError("delete(\"" + java_ds_name
	            		 + "\",\"" + query_name
	                     + "\",\"" + tableName
	                     + "\",\"" + fieldName
	                     + "\",\"" + whereClause + "\"):"
	                     + "void qryName.");
	            return false;
	        } else {
	            return delete(qry, tableName, fieldName, whereClause);
	        }
        } else {
            setError("delete(\"" + java_ds_name
            		 + "\",\"" + query_name
                     + "\",\"" + tableName
                     + "\",\"" + fieldName
                     + "\",\"" + whereClause + "\"):"
                     + "void dataSourceName.");
            return false;
        }

    }

    boolean delete(JetObject qry, String tableName, String fieldName, String whereClause){
        boolean result = false;
        
        if (qry != null) {
            if (qry instanceof JetUQuery) {
                if (tableName == null || fieldName == null) {
                    result = false;
                    setError("delete(\""
                             + ((JetUDBTreeNode)qry).getResourceName()
                             + "\",\"" + tableName
                             + "\",\"" + fieldName
                             + "\",\"" + whereClause + "\"):"
                             + "void QBE condition info.");
                    return result;
                }

                JetUQuery query = (JetUQuery) qry;
                RptPsqlQuery psqlQuery = query.getPsqlQuery();

                Vector columnsVec = psqlQuery.getSelColsVector();

                int columnIndex = columnsVec.size();
                PsqlSelColumn psqlCol = null;
                // Columns are scanned from the end. Several columns can share the same table and
                // field, and the scan moves on to the next such column when one holds no matching
                // condition.
                while (--columnIndex >= 0) {
                    psqlCol = (PsqlSelColumn) columnsVec.elementAt(columnIndex);
                    if (((psqlCol.getTableName()).equals(tableName)) &&
                        (psqlCol.getName()).equals(fieldName)) {

                        Vector condition = psqlCol.getConditionsVector();
                        int j = condition.size();
                        while (--j >= 0) {
                            String theCondition = (String) condition.elementAt(j);
                            // Null conditions are skipped, and a null whereClause never matches.
                            // Only the first match found from the end is removed, even when the
                            // same text appears more than once.
                            if (theCondition != null &&
                                theCondition.equals(whereClause)) {
                                condition.removeElementAt(j);
                                
                                psqlQuery.setResolved(false);
                                psqlQuery.resolveAll(query.getDatabase().getUniverse());
                                result = true;
                                break;
                            }
                        }
                        
                        if (result) {
                            break;
                        }

                    }
                }

                if (!result) {
                    result = false;
                    setError("delete(\""
                             + query.getResourceName()
                             + "\",\"" + tableName
                             + "\",\"" + fieldName
                             + "\",\"" + whereClause + "\"):"
                             + "this query does not have a QBE condition matched this info.");
                }
            } else {
                result = false;
                setError("delete(\""
                         + ((JetUDBTreeNode)qry).getResourceName()
                         + "\",\"" + tableName
                         + "\",\"" + fieldName
                         + "\",\"" + whereClause + "\"):"
                         + "void qryName.");
            }

        }
        return result;
    }

    /**
     * Delete where condition. this api matches four conditions.
     *
     * @param queryBoxName: The query box name which have the condition.
     * @param tableName: The table name which the condition belongs to.
     * @param fieldName: The field in the table which the condition belongs to.
     * @param operator: The condition operator.
     * @param whereClause: The condition in where clause.
     * @return whether the condition was deleted
     */
    public boolean delete(String queryBoxName,
    					  String tableName,
    					  String fieldName,
    					  String operator,
                              String whereClause) 
    {    	
        clearMsg();
        JetUUniverse.setUniverse(universe);
        return delete(universe.getDatabase().GetQueryByResourceName(queryBoxName),
                             tableName, fieldName, operator, whereClause);
    }

    public boolean deleteCondition(String java_ds_name, String query_name,
    		String tableName, String fieldName, String operator, String whereClause)
    {    	
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase db = addHierarchy(java_ds_name, universe);
        JetUQuery qry = null;
        if(db != null)
	        qry = db.GetQueryByResourceName(query_name);
        // A query that cannot be found returns false here without setting an error.
        return qry == null ? false : delete(qry, tableName, fieldName, operator, whereClause);
    }

    boolean delete(JetObject jetObject,
                           String tableName,
                           String fieldName,
                           String operator,
                           String whereClause) {

        boolean result = false;
        if (jetObject != null) {
            if (jetObject instanceof JetUQuery) {
                JetUQuery qry = (JetUQuery) jetObject;
                RptPsqlQuery psqlQuery = qry.getPsqlQuery();
                Vector conditionGRPvec = psqlQuery.getSearchConditionGroups();
                if (conditionGRPvec != null && conditionGRPvec.size() > 0) {
                    // Only the first search condition group is searched. Conditions in later
                    // groups are never removed by this method.
                    Vector condition = (Vector) conditionGRPvec.elementAt(0);
                    for (int j = 0; j < condition.size(); j++) {
                        String[] theCondition = (String[]) condition.elementAt(j);
                        // A null entry in the stored condition array matches any argument, so a
                        // condition stored with nulls is removed by looser calls. A null argument
                        // matches only a null entry, because equals(null) is false.
                        if (theCondition[0] == null || (theCondition[0].equals(tableName))) {
                            if (theCondition[1] == null || (theCondition[1].equals(fieldName))) {
                                if (theCondition[2] == null || theCondition[2].equals(operator)) {
                                    if (theCondition[3] == null || theCondition[3].equals(whereClause)) {
                                        condition.removeElementAt(j);

                                        psqlQuery.setResolved(false);
                                        psqlQuery.resolveAll(((JetUQuery)jetObject).getDatabase().getUniverse());

                                        result = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (!result) {
                	setError("delete(\""
             				 + tableName
                             + "\",\"" + fieldName
                             + "\",\"" + operator
                             + "\",\"" + whereClause + "\"):"
                             + "this query does not have where condition matched this condition info.");
                }
            } else {
                result = false;
                setError("delete(\""
                		 + tableName
                         + "\",\"" + fieldName
                         + "\",\"" + operator
                         + "\",\"" + whereClause + "\"):"
                         + "void qryName.");
            }
        } else {
            result = false;
            setError("delete(\""
            		 + tableName
                     + "\",\"" + fieldName
                     + "\",\"" + operator
                     + "\",\"" + whereClause + "\"):"
                     + "void qryName.");
        }

        return result;
    }

    /**
     * Delete union query operation from query.
     *
     * @param queryName: The query name(at the left side).
     * @param unionInfo: The union query info.
     * @return whether the union was deleted
     */
    public boolean delete(String queryName, UnionInfo unionInfo) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        return delete(queryName, unionInfo.getQueryName(), unionInfo.getUnionStatus());
    }

    public boolean delete(String java_ds_name, String query_name, UnionInfo unionInfo) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        return deleteUnionQuery(java_ds_name, query_name, unionInfo.getQueryName(), unionInfo.getUnionStatus());
    }

    /**
     * Delete union query operation from query.
     *
     * @param queryName: The query name.
     * @param unionQueryName: The union query name.
     * @param isUnionAll: true to delete a "Union All" operation, false for a "Union" operation.
     * @return whether the union was deleted
     */
    public boolean delete(String queryName, String unionQueryName, boolean isUnionAll) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUQuery qry = universe.getDatabase().GetQueryByResourceName(queryName);

        if (qry != null) {
            return delete(qry, unionQueryName, isUnionAll);
        }
        setError("delete(\"" + queryName
        		 + "\",\"" + unionQueryName
                 + "\",\"" + isUnionAll + "\"):"
                 + "void qryName.");
        return false;
    }

    /**
     * Delete union query operation.
     *
     * @param java_ds_name: The data source name.
     * @param query_name: The query name
     * @param unionQueryName: The union query name.
     * @param isUnionAll: true to delete a "Union All" operation, false for a "Union" operation.
     * @return whether the union was deleted
     */
    public boolean deleteUnionQuery(String java_ds_name, String query_name, String unionQueryName, boolean isUnionAll) {
        clearMsg();
        JetUUniverse.setUniverse(universe);
        JetUDatabase db = addHierarchy(java_ds_name, universe);
        JetUQuery qry = null;
        if(db != null)
        	qry = db.GetQueryByResourceName(query_name);
		// Both addHierarchy's result and universe.getDatabase must be non-null. The query is then
		// looked up again through the latter.
		return qry != null && universe.getDatabase(java_ds_name)!=null ?
					delete(universe.getDatabase(java_ds_name).
					GetQueryByResourceName(query_name), unionQueryName, isUnionAll)
					: false;
    }
}
