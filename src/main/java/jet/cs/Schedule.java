package jet.cs;

import guitools.toolkit.JDebug;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;

import jet.JCliResource;

/**
 * Holds one recurring schedule read from "jrs.*" properties and computes its next run time. daysId
 * picks the day rule: 0 is every N days or weekdays only, 1 is selected weekdays every N weeks,
 * and 2 is a monthly day or the Nth weekday every N months.
 */
public class Schedule implements Schedulable {

	private int daysId = 0;
   private boolean weekdayOnly = false;

   private int day = 1;
   private int week = 1;
   /**
    * Indexed by Calendar.DAY_OF_WEEK - 1, so index 0 is Sunday and index 1 is Monday. By default
    * only Monday is selected.
    */
   private boolean[] weekdays = {false, true, false, false, false, false, false};
   private boolean isDay = true;
   private int month = 1;
   /**
    * Holds a Calendar.DAY_OF_WEEK constant, so Sunday is 1 and Saturday is 7. It is compared
    * directly against DAY_OF_WEEK.
    */
   private int weekday = Calendar.MONDAY;

   private boolean hourly = false;
   private boolean between = false;
   private boolean isBefore = false;
   private boolean minutely = true;
   private boolean isAfter = false;

   /**
    * Hours such as hour and hour2 are on a 12-hour clock and are paired with pm or pm2. to24Hour
    * converts them before any calendar use.
    */
   private int hours = 1;
   private int minutes = 5;
   private int atMin = 0;
   private int hour = 9;
   private int min = 0;
   private boolean pm = false;
   private int hour2 = 5;
   private int min2 = 0;

   private int afterYear = 0;
   private int afterMonth = 0;
   private int afterDay = 0;
   private int afterHour = 0;
   private int afterMinute = 0;

   private int ceaseYear = 0;
   private int ceaseMonth = 0;
   private int ceaseDay = 0;
   private int ceaseHour = 0;
   private int ceaseMinute = 0;
   
   private boolean pm2 = true;
   
   /**
    * A null value means the JVM default time zone is used wherever a calendar is created.
    */
   private String timeZone = CSUtil.getDefaultTimeZone();

   /**
	 * Constructor needed by factory instance creation.  No timezone specified,
	 * the default timezone is used for timezone-specific calculations.
	 */
	public Schedule(){
   }


   /**
    * Constructor allowing one to specify the timezone that this instance
    * should use for timezone-specific calculations.
    * 
    */
   public Schedule(String timeZone){
   	// A null argument keeps the default zone from CSUtil rather than clearing it.
   	if(timeZone != null){
   		this.timeZone = timeZone;
   	}
   }

   /**
    * Set a schedule.
    * @param props schedule properties
    * @return error information if failed; otherwise null.
    */
   public String setSchedule ( Hashtable props ) {
       // Only the properties for the chosen modes are read. Fields of unchosen modes keep whatever
       // values they held before, and toProperties writes back only the chosen ones.
       try {
           daysId = CSUtil.parseInt((String)props.get("jrs.days_id"), 0);
           switch ( daysId ) {
               case 0:
                   weekdayOnly = CSUtil.getBoolean((String)props.get("jrs.is_weekday"));
                   if ( !weekdayOnly ) {
                        day = CSUtil.parseInt((String)props.get("jrs.day"), 1);
                   }
                   break;
               case 1:
                   week = CSUtil.parseInt((String)props.get("jrs.week"), 1);
                   String weekdays_str = (String)props.get("jrs.weekdays");
                   // The selection is cleared first, so a missing or empty "jrs.weekdays" leaves
                   // no day selected. getNextTime then selects the weekday of its start date.
                   for ( int i=0; i<7; i++ ) weekdays[i] = false;
                   if ( weekdays_str != null ) {
                       int endIndx = -1;
                       int length = weekdays_str.length();
                       for ( int i=0; i<length; i++ ) {
                       	char ch = weekdays_str.charAt(i);
                       	// Each digit 0-6 selects one day; other characters and digits 7-9 are
                       	// ignored. For example, "15" selects Monday and Friday.
                       	if(Character.isDigit(ch)){
                       		int n = Character.digit(ch, 10);
                       		if((n >= 0) && (n < 7)){
                       			weekdays[n] = true;
                       		}
                       	}
                       }
                   }
                   break;
               case 2:
                   isDay = CSUtil.getBoolean((String)props.get("jrs.is_day"));
                   if ( isDay ) {
                       day = CSUtil.parseInt((String)props.get("jrs.day"), 1);
                   } else {
                       week = CSUtil.parseInt((String)props.get("jrs.week"), 1);
                       weekday = CSUtil.parseInt((String)props.get("jrs.weekday"), Calendar.MONDAY);
                   }
                   month = CSUtil.parseInt((String)props.get("jrs.month"), 1);
                   break;
               default:
                   // Any days_id other than 0, 1 or 2 is rejected before the rest of the
                   // properties are read.
                   return JCliResource.getMessage("CS_ERR_72");
           }

           /**
            * Use the timezone given in the properties, if any.
            */
           String str_timeZone = (String)props.get("jrs.timezone");
           // A blank or absent "jrs.timezone" keeps the zone already set, instead of resetting it
           // to the default.
           if ((str_timeZone != null) && (str_timeZone.trim().length() > 0)) {
           	 this.timeZone = str_timeZone;
           }

           hourly = CSUtil.getBoolean((String)props.get("jrs.is_hourly"));
           GregorianCalendar curr = (timeZone == null) ? new GregorianCalendar() : new GregorianCalendar(TimeZone.getTimeZone(timeZone));
           if ( hourly == true ) {
               hours = CSUtil.parseInt((String)props.get("jrs.hours"), 1);
               atMin = CSUtil.parseInt((String)props.get("jrs.at_min"), 0);
           } else {
               minutely = CSUtil.getBoolean((String)props.get("jrs.is_minutely"));
               if(minutely == true){
               	minutes = CSUtil.parseInt((String)props.get("jrs.minutes"), 5);
               }
           }
           if ( hourly==false && minutely==false ) {
               // For a once-a-day run the start hour defaults to 12. With is_pm false, to24Hour
               // turns that into midnight.
               hour = CSUtil.parseInt((String)props.get("jrs.hour"), 12);
               min = CSUtil.parseInt((String)props.get("jrs.min"), 0);
               pm = CSUtil.getBoolean((String)props.get("jrs.is_pm"));
           } else {
               between = CSUtil.getBoolean((String)props.get("jrs.is_between"));
               if ( between == true ) {
                   hour = CSUtil.parseInt((String)props.get("jrs.hour"), 9);
                   min = CSUtil.parseInt((String)props.get("jrs.min"), 0);
                   pm = CSUtil.getBoolean((String)props.get("jrs.is_pm"));
                   hour2 = CSUtil.parseInt((String)props.get("jrs.hour2"), 5);
                   min2 = CSUtil.parseInt((String)props.get("jrs.min2"), 0);
                   pm2 = CSUtil.getBoolean((String)props.get("jrs.is_pm2"), true);
               }
           }

           isAfter = CSUtil.getBoolean((String)props.get("jrs.is_after"));
           if ( isAfter == true ) {
               afterYear = CSUtil.parseInt((String)props.get("jrs.exe_year"), 0);
               afterMonth = CSUtil.parseInt((String)props.get("jrs.exe_month"), 0);
               afterDay = CSUtil.parseInt((String)props.get("jrs.exe_day"), 0);
               afterHour = CSUtil.parseInt((String)props.get("jrs.exe_hour"), 0);
               afterMinute = CSUtil.parseInt((String)props.get("jrs.exe_min"), 0);
           }

           isBefore = CSUtil.getBoolean((String)props.get("jrs.is_before"));
           if ( isBefore == true ) {
               ceaseYear = CSUtil.parseInt((String)props.get("jrs.cease_year"), 0);
               ceaseMonth = CSUtil.parseInt((String)props.get("jrs.cease_month"), 0);
               ceaseDay = CSUtil.parseInt((String)props.get("jrs.cease_day"), 0);
               ceaseHour = CSUtil.parseInt((String)props.get("jrs.cease_hour"), 0);
               ceaseMinute = CSUtil.parseInt((String)props.get("jrs.cease_min"), 0);
           }
       } catch ( Exception e ) {
           if(JDebug.getDebugLevel() != 0){
				 JDebug.WARNING(e);
           }else{
            e.printStackTrace();
           }
            return JCliResource.getMessage("CS_ERR_72");
       }

       // A schedule that parses but never fires, for example one whose first run falls after the
       // cease time, is reported as a separate error.
       if ( getNextTime() == null ) {
           return JCliResource.getMessage("CS_ERR_71");
       }

       return null;
   }




   /**
    * Factory method to generate Schedule instances.  Returns non-null value if
    * Schedule bean correctly initialized; otherwise returns null.
    * @param props Potential schedule properties, used to initialize Schedule instance.
    * @return Schedule Instance of Schedule bean if no errors occurred; otherwise null.
    */
   public static Schedule getSchedule(Hashtable props ) {
       // Returns null on any error, so callers cannot see the error message from setSchedule.
       Schedule schedule = new Schedule();
       String strError = schedule.setSchedule( props );
       if (strError != null) {
          return null;
       }
       return schedule;
   }

   /**
	 * Get the value of jrs.days_id.
	 * @return Value of property daysId.
	 */
	public int getDaysId(){
   	return daysId;
   }


   /**
	 * Get the value of jrs.is_weekday.
	 * @return Value of property weekdayOnly.
	 */
	public boolean isWeekday(){
   	return weekdayOnly;
   }


   /**
	 * Get the value of jrs.is_day.
	 * @return Value of property isDay.
	 */
	public boolean isDay(){
   	return isDay;
   }


   /**
	 * Get the value of jrs.is_hourly.
	 * @return Value of property hourly.
	 */
	public boolean isHourly(){
   	return hourly;
   }


   /**
	 * Get the value of jrs.is_between.
	 * @return Value of property between.
	 */
	public boolean isBetween(){
   	return between;
   }


   /**
	 * Get the value of jrs.is_pm.
	 * @return Value of property pm.
	 */
	public boolean isPM(){
   	return pm;
   }


   /**
	 * Get the value of jrs.is_pm2.
	 * @return Value of property pm2.
	 */
	public boolean isPM2(){
   	return pm2;
   }



   /**
    * Get the value of jrs.day.
    * @return Value of property day.
    */
   public int getDay(){
      return day;
   }


   /**
    * Get the value of jrs.week.
    * @return Value of property week.
    */
   public int getWeek(){
      return week;
   }


   /**
    * Get the value of jrs.weekday.
    * @return Value of property weekday.
    */
   public int getWeekday(){
      return weekday;
   }


   /**
    * Get the value of jrs.weekdays.
    * @return Value of property weekdays.
    */
   public boolean[] getWeekdays(){
      // Returns the internal array itself, so changes made by the caller affect this schedule.
      return weekdays;
   }


   /**
    * Get the value of jrs.month.
    * @return Value of property month.
    */
   public int getMonth(){
      return month;
   }


   /**
    * Get the value of jrs.hours.
    * @return Value of property hours.
    */
   public int getHours(){
      return hours;
   }


   /**
    * Get the value of jrs.minutes.
    * @return Value of property minutes.
    */
   public int getMinutes(){
      return minutes;
   }

	
	/**
	 * Gets the value of jrs.is_minutely property.
	 * @return Value of property minutely
	 */
	public boolean isMinutely() {
		return this.minutely;
   }


   /**
    * Get the value of jrs.at_min.
    * @return Value of property atMin.
    */
   public int getAtMin(){
      return atMin;
   }


   /**
    * Get the value of jrs.hour.
    * @return Value of property hour.
    */
   public int getHour(){
      return hour;
   }


   /**
    * Get the value of jrs.min.
    * @return Value of property min.
    */
   public int getMin(){
      return min;
   }


   /**
    * Get the value of jrs.hour2.
    * @return Value of property hour2.
    */
   public int getHour2(){
      return hour2;
   }


   /**
    * Get the value of jrs.min2.
    * @return Value of property min2.
    */
   public int getMin2(){
      return min2;
   }


   /**
    * Gets the value of jrs.is_after property.
    * @return Value of property isAfter
    */
   public boolean isAfter(){
      return isAfter;
   }


   /**
    * Get the value of jrs.exe_year.
    * @return Value of property afterYear.
    */
   public int getAfterYear(){
      return afterYear;
   }


   /**
    * Get the value of jrs.exe_month.
    * @return Value of property afterMonth.
    */
   public int getAfterMonth(){
      return afterMonth;
   }


   /**
    * Get the value of jrs.exe_day.
    * @return Value of property afterDay.
    */
   public int getAfterDay(){
      return afterDay;
   }


   /**
    * Get the value of jrs.exe_hour.
    * @return Value of property afterHour.
    */
   public int getAfterHour(){
      return afterHour;
   }


   /**
    * Get the value of jrs.exe_min.
    * @return Value of property afterMinute.
    */
   public int getAfterMinute(){
      return afterMinute;
   }


   /**
    * Gets the value of jrs.is_before property.
    * @return Value of property isBefore
    */
   public boolean isBefore(){
      return isBefore;
   }


   /**
    * Get the value of jrs.cease_year.
    * @return Value of property ceaseYear.
    */
   public int getCeaseYear(){
      return ceaseYear;
   }


   /**
    * Get the value of jrs.cease_month.
    * @return Value of property ceaseMonth.
    */
   public int getCeaseMonth(){
      return ceaseMonth;
   }


   /**
    * Get the value of jrs.cease_day.
    * @return Value of property ceaseDay.
    */
   public int getCeaseDay(){
      return ceaseDay;
   }


   /**
    * Get the value of jrs.cease_hour.
    * @return Value of property ceaseHour.
    */
   public int getCeaseHour(){
      return ceaseHour;
   }


   /**
    * Get the value of jrs.cease_min.
    * @return Value of property ceaseMinute.
    */
   public int getCeaseMinute(){
      return ceaseMinute;
   }


   /**
	 * Set the value of jrs.days_id.
	 * @param daysId Value to assign to property daysId.
	 */
	public void setDaysId ( int daysId ){
   	this.daysId = daysId;
   }


   /**
	 * Set the value of jrs.is_weekday.
	 * @param isWeekday Value to assign to property weekdayOnly.
	 */
	public void setIsWeekday ( boolean isWeekday ){
   	weekdayOnly = isWeekday;
   }


   /**
	 * Set the value of jrs.is_day.
	 * @param isDay Value to assign to property isDay.
	 */
	public void setIsDay ( boolean isDay ){
   	this.isDay = isDay;
   }


   /**
	 * Set the value of jrs.is_hourly.
	 * @param isHourly Value to assign to property hourly.
	 */
	public void setIsHourly ( boolean isHourly ){
   	hourly = isHourly;
   }


   /**
	 * Set the value of jrs.is_between.
	 * @param isBetween Value to assign to property between.
	 */
	public void setIsBetween ( boolean isBetween ){
   	between = isBetween;
   }


   /**
	 * Set the value of jrs.is_pm.
	 * @param isPM Value to assign to property pm.
	 */
	public void setIsPM ( boolean isPM ){
   	pm = isPM;
   }


   /**
	 * Set the value of jrs.is_pm2.
	 * @param isPM2 Value to assign to property pm2.
	 */
	public void setIsPM2 ( boolean isPM2 ){
   	pm2 = isPM2;
   }
   
   
   /**
    * Set the value of jrs.day.
    * @param day Value to assign to property day.
    */
   public void setDay ( int day ){
      this.day = day;
   }


   /**
    * Set the value of jrs.week.
    * @param week Value to assign to property week.
    */
   public void setWeek ( int week ){
      this.week = week;
   }


   /**
    * Set the value of jrs.weekday.
    * @param weekday Value to assign to property weekday.
    */
   public void setWeekday ( int weekday ){
      this.weekday = weekday;
   }


   /**
    * Set the value of jrs.weekdays.
    * @param weekdays Value to assign to property weekdays.
    */
   public void setWeekdays ( boolean[] weekdays ){
      // The array is stored by reference and must have 7 entries indexed from Sunday = 0.
      // getNextTime may set one entry to true.
      this.weekdays = weekdays;
   }


   /**
    * Set the value of jrs.month.
    * @param month Value to assign to property month.
    */
   public void setMonth ( int month ){
      this.month = month;
   }


   /**
    * Sets the value of jrs.is_minutely property.
    * @param minutely Value to assign to property minutely
    */
   public void setIsMinutely ( boolean minutely ){
      this.minutely = minutely;
   }


   /**
    * Set the value of jrs.hours.
    * @param hours Value to assign to property hours.
    */
   public void setHours ( int hours ){
      this.hours = hours;
   }


   /**
    * Set the value of jrs.minutes.
    * @param minutes Value to assign to property minutes.
    */
   public void setMinutes ( int minutes ){
      this.minutes = minutes;
   }


   /**
    * Set the value of jrs.at_min.
    * @param atMin Value to assign to property atMin.
    */
   public void setAtMin ( int atMin ){
      this.atMin = atMin;
   }


   /**
    * Set the value of jrs.hour.
    * @param hour Value to assign to property hour.
    */
   public void setHour ( int hour ){
      this.hour = hour;
   }


   /**
    * Set the value of jrs.min.
    * @param min Value to assign to property min.
    */
   public void setMin ( int min ){
      this.min = min;
   }


   /**
    * Set the value of jrs.hour2.
    * @param hour2 Value to assign to property hour2.
    */
   public void setHour2 ( int hour2 ){
      this.hour2 = hour2;
   }


   /**
    * Set the value of jrs.min2.
    * @param min2 Value to assign to property min2.
    */
   public void setMin2 ( int min2 ){
      this.min2 = min2;
   }


   /**
    * Sets the value of jrs.is_after property.
    * @param isAfter Value to assign to property isAfter
    */
   public void setIsAfter ( boolean isAfter ){
      this.isAfter = isAfter;
   }


   /**
    * Set the value of jrs.exe_year.
    * @param afterYear Value to assign to property afterYear.
    */
   public void setAfterYear ( int afterYear ){
      this.afterYear = afterYear;
   }


   /**
    * Set the value of jrs.exe_month.
    * @param afterMonth Value to assign to property afterMonth.
    */
   public void setAfterMonth ( int afterMonth ){
      this.afterMonth = afterMonth;
   }


   /**
    * Set the value of jrs.exe_day.
    * @param afterDay Value to assign to property afterDay.
    */
   public void setAfterDay ( int afterDay ){
      this.afterDay = afterDay;
   }


   /**
    * Set the value of jrs.exe_hour.
    * @param afterHour Value to assign to property afterHour.
    */
   public void setAfterHour ( int afterHour ){
      this.afterHour = afterHour;
   }


   /**
    * Set the value of jrs.exe_min.
    * @param afterMinute Value to assign to property afterMinute.
    */
   public void setAfterMinute ( int afterMinute ){
      this.afterMinute = afterMinute;
   }


   /**
    * Sets the value of jrs.is_before property.
    * @param isBefore Value to assign to property isBefore
    */
   public void setIsBefore ( boolean isBefore ){
      this.isBefore = isBefore;
   }

   /**
    * Set the value of jrs.cease_year.
    * @param ceaseYear Value to assign to property ceaseYear.
    */
   public void setCeaseYear ( int ceaseYear ){
      this.ceaseYear = ceaseYear;
   }


   /**
    * Set the value of jrs.cease_month.
    * @param ceaseMonth Value to assign to property ceaseMonth.
    */
   public void setCeaseMonth ( int ceaseMonth ){
      this.ceaseMonth = ceaseMonth;
   }


   /**
    * Set the value of jrs.cease_day.
    * @param ceaseDay Value to assign to property ceaseDay.
    */
   public void setCeaseDay ( int ceaseDay ){
      this.ceaseDay = ceaseDay;
   }


   /**
    * Set the value of jrs.cease_hour.
    * @param ceaseHour Value to assign to property ceaseHour.
    */
   public void setCeaseHour ( int ceaseHour ){
      this.ceaseHour = ceaseHour;
   }


   /**
    * Set the value of jrs.cease_min.
    * @param ceaseMinute Value to assign to property ceaseMinute.
    */
   public void setCeaseMinute ( int ceaseMinute ){
      this.ceaseMinute = ceaseMinute;
   }
   
   
   
	/**
	 * A blank or null zone is stored as null, which selects the JVM default zone. The constructor
	 * treats null differently and keeps the previous zone.
	 */
	public void setTimeZone(String timeZone){
		if((timeZone == null) || (timeZone.trim().length() == 0)){
			this.timeZone = null;
		}else{
			this.timeZone = timeZone;
		}
	}


	public String getTimeZone(){
		return this.timeZone;
	}



   /**
    * Get the next time when all the conditions defined by this
    * schedule are satisfied.
    *
    * @return the next date after current date matching this schedule.
    *         null if there is no next date.
    */
   public Date getNextTime() {
       // The search starts from the current time in this schedule's zone.
       return getNextTime((timeZone==null)?(new GregorianCalendar()):(new GregorianCalendar(TimeZone.getTimeZone(timeZone))));
   }

   /**
	 * Get the next time when all the conditions defined by this
    * schedule are satisfied. Base the next time on the specified
    * initialTime parameter.
	 *
	 * @param initialTime Start search from this date.
	 * @return the next date after current date matching this schedule.
    *         null if there is no next date.
	 */
	public Date getNextTime ( GregorianCalendar initialTime ) {
       // Finds the first time strictly after initialTime, or after the is_after limit if that is
       // later, that meets the day rule, the time rule and the cease limit. Each loop pass either
       // moves next forward toward a match or breaks out once next matches.
       GregorianCalendar curr = initialTime;

       if ( isAfter ) {
	        curr = applyAfterLimit(curr);
       }

       // This can change the weekdays field permanently, as a side effect of the search.
       ensureWeekdaySelected(curr);

       GregorianCalendar next = (GregorianCalendar)curr.clone();
       // Seconds and milliseconds are cleared so that minute comparisons and the equals test
       // against curr work on whole minutes.
       next.set(Calendar.MILLISECOND, next.getMinimum(Calendar.MILLISECOND));
       next.set ( next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH), next.get(Calendar.HOUR_OF_DAY), next.get(Calendar.MINUTE), next.getMinimum(Calendar.SECOND) );
       int iterationCount = 0;
       // The loop is capped at 2000 passes so that a schedule that can never match returns null
       // instead of looping forever.
       do {
           switch ( daysId ) {
               case 0: // Day
                   // After a day-rule adjustment, continue restarts the pass so the day rule is
                   // checked again before any time-of-day step.
                   if ( weekdayOnly && !isWeekday(next) ) {
                       next = advanceToWeekday(next);
                       continue;
                   }
                   break;
               case 1: // Week
                   if ( !isSelectedWeekday(next) ) {
                       next = advanceToNextWeekday(next);
                       continue;
                   }
                   break;
               case 2: // Month
                   if ( isDay ) {
                       if ( !isMatchingDay(next) ) {
                           next = adjustDayOfMonth(next);
                           continue;
                       }
                   } else {
                       if ( !isNthWeekdayMatch(next) ) {
                           next = advanceToNthWeekday(next);
                           continue;
                       }
                   }
                   break;
               default:
                   final Properties props = this.toProperties(null);
                   final Exception e =
                     new Exception(
                       "Invailid value of jrs.days_id: " + this.daysId
                       + "! \n" + props
                       + "\ncurr=" + curr + " \ncurr.getTime()=" + curr.getTime()
                       + "\nnext=" + next + "\nnext.getTime()=" + next.getTime()
                       );
                   if(JDebug.getDebugLevel() != 0){
                       JDebug.WARNING(e);
                   }else{
                       e.printStackTrace();
                   }
                   return null;
           }

           // In the branches below, a time-of-day fix that is not followed by continue can move
           // next onto a day that breaks the day rule. The next pass re-checks the day rule in
           // that case.
           if ( hourly || minutely ) {
               if ( hourly && !isAtMinute(next) ) {
		            // Set the target minute to the 'at minute'
                    // (only for hourly schedules).
                   setAtMinute(next);
               } else if ( between && !isBetween(next) ) {
                    next = adjustToWindow(next);
               } else if ( hourly && !isAtMinute(next) ) {
		            // Set the target minute to the 'at minute'
                    // (only for hourly schedules).
                   setAtMinute(next);
               } else if ( next.before(curr) || next.equals(curr) ) {
                   if ( hourly ) next.add ( Calendar.HOUR_OF_DAY, hours );
                   else next.add ( Calendar.MINUTE, minutes );
                   next.set(Calendar.MILLISECOND, next.getMinimum(Calendar.MILLISECOND));
                   next.set ( next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH), next.get(Calendar.HOUR_OF_DAY), next.get(Calendar.MINUTE), next.getMinimum(Calendar.SECOND) );
               } else {
                   break;
               }
           } else {
               // Daily mode fires once per day at hour:min. If next is at that time but not after
               // curr, it advances by getDaysToAdd days to midnight, and the next pass sets the
               // start time again.
               if ( !isAtStartTime(next) ) {
		            setToStartTime(next);
               } else if ( next.before(curr) || next.equals(curr) ) {
                   next.add ( Calendar.DAY_OF_MONTH, getDaysToAdd() );
                   next.set(Calendar.MILLISECOND, next.getMinimum(Calendar.MILLISECOND));
                   next.set ( next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH), next.getMinimum(Calendar.HOUR_OF_DAY), next.getMinimum(Calendar.MINUTE), next.getMinimum(Calendar.SECOND) );
               } else {
                   break;
               }
           }
       } while ( iterationCount++ < 2000 );

       // iterationCount only goes above 2000 when the loop ran out of passes without a break. A
       // break at any earlier pass leaves the count at 2000 or less.
       if ( iterationCount > 2000 ) {
           final Exception e =
               new Exception("Can not get the next time of the schedule: " + this.toProperties(null) + "\ncurr=" + curr + " \ncurr.getTime()=" + curr.getTime()
                             + "\nnext=" + next + "\nnext.getTime()=" + next.getTime() );

           if(JDebug.getDebugLevel() != 0){
               JDebug.WARNING(e);
           }else{
               e.printStackTrace();
           }
           return null;
       }

       if ( isBefore ) {
           GregorianCalendar cease = (timeZone==null)?(new GregorianCalendar()):(new GregorianCalendar(TimeZone.getTimeZone(timeZone)));
           // Calendar months are 0-based, so "jrs.cease_month" 3 means March. The cease time is
           // inclusive: a run exactly at the cease time is still returned.
           cease.set ( ceaseYear, ceaseMonth-1, ceaseDay, ceaseHour, ceaseMinute, cease.getMinimum(Calendar.SECOND) );
           if ( next.after(cease) ) {
               return null;
           }
       }

       return next.getTime();
   }


   /**
	 * If trying to schedule by weekday, the currently specified weekday should
    * automatically be included.
	 * @param curr As defined within calling method (should already be initalized).
	 */
	private void ensureWeekdaySelected(GregorianCalendar curr) {
		// This applies only to weekly mode. If no weekday is selected, the weekday of curr is
		// selected, so advanceToNextWeekday always has a target.
		if ( daysId == 1 ) { //Week
           boolean hasAWeekDay = false;
		// Any weekday selected?
		for(int cnt = 0; cnt < 7 && hasAWeekDay == false; cnt++){
			if(weekdays[cnt] == true)
				hasAWeekDay = true;
		}

		if(!hasAWeekDay)
           weekdays[curr.get(Calendar.DAY_OF_WEEK)-1] = true;
   }
	}


   /**
    * Get true if the minute part of the date is equal to the
    * atMin property.
    *
    * @param date used to get the minute.
    * @return true if the minute is equal to atMin.
    */
   private boolean isAtMinute ( GregorianCalendar date )  {
       return date.get(Calendar.MINUTE) == atMin;
   }


   /**
    * Set the minute part of the date to the
    * atMin property.
    *
    * @param date to alter.
    * @return the altered date.
    */
   private GregorianCalendar setAtMinute( GregorianCalendar date ) {
       date.set(Calendar.MILLISECOND, date.getMinimum(Calendar.MILLISECOND));
       // This keeps the hour and moves to the atMin minute, which may be earlier than the current
       // minute. The time-of-day branch in getNextTime then steps forward by the interval if the
       // result is not after curr.
       date.set ( date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.HOUR_OF_DAY), atMin, date.getMinimum(Calendar.SECOND) );
       return date;
   }


   /**
    * Get true if the hour and minute values are the same as the
    * start time settings.
    *
    * @param date Schedule this objects Start TIme.
    * @return true if the date supplied is at the start time setting.
    */
   private boolean isAtStartTime(GregorianCalendar date)  {
       // Example: hour 12 with pm false matches 00:min, and hour 12 with pm true matches 12:min.
       return date.get(Calendar.HOUR_OF_DAY) == to24Hour( hour, pm ) && date.get(Calendar.MINUTE) == min;
   }


    /**
     * Set the hour and minute parts of the date to the
     * startTime property.
     *
     * @param date Schedule this objects Start TIme.
     * @return the modifiied date.
     */
    private GregorianCalendar setToStartTime(GregorianCalendar date) {
        date.set(Calendar.MILLISECOND, date.getMinimum(Calendar.MILLISECOND));
        date.set ( date.get(Calendar.YEAR),
                   date.get(Calendar.MONTH),
                   date.get(Calendar.DAY_OF_MONTH),
                   to24Hour( hour, pm ),
                   min,
                   date.getMinimum(Calendar.SECOND) );
		return date;
    }


   /**
    * Find the start of the window on the day of the supplied date.
    *
    * @param date of the window start.
    * @return clone of the date supplied with Hour, Minute set to the values
    * of jrs.hour, jrs.min (and jrs.is_pm).
    */
   private GregorianCalendar startOfWindow(GregorianCalendar date)  {
       // Returns a clone, so the caller's calendar is not changed.
       GregorianCalendar startDate = (GregorianCalendar)date.clone();
       startDate.set( startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH),
                      to24Hour( hour, pm ), min, startDate.getMinimum(Calendar.SECOND) );
       return startDate;
   }


   /**
    * Find the end of the window on the day of the supplied date.
    *
    * @param date of the window end.
    * @return clone of the date supplied with Hour, Minute set to the values
    * of jrs.hour2, jrs.min2 (and jrs.is_pm2).
    */
   private GregorianCalendar endOfWindow(GregorianCalendar date) {
       GregorianCalendar endDate = (GregorianCalendar)date.clone();
       endDate.set( endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH),
                    to24Hour( hour2, pm2 ), min2, endDate.getMinimum(Calendar.SECOND) );
       return endDate;
   }


   /**
    * If the date parameter is before the After Date/Time restriction,
    * then this method returns the After Date/Time restriction Date.
    *
    * @param date the date to check.
    * @return the After Date supplied or the After Date/Time restriction Date.
    */
   private GregorianCalendar applyAfterLimit(GregorianCalendar date) {
       GregorianCalendar returnDate = date;
       if ( isAfter ) {
           // Returns a clone set to the is_after limit when date is earlier; otherwise returns
           // date itself. afterMonth is 1-based, like ceaseMonth.
           GregorianCalendar afterDate = (GregorianCalendar)returnDate.clone();
           afterDate.set ( afterYear, afterMonth-1, afterDay, afterHour, afterMinute, afterDate.getMinimum(Calendar.SECOND) );
           if ( returnDate.before(afterDate) ) {
               returnDate = afterDate;
           }
       }
       return returnDate;
   }


   /**
    * Returns true if the date supplied fits the between restrictions.
    * This method returns false if jrs.is_between is false or both
    * jrs.is_hourly and jrs.is_minutely are false. Otherwise it
    * returns true only if the date supplied is between the date/time returned by
    * startOfWindow and endOfWindow.
    *
    * @param curr the date to check.
    * @return true if the date supplied fits the between criteria.
    */
   private boolean isBetween(GregorianCalendar curr) {
       if ( (hourly || minutely) && between ) {
           GregorianCalendar startDate = startOfWindow(curr);
           GregorianCalendar endDate = endOfWindow(curr);
           // When end is after start, the window lies within one day and both ends are inclusive.
           // Otherwise the window spans midnight. For example, 10 PM to 2 AM matches times at or
           // after 22:00 and times at or before 02:00.
           if ( endDate.after(startDate) ) {
               if ( ( curr.after(startDate) || curr.equals(startDate) ) &&
                    ( curr.before(endDate) || curr.equals(endDate) ) ) {
                   return true;
               }
           } else {
               if ( curr.after(startDate) || curr.equals(startDate) ||
                    curr.before(endDate) || curr.equals(endDate) ) {
                   return true;
               }
           }
           return false;
       }
       return false;
   }


   /**
    * Adjust the current time so that it will fit within the scheudle
    * Between settings (if specified).  Ensure that the time will run
    * on or after the earliest moment specified by the Between values.
    *
    * @param startDate Reference to the starting date.
    * @return The start date or a modified date that fits within the Between
    * schedule settings.
    */
   private GregorianCalendar adjustToWindow(GregorianCalendar startDate)  {
       // Times inside the window, or inside a window that spans midnight, are returned unchanged.
       GregorianCalendar curr = startDate;

       if ( (hourly || minutely) && between ) {

           GregorianCalendar startBetweenDate = startOfWindow(curr);
           GregorianCalendar endBetweenDate = endOfWindow(curr);

           if ( endBetweenDate.after(startBetweenDate) ) {
		// Moving to the window start returns a clone. Moving past the window end changes startDate
		// itself.
		if ( curr.before(startBetweenDate) ) { // Before 'between' start time.
		    curr = startBetweenDate;
		    // Ensure current MIN is on or after specified 'at min'.
		    // (only do this for hourly schedules)
		    if ( hourly && curr.get(Calendar.MINUTE) > atMin ) {
   		        curr.add ( Calendar.HOUR_OF_DAY, 1 );
			curr.set ( curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), curr.get(Calendar.DAY_OF_MONTH), curr.get(Calendar.HOUR_OF_DAY), atMin, curr.getMinimum(Calendar.SECOND) );
		    }
		} else if ( curr.after(endBetweenDate) ) { // After 'between' end time.
		    // A time past the end of the window goes to the window start on the day after the next
		    // day step, using the same day step as daily mode.
		    curr.add ( Calendar.DAY_OF_MONTH, getDaysToAdd() );
		    curr.set ( curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), curr.get(Calendar.DAY_OF_MONTH), to24Hour(hour, pm), min, curr.getMinimum(Calendar.SECOND) );
		}
	    }
	    else {
		// End of window is not after start of window (the window spans midnight).
		if ( curr.after(endBetweenDate) && curr.before(startBetweenDate) ) {
  		    curr = startBetweenDate;
		    // Ensure current MIN is on or after specified 'at min'.
		    // (only do this for hourly schedules)
		    if ( hourly && curr.get(Calendar.MINUTE) > atMin ) {
   		        curr.add ( Calendar.HOUR_OF_DAY, 1 );
			curr.set ( curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), curr.get(Calendar.DAY_OF_MONTH), curr.get(Calendar.HOUR_OF_DAY), atMin, curr.getMinimum(Calendar.SECOND) );
		    }
		}
	    }
	}

	return curr;
   }


   /**
    * Checks the day of week of the date supplied.
    *
    * @param date that is checked.
    * @return true if the day of the week is in the range of MONDAY to FRIDAY.
    */
   private boolean isWeekday ( GregorianCalendar date ) {
       int weekdayIdx = date.get(Calendar.DAY_OF_WEEK);
       return ( weekdayIdx >= Calendar.MONDAY && weekdayIdx <= Calendar.FRIDAY );
   }


   /**
    * Fast forwards the date supplied to the start of the next weekday.
    *
    * @param startDate of the original startDate supplied.
    * @return the supplied date fast foward to the start of the nearest weekday.
    */
   private GregorianCalendar advanceToWeekday(GregorianCalendar startDate)  {
       GregorianCalendar curr = startDate;
       int weekdayIdx = curr.get(Calendar.DAY_OF_WEEK);
       // This moves forward a day at a time until Monday to Friday, at most two days, and resets
       // to midnight so the start time can be applied afterward.
       while ( weekdayIdx < Calendar.MONDAY || weekdayIdx > Calendar.FRIDAY ) {
           curr.add ( Calendar.DAY_OF_MONTH, 1 );
           weekdayIdx = curr.get(Calendar.DAY_OF_WEEK);
       }
       curr.set( curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), curr.get(Calendar.DAY_OF_MONTH),
                 curr.getMinimum(Calendar.HOUR_OF_DAY), curr.getMinimum(Calendar.MINUTE), curr.getMinimum(Calendar.SECOND) );
       return curr;
   }


   /**
    * Check the date supplied for a day that matches one of the jrs.weekdays
    * settings.
    *
    * @param date the check.
    * @return true if the date sppplied represents one of the jrs.weekdays set on.
    */
   private boolean isSelectedWeekday ( GregorianCalendar date ) {
       int weekdayIdx = date.get(Calendar.DAY_OF_WEEK);
       // This relies on weekdays having 7 entries, because DAY_OF_WEEK runs from 1 to 7.
       return weekdays[weekdayIdx-1];
   }


   /**
    * Fast forward the date supplied to the next day which matches one
    * of the jrs.weekdays settings.
    *
    * @param startDate to check.
    * @return the next day which matches the jrs.weekdays settings.
    */
   private GregorianCalendar advanceToNextWeekday(GregorianCalendar startDate)  {
       GregorianCalendar curr = startDate;
       // This always moves at least one day, so a date already on a selected day is not returned
       // unchanged.
       curr.add ( Calendar.DAY_OF_MONTH, 1 ); // Move to the next DAY!
   int weekdayIdx = curr.get(Calendar.DAY_OF_WEEK) - 1;
   int firstWeekday = weekdayIdx;
       // This walks forward through the days selected later in the same week and stops on reaching
       // Sunday, index 0.
       while ( weekdayIdx>0 && weekdayIdx<7 && !weekdays[weekdayIdx] ) {
           curr.add ( Calendar.DAY_OF_MONTH, 1 );
           weekdayIdx = curr.get(Calendar.DAY_OF_WEEK) - 1;
       }
       // This is the wrap into a new week. It walks from Sunday to the first selected day. Because
       // ensureWeekdaySelected ran, the walk stays within 7 steps.
       if ( weekdayIdx==0 ) {
           weekdayIdx = 0;
           while ( weekdayIdx<7 && !weekdays[weekdayIdx] ) {
               curr.add ( Calendar.DAY_OF_MONTH, 1 );
               ++weekdayIdx;
           }
       } else if ( weekdayIdx>=7 ) {
           weekdayIdx = 0;
           while ( weekdayIdx<7 && !weekdays[weekdayIdx] ) {
               curr.add ( Calendar.DAY_OF_MONTH, 1 );
               ++weekdayIdx;
           }
       }
       // When the walk started on or just after a Sunday, or wrapped past the end of the week, it
       // skips week - 1 more weeks, so week = 2 runs every other week. Both sides of the comparison
       // are 0-based indices.
       if ( firstWeekday <= 1 || firstWeekday > curr.get(Calendar.DAY_OF_WEEK) - 1 ) {
           curr.add( Calendar.WEEK_OF_MONTH, (week-1) ); // If crossed end-of-week, skip week(s)!
       }
       curr.set( curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), curr.get(Calendar.DAY_OF_MONTH),
                 curr.getMinimum(Calendar.HOUR_OF_DAY), curr.getMinimum(Calendar.MINUTE), curr.getMinimum(Calendar.SECOND) );
       return curr;
   }


   /**
    * Checks if the day of the supplied date is the scheduled day of the month,
    * or the last day of the month when the scheduled day exceeds it.
    *
    * @param date the date to check
    * @return true if the date supplied is on the scheduled day.
    */
   private boolean isMatchingDay ( GregorianCalendar date ) {
       int currDay = date.get(Calendar.DAY_OF_MONTH);
       int lastDay = lastDayOfMonth(date);
       // A scheduled day beyond the month's length matches the month's last day. For example, day
       // 31 matches April 30, and day 30 matches Feb 28 in a non-leap year.
       if ( currDay!=day &&
            ( day<=lastDay || currDay!=lastDay ) ) {
           return false;
       }
       return true;
   }


   /**
    * Adjust the supplied date so that it fits a legal day in the current
    * month.
    *
    * @param date to adjust.
    * @return the adjusted date.
    */
   private GregorianCalendar adjustDayOfMonth(GregorianCalendar date) {
       GregorianCalendar curr = date;
       int currDay = curr.get(Calendar.DAY_OF_MONTH);
       int lastDay = lastDayOfMonth(curr);
       // When the scheduled day does not exist in this month, the date moves to the last day of
       // the month.
       if ( day>lastDay ) {
           if ( currDay!=lastDay ) {
               curr.set( curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), lastDay,
                         curr.getMinimum(Calendar.HOUR_OF_DAY), curr.getMinimum(Calendar.MINUTE), curr.getMinimum(Calendar.SECOND) );
           }
       } else if ( currDay < day ) {
           curr.set( curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), day,
                     curr.getMinimum(Calendar.HOUR_OF_DAY), curr.getMinimum(Calendar.MINUTE), curr.getMinimum(Calendar.SECOND) );
       } else if ( currDay > day ) {
           curr.add ( Calendar.MONTH, month );
           lastDay = lastDayOfMonth(curr);
           curr.set( curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), day>lastDay?lastDay:day,
                     curr.getMinimum(Calendar.HOUR_OF_DAY), curr.getMinimum(Calendar.MINUTE), curr.getMinimum(Calendar.SECOND) );
       }
       return curr;
   }

	/**
	 * Occurrences of the weekday are counted from 0, so week 0 is the first occurrence and week 1
	 * the second. For week 4 or more the scan covers the whole month and matches the last
	 * occurrence. If the weekday never occurs, matchedDay stays -1 and nothing matches.
	 */
	private boolean isNthWeekdayMatch(GregorianCalendar curr)
	{
		int currDay = curr.get(Calendar.DAY_OF_MONTH);
		GregorianCalendar tempCurr = (GregorianCalendar)curr.clone();
		tempCurr.set( tempCurr.get(Calendar.YEAR), tempCurr.get(Calendar.MONTH), tempCurr.getMinimum(Calendar.DAY_OF_MONTH),
					  tempCurr.getMinimum(Calendar.HOUR_OF_DAY), tempCurr.getMinimum(Calendar.MINUTE), tempCurr.getMinimum(Calendar.SECOND) );

		// calculate matched day
		int weeks         = -1;
		int matchedDay    = -1;
		int currentMonth = tempCurr.get(Calendar.MONTH);

		do {
			if (tempCurr.get(Calendar.DAY_OF_WEEK) == weekday) {
				weeks++;
				matchedDay = tempCurr.get(Calendar.DAY_OF_MONTH);
				if (week < 4) {
					if (weeks == week) {
						break;
	}
			}
			}
			tempCurr.add(Calendar.DATE, 1);
		} while(tempCurr.get(Calendar.MONTH) == currentMonth);
		return (matchedDay == currDay);
	}

   /**
    * This uses the same occurrence count as isNthWeekdayMatch.
    */
   private GregorianCalendar advanceToNthWeekday(GregorianCalendar date) {
       GregorianCalendar curr = date;
       int currDay = curr.get(Calendar.DAY_OF_MONTH);
       GregorianCalendar tempCurr = (GregorianCalendar)curr.clone();
       tempCurr.set( tempCurr.get(Calendar.YEAR), tempCurr.get(Calendar.MONTH), tempCurr.getMinimum(Calendar.DAY_OF_MONTH),
                     tempCurr.getMinimum(Calendar.HOUR_OF_DAY), tempCurr.getMinimum(Calendar.MINUTE), tempCurr.getMinimum(Calendar.SECOND) );

       // calculate matched day
       int weeks         = -1;
       int matchedDay    = -1;
       int currentMonth = tempCurr.get(Calendar.MONTH);

       do {
       		if (tempCurr.get(Calendar.DAY_OF_WEEK) == weekday) {
         		weeks++;
         		matchedDay = tempCurr.get(Calendar.DAY_OF_MONTH);
         		if (week < 4) {
             		if (weeks == week) {
                 		break;
	}
       		}
       		}
       		tempCurr.add(Calendar.DATE, 1);
	} while(tempCurr.get(Calendar.MONTH) == currentMonth);

       // Once this month's occurrence has passed, the date goes to the 1st and then forward by the
       // month interval. The next pass then finds the occurrence in that month.
       if ( currDay > matchedDay ) {
           curr.set( curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), curr.getMinimum(Calendar.DAY_OF_MONTH),
                                    curr.getMinimum(Calendar.HOUR_OF_DAY), curr.getMinimum(Calendar.MINUTE), curr.getMinimum(Calendar.SECOND) );
           curr.add ( Calendar.MONTH, month );
       } else {
           curr.set( curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), matchedDay,
                                    curr.getMinimum(Calendar.HOUR_OF_DAY), curr.getMinimum(Calendar.MINUTE), curr.getMinimum(Calendar.SECOND) );
       }
       return curr;
   }

   /**
    * Get the last day of the month from the date supplied.
    *
    * @param date to check.
    * @return the last day of the month of the date supplied.
    */
   private int lastDayOfMonth ( GregorianCalendar date ) {
       // The clone is lenient, so setting a day beyond the month rolls into the next month. For
       // example, setting Feb 29 in a non-leap year gives a March date, so the result is 28.
       GregorianCalendar tempCurr = (GregorianCalendar)date.clone();
       int currMonth = tempCurr.get(Calendar.MONTH);
       int day;
       for ( day=29; day<32; day++ ) {
           tempCurr.set( tempCurr.get(Calendar.YEAR), tempCurr.get(Calendar.MONTH), day,
                         tempCurr.getMinimum(Calendar.HOUR_OF_DAY), tempCurr.get(Calendar.MINUTE), tempCurr.get(Calendar.SECOND) );
           if ( currMonth!=tempCurr.get(Calendar.MONTH) ) {
               --day;
               break;
           }
       }
       // When day 31 does not roll over, the loop ends with day at 32, and the result is clamped
       // to 31.
       return day>31?31:day;
   }


   /**
    * Convert the hour supplied to 24 hour form.
    *
    * @param hour as 1-12
    * @param pm Is it in the afternoon?
    * @return the Hour of day in 24 hour form.
    */
   private int to24Hour ( int hour, boolean pm ) {
       // 12 AM becomes 0 and 12 PM becomes 12. Otherwise PM adds 12, so 3 PM becomes 15. Inputs
       // outside 1-12 are not checked.
       if ( hour==12 ) hour = 0;
       if ( pm ) hour += 12;
       return hour;
   }


   /**
    * Adjust the number of days to add according to the day number and the
    * Days Id property.
    * @return Number of days to add.
    */
   private int getDaysToAdd() {
       // In monthly day mode the step is one day, which moves the date past the scheduled day.
       // adjustDayOfMonth then moves it forward by the month interval onto the scheduled day. In
       // other modes "jrs.day" is the step in days.
       if ( daysId==2 && isDay ) {
           return 1;
       } else {
           return day;
       }
   }


   /**
    * Convert the values in this Schedule's properties to a Properties object.
    *
    * @param props the Properties object to fill, or null to create a new one.
    * @return a Properties object containing the Schedule information.
    */
   public Properties toProperties ( Properties props ) {
       boolean invalid = false;
       // A null argument creates a new Properties object; otherwise the given one is filled and
       // returned. Keys for modes that are not selected are not removed from it.
       if ( props==null ) props = new Properties();
       // Schedule
       props.put("jrs.days_id", String.valueOf(daysId));
       switch ( daysId ) {
           case 0:
               props.put("jrs.is_weekday", String.valueOf(weekdayOnly));
               if ( !weekdayOnly ) {
                   props.put("jrs.day", String.valueOf(day));
               }
               break;
           case 1:
               props.put("jrs.week", String.valueOf(week));
               // This writes the form setSchedule reads: digits for the selected indices, with
               // Sunday as 0. For example, Monday and Friday give "15".
               String weekdays_str = ""; for ( int i=0; i<7; i++ ){ if ( weekdays[i] ){ weekdays_str+=String.valueOf(i); }}
               props.put("jrs.weekdays", String.valueOf(weekdays_str));
               break;
           case 2:
               props.put("jrs.is_day", String.valueOf(isDay));
               if ( isDay ) {
                   props.put("jrs.day", String.valueOf(day));
               } else {
                   props.put("jrs.week", String.valueOf(week));
                   props.put("jrs.weekday", String.valueOf(weekday));
               }
               props.put("jrs.month", String.valueOf(month));
               break;
           default:
               invalid = true;
       }
       props.put("jrs.is_hourly", String.valueOf(hourly));
       if ( hourly ) {
           props.put("jrs.hours", String.valueOf(hours));
           props.put("jrs.at_min", String.valueOf(atMin));
       } else {
           props.put("jrs.is_minutely", String.valueOf(minutely));
           if(minutely == true){
           	props.put("jrs.minutes", String.valueOf(minutes));
           }
       }
       if ( hourly==false && minutely==false ) {
           props.put("jrs.hour", String.valueOf(hour));
           props.put("jrs.min", String.valueOf(min));
           props.put("jrs.is_pm", String.valueOf(pm));
       } else {
           props.put("jrs.is_between", String.valueOf(between));
           if ( between == true ) {
               props.put("jrs.hour", String.valueOf(hour));
               props.put("jrs.min", String.valueOf(min));
               props.put("jrs.is_pm", String.valueOf(pm));
               props.put("jrs.hour2", String.valueOf(hour2));
               props.put("jrs.min2", String.valueOf(min2));
               props.put("jrs.is_pm2", String.valueOf(pm2));
           }
       }
       props.put("jrs.is_after", String.valueOf(isAfter));
       if ( isAfter == true ) {
           props.put("jrs.exe_year", String.valueOf(afterYear));
           props.put("jrs.exe_month", String.valueOf(afterMonth));
           props.put("jrs.exe_day", String.valueOf(afterDay));
           props.put("jrs.exe_hour", String.valueOf(afterHour));
           props.put("jrs.exe_min", String.valueOf(afterMinute));
       }
       props.put("jrs.is_before", String.valueOf(isBefore));
       if ( isBefore == true ) {
           props.put("jrs.cease_year", String.valueOf(ceaseYear));
           props.put("jrs.cease_month", String.valueOf(ceaseMonth));
           props.put("jrs.cease_day", String.valueOf(ceaseDay));
           props.put("jrs.cease_hour", String.valueOf(ceaseHour));
           props.put("jrs.cease_min", String.valueOf(ceaseMinute));
       }
       
       if(timeZone != null){
       	// This writes the ID of the TimeZone that the stored name resolves to. For an unrecognised
       	// name TimeZone.getTimeZone returns GMT, so the written ID can differ from the stored
       	// name.
       	GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
       	props.put("jrs.timezone", gc.getTimeZone().getID());
       }

       // An invalid days_id is logged, but the properties are still returned so they can be
       // included in messages.
       if ( invalid ) {
           final Exception e =
               new Exception
               (
                   "Invailid value of jrs.days_id: " + daysId + "! \n" + props
               );

           if(JDebug.getDebugLevel() != 0){
               JDebug.WARNING(e);
           }else{
               e.printStackTrace();
           }
       }
       return props;
   }
}
