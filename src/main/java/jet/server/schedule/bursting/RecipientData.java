/*
 * Sorts an array of Recipients into per-kind arrays by their numeric type code, keeping input
 * order within each kind. Codes 6, 8 and 10 store {value, server resource name} pairs, codes 1–5,
 * 7 and 9 store the value alone, and any other code is dropped. A kind with no recipients keeps a
 * null array, which its getter returns.
 */
package jet.server.schedule.bursting;

import jet.dataengine.api.Recipient;

public class RecipientData
{
	/**
	 * recipients and each of its elements must be non-null; one pass appends every entry to the
	 * field for its type.
	 */
	public RecipientData(Recipient[] recipients){
		int recipientType;
		
        for ( int i = 0; i < recipients.length; i++ )
        {
        	recipientType = recipients[i].getType();
        	switch( recipientType )
        	{
	        	case 1:
	        		emailRecipients = appendValue(emailRecipients, recipients[i].getValue());
	        		break;
	        	case 2:
	        		ftpRecipients = appendValue(ftpRecipients, recipients[i].getValue());
	            	break;
	        	case 3:
	        		diskRecipients = appendValue(diskRecipients, recipients[i].getValue());
	        		break;
        		case 4:
        			versionRecipients = appendValue(versionRecipients, recipients[i].getValue());
        			break;
        		case 5:
        			userEmailRecipients = appendValue(userEmailRecipients, recipients[i].getValue());
        			break;
        		case 6:
        			// Pair order is {value, server resource name}; appendPair replaces a null
        			// resource name with "".
        			String[] temp = {recipients[i].getValue(), recipients[i].getServerResourceName()} ;
        			userPrivateFolderRecipients = appendPair(userPrivateFolderRecipients, temp);
        			break;
        		case 7:
        			groupEmailRecipients = appendValue(groupEmailRecipients, recipients[i].getValue());
        			break;
        		case 8:
        			String[] temp1= {recipients[i].getValue(), recipients[i].getServerResourceName()} ;
        			groupPrivateFolderRecipients = appendPair(groupPrivateFolderRecipients, temp1);
        			break;
        		case 9:
        			roleEmailRecipients = appendValue(roleEmailRecipients, recipients[i].getValue());
        			break;
        		case 10:
        			String[] temp2= {recipients[i].getValue(), recipients[i].getServerResourceName()} ;
	        		rolePrivateFolderRecipients = appendPair(rolePrivateFolderRecipients, temp2);
					break;
        		// Unknown type codes are skipped without error.
        		default:
        			break;	        			
	        }
		}
	}
	
	String[] diskRecipients = null;
	String[] emailRecipients = null;
	String[] ftpRecipients = null;
	String[] versionRecipients = null;
	
	String[] userEmailRecipients = null;
	String[][] userPrivateFolderRecipients = null;
	String[] groupEmailRecipients = null;
	String[][] groupPrivateFolderRecipients = null;
	String[] roleEmailRecipients = null;
	String[][] rolePrivateFolderRecipients = null;

	/**
	 * Returns a new array one longer, with the old entries copied and newValue last; a null value
	 * is stored as "". For example, {"a"} plus null gives {"a",""}. Each call copies, so n appends
	 * cost O(n²) in total.
	 */
	private String[] appendValue(String[] original, String newValue) {
		if (newValue == null) {
			newValue = "";
		}
		
		if(original != null){
			String[] array = new String[original.length + 1];
			int i = 0;
			for(i=0; i < original.length; i++){
				array[i] = original[i];
			}
			array[i] = newValue;    
			return array;
		}
		else{
			String[] array = new String[1];
			array[0] = newValue;
			return array; 
		}
	}
	
	/**
	 * Like appendValue, but stores the given pair array itself, after setting its second slot to
	 * "" when that slot is null; the first slot may stay null.
	 */
	private String[][] appendPair(String[][] original, String[] newPair){
		if(newPair[1] == null){
			newPair[1] = "";
		}
		
		if(original != null){
			String[][] array = new String[original.length + 1][];
			int i = 0;
			for(i=0; i < original.length; i++){
				array[i] = original[i];
			}
			array[i] = newPair;    
			return array;
		}
		else{
			String[][] array = new String[1][];
			array[0] = newPair;
			return array; 
		}
	}
	
	/**
	 * The getters return the stored arrays themselves, null for a kind with no recipients.
	 */
	public String[] getDiskRecipient(){
		return diskRecipients;
	}
	
	public String[] getVersionRecipient(){
		return versionRecipients;
	}
	
	public String[] getEmailRecipient(){
		return emailRecipients;
	}
	
	public String[] getFTPRecipient(){
		return ftpRecipients;
	}
	
	public String[] getUserEmailRecipient(){
		return userEmailRecipients;
	}
	
	public String[][] getUserPrivateFolderRecipient(){
		return userPrivateFolderRecipients;
	}

	public String[] getGroupEmailRecipient(){
		return groupEmailRecipients;
	}
	
	public String[][] getGroupPrivateFolderRecipient(){
		return groupPrivateFolderRecipients;
	}
	
	public String[] getRoleEmailRecipient(){
		return roleEmailRecipients;
	}
	
	public String[][] getRolePrivateFolderRecipient(){
		return rolePrivateFolderRecipients;
	}
}
