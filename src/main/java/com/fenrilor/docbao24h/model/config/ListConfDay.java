/*
 * Parses a "#"-separated config string of prefixed tokens. f: sets filter, n: sets count, and
 * period: holds "&"-separated entries of the form start,end,value. Each valid entry becomes a
 * ConfDay appended to periods, with its start and end stored both as hour and minute and as
 * fractional hours. Tokens with other prefixes are ignored. Since periods is only ever appended
 * to, calling init twice keeps the first call's periods.
 */
package com.fenrilor.docbao24h.model.config;

import java.util.ArrayList;
import java.util.List;

public class ListConfDay {
    public String filter = "0";
    public int count = 0;
    public List<ConfDay> periods = new ArrayList<>();

    public void init(String value)
    {
        try
        {
            // Null or empty input changes nothing. Any parse error ends the whole call in the
            // empty catch, keeping whatever was set before it.
            if (value != null && value.length() > 0)
            {
                String[] arrItem = value.split("#");
                if (arrItem != null)
                {
                    for (int i = 0; i < arrItem.length; i++)
                    {
                        if (arrItem[i].startsWith("f:"))
                        {
                            filter = arrItem[i].substring(2);
                        } else if (arrItem[i].startsWith("n:"))
                        {
                            count = Integer.parseInt(arrItem[i].substring(2));
                        } else if (arrItem[i].startsWith("period:"))
                        {
                            String periodText = arrItem[i].substring(7);
                            String[] arrn = periodText.split("&");
                            if (arrn != null && arrn.length > 0)
                            {
                                for (int idx = 0; idx < arrn.length; idx++){
                                    String[] arrt = arrn[idx].split(",");
                                    // An entry without exactly three comma parts is skipped
                                    // silently, so "8,17" or "8,17,5,1" adds nothing.
                                    if (arrt != null && arrt.length == 3){
                                        ConfDay confDay = new ConfDay();
                                        // The ConfDay joins the list before its numbers are
                                        // parsed. If a number fails to parse, this partly filled
                                        // entry stays in periods and no later entries or tokens
                                        // are read.
                                        this.periods.add(confDay);
                                        // The dot is escaped because split takes a regex, where a
                                        // bare "." matches any character and leaves no usable
                                        // parts.
                                        String[] startTimes = arrt[0].split("\\.");
                                        if (startTimes.length > 0){
                                            confDay.startHour = Integer.parseInt(startTimes[0]);
                                            confDay.startMinute = 0;
                                            if (startTimes.length > 1)
                                                confDay.startMinute = Integer.parseInt(startTimes[1]);
                                            // The part after the dot is read as whole minutes, not
                                            // as a decimal: "8.30" gives 8 + 30/60 = 8.5, while
                                            // "8.5" gives 8:05, that is 8.083. Minutes are not
                                            // range-checked, so "8.75" gives 9.25.
                                            confDay.startTime = confDay.startHour + (float)confDay.startMinute / 60;
                                        }

                                        startTimes = arrt[1].split("\\.");
                                        if (startTimes.length > 0){
                                            confDay.endHour = Integer.parseInt(startTimes[0]);
                                            confDay.endMinute = 0;
                                            if (startTimes.length > 1)
                                                confDay.endMinute = Integer.parseInt(startTimes[1]);
                                            // Worked the same way as the start: "17" has no
                                            // minutes and gives 17.0.
                                            confDay.endTime = confDay.endHour + (float)confDay.endMinute / 60;
                                        }

                                        // The third part must be an integer; "5" gives value 5,
                                        // while "5.0" throws and stops parsing.
                                        confDay.value = Integer.parseInt(arrt[2]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e){}
    }
}
