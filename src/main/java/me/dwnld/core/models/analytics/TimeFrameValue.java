/*
 * Holds an integer value for a time window and formats the window's start for display.
 */
package me.dwnld.core.models.analytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFrameValue {

    public TimeFrame timeframe;
    public int value;

    public float getValue(){
        return value;
    }

    public String getDate(boolean isYear){
        String formattedDate;
        // The trailing Z is matched literally, so the start is read in the default time zone. With
        // an English locale, 2016-03-05T00:00:00.000Z gives 05/Mar, or Mar/2016 when isYear is
        // true.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        Date date = null;
        try {
            date = dateFormat.parse(timeframe.start);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable text falls back to the raw start string.
            return timeframe.start;
        }


        dateFormat = isYear ? new SimpleDateFormat("MMM/yyyy") :
                new SimpleDateFormat("dd/MMM");
        formattedDate = dateFormat.format(date);

        return formattedDate;
    }

    public TimeFrame getTimeFrame(){
        return timeframe;
    }

}
