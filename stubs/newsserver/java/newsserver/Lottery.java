package newsserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Lottery results ("kết quả xổ số") of the stand-in news server, in the HTML shape that
 * FragmentCardKQXS and XoSoTrucTiepActivity read with jsoup: classes giaidb, giai1 … giai8 — for
 * Bắc one element per number, for Trung/Nam one th.tinh and one element per prize per province
 * (its numbers space-separated), the rows running across the provinces.
 * Results exist for today and yesterday (the server's clock and time zone); the provinces follow
 * the weekday (data/news.json), the numbers come from a seed made of region, province and date.
 */
final class Lottery {

    /** The "lottery" part of news.json. A prize is [class, numbers per province, digits]. */
    static final class Texts {
        List<String> bac;
        List<List<String>> trung;
        List<List<String>> nam;
        List<List<Object>> prizesBac;
        List<List<Object>> prizesTinh;
    }

    /** model.KQXS */
    static final class Kqxs {
        String area;
        String data;
        long publishedTime;
    }

    private final Texts texts;

    Lottery(Texts texts) {
        this.texts = texts;
    }

    private static SimpleDateFormat dayFormat() {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        f.setLenient(false);
        return f;
    }

    /** kqxs?day=dd-MM-yyyy: [Bắc, Trung, Nam] for today and yesterday, else nothing. */
    List<Kqxs> results(String day, long now) {
        List<Kqxs> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        for (int back = 0; back < 2; back++) {
            String d = dayFormat().format(c.getTime());
            if (d.equals(day)) {
                int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
                List<String> one = new ArrayList<>();
                one.add(texts.bac.get(weekday));
                out.add(result("XỔ SỐ Miền Bắc ngày " + d, "bac", one, texts.prizesBac, false, c, 18));
                out.add(result("XỔ SỐ Miền Trung ngày " + d, "trung", texts.trung.get(weekday), texts.prizesTinh, true, c, 17));
                out.add(result("XỔ SỐ Miền Nam ngày " + d, "nam", texts.nam.get(weekday), texts.prizesTinh, true, c, 16));
                break;
            }
            c.add(Calendar.DATE, -1);
        }
        return out;
    }

    /** kqxs/live: today's Miền Bắc draw, published a minute before the request. */
    Kqxs live(long now) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        String d = dayFormat().format(c.getTime());
        List<String> one = new ArrayList<>();
        one.add(texts.bac.get(c.get(Calendar.DAY_OF_WEEK) - 1));
        Kqxs k = result("TRỰC TIẾP XỔ SỐ Miền Bắc ngày " + d, "bac", one, texts.prizesBac, false, c, 18);
        k.publishedTime = now - 60 * 1000L;
        return k;
    }

    private Kqxs result(String area, String region, List<String> provinces, List<List<Object>> prizes,
                        boolean tinhRow, Calendar day, int hour) {
        String date = dayFormat().format(day.getTime());
        StringBuilder h = new StringBuilder("<table class=\"kqxs ").append(region).append("\">\n<tr><th></th>");
        List<Random> seeds = new ArrayList<>();
        for (String p : provinces) {
            h.append(tinhRow ? "<th class=\"tinh\">" : "<th>").append(p).append("</th>");
            seeds.add(new Random((region + "|" + p + "|" + date).hashCode()));
        }
        h.append("</tr>\n");
        for (List<Object> prize : prizes) {
            String cls = (String) prize.get(0);
            int count = ((Number) prize.get(1)).intValue();
            int digits = ((Number) prize.get(2)).intValue();
            h.append("<tr><td>").append(cls.equals("giaidb") ? "ĐB" : "G" + cls.substring(4)).append("</td>");
            for (Random r : seeds) {
                // Bắc: one element per number; Trung/Nam: one element per province, its numbers
                // space-separated (one cell per province in the app's layouts)
                h.append(tinhRow ? "<td class=\"" + cls + "\">" : "<td>");
                for (int i = 0; i < count; i++) {
                    String n = String.format("%0" + digits + "d", r.nextInt((int) Math.pow(10, digits)));
                    h.append(tinhRow ? (i > 0 ? " " : "") + n : "<span class=\"" + cls + "\">" + n + "</span>");
                }
                h.append("</td>");
            }
            h.append("</tr>\n");
        }
        h.append("</table>");
        Kqxs k = new Kqxs();
        k.area = area;
        k.data = h.toString();
        Calendar at = (Calendar) day.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 35);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        k.publishedTime = at.getTimeInMillis();
        return k;
    }
}
