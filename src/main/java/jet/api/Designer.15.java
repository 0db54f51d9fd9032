package jet.api;
import java.util.Vector;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptPageBreaker;
import jet.report.JetRptPageEnd;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPageStart;
import jet.report.JetRptSection;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSectionPagePanel;
import jet.report.tabular.JetRptColumnGroup;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.AddHeaderOrFooterActionBuilder;
import jet.reportLogic.builder.AddPagePanelActionBuilder;
import jet.reportLogic.builder.ChangeTabulaCellHeightBuilder;
import jet.reportLogic.builder.CreateDetailPanelActionBuilder;
import jet.reportLogic.builder.CreateGroupPanelActionBuilder;
import jet.reportLogic.builder.CreateOtherObjectActionBuilder;
import jet.reportLogic.builder.CreatePagePanelActionBuilder;
import jet.reportLogic.builder.CreateSectionObjActionBuilder;
import jet.reportLogic.builder.DeleteTabulaColumnBuilder;
import jet.reportLogic.builder.DeleteTabulaRowBuilder;
import jet.reportLogic.builder.InsertDetailPanelActionBuilder;
import jet.reportLogic.builder.InsertGroupPanelActionBuilder;
import jet.reportLogic.builder.InsertPageControllerActionBuilder;
import jet.reportLogic.builder.InsertSectionObjActionBuilder;
import jet.reportLogic.builder.MergeTabulaCellsBuilder;
import jet.reportLogic.builder.RemoveDetailPanelActionBuilder;
import jet.reportLogic.builder.RemoveGroupPanelActionBuilder;
import jet.reportLogic.builder.RemovePageControllerActionBuilder;
import jet.reportLogic.builder.RemovePagePanelActionBuilder;
import jet.reportLogic.builder.RemoveSectionObjActionBuilder;
import jet.reportLogic.builder.SplitTabulaBuilder;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptReport;
import jet.util.IntVector;

public class Designer extends API{

	/**
	*	merge specified tabular cells.
	*	@param tabularHandle Tabular object's handle.
	*	@param mergedHandles Handles of the tabular cells to be merged.
	*	@return The merged cell's qualify name.
	*/
	public String mergeTabularCells( String tabularHandle, String [] mergedHandles )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( tabularHandle );
		
		if( report != null )
		{
			JetObject op = getObj( tabularHandle );
		
			if( op != null && op instanceof JetRptTabular )
			{
				try
				{
				
					// Only handles that resolve to tabular cells are collected. A bad handle
					// records an error but does not stop the loop, and the merge check below still
					// receives the full handle array.
					Vector castedMerged = new Vector();
					
					for ( int i=0; i<mergedHandles.length; i++)
					{
						JetObject obj = getObj( mergedHandles[ i ] );
						if( obj instanceof JetRptTabularCell )
						{
							castedMerged.add( obj );
						}
						else
						{
							this.setError( "void cell handle");
						}
					}
					
					if( canMergeTabularCell( tabularHandle, mergedHandles ) == true )
					{
				
						String qualifyName = ((JetRptTabular)op).getQualifyName();
					
						// Handles under the tabular are dropped before the merge and rebuilt
						// afterwards, because merging removes cells. Cell ids come from the cell
						// objects gathered above, not from handles, so they are still valid here.
						handles.remove( qualifyName );
				
						destroyHandles( (JetRptTabular)op, qualifyName );
							
						IntVector intv = new IntVector();
						
						for ( int i=0; i<castedMerged.size() ; i++)
						{
							intv.addElement( ((JetRptTabularCell)castedMerged.get(i)).getTabularCellId() );
						}
											
						new MergeTabulaCellsBuilder( report, op,  intv ).
							build().
							doAction();
					
						// the cell that is still attached after merging is the merged one
						JetRptTabularCell masterCell = null;
					
						for( int i=0;i<castedMerged.size(); i++) 
						{
							if( ((JetRptTabularCell)castedMerged.get(i)).getParent() != null )
							{
								masterCell = (JetRptTabularCell)castedMerged.get(i);
								break;
							}
						}
					
						// The tabular is registered again before createHandles rebuilds the
						// handles of its current cells, so the merged cell's name is valid once
						// returned.
						handles.put( qualifyName, op );
					
						createHandles( (JetContainable)op, qualifyName );

						return masterCell.getQualifyName();
					}
					else
					{
						this.setError( "can not merge");
					}
				}
				catch( Exception e ) {
					I( e );
					return null;
				}
			}
		}
		else
		{
			this.setError( "mergeTabularCells(): void tabular handle: " + tabularHandle);
		}

		return null;
	} 
	/**
	*	split tabular cell by specified rows and columns.
	*	@param tabularHandle Qualify name of tabular.
	*	@param splitHandle Qualify name of cell need to be splited.
	*	@param splitByRow Expected rows.
	*	@param splitByCol Expected columns.
	*	@return true if succeed, else false.
	*/
	public boolean splitTabularCell(  String tabularHandle, String splitHandle, int splitByRow, int splitByCol )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C(tabularHandle);

		if( report != null ) 
		{
		
			JetObject op = getObj( tabularHandle );
		
			if( op != null && op instanceof JetRptTabular)
			{
				JetObject cell = getObj( splitHandle );
			
				if( cell != null && cell instanceof JetRptTabularCell )
				{	
					String qualifyName = ((JetRptTabular)op).getQualifyName();
		
					handles.remove( qualifyName );
		
					destroyHandles( (JetRptTabular)op, qualifyName );
				
					try
					{		
						// This is the same rebuild as in the merge: handles under the tabular were
						// dropped before the split and are restored from the changed tabular
						// afterwards. Errors here are rethrown, not answered with false.
						new SplitTabulaBuilder( report, op,  
										((JetRptTabularCell)cell).getTabularCellId(),
										splitByRow,	splitByCol ).
										build().
										doAction();
										
					
						handles.put( qualifyName, op );
					
						createHandles( (JetContainable)op, qualifyName );

						return true;
					}
					catch( Exception e ) 
					{
						I( e ); 
						throw new DesignerErrorException( e );
					}
				}
				else
				{
					this.setError( "splitTabularCell(): void cell handle: " + splitHandle);
				}
			}
			else
			{
				this.setError( "splitTabularCell(): void tabular handle: " + tabularHandle);
			}
		}
		else
		{
			this.setError( "splitTabularCell(): void tabular handle: " + tabularHandle );
		}
	
		return false;
	}
	/**
	*	delete a tabular row.
	*	@param tabularHandle Qualify name of tabular.
	*	@param cellHandle One cell's qualify name in the spec row.
	*	@return true if succeed, else false.
	*/
	public boolean deleteTabularRow( String tabularHandle, String cellHandle )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C(tabularHandle);

		if( report != null ) 
		{
		
			JetObject op = getObj( tabularHandle );
		
			if( op != null && op instanceof JetRptTabular)
			{
				JetObject cell = getObj( cellHandle );
			
				if( cell != null && cell instanceof JetRptTabularCell )
				{
					String qualifyName = ((JetRptTabular)op).getQualifyName();
		
					handles.remove( qualifyName );
		
					destroyHandles( (JetRptTabular)op, qualifyName );
				
					// The cell handle only selects the row, through the cell's id. Tabular handles
					// are rebuilt around the delete as in the split.
					new DeleteTabulaRowBuilder( report, op, 
										((JetRptTabularCell)cell).getTabularCellId() ).
										build().
										doAction();
					
					handles.put( qualifyName, op );
					
					createHandles( (JetContainable)op, qualifyName );

					return true;
				}
				
			}
		}
	
		return false;
	
	}
	/**
	*	delete a tabular column.
	*	@param tabularHandle Qualify name of tabular.
	*	@param cellHandle One cell's qualify name in the spec column.
	*	@return true if succeed, else false.
	*/
	public boolean deleteTabularColumn( String tabularHandle, String cellHandle )
	{
		clearMsg();
				
		JetRptReport report = C(tabularHandle);

		if( report != null ) 
		{
		
			JetObject op = getObj( tabularHandle );
		
			if( op != null && op instanceof JetRptTabular)
			{
				JetObject cell = getObj( cellHandle );
			
				if( cell != null && cell instanceof JetRptTabularCell )
				{
					String qualifyName = ((JetRptTabular)op).getQualifyName();
		
					handles.remove( qualifyName );
		
					destroyHandles( (JetRptTabular)op, qualifyName );
				
					// The cell handle only selects the column, through the cell's id. Tabular
					// handles are rebuilt around the delete as in the split.
					new DeleteTabulaColumnBuilder( report, op, 
										((JetRptTabularCell)cell).getTabularCellId() ).
										build().
										doAction();
					
					handles.put( qualifyName, op );
					
					createHandles( (JetContainable)op, qualifyName );

					return true;
				}
				
			}
		}
	
		return false;
	
	}
	/**
	*	change the qualify cell's height.
	*	@param tabularHandle Qualify name of tabular.
	*	@param cellHandle One cell's qualify name need to be changed.
	*	@param distanceY The height to be resized to.
	*/
	public boolean changeTabularCellHeight( String tabularHandle, String cellHandle, double distanceY )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C(tabularHandle);

		if( report != null ) 
		{
		
			JetObject op = getObj( tabularHandle );
		
			if( op != null && op instanceof JetRptTabular)
			{
				JetObject cell = getObj( cellHandle );
			
				if( cell != null && cell instanceof JetRptTabularCell )
				{
					// The set of cells does not change, so the handle table is left as is.
					// distanceY goes through columnTotalOnLeft before reaching the builder instead
					// of being passed as given.
					new ChangeTabulaCellHeightBuilder( report, op, 
										((JetRptTabularCell)cell).getTabularCellId(),
										columnTotalOnLeft( distanceY ) ).
										build().
										doAction();
										
					return true;
				}
				else
				{
					this.setError( "changeTabularCellHeight(): void cell handle: " + cellHandle );
				}
			}
			else
			{
				this.setError( "changeTabularCellHeight(): void tabular handle: " + tabularHandle );
			}
		}
		else
		{
			this.setError( "changeTabularCellHeight(): void tabular handle: " + tabularHandle );
		}
	
		return false;
	
	}
	/**
	*	return all cells of specify column of a tabular.
	*	@param tabularHandle Qualify name of tabular.
	*	@param columnIndex Column index.
	*/
	public String[] getTabularColumnCells( String tabularHandle, int columnIndex )
		throws DesignerErrorException
	{
		clearMsg();
		
		Vector result = new Vector();
		
		JetObject op = getObj( tabularHandle );
		
		if( op != null && op instanceof JetRptTabular)
		{
			// true selects the cells of a column. An unknown or non-tabular handle yields an empty
			// array without setting an error.
			Vector cells = ObjectLogicFactory.getTabularLogic().getTabularCellsByRowOrColumnIndex( (JetRptTabular)op, true, columnIndex );

			for( int i=0;i<cells.size();i++)
			{
				result.add( ((JetRptColumnGroup)cells.elementAt(i)).getQualifyName() );
			}
		}
		
		String [] str = new String [result.size() ];
				
		result.copyInto( str );
			
		return str;
	
	}
	/**
	*	return all cells of specify row of a tabular.
	*	@param tabularHandle Qualify name of tabular.
	*	@param rowIndex Row index.
	*/
	public String[] getTabularRowCells( String tabularHandle, int rowIndex )
		throws DesignerErrorException
	{
		clearMsg();
		
		Vector result = new Vector();
		
		JetObject op = getObj( tabularHandle );
		
		if( op != null && op instanceof JetRptTabular)
		{
			// false selects the cells of a row. The same empty-array rule applies to an unknown
			// handle.
			Vector cells = ObjectLogicFactory.getTabularLogic().getTabularCellsByRowOrColumnIndex( (JetRptTabular)op, false, rowIndex );

			for( int i=0;i<cells.size();i++)
			{
				result.add( ((JetRptColumnGroup)cells.elementAt(i)).getQualifyName() );
			}
		}
		
		String [] str = new String [result.size() ];
				
		result.copyInto( str );
			
		return str;
	
	}
	/**
	*	return a cell by index of a tabular.
	*	@param tabularHandle Qualify name of tabular.
	*	@param colIndex Column index.
	*	@param rowIndex Row index.
	*	@return cell's qualify name.
	*/
	public String getTabularCell( String tabularHandle, int colIndex, int rowIndex  )
		throws DesignerErrorException
	{
		clearMsg();
		
		Vector result = new Vector();
		
		JetObject op = getObj( tabularHandle );
		
		if( op != null && op instanceof JetRptTabular)
		{
			// The logic call takes the row before the column, the reverse of this method's
			// parameter order.
			JetRptTabularCell cell = ObjectLogicFactory.getTabularLogic().getTabularCellByRowAndColumnIndex( (JetRptTabular)op, rowIndex, colIndex );

			if( cell != null )
				return cell.getQualifyName();
			else
				this.setError( "incorrect row or column index");
		}
		else
		{
			this.setError( "void tabular handle ");	
		}
				
		return null;

	}
	/**
	*	insert a page into a report.
	*	@param reportHandle Qualify name of report object.
	*	@return The qualify name of inserted page panel object.
	*/
	public String insertPage( String reportHandle )
		throws DesignerErrorException
	{
		clearMsg();
				
		Object op = getObj( reportHandle );

		if( op != null && op instanceof JetRptReport ) 
		{

			JetRptReport report = (JetRptReport)getObj(reportHandle);

			// The page is created and added to the report before its qualify name is read and
			// registered.
			JetRptPagePanel page = (JetRptPagePanel)new CreatePagePanelActionBuilder( true, true ).build().doAction().get( 0 );

			try
			{
				new AddPagePanelActionBuilder( report, page ).build().doAction();
		
				String qualifyName = page.getQualifyName();
						
				handles.put( qualifyName, page );
						
				createHandles( page, qualifyName );
		
				return qualifyName;
			}
			catch ( Exception e ) {
				I( e ); 
                throw new DesignerErrorException( e );
			}
		}
	
		return null;
	}
	
	/**
	*	delete a page from a report.
	*	@param pagePanelHandle Qualify name of page panel object.
	*	@return true if succeed, else false.
	*/
	public boolean deletePage( String pagePanelHandle )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C(pagePanelHandle);

		if( report != null ) 
		{
			JetObject page = getObj( pagePanelHandle );
		
			try
			{
				// The builder returns the removed page. Its handle subtree is then dropped under
				// the name the caller passed.
				Object op = new RemovePagePanelActionBuilder( report, page).build().doAction().get( 0 );
		
				handles.remove( pagePanelHandle );
					
				destroyHandles( (JetRptPagePanel)op, pagePanelHandle );
			
				return true;
			}
			catch ( Exception e ) {
				I( e ); 
                throw new DesignerErrorException( e );
			}
		}
	
		return false;
	}
	
	
	/**
	*	insert a page break for specified page panel.
	*	@param reportHandle Qualify name of report object.
	*	@param relativeHandle Qualify name the anchor relative by.
	*	@param before Is the breaker insert before/after the relative handle object.
	*	@return The created breaker's qualify name, null if creat failed.
	*/
	public String insertPageBreak( String reportHandle, String relativeHandle, boolean before )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( reportHandle );
		
		if( report != null )
		{
			JetObject op = getObj(reportHandle);
		
			if( op != null ) 
			{
				// object type 18: page breaker
				JetRptPageBreaker breaker = (JetRptPageBreaker)new CreateOtherObjectActionBuilder ( 18 ).build().doAction().get( 0 );
			
				JetObject cRef = getObj( relativeHandle );
			
				try
				{
					String qualifyName = "";
				
					// With the relative object at index 2 among its siblings, the breaker goes in
					// at 2 when before is true and at 3 otherwise. A relativeHandle that resolves
					// to nothing fails here, inside the try, and is rethrown as
					// DesignerErrorException.
					int index = cRef.getParent().getChildren().indexOf( cRef );
					if ( !before ) index++;
				
					new InsertPageControllerActionBuilder( report, op, breaker, index ).build().doAction();
				
		
					qualifyName = breaker.getQualifyName();
						
					// Only the breaker's own handle is registered. No createHandles call follows,
					// unlike the panel inserts.
					handles.put( qualifyName, breaker );		
										
					return qualifyName;
				}
				catch ( Exception e ) {
					I( e ); 
                    throw new DesignerErrorException( e );
				}
			}
		}
	
		return null;
	}
	
	/**
	*	insert page start and end.
	*	@param pagePanelHandle Qualify name of the page panel.
	*	@param reportHandle Qualify name of report object.
	*	@param startAfter The index start to add PageStart objects
	*	@param endBefore The index end to add the PageEnd object after.
	*	@return The created objects' qualify names, an empty array if the report or object is not found. First item in array is PageStart, and the second is PageEnd.
	*/
	public String[] insertPageStartEnd( String pagePanelHandle, String reportHandle, int startAfter, int endBefore )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( reportHandle );
		
		if( report != null )
		{
			JetObject op = getObj(reportHandle);
		
			if( op != null ) 
			{
				
				// pagePanelHandle must name a page panel. This cast is outside the try, so a
				// mismatch is not wrapped in DesignerErrorException.
				JetRptPagePanel pagePanel = (JetRptPagePanel)getObj( pagePanelHandle );   

				// object types 16 and 17: page start and page end
				JetRptPageStart start = (JetRptPageStart)new CreateOtherObjectActionBuilder ( 16 ).build().doAction().get( 0 );
			
				JetRptPageEnd end = (JetRptPageEnd)new CreateOtherObjectActionBuilder ( 17 ).build().doAction().get( 0 );
			
				try
				{
					// The returned vector holds the page start first and the page end second, the
					// same order as the result array.
					Vector v = new InsertPageControllerActionBuilder( report, pagePanel, op, start, end, startAfter, endBefore ).build().doAction();
				
					String[] result = new String [] 
														{
															((JetObject)v.elementAt( 0 )).getQualifyName(),
															((JetObject)v.elementAt( 1 )).getQualifyName() 
														};
						
					handles.put( result[ 0 ], v.elementAt( 0 ) );		
		
					handles.put( result[ 1 ], v.elementAt( 1 ) );		
										
					return result;
				}
				catch ( Exception e ) {
					I( e ); 
                    throw new DesignerErrorException( e );
				}
			}
		}
	
		// An unresolved report yields an empty array, not null.
		return new String [ 0 ];
	}
	
	/**
	*	delete a page controller object from specified page.
	*	@param controllerHandle Qualify name of page controller object.
	*	@return true if succeed.
	*/
	public boolean deletePageController(  String controllerHandle )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( controllerHandle );
		
		if( report != null )
		{
			JetObject op = getObj( controllerHandle );
		
			try
			{
				new RemovePageControllerActionBuilder( report, op	).
					build().doAction().get(0);
				
				// Only the controller's own entry is dropped; no destroyHandles call follows.
				handles.remove( controllerHandle );
						
				return true;
			}
			catch ( Exception e ) {
				I( e ); 
                throw new DesignerErrorException( e );
			}
		}
	
		return false;
	}
	
	/**
	*	insert a banded object to specified page.
	*	@param reportHandle Qualify name of the object the banded object is inserted into.
	*	@param header Header added.
	*	@param footer Footer added.
	*	@param insertAfter Passed to the section object builder.
	*	@return The qualify name of created banded object.
	*/
	public String insertBandedObject( 
					String reportHandle,  boolean header, boolean footer, boolean insertAfter )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( reportHandle );
		
		if( report != null )
		{
			JetObject op = getObj( reportHandle );
		
			if( op != null ) 
			{
				JetRptSectionObject sectionObject = (JetRptSectionObject)new CreateSectionObjActionBuilder ( header, footer, insertAfter ).build().doAction().get( 0 );
							
				try
				{
					// The section object is placed at the target's default index. Its pixel values
					// are converted only after insertion. Header and footer bands are then added
					// to every section page panel it holds, all before createHandles runs on it.
					new InsertSectionObjActionBuilder( report, op

						, sectionObject, getDefaultIndex( reportHandle ), 0, 0 ).build().doAction(); 
				
					convertPixelToUnit( sectionObject );	

					Vector v = sectionObject.getChildren();

					for( int i=0;i<v.size();i++)
					{
						if( v.get( i ) instanceof JetRptSectionPagePanel  )
						{
							if( header == true )
							{
								new AddHeaderOrFooterActionBuilder( report, (JetRptSectionPagePanel)v.get( i ), true ).build().doAction();
							}

							if( footer == true ) 
							{
								new AddHeaderOrFooterActionBuilder( report, (JetRptSectionPagePanel)v.get( i ), false ).build().doAction();
							}
						}
					}
				
					String qualifyName = sectionObject.getQualifyName();
						
					handles.put( qualifyName, sectionObject );
						
					createHandles( sectionObject, qualifyName );
		
					return qualifyName;
				}
				catch ( Exception e ) {
					I( e ); 
                    throw new DesignerErrorException( e );
				}
			}
		}
	
		return null;
	}
	/**
	*	Delete a banded object from specified page.
	*	@param bandedObjectHandle Qualify name of banded object that should be deleted.
	*	@return true if succeed.
	*/
	public boolean deleteBandedObject( String bandedObjectHandle )
		throws DesignerErrorException
	{
		clearMsg();
		JetRptReport report = C( bandedObjectHandle );
		
		if( report != null )
		{
			JetObject op = getObj( bandedObjectHandle );
		
			if( op != null ) 
			{
				try
				{
					JetRptSectionObject sectionObjectRemoved
					 =(JetRptSectionObject)new RemoveSectionObjActionBuilder( report, op).build().doAction().get(0);
					
					// The removed section object's own qualify name keys the handle removal, not
					// the name the caller passed.
					String qualifyName = sectionObjectRemoved.getQualifyName();
											
					handles.remove( qualifyName );
												
					destroyHandles( sectionObjectRemoved, qualifyName );
														
					
					return true;
				}
				catch ( Exception e ) {
					I( e ); 
                    throw new DesignerErrorException( e );
				}
			}
		}
		
		return false;
	}
	/**
	*	insert a group panel into a section object, section page panel or group panel.
	*	@param pageHandle The object that the group panel will be added to.
	*	@param groupInfo A group info obj that contain group name, by index etc.
	*	@return The handle of created group panel if succeed, or null.
	*	@see GroupInfo
	*/
	public String insertSectionGroup( String pageHandle, GroupInfo groupInfo )
		throws DesignerErrorException
	{
		clearMsg();
		
		JetRptReport report = C( pageHandle );
		
		if( report != null )
		{
			JetObject op = getObj( pageHandle );
		
			if( op != null ) 
			{
				try 
				{		
					JetRptGroupPanel groupPanel = (JetRptGroupPanel)
						(new CreateGroupPanelActionBuilder( groupInfo.getBLName(),
								groupInfo.getGroupBy() ).build().doAction().get( 0 ));
				
					setGroupOption( groupPanel, groupInfo );
				
					Vector v = ((JetObject)op).getChildren();
				
					// the existing group or detail panel the new group is inserted at
					Object parentAlter = null;
				
					if( op instanceof JetRptSectionObject )
					{
						// The break below leaves only the inner loop. When several section page
						// panels hold a group or detail panel, the first such child of the last
						// one is used. If none is found, the builder receives null. Types other
						// than the three checked also leave it null.
						for( int i=0;i<v.size();i++)
						{
							if( v.get( i ) instanceof JetRptSectionPagePanel )
							{
								Vector tmp = ((JetRptSectionPagePanel)v.get( i )).getChildren();
							
								for( int m=0;m<tmp.size();m++)
								{
									if( tmp.get( m ) instanceof JetRptGroupPanel ||
										tmp.get( m ) instanceof JetRptDetailPanel  )
									{
										parentAlter = tmp.get( m );
									
										break;
									}
								}
							}
						}
					}
					else if( op instanceof JetRptSectionPagePanel || op instanceof JetRptGroupPanel )	
					{
						for( int i=0;i<v.size();i++)
						{
							if( v.get( i ) instanceof JetRptGroupPanel ||
								v.get( i ) instanceof JetRptDetailPanel  )
							{
								parentAlter = v.get( i );
							
								break;
							}
						}
					}
										
					new InsertGroupPanelActionBuilder( report, parentAlter, groupPanel).build().doAction();
						
					String qualifyName = groupPanel.getQualifyName();
							
					handles.put( qualifyName, groupPanel );
							
					createHandles( groupPanel, qualifyName );
				
					return qualifyName;
			
				}
				catch ( Exception e ) {
					I( e ); 
					throw new DesignerErrorException( e );
				}
				
			}
		}
		return null;
	}
	
	/**
	*	delete a group panel from page panel.
	*	@param handle Qualify name of group that will be deleted.
	*	@param deleteChildren If delete its child groups.
	*	@return true if delete succeed.
	*/
	public boolean deleteGroup( String handle, boolean deleteChildren )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( handle );
		
		if( report != null )
		{
			JetObject op = getObj( handle );
		
			if( op != null ) 
			{
				try
				{
					// The parent is read before anything is removed, because it is needed to
					// rebuild handles once the group has left the tree. A handle that names no
					// group panel fails this cast and is rethrown as DesignerErrorException.
					JetContainable parentRemoved = ((JetRptGroupPanel)op).getParent();

					if( deleteChildren == true )
					{
						// With deleteChildren true, only the removed group's handle subtree is
						// dropped, using the group returned by the builder.
						JetRptGroupPanel groupRemoved = (JetRptGroupPanel)new RemoveGroupPanelActionBuilder( report, op, deleteChildren	).build().doAction().get( 0 );  
						
							
						handles.remove( handle );
																	
						destroyHandles( groupRemoved, handle );
																			
					}
					else	
					{
						// With deleteChildren false, the parent's whole handle subtree is dropped
						// before the removal. It is rebuilt from parentRemoved afterwards, because
						// the removal can change what hangs under the parent.
						String parentQn = getParent( handle );
						
						handles.remove( parentQn );
			
						destroyHandles( parentRemoved, parentQn );
						
						JetRptGroupPanel groupRemoved = (JetRptGroupPanel)new RemoveGroupPanelActionBuilder( report, op, deleteChildren	).build().doAction().get( 0 );  
					 
						handles.put( parentQn, parentRemoved );
						
						createHandles( parentRemoved, parentQn );
					}
						
					return true;
				}
				catch ( Exception e ) {
					I( e ); 
                    throw new DesignerErrorException( e );
				}
			}
		}

		return false;
	}

	/**
	*	return the objects index at his parent.
	*	@param objectHandle Qualify name of the object.
	*	@return Index of the object, -1 if not found.
	*/	
	public int getIndex( String objectHandle )
	{
		JetObject op = getObj( objectHandle );
		
		if( op != null )
		{
			// The object must have a parent; only an unknown handle yields -1.
			return op.getParent().getChildren().indexOf( op );
		}
		else
		{
			return -1;
		}
	}
		
	/**
	*	insert a detail panel for specify page or group.
	*	@param reportHandle Qualify name of report.
	*	@param relativeHandle Qualify name of relative object. insert  the handle before it or after it.
	*	@param before Is the handle anchor insert before/after the relative handle object.
	*	@return Qualify name of detail panel .
	*/
	public String insertDetailPanel( String reportHandle, String relativeHandle, boolean before )	
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( reportHandle );
				
		if( report != null )
		{
			JetObject op = getObj( reportHandle );
		
			if( op != null ) 
			{
				try
				{
					JetRptDetailPanel detailPanel = 
						(JetRptDetailPanel)new CreateDetailPanelActionBuilder().build().
														doAction().get( 0 );
					
					// The builder receives -1 when relativeHandle resolves to nothing. Otherwise,
					// with the relative object at index 1, the panel goes to 1 when inserted
					// before it and to 2 when inserted after.
					int index = -1;
					
					if( getObj( relativeHandle ) != null )
					{
						index = getIndex( relativeHandle );
						if( before == false )
							index++;
					}

					new InsertDetailPanelActionBuilder( report, op, 
														detailPanel,
														index
						).build().doAction();
									
					String qualifyName = detailPanel.getQualifyName();
						
					handles.put( qualifyName, detailPanel );
							
					createHandles( detailPanel, qualifyName );
				
					return qualifyName;
				}
				catch ( Exception e ) {
					I( e ); 
                    throw new DesignerErrorException( e );
				}
			}
		}
		return null;	
		
	}
	
	/**
	*	delete detail panel from specified group or page. 
	*	@param detailPanelHandle Qualify name of detail panel that will be deleted.
	*	@return true if success.
	*/
	public boolean deleteDetailPanel( String detailPanelHandle )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( detailPanelHandle );
		
		if( report != null )
		{
			JetObject op = getObj( detailPanelHandle );
		
			if( op != null ) 
			{
				try
				{
					// The builder returns the removed panel. Its handle subtree is then dropped
					// under the name the caller passed.
					JetRptDetailPanel detailRemoved  = (JetRptDetailPanel)new RemoveDetailPanelActionBuilder( report, op
						 ).build().doAction().get( 0 );  
						
											
					handles.remove( detailPanelHandle );
																																	
					destroyHandles( detailRemoved, detailPanelHandle );
																											
					
					return true;
				}
				catch ( Exception e ) {
					I( e ); 
                    throw new DesignerErrorException( e );
				}
			}
		}
		
		return false;
	}

	/**
	*	insert a header panel for section.
	*	@param reportHandle Qualify name of report.
	*	@param relativeHandle Qualify name of relative object. A handle of group panel or detail panel.
	*	@param before Is the handle anchor insert before/after the relative handle object.
	*	@return Qualify name of section header panel. 
	*/
	public String insertSectionHeaderPanel( String reportHandle, String relativeHandle, boolean before )	
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( reportHandle );
				
		if( report != null )
		{
			JetObject op = getObj( reportHandle );
		
			if( op != null ) 
			{
				try
				{
					// object type 63: section header
					JetRptSection section = (JetRptSection)new CreateOtherObjectActionBuilder ( 63 ).build().doAction().get( 0 ); 
					
					// Same index rule as insertDetailPanel: -1 for an unknown relativeHandle,
					// otherwise its index, plus one when inserting after.
					int index = -1;
					
					if( getObj( relativeHandle ) != null )
					{
						index = getIndex( relativeHandle );
						if( before == false )
							index++;
					}

					new AddHeaderOrFooterActionBuilder( report, op, section,
														index
						).build().doAction();
									
					String qualifyName = section.getQualifyName();
						
					handles.put( qualifyName, section );
							
					createHandles( section, qualifyName );
				
					return qualifyName;
				}
				catch ( Exception e ) {
					I( e );
                    throw new DesignerErrorException( e );
				}
			}
		}
		return null;	
		
	}
    
}
