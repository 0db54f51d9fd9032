/*
 * Sends a fax from either a Communicator or a JRImageProducer by building a JRFax and calling its
 * send method. Modem and device defaults are static fields shared by all callers; setDefaultValues
 * sets them and every later fax uses them, while before that they are zero or empty. sendFax is
 * static synchronized, so setup and sending of one fax finish before another call into it starts.
 */
package jet.server.schedule.jrtasks;

import jet.datastream.Communicator;
import jet.report.fax.FaxException;
import jet.report.fax.JRFax;
import jet.report.fax.JRImageProducer;


public class JRSFax{
	
	// fax defaults
	private static int resolution       = 0;		// resolution
	private static int length           = 0; 	// length
	private static int send             = 0;		// send
	private static int trim             = 0;		// trim
	private static int quality          = 0;		// quality
	private static int option           = 0;		// option 
	/**
	 * Null device or port names are stored as empty strings by setDefaultValues.
	 */
	private static String deviceName 	= "";
	private static String portName      = "";

	/* Flow control, index of flowControls */
	private static final String[] flowControls = {
		 "" ,                                // Nothing
		 "-- RtsCts --",
		 "AT+FLO=2",
		 "AT&K3",
		 "AT&\\Q3",
		 "-- XonXoff --",
		 "AT+FLO=1",
		 "AT&K4",
		 "AT&\\Q4"
	    };
	
	/**
	 * objectType values telling sendFax which class the data argument must be.
	 */
	public final static int OTImageProducer = 0;
	public final static int OTCommunicator = 1;
	public final static int qualityBest = 0;
	public final static int qualityNormal = 1;
	public final static int qualityFast = 2;

	/**
	 * send is kept as an index into flowControls and must lie in 0 to 8, e.g. 2 selects
	 * "AT+FLO=2"; a larger value makes the next sendFax throw ArrayIndexOutOfBoundsException.
	 */
	public static void setDefaultValues( int resolution, int length, int send, int trim, int quality, int option, String deviceName, String portName ){
		JRSFax.resolution = resolution;		// resolution
		JRSFax.length = length; 	// length
		JRSFax.send = send;		// send
		JRSFax.trim = trim;		// trim
		JRSFax.quality = quality;		// quality
		JRSFax.option = option;		// option 
		JRSFax.deviceName = deviceName == null?"":deviceName;
		JRSFax.portName = portName == null?"":portName;
	}
	/**
	* Sets up and sends the fax
	*/
	public static synchronized void sendFax(
		Object 		  data,
		int           objectType,
		int 		  speed, 
		boolean 	  faxCover,
		String		  faxNumber,
		String		  to,
		String        toCompany,
		String		  from,
		String        fromCompany,
		String		  fromPhone, 
		String		  fromFax,
		String        message,
		boolean 	  faxUrgent, 
		boolean       sessionEnd,
		boolean       debugLog,
		boolean       traceHeader
		) throws FaxException {


		// Null data and a missing or blank number such as "  " are rejected before any fax object
		// is built.
		if (data == null) {
			throw new NullPointerException("sendFax ImageProducer is null");
		}

		if (faxNumber == null || faxNumber.trim().length() == 0) {
			throw new NullPointerException("fax number is null");			
		}

		// Optional cover-page texts become empty strings so JRFax always gets non-null values.
		if (to == null) {
			to = "";
		}

		if (toCompany == null) {
			toCompany = "";
		}

		if (from == null) {
			from = "";
		}

		if (fromCompany == null) {
			fromCompany = "";
		}

		if (fromPhone == null) {
			fromPhone = "";
		}

		if (fromFax == null) {
			fromFax = "";
		}

		if (message == null) {
			message = "";
		}


		jet.report.fax.JRFax fax = null;
		
		
		// speed must be 0, 1 or 2 and sets exactly one of three flags, e.g. 1 gives false, true,
		// false; other values throw ArrayIndexOutOfBoundsException.
		boolean[] speeds = {false, false, false};
		speeds[speed] = true;
						
		// objectType has to agree with the runtime class of data; on a mismatch no JRFax is built
		// and the method returns without sending or reporting an error.
		if(objectType==OTCommunicator && data instanceof Communicator) {            

			Communicator jdata = (Communicator)data;
			
           fax = new JRFax(jdata, deviceName, portName, resolution, length, 
				 flowControls[send], trim, quality, option,
				 speeds[0], speeds[1], speeds[2], faxCover, faxNumber,
				 toCompany, to, from, fromCompany, fromPhone, fromFax, message,
				 faxUrgent, sessionEnd, debugLog, traceHeader
				 );

				 
		} else if(objectType==OTImageProducer && data instanceof jet.report.fax.JRImageProducer){
			
			jet.report.fax.JRImageProducer jdata = (jet.report.fax.JRImageProducer)data;
			
           fax = new jet.report.fax.JRFax(jdata, deviceName, portName, resolution, length, 
				 flowControls[send], trim, quality, option,
				 speeds[0], speeds[1], speeds[2], faxCover, faxNumber,
				 toCompany, to, from, fromCompany, fromPhone, fromFax, message,
				 faxUrgent, sessionEnd, debugLog, traceHeader
				 );
				
		}
		
		if (fax != null) {
			// A FaxException from sending passes straight to the caller.
			fax.send();
		}
	}

}
