/*
 * Turns a "#"-separated config string of prefixed tokens into the public fields. f: sets filter.
 * dt: sets delaySeconds, given in minutes. n: sets minCount, maxCount and an optional thirdCount.
 * dst: sets the display start and end seconds. Tokens with other prefixes are ignored, and a later
 * token with the same prefix overwrites an earlier one. Fields with no token keep their defaults,
 * and init never sets spareValue.
 */
package com.fenrilor.docbao24h.model.config;

public class AdShowCf {
    public String filter = "0";
    public int delaySeconds = 0;
    public int thirdCount = 0;
    public int displayStartSeconds = 60;
    public int displayEndSeconds = 90;
    public int minCount = 0;
    public int maxCount = 0;
    public int spareValue = 0;

    public void init(String value)
    {
        try
        {
            // Null or empty input leaves every field at its current value. Any parse error jumps
            // to the empty catch, which stops all later tokens but keeps the fields already
            // assigned.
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
                        } else if (arrItem[i].startsWith("dt:"))
                        {
                            // Stored in seconds: "dt:2" gives 2 * 60 = 120.
                            delaySeconds = Integer.parseInt(arrItem[i].substring(3));
                            //phut nhan 60 => second
                            delaySeconds = delaySeconds * 60;
                        }else if (arrItem[i].startsWith("n:"))
                        {
                            String nCount = arrItem[i].substring(2);
                            String[] arrn = nCount.split(",");
                            // Needs at least two numbers, or the token is ignored. "n:3,5" sets
                            // min 3, max 5 and resets thirdCount to 0, while "n:3,5,7" sets
                            // thirdCount to 7. If max fails to parse, min has already changed.
                            if (arrn.length >= 2)
                            {
                                minCount = Integer.parseInt(arrn[0]);
                                maxCount = Integer.parseInt(arrn[1]);
                                if (arrn.length > 2)
                                    thirdCount = Integer.parseInt(arrn[2]);
                                else
                                    thirdCount = 0;
                            }
                        } else if (arrItem[i].startsWith("dst:"))
                        {
                            String dstText = arrItem[i].substring(4);
                            String[] arr = dstText.split(",");
                            // Needs exactly two numbers. "dst:10,20" gives 10 and 20, while
                            // "dst:10" or "dst:1,2,3" keeps the defaults of 60 and 90.
                            if (arr.length == 2){
                                displayStartSeconds = Integer.parseInt(arr[0]);
                                displayEndSeconds = Integer.parseInt(arr[1]);
                            }
                        }
                    }
                }
            }
        } catch (Exception e){}
    }
}
